/*
 * Stand-in for the host framework class hec.gfx2d.G2dDialog, written from the program's callers.
 */
package hec.gfx2d;

public class G2dDialog {
    public G2dDialog() { }
    public G2dDialog(java.awt.Frame a0, String a1, boolean a2, java.util.Vector a3) { }
    public hec.gfx2d.G2dPanel getPlotpanel() { return null; }
    public void setTitle(String a0) { }
    public void setVisible(boolean a0) { }
}
