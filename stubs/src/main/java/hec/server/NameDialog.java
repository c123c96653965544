/*
 * Stand-in for the host framework class hec.server.NameDialog, written from the program's callers.
 */
package hec.server;

public class NameDialog {
    public NameDialog() { }
    public NameDialog(hec.client.HecClientFrame a0, boolean a1) { }
    public void dispose() { }
    public String getDescription() { return null; }
    public String getName() { return null; }
    public boolean isCanceled() { return false; }
    public void setDescription(String a0) { }
    public void setLocation(int a0, int a1) { }
    public void setName(String a0) { }
    public void setNameLabel(String a0) { }
    public void setTitle(String a0) { }
    public void setVisible(boolean a0) { }
}
