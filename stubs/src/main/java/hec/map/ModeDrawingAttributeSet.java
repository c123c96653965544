/*
 * Stand-in for the host framework class hec.map.ModeDrawingAttributeSet, written from the program's callers.
 */
package hec.map;

public class ModeDrawingAttributeSet {
    public static hec.map.ModeDrawingAttributeSet getModeAttributeSet(String a0) { return null; }
    public Object getModelAttributeSet(String a0) { return null; }
}
