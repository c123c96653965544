/*
 * Stand-in for the host framework class hec.map.LocalRegion, written from the program's callers.
 */
package hec.map;

/** A pixel polygon: pts holds LocalPt vertices. */
public class LocalRegion {
    public java.util.Vector pts = new java.util.Vector();
    public LocalRegion() { }
}
