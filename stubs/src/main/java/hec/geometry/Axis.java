/*
 * Stand-in for the host framework class hec.geometry.Axis, written from the program's callers.
 */
package hec.geometry;

public class Axis {
    public void setReversed(boolean a0) { }
}
