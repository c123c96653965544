/*
 * Stand-in for the host framework class hec.map.MouseZoomAdapter, named by the program's zoom
 * tool button (ButtonGifStrings.adapter); written from the program's callers.
 */
package hec.map;

/**
 * The zoom tool: dragging a box zooms to it, a left click zooms in two times at the point, a
 * right or shift click zooms out two times, a double right click fits the whole map.
 */
public class MouseZoomAdapter extends MapMouseAdapter {
    java.awt.Point _start, _end;

    public MouseZoomAdapter(MapPanel panel, MapCanvas canvas) { super(panel, canvas); }

    public void mousePressed(java.awt.event.MouseEvent e) { _start = e.getPoint(); _end = null; }

    public void mouseDragged(java.awt.event.MouseEvent e) {
        if (_start == null) return;
        java.awt.Graphics g = _mapCanvas.getGraphics();
        g.setXORMode(java.awt.Color.white);
        if (_end != null) drawBox(g);
        _end = e.getPoint();
        drawBox(g);
        g.dispose();
    }

    void drawBox(java.awt.Graphics g) {
        g.drawRect(Math.min(_start.x, _end.x), Math.min(_start.y, _end.y),
                   Math.abs(_end.x - _start.x), Math.abs(_end.y - _start.y));
    }

    public void mouseReleased(java.awt.event.MouseEvent e) {
        MapScale scl = _mapPanel.scale();
        if (_start != null && _end != null && Math.abs(_end.x - _start.x) > 4 && Math.abs(_end.y - _start.y) > 4) {
            WorldRect rc = new WorldRect(scl.x2e(_start.x), scl.y2n(_start.y), scl.x2e(_end.x), scl.y2n(_end.y));
            scl.fit(rc, _mapCanvas.getWidth(), _mapCanvas.getHeight());
        } else if (pressedButton3(e) && e.getClickCount() >= 2) {
            _mapPanel.zoomFull();
        } else if (pressedButton3(e) || e.isShiftDown()) {
            scl.zoom(e.getX(), e.getY(), 2.0);
        } else {
            scl.zoom(e.getX(), e.getY(), 0.5);
        }
        _start = _end = null;
        _mapPanel.paintMap();
    }
}
