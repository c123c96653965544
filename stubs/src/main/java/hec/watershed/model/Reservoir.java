/*
 * Stand-in for the host framework class hec.watershed.model.Reservoir, written from the program's callers.
 */
package hec.watershed.model;

public class Reservoir {
    public hec.model.Node getDownstreamNode() { return null; }
    public long getId() { return 0; }
    public String getName() { return null; }
    public hec.map.WorldPt getReferencePt() { return null; }
    public Integer getStreamId() { return null; }
    public boolean isCorpsProject() { return false; }
}
