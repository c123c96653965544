/*
 * Stand-in for the host framework class hec.gfx2d.ViewportToolbar, written from the program's callers.
 */
package hec.gfx2d;

public class ViewportToolbar extends javax.swing.JToolBar {
    public ViewportToolbar() { }
    public ViewportToolbar(hec.gfx2d.G2dPanel a0) { }
    public void addToolbarListener(javax.swing.JComponent a0) { }
    public void addViewport(hec.gfx2d.Viewport a0) { }
    public void forceSelectButton(int a0) { }
}
