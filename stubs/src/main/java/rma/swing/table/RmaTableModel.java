/*
 * Stand-in for the host framework class rma.swing.table.RmaTableModel, written from the program's callers.
 */
package rma.swing.table;

import java.util.Vector;

/** A table model over a Vector of row Vectors, with column names and per-column edit flags. */
public class RmaTableModel extends javax.swing.table.AbstractTableModel {
    public java.util.Vector rows = new Vector();
    protected Vector columnNames = new Vector();
    protected Vector columnEditable = new Vector();

    public RmaTableModel() { }
    public RmaTableModel(Object columnNames, Object rows, Object editable) {
        this(toVector(columnNames), toVector(rows), toVector(editable));
    }
    public RmaTableModel(String[] names, Object[][] data, boolean[] editable) {
        for (int i = 0; names != null && i < names.length; i++) columnNames.add(names[i]);
        for (int r = 0; data != null && r < data.length; r++) {
            Vector row = new Vector();
            for (int c = 0; data[r] != null && c < data[r].length; c++) row.add(data[r][c]);
            rows.add(row);
        }
        for (int i = 0; editable != null && i < editable.length; i++) columnEditable.add(Boolean.valueOf(editable[i]));
    }
    public RmaTableModel(String[] names, int numRows, boolean[] editable, String fill) {
        this(names, new Object[0][0], editable);
        setNumRows(numRows);
    }
    public RmaTableModel(java.util.Vector names, java.util.Vector data, java.util.Vector editable) {
        if (names != null) columnNames.addAll(names);
        if (data != null) rows = data;
        if (editable != null) columnEditable.addAll(editable);
    }

    private static Vector toVector(Object o) {
        if (o instanceof Vector) return (Vector) o;
        Vector v = new Vector();
        if (o instanceof Object[]) for (Object e : (Object[]) o) v.add(e instanceof Object[] ? toVector(e) : e);
        else if (o instanceof boolean[]) for (boolean b : (boolean[]) o) v.add(Boolean.valueOf(b));
        return v;
    }

    public int getColumnCount() { return columnNames.size(); }
    public int getRowCount() { return rows.size(); }
    public String getColumnName(int col) {
        Object n = col < columnNames.size() ? columnNames.get(col) : null;
        return n == null ? "" : n.toString();
    }
    public Object getValueAt(int row, int col) {
        if (row < 0 || row >= rows.size()) return null;
        Vector r = (Vector) rows.get(row);
        return r != null && col >= 0 && col < r.size() ? r.get(col) : null;
    }
    public void setValueAt(Object value, int row, int col) {
        if (row < 0 || col < 0) return;
        while (rows.size() <= row) rows.add(new Vector());
        Vector r = (Vector) rows.get(row);
        if (r == null) { r = new Vector(); rows.set(row, r); }
        if (r.size() <= col) r.setSize(col + 1);
        r.set(col, value);
        fireTableCellUpdated(row, col);
    }
    public boolean isCellEditable(int row, int col) {
        if (col < columnEditable.size() && columnEditable.get(col) instanceof Boolean)
            return ((Boolean) columnEditable.get(col)).booleanValue();
        return true;
    }
    public void setColEnabled(boolean enabled, int col) {
        if (col < 0) return;
        if (columnEditable.size() <= col) columnEditable.setSize(col + 1);
        columnEditable.set(col, Boolean.valueOf(enabled));
    }

    /** Rows grow with empty rows or are cut at the end. */
    public void setNumRows(int n) {
        if (n < 0) n = 0;
        if (rows.size() == n) return;
        while (rows.size() < n) rows.add(new Vector());
        rows.setSize(n);
        fireTableDataChanged();
    }
    public void setNumColumns(int n) {
        if (n == columnNames.size()) return;
        while (columnNames.size() < n) columnNames.add("");
        columnNames.setSize(n);
        fireTableStructureChanged();
    }
    public void setColumnNames(String[] names) {
        boolean structure = names.length != columnNames.size();
        columnNames.clear();
        for (String n : names) columnNames.add(n);
        if (structure) fireTableStructureChanged();
    }
    public void addRow(Vector row) { insertRow(rows.size(), row); }
    public void insertRow(int index, Vector row) {
        rows.insertElementAt(row == null ? new Vector() : row, Math.max(0, Math.min(index, rows.size())));
        fireTableDataChanged();
    }
    public void removeRow(int index) {
        if (index < 0 || index >= rows.size()) return;
        rows.remove(index);
        fireTableDataChanged();
    }
    public Vector getDataVector() { return rows; }
}
