/*
 * Stand-in for the host framework class rma.swing.RmaJTextField, written from the program's callers.
 */
package rma.swing;

public class RmaJTextField extends javax.swing.JTextField {
    public RmaJTextField() { }
    public RmaJTextField(javax.swing.text.Document a0, String a1, int a2) { super(a0, a1, a2); }
    public static boolean isCursorKey(int a0) { return false; }
    public void setText(Object a0) { }
}
