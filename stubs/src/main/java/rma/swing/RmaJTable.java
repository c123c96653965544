/*
 * Stand-in for the host framework class rma.swing.RmaJTable, written from the program's callers.
 */
package rma.swing;

public class RmaJTable extends javax.swing.JTable implements java.awt.event.ActionListener {
    public RmaJTable() { }
    public RmaJTable(Object a0) { }
    public RmaJTable(Object a0, Object a1) { }
    public RmaJTable(Object a0, String[] a1) { }
    public RmaJTable(Object a0, java.util.Vector a1, java.util.Vector a2) { }
    protected javax.swing.table.JTableHeader createDefaultTableHeader() { return null; }
    public void actionPerformed(java.awt.event.ActionEvent a0) { }
    public void addCellEditorListener(Object a0) { }
    public void appendRow() { }
    public void appendRow(java.util.Vector a0) { }
    public void appendRows(int a0) { }
    public void clearCells() { }
    public void clearColors() { }
    public void clearRowBackgrounds() { }
    public void commitEdit(boolean a0) { }
    public void deleteCells() { }
    public void exportData() { }
    public Object getCell(int a0, int a1) { return null; }
    public java.util.Vector getCells() { return null; }
    public rma.swing.table.CellLocation getLastSelectedCell() { return null; }
    public int getNumRows() { return 0; }
    public rma.swing.table.TablePrintManager getPrintManager() { return null; }
    public javax.swing.JScrollPane getScrollPane() { return null; }
    public void printData() { }
    public void removeCellEditorListener(rma.swing.RmaJDialog a0) { }
    public void setAddRemoveEnabled(boolean a0) { }
    public void setAllColumnsEnabled(boolean a0) { }
    public void setCell(Object a0, int a1, int a2) { }
    public void setCellBackground(int a0, int a1, java.awt.Color a2) { }
    public void setCellEnabled(boolean a0, int a1, int a2) { }
    public void setCellRenderer() { }
    public void setCheckBoxCellEditor(int a0) { }
    public void setColumnBackground(int a0, java.awt.Color a1) { }
    public void setColumnEnabled(boolean a0, int a1) { }
    public void setColumnLabels(String[] a0) { }
    public void setColumnVisible(int a0, boolean a1, int a2) { }
    public void setColumnWidth(int a0, int a1) { }
    public void setColumnWidths(int[] a0) { }
    public void setComboBoxEditor(int a0, Object a1) { }
    public void setDateCellEditor(int a0, String a1) { }
    public void setDoubleCellEditor() { }
    public void setDoubleCellEditor(int a0) { }
    public void setDoubleCellEditor(int a0, boolean a1) { }
    public String[] getColumnLabels() { return null; }
    public void addTableChangeListener(rma.swing.event.TableChangeListener a0) { }
    public void setDoubleCellEditor(int a0, int a1) { }
    public void setDoubleCellEditor(int a0, int a1, boolean a2) { }
    public void setEditable(boolean a0) { }
    public void setHorizontalAlignment(int a0) { }
    public void setHorizontalAlignment(int a0, int a1) { }
    public void setIsEditable(boolean a0) { }
    public void setMlHeaderRenderer() { }
    public void setNumColumns(int a0) { }
    public void setNumRows(int a0) { }
    public void setPopupMenu(javax.swing.JPopupMenu a0) { }
    public void setPopupMenuEnabled(boolean a0) { }
    public void setPrecision(int a0) { }
    public void setPrintOtherInfo(rma.swing.print.PageText a0) { }
    public void setPrintTitle(rma.swing.print.PageText a0) { }
    public void setRow(int a0, java.util.Vector a1) { }
    public void setRowBackground(int a0, java.awt.Color a1) { }
    public void setRowEnabled(boolean a0, int a1) { }
    public void setUnitsHeaderRenderer() { }
    public void updateSelection(int a0, int a1, boolean a2, boolean a3) { }
}
