/*
 * Stand-in for the host framework class hec.model.PairedValuesExt, written from the program's callers.
 */
package hec.model;

public class PairedValuesExt {
    public PairedValuesExt() { }
    public void addPair(Double a0, double[] a1) { }
    public void clearValues() { }
    public java.util.List getDataVector() { return null; }
    public int getNumberCurves() { return 0; }
    public double[] getXArray() { return null; }
    public double getXValue(int a0) { return 0; }
    public double[] getYArray() { return null; }
    public double[] getYArray(int a0) { return null; }
    public double[][] getYData() { return null; }
    public double getYValue(int a0, int a1) { return 0; }
    public void insertCurve(int a0, double a1) { }
    public void removeCurve(int a0) { }
    public int size() { return 0; }
}
