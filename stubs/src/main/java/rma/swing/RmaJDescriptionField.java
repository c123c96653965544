/*
 * Stand-in for the host framework class rma.swing.RmaJDescriptionField, written from the program's callers.
 */
package rma.swing;

public class RmaJDescriptionField extends javax.swing.JTextField {
    public RmaJDescriptionField() { }
}
