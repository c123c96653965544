/*
 * Stand-in for the host framework class rma.swing.RmaJIntegerField, written from the program's callers.
 */
package rma.swing;

public class RmaJIntegerField extends rma.swing.RmaJTextField {
    public RmaJIntegerField() { }
}
