/*
 * Stand-in for the host framework class rma.swing.table.PrintProperties, written from the program's callers.
 */
package rma.swing.table;

public class PrintProperties {
    public String subTitle;
    public String title;
}
