/*
 * Edits one run's data record in a two-tab Swing frame: text fields, a time-step combo box, a
 * checkbox and a reservoir-by-impact-area allocation table. Callers hand in the run with setRunObj
 * and the system with setSystem before showing the frame. Showing it calls fillForm, which pulls
 * the record from the run and builds one table column per impact area from the system. OK and
 * Apply call validateAndSet, which copies the widgets back into that same record, checks the
 * lookback, start and end order with HecTime, rebuilds the allocation list from the table and
 * gives the record back to the run. The allocation tab is enabled only while the compute-benefits
 * checkbox is on.
 */
package hec.fia.server;

import hec.appInterface.AppDaddy;
import hec.fia.model.FiaRun;
import hec.fia.model.FiaRunDataRecord;
import hec.fia.model.FiaSystem;
import hec.fia.model.ImpactArea;
import hec.fia.model.resBenefitAlloc;
import hec.heclib.util.HecTime;
import hec.map.appInterface.MapApplicationFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import rma.swing.RmaFrame;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJFrame;
import rma.swing.RmaJTable;
import rma.swing.RmaJTextField;
import rma.swing.table.ColumnGroup;
import rma.swing.table.GroupableTableHeader;
import rma.swing.table.RmaTableModel;
import rma.util.RMAIO;

/** Frame for editing the data of a {@link hec.fia.model.FiaRun}.<p>
 *
 * In the first tab ({@link #panel1 Run Specification}), the user is able to choose the
 * run time window, the time step, and specify whether or not to compute project
 * benefits.<p>
 * 
 * In the last tab ({@link #panel2 Reservoir Benefit Allocation}), the user is able to fill
 * out the percent allocation of each reservoir's benefits to each impact area. This tab
 * is only enabled when project benefits are computed. */
public class fiaComputeFrame extends RmaJFrame
implements java.awt.event.ActionListener, javax.swing.event.CellEditorListener
{
	/** Instantiate a {@link fiaComputeFrame} instance */
	public fiaComputeFrame()
	{
		GridBagLayout gridBagLayout;
		GridBagConstraints gbc;

		// The content pane holds two cells: the tabbed pane at row 0, spanning three columns and
		// taking all spare space, and the OK/Apply/Cancel panel at row 1, column 2, so those
		// buttons serve both tabs.
		gridBagLayout = new GridBagLayout();
		getContentPane().setLayout(gridBagLayout);
		// This reaches the overridden setVisible with false, which only passes through to the
		// superclass, so fillForm does not run while the widgets are still null.
		setVisible(false);
		setSize(541, 340);
		tabPanel1 = new JTabbedPane();
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 3;
		gbc.weightx = 1.0;				
		gbc.weighty = 1.0;				
		gbc.fill = gbc.BOTH;
		gbc.insets = new Insets(5,5,0,5);
		getContentPane().add(tabPanel1, gbc);

		// begin panel1 addition
		panel1 = new JPanel();
		gridBagLayout = new GridBagLayout();
		panel1.setLayout(gridBagLayout);
		// The tabbed pane shows and hides its tab components itself, so starting hidden does not
		// keep the first tab from showing.
		panel1.setVisible(false);
		tabPanel1.add("Run Specification", panel1);
		// Read-only; fillForm fills it from the run's alternative path.
		_systemTxt = new RmaJTextField();
		_systemTxt.setEditable(false);
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.gridwidth = 4;
		gbc.weightx = 100.0;				
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.HORIZONTAL;
		gbc.insets = new Insets(15,0,0,8);
		panel1.add(_systemTxt, gbc);
		// Dates go in column 1 and times in column 3, on rows 2, 3 and 4 for start, end and
		// lookback; their labels sit in columns 0 and 2 of the same rows.
		_startDateTxt = new RmaJTextField();
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.weightx = 1.0;
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.HORIZONTAL;
		gbc.insets = new Insets(5,0,0,0);
		panel1.add(_startDateTxt, gbc);
		_endDateTxt = new RmaJTextField();
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.weightx = 1.0;
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.HORIZONTAL;
		gbc.insets = new Insets(5,0,0,0);
		panel1.add(_endDateTxt, gbc);
		_lookbackDateTxt = new RmaJTextField();
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 4;
		gbc.weightx = 1.0;
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.HORIZONTAL;
		gbc.insets = new Insets(5,0,0,0);
		panel1.add(_lookbackDateTxt, gbc);
		_startTimeTxt = new RmaJTextField();
		gbc = new GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 2;
		gbc.weightx = 1.0;
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.HORIZONTAL;
		gbc.insets = new Insets(5,0,0,8);
		panel1.add(_startTimeTxt, gbc);
		_endTimeTxt = new RmaJTextField();
		gbc = new GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 3;
		gbc.weightx = 1.0;
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.HORIZONTAL;
		gbc.insets = new Insets(5,0,0,8);
		panel1.add(_endTimeTxt, gbc);
		_lookbackTimeTxt = new RmaJTextField();
		gbc = new GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 4;
		gbc.weightx = 1.0;
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.HORIZONTAL;
		gbc.insets = new Insets(5,0,0,8);
		panel1.add(_lookbackTimeTxt, gbc);
		labelSystem = new JLabel("Alternative");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 4;
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.NONE;
		gbc.insets = new Insets(15,12,0,0);
		panel1.add(labelSystem, gbc);
		labelStartDate = new JLabel("Starting Date");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.NONE;
		gbc.insets = new Insets(5,12,0,0);
		panel1.add(labelStartDate, gbc);
		labelEndDate = new JLabel("Ending Date");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.NONE;
		gbc.insets = new Insets(5,12,0,0);
		panel1.add(labelEndDate, gbc);
		labelLookBackDate = new JLabel("Lookback Date");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.NONE;
		gbc.insets = new Insets(5,12,0,0);
		panel1.add(labelLookBackDate, gbc);
		labelStartingTime = new JLabel("Starting Time");
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 2;
		gbc.gridwidth = 2;
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.NONE;
		gbc.insets = new Insets(5,12,0,0);
		panel1.add(labelStartingTime, gbc);
		labelEndingTime = new JLabel("Ending Time");
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 3;
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.NONE;				
		gbc.insets = new Insets(5,12,0,0);
		panel1.add(labelEndingTime, gbc);
		labelLookBackTime = new JLabel("Lookback Time");
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 4;
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.NONE;				
		gbc.insets = new Insets(5,12,0,0);
		panel1.add(labelLookBackTime, gbc);
		_timeIntervalChoice = new RmaJComboBox();
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 5;
		// Rows 5 and 7 both carry vertical weight, so they share any extra height and the Run/View
		// row is pushed toward the bottom.
		gbc.weighty = 1.0;			
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.HORIZONTAL;
		gbc.insets = new Insets(5,0,0,0);
		panel1.add(_timeIntervalChoice, gbc);
		labelTimeInterval = new JLabel("Time Interval (hrs)");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 5;
		gbc.weighty = 1.0;			
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.NONE;				
		gbc.insets = new Insets(5,12,0,0);
		panel1.add(labelTimeInterval, gbc);
		_jCheckComputeProjectBenefits = new JCheckBox("Compute Project Benefits");
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 5;
		gbc.weighty = 1.0;			
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.HORIZONTAL;
		gbc.insets = new Insets(5,12,0,0);
		panel1.add(_jCheckComputeProjectBenefits, gbc);
		_runCmd = new JButton("Run FIA");
		_runCmd.setActionCommand("button");
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 7; 
		gbc.weighty = 1.0;			
		gbc.anchor = gbc.SOUTH;
		gbc.fill = gbc.HORIZONTAL;
		gbc.insets = new Insets(17,20,14,0);
		panel1.add(_runCmd, gbc);
		_viewCmd = new JButton("View Output");
		_viewCmd.setActionCommand("button");
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 7; 
		gbc.anchor = gbc.SOUTH;
		gbc.fill = gbc.HORIZONTAL;
		gbc.insets = new Insets(17,12,14,0);
		panel1.add(_viewCmd, gbc);
		// end panel1 addition

		// begin panel2 addition
		panel2 = new JPanel();
		gridBagLayout = new GridBagLayout();
		panel2.setLayout(gridBagLayout);
		tabPanel1.add("Reservoir Benefit Allocation", panel2);

		// The table is created by its field initializer, which runs before this constructor body,
		// so it can be configured here. Column 0 holds reservoir names and is locked and gray.
		_resBenefitTable.setColumnEnabled(false, 0);
		_resBenefitTable.setColumnBackground(0, Color.lightGray);
		_resBenefitTable.setAddRemoveEnabled(false);
		_resBenefitTable.setPopupMenuEnabled(false);
		// With auto-resize off, many impact-area columns make the table scroll sideways instead of
		// shrinking each column.
		_resBenefitTable.getScrollPane().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		_resBenefitTable.getScrollPane().setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		_resBenefitTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;				
		gbc.weighty = 1.0;				
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.BOTH;
		gbc.insets = new Insets(5,5,5,5); 
		panel2.add(_resBenefitTable.getScrollPane(), gbc);

		// A plain JPanel uses FlowLayout, so the constraints passed with the three buttons below
		// are ignored and the buttons appear in the order they are added.
		JPanel panelButton = new JPanel();
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.anchor = gbc.EAST;
		gbc.fill = gbc.NONE;
		gbc.insets = new Insets(5,5,5,5);
		getContentPane().add(panelButton, gbc);
		_cmdOK = new JButton("OK");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.anchor = gbc.EAST;
		gbc.fill = gbc.NONE;
		gbc.insets = new Insets(5,5,5,0);
		panelButton.add(_cmdOK, gbc);
		_cmdApply = new JButton("Apply");
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.anchor = gbc.EAST;
		gbc.fill = gbc.HORIZONTAL;
		gbc.insets = new Insets(5,5,5,0);
		panelButton.add(_cmdApply, gbc);
		_cmdCancel = new JButton("Cancel");
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.anchor = gbc.EAST;
		gbc.fill = gbc.NONE;
		gbc.insets = new Insets(5,5,5,5);
		panelButton.add(_cmdCancel, gbc);

		//Set the title of the window
		setTitle("FIA Run File Editor");

		// begin menu
		menuBar1 = new JMenuBar();
		_fileMnu = new JMenu("File");
		_closeCmd = new JMenuItem("Close");
		_fileMnu.add(_closeCmd);
		menuBar1.add(_fileMnu);
		_helpMnu = new JMenu("Help");
		_helpMnu.setEnabled(false);
		menuItem9 = new JMenuItem("???");
		_helpMnu.add(menuItem9);
		menuBar1.add(_helpMnu);
		setJMenuBar(menuBar1);

		// The frame itself handles menu, button and checkbox actions and table editing events. The
		// window close box is routed through SymWindow.
		SymWindow aSymWindow = new SymWindow();
		addWindowListener(aSymWindow);
		_closeCmd.addActionListener(this);
		_cmdApply.addActionListener(this);
		_cmdCancel.addActionListener(this);
		_cmdOK.addActionListener(this);
		_resBenefitTable.addCellEditorListener(this);
		_jCheckComputeProjectBenefits.addActionListener(this);
		_runCmd.setVisible(false);
		_viewCmd.setVisible(false);
		  
		//Fill the time interval choice box
		_timeIntervalChoice.addItem(new String("1"));
		_timeIntervalChoice.addItem(new String("2"));
		_timeIntervalChoice.addItem(new String("3"));
		_timeIntervalChoice.addItem(new String("4"));
		_timeIntervalChoice.addItem(new String("6"));
		_timeIntervalChoice.addItem(new String("12"));
		_timeIntervalChoice.addItem(new String("24"));

		//Set the selected items
		_timeIntervalChoice.setSelectedIndex(0);

		// pack sizes the frame to its components' preferred sizes, replacing the 541 by 340 set
		// earlier. It also makes the frame displayable, so addNotify first runs from here.
		pack();
	}

	/**
	 * Builds the frame as the no-argument constructor does, then replaces the fixed title.
	 */
	public fiaComputeFrame(String sTitle)
	{
		this();
		setTitle(sTitle);
	}
	/**
	 * Each time the frame is shown it moves to 50,50, reloads every widget from the run and
	 * returns to the first tab. Unapplied edits from an earlier showing are therefore lost. Hiding
	 * only delegates.
	 */
	public void setVisible(boolean b)
	{
		if (b)
		{
			setLocation(50, 50);
			fillForm();
			tabPanel1.setSelectedIndex(0);
		}
		super.setVisible(b);
	}
	/**
	 * Runs once: it grows the frame by its border insets and shifts each direct child by the left
	 * and top insets. The flag stops a second adjustment if addNotify runs again, for example
	 * after dispose and a later show.
	 */
	public void addNotify()
	{
		// The size is read before the peer exists, because insets are known only after
		// super.addNotify. With a 541 by 340 size and insets of 8 left, 8 right, 31 top and 8
		// bottom, the new size is 557 by 379.
		Dimension d = getSize();
		super.addNotify();
		if (fComponentsAdjusted)
			return;
		 
		//Adjust the size according to the metrics and insets
		setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
		
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}
	// Used for addNotify check.
	boolean fComponentsAdjusted = false;

	JTabbedPane tabPanel1;
	JPanel panel1;
	RmaJTextField _systemTxt;
	RmaJTextField _dataSetTxt;
	RmaJTextField _startDateTxt;
	RmaJTextField _endDateTxt;
	RmaJTextField _lookbackDateTxt;
	RmaJTextField _startTimeTxt;
	RmaJTextField _endTimeTxt;
	RmaJTextField _lookbackTimeTxt;
	JLabel labelSystem;
	JLabel labelDataSet;
	JLabel labelStartDate;
	JLabel labelEndDate;
	JLabel labelLookBackDate;
	JLabel labelStartingTime;
	JLabel labelEndingTime;
	JLabel labelLookBackTime;
	RmaJComboBox _timeIntervalChoice;
	RmaJComboBox _printOutputChoice;
	JLabel labelTimeInterval;
	JLabel labelPrintOutput;
	JButton _runCmd;
	JButton _viewCmd;
	JPanel panel2;

	/**
	 * The grouped header lets fillForm place the impact-area columns under one "% Allocation"
	 * heading. The viewport keeps its computed width, but its height is fixed at 150 pixels.
	 */
	RmaJTable _resBenefitTable = new RmaJTable()
	{
		protected JTableHeader createDefaultTableHeader()
		{
			// columnModel is JTable's protected column model, so the header shares the table's
			// columns.
			return new GroupableTableHeader(columnModel);
		}
		public Dimension getPreferredScrollableViewportSize()
		{
			Dimension d = super.getPreferredScrollableViewportSize();
			d.height = 150;
			return d;
		}		
	};
	JButton _cmdApply;
	JButton _cmdCancel;
	JButton _cmdOK;
	JCheckBox _jCheckComputeProjectBenefits;
	JMenuBar menuBar1;
	JMenu _fileMnu;
	JMenuItem menuItem7;
	JMenuItem _closeCmd;
	JMenu _helpMnu;
	JMenuItem menuItem9;

	/**
	 * Sends a close request for this frame to Frame1_WindowClosing, which hides the frame but does
	 * not dispose it.
	 */
	class SymWindow extends java.awt.event.WindowAdapter
	{
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if (object == fiaComputeFrame.this)
			Frame1_WindowClosing(event);
		}
	}

	public void editingCanceled(javax.swing.event.ChangeEvent e)
	{
	}
	public void editingStopped(javax.swing.event.ChangeEvent e)
	{
	}

	/**
	 * Chooses the handler by comparing the event source with each registered widget; a source that
	 * matches none is ignored.
	 */
	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		Object object = event.getSource();
		if (object == _closeCmd)
			CloseCmd_Action(event);
		else if (object == _cmdApply)
			ApplyCmd_Action(event);
		else if (object == _cmdCancel)
			CancelCmd_Action(event);
		else if (object == _cmdOK)
			OKCmd_Action(event);
		else if (object == _jCheckComputeProjectBenefits)
			ComputeProjBenefits_Action();
	}

	void Frame1_WindowClosing(java.awt.event.WindowEvent event)
	{
		setVisible(false);
	}

	/**
	 * Unlike Close and the window close box, Cancel also disposes the frame. No edits are written
	 * back.
	 */
	void CancelCmd_Action(java.awt.event.ActionEvent event)
	{
		setVisible(false);
		dispose();
	}

	/**
	 * The frame stays open when validation fails. validateAndSet has already stored the entered
	 * values in the run by then. On success the frame hides and the main map is repainted; the
	 * cast requires the application frame to be a MapApplicationFrame.
	 */
	void OKCmd_Action(java.awt.event.ActionEvent event)
	{
		if(this.validateAndSet() == false)
			return;
		this.setVisible(false);	
		
		MapApplicationFrame frame = (MapApplicationFrame)AppDaddy.getFrame();
		frame.getMapPanel().paintMap();
		
	}

	/**
	 * The result is ignored, so Apply stores the values and leaves the frame open even after a
	 * warning dialog.
	 */
	void ApplyCmd_Action(java.awt.event.ActionEvent event)
	{
		this.validateAndSet();
	}

	void CloseCmd_Action(java.awt.event.ActionEvent event)
	{
		setVisible(false);
	}

	/**
	 * Tab index 1 is the Reservoir Benefit Allocation tab.
	 */
	void ComputeProjBenefits_Action()
	{
		tabPanel1.setEnabledAt(1, _jCheckComputeProjectBenefits.isSelected());
	}

	/**
	 * State shared by fillForm and validateAndSet. fillForm replaces _runDataRecord with the run's
	 * own record each time the frame is shown, so a record passed to setDataRecord lasts only
	 * until the next show.
	 */
	private FiaRunDataRecord  _runDataRecord = null;
	private FiaRun 			  _run = null;
	private FiaSystem         _system = null;
	private String            _dataSet = new String();
	 
	public void setParent(RmaFrame f)
	{
	}

	public void setDataRecord(FiaRunDataRecord dr)
	{
		_runDataRecord = dr;
	}
	/**
	 * Returns false and changes nothing when no run is set. Otherwise it needs _runDataRecord to
	 * be set, normally by fillForm. Each field is written into the record before any check. Blank
	 * times become "00:00", and a blank lookback date becomes the start date. Only a lookback
	 * later than start, or a start later than end, is invalid; equal times pass. Both warnings can
	 * appear in one call. The record is still given to the run when the result is false.
	 */
	public boolean validateAndSet()
	{
		if (_run == null)
			return false;

		boolean valid = true;
		_runDataRecord._startDate = _startDateTxt.getText();
		_runDataRecord._endDate = _endDateTxt.getText();
		_runDataRecord._lookbackTime = (_lookbackTimeTxt.getText().compareTo("") == 0) ? "00:00" : _lookbackTimeTxt.getText();
		_runDataRecord._startTimeString = (_startTimeTxt.getText().compareTo("") == 0) ? "00:00" : _startTimeTxt.getText();
		_runDataRecord._endTimeString = (_endTimeTxt.getText().compareTo("") == 0) ? "00:00" : _endTimeTxt.getText();
		String tempInt = (String)(_timeIntervalChoice.getSelectedItem());
		_runDataRecord._timeStep = new Integer(tempInt).intValue();
		String lookback = _lookbackDateTxt.getText();
		// For example, a blank lookback date with a start date in the start field stores that same
		// start date as the lookback.
		if(lookback.compareTo("") == 0)
			_runDataRecord._lookbackDate = _startDateTxt.getText();
		else
			_runDataRecord._lookbackDate = lookback;

		HecTime lookbackT = new HecTime();
		HecTime start = new HecTime();
		HecTime end = new HecTime();

		lookbackT.setDate(_runDataRecord._lookbackDate);
		lookbackT.setTime(_runDataRecord._lookbackTime);
		start.setDate(_runDataRecord._startDate);
		start.setTime(_runDataRecord._startTimeString);
		end.setDate(_runDataRecord._endDate);
		end.setTime(_runDataRecord._endTimeString);
		
		if(lookbackT.compareTimes(start) > 0){
			JOptionPane.showMessageDialog(this, "Lookback Date/Time must be less that Start Date/Time",
					 "Warning", JOptionPane.WARNING_MESSAGE);
				valid = false;
		}
		if(start.compareTimes(end) > 0){
			JOptionPane.showMessageDialog(this, "Start Date/Time must be less that End Date/Time",
					 "Warning", JOptionPane.WARNING_MESSAGE);
				valid = false;
		}

		
		_runDataRecord._computeProjBenefits = _jCheckComputeProjectBenefits.isSelected(); 

		// Table column j holds the allocation for impact area irlist[j-1], the same order fillForm
		// used to build the columns; for example, column 2 maps to irlist[1].
		String[] irlist = new String[0];
		if (_system != null)
			irlist = _system.getImpactAreaAssignResBenefitsList();

		// Committing first moves a value still in an open cell editor into the cells, so the last
		// typed number is not lost.
		_resBenefitTable.commitEdit(true);
		//remove all the current resBenefit allocations
		Vector cells = _resBenefitTable.getCells();					
		// The list is emptied and rebuilt from the table, so rows with a null or blank reservoir
		// name are dropped from the record.
		_runDataRecord._resAllocList.removeAllElements();

		for(int i=0; i<cells.size(); i++)
		{
			Vector row = (Vector)cells.elementAt(i);
			if(row.elementAt(0) != null)
			{
				resBenefitAlloc ba = new resBenefitAlloc();
				String reservoirName = row.elementAt(0).toString().trim();
				if(!reservoirName.equals(""))
				{
					ba._reservoir = new String(row.elementAt(0).toString());
					for(int j=1; j< row.size(); j++)
					{
						// Each cell text is parsed as a number and stored against that column's
						// impact area.
						double allocation = RMAIO.parseDouble((String) row.elementAt(j));
						ba.setAllocation(irlist[j-1], allocation); 
					}
					// A clone of the allocation is stored in the record's list.
					_runDataRecord._resAllocList.addElement(ba.clone());
				}
			}
		}
		_run.setDataRecord(_runDataRecord);

		return valid;
	}
	/**
	 * Does nothing when no run is set. The widgets are filled from the run's current record, and
	 * that record also becomes the one validateAndSet later writes into. Dates are reformatted
	 * with HecTime date style 4, and times are shown as stored.
	 */
	public void fillForm()
	{
		if (_run == null)
			return;

		HecTime htime = new HecTime();
		_runDataRecord = _run.getDataRecord();
		_systemTxt.setText(_run.getAltPath());
		htime.setDate(_runDataRecord._startDate);
		_startDateTxt.setText(htime.date(4));
		htime.setDate(_runDataRecord._endDate);
		_endDateTxt.setText(htime.date(4));
		htime.setDate(_runDataRecord._lookbackDate);
		_lookbackDateTxt.setText(htime.date(4));
		_lookbackTimeTxt.setText(_runDataRecord._lookbackTime);
		_startTimeTxt.setText(_runDataRecord._startTimeString);
		_endTimeTxt.setText(_runDataRecord._endTimeString);
		_timeIntervalChoice.setSelectedItem(new Integer(_runDataRecord._timeStep).toString());
		_jCheckComputeProjectBenefits.setSelected(_runDataRecord._computeProjBenefits);
		tabPanel1.setEnabledAt(1, _runDataRecord._computeProjBenefits);
	    
        _resBenefitTable.clearCells();
        _resBenefitTable.clearColors();
        _resBenefitTable.repaint();

		Vector list = _runDataRecord._resAllocList;
		// One table row for each stored reservoir allocation, in list order.
		_resBenefitTable.setNumRows(list.size());
		
		String[] irlist = new String[0];
		if (_system != null)
			irlist = _system.getImpactAreaAssignResBenefitsList();

		// The table gets a fresh one-column model on every fill, and is then widened to one column
		// per impact area plus the reservoir column. For example, three impact areas give four
		// columns: Reservoir, then three under "% Allocation".
		RmaTableModel model = new RmaTableModel(new String[1], new Object[1][1], new boolean[1]);
		
		model.setColEnabled(true, 0);
		_resBenefitTable.setModel(model);
		_resBenefitTable.setNumColumns(1 + irlist.length);

		String[] colLabels = new String [irlist.length+1];
		TableColumnModel cm = _resBenefitTable.getColumnModel();
		ColumnGroup g_name = new ColumnGroup("% Allocation");
		GroupableTableHeader header = (GroupableTableHeader)_resBenefitTable.getTableHeader();
		header.addColumnGroup(g_name);
		
		colLabels[0] = "Reservoir";
		for(int i=0; i<irlist.length; i++)
		{
			// Columns 1 to N join the "% Allocation" group, take a double cell editor and are
			// right-aligned.
			g_name.add(cm.getColumn(i+1));
			colLabels[i+1] = irlist[i];
		    _resBenefitTable.setDoubleCellEditor(i+1);
			_resBenefitTable.setHorizontalAlignment(SwingConstants.RIGHT, i+1);
		} 
		_resBenefitTable.setNumColumns(colLabels.length);
		_resBenefitTable.setColumnLabels(colLabels);
		_resBenefitTable.setMlHeaderRenderer();

		_resBenefitTable.setColumnBackground(0, Color.lightGray);

		_resBenefitTable.setColumnWidth(0, 300);
		// Cells are cleared again after the columns are rebuilt, so the loops below fill an empty
		// grid.
		_resBenefitTable.clearCells();
		_resBenefitTable.setEnabled(true);
		_resBenefitTable.setColumnEnabled(false, 0);
		_resBenefitTable.setColumnWidth(0, 300);
		
		// Column 0 of row j gets the reservoir name of list entry j.
		for (int j = 0; j < list.size(); j++)
		{
			resBenefitAlloc ba = (resBenefitAlloc)list.elementAt(j);
			_resBenefitTable.setCell(ba._reservoir, j, 0);
		}

		// This loop runs only when irlist is not empty, which needs a system, so _system is not
		// null inside it.
		for (int i = 0; i < irlist.length; i++)
		{
			ImpactArea ird = _system.findImpactRegion(irlist[i]);
			for (int j = 0; j < list.size(); j++)
			{
			   resBenefitAlloc ba = (resBenefitAlloc)list.elementAt(j);
			   _run.getReservoirAlloc(ba._reservoir, irlist[i]);
			   // If an impact area cannot be found, the break leaves that whole column blank for
			   // every row.
			   if(ird == null) 
			   	break;
			   // A cell for a reservoir the impact area does not use is grayed and locked;
			   // otherwise it shows the stored percentage formatted to 0 decimal places.
			   if(! ird.usesReservoir(ba._reservoir))
			   {
			   	_resBenefitTable.setCellBackground(j, i+1, Color.lightGray);
			   	_resBenefitTable.setCellEnabled(false, j, i+1);
			   }
			   else
			   {
				_resBenefitTable.setCell(RMAIO.setPrecision2(ba.getAllocation(irlist[i]),0), j, i+1);
			   }
			}
		}
	
		_resBenefitTable.revalidate();
		_resBenefitTable.repaint();
	}
	/**
	 * Must be called before the frame is shown; without a run, fillForm and validateAndSet return
	 * at once.
	 */
	public void setRunObj(FiaRun runObj)
	{
		_run = runObj;
	}
	/**
	 * Supplies the impact-area list used for the table columns. Without a system, the table has
	 * only the Reservoir column.
	 */
	public void setSystem(FiaSystem sys)
	{
		_system = sys;
	}
	/**
	 * A null data set is stored as an empty string.
	 */
	public void setDataSet(String dataSet)
	{
		if (dataSet == null)
		{
			_dataSet = new String("");
			return;
		}
		else
			_dataSet = dataSet;
	}
	/**
	 * Shows the frame with no run set, so fillForm returns early and the fields stay empty.
	 */
	public static void main(String[] args)
	{
		(new fiaComputeFrame()).setVisible(true);
	}
}
