/*
 * Stand-in for the host framework class hec.watershed.client.WatershedDisplayMode, written from the program's callers.
 */
package hec.watershed.client;

public interface WatershedDisplayMode {
    default boolean objectPopupMenu(hec.lang.NamedType a0, hec.map.LocalPt a1) { return false; }
}
