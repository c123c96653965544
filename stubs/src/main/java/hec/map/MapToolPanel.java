/*
 * Stand-in for the host framework class hec.map.MapToolPanel, written from the program's callers.
 */
package hec.map;

public class MapToolPanel {
    public MapToolPanel() { }
    public MapToolPanel(hec.map.MapPanel a0) { }
    public void addToolButton(javax.swing.JToggleButton a0, hec.map.ButtonGifStrings a1, java.awt.GridBagConstraints a2) { }
    public void forceSelectButton(int a0) { }
    public void selectButton(int a0) { }
}
