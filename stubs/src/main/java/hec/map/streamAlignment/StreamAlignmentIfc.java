/*
 * Stand-in for the host framework class hec.map.streamAlignment.StreamAlignmentIfc, written from the program's callers.
 */
package hec.map.streamAlignment;

/** A stream network that can find the reach nearest to a point. */
public interface StreamAlignmentIfc {
    hec.model.StreamElement findNearestReach(Object pt, hec.map.WorldPt nearest);
}
