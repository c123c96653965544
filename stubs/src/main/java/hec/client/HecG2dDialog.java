/*
 * Stand-in for the host framework class hec.client.HecG2dDialog, written from the program's callers.
 */
package hec.client;

public class HecG2dDialog {
    public HecG2dDialog() { }
    public HecG2dDialog(hec.client.HecClientFrame a0, String a1, boolean a2, hec.dssgui.Group a3) { }
    public void setVisible(boolean a0) { }
}
