/*
 * Stand-in for the host framework class hec.map.ModelDrawingAttributeSet, written from the program's callers.
 */
package hec.map;

public class ModelDrawingAttributeSet {
    public void addAttributeChangedListener(hec.map.ManagerGlyphSelection a0) { }
    public String getName() { return null; }
    public boolean isShown() { return false; }
    public void setAttribute(String a0, boolean a1) { }
}
