/*
 * Stand-in for the host framework class hec.gfx2d.PlotDefaultsManager, written from the program's callers.
 */
package hec.gfx2d;

public class PlotDefaultsManager {
    public static hec.gfx2d.PlotDefaults getDefaults() { return null; }
    public static void setDefaults(Object a0) { }
}
