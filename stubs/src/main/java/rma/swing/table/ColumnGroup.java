/*
 * Stand-in for the host framework class rma.swing.table.ColumnGroup, written from the program's callers.
 */
package rma.swing.table;

public class ColumnGroup {
    public ColumnGroup() { }
    public ColumnGroup(String a0) { }
    public ColumnGroup(javax.swing.table.TableCellRenderer a0, String a1) { }
    public void add(Object a0) { }
}
