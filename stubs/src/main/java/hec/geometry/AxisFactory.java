/*
 * Stand-in for the host framework class hec.geometry.AxisFactory, written from the program's callers.
 */
package hec.geometry;

public class AxisFactory {
    public static hec.geometry.Axis createAxis(int a0, String a1) { return null; }
}
