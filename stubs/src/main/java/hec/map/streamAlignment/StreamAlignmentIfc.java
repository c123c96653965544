/*
 * Stand-in for the host framework class hec.map.streamAlignment.StreamAlignmentIfc, written from the program's callers.
 */
package hec.map.streamAlignment;

public interface StreamAlignmentIfc {
    default hec.model.StreamElement findNearestReach(Object a0, hec.map.WorldPt a1) { return null; }
}
