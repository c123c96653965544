/*
 * Stand-in for the host framework class rma.swing.table.RmaCellEditor, written from the program's callers.
 */
package rma.swing.table;

public class RmaCellEditor extends javax.swing.DefaultCellEditor {
    public RmaCellEditor(rma.swing.RmaJIntegerField a0) { super(a0); }
}
