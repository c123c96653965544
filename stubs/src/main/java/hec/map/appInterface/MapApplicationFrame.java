/*
 * Stand-in for the host framework class hec.map.appInterface.MapApplicationFrame, written from the program's callers.
 */
package hec.map.appInterface;

/** A main window that holds a map panel (the client frame). */
public interface MapApplicationFrame {
    hec.map.MapPanel getMapPanel();
}
