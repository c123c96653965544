/*
 * Stand-in for the host framework class hec.event.DataListEvent, written from the program's callers.
 */
package hec.event;

public class DataListEvent {
    public String getObjectClass() { return null; }
    public long getObjectId() { return 0; }
    public int getType() { return 0; }
}
