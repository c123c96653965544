/*
 * Stand-in for the host framework class hec.model.StreamLine, written from the program's callers.
 */
package hec.model;

public class StreamLine {
    public int getNearestLocationSigned(Object a0, hec.map.WorldPt a1) { return 0; }
}
