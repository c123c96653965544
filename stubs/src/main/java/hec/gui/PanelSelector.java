/*
 * Stand-in for the host framework class hec.gui.PanelSelector, written from the program's callers.
 */
package hec.gui;

public class PanelSelector extends javax.swing.JPanel {
    public PanelSelector() { }
    public PanelSelector(hec.gui.AbstractEditorPanel[] a0) { }
}
