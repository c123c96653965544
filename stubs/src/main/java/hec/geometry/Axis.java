/*
 * Stand-in for the host framework class hec.geometry.Axis, written from the program's callers.
 */
package hec.geometry;

import java.text.DecimalFormat;

/**
 * A linear axis: a label, the world limits shown (min..max) and the direction. A plain axis maps
 * min to the left (x) or top (y) pixel; a reversed axis maps min to the right / bottom pixel, so a
 * reversed y axis has values growing upward. Limits come from the data (resetLimits, addLimits,
 * applyDataLimits) or are set by setViewLimits (a zoom, fixed plot limits).
 */
public class Axis {
    protected String _label = "";
    protected boolean _reversed;
    protected double _min = 0, _max = 1;
    // data range gathered since the last resetLimits
    protected double _dataMin = Double.POSITIVE_INFINITY, _dataMax = Double.NEGATIVE_INFINITY;

    public Axis() { }
    public Axis(String label) { setLabel(label); }

    public void setLabel(String label) { _label = label == null ? "" : label; }
    public String getLabel() { return _label; }
    public void setReversed(boolean b) { _reversed = b; }
    public boolean isReversed() { return _reversed; }
    public double getMin() { return _min; }
    public double getMax() { return _max; }

    /** Shows min..max until the next data reset (a zoom). */
    public void setViewLimits(double min, double max) {
        if (max < min) { double t = min; min = max; max = t; }
        if (max == min) { max = min + 1; }
        _min = min;
        _max = max;
    }
    public void resetLimits() {
        _dataMin = Double.POSITIVE_INFINITY;
        _dataMax = Double.NEGATIVE_INFINITY;
    }
    /** Widens the data range by min..max (infinite / NaN values are skipped). */
    public void addLimits(double min, double max) {
        if (isValid(min)) { _dataMin = Math.min(_dataMin, min); _dataMax = Math.max(_dataMax, min); }
        if (isValid(max)) { _dataMin = Math.min(_dataMin, max); _dataMax = Math.max(_dataMax, max); }
    }
    public boolean hasDataLimits() { return _dataMin <= _dataMax; }
    public double getDataMin() { return _dataMin; }
    public double getDataMax() { return _dataMax; }
    /** Sets the shown limits from the gathered data range, widened to whole tic steps. */
    public void applyDataLimits() {
        if (!hasDataLimits()) { setViewLimits(0, 1); return; }
        double lo = _dataMin, hi = _dataMax;
        if (hi == lo) {
            double pad = lo == 0 ? 1 : Math.abs(lo) * 0.1;
            lo -= pad;
            hi += pad;
        }
        double step = ticStep(lo, hi);
        setViewLimits(Math.floor(lo / step + 1e-9) * step, Math.ceil(hi / step - 1e-9) * step);
    }

    static boolean isValid(double v) {
        return !Double.isNaN(v) && !Double.isInfinite(v) && v > -3.0e38 && v < 3.0e38
            && v != Integer.MIN_VALUE;
    }

    /** A step of 1, 2 or 5 times a power of ten giving about five tics over lo..hi. */
    static double ticStep(double lo, double hi) {
        double raw = (hi - lo) / 5.0;
        if (raw <= 0) return 1;
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double f = raw / mag;
        return (f < 1.5 ? 1 : f < 3.5 ? 2 : f < 7.5 ? 5 : 10) * mag;
    }

    /** World values of the major tics within min..max. */
    public double[] getTics() {
        double step = ticStep(_min, _max);
        long first = (long) Math.ceil(_min / step - 1e-9), last = (long) Math.floor(_max / step + 1e-9);
        int n = (int) Math.max(0, Math.min(200, last - first + 1));
        double[] t = new double[n];
        for (int i = 0; i < n; i++) t[i] = (first + i) * step;
        return t;
    }

    /** Label of the tic at v; layer 0 is the main label, higher layers are only used by time axes. */
    public String formatTic(double v, int layer) {
        if (layer > 0) return null;
        double step = ticStep(_min, _max);
        int dec = step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step) - 1e-9);
        StringBuilder p = new StringBuilder("#,##0");
        if (dec > 0) { p.append('.'); for (int i = 0; i < dec; i++) p.append('0'); }
        return new DecimalFormat(p.toString()).format(Math.abs(v) < step * 1e-6 ? 0 : v);
    }

    /** Pixel of world value v on a device range starting at start, length pixels long. */
    public int toPixel(double v, int start, int length) {
        double f = (v - _min) / (_max - _min);
        double p = _reversed ? start + length - f * length : start + f * length;
        if (p > 1e6) p = 1e6;
        if (p < -1e6) p = -1e6;
        return (int) Math.round(p);
    }

    /** World value at pixel pix of the device range start..start+length. */
    public double toWorld(int pix, int start, int length) {
        double f = length == 0 ? 0 : (double) (pix - start) / length;
        if (_reversed) f = 1 - f;
        return _min + f * (_max - _min);
    }
}
