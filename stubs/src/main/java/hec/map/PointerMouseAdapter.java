/*
 * Stand-in for the host framework class hec.map.PointerMouseAdapter, named by the program's
 * pointer tool button (ButtonGifStrings.adapter); written from the program's callers.
 */
package hec.map;

/**
 * The pointer tool: a click selects the object under the mouse (objectSelect of the topmost
 * shown glyph that finds one), a double click hands it on (objectDoubleClick), and the popup
 * trigger / right button asks the glyphs for their object popup (objectPopupMenu).
 */
public class PointerMouseAdapter extends MapMouseAdapter {
    public PointerMouseAdapter(MapPanel panel, MapCanvas canvas) { super(panel, canvas); }

    public void mousePressed(java.awt.event.MouseEvent e) {
        if (!(e.isPopupTrigger() || pressedButton3(e))) return;
        LocalPt pt = new LocalPt(e.getX(), e.getY());
        for (MapGlyph g : glyphsTopDown())
            if (g.isShown() && g.objectPopupMenu(pt, e.getModifiers())) return;
    }

    public void mouseClicked(java.awt.event.MouseEvent e) {
        if (pressedButton3(e)) return;
        LocalPt pt = new LocalPt(e.getX(), e.getY());
        for (MapGlyph g : glyphsTopDown()) {
            if (!g.isShown()) continue;
            if (e.getClickCount() >= 2) {
                if (g.objectDoubleClick(pt, e.getModifiers())) return;
            } else if (g.objectSelect(pt, e.getModifiers()) != null) {
                return;
            }
        }
    }

    public void abort() {
        for (MapGlyph g : glyphsTopDown()) g.clearSelection();
    }
}
