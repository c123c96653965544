/*
 * Stand-in for the host framework class hec.gfx2d.Viewport, written from the program's callers.
 */
package hec.gfx2d;

import hec.geometry.Axis;
import hec.geometry.Scale;
import hec.geometry.WorldRect;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * The drawing area of a plot (or map): its scale maps world values onto the component's pixels
 * (the scale's device rectangle is the whole component). It draws its glyphs (one per
 * G2dObject added), over a grid at the axis tics when it belongs to a plot, then whatever was
 * drawn into the buffered graphics. With a toolbar in zoom mode, dragging a box zooms in.
 */
public class Viewport extends JComponent {
    protected Scale _scale;
    protected final List<G2dGlyph> _glyphs = new CopyOnWriteArrayList<G2dGlyph>();
    protected BufferedImage _buffer;
    protected boolean _drawGrid;
    ViewportToolbar _toolbar;
    int _dragX0 = -1, _dragY0, _dragX1, _dragY1;

    public Viewport() { this(new Scale()); }
    public Viewport(Scale scale) {
        _scale = scale == null ? new Scale() : scale;
        setOpaque(true);
        setBackground(Color.white);
        MouseAdapter zoom = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (!zooming()) return;
                if (SwingUtilities.isRightMouseButton(e)) {
                    G2dPanel p = getPanel();
                    if (p != null) p.unzoom();
                    return;
                }
                _dragX0 = _dragX1 = e.getX();
                _dragY0 = _dragY1 = e.getY();
            }
            public void mouseDragged(MouseEvent e) {
                if (_dragX0 < 0) return;
                _dragX1 = e.getX();
                _dragY1 = e.getY();
                repaint();
            }
            public void mouseReleased(MouseEvent e) {
                if (_dragX0 < 0) return;
                int x0 = _dragX0;
                _dragX0 = -1;
                if (Math.abs(e.getX() - x0) > 4 && Math.abs(e.getY() - _dragY0) > 4) zoomTo(x0, _dragY0, e.getX(), e.getY());
                repaint();
            }
        };
        addMouseListener(zoom);
        addMouseMotionListener(zoom);
    }

    boolean zooming() { return _toolbar != null && _toolbar.getMode() == ViewportToolbar.ZOOM; }

    /** Shows the world area under the pixel box (x0,y0)-(x1,y1); axes shared with other viewports follow. */
    public void zoomTo(int x0, int y0, int x1, int y1) {
        _scale.getAxis(0).setViewLimits(_scale.x2e(x0), _scale.x2e(x1));
        _scale.getAxis(1).setViewLimits(_scale.y2n(y0), _scale.y2n(y1));
        G2dPanel p = getPanel();
        if (p != null) {
            p._zoomed = true;
            p.repaint();
        }
    }

    G2dPanel getPanel() {
        return (G2dPanel) SwingUtilities.getAncestorOfClass(G2dPanel.class, this);
    }

    public Scale getScale() { return _scale; }
    public void setScale(Scale s) { if (s != null) _scale = s; }

    /** Adds a glyph for obj (a G2dObject) drawn through this viewport's scale. */
    public void addG2dObject(Object obj) {
        if (obj instanceof G2dObject) addGlyph(G2dGlyph.create(this, (G2dObject) obj, _scale));
    }
    public void addGlyph(G2dGlyph g) { if (g != null) _glyphs.add(g); }
    public void removeAllGlyphs() { _glyphs.clear(); }
    public List<G2dGlyph> getGlyphs() { return _glyphs; }

    /** Widens the axes of scale s by the bounds of the glyphs drawn through it. */
    void gatherLimits(Scale s) {
        for (G2dGlyph g : _glyphs) {
            if (g._scale != s) continue;
            WorldRect r = null;
            try {
                r = g.getBounds();
            } catch (RuntimeException e) {
                System.out.println("Viewport: no bounds for " + g + ": " + e);
            }
            if (r == null) continue;
            s.getAxis(0).addLimits(r.w, r.e);
            s.getAxis(1).addLimits(r.s, r.n);
        }
    }

    /** Sets the limits of scale s from the data again (all viewports of the plot panel when in one). */
    public void resetDataLimits(Scale s) {
        G2dPanel p = getPanel();
        if (p != null) {
            p._zoomed = false;
            p.resetDataLimits();
            return;
        }
        if (s == null) s = _scale;
        s.getAxis(0).resetLimits();
        s.getAxis(1).resetLimits();
        gatherLimits(s);
        s.getAxis(0).applyDataLimits();
        s.getAxis(1).applyDataLimits();
    }

    /** An image the size of the viewport drawn over the glyphs; callers draw into it and repaint. */
    public java.awt.Graphics getBufferedGraphics() {
        int w = Math.max(1, getWidth()), h = Math.max(1, getHeight());
        if (_buffer == null || _buffer.getWidth() != w || _buffer.getHeight() != h) {
            BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            if (_buffer != null) b.getGraphics().drawImage(_buffer, 0, 0, null);
            _buffer = b;
        }
        return _buffer.getGraphics();
    }

    /** A plot has no map labels (the map's viewport draws the labels its glyphs hand on). */
    public void addMapLabelItem(hec.map.MapLabelItem item) { }

    protected void paintComponent(Graphics g) {
        int w = getWidth(), h = getHeight();
        _scale.setDeviceRect(0, 0, w, h);
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, w, h);
        }
        if (_drawGrid) drawGrid(g, w, h);
        Graphics2D g2 = (Graphics2D) g.create();
        g2.clipRect(0, 0, w, h);
        g2.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
        for (G2dGlyph glyph : _glyphs) {
            try {
                glyph.draw(g2);
            } catch (RuntimeException e) {
                System.out.println("Viewport: glyph " + glyph + " failed to draw: " + e);
            }
        }
        g2.dispose();
        if (_buffer != null) g.drawImage(_buffer, 0, 0, null);
        if (_dragX0 >= 0) {
            g.setColor(Color.darkGray);
            g.drawRect(Math.min(_dragX0, _dragX1), Math.min(_dragY0, _dragY1),
                Math.abs(_dragX1 - _dragX0), Math.abs(_dragY1 - _dragY0));
        }
    }

    void drawGrid(Graphics g, int w, int h) {
        g.setColor(new Color(225, 225, 225));
        Axis ax = _scale.getAxis(0), ay = _scale.getAxis(1);
        for (double t : ax.getTics()) {
            int x = _scale.e2x(t);
            g.drawLine(x, 0, x, h);
        }
        for (double t : ay.getTics()) {
            int y = _scale.n2y(t);
            g.drawLine(0, y, w, y);
        }
    }
}
