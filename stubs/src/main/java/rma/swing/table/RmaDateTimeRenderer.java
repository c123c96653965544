/*
 * Stand-in for the host framework class rma.swing.table.RmaDateTimeRenderer, written from the program's callers.
 */
package rma.swing.table;

public class RmaDateTimeRenderer {
    public RmaDateTimeRenderer() { }
    public RmaDateTimeRenderer(int a0) { }
    public java.awt.Component getTableCellRendererComponent(javax.swing.JTable a0, Object a1, boolean a2, boolean a3, int a4, int a5) { return null; }
}
