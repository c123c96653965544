/*
 * Stand-in for the host framework class hec.gfx2d.HotPlotDefaults, written from the program's callers.
 */
package hec.gfx2d;

/** Defaults of the small plots embedded in dialogs: smaller fonts. */
public class HotPlotDefaults extends PlotDefaults {
    public HotPlotDefaults() {
        labelFontSize = 10;
        ticFontSize = 9;
        titleFontSize = 11;
    }
}
