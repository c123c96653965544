/*
 * Stand-in for the host framework class rma.swing.table.CellLocation, written from the program's callers.
 */
package rma.swing.table;

/** A table cell: row and column. */
public class CellLocation {
    private final int _row, _col;
    public CellLocation(int row, int col) { _row = row; _col = col; }
    public int getRow() { return _row; }
    public int getColumn() { return _col; }
}
