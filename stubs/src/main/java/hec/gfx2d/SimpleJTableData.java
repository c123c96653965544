/*
 * Stand-in for the host framework class hec.gfx2d.SimpleJTableData, written from the program's callers.
 */
package hec.gfx2d;

import javax.swing.table.TableModel;

/**
 * One curve read from two columns of a table (from the start row on): setData reads the cells
 * through parseValue (numbers, or HecTime text on a time x axis); rows with a blank or
 * non-number cell are left out.
 */
public class SimpleJTableData extends SimpleArray {
    protected int _startRow;
    protected boolean _reversedPairedData;
    /** Units of the x and y columns when the table knows them (ParamDoubleTableModel), else null. */
    String _xColumnUnits, _yColumnUnits;

    public SimpleJTableData() { }

    /** Whether paired data made from this curve would hold y as x (kept for the caller). */
    public void addToPairedDataContainerReveresed(boolean b) { _reversedPairedData = b; }
    public void clearData() {
        setData((double[]) null, (double[]) null);
    }
    public void setStartRow(int row) { _startRow = Math.max(0, row); }

    public void setData(rma.swing.RmaJTable tbl, int xCol, int yCol) {
        clearData();
        _xColumnUnits = _yColumnUnits = null;
        if (tbl == null || xCol < 0 || yCol < 0) return;
        TableModel m = tbl.getModel();
        if (m == null || xCol >= m.getColumnCount() || yCol >= m.getColumnCount()) return;
        int rows = m.getRowCount();
        double[] x = new double[Math.max(0, rows - _startRow)], y = new double[x.length];
        int n = 0;
        for (int r = _startRow; r < rows; r++) {
            double xv = parseValue(m.getValueAt(r, xCol), _xAxisType);
            double yv = parseValue(m.getValueAt(r, yCol), 0);
            if (!isValid(xv) || !isValid(yv)) continue;
            x[n] = xv;
            y[n] = yv;
            n++;
        }
        setData(java.util.Arrays.copyOf(x, n), java.util.Arrays.copyOf(y, n));
        if (m instanceof hec.model.ParamDoubleTableModel) {
            _xColumnUnits = unitsOf((hec.model.ParamDoubleTableModel) m, xCol);
            _yColumnUnits = unitsOf((hec.model.ParamDoubleTableModel) m, yCol);
        }
    }

    static String unitsOf(hec.model.ParamDoubleTableModel m, int col) {
        try {
            int paramId = m.getColumnParameter(col);
            if (paramId < 0) return null;
            int unitSystem = m.getUnitSystem();
            return hec.data.Parameter.getUnitsStringForSystem(paramId, unitSystem);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The cell as a number: axis type 1 reads HecTime text (minutes); blanks give -infinity. */
    protected double parseValue(Object obj, int axisType) {
        if (obj == null) return Double.NEGATIVE_INFINITY;
        if (obj instanceof Number) return ((Number) obj).doubleValue();
        // as the table shows it: a currency value times its display scale (the axis says "$1,000")
        if (obj instanceof hec.data.ParamDouble) return ((hec.data.ParamDouble) obj).getValue() * rma.swing.RmaJDialog.getDisplayScale(((hec.data.ParamDouble) obj).getParameterId());
        String s = obj.toString().trim();
        if (s.isEmpty()) return Double.NEGATIVE_INFINITY;
        if (axisType == 1) {
            hec.heclib.util.HecTime t = new hec.heclib.util.HecTime(s);
            return t.isDefined() ? t.value() : Double.NEGATIVE_INFINITY;
        }
        try {
            return Double.parseDouble(s.replace(",", ""));
        } catch (NumberFormatException e) {
            return Double.NEGATIVE_INFINITY;
        }
    }

    /** "Stage (ft)" gives "Stage": drops a trailing bracketed part and joins lines. */
    public String stripUnitsFromLabel(String label) {
        if (label == null) return null;
        String s = label.replace('\n', ' ').trim();
        if (s.endsWith(")")) {
            int i = s.lastIndexOf('(');
            if (i > 0) s = s.substring(0, i).trim();
        }
        return s;
    }
}
