/*
 * Stand-in for the host framework class hec.gfx2d.ViewportToolbar, written from the program's callers.
 */
package hec.gfx2d;

import java.awt.Insets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * Vertical toolbar of a plot panel: "Select" (button 0), "Zoom" (button 1: drag a box in a
 * viewport to zoom in, right-click to zoom out to the data) and "Full" (button 2: back to the data
 * limits). Viewports join through addViewport.
 */
public class ViewportToolbar extends JToolBar {
    public static final int SELECT = 0, ZOOM = 1, FULL = 2;
    G2dPanel _panel;
    int _mode = SELECT;
    final List<AbstractButton> _buttons = new CopyOnWriteArrayList<AbstractButton>();
    final List<JComponent> _listeners = new CopyOnWriteArrayList<JComponent>();
    final ButtonGroup _group = new ButtonGroup();

    public ViewportToolbar() { this(null); }
    public ViewportToolbar(hec.gfx2d.G2dPanel panel) {
        super(JToolBar.VERTICAL);
        setFloatable(false);
        _panel = panel;
    }

    /** Adds the Select, Zoom and Full buttons (G2dPanel.createDefaultMapTools). */
    void addDefaultTools() {
        if (!_buttons.isEmpty()) return;
        addModeButton("Select", SELECT, "Select");
        addModeButton("Zoom", ZOOM, "Drag a box to zoom in; right-click to see all data");
        JButton full = new JButton("Full");
        full.setToolTipText("Show all data");
        full.setMargin(new Insets(2, 2, 2, 2));
        full.addActionListener(e -> { if (_panel != null) _panel.unzoom(); });
        _buttons.add(full);
        add(full);
    }

    void addModeButton(String text, int mode, String tip) {
        JToggleButton b = new JToggleButton(text, mode == _mode);
        b.setToolTipText(tip);
        b.setMargin(new Insets(2, 2, 2, 2));
        b.addActionListener(e -> setMode(mode));
        _group.add(b);
        _buttons.add(b);
        add(b);
    }

    void setMode(int mode) {
        _mode = mode;
        for (JComponent c : _listeners) {
            if (c instanceof G2dToolbarListener) ((G2dToolbarListener) c).toolbarModeChanged(mode);
        }
    }
    public int getMode() { return _mode; }

    public void addToolbarListener(javax.swing.JComponent c) { if (c != null) _listeners.add(c); }
    public void addViewport(hec.gfx2d.Viewport v) { if (v != null) v._toolbar = this; }
    /** Presses button i as the user would. */
    public void forceSelectButton(int i) {
        if (i < 0 || i >= _buttons.size()) return;
        AbstractButton b = _buttons.get(i);
        if (b instanceof JToggleButton) {
            b.setSelected(true);
            setMode(i);
        } else {
            b.doClick();
        }
    }
}
