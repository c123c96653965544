/*
 * Stand-in for the host framework class rma.swing.MlLabel, written from the program's callers.
 */
package rma.swing;

/** A label whose text may hold several lines ("\n"). */
public class MlLabel extends javax.swing.JLabel {
    public MlLabel() { }
    public MlLabel(String text) { setText(text); }
    public void setText(String text) {
        if (text != null && text.contains("\n") && !text.startsWith("<html>"))
            text = "<html>" + text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</html>";
        super.setText(text);
    }
}
