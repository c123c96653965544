/*
 * Stand-in for the host framework class hec.map.MapToolPanel, written from the program's callers.
 */
package hec.map;

/**
 * The column of map tool buttons of a mode. Each button names its MapMouseAdapter class
 * (ButtonGifStrings.adapter); selecting the button makes an adapter of that class (constructor
 * (MapPanel, MapCanvas)) the map panel's mouse handler. Images that are missing or blank leave
 * the button showing the first word of its tool tip.
 */
public class MapToolPanel extends javax.swing.JPanel {
    final MapPanel _mapPanel;
    final javax.swing.ButtonGroup _group = new javax.swing.ButtonGroup();
    final java.util.List<javax.swing.JToggleButton> _buttons = new java.util.ArrayList<>();
    final java.util.List<ButtonGifStrings> _strings = new java.util.ArrayList<>();
    final java.util.Map<Integer, MapMouseAdapter> _adapters = new java.util.HashMap<>();

    public MapToolPanel() { this(null); }
    public MapToolPanel(hec.map.MapPanel panel) {
        super(new java.awt.GridBagLayout());
        _mapPanel = panel;
        // a mode's tools are shown when its mode is: its selected tool becomes the map's tool again
        addHierarchyListener(e -> {
            if ((e.getChangeFlags() & java.awt.event.HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing())
                activate(getSelectedIndex(), false);
        });
    }

    public void addToolButton(javax.swing.JToggleButton button, hec.map.ButtonGifStrings s, java.awt.GridBagConstraints gbc) {
        final int index = _buttons.size();
        javax.swing.Icon up = icon(s.up), down = icon(s.down), over = icon(s.over);
        if (up != null) button.setIcon(up);
        if (down != null) button.setSelectedIcon(down);
        if (over != null) button.setRolloverIcon(over);
        String tip = s.toolTipText != null ? s.toolTipText
            : s.adapter == null ? null : s.adapter.substring(s.adapter.lastIndexOf('.') + 1).replace("MouseAdapter", "");
        button.setToolTipText(tip);
        if (tip != null && (up == null || up.getIconWidth() <= 1 || isBlank(s.up)))
            button.setText(tip.split(" ")[0]);
        button.setBorderPainted(s.borderPainted);
        button.setMargin(new java.awt.Insets(1, 1, 1, 1));
        button.addActionListener(e -> activate(index, false));
        _group.add(button);
        _buttons.add(button);
        _strings.add(s);
        add(button, gbc != null ? (java.awt.GridBagConstraints) gbc.clone() : new java.awt.GridBagConstraints());
    }

    /** Selects tool index (no change when it is already the active tool). */
    public void selectButton(int index) { activate(index, false); }

    /** Selects tool index and restarts its adapter even when it is already selected. */
    public void forceSelectButton(int index) { activate(index, true); }

    public int getSelectedIndex() {
        for (int i = 0; i < _buttons.size(); i++) if (_buttons.get(i).isSelected()) return i;
        return -1;
    }

    public javax.swing.JToggleButton getButton(int index) { return _buttons.get(index); }

    void activate(int index, boolean force) {
        if (index < 0 || index >= _buttons.size() || _mapPanel == null) return;
        _buttons.get(index).setSelected(true);
        MapMouseAdapter adapter = _adapters.get(index);
        if (adapter == null) {
            adapter = createAdapter(_strings.get(index).adapter);
            if (adapter == null) return;
            _adapters.put(index, adapter);
        }
        if (!force && _mapPanel.getMouseAdapter() == adapter) return;
        _mapPanel.setMouseAdapter(adapter);
        int cursor = _strings.get(index).cursorType;
        _mapPanel.getMapCanvas().setCursor(java.awt.Cursor.getPredefinedCursor(cursor));
    }

    MapMouseAdapter createAdapter(String className) {
        try {
            return (MapMouseAdapter) Class.forName(className)
                .getConstructor(MapPanel.class, MapCanvas.class)
                .newInstance(_mapPanel, _mapPanel.getMapCanvas());
        } catch (ReflectiveOperationException | ClassCastException e) {
            System.out.println("MapToolPanel: no map tool " + className + ": " + e);
            return null;
        }
    }

    static javax.swing.Icon icon(String path) {
        if (path == null) return null;
        java.net.URL url = MapToolPanel.class.getClassLoader().getResource(path);
        return url == null ? null : new javax.swing.ImageIcon(url);
    }

    /** True when the image at path is missing or has one colour only (a placeholder). */
    static boolean isBlank(String path) {
        try {
            java.net.URL url = MapToolPanel.class.getClassLoader().getResource(path);
            if (url == null) return true;
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(url);
            if (img == null) return true;
            int first = img.getRGB(0, 0);
            for (int x = 0; x < img.getWidth(); x++)
                for (int y = 0; y < img.getHeight(); y++)
                    if (img.getRGB(x, y) != first) return false;
            return true;
        } catch (java.io.IOException e) {
            return true;
        }
    }
}
