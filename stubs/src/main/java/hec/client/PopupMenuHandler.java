/*
 * Stand-in for the host framework class hec.client.PopupMenuHandler, written from the program's callers.
 */
package hec.client;

/** Builds the popup menu for map objects picked in a mode (one object, or several). */
public interface PopupMenuHandler {
    boolean objectPopupMenu(hec.lang.NamedType obj, hec.map.LocalPt pt);
    boolean objectPopupMenu(hec.lang.NamedType[] objs, hec.map.LocalPt pt);
}
