/*
 * Stand-in for the host framework class hec.heclib.util.doubleArrayContainer, written from the program's callers.
 *
 * Holds one array of doubles (a curve handed back by DSSManager.readPD).
 */
package hec.heclib.util;

public class doubleArrayContainer implements java.io.Serializable {
    public double[] array;
    public doubleArrayContainer() { array = new double[0]; }
    public doubleArrayContainer(double[] values) { array = values; }
}
