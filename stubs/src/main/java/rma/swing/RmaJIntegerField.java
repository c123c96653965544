/*
 * Stand-in for the host framework class rma.swing.RmaJIntegerField, written from the program's callers.
 */
package rma.swing;

/** A text field for a whole number: only digits and a sign can be typed. */
public class RmaJIntegerField extends rma.swing.RmaJTextField {
    public RmaJIntegerField() {
        super();
        setColumns(4);
        setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        ((javax.swing.text.AbstractDocument) getDocument()).setDocumentFilter(new RmaJDecimalField.NumberFilter("0123456789-+"));
    }
}
