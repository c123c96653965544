/*
 * Stand-in for the host framework class hec.watershed.client.WatershedDisplayMode, written from the program's callers.
 */
package hec.watershed.client;

/** A client mode that shows the watershed study on the map and offers popups for its objects. */
public interface WatershedDisplayMode {
    boolean objectPopupMenu(hec.lang.NamedType obj, hec.map.LocalPt pt);
}
