/*
 * Stand-in for the host framework class rma.swing.RmaJDialog, written from the program's callers.
 */
package rma.swing;

public class RmaJDialog extends javax.swing.JDialog {
    public RmaJDialog() { }
    public RmaJDialog(java.awt.Dialog a0, boolean a1) { }
    public RmaJDialog(java.awt.Frame a0, String a1, boolean a2) { }
    public RmaJDialog(java.awt.Frame a0, boolean a1) { }
    public RmaJDialog(javax.swing.JDialog a0, String a1, boolean a2) { }
    public RmaJDialog(javax.swing.JDialog a0, boolean a1) { }
    public RmaJDialog(javax.swing.JFrame a0, String a1, boolean a2) { }
    public RmaJDialog(javax.swing.JFrame a0, boolean a1) { }
    public static java.util.Vector getOpenWindows() { return null; }
    public static int getUnitSystem() { return 0; }
    public static void setDisplayScale(int a0, double a1) { }
    public boolean isEditable() { return false; }
    public boolean isModified() { return false; }
    public void registerEnterKey(boolean a0) { }
    public void registerEscapeKey(boolean a0) { }
    public void setDefaultSize(int a0, int a1) { }
    public void setEditable(boolean a0) { }
    public void setComponentsEditable(boolean a0) { }
    public void updateUnitSystem(java.awt.Container a0) { }
    public void updateDisplayScale(java.awt.Container a0) { }
    public void setLocation() { }
    public void setModified(boolean a0) { }
}
