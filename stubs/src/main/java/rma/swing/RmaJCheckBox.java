/*
 * Stand-in for the host framework class rma.swing.RmaJCheckBox, written from the program's callers.
 */
package rma.swing;

public class RmaJCheckBox extends javax.swing.JCheckBox {
    public RmaJCheckBox() { }
    public RmaJCheckBox(String a0) { }
    public RmaJCheckBox(String a0, boolean a1) { }
}
