/*
 * Stand-in for the host framework class hec.gfx2d.G2dComponent, written from the program's callers.
 */
package hec.gfx2d;

/** A part of a plot panel (G2dPanel places its plots as G2dComponents). */
public class G2dComponent extends javax.swing.JComponent {
}
