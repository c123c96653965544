/*
 * Stand-in for the host framework class rma.swing.print.PageText, written from the program's callers.
 */
package rma.swing.print;

public class PageText {
    public PageText() { }
    public PageText(String a0, int a1) { }
    public String getText() { return null; }
}
