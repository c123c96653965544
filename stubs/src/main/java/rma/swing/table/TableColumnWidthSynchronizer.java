/*
 * Stand-in for the host framework class rma.swing.table.TableColumnWidthSynchronizer, written from the program's callers.
 */
package rma.swing.table;

/** Gives the same column of the other table the width a column of one table was given. */
public class TableColumnWidthSynchronizer implements java.beans.PropertyChangeListener {
    private rma.swing.RmaJTable _a, _b;
    private boolean _busy;
    public TableColumnWidthSynchronizer() { }
    public TableColumnWidthSynchronizer(rma.swing.RmaJTable a, rma.swing.RmaJTable b) { _a = a; _b = b; }
    public void propertyChange(java.beans.PropertyChangeEvent e) {
        if (_busy || _a == null || _b == null || !"width".equals(e.getPropertyName())) return;
        javax.swing.table.TableColumn src = (javax.swing.table.TableColumn) e.getSource();
        _busy = true;
        try {
            for (rma.swing.RmaJTable t : new rma.swing.RmaJTable[] { _a, _b }) {
                javax.swing.table.TableColumnModel m = t.getColumnModel();
                for (int i = 0; i < m.getColumnCount(); i++)
                    if (m.getColumn(i) != src && m.getColumn(i).getModelIndex() == src.getModelIndex()) m.getColumn(i).setPreferredWidth(src.getWidth());
            }
        } finally { _busy = false; }
    }
}
