/*
 * Stand-in for the host framework class hec.client.WarningDlg, written from the program's callers.
 */
package hec.client;

public class WarningDlg {
    public WarningDlg() { }
    public WarningDlg(java.awt.Frame a0, boolean a1) { }
}
