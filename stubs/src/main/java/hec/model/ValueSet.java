/*
 * Stand-in for the host framework class hec.model.ValueSet, written from the program's callers.
 */
package hec.model;

/** One ordinate of paired data: an x value and its y value per curve. */
public class ValueSet implements java.io.Serializable {
    public double xval;
    public double[] yval;
    public ValueSet() { }
    public ValueSet(double x, double[] y) { xval = x; yval = y; }
}
