/*
 * Stand-in for the host framework class rma.swing.RmaJLabel, written from the program's callers.
 */
package rma.swing;

public class RmaJLabel extends javax.swing.JLabel {
    public RmaJLabel() { }
}
