/*
 * Stand-in for the host framework class rma.swing.event.TableUpdateEvent, written from the program's callers.
 */
package rma.swing.event;

/** A change of an RmaJTable's data; the source is the table. */
public class TableUpdateEvent extends java.util.EventObject {
    public TableUpdateEvent(Object source) { super(source); }
}
