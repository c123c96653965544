/*
 * Stand-in for the host framework class hec.gfx2d.Viewport, written from the program's callers.
 */
package hec.gfx2d;

public class Viewport extends javax.swing.JComponent {
    public void addG2dObject(Object a0) { }
    public void addMapLabelItem(hec.map.MapLabelItem a0) { }
    public java.awt.Graphics getBufferedGraphics() { return null; }
    public void resetDataLimits(hec.geometry.Scale a0) { }
}
