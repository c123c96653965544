/*
 * Stand-in for the host framework class hec.map.MapPanel, written from the program's callers.
 */
package hec.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The map of the main window: a list of glyphs (one per object handed over by the modes through
 * resetManagerMaps / addManagerMaps) drawn on a MapCanvas through a MapScale. The first view
 * fits the extents of the glyphs; the mouse wheel zooms, and the selected map tool's
 * MapMouseAdapter gets the canvas's mouse events.
 */
public class MapPanel extends javax.swing.JPanel {
    final MapCanvas _canvas;
    final MapScale _scale = new MapScale();
    final List<MapGlyph> _glyphs = new ArrayList<>();
    MapMouseAdapter _adapter;
    boolean _fitted;

    public MapPanel() {
        super(new java.awt.BorderLayout());
        _canvas = new MapCanvas(this);
        add(_canvas, java.awt.BorderLayout.CENTER);
        setPreferredSize(new java.awt.Dimension(600, 450));
        _canvas.addMouseWheelListener(e -> {
            _scale.zoom(e.getX(), e.getY(), e.getWheelRotation() > 0 ? 1.25 : 0.8);
            paintMap();
        });
        _canvas.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent e) {
                if (!_fitted) zoomFull(); else paintMap();
            }
        });
    }

    /**
     * Adds a glyph for each object of the vector that has none yet (MapGlyphFactory); objects
     * without a glyph class are not drawn.
     */
    public void addManagerMaps(java.util.Vector objects) throws java.io.IOException {
        if (objects == null) return;
        for (Object o : objects) {
            if (o == null || findGlyph(o) != null) continue;
            Object g = MapGlyphFactory.newMapGlyph(this, o);
            if (g instanceof MapGlyph) _glyphs.add((MapGlyph) g);
        }
        if (!_fitted) zoomFull(); else paintMap();
    }

    /**
     * Replaces the glyphs by those of the objects of the vector, drawn in the vector's order
     * (glyphs of objects that stay are kept; with none kept the view fits the new map).
     */
    public void resetManagerMaps(java.util.Vector objects) {
        List<MapGlyph> old = new ArrayList<>(_glyphs);
        boolean kept = false;
        _glyphs.clear();
        for (Object o : objects == null ? new Vector() : objects) {
            if (o == null || findGlyph(o) != null) continue;
            MapGlyph glyph = null;
            for (MapGlyph g : old)
                if (g.getMapObject() == o) { glyph = g; break; }
            if (glyph == null) {
                Object g = MapGlyphFactory.newMapGlyph(this, o);
                if (g instanceof MapGlyph) glyph = (MapGlyph) g;
            }
            if (glyph != null) _glyphs.add(glyph);
            if (old.contains(glyph)) kept = true;
        }
        // a map of other objects only (e.g. another workspace) is fitted anew
        if (!_fitted || !kept) zoomFull(); else paintMap();
    }

    public MapGlyph findGlyph(Object object) {
        for (MapGlyph g : _glyphs) if (g.getMapObject() == object) return g;
        return null;
    }

    public hec.map.MapGlyph findGlyphOfClass(String className) {
        for (MapGlyph g : _glyphs) if (g.getClass().getName().equals(className)) return g;
        return null;
    }

    /** The glyph's place in the drawing order (0 = drawn first). */
    public float getGlyphLevel(hec.map.MapGlyph glyph) { return _glyphs.indexOf(glyph); }

    public java.util.List managerGlyphList() { return _glyphs; }

    /** Fits the view to the union of the glyphs' extents. */
    public void zoomFull() {
        WorldRect all = null;
        for (MapGlyph g : _glyphs) {
            WorldRect rc = null;
            try { rc = g.getExtents(); } catch (RuntimeException e) { e.printStackTrace(); }
            if (rc == null) continue;
            if (all == null) all = new WorldRect(rc.w, rc.n, rc.e, rc.s); else all.add(rc);
        }
        if (all != null && _canvas.getWidth() > 0) {
            _scale.fit(all, _canvas.getWidth(), _canvas.getHeight());
            _fitted = true;
        }
        paintMap();
    }

    /** Renders the map now (on the event thread: later when called from another thread) and shows it. */
    public void paintMap() {
        if (!javax.swing.SwingUtilities.isEventDispatchThread()) {
            javax.swing.SwingUtilities.invokeLater(this::paintMap);
            return;
        }
        renderNow();
        _canvas.repaint();
    }

    void renderNow() {
        _canvas.render(_glyphs, _scale);
    }

    public hec.map.MapScale scale() { return _scale; }

    public hec.gfx2d.Viewport viewport() { return _canvas; }

    public MapCanvas getMapCanvas() { return _canvas; }

    /** paintMap renders synchronously; this also flushes the pending repaint onto the screen. */
    public void waitforPaintComplete() {
        if (javax.swing.SwingUtilities.isEventDispatchThread()) {
            _canvas.paintImmediately(0, 0, _canvas.getWidth(), _canvas.getHeight());
        } else {
            try {
                javax.swing.SwingUtilities.invokeAndWait(() -> { });
            } catch (Exception e) {
                // nothing to wait for
            }
        }
    }

    /** Makes adapter the receiver of the canvas's mouse events (the selected map tool). */
    public void setMouseAdapter(MapMouseAdapter adapter) {
        if (_adapter != null) {
            _adapter.abort();
            _canvas.removeMouseListener(_adapter);
            _canvas.removeMouseMotionListener(_adapter);
        }
        _adapter = adapter;
        if (adapter != null) {
            _canvas.addMouseListener(adapter);
            _canvas.addMouseMotionListener(adapter);
            adapter.init();
        }
    }

    public MapMouseAdapter getMouseAdapter() { return _adapter; }
}
