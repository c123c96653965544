/*
 * Stand-in for the host framework class hec.map.MapLabelItem, written from the program's callers.
 */
package hec.map;

/**
 * A text label a glyph hands to the map viewport: drawn at (x, y) in its font and colour.
 * The label position (0 = right of the point, 1 above, 2 left, 3 below) and offset move it
 * away from the point. Priority and the remaining arguments are kept for the caller only.
 */
public class MapLabelItem {
    public String text;
    public int x, y;
    public float priority;
    public java.awt.Font font;
    public java.awt.Color color;
    public java.awt.Graphics graphics;

    public MapLabelItem() { }
    public MapLabelItem(String text, int x, int y, float priority, Object font, java.awt.Color color, Object parent, java.awt.Graphics g) {
        this(text, x, y, priority, font instanceof java.awt.Font ? (java.awt.Font) font : null, color, parent, g);
    }
    public MapLabelItem(String text, int x, int y, float priority, java.awt.Font font, java.awt.Color color, Object parent, java.awt.Graphics g) {
        this.text = text; this.x = x; this.y = y; this.priority = priority;
        this.font = font; this.color = color; this.graphics = g;
    }
    public MapLabelItem(String text, int x, int y, int position, int offset, float priority, Object font, java.awt.Color color, Object parent, boolean boxed, java.awt.Graphics g) {
        this(text, x, y, priority, font, color, parent, g);
        switch (position) {
            case 1: this.y -= offset; break;
            case 2: this.x -= offset + textWidth(); break;
            case 3: this.y += offset + 10; break;
            default: this.x += offset; break;
        }
    }

    int textWidth() {
        if (graphics == null || text == null) return 0;
        return graphics.getFontMetrics(font != null ? font : graphics.getFont()).stringWidth(text);
    }

    public void draw(java.awt.Graphics g) {
        if (text == null || g == null) return;
        java.awt.Font old = g.getFont();
        if (font != null) g.setFont(font);
        g.setColor(color != null ? color : java.awt.Color.black);
        g.drawString(text, x, y);
        g.setFont(old);
    }
}
