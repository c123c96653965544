/*
 * Handles mouse input on a map panel for the FiaSystemGlyph. Click and press handlers first find
 * that glyph among the panel's manager glyphs, then pass the mouse point to it as a hit test.
 * Clicks select an impact region or enter edit mode on one. Right-button presses select a node and
 * open the glyph's popup menu. Fields carry state from one event to the next: _creatingRegion and
 * _ptVec for a region being built, _impactReg for the region last picked, and
 * _selectedPt/_selectedWPt for a point being dragged. Drag feedback is drawn in XOR mode, so
 * drawing the same shape twice erases it.
 */
package hec.fia.client;

import hec.fia.model.fiaIRData;
import hec.map.LocalPt;
import hec.map.LocalRect;
import hec.map.LocalRegion;
import hec.map.MapCanvas;
import hec.map.MapGlyph;
import hec.map.MapMouseAdapter;
import hec.map.MapPanel;
import hec.map.WorldPt;
import hec.map.WorldRect;
import hec.model.Node;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.List;
import java.util.Vector;

/**
 * MouseAdapter for users to interact with the impact regions and nodes
 * of the FiaSystemGlyph.
 */
public class FiaSystemMouseAdapter extends MapMouseAdapter
    implements MouseListener, MouseMotionListener
{
    /**
     * Set by findFiaSystemGlyph, and null when the panel holds no such glyph, so handlers that
     * call into it look it up first.
     */
    FiaSystemGlyph _sysglyph = null;
	/**
	 * Points handed to createRegion when a double-click ends region creation.
	 */
	Vector         _ptVec = new Vector();
    /**
     * While true, mouseMoved draws a rubber-band line to the cursor and a double-click finishes
     * the region instead of selecting one.
     */
    boolean _creatingRegion = false;
    /**
     * Set by a double-click that hits an impact region; while true, single clicks leave the
     * selection alone, and drawImpactRegion passes the flag on to the glyph.
     */
    boolean _editingRegion = false;
    LocalPt _beginPt = new LocalPt();
    LocalPt _endPt = new LocalPt();
    /**
     * Reused point for the latest mouse position; it is also the free end of the rubber-band line,
     * so its old value must survive until that line is erased.
     */
    LocalPt _pt = new LocalPt();
    LocalPt _pt0 = new LocalPt();
    /**
     * Screen point moved by mouseDragged, with _selectedWPt holding the matching world point; both
     * are cleared on release.
     */
    LocalPt _selectedPt = null;
    WorldPt _selectedWPt = null;
    LocalRect _lrc = new LocalRect();
    WorldRect _wrc = new WorldRect();
    fiaIRData _impactReg;
    /**
     * Reset on every press and set just before a popup menu is shown.
     */
    boolean _poppingUp = false;
    Node _node = null;

	/**
	 * Creates FiaSystemMouseAdapter with the specified MapPanel and MapCanvas
	 */
	public FiaSystemMouseAdapter(MapPanel panel, MapCanvas canvas)
	{
		super(panel, canvas);
	}

    public void init()
    {
        findFiaSystemGlyph();
    }

    
    /**
     * Finds the glyph again so the clear goes to whichever glyph the panel holds now, then leaves
     * both modes and drops the picked region.
     */
    public void abort()
    {
    	findFiaSystemGlyph();
        if (_sysglyph != null)
            _sysglyph.clearSelection();
        _creatingRegion = false;
        _editingRegion = false;
        _impactReg = null;
    }
    
    /**
     * Keeps the first FiaSystemGlyph in list order; with no match, for example on an empty list,
     * _sysglyph stays null and the result is false.
     */
    boolean findFiaSystemGlyph(){
    	_sysglyph = null;
    	List gvec = _mapPanel.managerGlyphList();
    	for (int i=0; i<gvec.size(); i++) {
            MapGlyph g = (MapGlyph) gvec.get(i);
            if ((g != null) && (g instanceof FiaSystemGlyph))
            {
            	_sysglyph = (FiaSystemGlyph) g;
            	break;
            }
    	}
    	if (_sysglyph == null)
    		return false;
    	return true;
    }

    /**
     * Outside region creation, ends a drag by dropping the dragged point and repainting the whole
     * map, so the glyph's normal drawing replaces the XOR outline.
     */
    public void mouseReleased(MouseEvent e) {
    	if (!_creatingRegion) {
            if (_selectedPt != null) {
                _selectedPt = null;
                _selectedWPt = null;
                _mapPanel.paintMap();
            }
    	}
    }
	
    /**
     * A popup trigger or button-3 press selects the node under the cursor, adding it to the
     * selection when Shift is held, and then opens the glyph's popup menu at the press point.
     */
    public void mousePressed(MouseEvent e) {
        _poppingUp = false;
        
    	if (e.isPopupTrigger() ||
            pressedButton3(e)) {

            if (!findFiaSystemGlyph())
            	return;
		
            _pt.init(e.getX(), e.getY());

            boolean add = false;
            if (e.isShiftDown())
        		add = true;

            Node node = _sysglyph.selectTSNode(_pt, add, false);
            // Lets the repaint caused by the selection finish before the popup menu appears over
            // the map.
            _mapPanel.waitforPaintComplete();
            
            // A popup ends any region edit, so later single clicks select again.
            _editingRegion = false;
            _node = node;

            LocalPt pt = new LocalPt(e.getX(), e.getY());
            _poppingUp = true;
            _sysglyph.popupMenu(pt);
		}
    }
	
    /**
     * XOR-drawing the previous segment erases it before the new segment to the cursor is drawn;
     * both draws must use the same _pt0 and XOR colour, or stale lines stay on screen.
     */
    public void mouseMoved(MouseEvent e) {
		
        if (_creatingRegion) {
            Graphics g = _mapCanvas.getGraphics();
            g.setXORMode(new Color(255, 255, 255));
            g.drawLine(_pt0.x, _pt0.y, _pt.x, _pt.y);
            _pt.init(e.getX(), e.getY());
            g.drawLine(_pt0.x, _pt0.y, _pt.x, _pt.y);
            g.setPaintMode();
            g.dispose();
        }
    }

    /**
     * Erase, move, redraw: the region is XOR-drawn at its old state, the point moves to the cursor
     * and is converted to world coordinates through the panel scale, and the region is XOR-drawn
     * again.
     */
    public void mouseDragged(MouseEvent e) {
        if (_selectedPt != null) {
        	if (_impactReg != null) {
                drawImpactRegion(_impactReg, true);
                _selectedPt.init(e.getX(), e.getY());
                _mapPanel.scale().lp2wp(_selectedPt, _selectedWPt);
                drawImpactRegion(_impactReg, true);
        	}
        }

    }

    /**
     * During region creation a double-click ends it. Otherwise a double-click picks the region
     * under the cursor and enters edit mode only if one was hit. A single click outside edit mode
     * just picks, and a miss leaves _impactReg null.
     */
    public void mouseClicked(MouseEvent e) {
        if (_creatingRegion) {
            if (e.getClickCount() == 2) {
            	_creatingRegion = false;
            	_sysglyph.createRegion(_ptVec);
            }
        }
        else if (e.getClickCount() == 2) {
            if (!findFiaSystemGlyph()) return;

            _pt.init(e.getX(), e.getY());
            fiaIRData iregion = _sysglyph.selectImpactRegion(_pt, false, true);
            if (iregion != null) {
                _editingRegion = true;
            }
            else {
                _editingRegion = false;
            }
            _impactReg = iregion;
        }
        else if (!_editingRegion) {

            if (!findFiaSystemGlyph()) return;

            _pt.init(e.getX(), e.getY());
            fiaIRData iregion = _sysglyph.selectImpactRegion(_pt, false, false);
            _editingRegion = false;
            _impactReg = iregion;
        }
	}
	
    /**
     * Static scratch arrays shared by every instance: four corners of a point marker, and up to
     * 4000 outline vertices.
     */
    static int[] _xpt = new int[4];
    static int[] _ypt = new int[4];
    static int[] _xp = new int[4000];
    static int[] _yp = new int[4000];
    /**
     * Draws a diamond reaching three pixels from pt; for example pt (10,20) gives corners (7,20),
     * (10,23), (13,20) and (10,17).
     */
    void drawPt(LocalPt pt, boolean isXOR) {
        Graphics g = _mapCanvas.getGraphics();
        if (isXOR) 
            g.setXORMode(new Color(255, 255, 255));
        else
            g.setColor(Color.black);
        _xpt[0] = pt.x - 3;
        _ypt[0] = pt.y;
        _xpt[1] = pt.x;
        _ypt[1] = pt.y + 3;
        _xpt[2] = pt.x + 3;
        _ypt[2] = pt.y;
        _xpt[3] = pt.x;
        _ypt[3] = pt.y - 3;
        g.fillPolygon(_xpt, _ypt, 4);
        g.setPaintMode();
        g.dispose();
    }
    
    /**
     * Draws a diamond at each non-null point and then one polygon through those points; null
     * entries are skipped, and only the first 4000 entries are read, which matches the size of the
     * static vertex arrays.
     */
    void drawRegion(LocalRegion lreg, boolean isXOR) {
        Graphics g = _mapCanvas.getGraphics();
        if (isXOR)
            g.setXORMode(new Color(255, 255, 255));
        else
            g.setColor(Color.black);
        int icnt = 0;
        for (int i=0; i<lreg.pts.size() && i<4000; i++) {
            LocalPt pt = (LocalPt) lreg.pts.elementAt(i);
            if (pt != null) {
                _xpt[0] = pt.x - 3;
                _ypt[0] = pt.y;
                _xpt[1] = pt.x;
                _ypt[1] = pt.y + 3;
                _xpt[2] = pt.x + 3;
                _ypt[2] = pt.y;
                _xpt[3] = pt.x;
                _ypt[3] = pt.y - 3;
                g.fillPolygon(_xpt, _ypt, 4);
                _xp[icnt] = pt.x;
                _yp[icnt] = pt.y;
                icnt ++;
            }
            else
                continue;
        }
        // icnt counts only the points actually stored, so the polygon uses exactly the filled
        // vertices.
        g.drawPolygon(_xp, _yp, icnt);
        g.setPaintMode();
        g.dispose();
    }
    
    /**
     * A region is highlighted (or unhighlighted) if its' irData matches <code>ireg</code>.
     * @param ireg highlight the region if its' pointer matches that of ireg.
     */
    void drawImpactRegion(fiaIRData ireg, boolean isXOR) {
        // Needs both a glyph and a region; the glyph draws on a new canvas Graphics, which is
        // released afterwards.
        if ((_sysglyph == null) || (ireg == null))
            return;
        
    	Graphics g = _mapCanvas.getGraphics();
		_sysglyph.drawSelectedRegion(g, _mapPanel.scale(), ireg, 
                                     isXOR, _editingRegion);
		g.dispose();
    }
    
}
