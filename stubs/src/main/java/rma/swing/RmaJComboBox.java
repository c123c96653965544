/*
 * Stand-in for the host framework class rma.swing.RmaJComboBox, written from the program's callers.
 */
package rma.swing;

public class RmaJComboBox extends javax.swing.JComboBox {
    public RmaJComboBox() { }
    public RmaJComboBox(Object a0) { }
    public void addItemExclusive(String a0) { }
    public void setModifiable(boolean a0) { }
}
