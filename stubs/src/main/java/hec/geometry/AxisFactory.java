/*
 * Stand-in for the host framework class hec.geometry.AxisFactory, written from the program's callers.
 */
package hec.geometry;

/** Makes an axis of a type: 1 is a time axis (TSAxis), anything else a linear axis. */
public class AxisFactory {
    public static hec.geometry.Axis createAxis(int type, String label) {
        return type == 1 ? new TSAxis(label) : new Axis(label);
    }
}
