/*
 * Stand-in for the host framework class rma.swing.event.TableUpdateEvent, written from the program's callers.
 */
package rma.swing.event;

public class TableUpdateEvent {
}
