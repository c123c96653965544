/*
 * Stand-in for the host framework class hec.watershed.model.Condition, written from the program's callers.
 */
package hec.watershed.model;

public class Condition extends hec.model.DataObject {
    public long getId() { return 0; }
    public java.util.Vector getProjects(String a0) { return null; }
    public boolean isStudyCondition() { return false; }
}
