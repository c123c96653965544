/*
 * Stand-in for the host framework class hec.watershed.model.StreamSegmentIdentifier, written from the program's callers.
 */
package hec.watershed.model;

/** A stretch of a stream (stream id, from and to station) with the top elevation at its two ends. */
public class StreamSegmentIdentifier implements java.io.Serializable {
    int _streamId;
    double _startStation, _endStation, _startElevation, _endElevation;
    public StreamSegmentIdentifier() { }
    public StreamSegmentIdentifier(int streamId, double startStation, double endStation, double startElevation, double endElevation) {
        _streamId = streamId; _startStation = startStation; _endStation = endStation;
        _startElevation = startElevation; _endElevation = endElevation;
    }
    public int getStreamId() { return _streamId; }
    public double getStartStation() { return _startStation; }
    public double getEndStation() { return _endStation; }
    public double getEndElevation() { return _endElevation; }
    public double getStartElevation() { return _startElevation; }
    public String toString() { return _streamId + "," + _startStation + "," + _endStation + "," + _startElevation + "," + _endElevation; }
}
