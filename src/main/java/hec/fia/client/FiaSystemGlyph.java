/*
 * Draws and edits an FIA system on a map panel: impact-area polygons and hydrograph-location nodes
 * taken from a FiaSystem, plus a selection list painted highlighted on top of them. Mouse handlers
 * turn a panel point into a world point and a pixel-based search tolerance, find the impact area
 * or node under it, update _selectionVector and pass the object to the frame's current client mode
 * for popup or double-click handling. Which layers are drawn and can be hit is decided by a
 * drawing attribute set, cloned from the current mode's "FIA" set when one exists. Node drawing,
 * hit-testing and selection return early unless the current mode is FIASimulationMode. Static
 * vertex arrays serve as scratch buffers for polygon drawing across all instances.
 */
package hec.fia.client;

import hec.client.ClientApp;
import hec.client.ClientMode;
import hec.client.HecClientFrame;
import hec.fia.model.FiaSystem;
import hec.fia.model.ImpactArea;
import hec.fia.model.fiaIRData;
import hec.lang.NamedType;
import hec.map.LocalPt;
import hec.map.LocalRect;
import hec.map.LocalRegion;
import hec.map.MapGlyph;
import hec.map.MapLabelItem;
import hec.map.MapPanel;
import hec.map.MapScale;
import hec.map.ModeDrawingAttributeSet;
import hec.map.ModelDrawingAttributeSet;
import hec.map.WorldPt;
import hec.map.WorldRegion;
import hec.model.Node;
import hec.model.StreamElement;
import hec.watershed.client.StudyImpactAreaDPData;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import rma.swing.RmaImage;

public class FiaSystemGlyph extends MapGlyph implements ActionListener, Comparable<MapGlyph>
{
	/**
	 * The system whose impact areas and node vector are drawn and searched; while null, most
	 * methods return early.
	 */
	FiaSystem _sysmap = null;

	/**
	 * Holds Selection entries; draw() paints them after the normal layers. Single clicks and
	 * double-clicks replace the contents, while the select methods called with add=true append to
	 * it.
	 */
	Vector _selectionVector = new Vector();
	/**
	 * Scratch vertex buffers shared by every instance and refilled for each polygon; drawRegion
	 * stops at 5000 points and drawSelectedRegion at 4000.
	 */
	static final int[] xarray = new int[5000];
	static final int[] yarray = new int[5000];
	static Image _impactImage = null;
	/**
	 * Node icon loaded by the first constructor and then shared; while it is null, nodes are drawn
	 * as ovals instead.
	 */
	static Image _tsImage = null;
	ClientMode mode;
	/**
	 * Supplies the drawName switch and the font used for impact-area labels.
	 */
	StudyImpactAreaDPData _impactAreaData = StudyImpactAreaDPData.getData();
	/**
	 * Layer switches for this glyph; its "Impact Areas" and "Hydrograph Locations" attributes gate
	 * both drawing and hit-testing.
	 */
	FiaDrawingAttributeSet _fiaDas = new FiaDrawingAttributeSet();
	
	
	/**
	 * Loads the shared icon only if no earlier instance has. It then looks up the attribute set
	 * registered under the current mode's name, and clones that set's "FIA" entry into _fiaDas
	 * rather than sharing it.
	 */
	public FiaSystemGlyph(MapPanel panel, FiaSystem map)
	{
		super(panel, map);
		_sysmap = map;
		if (_tsImage == null)
			_tsImage = RmaImage.loadURLImage(panel, "Images/modelup.gif");
		
		
		ClientApp.app();
		
		ModeDrawingAttributeSet modeDas = ModeDrawingAttributeSet.getModeAttributeSet(ClientApp.frame().
			getCurrentMode().toString());
		// With no attribute set for the current mode, _fiaDas keeps a default set with every layer
		// shown.
		if (modeDas == null)
			return;

		FiaDrawingAttributeSet fiaDas = (FiaDrawingAttributeSet)modeDas.getModelAttributeSet("FIA");

		if (fiaDas != null)
			_fiaDas = (FiaDrawingAttributeSet)fiaDas.clone();
	}

	/**
	 * Top-level glyphs take their level from the panel, and child glyphs keep the stored value.
	 * draw() caches the result in _glyphLevel, and node and region labels use it plus 0.1 as their
	 * priority.
	 */
	public float getGlyphLevel()
	{
		if (_parentGlyph == null)
			return _mapPanel.getGlyphLevel(this);
		return _glyphLevel;
	}
	
	public boolean popupMenu(LocalPt pt)
	{
		if (_sysmap == null || pt == null)
			return false;

		// The tolerance is the easting width of 10 pixels at the current scale. For example, if a
		// pixel spans 50 world units, the tolerance is 500 units, so the hit area follows the
		// zoom.
		double tol = _mapPanel.scale().x2e(pt.x+10) - _mapPanel.scale().x2e(pt.x);
		WorldPt wpt = _mapPanel.scale().lp2wp(pt);
		ImpactArea iregion = _sysmap.findImpactRegion(wpt, tol);
		if (iregion == null)
			return false;
		
		ClientApp.app();
		HecClientFrame frame = ClientApp.frame();
		ClientMode mode = frame.getCurrentMode();
		// The current mode, not this glyph, builds the menu for the region.
		mode.objectPopupMenu(iregion, pt);
		return true;
	}
	
	/**
	 * Uses the same node hit square as findNode but leaves the selection unchanged.
	 */
	public boolean nodePopupMenu(LocalPt pt)
	{
		if (!(ClientApp.frame().getCurrentMode() instanceof FIASimulationMode))
		{
			if (Boolean.getBoolean("DEBUG"))
				System.out.println("RETURNING IN nodePopupMenu()");
			return false;
		}
		if (_sysmap == null || pt == null)
			return false;
		
		LocalRect lrc = new LocalRect();
		Vector nvec = _sysmap.getNodeVector();
		Node node = null;
		for (int i = 0; i < nvec.size(); i++)
		{
			Node nd = (Node)nvec.elementAt(i);
			if (nd == null)
				continue;
			WorldPt wpt = nd.getLocation();
			LocalPt lpt = _mapPanel.scale().wp2lp(wpt);
			// The square is 2*TS_NODE_SIZE = 20 pixels wide and centred on the node; where squares
			// overlap, the node earlier in the vector wins.
			lrc.init(lpt.x-TS_NODE_SIZE, lpt.y-TS_NODE_SIZE, lpt.x+TS_NODE_SIZE, lpt.y+TS_NODE_SIZE);
			if (lrc.contains(pt))
			{
				node = nd;
				break;
			}
		}
		
		if (node == null)
			return false;
		
		ClientApp.app();
		HecClientFrame frame = ClientApp.frame();
		ClientMode mode = frame.getCurrentMode();
		mode.objectPopupMenu(node, pt);
		return true;
	}
	
	/**
	 * Menu items are told apart by label, and getName carries the target region or node name.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object object = event.getSource();
		if (object instanceof MenuItem)
		{
			MenuItem mitem = (MenuItem) object;
			if (mitem.getLabel().equals("Edit"))
			{
				String regionName = mitem.getName();
				FiaFrame frame = (FiaFrame) ClientApp.frame();
				
			}
			else if (mitem.getLabel().equals("Rename"))
			{
				String regionName = mitem.getName();
				
				
			}
			else if (mitem.getLabel().equals("Delete"))
			{
				String regionName = mitem.getName();
				// The region leaves the selection before it is deleted from the system, so the
				// repaint below does not highlight it.
				clearSelection(regionName);
				if (_sysmap != null)
					_sysmap.deleteImpactRegion(regionName);
				_mapPanel.paintMap();
			}
			else if (mitem.getLabel().equals("Plot Flow"))
			{
				String nodeName = mitem.getName();
				FiaFrame frame = (FiaFrame) ClientApp.frame();
				
			}
		}
	}
	
	/**
	 * Visibility is stored in _fiaDas, so it follows whatever attribute set the glyph holds.
	 */
	public boolean isShown()
	{
		return _fiaDas.isShown();
	}
	
	public void setShown(boolean shown)
	{
		_fiaDas.setShown(shown);
	}
	
	public void clearSelection()
	{
		_selectionVector.removeAllElements();
		_mapPanel.paintMap();
	}

	/**
	 * Removes only the first Selection whose object's name equals name, and repaints only when one
	 * was removed; name must be non-null because equals is called on it.
	 */
	public void clearSelection(String name)
	{
		boolean found = false;
		for (int i = 0; i < _selectionVector.size(); i++)
		{
			Selection sel = (Selection) _selectionVector.elementAt(i);
			if (sel == null)
				continue;
			fiaIRData ireg = (fiaIRData) sel.object;
			if (name.equals(ireg.getName()))
			{
				_selectionVector.removeElement(sel);
				found = true;
				break;
			}
		}

		if (found)
			_mapPanel.paintMap();
	}


	/**
	 * Half-width in pixels of the node hit square, and also the offset from the node point to the
	 * icon's top-left corner.
	 */
	private static final int TS_NODE_SIZE = 10;

	/**
	 * When add is false, the selection is cleared before the search, even if nothing is hit; the
	 * mode check returns before that. With add, only the new highlight is drawn straight onto the
	 * viewport graphics, while a replace repaints the whole map. A node is not added again if an
	 * equal Selection is already listed.
	 */
	public Node selectTSNode(LocalPt pt, boolean add, boolean editing)
	{
		if (!(ClientApp.frame().getCurrentMode() instanceof FIASimulationMode))
		{
			if (Boolean.getBoolean("DEBUG"))
				System.out.println("RETURNING IN selectTSNode()");
			return null;
		}
		Node node = null;
		if (!add)
			_selectionVector.removeAllElements();
		if (_sysmap == null || pt == null)
			return null;

		LocalRect lrc = new LocalRect();
		Vector nvec = _sysmap.getNodeVector();
		node = findNode(pt);

		if (node != null)
		{
			Selection sel = new Selection(this, node, editing);
			if (!_selectionVector.contains(sel))
				_selectionVector.addElement(sel);

			if (add)
			{
				Graphics g = _mapPanel.viewport().getGraphics();
				drawSelectedTSNode(g, _mapPanel.scale(), node, false, editing);
				g.dispose();
			}
			else
				_mapPanel.paintMap();
		}
		else if (!add)
			_mapPanel.paintMap();

		return node;
	}
	
	/**
	 * Returns the first node whose 20-pixel hit square contains pt, or null when there is no hit
	 * or the mode is not FIASimulationMode.
	 */
	private Node findNode(LocalPt pt)
	{
		if (!(ClientApp.frame().getCurrentMode() instanceof FIASimulationMode))
		{
			if (Boolean.getBoolean("DEBUG"))
				System.out.println("RETURNING IN selectTSNode()");
			return null;
		}
		
		LocalRect lrc = new LocalRect();
		Vector nvec = _sysmap.getNodeVector();
		for (int i = 0; i < nvec.size(); i++)
		{
			Node nd = (Node) nvec.elementAt(i);
			if (nd == null)
				continue;
			WorldPt wpt = nd.getLocation();
			LocalPt lpt = _mapPanel.scale().wp2lp(wpt);
			//Hit rectangle around the node icon
			lrc.init(lpt.x-TS_NODE_SIZE, lpt.y-TS_NODE_SIZE, lpt.x+TS_NODE_SIZE, lpt.y+TS_NODE_SIZE);
			if (lrc.contains(pt))
			{
				return nd;
			}
		}
		return null;
	}

	/**
	 * Follows selectTSNode's clear, add and repaint pattern for impact areas, with a 10-pixel
	 * world tolerance. The cast expects findImpactRegion to return a fiaIRData.
	 */
	public fiaIRData selectImpactRegion(LocalPt pt, boolean add, boolean editing)
	{
		double tol = _mapPanel.scale().x2e(pt.x+10) - _mapPanel.scale().x2e(pt.x);
		if (!add)
			_selectionVector.removeAllElements();

		if (_sysmap == null || pt == null)
			return null;

		WorldPt wpt = _mapPanel.scale().lp2wp(pt);
		fiaIRData iregion = (fiaIRData) _sysmap.findImpactRegion(wpt, tol);

		if (iregion != null)
		{
			Selection sel = new Selection(this, iregion, editing);
			if (!_selectionVector.contains(sel))
				_selectionVector.addElement(sel);

			if (add)
			{
				Graphics g = _mapPanel.viewport().getGraphics();
				drawSelectedRegion(g, _mapPanel.scale(), iregion, false, editing);
				g.dispose();
			}
			else
				_mapPanel.paintMap();
		}
		else if (!add)
			_mapPanel.paintMap();

		return iregion;
	}

	/**
	 * Returns the hit region's outline converted to panel coordinates, skipping null vertices, or
	 * null when no region lies within the 10-pixel tolerance.
	 */
	public LocalRegion getLocalRegion(LocalPt pt)
	{
		if (_sysmap == null || pt == null)
			return null;

		double tol = _mapPanel.scale().x2e(pt.x+10) - _mapPanel.scale().x2e(pt.x);
		WorldPt wpt = _mapPanel.scale().lp2wp(pt);
		ImpactArea iregion = _sysmap.findImpactRegion(wpt, tol);

		if (iregion == null)
			return null;

		WorldRegion reg = iregion.getRegion();
		LocalRegion lreg = new LocalRegion();
		for (int i = 0; i < reg.pts.size(); i++)
		{
			wpt = (WorldPt) reg.pts.elementAt(i);
			if (wpt != null)
				lreg.pts.addElement(_mapPanel.scale().wp2lp(wpt));
		}
		return lreg;
	}
	
	public Node createTSNode(LocalPt pt)
	{
		return null;
	}

	/**
	 * Adds a fixed 4000-by-4000 world-unit square centred on the drop point (plus or minus 2000
	 * each way), whatever the zoom. The square is drawn into the buffered graphics and then
	 * repainted.
	 */
	public void dropRegionAtPt(LocalPt pt)
	{
		if (_sysmap == null)
			return;

		double e = _mapPanel.scale().x2e(pt.x);
		double n = _mapPanel.scale().y2n(pt.y);
		WorldRegion reg = new WorldRegion();
		reg.pts.addElement( new WorldPt(e-2000., n-2000.) );
		reg.pts.addElement( new WorldPt(e+2000., n-2000.) );
		reg.pts.addElement( new WorldPt(e+2000., n+2000.) );
		reg.pts.addElement( new WorldPt(e-2000., n+2000.) );

		fiaIRData iregion = _sysmap.addImpactRegion(reg);

		WorldPt wpt = _mapPanel.scale().lp2wp(pt);
		// A 5-pixel tolerance is used for the reach search, half the width used for region hits.
		double tol = _mapPanel.scale().x2e(pt.x+5) - _mapPanel.scale().x2e(pt.x);

		if (iregion != null)
		{
			drawRegion(_mapPanel.viewport().getBufferedGraphics(), _mapPanel.scale(), iregion);
			_mapPanel.repaint();
			
			ClientMode mode = ClientApp.frame().getCurrentMode();
			if (mode instanceof FiaSysConfigMode)
			{
				// When a reach lies near the drop point, the new region takes its stream name; the
				// fresh WorldPt and one-element array passed here are not read afterwards.
				StreamElement elem = ((FiaSysConfigMode)mode).findReach(wpt, tol, new WorldPt(), new double[1]);
				if (elem != null)
					iregion._streamName = elem.getName();              
			}
		}

	}

	// create a new region glyph...
	public void createRegion(Vector ptVec)
	{
		if (_sysmap == null || ptVec == null)
			return;

		if (ptVec.size() < 1)
			return;

		WorldRegion reg = new WorldRegion();
		LocalPt pt = new LocalPt();
		LocalPt begPt = new LocalPt();
		// One or two clicks cannot make a polygon, so only the first point is used and becomes a
		// square 20 screen pixels on a side. Its world size therefore depends on the zoom, unlike
		// dropRegionAtPt's fixed square.
		if (ptVec.size() < 3)
		{
			pt = (LocalPt) ptVec.elementAt(0);
			begPt = (LocalPt) ptVec.elementAt(0);

			if(pt == null)
				return;

			double e = _mapPanel.scale().x2e(pt.x-10);
			double n = _mapPanel.scale().y2n(pt.y+10);
			reg.pts.addElement( new WorldPt(e, n) );
			
			e = _mapPanel.scale().x2e(pt.x+10);
			n = _mapPanel.scale().y2n(pt.y+10);
			reg.pts.addElement( new WorldPt(e, n) );
			
			e = _mapPanel.scale().x2e(pt.x+10);
			n = _mapPanel.scale().y2n(pt.y-10);
			reg.pts.addElement( new WorldPt(e, n) );
			
			e = _mapPanel.scale().x2e(pt.x-10);
			n = _mapPanel.scale().y2n(pt.y-10);
			reg.pts.addElement( new WorldPt(e, n) );
		}
		else
		{
			// Three or more points become the polygon vertices in click order, and null points are
			// skipped.
			for (int i = 0; i < ptVec.size(); i++)
			{
				pt = (LocalPt) ptVec.elementAt(i);
				if (pt != null)
				{
					if (i == 0)
						begPt = (LocalPt) ptVec.elementAt(0);
					double e = _mapPanel.scale().x2e(pt.x);
					double n = _mapPanel.scale().y2n(pt.y);
					reg.pts.addElement( new WorldPt(e, n) );
				}
			}
		}

		fiaIRData iregion = _sysmap.addImpactRegion(reg);
		
		if (begPt == null)
			return;
		
		WorldPt wpt = _mapPanel.scale().lp2wp(begPt);
		// The reach tolerance is 5 pixels, measured at the last point read in the loop.
		double tol = _mapPanel.scale().x2e(pt.x+5) - _mapPanel.scale().x2e(pt.x);
		if (iregion != null)
		{
			drawRegion(_mapPanel.viewport().getBufferedGraphics(), _mapPanel.scale(), iregion);
			_mapPanel.repaint();
			
			ClientMode mode = ClientApp.frame().getCurrentMode();
			if (mode instanceof FiaSysConfigMode)
			{
				StreamElement elem = ((FiaSysConfigMode)mode).findReach(wpt, tol, new WorldPt(), new double[1]);
				if (elem != null)
					iregion._streamName = elem.getName();              
			}
		}

	}

	/**
	 * Draws the icon with its top-left at (x-10, y-10). If the icon is missing, it draws a black
	 * circle 10 pixels wide centred on the node (halfSize 5). The node name is labelled 15 pixels
	 * right and 4 pixels down.
	 */
	public void drawTSNode(Graphics g, MapScale scl, Node node)
	{
	
		if (!(ClientApp.frame().getCurrentMode() instanceof FIASimulationMode))
		{
			if (Boolean.getBoolean("DEBUG"))
				System.out.println("RETURNING IN DrawTSNode()");
			return;
		}

		if (node == null)
			return;

		WorldPt pt = node.getLocation();
		int x = scl.e2x(pt.e);
		int y = scl.n2y(pt.n);
		if (_tsImage != null)
			g.drawImage(_tsImage, x-TS_NODE_SIZE, y-TS_NODE_SIZE, _mapPanel);
		else
		{
			g.setColor(Color.black);
			int halfSize = TS_NODE_SIZE/2;
			g.fillOval(x-halfSize, y-halfSize, TS_NODE_SIZE, TS_NODE_SIZE);
			g.drawOval(x-halfSize, y-halfSize, TS_NODE_SIZE, TS_NODE_SIZE);
		}
		_mapPanel.viewport().addMapLabelItem(new MapLabelItem(node.getName(), x + 15, y + 4, _glyphLevel + (float).1, g.getFont(), Color.blue, null, g));
	}
	

	public void drawRegion(Graphics g, MapScale scl, fiaIRData iregion)
	{
		if (iregion == null)
			return;

		WorldRegion reg = iregion.getRegion();
		int i;
		// The loop ends at the first null vertex or when the buffer is full, and i becomes the
		// vertex count passed to the polygon calls.
		for (i = 0; i < reg.pts.size() && i < xarray.length; i++)
		{
			WorldPt pt = (WorldPt) reg.pts.elementAt(i);
			if (pt == null)
				break;
			xarray[i] = scl.e2x(pt.e);
			yarray[i] = scl.n2y(pt.n);
		}
		Graphics2D g2 = null;
		AlphaComposite ac = null;
		Composite oldac = null;
		if (g instanceof Graphics2D)
		{
			g2 = (Graphics2D) g;
			oldac = g2.getComposite();
			// A 60% source-over fill lets the map under the region show through; the previous
			// composite is put back after the fill.
			ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .6f);
		}
		if (i > 0)
		{
			g.setColor(iregion.getColor());
			if (g2 != null)
			{
				g2.setComposite(ac);
				g2.fillPolygon(xarray, yarray, i);
				if (oldac != null)
					g2.setComposite(oldac);
			}
			else
			{
				// Without Graphics2D, the region is filled in XOR against white, and setPaintMode
				// restores normal drawing before the red outline.
				g.setXORMode(new Color(255, 255, 255));
				g.fillPolygon(xarray, yarray, i);
				g.setPaintMode();
			}
			g.setColor(Color.red);
			g.drawPolygon(xarray, yarray, i);
		}

		//Draw Name for the impact region here
		int offset = 9;
		// The label is anchored at the region's reference point and uses the region's own label
		// position.
		if(_impactAreaData.drawName)
		{
			WorldPt pt = iregion.getReferencePt();
			int x = scl.e2x(pt.e);
			int y = scl.n2y(pt.n);
			float priority = _glyphLevel + (float).1;
			_mapPanel.viewport().addMapLabelItem(new MapLabelItem(iregion.getName(), x, y, iregion.getLabelPosition(), offset, priority, _impactAreaData.nameFont, Color.black, null, false, g));
		}
	}

	static int [] _xpt = new int[4];
	static int [] _ypt = new int[4];
	
	/**
	 * Draws the node's highlighted form. When isXOR is set, all drawing is in XOR against white,
	 * and paint mode is restored at the end.
	 */
	public void drawSelectedTSNode(Graphics g, MapScale scl, Node node, boolean isXOR, boolean editing)
	{
		if (!(ClientApp.frame().getCurrentMode() instanceof FIASimulationMode))
		{
			if (Boolean.getBoolean("DEBUG"))
				System.out.println("RETURNING IN drawSelectedTSNode()");
			return;
		}
		if (node == null)
			return;
		
		if (isXOR)
			g.setXORMode(new Color(255, 255, 255));

		WorldPt pt = node.getLocation();
		int x = scl.e2x(pt.e);
		int y = scl.n2y(pt.n);
		if (_tsImage != null)
			g.drawImage(_tsImage, x-TS_NODE_SIZE, y-TS_NODE_SIZE, _mapPanel);
		else
		{
			int halfSize = TS_NODE_SIZE/2;
			g.setColor(Color.yellow);
			g.fillOval(x-halfSize, y-halfSize, TS_NODE_SIZE, TS_NODE_SIZE);
			g.setColor(Color.black);
			g.drawOval(x-halfSize, y-halfSize, TS_NODE_SIZE, TS_NODE_SIZE);
		}

		if (editing)
		{
			g.setColor(Color.black);
			// Editing handles are 4-by-4 squares just outside the hit square's corners. For a node
			// at (100,100) they sit at (86,86), (86,112), (112,86) and (112,112).
			g.fillRect(x-TS_NODE_SIZE-4, y-TS_NODE_SIZE-4, 4, 4);
			g.fillRect(x-TS_NODE_SIZE-4, y+TS_NODE_SIZE+2, 4, 4);

			g.fillRect(x+TS_NODE_SIZE+2, y-TS_NODE_SIZE-4, 4, 4);
			g.fillRect(x+TS_NODE_SIZE+2, y+TS_NODE_SIZE+2, 4, 4);
		}

		//Add the name for the node here
		_mapPanel.viewport().addMapLabelItem(new MapLabelItem(node.getName(), x + 15, y + 4, -1.0f, g.getFont(), Color.blue, null, g));

		if (isXOR)
			g.setPaintMode();

	}

	public void drawSelectedRegion(Graphics g, MapScale scl, fiaIRData lreg, boolean isXOR, boolean editing)
	{
		int icnt = 0;
		LocalPt pt = new LocalPt();
		// Null vertices are skipped and icnt packs the rest together; drawRegion instead stops at
		// the first null.
		for (int i = 0; i < lreg.getRegion().pts.size() && i < 4000; i++)
		{
			WorldPt wpt = (WorldPt) lreg.getRegion().pts.elementAt(i);
			if (wpt != null)
			{
				scl.wp2lp(wpt, pt);
				xarray[icnt] = pt.x;
				yarray[icnt] = pt.y;
				icnt++;
			}
		}

		if (isXOR)
			g.setXORMode(new Color(255, 255, 255));

		g.setColor(Color.yellow);
		g.fillPolygon(xarray, yarray, icnt);
		// Paint mode is restored after the fill, and XOR is entered again below when isXOR is set,
		// so the outline uses the same drawing mode as the fill.
		g.setPaintMode();

		if (isXOR)
			g.setXORMode(new Color(255, 255, 255));

		g.setColor(Color.red);
		g.drawPolygon(xarray, yarray, icnt);

		WorldPt wpt = lreg.getReferencePt();
		int x = scl.e2x(wpt.e);
		int y = scl.n2y(wpt.n);
		// The name is drawn in red, offset 10 pixels right and 4 down from the reference point.
		_mapPanel.viewport().addMapLabelItem(new MapLabelItem(lreg.getName(), x + 10, y + 4, -1.0f, _impactAreaData.nameFont, Color.red, null, g));

		if (isXOR)
			g.setPaintMode();
	}

	/**
	 * Paints impact areas, then nodes, then selections, so highlights cover the normal shapes.
	 * Each loop stops as soon as _paintOk turns false. A selected object is highlighted only while
	 * its layer is shown.
	 */
	public void draw(Graphics g, MapScale scl)
	{
		if (_sysmap == null)
			return;

		_glyphLevel = getGlyphLevel();

		Vector tsVec = _sysmap.getNodeVector();
		
		FiaDrawingAttributeSet das = _fiaDas;
		if (das.isAttributeShown("Impact Areas"))
		{
			Vector irVec = _sysmap.getImpactRegionVector();
			for (int i = 0; _paintOk  &&  i < irVec.size(); i++)
			{
				fiaIRData iregion = (fiaIRData) irVec.elementAt(i);
				if (iregion != null)
					drawRegion(g, scl, iregion);
			}
		}
		
		if (das.isAttributeShown("Hydrograph Locations"))
		{
			for (int i = 0; _paintOk  &&  i < tsVec.size(); i++)
			{
				Node node = (Node) tsVec.elementAt(i);
				if (node != null)
					drawTSNode(g, scl, node);
			}
		}

		for (int i = 0; _paintOk  &&  i < _selectionVector.size(); i++)
		{
			Selection sel = (Selection) _selectionVector.elementAt(i);
			if (sel.object == null)
				continue;
			if (sel.object instanceof fiaIRData)
			{
				if (das.isAttributeShown("Impact Areas"))
				{
					fiaIRData iregion = (fiaIRData) sel.object;
					drawSelectedRegion(g, scl, iregion, false, sel.editing);
				}
			}
			else if (sel.object instanceof Node)
			{
				if (das.isAttributeShown("Hydrograph Locations"))
				{
					Node node = (Node) sel.object;
					drawSelectedTSNode(g, scl, node, false, sel.editing);
				}
			}
		}

	}

	/**
	 * Nodes are checked before impact areas, and the region tolerance is 5 pixels here. A layer
	 * that is hidden in _fiaDas can never be hit.
	 */
	public NamedType findObject(LocalPt pt)
	{
		if (_sysmap == null || pt == null)
			return null;

		double tol = _mapPanel.scale().x2e(pt.x+5) - _mapPanel.scale().x2e(pt.x);
		WorldPt wpt = _mapPanel.scale().lp2wp(pt);

		NamedType obj = null;
		FiaDrawingAttributeSet das = _fiaDas;
		if (das.isAttributeShown("Hydrograph Locations"))
			obj = findNode(pt);
		if (obj == null)
		{
			if (das.isAttributeShown("Impact Areas"))
				obj = _sysmap.findImpactRegion(wpt, tol);
		}

		return obj;
	}
	
	/**
	 * On a double-click, the selection is replaced by a single editing Selection, which draws
	 * handles for nodes. The map is repainted before the mode handles the click.
	 */
	public boolean objectDoubleClick(LocalPt pt, int modifiers)
	{
		NamedType obj = findObject(pt);
		if (obj != null)
		{
			_selectionVector.removeAllElements();
			Selection sel = new Selection(this, obj, true);
			_selectionVector.addElement(sel);
			_mapPanel.paintMap();
			
			ClientApp.app();
			HecClientFrame frame = ClientApp.frame();
			ClientMode mode = frame.getCurrentMode();
			mode.objectDoubleClick(obj, pt);
			
			return true;
		}
		return false;
	}

	/**
	 * A miss clears the whole selection through clearSelection, which also repaints.
	 */
	public NamedType objectSelect(LocalPt pt, int modifiers)
	{
		NamedType obj = findObject(pt);
		if (obj != null)
		{
			_selectionVector.removeAllElements();
			Selection sel = new Selection(this, obj, false);
			_selectionVector.addElement(sel);
			_mapPanel.paintMap();
		}
		else
			clearSelection();

		return obj;
	}
	
	public boolean objectPopupMenu(LocalPt pt, int modifiers)
	{
		NamedType obj = findObject(pt);
		if (obj != null)
		{
			_selectionVector.removeAllElements();
			Selection sel = new Selection(this, obj, false);
			_selectionVector.addElement(sel);
			_mapPanel.paintMap();
			// Waits on the panel paint so the new highlight is drawn before the mode opens its
			// popup menu.
			_mapPanel.waitforPaintComplete();
			
			HecClientFrame frame = ClientApp.frame();
			ClientMode mode = frame.getCurrentMode();
			mode.objectPopupMenu(obj, pt);
			return true;
		}
		return false;
	}

	/**
	 * Returns the first entry's object; after appending selections, that is the earliest one still
	 * listed.
	 */
	public NamedType getSelectedObject()
	{
		if (_selectionVector == null || _selectionVector.isEmpty())
			return null;

		Selection sel = (Selection) _selectionVector.firstElement();
		return (NamedType) sel.object;
	}


	/**
	 * Returns the glyph's own _fiaDas, so changes made through it alter this glyph's drawing and
	 * hit-testing.
	 */
	@Override
	public ModelDrawingAttributeSet getAttributeSet()
	{
		return _fiaDas;
	}

}
