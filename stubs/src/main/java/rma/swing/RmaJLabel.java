/*
 * Stand-in for the host framework class rma.swing.RmaJLabel, written from the program's callers.
 */
package rma.swing;

public class RmaJLabel extends javax.swing.JLabel {
    public RmaJLabel() { }

    /** "%S" in the text shows the units of the number field this label is for. */
    public String getText() {
        String t = super.getText();
        java.awt.Component c = getLabelFor();
        if (t != null && t.contains("%S") && c instanceof RmaJDecimalField && ((RmaJDecimalField) c)._units != null)
            return t.replace("%S", ((RmaJDecimalField) c)._units);
        return t;
    }
}
