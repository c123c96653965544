/*
 * Stand-in for the host framework class hec.client.PopupMenuHandler, written from the program's callers.
 */
package hec.client;

public interface PopupMenuHandler {
}
