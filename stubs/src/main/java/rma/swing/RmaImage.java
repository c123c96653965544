/*
 * Stand-in for the host framework class rma.swing.RmaImage, written from the program's callers.
 */
package rma.swing;

public class RmaImage {
    public static javax.swing.ImageIcon getImageIcon(String a0) { return null; }
    public static java.awt.Image loadURLImage(javax.accessibility.Accessible a0, String a1) { return null; }
}
