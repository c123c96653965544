/*
 * Stand-in for the host framework class hec.map.MapLabelItem, written from the program's callers.
 */
package hec.map;

public class MapLabelItem {
    public MapLabelItem() { }
    public MapLabelItem(String a0, int a1, int a2, float a3, Object a4, java.awt.Color a5, Object a6, java.awt.Graphics a7) { }
    public MapLabelItem(String a0, int a1, int a2, float a3, java.awt.Font a4, java.awt.Color a5, Object a6, java.awt.Graphics a7) { }
    public MapLabelItem(String a0, int a1, int a2, int a3, int a4, float a5, Object a6, java.awt.Color a7, Object a8, boolean a9, java.awt.Graphics a10) { }
}
