/*
 * Stand-in for the host framework class hec.model.StreamElement, written from the program's callers.
 */
package hec.model;

public class StreamElement {
    public int getIndex() { return 0; }
    public hec.model.StreamLine getLine() { return null; }
    public String getName() { return null; }
}
