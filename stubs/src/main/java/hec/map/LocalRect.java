/*
 * Stand-in for the host framework class hec.map.LocalRect, written from the program's callers.
 */
package hec.map;

public class LocalRect {
    public LocalRect() { }
    public boolean contains(hec.map.LocalPt a0) { return false; }
    public void init(int a0, int a1, int a2, int a3) { }
}
