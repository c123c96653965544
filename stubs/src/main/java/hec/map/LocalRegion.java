/*
 * Stand-in for the host framework class hec.map.LocalRegion, written from the program's callers.
 */
package hec.map;

public class LocalRegion {
    public java.util.Vector pts;
    public LocalRegion() { }
}
