/*
 * Stand-in for the host framework class rma.swing.table.AccessTable, written from the program's callers.
 */
package rma.swing.table;

/** An RmaJTable for list-like data entry (rows appended as they are typed). */
public class AccessTable extends rma.swing.RmaJTable {
    public AccessTable() { super(); }
    public AccessTable(Object owner) { super(owner); }
}
