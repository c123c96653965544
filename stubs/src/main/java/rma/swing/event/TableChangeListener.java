/*
 * Stand-in for the host framework class rma.swing.event.TableChangeListener, written from the program's callers.
 */
package rma.swing.event;

public interface TableChangeListener {
}
