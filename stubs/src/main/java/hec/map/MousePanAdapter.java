/*
 * Stand-in for the host framework class hec.map.MousePanAdapter, written from the program's callers.
 */
package hec.map;

/** The pan tool: dragging moves the map with the mouse. */
public class MousePanAdapter extends MapMouseAdapter {
    java.awt.Point _last;

    public MousePanAdapter(MapPanel panel, MapCanvas canvas) { super(panel, canvas); }

    /** The tool button of the pan tool, as the modes add it to their MapToolPanel. */
    public static hec.map.ButtonGifStrings buildDefaultButtonGifStrings() {
        ButtonGifStrings s = new ButtonGifStrings();
        s.up = "Images/PanUp.gif";
        s.down = "Images/PanDown.gif";
        s.over = "Images/PanUp.gif";
        s.on = "Images/PanDown.gif";
        s.toolTipText = "Pan Tool";
        s.borderPainted = true;
        s.adapter = MousePanAdapter.class.getName();
        s.cursorType = java.awt.Cursor.MOVE_CURSOR;
        return s;
    }

    public void mousePressed(java.awt.event.MouseEvent e) { _last = e.getPoint(); }

    public void mouseDragged(java.awt.event.MouseEvent e) {
        if (_last == null) return;
        _mapPanel.scale().pan(e.getX() - _last.x, e.getY() - _last.y);
        _last = e.getPoint();
        _mapPanel.paintMap();
    }

    public void mouseReleased(java.awt.event.MouseEvent e) { _last = null; }
}
