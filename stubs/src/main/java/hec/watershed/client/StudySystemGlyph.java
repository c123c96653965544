/*
 * Stand-in for the host framework class hec.watershed.client.StudySystemGlyph, named by the
 * program (findGlyphOfClass); written from the program's callers.
 */
package hec.watershed.client;

import hec.map.*;
import hec.model.StreamElement;
import hec.watershed.model.*;

import java.awt.*;

/**
 * Draws a study: streams (blue, with names), impact areas (filled polygons), levees (brown
 * lines), computation points (black dots) and reservoirs (blue triangles). Each layer can be
 * switched off through the glyph's attribute set ("Streams", "Impact Areas", "Levees",
 * "Computation Points", "Reservoirs").
 */
public class StudySystemGlyph extends MapGlyph {
    public static final String[] LAYERS = { "Streams", "Impact Areas", "Levees", "Computation Points", "Reservoirs" };
    final Study _study;
    final ModelDrawingAttributeSet _das = new ModelDrawingAttributeSet();

    public StudySystemGlyph(MapPanel panel, Study study) {
        super(panel, study);
        _study = study;
        _das.setName("Watershed");
        for (String layer : LAYERS) _das.setAttribute(layer, true);
    }

    public ModelDrawingAttributeSet getAttributeSet() { return _das; }

    public WorldRect getExtents() {
        WorldRect all = null;
        for (Object o : _study.getStreamList()) all = add(all, ((StreamElement) o).getLine().getPoints());
        for (Object o : _study.getImpactAreaList()) {
            WorldRect rc = ((ImpactArea) o).getRegion().getBounds();
            if (rc != null) { if (all == null) all = rc; else all.add(rc); }
        }
        for (Object o : _study.getComputationPointList()) all = add(all, java.util.Collections.singletonList(((ComputationPoint) o).getReferencePt()));
        for (Object o : _study.getReservoirList()) all = add(all, java.util.Collections.singletonList(((Reservoir) o).getReferencePt()));
        return all;
    }

    static WorldRect add(WorldRect rc, java.util.List<WorldPt> pts) {
        for (WorldPt p : pts) {
            if (rc == null) rc = new WorldRect(p.e, p.n, p.e, p.n); else rc.add(p);
        }
        return rc;
    }

    public void draw(Graphics g, MapScale scl) {
        Graphics2D g2 = (Graphics2D) g;
        Stroke old = g2.getStroke();
        Font font = StudyImpactAreaDPData.getData().nameFont;
        if (_das.isAttributeShown("Impact Areas")) {
            Composite oc = g2.getComposite();
            for (Object o : _study.getImpactAreaList()) {
                ImpactArea ia = (ImpactArea) o;
                Polygon p = polygon(ia.getRegion(), scl);
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .5f));
                g.setColor(ia.getColor());
                g.fillPolygon(p);
                g2.setComposite(oc);
                g.setColor(Color.darkGray);
                g.drawPolygon(p);
                if (StudyImpactAreaDPData.getData().drawName) {
                    WorldPt rp = ia.getReferencePt();
                    _mapPanel.viewport().addMapLabelItem(new MapLabelItem(ia.getName(), scl.e2x(rp.e), scl.n2y(rp.n),
                        ia.getLabelPosition(), 9, 0f, font, Color.black, null, false, g));
                }
            }
        }
        if (_das.isAttributeShown("Streams")) {
            g2.setStroke(new BasicStroke(2.5f));
            g.setColor(new Color(30, 90, 220));
            for (Object o : _study.getStreamList()) {
                java.util.List<WorldPt> pts = ((StreamElement) o).getLine().getPoints();
                for (int i = 1; i < pts.size(); i++)
                    g.drawLine(scl.e2x(pts.get(i - 1).e), scl.n2y(pts.get(i - 1).n), scl.e2x(pts.get(i).e), scl.n2y(pts.get(i).n));
                if (!pts.isEmpty())
                    _mapPanel.viewport().addMapLabelItem(new MapLabelItem(((StreamElement) o).getName(),
                        scl.e2x(pts.get(0).e) + 4, scl.n2y(pts.get(0).n) - 4, 0f, font, new Color(30, 90, 220), null, g));
            }
            g2.setStroke(old);
        }
        if (_das.isAttributeShown("Levees")) {
            g2.setStroke(new BasicStroke(3f));
            g.setColor(new Color(140, 80, 20));
            for (Object o : _study.getLeveeList()) {
                Levee l = (Levee) o;
                WorldPt prev = null;
                for (Object p : l.getLine().pts) {
                    WorldPt pt = (WorldPt) p;
                    if (prev != null) g.drawLine(scl.e2x(prev.e), scl.n2y(prev.n), scl.e2x(pt.e), scl.n2y(pt.n));
                    prev = pt;
                }
                if (!l.getLine().pts.isEmpty()) {
                    WorldPt pt = (WorldPt) l.getLine().pts.get(0);
                    _mapPanel.viewport().addMapLabelItem(new MapLabelItem(l.getName(), scl.e2x(pt.e) + 4, scl.n2y(pt.n) + 12, 0f, font, new Color(140, 80, 20), null, g));
                }
            }
            g2.setStroke(old);
        }
        if (_das.isAttributeShown("Computation Points")) {
            for (Object o : _study.getComputationPointList()) {
                ComputationPoint cp = (ComputationPoint) o;
                int x = scl.e2x(cp.getReferencePt().e), y = scl.n2y(cp.getReferencePt().n);
                g.setColor(Color.black);
                g.fillOval(x - 4, y - 4, 8, 8);
                _mapPanel.viewport().addMapLabelItem(new MapLabelItem(cp.getName(), x + 6, y + 4, 0f, font, Color.black, null, g));
            }
        }
        if (_das.isAttributeShown("Reservoirs")) {
            for (Object o : _study.getReservoirList()) {
                Reservoir r = (Reservoir) o;
                int x = scl.e2x(r.getReferencePt().e), y = scl.n2y(r.getReferencePt().n);
                g.setColor(new Color(0, 60, 160));
                g.fillPolygon(new int[] { x - 7, x + 7, x }, new int[] { y - 6, y - 6, y + 7 }, 3);
                _mapPanel.viewport().addMapLabelItem(new MapLabelItem(r.getName(), x + 9, y + 4, 0f, font, new Color(0, 60, 160), null, g));
            }
        }
    }

    static Polygon polygon(WorldRegion r, MapScale scl) {
        Polygon p = new Polygon();
        for (Object o : r.pts) if (o != null) p.addPoint(scl.e2x(((WorldPt) o).e), scl.n2y(((WorldPt) o).n));
        return p;
    }
}
