/*
 * Stand-in for the host framework class hec.client.RenameDlg, written from the program's callers.
 */
package hec.client;

public class RenameDlg {
    public RenameDlg() { }
    public RenameDlg(hec.client.HecClientFrame a0, String a1, boolean a2) { }
    public boolean getCanceled() { return false; }
    public String getDescription() { return null; }
    public String getName() { return null; }
    public void setDescription(String a0) { }
    public void setFileName(String a0) { }
    public void setName(String a0) { }
    public void setVisible(boolean a0) { }
}
