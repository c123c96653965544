/*
 * Stand-in for the host framework class rma.swing.tree.CheckBoxTreeRenderer, written from the program's callers.
 */
package rma.swing.tree;

public class CheckBoxTreeRenderer extends javax.swing.tree.DefaultTreeCellRenderer {
    public CheckBoxTreeRenderer() { }
}
