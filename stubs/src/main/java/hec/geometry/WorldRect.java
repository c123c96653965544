/*
 * Stand-in for the host framework class hec.geometry.WorldRect, written from the program's callers.
 */
package hec.geometry;

/** A rectangle in world (data) coordinates: west w, east e, south s, north n. */
public class WorldRect {
    public double e;
    public double n;
    public double s;
    public double w;
    public WorldRect() { }
}
