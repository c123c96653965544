/*
 * Stand-in for the host framework class hec.gfx2d.AxisTics, written from the program's callers.
 */
package hec.gfx2d;

public class AxisTics {
    public void setFontSizes(int a0, int a1, int a2, int a3) { }
}
