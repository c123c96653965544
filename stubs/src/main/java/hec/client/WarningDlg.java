/*
 * Stand-in for the host framework class hec.client.WarningDlg, written from the program's callers.
 */
package hec.client;

public class WarningDlg extends javax.swing.JDialog {
    public WarningDlg() { }
    public WarningDlg(java.awt.Frame owner, boolean modal) { super(owner, "Warning", modal); }
}
