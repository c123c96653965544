/*
 * Stand-in for the host framework class hec.watershed.client.WatershedConfigMode, written from the program's callers.
 */
package hec.watershed.client;

import hec.client.ClientApp;
import hec.client.HecClientFrame;
import hec.map.ButtonGifStrings;
import hec.map.MapToolPanel;
import hec.map.MousePanAdapter;
import hec.watershed.model.Study;
import hec.watershed.model.StudyDataList;

/**
 * The watershed mode of the client: shows the workspace's study (the watershed file, see
 * hec.model.DataListContainer) on the map with pointer, zoom and pan tools. It edits nothing;
 * the study is changed by editing the watershed file ("Watershed > Refresh Map" shows the edits).
 */
public class WatershedConfigMode extends hec.client.ClientMode implements WatershedDisplayMode {
    Study _study;
    final javax.swing.JTextField _studyField = new javax.swing.JTextField(14);

    public WatershedConfigMode() { }

    public WatershedConfigMode(HecClientFrame frame) {
        super(frame);
        _studyField.setEditable(false);
        addToolBarComponent(new javax.swing.JLabel("Study:"));
        addToolBarComponent(_studyField);

        setMenuName("Watershed");
        javax.swing.JMenu menu = new javax.swing.JMenu("Watershed");
        menu.setMnemonic('w');
        javax.swing.JMenuItem item = new javax.swing.JMenuItem("Refresh Map", 'r');
        item.addActionListener(e -> { _study = null; updateManagerMaps(); });
        menu.add(item);
        item = new javax.swing.JMenuItem("Zoom to Study", 'z');
        item.addActionListener(e -> { if (_frame != null) _frame.getMapPanel().zoomFull(); });
        menu.add(item);
        addMenu(menu);

        if (frame == null || frame.getMapPanel() == null) return;
        MapToolPanel tools = new MapToolPanel(frame.getMapPanel());
        java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = java.awt.GridBagConstraints.RELATIVE;
        gbc.anchor = java.awt.GridBagConstraints.NORTH;
        gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
        tools.addToolButton(new javax.swing.JToggleButton(), tool("Images/Point.gif", "Images/Point.gif", "Pointer Tool", "hec.map.PointerMouseAdapter"), gbc);
        tools.addToolButton(new javax.swing.JToggleButton(), tool("Images/ZoomUp.gif", "Images/ZoomDown.gif", "Zoom Tool", "hec.map.MouseZoomAdapter"), gbc);
        gbc.weighty = 1.0;
        tools.addToolButton(new javax.swing.JToggleButton(), MousePanAdapter.buildDefaultButtonGifStrings(), gbc);
        setMapTools(tools);
        tools.selectButton(0);
    }

    static ButtonGifStrings tool(String up, String down, String tip, String adapter) {
        ButtonGifStrings s = new ButtonGifStrings();
        s.up = s.over = up;
        s.down = s.on = down;
        s.toolTipText = tip;
        s.borderPainted = true;
        s.adapter = adapter;
        return s;
    }

    public String toString() { return getScriptableName(); }
    public String getScriptableName() { return "Watershed Setup"; }

    /** The open study of the client's workspace, or null. */
    public Study getStudy() {
        if (_study == null && ClientApp.Workspace() != null) {
            StudyDataList sdl = (StudyDataList) ClientApp.Workspace().getDataListContainer().getDataList(Study.class.getName());
            _study = sdl == null ? null : (Study) sdl.getOpenStudy();
        }
        return _study;
    }

    public void resetWorkspace() {
        super.resetWorkspace();
        _study = null;
        updateManagerMaps();
    }

    public void modeOpening() {
        updateManagerMaps();
    }

    /** While this mode is showing, the map shows the study only. */
    public void updateManagerMaps() {
        super.updateManagerMaps();
        Study study = getStudy();
        _studyField.setText(study == null ? "None" : study.getName());
        if (_frame == null || _frame.getCurrentMode() != this || _frame.getMapPanel() == null) return;
        java.util.Vector v = new java.util.Vector();
        if (study != null) v.add(study);
        _frame.getMapPanel().resetManagerMaps(v);
        // other modes switch layers of the shared study glyph off; this mode shows them all
        hec.map.MapGlyph glyph = _frame.getMapPanel().findGlyphOfClass(StudySystemGlyph.class.getName());
        if (glyph != null) {
            for (String layer : StudySystemGlyph.LAYERS) glyph.getAttributeSet().setAttribute(layer, true);
            _frame.getMapPanel().paintMap();
        }
    }

    /** Watershed objects have no popup here. */
    public boolean objectPopupMenu(hec.lang.NamedType obj, hec.map.LocalPt pt) { return false; }
}
