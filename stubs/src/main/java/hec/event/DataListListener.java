/*
 * Stand-in for the host framework class hec.event.DataListListener, written from the program's callers.
 */
package hec.event;

public interface DataListListener {
}
