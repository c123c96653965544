/*
 * Stand-in for the host framework class hec.gfx2d.AxisLabel, written from the program's callers.
 */
package hec.gfx2d;

/** The label of one axis of a plot panel (0 bottom x, 1 top x, 2 left y, 3 right y); holds its font size. */
public class AxisLabel {
    int _fontSize;
    AxisLabel(int fontSize) { _fontSize = fontSize; }
    /** Sizes for normal, small, large and printed plots; the screen uses the normal one. */
    public void setFontSizes(int normal, int small, int large, int print) { if (normal > 0) _fontSize = normal; }
    public int getFontSize() { return _fontSize; }
}
