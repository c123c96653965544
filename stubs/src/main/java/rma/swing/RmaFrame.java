/*
 * Stand-in for the host framework class rma.swing.RmaFrame, written from the program's callers.
 */
package rma.swing;

public class RmaFrame {
}
