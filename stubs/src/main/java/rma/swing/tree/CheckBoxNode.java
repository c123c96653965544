/*
 * Stand-in for the host framework class rma.swing.tree.CheckBoxNode, written from the program's callers.
 */
package rma.swing.tree;

public interface CheckBoxNode {
}
