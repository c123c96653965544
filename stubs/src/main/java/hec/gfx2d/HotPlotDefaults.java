/*
 * Stand-in for the host framework class hec.gfx2d.HotPlotDefaults, written from the program's callers.
 */
package hec.gfx2d;

public class HotPlotDefaults {
    public HotPlotDefaults() { }
}
