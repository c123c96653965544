/*
 * Stand-in for the host framework class hec.map.LocalPt, written from the program's callers.
 */
package hec.map;

public class LocalPt {
    public int x;
    public int y;
    public LocalPt() { }
    public LocalPt(int a0, int a1) { }
    public void init(int a0, int a1) { }
}
