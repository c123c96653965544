/*
 * Stand-in for the host framework class hec.model.StreamAlignment, written from the program's callers.
 */
package hec.model;

public class StreamAlignment extends hec.model.Manager implements hec.map.streamAlignment.StreamAlignmentIfc {
    public hec.model.StreamElement findNearestReach(Object a0, hec.map.WorldPt a1) { return null; }
    public hec.model.StreamElement findNearestReach(hec.map.WorldPt a0, hec.map.WorldPt a1, double[] a2) { return null; }
}
