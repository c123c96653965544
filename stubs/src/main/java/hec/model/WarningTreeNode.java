/*
 * Stand-in for the host framework class hec.model.WarningTreeNode, written from the program's callers.
 */
package hec.model;

/** A tree of validation messages: a node is invalid when it was set so or when any child is. */
public class WarningTreeNode extends javax.swing.tree.DefaultMutableTreeNode {
    private boolean _valid = true;
    private String _name = "";
    private String _message = "";
    public WarningTreeNode() { }
    public static hec.model.WarningTreeNode generateNewValidNode(String name) {
        WarningTreeNode n = new WarningTreeNode();
        n.setName(name);
        return n;
    }
    public void addNode(hec.model.WarningTreeNode child) {
        if (child != null) {
            add(child);
        }
    }
    public boolean isValid() {
        if (!_valid) {
            return false;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (!((WarningTreeNode) getChildAt(i)).isValid()) {
                return false;
            }
        }
        return true;
    }
    public void setInValid() { _valid = false; }
    public void setMessage(String msg) { _message = msg == null ? "" : msg; }
    public String getMessage() { return _message; }
    public void setName(String name) { _name = name == null ? "" : name; }
    public String getName() { return _name; }
    public String toString() {
        return _message.length() > 0 ? _name + ": " + _message : _name;
    }
}
