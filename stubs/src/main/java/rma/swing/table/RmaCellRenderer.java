/*
 * Stand-in for the host framework class rma.swing.table.RmaCellRenderer, written from the program's callers.
 */
package rma.swing.table;

public class RmaCellRenderer extends javax.swing.table.DefaultTableCellRenderer {
    public Object _unitSystem;
    public RmaCellRenderer() { }
}
