/*
 * Stand-in for the host framework class hec.gfx2d.G2dComponent, written from the program's callers.
 */
package hec.gfx2d;

public class G2dComponent extends javax.swing.JComponent {
}
