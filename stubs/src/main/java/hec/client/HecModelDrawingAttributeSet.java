/*
 * Stand-in for the host framework class hec.client.HecModelDrawingAttributeSet, written from the program's callers.
 */
package hec.client;

/** A model drawing attribute set with icons for its layers (none by default). */
public class HecModelDrawingAttributeSet extends hec.map.ModelDrawingAttributeSet {
    public HecModelDrawingAttributeSet() { }
    public javax.swing.Icon getIcon(String name) { return null; }

    /** A small map symbol; type 7 is a filled square (an area), other types a filled circle. */
    public static class HecSymbolIcon implements javax.swing.Icon {
        final int _type;
        public HecSymbolIcon() { this(0); }
        public HecSymbolIcon(int type) { _type = type; }
        public int getIconHeight() { return 12; }
        public int getIconWidth() { return 12; }
        public void paintIcon(java.awt.Component c, java.awt.Graphics g, int x, int y) {
            g.setColor(java.awt.Color.red);
            if (_type == 7) g.fillRect(x + 1, y + 1, 10, 10);
            else g.fillOval(x + 1, y + 1, 10, 10);
            g.setColor(java.awt.Color.black);
            if (_type == 7) g.drawRect(x + 1, y + 1, 10, 10);
            else g.drawOval(x + 1, y + 1, 10, 10);
        }
    }
}
