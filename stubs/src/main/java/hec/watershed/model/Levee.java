/*
 * Stand-in for the host framework class hec.watershed.model.Levee, written from the program's callers.
 */
package hec.watershed.model;

public class Levee extends hec.model.DataObject {
    public long getId() { return 0; }
    public java.util.List getStreamSegmentList() { return null; }
    public boolean isCorpsProject() { return false; }
}
