/*
 * Stand-in for the host framework class rma.swing.MlLabel, written from the program's callers.
 */
package rma.swing;

public class MlLabel extends javax.swing.JLabel {
    public MlLabel() { }
    public MlLabel(String a0) { }
}
