/*
 * Stand-in for the host framework class rma.swing.table.RmaTableSorter, written from the program's callers.
 */
package rma.swing.table;

public class RmaTableSorter extends javax.swing.table.DefaultTableModel {
    public RmaTableSorter() { }
    public RmaTableSorter(rma.swing.table.RmaTableModel a0) { }
}
