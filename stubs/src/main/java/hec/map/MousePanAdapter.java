/*
 * Stand-in for the host framework class hec.map.MousePanAdapter, written from the program's callers.
 */
package hec.map;

public class MousePanAdapter {
    public static hec.map.ButtonGifStrings buildDefaultButtonGifStrings() { return null; }
}
