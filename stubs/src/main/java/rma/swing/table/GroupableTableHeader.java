/*
 * Stand-in for the host framework class rma.swing.table.GroupableTableHeader, written from the program's callers.
 */
package rma.swing.table;

public class GroupableTableHeader extends javax.swing.table.JTableHeader {
    public GroupableTableHeader() { }
    public GroupableTableHeader(javax.swing.table.TableColumnModel a0) { }
    public void addColumnGroup(rma.swing.table.ColumnGroup a0) { }
}
