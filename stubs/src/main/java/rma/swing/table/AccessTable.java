/*
 * Stand-in for the host framework class rma.swing.table.AccessTable, written from the program's callers.
 */
package rma.swing.table;

public class AccessTable extends rma.swing.RmaJTable {
    public AccessTable() { }
    public AccessTable(Object a0) { }
}
