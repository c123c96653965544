/*
 * Stand-in for the host framework class hec.watershed.model.ComputationPoint, written from the program's callers.
 */
package hec.watershed.model;

/** A study computation point: a location on a stream (stream id and station) where flows are computed. */
public class ComputationPoint extends hec.model.DataObject {
    hec.map.WorldPt _referencePt = new hec.map.WorldPt();
    boolean _snapToStream = true;
    int _streamId = -1;
    double _streamStation;

    public ComputationPoint() { }
    public hec.map.WorldPt getReferencePt() { return _referencePt; }
    public void setReferencePt(hec.map.WorldPt pt) { if (pt != null) _referencePt = pt; }
    public boolean getSnapToStream() { return _snapToStream; }
    public void setSnapToStream(boolean b) { _snapToStream = b; }
    public int getStreamId() { return _streamId; }
    public void setStreamId(int id) { _streamId = id; }
    public double getStreamStation() { return _streamStation; }
    public void setStreamStation(double s) { _streamStation = s; }
}
