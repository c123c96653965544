/*
 * Stand-in for the host framework class rma.swing.table.AbstractRmaTableModel, written from the program's callers.
 */
package rma.swing.table;

public class AbstractRmaTableModel extends javax.swing.table.AbstractTableModel {
    public String[] m_columnNames;
    public AbstractRmaTableModel() { }
    public int getRowCount() { return 0; }
    public Object getValueAt(int a0, int a1) { return null; }
    public boolean isCellEditable(int a0, int a1) { return false; }
    public void setValueAt(Object a0, int a1, int a2) { }
    public int getColumnCount() { return 0; }
}
