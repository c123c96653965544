/*
 * Stand-in for the host framework class rma.swing.table.TablePrintManager, written from the program's callers.
 */
package rma.swing.table;

public class TablePrintManager {
    public TablePrintManager() { }
    public TablePrintManager(rma.swing.RmaJTable a0) { }
    public rma.swing.table.PrintProperties getPrintProperties() { return null; }
    public void printData() { }
    public void printData(boolean a0) { }
    public void setPrintProperties(Object a0) { }
    public void setTable(rma.swing.RmaJTable a0) { }
}
