/*
 * Stand-in for the host framework class rma.swing.tree.CheckBoxNode, written from the program's callers.
 */
package rma.swing.tree;

/** A tree node drawn with a check box (CheckBoxTreeRenderer) that a click toggles (NodeSelectionListener). */
public interface CheckBoxNode {
    boolean isSelected();
    void setSelected(boolean selected);
    /** 0: the node's box toggles on its own. */
    int getSelectionMode();
}
