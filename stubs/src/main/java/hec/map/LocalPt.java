/*
 * Stand-in for the host framework class hec.map.LocalPt, written from the program's callers.
 */
package hec.map;

/** A point in map-panel pixels. */
public class LocalPt {
    public int x;
    public int y;
    public LocalPt() { }
    public LocalPt(int x, int y) { this.x = x; this.y = y; }
    public void init(int x, int y) { this.x = x; this.y = y; }
    public String toString() { return x + "," + y; }
}
