/*
 * Stand-in for the host framework class rma.swing.RmaJFrame, written from the program's callers.
 */
package rma.swing;

public class RmaJFrame extends javax.swing.JFrame {
    public RmaJFrame() { }
    public RmaJFrame(String a0) { }
    public void addNotify() { }
    public void setVisible(boolean a0) { }
    public static java.util.Vector getOpenWindows() { return null; }
    public static void setDefaultIconImage(java.awt.Image a0) { }
    public static void setDisplayScale(int a0, double a1) { }
    public void registerEnterKey(boolean a0) { }
    public void registerEscapeKey(boolean a0) { }
    public void setLocation() { }
    public void setMeasurementUnits(String a0) { }
    public void updateDisplayScale(javax.swing.JScrollPane a0) { }
    public void updateUnitSystem(javax.swing.JComponent a0) { }
}
