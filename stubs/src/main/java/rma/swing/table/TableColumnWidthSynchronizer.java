/*
 * Stand-in for the host framework class rma.swing.table.TableColumnWidthSynchronizer, written from the program's callers.
 */
package rma.swing.table;

public class TableColumnWidthSynchronizer implements java.beans.PropertyChangeListener {
    public TableColumnWidthSynchronizer() { }
    public TableColumnWidthSynchronizer(rma.swing.RmaJTable a0, rma.swing.RmaJTable a1) { }
    public void propertyChange(java.beans.PropertyChangeEvent a0) { }
}
