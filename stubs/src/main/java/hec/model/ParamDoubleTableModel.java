/*
 * Stand-in for the host framework class hec.model.ParamDoubleTableModel, written from the program's callers.
 */
package hec.model;

import java.util.List;
import java.util.Vector;

import hec.data.ParamDouble;

/**
 * A table model over `rows` (a Vector of row Vectors) whose columns carry a parameter id
 * (colParamId, or getColumnParameter): text typed into such a column is kept as a ParamDouble
 * of that parameter in the model's unit system. "%S" in a column name shows the column's units.
 */
public class ParamDoubleTableModel extends javax.swing.table.AbstractTableModel {
    public int[] colParamId;
    public java.util.Vector rows = new Vector();
    protected String[] _columnNames = new String[0];
    protected boolean[] _editable;
    private int _unitSystem = rma.swing.RmaJDialog.getUnitSystem();

    public ParamDoubleTableModel() { }
    public ParamDoubleTableModel(String[] names, int[] paramIds, boolean[] editable) {
        _columnNames = names == null ? new String[0] : names.clone();
        colParamId = paramIds;
        _editable = editable;
    }

    public int getUnitSystem() { return _unitSystem; }
    public void setUnitSystem(int unitSystem) { _unitSystem = unitSystem; fireTableDataChanged(); }

    public int getColumnParameter(int col) {
        return colParamId != null && col >= 0 && col < colParamId.length ? colParamId[col] : -1;
    }

    public int getRowCount() { return rows == null ? 0 : rows.size(); }
    public int getColumnCount() { return _columnNames.length; }
    public String getColumnName(int col) {
        String n = col >= 0 && col < _columnNames.length && _columnNames[col] != null ? _columnNames[col] : "";
        if (n.contains("%S")) n = n.replace("%S", hec.data.Parameter.getUnitsStringForSystem(getColumnParameter(col), getUnitSystem()));
        return n;
    }
    public void setColumnNames(String[] names) {
        boolean structure = names.length != _columnNames.length;
        _columnNames = names.clone();
        if (structure) fireTableStructureChanged();
    }
    public void setNumColumns(int n) {
        if (n == _columnNames.length) return;
        String[] names = new String[n];
        for (int i = 0; i < n; i++) names[i] = i < _columnNames.length ? _columnNames[i] : "";
        _columnNames = names;
        fireTableStructureChanged();
    }
    public boolean isCellEditable(int row, int col) {
        return _editable == null || col >= _editable.length || _editable[col];
    }

    public Object getValueAt(int row, int col) {
        if (row < 0 || row >= rows.size()) return null;
        List r = (List) rows.get(row);
        return r != null && col >= 0 && col < r.size() ? r.get(col) : null;
    }

    /** Text in a parameter column becomes a ParamDouble (read in the parameter's display scale). */
    public void setValueAt(Object value, int row, int col) {
        if (row < 0 || col < 0) return;
        while (rows.size() <= row) rows.add(new Vector());
        List r = (List) rows.get(row);
        if (r == null) { r = new Vector(); rows.set(row, r); }
        while (r.size() <= col) r.add(null);
        int param = getColumnParameter(col);
        if (param != -1 && value != null && !(value instanceof ParamDouble)) {
            String s = value.toString().trim();
            if (s.isEmpty()) value = null;
            else {
                double d = rma.util.RMAIO.parseDouble(s);
                if (value instanceof String && rma.util.RMAConst.isValidValue(d)) d /= rma.swing.RmaJDialog.getDisplayScale(param);
                value = new ParamDouble(d, param, getUnitSystem(), 2);
            }
        }
        r.set(col, value);
        fireTableCellUpdated(row, col);
    }

    public void setNumRows(int n) {
        if (n < 0) n = 0;
        while (rows.size() < n) rows.add(newRow());
        rows.setSize(n);
        fireTableDataChanged();
    }
    private Vector newRow() {
        Vector v = new Vector();
        v.setSize(getColumnCount());
        return v;
    }
    public void addRow(Vector row) { insertRow(rows.size(), row); }
    public void insertRow(int index, Vector row) {
        if (row == null) row = newRow();
        index = Math.max(0, Math.min(index, rows.size()));
        rows.insertElementAt(row, index);
        newRowsAdded(new javax.swing.event.TableModelEvent(this, index, index,
                javax.swing.event.TableModelEvent.ALL_COLUMNS, javax.swing.event.TableModelEvent.INSERT));
    }
    public void removeRow(int index) {
        if (index < 0 || index >= rows.size()) return;
        rows.remove(index);
        fireTableRowsDeleted(index, index);
    }
    /** Tells the listeners that the event's rows were inserted. */
    public void newRowsAdded(javax.swing.event.TableModelEvent e) { fireTableChanged(e); }
    /** Removes every row. */
    public void clearAll() {
        rows.clear();
        fireTableDataChanged();
    }
}
