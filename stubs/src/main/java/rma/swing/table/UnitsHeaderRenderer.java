/*
 * Stand-in for the host framework class rma.swing.table.UnitsHeaderRenderer, written from the program's callers.
 */
package rma.swing.table;

public class UnitsHeaderRenderer extends javax.swing.table.DefaultTableCellRenderer {
}
