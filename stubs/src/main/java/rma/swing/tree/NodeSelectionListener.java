/*
 * Stand-in for the host framework class rma.swing.tree.NodeSelectionListener, written from the program's callers.
 */
package rma.swing.tree;

public class NodeSelectionListener extends java.awt.event.MouseAdapter {
    public NodeSelectionListener() { }
    public NodeSelectionListener(javax.swing.JTree a0) { }
}
