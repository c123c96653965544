/*
 * Stand-in for the host framework class rma.swing.ButtonCmdPanel, written from the program's callers.
 */
package rma.swing;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of command buttons chosen by bit flags: OK (8), Apply (2), Cancel (4), Help (1), Save (16),
 * Print (128), Close (256). A press
 * reaches every ButtonCmdPanelListener as an ActionEvent whose id is the button's flag.
 */
public class ButtonCmdPanel extends javax.swing.JPanel {
    public static final int HELP = 1, APPLY = 2, CANCEL = 4, OK = 8;
    private static final int[] ORDER = { 16, 128, OK, APPLY, CANCEL, 256, HELP };
    private static final String[] LABELS = { "Save", "Print", "OK", "Apply", "Cancel", "Close", "Help" };
    private final java.util.Map<Integer, javax.swing.JButton> _buttons = new java.util.HashMap<>();
    private final List<ButtonCmdPanelListener> _listeners = new ArrayList<>();

    public ButtonCmdPanel() { this(OK | CANCEL); }
    public ButtonCmdPanel(int flags) {
        setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 0));
        for (int i = 0; i < ORDER.length; i++) {
            if ((flags & ORDER[i]) == 0) continue;
            final int id = ORDER[i];
            javax.swing.JButton b = new javax.swing.JButton(LABELS[i]);
            b.addActionListener(e -> fire(new ActionEvent(ButtonCmdPanel.this, id, LABELS[indexOf(id)])));
            _buttons.put(id, b);
            add(b);
        }
    }
    private static int indexOf(int id) { for (int i = 0; i < ORDER.length; i++) if (ORDER[i] == id) return i; return 0; }

    private void fire(ActionEvent e) {
        for (ButtonCmdPanelListener l : new ArrayList<>(_listeners)) l.buttonCmdActionPerformed(e);
    }
    public void addCmdPanelListener(Object listener) {
        if (listener instanceof ButtonCmdPanelListener) _listeners.add((ButtonCmdPanelListener) listener);
    }
    public void setButtonEnable(int flag, boolean enabled) {
        javax.swing.JButton b = _buttons.get(flag);
        if (b != null) b.setEnabled(enabled);
    }
    public javax.swing.JButton getButton(int flag) { return _buttons.get(flag); }
}
