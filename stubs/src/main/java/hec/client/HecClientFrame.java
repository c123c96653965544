/*
 * Stand-in for the host framework class hec.client.HecClientFrame, written from the program's callers.
 */
package hec.client;

public class HecClientFrame extends rma.swing.RmaJFrame {
    public javax.swing.JMenuItem menuItemHelpTopics;
    public javax.swing.JMenu scriptMenu;
    public HecClientFrame() { }
    public void addMode(Object a0) { }
    public hec.client.ClientMode getCurrentMode() { return null; }
    public hec.map.MapPanel getMapPanel() { return null; }
    public void helpAbout(String a0) { }
    public void itemStateChanged(java.awt.event.ItemEvent a0) { }
    public void resetWorkspace() { }
    public void setAlertPanel(boolean a0) { }
    public void setApp(hec.client.ClientApp a0) { }
    public void setAppTitle(String a0) { }
    public void setDefaultCursor() { }
    public void setDefaultSize(int a0, int a1) { }
    public void setGlyphStateFromToolbar() { }
    public void setToolPanel(boolean a0) { }
    public void setWaitCursor() { }
}
