/*
 * Stand-in for the host framework class hec.watershed.model.StreamSegmentIdentifier, written from the program's callers.
 */
package hec.watershed.model;

public class StreamSegmentIdentifier {
    public double getEndElevation() { return 0; }
    public double getStartElevation() { return 0; }
}
