/*
 * Stand-in for the host framework class hec.watershed.model.Levee, written from the program's callers.
 */
package hec.watershed.model;

/** A study levee: its alignment on the map and the stream segments it protects (with elevations). */
public class Levee extends hec.model.DataObject {
    boolean _corpsProject;
    final java.util.List<StreamSegmentIdentifier> _segments = new java.util.ArrayList<>();
    hec.map.WorldRegion _line = new hec.map.WorldRegion();

    public Levee() { }
    public java.util.List<StreamSegmentIdentifier> getStreamSegmentList() { return _segments; }
    public boolean isCorpsProject() { return _corpsProject; }
    public void setCorpsProject(boolean b) { _corpsProject = b; }
    /** The levee's polyline (its points in order; not closed). */
    public hec.map.WorldRegion getLine() { return _line; }
    public void setLine(hec.map.WorldRegion line) { if (line != null) _line = line; }
}
