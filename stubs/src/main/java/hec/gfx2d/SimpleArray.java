/*
 * Stand-in for the host framework class hec.gfx2d.SimpleArray, written from the program's callers.
 */
package hec.gfx2d;

import hec.geometry.WorldRect;

/** One curve of x/y values with axis units and x axis type (0 linear, 1 time in minutes). */
public class SimpleArray implements G2dObject {
    public String name = "";
    public String xunits = "";
    public String yunits = "";
    protected double[] _x = new double[0];
    protected double[] _y = new double[0];
    protected int _xAxisType;

    public SimpleArray() { }

    /** Keeps the pairs; null arrays give an empty curve. */
    public void setData(double[] x, double[] y) {
        if (x == null || y == null) {
            _x = new double[0];
            _y = new double[0];
            return;
        }
        int n = Math.min(x.length, y.length);
        _x = java.util.Arrays.copyOf(x, n);
        _y = java.util.Arrays.copyOf(y, n);
    }
    public void setXAxisType(int type) { _xAxisType = type; }
    public int getXAxisType() { return _xAxisType; }
    public void setName(String s) { name = s; }
    public String getName() { return name; }
    public String getXAxisName() { return xunits; }
    public String getYAxisName() { return yunits; }
    public double[] getXValues() { return _x; }
    public double[] getYValues(int curve) { return _y; }
    public int size() { return _x.length; }

    static boolean isValid(double v) {
        return !Double.isNaN(v) && !Double.isInfinite(v) && Math.abs(v) < 3.0e38 && v != Integer.MIN_VALUE;
    }

    /** The box around the valid points, null when there is none. */
    public WorldRect getBounds() {
        WorldRect r = null;
        for (int i = 0; i < _x.length; i++) {
            if (!isValid(_x[i]) || !isValid(_y[i])) continue;
            if (r == null) {
                r = new WorldRect();
                r.w = r.e = _x[i];
                r.s = r.n = _y[i];
            }
            r.w = Math.min(r.w, _x[i]); r.e = Math.max(r.e, _x[i]);
            r.s = Math.min(r.s, _y[i]); r.n = Math.max(r.n, _y[i]);
        }
        return r;
    }
}
