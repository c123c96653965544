/*
 * Stand-in for the host framework class rma.swing.RmaJTabbedPane, written from the program's callers.
 */
package rma.swing;

public class RmaJTabbedPane extends javax.swing.JTabbedPane {
    public RmaJTabbedPane() { }
}
