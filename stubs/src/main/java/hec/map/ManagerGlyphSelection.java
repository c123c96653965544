/*
 * Stand-in for the host framework class hec.map.ManagerGlyphSelection, written from the program's callers.
 */
package hec.map;

public class ManagerGlyphSelection {
    public javax.swing.JRadioButton _layerShown;
    public ManagerGlyphSelection() { }
    public ManagerGlyphSelection(hec.map.JLayerSelectionParent a0, javax.swing.JFrame a1, hec.map.MapPanel a2, hec.map.MapGlyph a3, Object a4) { }
    public String toString() { return null; }
    public String getName() { return null; }
    public void setName(String a0) { }
}
