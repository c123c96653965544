/*
 * Stand-in for the host framework class rma.swing.event.TableChangeListener, written from the program's callers.
 */
package rma.swing.event;

/** Told by an RmaJTable whenever its model's data change. */
public interface TableChangeListener {
    void tableDataChanged(rma.swing.event.TableUpdateEvent e);
}
