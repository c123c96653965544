/*
 * Stand-in for the host framework class hec.geometry.Scale, written from the program's callers.
 */
package hec.geometry;

public class Scale {
    public Scale() { }
    public Scale(String a0) { }
    public int e2x(double a0) { return 0; }
    public hec.geometry.Axis getAxis(int a0) { return null; }
    public String getName() { return null; }
    public int n2y(double a0) { return 0; }
    public void setAxis(hec.geometry.Axis a0, int a1) { }
    public void setDataUnitSystem(int a0) { }
    public void setParameterId(int a0, int a1) { }
}
