/*
 * Stand-in for the host framework class hec.map.MapGlyphFactory, written from the program's callers.
 */
package hec.map;

public class MapGlyphFactory {
    public static Object newMapGlyph(hec.map.MapPanel a0, hec.model.Manager a1) { return null; }
}
