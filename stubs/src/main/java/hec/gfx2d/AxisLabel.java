/*
 * Stand-in for the host framework class hec.gfx2d.AxisLabel, written from the program's callers.
 */
package hec.gfx2d;

public class AxisLabel {
    public void setFontSizes(int a0, int a1, int a2, int a3) { }
}
