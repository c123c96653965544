/*
 * Stand-in for the host framework class hec.client.HecModelDrawingAttributeSet, written from the program's callers.
 */
package hec.client;

public class HecModelDrawingAttributeSet extends hec.map.ModelDrawingAttributeSet {
    public java.util.Hashtable _attributes;
    public HecModelDrawingAttributeSet() { }
    public javax.swing.Icon getIcon(String a0) { return null; }
    public Object clone() { return null; }
    public boolean isAttributeShown(String a0) { return false; }
    public void setName(String a0) { }
    public void setShown(boolean a0) { }
    public static class HecSymbolIcon implements javax.swing.Icon {
        public HecSymbolIcon() { }
        public HecSymbolIcon(int a0) { }
        public int getIconHeight() { return 0; }
        public int getIconWidth() { return 0; }
        public void paintIcon(java.awt.Component a0, java.awt.Graphics a1, int a2, int a3) { }
    }
}
