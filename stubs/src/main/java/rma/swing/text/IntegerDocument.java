/*
 * Stand-in for the host framework class rma.swing.text.IntegerDocument, written from the program's callers.
 */
package rma.swing.text;

/** A document that takes only digits and a sign. */
public class IntegerDocument extends javax.swing.text.PlainDocument {
    public void insertString(int offs, String s, javax.swing.text.AttributeSet a) throws javax.swing.text.BadLocationException {
        if (s == null) return;
        for (char c : s.toCharArray()) if ("0123456789-+".indexOf(c) < 0) { java.awt.Toolkit.getDefaultToolkit().beep(); return; }
        super.insertString(offs, s, a);
    }
}
