/*
 * Stand-in for the host framework class rma.swing.ButtonCmdPanelListener, written from the program's callers.
 */
package rma.swing;

/** Told of a ButtonCmdPanel press; the event id is the button's flag (8 OK, 2 Apply, 4 Cancel, 1 Help). */
public interface ButtonCmdPanelListener {
    void buttonCmdActionPerformed(java.awt.event.ActionEvent e);
}
