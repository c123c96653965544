/*
 * Stand-in for the host framework class hec.model.PairedValuesExt, written from the program's callers.
 */
package hec.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Paired data with several curves: ordinates (ValueSet) of an x value and one y per curve, in the
 * order they were added. Curves can be inserted (filled with a value) and removed at an index.
 */
public class PairedValuesExt implements java.io.Serializable {
    private final List<ValueSet> _rows = new ArrayList<>();
    private int _numCurves;

    public PairedValuesExt() { }

    public void addPair(Double x, double[] y) {
        double[] ys = y == null ? new double[0] : y.clone();
        if (_rows.isEmpty() || ys.length > _numCurves) _numCurves = Math.max(_rows.isEmpty() ? 0 : _numCurves, ys.length);
        _rows.add(new ValueSet(x == null ? Double.NEGATIVE_INFINITY : x, ys));
    }
    public void clearValues() { _rows.clear(); }
    /** The ordinates (ValueSet), live. */
    public java.util.List getDataVector() { return _rows; }
    public int getNumberCurves() { return _numCurves; }
    public double[] getXArray() {
        double[] a = new double[_rows.size()];
        for (int i = 0; i < a.length; i++) a[i] = _rows.get(i).xval;
        return a;
    }
    /** Negative infinity (missing) for an ordinate that is not there, e.g. of an empty function. */
    public double getXValue(int i) { return i >= 0 && i < _rows.size() ? _rows.get(i).xval : Double.NEGATIVE_INFINITY; }
    /** The first curve. */
    public double[] getYArray() { return getYArray(0); }
    /** The y values of one curve (negative infinity where an ordinate has none). */
    public double[] getYArray(int curve) {
        double[] a = new double[_rows.size()];
        for (int i = 0; i < a.length; i++) a[i] = getYValue(i, curve);
        return a;
    }
    /** y[ordinate][curve]. */
    public double[][] getYData() {
        double[][] d = new double[_rows.size()][];
        for (int i = 0; i < d.length; i++) {
            d[i] = new double[_numCurves];
            for (int c = 0; c < _numCurves; c++) d[i][c] = getYValue(i, c);
        }
        return d;
    }
    public double getYValue(int i, int curve) {
        double[] y = _rows.get(i).yval;
        return y != null && curve >= 0 && curve < y.length ? y[curve] : Double.NEGATIVE_INFINITY;
    }
    /** Inserts a curve at the index, every ordinate taking the given value for it. */
    public void insertCurve(int index, double value) {
        index = Math.max(0, Math.min(index, _numCurves));
        for (ValueSet vs : _rows) {
            double[] old = vs.yval == null ? new double[0] : vs.yval;
            double[] n = new double[Math.max(old.length, index) + 1];
            for (int c = 0, o = 0; c < n.length; c++) n[c] = c == index ? value : (o < old.length ? old[o++] : Double.NEGATIVE_INFINITY);
            vs.yval = n;
        }
        _numCurves++;
    }
    /** Removes the curve at the index from every ordinate. */
    public void removeCurve(int index) {
        if (index < 0 || index >= _numCurves) return;
        for (ValueSet vs : _rows) {
            double[] old = vs.yval == null ? new double[0] : vs.yval;
            if (index >= old.length) continue;
            double[] n = new double[old.length - 1];
            System.arraycopy(old, 0, n, 0, index);
            System.arraycopy(old, index + 1, n, index, old.length - index - 1);
            vs.yval = n;
        }
        _numCurves--;
    }
    public int size() { return _rows.size(); }
}
