/*
 * Stand-in for the host framework class hec.map.WorldPt, written from the program's callers.
 */
package hec.map;

/** A map point in world units: easting e, northing n. toString and parseString round-trip ("e,n"). */
public class WorldPt implements java.io.Serializable {
    public double e;
    public double n;
    public WorldPt() { }
    public WorldPt(double e, double n) { this.e = e; this.n = n; }
    public void init(hec.map.WorldPt pt) { if (pt != null) { e = pt.e; n = pt.n; } }
    public void init(double e, double n) { this.e = e; this.n = n; }
    public void parseString(String s) {
        if (s == null) return;
        String[] parts = s.trim().split("[,\\s]+");
        if (parts.length < 2) return;
        try {
            e = Double.parseDouble(parts[0]);
            n = Double.parseDouble(parts[1]);
        } catch (NumberFormatException ex) {
            // an unreadable point keeps its old value
        }
    }
    public double distance(WorldPt pt) { return Math.hypot(pt.e - e, pt.n - n); }
    public boolean equals(Object o) {
        return o instanceof WorldPt && ((WorldPt) o).e == e && ((WorldPt) o).n == n;
    }
    public int hashCode() { return Double.hashCode(e) * 31 + Double.hashCode(n); }
    public String toString() { return e + "," + n; }
}
