/*
 * Stand-in for the host framework class rma.swing.table.RmaCellEditor, written from the program's callers.
 */
package rma.swing.table;

/** A cell editor over an Rma text field (e.g. an RmaJIntegerField that takes only whole numbers). */
public class RmaCellEditor extends javax.swing.DefaultCellEditor {
    public RmaCellEditor(rma.swing.RmaJIntegerField field) {
        super(field);
        setClickCountToStart(2);
        field.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.black));
    }
}
