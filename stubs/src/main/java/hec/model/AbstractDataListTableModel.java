/*
 * Stand-in for the host framework class hec.model.AbstractDataListTableModel, written from the program's callers.
 */
package hec.model;

public abstract class AbstractDataListTableModel extends javax.swing.table.AbstractTableModel {
    public String[] m_columnNames;
    public hec.model.CommonDataList m_dataList;
    public java.util.Vector m_objects;
    public java.util.Vector m_tempObjects;
    public AbstractDataListTableModel() { }
    public int getRowCount() { return m_objects == null ? 0 : m_objects.size(); }
    public int getColumnCount() { return m_columnNames == null ? 0 : m_columnNames.length; }
    public String getColumnName(int col) { return m_columnNames[col]; }
}
