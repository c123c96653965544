/*
 * Stand-in for the host framework class hec.gfx2d.G2dPlotProp, written from the program's callers.
 */
package hec.gfx2d;

public class G2dPlotProp {
    public boolean hasX1Label;
    public boolean hasXScroll;
    public boolean hasYScroll;
    public hec.gfx2d.AxisProp x1AxisProp;
    public hec.gfx2d.AxisProp y1AxisProp;
    public G2dPlotProp() { }
}
