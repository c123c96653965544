/*
 * Stand-in for the host framework class hec.map.MapScale, written from the program's callers.
 */
package hec.map;

public class MapScale extends hec.geometry.Scale {
    public hec.map.WorldPt lp2wp(hec.map.LocalPt a0) { return null; }
    public void lp2wp(hec.map.LocalPt a0, hec.map.WorldPt a1) { }
    public hec.map.LocalPt wp2lp(hec.map.WorldPt a0) { return null; }
    public void wp2lp(hec.map.WorldPt a0, hec.map.LocalPt a1) { }
    public double x2e(int a0) { return 0; }
    public double y2n(int a0) { return 0; }
}
