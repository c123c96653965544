/*
 * Stand-in for the host framework class hec.map.WorldRegion, written from the program's callers.
 */
package hec.map;

public class WorldRegion {
    public java.util.Vector pts;
    public WorldRegion() { }
    public boolean contains(hec.map.WorldPt a0) { return false; }
    public void parseString(String a0) { }
}
