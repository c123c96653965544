/*
 * Stand-in for the host framework class hec.client.ClientMode, written from the program's callers.
 */
package hec.client;

public class ClientMode {
    public hec.client.HecClientFrame _frame;
    public hec.map.MapToolPanel _mapTools;
    public ClientMode() { }
    public ClientMode(hec.client.HecClientFrame a0) { }
    public boolean objectPopupMenu(hec.lang.NamedType a0, hec.map.LocalPt a1) { return false; }
    public void resetWorkspace() { }
    public String toString() { return null; }
    public void updateManagerMaps() { }
    public void updateWorkspace() { }
    public void addControlPanelComponent(javax.swing.JComponent a0, java.awt.GridBagConstraints a1) { }
    public void addEditMenuItem(javax.swing.JMenuItem a0) { }
    public void addMenu(Object a0) { }
    public void addToolBarComponent(javax.swing.JComponent a0) { }
    public int checkAndSaveManagerChanges(String a0, hec.model.Manager a1, String a2, String a3) { return 0; }
    public hec.model.Manager chooseManager(String a0, hec.model.Manager a1, String a2, String a3) { return null; }
    public Object createNewManager(String a0, hec.model.Manager a1, String a2, String a3, String a4, java.util.Vector a5) { return null; }
    public Object getFrame() { return null; }
    public boolean lockManager(hec.model.Manager a0, String a1, Object a2, Object a3, Object[] a4) { return false; }
    public void modeClosing() { }
    public void objectDoubleClick(hec.lang.NamedType a0, hec.map.LocalPt a1) { }
    public void setMapTools(hec.map.MapToolPanel a0) { }
    public void setMenu(javax.swing.JMenu a0) { }
    public void setMenuName(String a0) { }
    public boolean unlockManager(hec.model.Manager a0, String a1, Object a2, Object a3) { return false; }
    public boolean workspaceClosing() { return false; }
}
