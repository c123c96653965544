/*
 * Stand-in for the host framework class rma.swing.tree.CheckBoxTreeRenderer, written from the program's callers.
 */
package rma.swing.tree;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTree;

/** Draws CheckBoxNode nodes as a check box with the node's text; other nodes as usual. */
public class CheckBoxTreeRenderer extends javax.swing.tree.DefaultTreeCellRenderer {
    private final JCheckBox _box = new JCheckBox();

    public CheckBoxTreeRenderer() {
        _box.setOpaque(false);
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        if (value instanceof CheckBoxNode) {
            _box.setText(tree.convertValueToText(value, sel, expanded, leaf, row, hasFocus));
            _box.setSelected(((CheckBoxNode) value).isSelected());
            _box.setFont(tree.getFont());
            _box.setForeground(sel ? getTextSelectionColor() : getTextNonSelectionColor());
            return _box;
        }
        return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    }
}
