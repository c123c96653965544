/*
 * Stand-in for the host framework class rma.swing.table.PrintProperties, written from the program's callers.
 */
package rma.swing.table;

/** Title and subtitle printed above a table. */
public class PrintProperties implements Cloneable {
    public String subTitle;
    public String title;
}
