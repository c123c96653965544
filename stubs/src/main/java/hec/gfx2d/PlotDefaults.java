/*
 * Stand-in for the host framework class hec.gfx2d.PlotDefaults, written from the program's callers.
 */
package hec.gfx2d;

public class PlotDefaults {
}
