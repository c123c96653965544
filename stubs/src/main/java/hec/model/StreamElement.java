/*
 * Stand-in for the host framework class hec.model.StreamElement, written from the program's callers.
 */
package hec.model;

/** A stream reach of the stream alignment: id (index), name and polyline. */
public class StreamElement extends DataObject {
    StreamLine _line = new StreamLine();
    public StreamElement() { }
    public int getIndex() { return (int) getId(); }
    public hec.model.StreamLine getLine() { return _line; }
    public void setLine(StreamLine line) { if (line != null) _line = line; }
}
