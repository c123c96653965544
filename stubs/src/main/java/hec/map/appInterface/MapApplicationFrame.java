/*
 * Stand-in for the host framework class hec.map.appInterface.MapApplicationFrame, written from the program's callers.
 */
package hec.map.appInterface;

public class MapApplicationFrame {
    public hec.map.MapPanel getMapPanel() { return null; }
}
