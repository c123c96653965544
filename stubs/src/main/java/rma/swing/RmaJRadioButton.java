/*
 * Stand-in for the host framework class rma.swing.RmaJRadioButton, written from the program's callers.
 */
package rma.swing;

public class RmaJRadioButton extends javax.swing.JRadioButton {
    public RmaJRadioButton() { }
    public RmaJRadioButton(String text) { super(text); }
}
