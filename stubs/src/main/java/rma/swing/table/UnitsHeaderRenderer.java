/*
 * Stand-in for the host framework class rma.swing.table.UnitsHeaderRenderer, written from the program's callers.
 */
package rma.swing.table;

/**
 * A multi-line header renderer that puts the units of the column's parameter in place of "%S"
 * (or "%L"): parameter and unit system come from the table model's getColumnParameter(int) and
 * getUnitSystem() when it has them.
 */
public class UnitsHeaderRenderer extends GroupableTableHeader.MultiLineRenderer {
    public java.awt.Component getTableCellRendererComponent(javax.swing.JTable t, Object v, boolean sel, boolean foc, int r, int c) {
        if (v != null && t != null && c >= 0 && (v.toString().contains("%S") || v.toString().contains("%L"))) {
            String units = "";
            try {
                Object m = t.getModel();
                int col = t.convertColumnIndexToModel(c);
                int param = (Integer) m.getClass().getMethod("getColumnParameter", int.class).invoke(m, col);
                Object system = rma.swing.RmaJDialog.getUnitSystem();
                try { system = m.getClass().getMethod("getUnitSystem").invoke(m); } catch (NoSuchMethodException e) { }
                if (param >= 0) units = hec.data.Parameter.getUnitsStringForSystem(param, system);
            } catch (Exception e) {
                // a model without column parameters: the column's first ParamDouble names the units
                for (int row = 0; row < t.getRowCount() && units.isEmpty(); row++)
                    if (t.getValueAt(row, c) instanceof hec.data.ParamDouble) units = ((hec.data.ParamDouble) t.getValueAt(row, c)).getUnitsString();
            }
            v = v.toString().replace("%S", units).replace("%L", units);
        }
        return super.getTableCellRendererComponent(t, v, sel, foc, r, c);
    }
}
