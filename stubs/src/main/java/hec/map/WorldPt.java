/*
 * Stand-in for the host framework class hec.map.WorldPt, written from the program's callers.
 */
package hec.map;

public class WorldPt {
    public double e;
    public double n;
    public WorldPt() { }
    public WorldPt(double a0, double a1) { }
    public void init(hec.map.WorldPt a0) { }
    public void parseString(String a0) { }
}
