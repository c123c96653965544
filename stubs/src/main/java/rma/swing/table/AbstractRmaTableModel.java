/*
 * Stand-in for the host framework class rma.swing.table.AbstractRmaTableModel, written from the program's callers.
 */
package rma.swing.table;

/** A table model base whose column names come from m_columnNames; rows are the subclass's. */
public class AbstractRmaTableModel extends javax.swing.table.AbstractTableModel {
    public String[] m_columnNames;
    public AbstractRmaTableModel() { }
    public int getRowCount() { return 0; }
    public Object getValueAt(int row, int col) { return null; }
    public boolean isCellEditable(int row, int col) { return false; }
    public void setValueAt(Object value, int row, int col) { }
    public int getColumnCount() { return m_columnNames == null ? 0 : m_columnNames.length; }
    public String getColumnName(int col) {
        return m_columnNames != null && col < m_columnNames.length && m_columnNames[col] != null ? m_columnNames[col] : "";
    }
    /** Called by RmaJTable.appendRow; subclasses that hold rows add one. */
    public void addRow(java.util.Vector row) { }
    public void insertRow(int index, java.util.Vector row) { }
}
