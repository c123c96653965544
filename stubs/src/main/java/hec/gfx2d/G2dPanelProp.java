/*
 * Stand-in for the host framework class hec.gfx2d.G2dPanelProp, written from the program's callers.
 */
package hec.gfx2d;

import java.util.Vector;

/** Properties of a plot panel: title, legend, toolbar and its plots (the first one is drawn). */
public class G2dPanelProp {
    public boolean hasLegend = true;
    public boolean hasTitle;
    public boolean hasToolbar;
    public hec.gfx2d.TitleProp titleProp = new TitleProp();
    Vector<G2dPlotProp> _plotProps = new Vector<G2dPlotProp>();

    public G2dPanelProp() { }
    public void addPlotProp(hec.gfx2d.G2dPlotProp p) { if (p != null) _plotProps.addElement(p); }
    public G2dPlotProp getPlotProp(int i) { return i < _plotProps.size() ? _plotProps.elementAt(i) : null; }

    G2dPanelProp copy() {
        G2dPanelProp p = new G2dPanelProp();
        p.hasLegend = hasLegend; p.hasTitle = hasTitle; p.hasToolbar = hasToolbar;
        p.titleProp.text = titleProp.text; p.titleProp.fontSize = titleProp.fontSize;
        for (G2dPlotProp pp : _plotProps) p._plotProps.addElement(pp.copy());
        return p;
    }
}
