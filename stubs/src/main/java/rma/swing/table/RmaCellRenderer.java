/*
 * Stand-in for the host framework class rma.swing.table.RmaCellRenderer, written from the program's callers.
 */
package rma.swing.table;

import hec.data.ParamDouble;

/** A cell renderer that shows ParamDouble values in their display scale and numbers to the right. */
public class RmaCellRenderer extends javax.swing.table.DefaultTableCellRenderer {
    public Object _unitSystem = Integer.valueOf(rma.swing.RmaJDialog.getUnitSystem());
    public RmaCellRenderer() { }
    /** Each cell starts from the table's colors: a color a caller set for one cell does not carry over. */
    public java.awt.Component getTableCellRendererComponent(javax.swing.JTable t, Object v, boolean sel, boolean foc, int r, int c) {
        setForeground(null);
        return super.getTableCellRendererComponent(t, v, sel, foc, r, c);
    }
    protected void setValue(Object value) {
        if (value instanceof ParamDouble) setText(((ParamDouble) value).toDisplayString());
        else if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            setText(rma.util.RMAConst.isValidValue(d) ? String.format("%.2f", d) : "");
        } else super.setValue(value);
        setHorizontalAlignment(value instanceof Number || value instanceof ParamDouble ? RIGHT : LEFT);
    }
}
