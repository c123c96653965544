/*
 * Stand-in for the host framework class hec.event.DataListListener, written from the program's callers.
 */
package hec.event;

/** Hears of objects added to or removed from a data list it was added to. */
public interface DataListListener {
    void dataListChanged(DataListEvent event);
}
