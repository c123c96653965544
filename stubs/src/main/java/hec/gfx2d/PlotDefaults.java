/*
 * Stand-in for the host framework class hec.gfx2d.PlotDefaults, written from the program's callers.
 */
package hec.gfx2d;

/** Font sizes new plot properties start with (see PlotDefaultsManager). */
public class PlotDefaults {
    public int labelFontSize = 12;
    public int ticFontSize = 11;
    public int titleFontSize = 14;
}
