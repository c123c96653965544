/*
 * Stand-in for the host framework class hec.map.MapPanel, written from the program's callers.
 */
package hec.map;

public class MapPanel extends javax.swing.JPanel {
    public void addManagerMaps(java.util.Vector a0) throws java.io.IOException { }
    public hec.map.MapGlyph findGlyphOfClass(String a0) { return null; }
    public float getGlyphLevel(hec.map.MapGlyph a0) { return 0; }
    public java.util.List managerGlyphList() { return null; }
    public void paintMap() { }
    public void resetManagerMaps(java.util.Vector a0) { }
    public hec.map.MapScale scale() { return null; }
    public hec.gfx2d.Viewport viewport() { return null; }
    public void waitforPaintComplete() { }
}
