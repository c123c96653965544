/*
 * Stand-in for the host framework class hec.gfx2d.PlotDefaultsManager, written from the program's callers.
 */
package hec.gfx2d;

/** Holds the current plot defaults; properties built while a defaults object is set take its sizes. */
public class PlotDefaultsManager {
    static PlotDefaults _defaults = new PlotDefaults();

    public static hec.gfx2d.PlotDefaults getDefaults() { return _defaults; }
    public static void setDefaults(Object defaults) {
        _defaults = defaults instanceof PlotDefaults ? (PlotDefaults) defaults : new PlotDefaults();
    }
}
