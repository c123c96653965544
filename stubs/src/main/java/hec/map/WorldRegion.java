/*
 * Stand-in for the host framework class hec.map.WorldRegion, written from the program's callers.
 */
package hec.map;

/**
 * A world polygon: pts holds WorldPt vertices (closing edge implied). toString writes
 * "e,n e,n ..." and parseString reads it back.
 */
public class WorldRegion implements java.io.Serializable {
    public java.util.Vector pts = new java.util.Vector();
    public WorldRegion() { }

    /** Even-odd ray test; points on no side count as outside. Null vertices are skipped. */
    public boolean contains(hec.map.WorldPt p) {
        if (p == null) return false;
        java.util.List<WorldPt> v = new java.util.ArrayList<>();
        for (Object o : pts) if (o != null) v.add((WorldPt) o);
        boolean in = false;
        for (int i = 0, j = v.size() - 1; i < v.size(); j = i++) {
            WorldPt a = v.get(i), b = v.get(j);
            if ((a.n > p.n) != (b.n > p.n)
                && p.e < (b.e - a.e) * (p.n - a.n) / (b.n - a.n) + a.e)
                in = !in;
        }
        return in;
    }

    public void parseString(String s) {
        pts.removeAllElements();
        if (s == null) return;
        for (String tok : s.trim().split("\\s+")) {
            if (tok.isEmpty()) continue;
            WorldPt pt = new WorldPt(Double.NaN, Double.NaN);
            pt.parseString(tok);
            if (!Double.isNaN(pt.e) && !Double.isNaN(pt.n)) pts.addElement(pt);
        }
    }

    /** The bounding rectangle of the vertices, or null when there are none. */
    public WorldRect getBounds() {
        WorldRect rc = null;
        for (Object o : pts) {
            if (o == null) continue;
            WorldPt p = (WorldPt) o;
            if (rc == null) rc = new WorldRect(p.e, p.n, p.e, p.n);
            else rc.add(p);
        }
        return rc;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Object o : pts) {
            if (o == null) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(o.toString());
        }
        return sb.toString();
    }
}
