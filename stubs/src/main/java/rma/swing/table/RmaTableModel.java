/*
 * Stand-in for the host framework class rma.swing.table.RmaTableModel, written from the program's callers.
 */
package rma.swing.table;

public class RmaTableModel extends javax.swing.table.AbstractTableModel {
    public java.util.Vector rows;
    public RmaTableModel() { }
    public RmaTableModel(Object a0, Object a1, Object a2) { }
    public RmaTableModel(String[] a0, Object[][] a1, boolean[] a2) { }
    public RmaTableModel(String[] a0, int a1, boolean[] a2, String a3) { }
    public RmaTableModel(java.util.Vector a0, java.util.Vector a1, java.util.Vector a2) { }
    public int getColumnCount() { return 0; }
    public int getRowCount() { return 0; }
    public Object getValueAt(int a0, int a1) { return null; }
    public void setColEnabled(boolean a0, int a1) { }
}
