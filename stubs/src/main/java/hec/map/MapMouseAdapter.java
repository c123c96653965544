/*
 * Stand-in for the host framework class hec.map.MapMouseAdapter, written from the program's callers.
 */
package hec.map;

/**
 * Base of the map tools: the MapToolPanel creates one through the (MapPanel, MapCanvas)
 * constructor and the MapPanel hands it the canvas's mouse and motion events while its tool
 * is selected (init when selected, abort when left).
 */
public class MapMouseAdapter extends java.awt.event.MouseAdapter {
    public java.awt.Component _mapCanvas;
    public hec.map.MapPanel _mapPanel;
    public MapMouseAdapter() { }
    public MapMouseAdapter(hec.map.MapPanel panel, hec.map.MapCanvas canvas) {
        _mapPanel = panel;
        _mapCanvas = canvas;
    }
    public void init() { }
    public void abort() { }
    public boolean pressedButton3(java.awt.event.MouseEvent e) {
        return javax.swing.SwingUtilities.isRightMouseButton(e);
    }

    /** The panel's glyphs from the top one (drawn last) down. */
    protected java.util.List<MapGlyph> glyphsTopDown() {
        java.util.List<MapGlyph> list = new java.util.ArrayList<MapGlyph>(_mapPanel.managerGlyphList());
        java.util.Collections.reverse(list);
        return list;
    }
}
