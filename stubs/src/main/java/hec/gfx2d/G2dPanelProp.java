/*
 * Stand-in for the host framework class hec.gfx2d.G2dPanelProp, written from the program's callers.
 */
package hec.gfx2d;

public class G2dPanelProp {
    public boolean hasLegend;
    public boolean hasTitle;
    public boolean hasToolbar;
    public hec.gfx2d.TitleProp titleProp;
    public G2dPanelProp() { }
    public void addPlotProp(hec.gfx2d.G2dPlotProp a0) { }
}
