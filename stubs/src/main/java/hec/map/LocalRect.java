/*
 * Stand-in for the host framework class hec.map.LocalRect, written from the program's callers.
 */
package hec.map;

/** A pixel rectangle given by two corners (x1,y1) and (x2,y2), edges included. */
public class LocalRect {
    public int x1, y1, x2, y2;
    public LocalRect() { }
    public boolean contains(hec.map.LocalPt pt) {
        return pt != null && pt.x >= Math.min(x1, x2) && pt.x <= Math.max(x1, x2)
            && pt.y >= Math.min(y1, y2) && pt.y <= Math.max(y1, y2);
    }
    public void init(int x1, int y1, int x2, int y2) { this.x1 = x1; this.y1 = y1; this.x2 = x2; this.y2 = y2; }
}
