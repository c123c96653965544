/*
 * Stand-in for the host framework class rma.swing.table.RmaDateTimeRenderer, written from the program's callers.
 */
package rma.swing.table;

/** Renders dates and times (a HecTime, or the first times of a HecTimeArray) as text. */
public class RmaDateTimeRenderer extends javax.swing.table.DefaultTableCellRenderer {
    private int _style;
    public RmaDateTimeRenderer() { }
    public RmaDateTimeRenderer(int style) { _style = style; }
    public java.awt.Component getTableCellRendererComponent(javax.swing.JTable t, Object v, boolean sel, boolean foc, int r, int c) {
        return super.getTableCellRendererComponent(t, v, sel, foc, r, c);
    }
}
