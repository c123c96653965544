/*
 * Stand-in for the host framework class rma.swing.tree.NodeSelectionListener, written from the program's callers.
 */
package rma.swing.tree;

import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/** Toggles the CheckBoxNode that is clicked in a tree and repaints it; listeners hear of the change. */
public class NodeSelectionListener extends java.awt.event.MouseAdapter {
    private JTree _tree;
    private final java.util.Vector _listeners = new java.util.Vector();

    public NodeSelectionListener() { }
    public NodeSelectionListener(JTree tree) { _tree = tree; }

    /** Told with the node as source after each toggle. */
    public void addActionListener(java.awt.event.ActionListener l) { _listeners.addElement(l); }

    public void mouseClicked(MouseEvent e) {
        JTree tree = _tree != null ? _tree : (JTree) e.getSource();
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        if (path == null || !(path.getLastPathComponent() instanceof CheckBoxNode)
                || javax.swing.SwingUtilities.isRightMouseButton(e)) {
            return;
        }
        CheckBoxNode node = (CheckBoxNode) path.getLastPathComponent();
        node.setSelected(!node.isSelected());
        if (tree.getModel() instanceof DefaultTreeModel && node instanceof javax.swing.tree.TreeNode) {
            ((DefaultTreeModel) tree.getModel()).nodeChanged((javax.swing.tree.TreeNode) node);
        }
        tree.repaint();
        java.awt.event.ActionEvent ae = new java.awt.event.ActionEvent(node, java.awt.event.ActionEvent.ACTION_PERFORMED, "toggle");
        for (int i = 0; i < _listeners.size(); i++) {
            ((java.awt.event.ActionListener) _listeners.elementAt(i)).actionPerformed(ae);
        }
    }
}
