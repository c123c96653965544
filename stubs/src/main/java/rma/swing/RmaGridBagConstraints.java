/*
 * Stand-in for the host framework class rma.swing.RmaGridBagConstraints, written from the program's callers.
 */
package rma.swing;

public class RmaGridBagConstraints extends java.awt.GridBagConstraints {
    public RmaGridBagConstraints() { }
    public RmaGridBagConstraints(int a0, int a1, int a2, int a3, double a4, double a5, int a6, int a7, Object a8, int a9, int a10) { }
    public RmaGridBagConstraints(int a0, int a1, int a2, int a3, double a4, double a5, int a6, int a7, java.awt.Insets a8, int a9, int a10) { }
    public RmaGridBagConstraints(int a0, int a1, int a2, int a3, double a4, int a5, int a6, int a7, java.awt.Insets a8, int a9, int a10) { }
}
