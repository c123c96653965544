/*
 * Stand-in for the host framework class hec.map.MapScale, written from the program's callers.
 */
package hec.map;

/**
 * World <-> pixel transform of the map panel: pixel (0,0) is the world point (west, north) and
 * one pixel is unitsPerPixel world units in both directions (north up).
 */
public class MapScale extends hec.geometry.Scale {
    double _west = 0, _north = 0, _upp = 1;

    public MapScale() { }

    /** Fits rc into a panel of width x height pixels (centred, with a 5% margin). */
    public void fit(hec.map.WorldRect rc, int width, int height) {
        if (rc == null || width <= 0 || height <= 0) return;
        double dw = Math.max(rc.e - rc.w, 1e-6), dh = Math.max(rc.n - rc.s, 1e-6);
        _upp = Math.max(dw / width, dh / height) * 1.1;
        _west = (rc.w + rc.e) / 2 - _upp * width / 2;
        _north = (rc.n + rc.s) / 2 + _upp * height / 2;
    }
    /** Keeps the world point under pixel (x,y) there while multiplying the units per pixel by f. */
    public void zoom(int x, int y, double f) {
        double e = x2e(x), n = y2n(y);
        _upp *= f;
        _west = e - x * _upp;
        _north = n + y * _upp;
    }
    /** Moves the view by dx, dy pixels (the map follows the mouse). */
    public void pan(int dx, int dy) {
        _west -= dx * _upp;
        _north += dy * _upp;
    }
    public double unitsPerPixel() { return _upp; }
    /** The world rectangle shown by a panel of width x height pixels. */
    public hec.map.WorldRect viewRect(int width, int height) {
        return new hec.map.WorldRect(_west, _north, x2e(width), y2n(height));
    }

    public int e2x(double e) { return (int) Math.round((e - _west) / _upp); }
    public int n2y(double n) { return (int) Math.round((_north - n) / _upp); }
    public double x2e(int x) { return _west + x * _upp; }
    public double y2n(int y) { return _north - y * _upp; }

    public hec.map.WorldPt lp2wp(hec.map.LocalPt lp) { WorldPt wp = new WorldPt(); lp2wp(lp, wp); return wp; }
    public void lp2wp(hec.map.LocalPt lp, hec.map.WorldPt wp) { wp.e = x2e(lp.x); wp.n = y2n(lp.y); }
    public hec.map.LocalPt wp2lp(hec.map.WorldPt wp) { LocalPt lp = new LocalPt(); wp2lp(wp, lp); return lp; }
    public void wp2lp(hec.map.WorldPt wp, hec.map.LocalPt lp) { lp.x = e2x(wp.e); lp.y = n2y(wp.n); }
}
