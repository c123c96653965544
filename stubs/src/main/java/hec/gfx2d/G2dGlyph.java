/*
 * Stand-in for the host framework class hec.gfx2d.G2dGlyph, written from the program's callers.
 */
package hec.gfx2d;

public class G2dGlyph {
    public hec.geometry.Scale _scale;
    public hec.gfx2d.Viewport _viewport;
    public int[] xarray;
    public int[] yarray;
    public G2dGlyph() { }
    public G2dGlyph(hec.gfx2d.Viewport a0, hec.gfx2d.G2dObject a1, hec.geometry.Scale a2) { }
    public Object getVisibleRect() { return null; }
}
