/*
 * Stand-in for the host framework class hec.model.ValueSet, written from the program's callers.
 */
package hec.model;

public class ValueSet {
    public double[] xval;
    public double[] yval;
}
