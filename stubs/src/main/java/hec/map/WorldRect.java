/*
 * Stand-in for the host framework class hec.map.WorldRect, written from the program's callers.
 */
package hec.map;

public class WorldRect extends hec.geometry.WorldRect {
    public WorldRect() { }
    public WorldRect(double a0, double a1, double a2, double a3) { }
    public WorldRect(hec.map.WorldPt a0, double a1) { }
    public boolean contains(hec.map.WorldPt a0) { return false; }
}
