/*
 * Stand-in for the host framework class hec.map.ManagerGlyphSelection, written from the program's callers.
 */
package hec.map;

/** A map-layer entry of a layer list: a radio button that shows or hides the glyph's layer. */
public class ManagerGlyphSelection {
    public javax.swing.JRadioButton _layerShown = new javax.swing.JRadioButton();
    protected MapGlyph _glyph;
    protected MapPanel _mapPanel;
    String _name;
    public ManagerGlyphSelection() { }
    public ManagerGlyphSelection(hec.map.JLayerSelectionParent parent, javax.swing.JFrame frame, hec.map.MapPanel panel, hec.map.MapGlyph glyph, Object data) {
        _glyph = glyph;
        _mapPanel = panel;
        _layerShown.setSelected(glyph == null || glyph.isShown());
        _layerShown.addActionListener(e -> {
            if (_glyph == null) return;
            _glyph.setShown(_layerShown.isSelected());
            if (_mapPanel != null) _mapPanel.paintMap();
        });
    }
    /** Called by the attribute set the selection listens to. */
    public void attributeChanged(String model, String attrName, boolean shown) { }
    public String toString() { return _name; }
    public String getName() { return _name; }
    public void setName(String name) { _name = name; _layerShown.setText(name); }
}
