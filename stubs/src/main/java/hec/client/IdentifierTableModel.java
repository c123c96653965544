/*
 * Stand-in for the host framework class hec.client.IdentifierTableModel, written from the program's callers.
 * Rows of identifiers: name, description, file.
 */
package hec.client;

import hec.io.Identifier;
import java.util.Vector;

public class IdentifierTableModel extends javax.swing.table.AbstractTableModel {
    private final Vector<Identifier> _ids = new Vector<>();
    private static final String[] COLS = { "Name", "Description", "File" };
    public IdentifierTableModel() { }
    public void setIdentifiers(java.util.List ids) {
        _ids.clear();
        for (Object o : ids) _ids.add((Identifier) o);
        fireTableDataChanged();
    }
    public hec.io.Identifier getIdentifierAt(int row) { return row < 0 || row >= _ids.size() ? null : _ids.get(row); }
    public int getRowCount() { return _ids.size(); }
    public int getColumnCount() { return COLS.length; }
    public String getColumnName(int c) { return COLS[c]; }
    public Object getValueAt(int r, int c) {
        Identifier id = _ids.get(r);
        return c == 0 ? id.getName() : c == 1 ? id.getDescription() : rma.util.RMAIO.getFileFromPath(id.getPath());
    }
}
