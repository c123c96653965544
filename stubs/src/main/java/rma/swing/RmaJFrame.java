/*
 * Stand-in for the host framework class rma.swing.RmaJFrame, written from the program's callers.
 */
package rma.swing;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** A JFrame with Enter / Escape keys and the display scales it shares with RmaJDialog. */
public class RmaJFrame extends javax.swing.JFrame {
    private static final List<WeakReference<RmaJFrame>> _windows = new ArrayList<>();
    private static java.awt.Image _defaultIcon;

    public RmaJFrame() { super(); register(); }
    public RmaJFrame(String title) { super(title); register(); }

    private void register() {
        synchronized (_windows) { _windows.add(new WeakReference<>(this)); }
        if (_defaultIcon != null) setIconImage(_defaultIcon);
    }
    public void addNotify() { super.addNotify(); }
    public void setVisible(boolean visible) { super.setVisible(visible); }

    /** The frames created and not yet disposed. */
    public static java.util.Vector getOpenWindows() {
        java.util.Vector v = new java.util.Vector();
        synchronized (_windows) {
            for (java.util.Iterator<WeakReference<RmaJFrame>> it = _windows.iterator(); it.hasNext();) {
                RmaJFrame f = it.next().get();
                if (f == null) it.remove();
                else if (f.isDisplayable()) v.add(f);
            }
        }
        return v;
    }
    public static void setDefaultIconImage(java.awt.Image image) { _defaultIcon = image; }
    /** Same scales as RmaJDialog.setDisplayScale. */
    public static void setDisplayScale(int paramId, double scale) { RmaJDialog.setDisplayScale(paramId, scale); }
    public void registerEnterKey(boolean register) { RmaJDialog.registerKey(this, getRootPane(), register, java.awt.event.KeyEvent.VK_ENTER); }
    public void registerEscapeKey(boolean register) { RmaJDialog.registerKey(this, getRootPane(), register, java.awt.event.KeyEvent.VK_ESCAPE); }
    /** Centers the frame over the screen. */
    public void setLocation() { setLocationRelativeTo(null); }
    public void setMeasurementUnits(String units) { }
    public void updateDisplayScale(javax.swing.JScrollPane pane) { RmaJDialog.refresh(pane); }
    public void updateUnitSystem(javax.swing.JComponent c) { RmaJDialog.refresh(c); }
}
