/*
 * Stand-in for the host framework class hec.data.ParamDouble, written from the program's callers.
 */
package hec.data;

public class ParamDouble {
    public ParamDouble() { }
    public ParamDouble(double a0, int a1) { }
    public ParamDouble(double a0, int a1, int a2) { }
    public ParamDouble(double a0, int a1, int a2, int a3) { }
    public ParamDouble(double[] a0, int a1, int a2, int a3) { }
    public int getParameterId() { return 0; }
    public double getValue() { return 0; }
    public void setParameterId(int a0) { }
    public void setPrecision(int a0) { }
    public void setUnitSystem(int a0) { }
    public void setValue(double a0) { }
}
