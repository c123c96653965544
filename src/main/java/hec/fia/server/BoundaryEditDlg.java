/*
 * Editor that shows one row per impact area and one column per boundary group, letting the user
 * choose a boundary name for each area from a per-group drop-down. setData must supply the global
 * data and the system before setVisible(true), because showing the dialog calls fillForm, which
 * rebuilds the table model from the global boundary groups in sorted order and loads each area's
 * current boundaries. saveForm walks the rows back, finds each area by name, writes every group
 * column into it and marks the system modified. Apply saves and stays open, OK saves and closes,
 * and Cancel or the close box closes without saving.
 */
package hec.fia.server;

import hec.appInterface.AppDaddy;
import hec.fia.model.FiaSystem;
import hec.fia.model.IGlobalData;
import hec.fia.model.ImpactArea;
import hec.fia.model.fiaGlobalData;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaGridBagConstraints;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTable;
import rma.swing.print.PageText;
import rma.swing.table.RmaTableModel;

public class BoundaryEditDlg extends RmaJDialog implements ItemListener
{
	FiaSystem system = null;
	IGlobalData global = null;

	public BoundaryEditDlg(Frame parent, boolean modal)
	{
		super(parent, modal);

		getContentPane().setLayout(new GridBagLayout());

		setTitle("BoundaryEditDlg");

		boundaryTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		boundaryTable.getScrollPane().setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		getContentPane().add(boundaryTable.getScrollPane(), new RmaGridBagConstraints(0, 0, 1, 1,
			1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5,5,0,5),0,0));

		boundaryTable.setAllColumnsEnabled(true);

		// Column 0 holds the impact area names that saveForm uses as lookup keys, so it is locked;
		// fillForm replaces this model and locks the column again through its editable array.
		boundaryTable.setColumnEnabled(false,0);

		// OK / Apply / Cancel buttons
		ButtonCmdPanel cmdPanel = new ButtonCmdPanel(14);

		getContentPane().add(cmdPanel, new GridBagConstraints(0, 1, 1, 1,
			1.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, RmaInsets.insets(5,5,5,5),0,0));

		cmdPanel.addCmdPanelListener(new ButtonCmdPanelListener()
		{
			public void buttonCmdActionPerformed(ActionEvent e)
			{
				// Command IDs 8, 2 and 4 are routed to OK, Apply and Cancel; any other ID is
				// ignored.
				if(e.getID() == 8)
					jButtonOk_ProcessAction();
				else if(e.getID() == 2)
					jButtonApply_ProcessAction();
				else if(e.getID() == 4)
					jButtonCancel_ProcessAction();
			}
		});

		pack();

		setLocationRelativeTo(parent);

		SymWindow aSymWindow = new SymWindow();

		this.addWindowListener(aSymWindow);
	}

	public BoundaryEditDlg(String title)
	{
		this();
		setTitle(title);
	}

	public BoundaryEditDlg()
	{
		this((Frame)null,true);
	}

	public static void main(String args[])
	{
		(new BoundaryEditDlg()).setVisible(true);
	}

	public void setVisible(boolean b)
	{
		if(b)
		{
			// fillForm runs on every showing, so the table reloads current model data and edits
			// left unsaved from an earlier showing are discarded.
			fillForm();

			setLocation(50,50);
		}

		super.setVisible(b);
	}

	class SymWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();

			if (object == BoundaryEditDlg.this)
				BoundaryEditDlg_WindowClosing(event);
		}
	}

	void BoundaryEditDlg_WindowClosing(WindowEvent event)
	{
		this.dispose();
	}

	JPanel controlPanel = new JPanel();

	JButton jButtonOk = new JButton("OK");

	JButton jButtonCancel = new JButton("Cancel");

	JButton jButtonApply = new JButton("Apply");

	//Table of Impact Areas
	String[] colHdrs = { "Impact Area","Corps District",
				"State", "County", "Township", "Watershed",
				"Subbasin", "Congressional District", "Community", "Flood Control District"};

	RmaJTable boundaryTable = new RmaJTable(this, colHdrs)
	{
		public Dimension getPreferredScrollableViewportSize() { return new Dimension(720,270); }
	};


	public void itemStateChanged(ItemEvent e)
	{
	}

	void jButtonCancel_ProcessAction()
	{
		dispose();
		setVisible(false);
	}

	void jButtonApply_ProcessAction()
	{
		saveForm();
	}

	void jButtonOk_ProcessAction()
	{
		saveForm();
		dispose();
		setVisible(false);
	}

	public void saveForm()
	{
		//Update the model
		String irname;
		String boundary;
		ImpactArea ird;

		// Rows with an empty name cell, or whose name no longer matches an impact region, are
		// skipped without error.
		for(int i=0;i<boundaryTable.getNumRows();i++)
		{
			irname = (String) boundaryTable.getCell(i,0);

			if(irname == null) continue;

			ird = system.findImpactRegion(irname);

			if(ird == null) continue;

			for(int z=0; z < mBoundaryGroups.size(); z++)
			{
				// Table column z+1 holds group mBoundaryGroups.get(z), the same offset fillForm
				// used, so the group list must keep its order between filling and saving; the
				// "-None-" placeholder is stored as an empty string.
				boundary = ((String)boundaryTable.getCell(i,z+1)).equalsIgnoreCase("-None-") ? "" : (String)  boundaryTable.getCell(i,z+1);

				ird.setBoundary(mBoundaryGroups.get(z), boundary);
			}
		}
		if(system != null) system.setModified(true);
	}

	List<String> mBoundaryGroups = null;

	public void fillForm()
	{
		// Starting from an empty list means saveForm writes no group columns if setData was never
		// called before the dialog was shown.
		mBoundaryGroups = new ArrayList<String>();

		if(global == null || system == null) return;

		mBoundaryGroups = global.getBoundaryGroups();

		Collections.sort(mBoundaryGroups);

		// Column 0 holds the impact area names, so the group columns follow it.
		List<String> headers = new ArrayList<String>(mBoundaryGroups);
		// The sorted group order fixes the column order; for example, groups Watershed and County
		// sort to County, Watershed, giving headers Impact Area, County, Watershed, so column 1
		// edits County.
		headers.add(0, colHdrs[0]);
		String[] colHeaders = headers.toArray(new String[0]);

		boolean[] editable = new boolean[colHeaders.length];

		Arrays.fill(editable, true);

		editable[0] = false;

		// The model starts with a single blank row; the row count is set to the number of impact
		// regions below.
		RmaTableModel model = new RmaTableModel(colHeaders, new  Object[1][colHeaders.length], editable);

		boundaryTable.setModel(model);

		for(int i=0;i<mBoundaryGroups.size();i++)
			initDropDown(i+1,global.getBoundaryNames(mBoundaryGroups.get(i)));

		String[] regionNames = system.getSortedImpactRegionList();

		if(regionNames == null)
		{
			boundaryTable.setNumRows(0);
			return;
		}

		boundaryTable.setNumRows(regionNames.length);

		String boundary;
		ImpactArea ird;

		PageText pt = new PageText("Boundary Information\nfor " + AppDaddy.getWorkspace().getTitleName(),0);

		boundaryTable.setPrintTitle(pt);

		for(int i = 0; i<regionNames.length; i++)
		{
			boundaryTable.setCell(regionNames[i],i,0);

			ird = system.findImpactRegion(regionNames[i]);

			for(int z=0; z < mBoundaryGroups.size(); z++)
			{
				boundary = ird.getBoundary(mBoundaryGroups.get(z));

				// A boundary that is not set is shown as "-None-", which saveForm turns back into
				// an empty string.
				boundary = boundary != null? boundary : "-None-";

				boundaryTable.setCell(boundary, i,z+1);
			}
		}
	}

	public void setData(fiaGlobalData global, FiaSystem system)
	{
		this.global = global;
		this.system = system;
	}

	void initDropDown(int col, String[] list)
	{
		// A null list leaves the column without a drop-down; an empty list offers only "-None-",
		// and otherwise a single blank entry is placed ahead of the boundary names.
		if(list == null) return;

		List data = new ArrayList();

		if(list.length == 0)
			data.add("-None-");
		else
			data.add(new String(" "));

		for(int i = 0; i<list.length; i++)
			data.add(list[i]);

		boundaryTable.setComboBoxEditor(col, new Vector(data));
	}
}
