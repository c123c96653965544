/*
 * Stand-in for the host framework class hec.gfx2d.G2dPanel, written from the program's callers.
 */
package hec.gfx2d;

public class G2dPanel extends javax.swing.JPanel {
    public G2dPanel() { }
    public hec.gfx2d.Viewport buildPlotComponents(int a0, int a1, double a2, double a3, hec.geometry.Axis[] a4, hec.geometry.Axis[] a5, hec.geometry.Scale[] a6, boolean[] a7, boolean[] a8, boolean a9, boolean[] a10, boolean[] a11, boolean a12) { return null; }
    public void clearPanel() { }
    public void configurePanel(hec.gfx2d.G2dPanelProp a0) { }
    public void createDefaultMapTools(hec.gfx2d.ViewportToolbar a0) { }
    protected hec.gfx2d.G2dDialog createPopupPlot() { return null; }
    public void paintGfx() { }
    public void setIgnorePopupPlotEvents(boolean a0) { }
    public void setPlotObjects(java.util.Vector a0) { }
    public void showPopupPlot() { }
    public hec.gfx2d.AxisLabel getAxisLabel(int a0) { return null; }
    public hec.gfx2d.AxisTics getAxisTics(int a0) { return null; }
}
