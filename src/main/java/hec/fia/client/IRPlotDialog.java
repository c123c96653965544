/*
 * Window that plots a list of OutputIRData objects as a grid of viewports. Each object gets one
 * row, with a time-series plot on the left and a damage plot on the right. Both plots in a row use
 * that object's reversed stage axis as their y axis. All rows share one time axis and one damage
 * axis, and only the bottom row shows x tics and scroll bars. A viewport toolbar is registered
 * with every viewport, and setVisible centres the window over its owner frame, or over the screen
 * when there is no owner.
 */
package hec.fia.client;

import hec.fia.model.OutputIRData;
import hec.fia.model.OutputIrDataPlotObject;
import hec.geometry.Axis;
import hec.geometry.AxisFactory;
import hec.geometry.Scale;
import hec.geometry.TSAxis;
import hec.gfx2d.G2dComponent;
import hec.gfx2d.G2dPanel;
import hec.gfx2d.G2dToolbarListener;
import hec.gfx2d.Viewport;
import hec.gfx2d.ViewportToolbar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Vector;

import rma.swing.RmaJFrame;

public class IRPlotDialog extends RmaJFrame {

	G2dPanel _gfxPanel;
	Frame _owner = null;

	public IRPlotDialog(Frame owner, String title, boolean modal, Vector objvec) {
		super(title);
		// The owner is stored before the plots are built, so setVisible can centre on it.
		setFrame(owner);
		initDialog(objvec);
	}

	@Override
	public void setVisible(boolean b) {
		// center over the owner frame, or the screen if there is none
		if (b) {
			Frame parent = getFrame();
			if (parent != null) {
				Rectangle bounds = parent.getBounds();

				Rectangle abounds = getBounds();
				// For example, a 500x400 window over an owner at (100,100) sized 1000x800 is
				// placed at (350,300).
				setLocation(bounds.x + (bounds.width - abounds.width) / 2,
						bounds.y + (bounds.height - abounds.height) / 2);
			} else {
				Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
				Dimension dd = getSize();
				setLocation((d.width - dd.width) / 2,
						(d.height - dd.height) / 2);
			}
		}
		super.setVisible(b);
	}

	void initDialog(Vector objvec) {

		setSize(500, 400);
		// With an empty vector only the size is set, and _gfxPanel stays null, so getPlotpanel
		// returns null.
		if (objvec.size() <= 0)
			return;

		getContentPane().setLayout(new BorderLayout());
		// The panel is subclassed only so that ignorePopupPlotEvent returns true.
		_gfxPanel = new G2dPanel() {
			public boolean ignorePopupPlotEvent() {
				return true;
			}
		};

		buildComponents(objvec);

		getContentPane().add(_gfxPanel, BorderLayout.CENTER);
	};

	public G2dPanel getPlotpanel() {
		return _gfxPanel;
	}

	public void setPlotpanel(G2dPanel panel) {
		// A null panel is ignored and the current one is kept.
		if (panel == null)
		{
			return;
		}
		_gfxPanel = panel;
	}

	public void setFrame(Frame owner)
	{
		_owner = owner;
	}

	public Frame getFrame() {
		return _owner;
	}

	void buildComponents(Vector objvec) {
		_gfxPanel.clearPanel();
		GridBagLayout gridbag = new GridBagLayout();
		_gfxPanel.setLayout(gridbag);
		if (objvec == null || objvec.size() < 1)
			return;

		int numobj = objvec.size();

		// The first object supplies the money value in the damage axis label, so every row's
		// damage plot carries that label.
		OutputIRData oird = (OutputIRData) objvec.elementAt(0);

		Axis stageAxis[] = new Axis[numobj];


		// These two axes are created once and reused by every row.
		Axis timeAxis = AxisFactory.createAxis(1, "Minutes"); // For
																		// xAxes
		Axis damageAxis = AxisFactory.createAxis(0, "Damage\n($"
				+ oird.getMoneyValue() + ")");

		

		Axis ax[] = new Axis[1];
		Axis ay[] = new Axis[1];
		Scale vs[] = new Scale[1];

		boolean showXtics[] = new boolean[1];
		boolean showXlabel[] = new boolean[1];
		boolean showXscroll;

		boolean showYtics[] = new boolean[1];
		boolean showYlabel[] = new boolean[1];
		boolean showYscroll;

		Vector _viewportVector = new Vector();

		String sclname;

		int icol;
		int irow;
		double startXScale;
		double startYScale;

		// one row per object: time series on the left, damage on the right
		for (int i = 0; i < numobj; i++)
		{
			// CreateAxis
			oird = (OutputIRData) objvec.elementAt(i);

			String yname = oird.getYAxisName();

			// Each row gets its own stage axis, reversed, and both of the row's scales use it as
			// axis 1.
			stageAxis[i] = AxisFactory.createAxis(0, yname);

			stageAxis[i].setReversed(true);

			OutputIrDataPlotObject oirdplotobj_ts = new OutputIrDataPlotObject(
					oird, OutputIrDataPlotObject.TS_PLOT);

			sclname = yname + " vs " + oirdplotobj_ts.getXAxisName();
			Scale tsScale = new Scale(sclname.toLowerCase());

			tsScale.setAxis(timeAxis, 0);
			tsScale.setAxis(stageAxis[i], 1);

			OutputIrDataPlotObject oirdplotobj_dmg = new OutputIrDataPlotObject(
					oird, OutputIrDataPlotObject.DAMAGE_PLOT);
			sclname = oirdplotobj_dmg.getYAxisName() + " vs "
					+ oirdplotobj_dmg.getXAxisName();
			Scale damScale = new Scale(sclname.toLowerCase());
			damScale.setAxis(damageAxis, 0);
			damScale.setAxis(stageAxis[i], 1);

			// The one-element arrays are reused for both viewports of a row: here they hold the
			// time-series scale, and below they are overwritten with the damage scale.
			vs[0] = tsScale;
			ax[0] = vs[0].getAxis(0);
			ay[0] = vs[0].getAxis(1);

			icol = 0;
			irow = i;

			// Only the last row shows x tics and an x scroll bar; its x label is hidden when the
			// axis is a TSAxis.
			if (irow == numobj - 1) {
				showXtics[0] = true;
				if (ax[0] instanceof TSAxis) {
					showXlabel[0] = false;
				} else {
					showXlabel[0] = true;
				}
				showXscroll = true;
			} else {
				showXtics[0] = false;
				showXlabel[0] = false;
				showXscroll = false;
			}

			showYtics[0] = true;
			showYlabel[0] = true;
			showYscroll = false;

			startXScale = 7.0;
			startYScale = 1.0;

			 Viewport v1 = _gfxPanel.buildPlotComponents(icol, irow,
			 startXScale, startYScale, ax, ay, vs, showXtics, showXlabel,
			 showXscroll, showYtics, showYlabel, showYscroll);
			vs[0] = damScale;
			ax[0] = vs[0].getAxis(0);
			ay[0] = vs[0].getAxis(1);

			icol = 1;
			irow = i;

			if (irow == numobj - 1) {
				showXtics[0] = true;
				if (ax[0] instanceof TSAxis) {
					showXlabel[0] = false;
				} else {
					showXlabel[0] = true;
				}
				showXscroll = true;
			} else {
				showXtics[0] = false;
				showXlabel[0] = false;
				showXscroll = false;
			}

			// The damage column shares the stage axis of the plot to its left, so it hides y tics
			// and labels and shows the y scroll bar instead.
			showYtics[0] = false;
			showYlabel[0] = false;
			showYscroll = true;

			startXScale = 3.0;
			startYScale = 1.0;

			 Viewport v2 = _gfxPanel.buildPlotComponents(icol, irow,
			 startXScale, startYScale, ax, ay, vs, showXtics, showXlabel,
			 showXscroll, showYtics, showYlabel, showYscroll);
			// Each plot object goes into the viewport built for it in the same row.
			v1.addG2dObject(oirdplotobj_ts);
			v2.addG2dObject(oirdplotobj_dmg);

			_viewportVector.addElement(v1);
			_viewportVector.addElement(v2);

		}

		// Every viewport built above is added to the toolbar, and the toolbar is placed at grid
		// cell 0,0, spanning the remaining rows and stretched vertically.
		ViewportToolbar tools = new ViewportToolbar(_gfxPanel);
		_gfxPanel.createDefaultMapTools(tools);

		Enumeration ev = _viewportVector.elements();
		while (ev.hasMoreElements()) {
			tools.addViewport((Viewport) ev.nextElement());
		}

		GridBagConstraints gc = new GridBagConstraints();

		gc.gridx = 0;
		gc.gridy = 0;
		gc.gridheight = GridBagConstraints.REMAINDER;
		gc.fill = GridBagConstraints.VERTICAL;
		gc.weightx = 0;
		gc.weighty = 1;
		gc.insets = new Insets(3, 3, 3, 3);

		gridbag.setConstraints(tools, gc);
		_gfxPanel.add(tools);

		tools.addToolbarListener(_gfxPanel);
		Component comps[] = _gfxPanel.getComponents();
		if (comps == null)
			return;
		// Every child of the panel that is a G2dToolbarListener is registered with the toolbar,
		// and then button 1 is preselected.
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof G2dToolbarListener) {
				tools.addToolbarListener((G2dComponent) comps[i]);
			}
		}
		tools.forceSelectButton(1);

	}

}
