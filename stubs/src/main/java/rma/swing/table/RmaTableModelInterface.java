/*
 * Stand-in for the host framework class rma.swing.table.RmaTableModelInterface, written from the program's callers.
 */
package rma.swing.table;

public interface RmaTableModelInterface extends javax.swing.table.TableModel {
}
