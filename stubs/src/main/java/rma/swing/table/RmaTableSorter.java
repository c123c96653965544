/*
 * Stand-in for the host framework class rma.swing.table.RmaTableSorter, written from the program's callers.
 */
package rma.swing.table;

/** A table model over an RmaTableModel, showing its rows and names. */
public class RmaTableSorter extends javax.swing.table.DefaultTableModel {
    private RmaTableModel _model;
    public RmaTableSorter() { }
    public RmaTableSorter(RmaTableModel model) {
        _model = model;
        model.addTableModelListener(e -> fireTableChanged(new javax.swing.event.TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType())));
    }
    public int getRowCount() { return _model == null ? super.getRowCount() : _model.getRowCount(); }
    public int getColumnCount() { return _model == null ? super.getColumnCount() : _model.getColumnCount(); }
    public String getColumnName(int c) { return _model == null ? super.getColumnName(c) : _model.getColumnName(c); }
    public Object getValueAt(int r, int c) { return _model == null ? super.getValueAt(r, c) : _model.getValueAt(r, c); }
    public void setValueAt(Object v, int r, int c) { if (_model == null) super.setValueAt(v, r, c); else _model.setValueAt(v, r, c); }
    public boolean isCellEditable(int r, int c) { return _model == null ? super.isCellEditable(r, c) : _model.isCellEditable(r, c); }
}
