/*
 * Stand-in for the host framework class hec.heclib.util.doubleArrayContainer, written from the program's callers.
 */
package hec.heclib.util;

public class doubleArrayContainer {
    public double[] array;
    public doubleArrayContainer() { }
}
