/*
 * Stand-in for the host framework class hec.model.PairedValues, written from the program's callers.
 */
package hec.model;

import java.util.ArrayList;
import java.util.List;

/** x-y pairs kept in the order they were added. */
public class PairedValues implements java.io.Serializable {
    private final List<double[]> _pairs = new ArrayList<>();
    public PairedValues() { }
    public void addPair(Double x, Double y) {
        _pairs.add(new double[] { x == null ? Double.NEGATIVE_INFINITY : x, y == null ? Double.NEGATIVE_INFINITY : y });
    }
    public void clearValues() { _pairs.clear(); }
    public double[] getXArray() {
        double[] a = new double[_pairs.size()];
        for (int i = 0; i < a.length; i++) a[i] = _pairs.get(i)[0];
        return a;
    }
    public double[] getYArray() {
        double[] a = new double[_pairs.size()];
        for (int i = 0; i < a.length; i++) a[i] = _pairs.get(i)[1];
        return a;
    }
    public double getXValue(int i) { return _pairs.get(i)[0]; }
    public double getYValue(int i) { return _pairs.get(i)[1]; }
    public int size() { return _pairs.size(); }
}
