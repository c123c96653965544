/*
 * Stand-in for the host framework class hec.gfx2d.G2dPlotProp, written from the program's callers.
 */
package hec.gfx2d;

/** Properties of one plot (viewport): its x1 and y1 axes. The y axis grows upward (isReversed). */
public class G2dPlotProp {
    public boolean hasX1Label = true;
    public boolean hasXScroll;
    public boolean hasYScroll;
    public hec.gfx2d.AxisProp x1AxisProp = new AxisProp();
    public hec.gfx2d.AxisProp y1AxisProp = new AxisProp();
    public int labelFontSize = PlotDefaultsManager.getDefaults().labelFontSize;
    public int ticFontSize = PlotDefaultsManager.getDefaults().ticFontSize;

    public G2dPlotProp() {
        y1AxisProp.isReversed = true;
    }

    G2dPlotProp copy() {
        G2dPlotProp p = new G2dPlotProp();
        p.hasX1Label = hasX1Label; p.hasXScroll = hasXScroll; p.hasYScroll = hasYScroll;
        p.x1AxisProp = x1AxisProp.copy(); p.y1AxisProp = y1AxisProp.copy();
        p.labelFontSize = labelFontSize; p.ticFontSize = ticFontSize;
        return p;
    }
}
