/*
 * Stand-in for the host framework class rma.swing.RmaJCheckBox, written from the program's callers.
 */
package rma.swing;

public class RmaJCheckBox extends javax.swing.JCheckBox {
    public RmaJCheckBox() { }
    public RmaJCheckBox(String text) { super(text); }
    public RmaJCheckBox(String text, boolean selected) { super(text, selected); }
}
