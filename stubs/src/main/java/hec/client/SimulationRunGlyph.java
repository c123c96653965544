/*
 * Stand-in for the host framework class hec.client.SimulationRunGlyph, written from the program's callers.
 */
package hec.client;

/**
 * The map layer of a simulation run: the glyphs of its models' networks (_modelGlyphs, filled by
 * the subclass), drawn in order; picking goes to them, the last drawn first.
 */
public class SimulationRunGlyph extends hec.map.MapGlyph {
    public java.util.Vector _modelGlyphs = new java.util.Vector();

    public SimulationRunGlyph() { }
    public SimulationRunGlyph(hec.map.MapPanel panel, hec.model.SimulationRun run) {
        super(panel, run);
    }

    hec.map.MapGlyph glyph(int i) {
        Object o = _modelGlyphs.elementAt(i);
        return o instanceof hec.map.MapGlyph ? (hec.map.MapGlyph) o : null;
    }

    public void draw(java.awt.Graphics g, hec.map.MapScale scl) {
        for (int i = 0; i < _modelGlyphs.size(); i++) {
            hec.map.MapGlyph mg = glyph(i);
            if (mg != null && mg.isShown()) {
                mg.draw(g, scl);
            }
        }
    }

    public hec.map.WorldRect getExtents() {
        for (int i = 0; i < _modelGlyphs.size(); i++) {
            hec.map.MapGlyph mg = glyph(i);
            hec.map.WorldRect r = mg == null ? null : mg.getExtents();
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    public hec.lang.NamedType objectSelect(hec.map.LocalPt pt, int modifiers) {
        for (int i = _modelGlyphs.size() - 1; i >= 0; i--) {
            hec.map.MapGlyph mg = glyph(i);
            hec.lang.NamedType t = mg == null ? null : mg.objectSelect(pt, modifiers);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    public boolean objectDoubleClick(hec.map.LocalPt pt, int modifiers) {
        for (int i = _modelGlyphs.size() - 1; i >= 0; i--) {
            hec.map.MapGlyph mg = glyph(i);
            if (mg != null && mg.objectDoubleClick(pt, modifiers)) {
                return true;
            }
        }
        return false;
    }

    public boolean objectPopupMenu(hec.map.LocalPt pt, int modifiers) {
        for (int i = _modelGlyphs.size() - 1; i >= 0; i--) {
            hec.map.MapGlyph mg = glyph(i);
            if (mg != null && mg.objectPopupMenu(pt, modifiers)) {
                return true;
            }
        }
        return false;
    }

    public void clearSelection() {
        for (int i = 0; i < _modelGlyphs.size(); i++) {
            hec.map.MapGlyph mg = glyph(i);
            if (mg != null) {
                mg.clearSelection();
            }
        }
    }
}
