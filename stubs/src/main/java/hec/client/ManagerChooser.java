/*
 * Stand-in for the host framework class hec.client.ManagerChooser, written from the program's callers.
 */
package hec.client;

public class ManagerChooser {
    public rma.swing.RmaJTable _idTable;
    public hec.client.NameDescriptionPanel _namePanel;
    public ManagerChooser() { }
    public ManagerChooser(hec.client.HecClientFrame a0, boolean a1) { }
    public ManagerChooser(hec.client.HecClientFrame a0, boolean a1, int a2, long a3) { }
    public ManagerChooser(java.awt.Frame a0, boolean a1, int a2, long a3) { }
    public hec.watershed.model.Condition getConfiguration() { return null; }
    public hec.io.Identifier getIdentifier() { return null; }
    public java.util.Vector getIdentifierList() { return null; }
    public boolean ok() { return false; }
    public void setManagerType(String a0, String a1, String a2) { }
    public void setManagerType(String a0, String a1, String a2, String a3) { }
    public void setMode(int a0) { }
    public void setMultipleSelectionsAllowed(boolean a0) { }
    public void setNameFilter(String a0) { }
    public void setTitle(String a0) { }
    public void setVisible(boolean a0) { }
}
