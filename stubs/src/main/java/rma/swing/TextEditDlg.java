/*
 * Stand-in for the host framework class rma.swing.TextEditDlg, written from the program's callers.
 */
package rma.swing;

public class TextEditDlg {
    public String getText() { return null; }
    public boolean isCanceled() { return false; }
    public void setDescriptionLabel(String a0) { }
    public void setText(String a0) { }
    public void setVisible(boolean a0) { }
}
