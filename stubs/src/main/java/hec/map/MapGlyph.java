/*
 * Stand-in for the host framework class hec.map.MapGlyph, written from the program's callers.
 */
package hec.map;

/**
 * One layer of the map panel, drawing one object (a manager, a study...). Subclasses override
 * draw and the object-picking hooks (objectSelect, objectDoubleClick, objectPopupMenu) that the
 * pointer tool calls.
 */
public class MapGlyph {
    public float _glyphLevel;
    public hec.map.MapPanel _mapPanel;
    /** True while the map panel is rendering; glyphs stop drawing when it turns false. */
    public boolean _paintOk = true;
    public Object _parentGlyph;
    protected Object _object;
    boolean _shown = true;

    public MapGlyph() { }
    public MapGlyph(hec.map.MapPanel panel, Object object) { _mapPanel = panel; _object = object; }

    /** The object (manager, study...) this glyph draws. */
    public Object getMapObject() { return _object; }
    public hec.map.ModelDrawingAttributeSet getAttributeSet() { return null; }
    public float getGlyphLevel() { return _mapPanel == null ? _glyphLevel : _mapPanel.getGlyphLevel(this); }
    public int compareTo(hec.map.MapGlyph g) { return Float.compare(getGlyphLevel(), g.getGlyphLevel()); }

    public void draw(java.awt.Graphics g, hec.map.MapScale scl) { }
    /** World extents of what this glyph draws, or null; the panel fits its first view to them. */
    public hec.map.WorldRect getExtents() { return null; }
    public boolean isShown() { return _shown; }
    public void setShown(boolean shown) { _shown = shown; }

    public hec.lang.NamedType objectSelect(hec.map.LocalPt pt, int modifiers) { return null; }
    public boolean objectDoubleClick(hec.map.LocalPt pt, int modifiers) { return false; }
    public boolean objectPopupMenu(hec.map.LocalPt pt, int modifiers) { return false; }
    public void clearSelection() { }

    /** A selected object of a glyph; editing marks the selection made for editing (double click). */
    public static class Selection {
        public boolean editing;
        public Object object;
        public MapGlyph glyph;
        public Selection() { }
        public Selection(hec.map.MapGlyph glyph, Object object, boolean editing) {
            this.glyph = glyph; this.object = object; this.editing = editing;
        }
        public boolean equals(Object o) {
            return o instanceof Selection && ((Selection) o).object == object && ((Selection) o).glyph == glyph;
        }
        public int hashCode() { return System.identityHashCode(object); }
    }
}
