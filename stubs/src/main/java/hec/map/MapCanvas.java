/*
 * Stand-in for the host framework class hec.map.MapCanvas, written from the program's callers.
 */
package hec.map;

/**
 * The drawing surface of a MapPanel (also its viewport). The panel renders all glyphs into an
 * off-screen image (getBufferedGraphics) and the canvas shows that image. Labels handed over
 * while rendering are drawn last; labels handed over at other times are drawn at once with the
 * Graphics they carry.
 */
public class MapCanvas extends hec.gfx2d.Viewport {
    final MapPanel _panel;
    java.awt.image.BufferedImage _image;
    java.util.List<MapLabelItem> _labels;

    public MapCanvas(MapPanel panel) {
        _panel = panel;
        setOpaque(true);
        setBackground(java.awt.Color.white);
    }

    public void addMapLabelItem(hec.map.MapLabelItem item) {
        if (item == null) return;
        if (_labels != null) _labels.add(item);
        else item.draw(item.graphics);
    }

    public java.awt.Graphics getBufferedGraphics() {
        if (_image == null) return getGraphics();
        return _image.getGraphics();
    }

    /** Renders every shown glyph, in list order, into the off-screen image. */
    void render(java.util.List<MapGlyph> glyphs, MapScale scale) {
        int w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) return;
        if (_image == null || _image.getWidth() != w || _image.getHeight() != h)
            _image = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = _image.createGraphics();
        g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(getBackground());
        g.fillRect(0, 0, w, h);
        _labels = new java.util.ArrayList<>();
        try {
            for (MapGlyph glyph : new java.util.ArrayList<>(glyphs)) {
                try {
                    if (!glyph.isShown()) continue;
                    glyph._paintOk = true;
                    glyph.draw(g, scale);
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }
            }
            for (MapLabelItem item : _labels) item.draw(g);
        } finally {
            _labels = null;
            g.dispose();
        }
    }

    protected void paintComponent(java.awt.Graphics g) {
        if (_image == null || _image.getWidth() != getWidth() || _image.getHeight() != getHeight())
            _panel.renderNow();
        if (_image != null) g.drawImage(_image, 0, 0, null);
        else { g.setColor(getBackground()); g.fillRect(0, 0, getWidth(), getHeight()); }
    }
}
