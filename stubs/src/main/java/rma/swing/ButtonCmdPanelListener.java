/*
 * Stand-in for the host framework class rma.swing.ButtonCmdPanelListener, written from the program's callers.
 */
package rma.swing;

public interface ButtonCmdPanelListener {
}
