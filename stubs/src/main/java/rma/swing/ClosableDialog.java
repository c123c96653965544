/*
 * Stand-in for the host framework class rma.swing.ClosableDialog, written from the program's callers.
 */
package rma.swing;

public class ClosableDialog extends rma.swing.RmaJDialog {
    /** Closes the dialog; the default hides it. */
    public void closeDialog() { setVisible(false); }
}
