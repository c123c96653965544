/*
 * Stand-in for the host framework class hec.map.MapGlyph, written from the program's callers.
 */
package hec.map;

public class MapGlyph {
    public float _glyphLevel;
    public hec.map.MapPanel _mapPanel;
    public boolean _paintOk;
    public Object _parentGlyph;
    public MapGlyph() { }
    public MapGlyph(hec.map.MapPanel a0, hec.model.Manager a1) { }
    public hec.map.ModelDrawingAttributeSet getAttributeSet() { return null; }
    public int compareTo(hec.map.MapGlyph a0) { return 0; }
    public static class Selection {
        public boolean editing;
        public Object object;
        public Selection() { }
        public Selection(hec.map.MapGlyph a0, Object a1, boolean a2) { }
        public Selection(hec.map.MapGlyph a0, hec.lang.NamedType a1, boolean a2) { }
        public Selection(hec.map.MapGlyph a0, hec.model.Node a1, boolean a2) { }
    }
}
