/*
 * Stand-in for the host framework class hec.gfx2d.SimpleArray, written from the program's callers.
 */
package hec.gfx2d;

public class SimpleArray {
    public String xunits;
    public String yunits;
    public void setData(double[] a0, double[] a1) { }
    public void setXAxisType(int a0) { }
}
