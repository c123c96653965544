/*
 * Stand-in for the host framework class rma.swing.RmaInsets, written from the program's callers.
 */
package rma.swing;

public class RmaInsets {
    public static final java.awt.Insets INSETS0000 = new java.awt.Insets(0, 0, 0, 0);
    public static final java.awt.Insets INSETS5500 = new java.awt.Insets(5, 5, 0, 0);
    public static final java.awt.Insets INSETS5505 = new java.awt.Insets(5, 5, 0, 5);
    public static final java.awt.Insets INSETS5550 = new java.awt.Insets(5, 5, 5, 0);
    public static final java.awt.Insets INSETS5555 = new java.awt.Insets(5, 5, 5, 5);
    public static java.awt.Insets insets(int a0, int a1, int a2, int a3) { return new java.awt.Insets(a0, a1, a2, a3); }
}
