/*
 * Stand-in for the host framework class hec.gfx2d.G2dPanel, written from the program's callers.
 */
package hec.gfx2d;

import hec.geometry.Axis;
import hec.geometry.AxisFactory;
import hec.geometry.Scale;
import hec.geometry.TSAxis;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

/**
 * A plot panel. Used two ways:
 * - one plot: configurePanel (axes, title, legend from a G2dPanelProp) and setPlotObjects (the
 *   G2dObjects to draw, one colour each); axis names left blank come from the first object's
 *   units, "%S" in a name becomes the units of the table column plotted (or is dropped);
 * - a grid of plots: buildPlotComponents places a plot at (column, row) with the caller's axes
 *   and scale, and returns its viewport for the caller to add objects to. Axes shared by several
 *   plots get one range from all their data.
 * Axis limits follow the data at each paint unless fixed by the properties or zoomed in.
 * Double-clicking a one-plot panel opens it in a dialog (showPopupPlot) unless ignored.
 */
public class G2dPanel extends javax.swing.JPanel {
    static final Color[] COLORS = { Color.blue, Color.red, new Color(0, 150, 0), Color.magenta,
        new Color(230, 130, 0), new Color(0, 160, 160), Color.black, new Color(140, 80, 20) };

    G2dPanelProp _prop = new G2dPanelProp();
    Vector _plotObjects = new Vector();
    PlotCell _simpleCell;
    final List<PlotCell> _cells = new CopyOnWriteArrayList<PlotCell>();
    boolean _zoomed;
    boolean _ignorePopup;
    final AxisLabel[] _axisLabels = new AxisLabel[4];
    final AxisTics[] _axisTics = new AxisTics[4];

    public G2dPanel() {
        setLayout(new BorderLayout());
        setBackground(Color.white);
        PlotDefaults d = PlotDefaultsManager.getDefaults();
        for (int i = 0; i < 4; i++) {
            _axisLabels[i] = new AxisLabel(d.labelFontSize);
            _axisTics[i] = new AxisTics(d.ticFontSize);
        }
        _prop.addPlotProp(new G2dPlotProp());
    }

    // ---- one plot ------------------------------------------------------------------------

    public void configurePanel(hec.gfx2d.G2dPanelProp prop) {
        if (prop == null) return;
        _prop = prop;
        G2dPlotProp pp = plotProp();
        for (int i = 0; i < 4; i++) {
            _axisLabels[i]._fontSize = pp.labelFontSize;
            _axisTics[i]._fontSize = pp.ticFontSize;
        }
        if (_simpleCell != null) rebuildSimplePlot();
        revalidate();
        repaint();
    }

    G2dPlotProp plotProp() {
        G2dPlotProp pp = _prop.getPlotProp(0);
        if (pp == null) {
            pp = new G2dPlotProp();
            _prop.addPlotProp(pp);
        }
        return pp;
    }

    /** Draws the objects (G2dObjects; others are skipped) in the one plot of this panel. */
    public void setPlotObjects(java.util.Vector objs) {
        _plotObjects = objs == null ? new Vector() : new Vector(objs);
        rebuildSimplePlot();
        revalidate();
        repaint();
    }

    G2dObject firstObject() {
        for (Object o : _plotObjects) if (o instanceof G2dObject) return (G2dObject) o;
        return null;
    }

    synchronized void rebuildSimplePlot() {
        G2dPlotProp pp = plotProp();
        G2dObject first = firstObject();
        int xType = pp.x1AxisProp.type;
        if (xType == 0 && first != null && first.getXAxisType() == 1 && pp.x1AxisProp.name.isEmpty()) xType = 1;
        Axis ax = AxisFactory.createAxis(xType, "");
        ax.setReversed(pp.x1AxisProp.isReversed);
        Axis ay = AxisFactory.createAxis(pp.y1AxisProp.type, "");
        ay.setReversed(pp.y1AxisProp.isReversed);
        Scale scale = new Scale("plot");
        scale.setAxis(ax, 0);
        scale.setAxis(ay, 1);
        if (_simpleCell == null) {
            _cells.clear();
            removeAll();
            setLayout(new BorderLayout());
            _simpleCell = new PlotCell(this, new Viewport(scale), true, true, true, true, true);
            add(_simpleCell, BorderLayout.CENTER);
            MouseAdapter popup = new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2 && !ignorePopupPlotEvent()
                        && (_simpleCell._viewport._toolbar == null)) showPopupPlot();
                }
            };
            _simpleCell.addMouseListener(popup);
            _simpleCell._viewport.addMouseListener(popup);
            _cells.add(_simpleCell);
        }
        Viewport v = _simpleCell._viewport;
        v.setScale(scale);
        v.removeAllGlyphs();
        int i = 0;
        for (Object o : _plotObjects) {
            if (!(o instanceof G2dObject)) continue;
            G2dGlyph g = G2dGlyph.create(v, (G2dObject) o, scale);
            g.setColor(COLORS[i++ % COLORS.length]);
            v.addGlyph(g);
        }
        _simpleCell._ticLayers = Math.max(1, pp.x1AxisProp.numTicLabelLayers);
        _simpleCell._showXlabel = pp.hasX1Label;
        _zoomed = false;
    }

    /** The label of an axis of the one plot: the property name, else the first object's units. */
    String simpleAxisLabel(int axis) {
        G2dPlotProp pp = plotProp();
        String name = axis == 0 ? pp.x1AxisProp.name : pp.y1AxisProp.name;
        G2dObject first = firstObject();
        if ((name == null || name.trim().isEmpty()) && first != null) {
            name = axis == 0 ? first.getXAxisName() : first.getYAxisName();
        }
        if (name == null) return "";
        String units = null;
        if (first instanceof SimpleJTableData) {
            units = axis == 0 ? ((SimpleJTableData) first)._xColumnUnits : ((SimpleJTableData) first)._yColumnUnits;
        }
        if (units != null && !units.trim().isEmpty()) return name.replace("%S", units);
        return name.replace(" (%S)", "").replace("(%S)", "").replace("%S", "").trim();
    }

    String titleText() {
        if (!_prop.hasTitle || _prop.titleProp == null || _prop.titleProp.text == null) return "";
        return _prop.titleProp.text;
    }

    /** Redraws the plot from its objects (limits follow the data again). */
    public void paintGfx() {
        _zoomed = false;
        revalidate();
        repaint();
    }

    // ---- grid of plots -------------------------------------------------------------------

    /** Removes every plot and component; the caller lays out new ones. */
    public void clearPanel() {
        removeAll();
        _cells.clear();
        _simpleCell = null;
        _plotObjects = new Vector();
        _zoomed = false;
        revalidate();
        repaint();
    }

    /**
     * Adds a plot at grid column icol (placed at gridx icol+1, leaving column 0 to a toolbar) and
     * row irow of this panel's GridBagLayout, weighted startXScale by startYScale, drawing through
     * scales[0] with axes xAxes[0] and yAxes[0]; the flags say which tics, labels show.
     */
    public hec.gfx2d.Viewport buildPlotComponents(int icol, int irow, double startXScale, double startYScale,
        hec.geometry.Axis[] xAxes, hec.geometry.Axis[] yAxes, hec.geometry.Scale[] scales,
        boolean[] showXtics, boolean[] showXlabel, boolean showXscroll,
        boolean[] showYtics, boolean[] showYlabel, boolean showYscroll) {
        if (_simpleCell != null) {
            _cells.remove(_simpleCell);
            remove(_simpleCell);
            _simpleCell = null;
        }
        Scale scale = scales != null && scales.length > 0 && scales[0] != null ? scales[0] : new Scale();
        if (xAxes != null && xAxes.length > 0 && xAxes[0] != null) scale.setAxis(xAxes[0], 0);
        if (yAxes != null && yAxes.length > 0 && yAxes[0] != null) scale.setAxis(yAxes[0], 1);
        Viewport v = new Viewport(scale);
        PlotCell cell = new PlotCell(this, v, flag(showXtics), flag(showXlabel), flag(showYtics), flag(showYlabel), false);
        cell._fixedTicWidth = true;
        cell._gridRow = irow;
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = icol + 1;
        gc.gridy = irow;
        gc.weightx = startXScale;
        gc.weighty = startYScale;
        gc.fill = GridBagConstraints.BOTH;
        gc.insets = new Insets(0, 0, 0, 0);
        add(cell, gc);
        _cells.add(cell);
        return v;
    }

    static boolean flag(boolean[] b) { return b != null && b.length > 0 && b[0]; }

    /** Adds the Select / Zoom / Full buttons to the toolbar. */
    public void createDefaultMapTools(hec.gfx2d.ViewportToolbar tools) {
        if (tools == null) return;
        if (tools._panel == null) tools._panel = this;
        tools.addDefaultTools();
        if (_simpleCell != null) tools.addViewport(_simpleCell._viewport);
    }

    // ---- limits --------------------------------------------------------------------------

    /** Back to the data limits after a zoom. */
    public void unzoom() {
        _zoomed = false;
        repaint();
    }

    /** Sets every axis from the data of all plots drawing with it (fixed limits stay). */
    public synchronized void resetDataLimits() {
        IdentityHashMap<Axis, Boolean> axes = new IdentityHashMap<Axis, Boolean>();
        for (PlotCell c : _cells) {
            Scale s = c._viewport.getScale();
            axes.put(s.getAxis(0), Boolean.TRUE);
            axes.put(s.getAxis(1), Boolean.TRUE);
        }
        for (Axis a : axes.keySet()) a.resetLimits();
        for (PlotCell c : _cells) {
            Viewport v = c._viewport;
            v.gatherLimits(v.getScale());
        }
        for (Axis a : axes.keySet()) a.applyDataLimits();
        if (_simpleCell != null) applyPropLimits(_simpleCell._viewport.getScale());
    }

    /** Fixed limits of the properties (isDefaultLimits false) replace the data limits, unless the data lie wholly outside them. */
    void applyPropLimits(Scale s) {
        G2dPlotProp pp = plotProp();
        AxisProp[] props = { pp.x1AxisProp, pp.y1AxisProp };
        for (int i = 0; i < 2; i++) {
            AxisProp p = props[i];
            if (p.isDefaultLimits || p.max <= p.min) continue;
            Axis a = s.getAxis(i);
            if (a.hasDataLimits() && (a.getDataMax() < p.min || a.getDataMin() > p.max)) continue;
            a.setViewLimits(p.min, p.max);
        }
    }

    // ---- popup plot ----------------------------------------------------------------------

    public void setIgnorePopupPlotEvents(boolean b) { _ignorePopup = b; }
    public boolean ignorePopupPlotEvent() { return _ignorePopup; }

    /** A dialog with a copy of this plot (same objects and properties, legend on, full-size fonts). */
    protected hec.gfx2d.G2dDialog createPopupPlot() {
        Window w = SwingUtilities.getWindowAncestor(this);
        while (w != null && !(w instanceof Frame)) w = w.getOwner();
        String title = titleText();
        if (title.isEmpty()) title = _prop.titleProp.text == null || _prop.titleProp.text.isEmpty() ? "Plot" : _prop.titleProp.text;
        G2dDialog dlg = new G2dDialog((Frame) w, title.replace('\n', ' '), false, _plotObjects);
        G2dPanelProp p = _prop.copy();
        p.hasLegend = true;
        PlotDefaults d = new PlotDefaults();
        for (G2dPlotProp pp : p._plotProps) {
            pp.labelFontSize = d.labelFontSize;
            pp.ticFontSize = d.ticFontSize;
        }
        p.titleProp.fontSize = d.titleFontSize;
        dlg.getPlotpanel().configurePanel(p);
        return dlg;
    }

    public void showPopupPlot() {
        G2dDialog dlg = createPopupPlot();
        if (dlg != null) dlg.setVisible(true);
    }

    public hec.gfx2d.AxisLabel getAxisLabel(int i) { return i >= 0 && i < 4 ? _axisLabels[i] : null; }
    public hec.gfx2d.AxisTics getAxisTics(int i) { return i >= 0 && i < 4 ? _axisTics[i] : null; }

    // ---- one plot area with its axes -----------------------------------------------------

    /** A viewport with its tics and labels around it (and, for a one-plot panel, title and legend). */
    static class PlotCell extends G2dComponent implements G2dToolbarListener {
        final G2dPanel _panel;
        final Viewport _viewport;
        boolean _showXtics, _showXlabel, _showYtics, _showYlabel;
        final boolean _simple;
        boolean _fixedTicWidth;
        int _ticLayers = 2;
        int _gridRow = -1;

        PlotCell(G2dPanel panel, Viewport v, boolean xtics, boolean xlabel, boolean ytics, boolean ylabel, boolean simple) {
            _panel = panel;
            _viewport = v;
            _viewport._drawGrid = true;
            _showXtics = xtics;
            _showXlabel = xlabel;
            _showYtics = ytics;
            _showYlabel = ylabel;
            _simple = simple;
            setLayout(null);
            setOpaque(true);
            setBackground(Color.white);
            add(v);
            setPreferredSize(new java.awt.Dimension(200, 150));
            setMinimumSize(new java.awt.Dimension(60, 40));
        }

        public void toolbarModeChanged(int mode) {
            _viewport.setCursor(java.awt.Cursor.getPredefinedCursor(
                mode == ViewportToolbar.ZOOM ? java.awt.Cursor.CROSSHAIR_CURSOR : java.awt.Cursor.DEFAULT_CURSOR));
        }

        /** Room below the plot area for the x tics and label. */
        int naturalBottom() {
            Axis ax = _viewport.getScale().getAxis(0);
            int layers = ax instanceof TSAxis ? _ticLayers : 1;
            FontMetrics xtm = getFontMetrics(font(_panel._axisTics[0].getFontSize(), false));
            FontMetrics xlm = getFontMetrics(font(_panel._axisLabels[0].getFontSize(), false));
            int nl = _showXlabel ? lines(xLabel()).length : 0;
            if (!_showXtics && nl == 0) return 4;
            return 4 + (_showXtics ? layers * xtm.getHeight() + 6 : 0) + nl * xlm.getHeight();
        }

        Font font(int size, boolean bold) {
            return new Font(Font.SANS_SERIF, bold ? Font.BOLD : Font.PLAIN, Math.max(6, size));
        }

        String xLabel() { return _simple ? _panel.simpleAxisLabel(0) : _viewport.getScale().getAxis(0).getLabel(); }
        String yLabel() { return _simple ? _panel.simpleAxisLabel(1) : _viewport.getScale().getAxis(1).getLabel(); }

        static String[] lines(String s) {
            if (s == null || s.trim().isEmpty()) return new String[0];
            return s.split("\n");
        }

        /** Legend entries: the objects' names, one colour each. */
        List<Object[]> legendItems() {
            List<Object[]> items = new ArrayList<Object[]>();
            if (!_simple || !_panel._prop.hasLegend) return items;
            for (G2dGlyph g : _viewport.getGlyphs()) {
                String n = g.getG2dObject() == null ? null : g.getG2dObject().getName();
                if (n == null || n.trim().isEmpty()) continue;
                items.add(new Object[] { n.replace('\n', ' '), g.getColor() });
            }
            return items;
        }

        protected void paintComponent(Graphics g0) {
            // limits follow the data at each paint (the panel itself is covered by its plots)
            if (!_panel._zoomed) _panel.resetDataLimits();
            Graphics2D g = (Graphics2D) g0;
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            int w = getWidth(), h = getHeight();
            g.setColor(Color.white);
            g.fillRect(0, 0, w, h);

            Scale s = _viewport.getScale();
            Axis ax = s.getAxis(0), ay = s.getAxis(1);
            Font xTicFont = font(_panel._axisTics[0].getFontSize(), false);
            Font yTicFont = font(_panel._axisTics[2].getFontSize(), false);
            Font xLabFont = font(_panel._axisLabels[0].getFontSize(), false);
            Font yLabFont = font(_panel._axisLabels[2].getFontSize(), false);
            FontMetrics xtm = g.getFontMetrics(xTicFont), ytm = g.getFontMetrics(yTicFont);
            FontMetrics xlm = g.getFontMetrics(xLabFont), ylm = g.getFontMetrics(yLabFont);

            // title
            int top = 6;
            String[] title = _simple ? lines(_panel.titleText()) : new String[0];
            Font titleFont = font(_panel._prop.titleProp.fontSize, true);
            FontMetrics tfm = g.getFontMetrics(titleFont);
            g.setFont(titleFont);
            g.setColor(Color.black);
            for (String t : title) {
                top += tfm.getAscent();
                g.drawString(t, (w - tfm.stringWidth(t)) / 2, top);
                top += tfm.getDescent();
            }
            if (title.length > 0) top += 6;

            // legend rows at the bottom
            List<Object[]> legend = legendItems();
            List<List<Object[]>> legendRows = new ArrayList<List<Object[]>>();
            FontMetrics lfm = g.getFontMetrics(xTicFont);
            int rowW = 0;
            for (Object[] it : legend) {
                int iw = 30 + lfm.stringWidth((String) it[0]) + 14;
                if (legendRows.isEmpty() || rowW + iw > w - 10) {
                    legendRows.add(new ArrayList<Object[]>());
                    rowW = 0;
                }
                legendRows.get(legendRows.size() - 1).add(it);
                rowW += iw;
            }
            int legendH = legendRows.isEmpty() ? 0 : legendRows.size() * (lfm.getHeight() + 2) + 8;

            // margins
            String[] yl = _showYlabel ? lines(yLabel()) : new String[0];
            String[] xl = _showXlabel ? lines(xLabel()) : new String[0];
            int ticW = 0;
            if (_showYtics) {
                if (_fixedTicWidth) {
                    ticW = ytm.stringWidth("-00,000.0");
                } else {
                    for (double t : ay.getTics()) ticW = Math.max(ticW, ytm.stringWidth(ay.formatTic(t, 0)));
                }
            }
            int left = 6 + yl.length * ylm.getHeight() + (_showYtics ? ticW + 8 : 0);
            int right = _simple || !_showYtics ? 16 : 8;
            int layers = ax instanceof TSAxis ? _ticLayers : 1;
            int bottom = naturalBottom() + legendH;
            if (!_simple) {
                // plots side by side in one grid row share their bottom edge
                for (PlotCell c : _panel._cells) {
                    if (c != this && !c._simple && c._gridRow == _gridRow) bottom = Math.max(bottom, c.naturalBottom());
                }
            }
            int vw = Math.max(10, w - left - right), vh = Math.max(10, h - top - bottom);
            if (_viewport.getX() != left || _viewport.getY() != top || _viewport.getWidth() != vw || _viewport.getHeight() != vh) {
                _viewport.setBounds(left, top, vw, vh);
            }
            s.setDeviceRect(0, 0, vw, vh);

            // frame and tics
            g.setColor(Color.black);
            g.drawRect(left - 1, top - 1, vw + 1, vh + 1);
            if (_showXtics) {
                g.setFont(xTicFont);
                int lastRight0 = Integer.MIN_VALUE, lastRight1 = Integer.MIN_VALUE;
                String prevLayer1 = null;
                for (double t : ax.getTics()) {
                    int x = left + s.e2x(t);
                    if (x < left - 1 || x > left + vw + 1) continue;
                    g.drawLine(x, top + vh, x, top + vh + 4);
                    String l0 = ax.formatTic(t, 0);
                    int sw = xtm.stringWidth(l0);
                    int y0 = top + vh + 4 + xtm.getAscent();
                    if (x - sw / 2 > lastRight0 + 4 && x + sw / 2 <= w) {
                        g.drawString(l0, x - sw / 2, y0);
                        lastRight0 = x + sw / 2;
                    }
                    if (layers > 1) {
                        String l1 = ax.formatTic(t, 1);
                        if (l1 != null && !l1.equals(prevLayer1)) {
                            int sw1 = xtm.stringWidth(l1);
                            int x1 = Math.max(left, x - sw1 / 2);
                            if (x1 > lastRight1 + 4 && x1 + sw1 <= w) {
                                g.drawString(l1, x1, y0 + xtm.getHeight());
                                lastRight1 = x1 + sw1;
                                prevLayer1 = l1;
                            }
                        }
                    }
                }
            }
            if (xl.length > 0) {
                g.setFont(xLabFont);
                int y = top + vh + (_showXtics ? 6 + layers * xtm.getHeight() : 4);
                for (String l : xl) {
                    y += xlm.getAscent();
                    g.drawString(l, left + (vw - xlm.stringWidth(l)) / 2, y);
                    y += xlm.getDescent();
                }
            }
            if (_showYtics) {
                g.setFont(yTicFont);
                int lastY = Integer.MAX_VALUE;
                double[] tics = ay.getTics();
                for (double t : tics) {
                    int y = top + s.n2y(t);
                    if (y < top - 1 || y > top + vh + 1) continue;
                    g.drawLine(left - 5, y, left - 1, y);
                    String l = ay.formatTic(t, 0);
                    int ty = y + ytm.getAscent() / 2 - 1;
                    if (Math.abs(ty - lastY) >= ytm.getHeight()) {
                        g.drawString(l, left - 7 - ytm.stringWidth(l), ty);
                        lastY = ty;
                    }
                }
            }
            if (yl.length > 0) {
                // a label longer than the plot is high gets a smaller font
                for (String l : yl) {
                    while (ylm.stringWidth(l) > vh && yLabFont.getSize() > 7) {
                        yLabFont = font(yLabFont.getSize() - 1, false);
                        ylm = g.getFontMetrics(yLabFont);
                    }
                }
                g.setFont(yLabFont);
                Graphics2D gr = (Graphics2D) g.create();
                int x = 4;
                for (String l : yl) {
                    x += ylm.getAscent();
                    Graphics2D gl = (Graphics2D) gr.create();
                    gl.translate(x, top + (vh + ylm.stringWidth(l)) / 2);
                    gl.rotate(-Math.PI / 2);
                    gl.drawString(l, 0, 0);
                    gl.dispose();
                    x += ylm.getDescent();
                }
                gr.dispose();
            }

            // legend
            int ly = h - legendH + 6;
            g.setFont(xTicFont);
            for (List<Object[]> row : legendRows) {
                int rw = 0;
                for (Object[] it : row) rw += 30 + lfm.stringWidth((String) it[0]) + 14;
                int x = Math.max(4, (w - rw) / 2);
                for (Object[] it : row) {
                    g.setColor((Color) it[1]);
                    int cy = ly + lfm.getAscent() / 2;
                    g.fillRect(x, cy - 1, 24, 3);
                    g.setColor(Color.black);
                    g.drawString((String) it[0], x + 30, ly + lfm.getAscent() - 1);
                    x += 30 + lfm.stringWidth((String) it[0]) + 14;
                }
                ly += lfm.getHeight() + 2;
            }
        }
    }
}
