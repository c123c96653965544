/*
 * Stand-in for the host framework class hec.watershed.model.ComputationPoint, written from the program's callers.
 */
package hec.watershed.model;

public class ComputationPoint {
    public long getId() { return 0; }
    public String getName() { return null; }
    public hec.map.WorldPt getReferencePt() { return null; }
    public boolean getSnapToStream() { return false; }
    public Object getStreamId() { return null; }
    public Object getStreamStation() { return null; }
}
