/*
 * Stand-in for the host framework class hec.gfx2d.AxisTics, written from the program's callers.
 */
package hec.gfx2d;

/** The tic labels of one axis of a plot panel (0 bottom x, 1 top x, 2 left y, 3 right y); holds their font size. */
public class AxisTics {
    int _fontSize;
    AxisTics(int fontSize) { _fontSize = fontSize; }
    /** Sizes for normal, small, large and printed plots; the screen uses the normal one. */
    public void setFontSizes(int normal, int small, int large, int print) { if (normal > 0) _fontSize = normal; }
    public int getFontSize() { return _fontSize; }
}
