/*
 * Stand-in for the host framework class rma.swing.table.CellLocation, written from the program's callers.
 */
package rma.swing.table;

public class CellLocation {
    public int getRow() { return 0; }
}
