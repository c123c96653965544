/*
 * Stand-in for the host framework class rma.swing.text.IntegerDocument, written from the program's callers.
 */
package rma.swing.text;

public class IntegerDocument extends javax.swing.text.PlainDocument {
}
