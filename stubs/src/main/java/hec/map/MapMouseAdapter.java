/*
 * Stand-in for the host framework class hec.map.MapMouseAdapter, written from the program's callers.
 */
package hec.map;

public class MapMouseAdapter extends java.awt.event.MouseAdapter {
    public java.awt.Component _mapCanvas;
    public hec.map.MapPanel _mapPanel;
    public MapMouseAdapter() { }
    public MapMouseAdapter(hec.map.MapPanel a0, hec.map.MapCanvas a1) { }
    public boolean pressedButton3(java.awt.event.MouseEvent a0) { return false; }
}
