/*
 * Stand-in for the host framework class hec.gui.AbstractEditorPanel, written from the program's callers.
 */
package hec.gui;

/** An editor panel with a tab name (subclasses give theirs). */
public class AbstractEditorPanel extends javax.swing.JPanel {
    public AbstractEditorPanel() { }
    public String getTabname() { return getName() != null ? getName() : ""; }
}
