/*
 * Stand-in for the host framework class hec.model.PairedValues, written from the program's callers.
 */
package hec.model;

public class PairedValues {
    public PairedValues() { }
    public void addPair(Double a0, Double a1) { }
    public void clearValues() { }
    public double[] getXArray() { return null; }
    public double getXValue(int a0) { return 0; }
    public double[] getYArray() { return null; }
    public double getYValue(int a0) { return 0; }
    public int size() { return 0; }
}
