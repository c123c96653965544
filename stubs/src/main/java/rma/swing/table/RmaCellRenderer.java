/*
 * Stand-in for the host framework class rma.swing.table.RmaCellRenderer, written from the program's callers.
 */
package rma.swing.table;

import hec.data.ParamDouble;

/** A cell renderer that shows ParamDouble values in their display scale and numbers to the right. */
public class RmaCellRenderer extends javax.swing.table.DefaultTableCellRenderer {
    public Object _unitSystem = Integer.valueOf(rma.swing.RmaJDialog.getUnitSystem());
    public RmaCellRenderer() { }
    protected void setValue(Object value) {
        if (value instanceof ParamDouble) setText(((ParamDouble) value).toDisplayString());
        else if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            setText(rma.util.RMAConst.isValidValue(d) ? String.format("%.2f", d) : "");
        } else super.setValue(value);
        setHorizontalAlignment(value instanceof Number || value instanceof ParamDouble ? RIGHT : LEFT);
    }
}
