/*
 * Stand-in for the host framework class rma.swing.RmaJDecimalField, written from the program's callers.
 */
package rma.swing;

public class RmaJDecimalField extends rma.swing.RmaJTextField {
    public RmaJDecimalField() { }
    public Double getTextAsDbl() { return null; }
    public double getValue() { return 0; }
    public void setValue(Object a0) { }
    public void setPrecision(int a0) { }
}
