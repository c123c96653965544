/*
 * Stand-in for the host framework class hec.watershed.model.Reservoir, written from the program's callers.
 */
package hec.watershed.model;

/** A study reservoir: its location, stream, and the node just downstream of the dam (stream station). */
public class Reservoir extends hec.model.DataObject {
    hec.map.WorldPt _referencePt = new hec.map.WorldPt();
    Integer _streamId = -1;
    boolean _corpsProject;
    final hec.model.Node _downstreamNode = new hec.model.Node();

    public Reservoir() { }
    public hec.model.Node getDownstreamNode() { return _downstreamNode; }
    public hec.map.WorldPt getReferencePt() { return _referencePt; }
    public void setReferencePt(hec.map.WorldPt pt) {
        if (pt == null) return;
        _referencePt = pt;
        _downstreamNode.setLocation(pt);
    }
    public Integer getStreamId() { return _streamId; }
    public void setStreamId(int id) { _streamId = id; _downstreamNode.setStreamIndex(id); }
    public boolean isCorpsProject() { return _corpsProject; }
    public void setCorpsProject(boolean b) { _corpsProject = b; }
    public void setName(String name) { super.setName(name); _downstreamNode.setName(name); }
}
