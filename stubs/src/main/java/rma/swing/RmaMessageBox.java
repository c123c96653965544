/*
 * Stand-in for the host framework class rma.swing.RmaMessageBox, written from the program's callers.
 */
package rma.swing;

public class RmaMessageBox extends javax.swing.JDialog {
    public RmaMessageBox() { }
    public RmaMessageBox(java.awt.Frame a0, boolean a1) { }
    public RmaMessageBox(java.awt.Frame a0, String a1, boolean a2) { }
    public void setOK(String a0) { }
}
