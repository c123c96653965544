/*
 * Stand-in for the host framework class hec.model.WarningTreeNode, written from the program's callers.
 */
package hec.model;

public class WarningTreeNode {
    public WarningTreeNode() { }
    public static hec.model.WarningTreeNode generateNewValidNode(String a0) { return null; }
    public void addNode(hec.model.WarningTreeNode a0) { }
    public boolean isValid() { return false; }
    public void setInValid() { }
    public void setMessage(String a0) { }
    public void setName(String a0) { }
}
