/*
 * Stand-in for the host framework class hec.model.StreamLine, written from the program's callers.
 */
package hec.model;

/**
 * The polyline of a stream reach, its points listed from upstream to downstream. Stations are
 * distances along the line measured from its downstream end.
 */
public class StreamLine implements java.io.Serializable {
    final java.util.List<hec.map.WorldPt> _pts = new java.util.ArrayList<>();

    public StreamLine() { }
    public StreamLine(java.util.List<hec.map.WorldPt> pts) { _pts.addAll(pts); }
    public java.util.List<hec.map.WorldPt> getPoints() { return _pts; }

    public double length() {
        double len = 0;
        for (int i = 1; i < _pts.size(); i++) len += _pts.get(i - 1).distance(_pts.get(i));
        return len;
    }

    /**
     * Distance from pt to the line; nearest (if not null) gets the closest point of the line.
     * seg (if not null) gets [segment index, fraction along it, side] where side is the sign of
     * the cross product (positive: pt lies left of the line looking downstream).
     */
    public double nearest(hec.map.WorldPt pt, hec.map.WorldPt nearest, double[] seg) {
        double best = Double.POSITIVE_INFINITY;
        for (int i = 1; i < _pts.size(); i++) {
            hec.map.WorldPt a = _pts.get(i - 1), b = _pts.get(i);
            double dx = b.e - a.e, dy = b.n - a.n, l2 = dx * dx + dy * dy;
            double t = l2 == 0 ? 0 : ((pt.e - a.e) * dx + (pt.n - a.n) * dy) / l2;
            t = Math.max(0, Math.min(1, t));
            double pe = a.e + t * dx, pn = a.n + t * dy;
            double d = Math.hypot(pt.e - pe, pt.n - pn);
            if (d < best) {
                best = d;
                if (nearest != null) { nearest.e = pe; nearest.n = pn; }
                if (seg != null) {
                    seg[0] = i - 1; seg[1] = t;
                    seg[2] = Math.signum(dx * (pt.n - a.n) - dy * (pt.e - a.e));
                }
            }
        }
        return best;
    }

    /** The station of the point of the line nearest to pt. */
    public double station(hec.map.WorldPt pt) {
        double[] seg = new double[3];
        if (_pts.size() < 2 || Double.isInfinite(nearest(pt, null, seg))) return 0;
        int i = (int) seg[0];
        double fromTop = 0;
        for (int k = 1; k <= i; k++) fromTop += _pts.get(k - 1).distance(_pts.get(k));
        fromTop += seg[1] * _pts.get(i).distance(_pts.get(i + 1));
        return length() - fromTop;
    }

    /**
     * Which side of the line pt lies on, looking downstream: 1 right, -1 left, 0 on the line.
     * nearest gets the closest point of the line.
     */
    public int getNearestLocationSigned(Object pt, hec.map.WorldPt nearest) {
        double[] seg = new double[3];
        nearest((hec.map.WorldPt) pt, nearest, seg);
        return (int) -seg[2];
    }
}
