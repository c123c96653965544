/*
 * Stand-in for the host framework class rma.swing.RmaJDialog, written from the program's callers.
 */
package rma.swing;

import java.awt.Component;
import java.awt.Container;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A JDialog with a modified flag, an editable flag that reaches its components, Enter / Escape
 * keys, and the display scales per parameter id (shared with RmaJFrame) that tables and decimal
 * fields apply to ParamDouble values.
 */
public class RmaJDialog extends javax.swing.JDialog {
    private static final Map<Integer, Double> _displayScales = new HashMap<>();
    private static int _unitSystem = hec.data.Units.ENGLISH_ID;
    private static final List<WeakReference<RmaJDialog>> _windows = new ArrayList<>();

    private boolean _modified;
    private boolean _editable = true;
    private boolean _shown;

    public RmaJDialog() { super(); register(); }
    public RmaJDialog(java.awt.Dialog owner, boolean modal) { super(owner, modal); register(); }
    public RmaJDialog(java.awt.Frame owner, String title, boolean modal) { super(owner, title, modal); register(); }
    public RmaJDialog(java.awt.Frame owner, boolean modal) { super(owner, modal); register(); }
    public RmaJDialog(javax.swing.JDialog owner, String title, boolean modal) { super(owner, title, modal); register(); }
    public RmaJDialog(javax.swing.JDialog owner, boolean modal) { super(owner, modal); register(); }
    public RmaJDialog(javax.swing.JFrame owner, String title, boolean modal) { super(owner, title, modal); register(); }
    public RmaJDialog(javax.swing.JFrame owner, boolean modal) { super(owner, modal); register(); }

    private void register() {
        synchronized (_windows) { _windows.add(new WeakReference<>(this)); }
    }

    /** The dialogs created and not yet disposed. */
    public static java.util.Vector getOpenWindows() {
        java.util.Vector v = new java.util.Vector();
        synchronized (_windows) {
            for (java.util.Iterator<WeakReference<RmaJDialog>> it = _windows.iterator(); it.hasNext();) {
                RmaJDialog d = it.next().get();
                if (d == null) it.remove();
                else if (d.isDisplayable()) v.add(d);
            }
        }
        return v;
    }

    /** The unit system values are shown in (1 English, 2 SI). */
    public static int getUnitSystem() { return _unitSystem; }

    /** Values of the parameter are shown multiplied by the scale (e.g. 0.001 for currency in $1000). */
    public static void setDisplayScale(int paramId, double scale) {
        synchronized (_displayScales) { _displayScales.put(paramId, scale); }
    }
    public static double getDisplayScale(int paramId) {
        synchronized (_displayScales) {
            Double s = _displayScales.get(paramId);
            return s == null || s.isNaN() || s.isInfinite() || s == 0 ? 1.0 : s;
        }
    }

    public boolean isEditable() { return _editable; }
    public void setEditable(boolean editable) {
        _editable = editable;
        setComponentsEditable(editable);
    }
    public boolean isModified() { return _modified; }
    public void setModified(boolean modified) { _modified = modified; }

    /** Text fields, tables, combo boxes and check boxes of the dialog follow the flag. */
    public void setComponentsEditable(boolean editable) { setComponentsEditable(getContentPane(), editable); }
    static void setComponentsEditable(Container c, boolean editable) {
        for (Component comp : c.getComponents()) {
            if (comp instanceof RmaJTable) ((RmaJTable) comp).setEditable(editable);
            else if (comp instanceof javax.swing.text.JTextComponent) {
                if (!(comp.getParent() instanceof javax.swing.JComboBox)) ((javax.swing.text.JTextComponent) comp).setEditable(editable);
            } else if (comp instanceof javax.swing.JComboBox || comp instanceof javax.swing.JToggleButton) comp.setEnabled(editable);
            if (comp instanceof Container && !(comp instanceof javax.swing.JComboBox)) setComponentsEditable((Container) comp, editable);
        }
    }

    /** Enter clicks the dialog's default button, or else its "OK" button. */
    public void registerEnterKey(boolean register) { registerKey(this, getRootPane(), register, java.awt.event.KeyEvent.VK_ENTER); }
    /** Escape closes the dialog as its window close box does. */
    public void registerEscapeKey(boolean register) { registerKey(this, getRootPane(), register, java.awt.event.KeyEvent.VK_ESCAPE); }

    static void registerKey(final java.awt.Window w, final javax.swing.JRootPane root, boolean register, final int key) {
        javax.swing.KeyStroke ks = javax.swing.KeyStroke.getKeyStroke(key, 0);
        if (!register) { root.unregisterKeyboardAction(ks); return; }
        root.registerKeyboardAction(e -> {
            if (key == java.awt.event.KeyEvent.VK_ESCAPE) {
                w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING));
                return;
            }
            javax.swing.JButton b = root.getDefaultButton();
            if (b == null) b = findButton(root.getContentPane(), "OK");
            if (b != null && b.isEnabled() && b.isShowing()) b.doClick();
        }, ks, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    static javax.swing.JButton findButton(Container c, String text) {
        for (Component comp : c.getComponents()) {
            if (comp instanceof javax.swing.JButton && text.equals(((javax.swing.JButton) comp).getText())) return (javax.swing.JButton) comp;
            if (comp instanceof Container) {
                javax.swing.JButton b = findButton((Container) comp, text);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** On its first showing the dialog grows, where needed, to the size its contents ask for. */
    public void setVisible(boolean visible) {
        if (visible && !_shown) {
            _shown = true;
            java.awt.Dimension p = getPreferredSize();
            if (getWidth() > 0 && getHeight() > 0 && (p.width > getWidth() || p.height > getHeight()))
                setSize(Math.max(p.width, getWidth()), Math.max(p.height, getHeight()));
        }
        super.setVisible(visible);
    }

    /** The size the dialog gets when it has none yet. */
    public void setDefaultSize(int width, int height) {
        if (getWidth() <= 0 || getHeight() <= 0) setSize(width, height);
    }

    /** Centers the dialog over its owner. */
    public void setLocation() { setLocationRelativeTo(getOwner()); }

    /** Shows ParamDouble values of the container's fields and tables in the current unit system. */
    public void updateUnitSystem(java.awt.Container c) { refresh(c); }
    /** Shows ParamDouble values of the container's fields and tables in the current display scales. */
    public void updateDisplayScale(java.awt.Container c) { refresh(c); }

    static void refresh(Container c) {
        if (c == null) return;
        if (c instanceof RmaJDecimalField) ((RmaJDecimalField) c).refreshText();
        if (c instanceof javax.swing.JTable) {
            ((javax.swing.JTable) c).repaint();
            if (((javax.swing.JTable) c).getTableHeader() != null) ((javax.swing.JTable) c).getTableHeader().repaint();
        }
        for (Component comp : c.getComponents()) if (comp instanceof Container) refresh((Container) comp);
    }
}
