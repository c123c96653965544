/*
 * Stand-in for the host framework class hec.map.WorldRect, written from the program's callers.
 */
package hec.map;

/** A world rectangle with west w, north n, east e and south s edges (fields of hec.geometry.WorldRect). */
public class WorldRect extends hec.geometry.WorldRect {
    public WorldRect() { }
    /** (west, north, east, south), the order FiaRmiWorkspaceImpl reads the workspace extents in. */
    public WorldRect(double w, double n, double e, double s) {
        this.w = Math.min(w, e); this.e = Math.max(w, e);
        this.s = Math.min(s, n); this.n = Math.max(s, n);
    }
    /** A square of half-width tol around pt. */
    public WorldRect(hec.map.WorldPt pt, double tol) {
        tol = Math.abs(tol);
        w = pt.e - tol; e = pt.e + tol; s = pt.n - tol; n = pt.n + tol;
    }
    public boolean contains(hec.map.WorldPt pt) {
        return pt != null && pt.e >= w && pt.e <= e && pt.n >= s && pt.n <= n;
    }
    public void add(hec.map.WorldPt pt) {
        w = Math.min(w, pt.e); e = Math.max(e, pt.e); s = Math.min(s, pt.n); n = Math.max(n, pt.n);
    }
    public void add(hec.map.WorldRect rc) {
        if (rc == null) return;
        w = Math.min(w, rc.w); e = Math.max(e, rc.e); s = Math.min(s, rc.s); n = Math.max(n, rc.n);
    }
    public String toString() { return "w=" + w + " n=" + n + " e=" + e + " s=" + s; }
}
