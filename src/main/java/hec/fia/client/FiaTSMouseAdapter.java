/*
 * Handles mouse input on a map panel for nodes of the FiaSystemGlyph. A Ctrl double-click creates
 * a node at the cursor. A plain double-click selects a node and turns on edit mode. While editing,
 * a press near that node starts a drag that moves it. Right-button presses and releases select a
 * node and open the glyph's node popup menu. Drag feedback is XOR-drawn, so each old position is
 * erased before the next one is drawn.
 */
package hec.fia.client;

import hec.map.LocalPt;
import hec.map.LocalRect;
import hec.map.MapCanvas;
import hec.map.MapGlyph;
import hec.map.MapMouseAdapter;
import hec.map.MapPanel;
import hec.map.WorldPt;
import hec.map.WorldRect;
import hec.model.Node;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.List;

/** MouseAdapter for users to interact with the time series nodes
 * of the FiaSystemGlyph.
 */
public class FiaTSMouseAdapter extends MapMouseAdapter
    implements MouseListener, MouseMotionListener
{
    FiaSystemGlyph _sysglyph = null;
    LocalPt _pt = new LocalPt();
    LocalPt _selectedPt = null;
    WorldPt _selectedWPt = null;
    LocalRect _lrc = new LocalRect();
    WorldRect _wrc = new WorldRect();
    /**
     * Set by a double-click that hits a node; together with a non-null _node it lets mousePressed
     * start a drag.
     */
    boolean _editingRegion = false;
    Node _node = null;
    boolean _poppingUp = false;

	/**
	 * Creates FiaTSMouseAdapter with the specified MapPanel and MapCanvas
	 */
	public FiaTSMouseAdapter(MapPanel panel, MapCanvas canvas)
	{
		super(panel, canvas);
	}

    public void init()  {
        findFiaSystemGlyph();
    }

    
    public void abort() {
    	findFiaSystemGlyph();
        if (_sysglyph != null) {
            _sysglyph.clearSelection();
        }
        _node = null;
    }
    
    /**
     * Keeps the first FiaSystemGlyph in the panel's manager glyph list; with none, _sysglyph stays
     * null and the result is false.
     */
    boolean findFiaSystemGlyph(){
    	_sysglyph = null;
    	List gvec = _mapPanel.managerGlyphList();
    	for (int i=0; i<gvec.size(); i++) {
            MapGlyph g = (MapGlyph) gvec.get(i);
            if ((g != null) && (g instanceof FiaSystemGlyph)) {
            	_sysglyph = (FiaSystemGlyph) g;
            	break;
            }
    	}
    	if (_sysglyph == null)
    		return false;
    	return true;
    }

    /**
     * Opens the node popup on release as well as on press, because AWT reports the popup trigger
     * on press on some platforms and on release on others; afterwards it ends any drag and
     * repaints the map.
     */
    public void mouseReleased(MouseEvent e) {
    	if (e.isPopupTrigger() || pressedButton3(e)) {
            if (!findFiaSystemGlyph()) return;
            LocalPt pt = new LocalPt(e.getX(), e.getY());
            _sysglyph.nodePopupMenu(pt);
        }
        if (_selectedPt != null) {
            _selectedPt = null;
            _selectedWPt = null;
            _mapPanel.paintMap();
        }
    }
	
    public void mousePressed(MouseEvent e) {
        _poppingUp = false;
        
    	if (e.isPopupTrigger() || pressedButton3(e)) {
            if (!findFiaSystemGlyph()) return;
		
            _pt.init(e.getX(), e.getY());

            boolean add = false;
            if (e.isShiftDown())
        		add = true;

            Node node = _sysglyph.selectTSNode(_pt, add, false);
            _mapPanel.waitforPaintComplete();
            
            _editingRegion = false;
            _node = node;

            LocalPt pt = new LocalPt(e.getX(), e.getY());
            _poppingUp = true;
            _sysglyph.nodePopupMenu(pt);
		}

        // Starts a drag when the node's screen position lies in the 20-by-20 square around the
        // press; for example, a press at (100,100) picks a node drawn at (108,95) but not one at
        // (111,100).
        if (_editingRegion && _node != null) {
            _pt.init(e.getX(), e.getY());
            LocalPt lpt = new LocalPt();
            WorldPt wpt = _node.getLocation();
            _mapPanel.scale().wp2lp(wpt, lpt);
            _lrc.init(_pt.x-10, _pt.y-10, _pt.x+10, _pt.y+10);
            if (_lrc.contains(lpt)) {
                _selectedPt = lpt;
                _selectedWPt = wpt;
            }
        }
    }
	
    public void mouseMoved(MouseEvent e) {
    }

    /**
     * XOR-erases the node, moves the selected point to the cursor, converts it to world
     * coordinates in _selectedWPt, then XOR-draws the node again.
     */
    public void mouseDragged(MouseEvent e) {
        if ((_selectedPt != null) && (_node != null)) {
            drawNode(_node, true);
            _selectedPt.init(e.getX(), e.getY());
            _mapPanel.scale().lp2wp(_selectedPt, _selectedWPt);
            drawNode(_node, true);
        }
    }

    /**
     * Ctrl is tested first, so a Ctrl double-click creates a node and never reaches the selection
     * branch; the new node becomes _node, and edit mode keeps its value.
     */
    public void mouseClicked(MouseEvent e) {
		if ((e.getClickCount() == 2) && e.isControlDown()) {
            if (!findFiaSystemGlyph()) return;

            _pt.init(e.getX(), e.getY());
            _node = _sysglyph.createTSNode(_pt);
		}
        else if (e.getClickCount() == 2) {
            if (!findFiaSystemGlyph()) return;
            _pt.init(e.getX(), e.getY());
            // A miss sets _node to null and turns edit mode off, which also stops mousePressed
            // from starting drags.
            Node node = _sysglyph.selectTSNode(_pt, false, true);
            if (node != null) 
                _editingRegion = true;
            else
                _editingRegion = false;
            _node = node;
        }
	}
	
    /**
     * Draws <code>node</code> as the selected time series node.
     * @param node the node to draw.
     */
    void drawNode(Node node, boolean isXOR) {
        // Draws only when both a glyph and a node exist, on a new canvas Graphics that is released
        // afterwards.
        if ((_sysglyph == null) || (node == null))
            return;
        Graphics g = _mapCanvas.getGraphics();
		_sysglyph.drawSelectedTSNode(g, _mapPanel.scale(), node, isXOR, _editingRegion);
		g.dispose();
    }
    
}
