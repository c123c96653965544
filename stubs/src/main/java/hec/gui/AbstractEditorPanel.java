/*
 * Stand-in for the host framework class hec.gui.AbstractEditorPanel, written from the program's callers.
 */
package hec.gui;

public class AbstractEditorPanel extends javax.swing.JPanel {
    public AbstractEditorPanel() { }
}
