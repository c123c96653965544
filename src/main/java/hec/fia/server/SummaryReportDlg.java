/*
 * Shows an impact-area summary in a frame of tabbed tables and writes the same data out as
 * fixed-width text. The constructor builds each panel as a multi-line title label over a
 * non-editable RmaJTable, some with grouped column headers, and wires the Close, Print and Save
 * buttons and a popup menu on each table. Callers pass in the impact area set, the run and
 * alternative names and the units through setters, then call init. init sets the print titles and
 * headers and fills all five tables from the set's summary lists, each sorted on columns 2 and 0.
 * Print and Save act on the table of the selected tab, and the write methods turn the filled
 * tables into text columns laid out with RMAIO and center.
 */
package hec.fia.server;

import hec.appInterface.AppDaddy;
import hec.fia.model.IImpactAreaSet;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import rma.swing.MlLabel;
import rma.swing.RmaJFrame;
import rma.swing.RmaJTable;
import rma.swing.print.PageText;
import rma.swing.table.ColumnGroup;
import rma.swing.table.GroupableTableHeader;
import rma.util.RMAIO;
import rma.util.RMASort;

public class SummaryReportDlg extends RmaJFrame {
	/**
	 * Source of every summary list; while it is null, fillForm returns without touching any table,
	 * so setSystem must come before init.
	 */
	private IImpactAreaSet system  = null;
	/**
	 * Unit suffix added to stage headers. The constructor reads it once, when it builds the column
	 * labels. The write methods read it again each time they run, so a later setMeasurementUnits
	 * call changes only the text output and the headers init rewrites.
	 */
	private String            unitType = "(ft)";
	private String            _alternativeName = "";
	private String            _runName = "";

	/**
	 * Builds the whole frame on GridBagLayout. Row 0 of the content pane holds the tab pane across
	 * three columns, and row 1 holds the three buttons. Inside each panel the label sits in row 0
	 * and the table's scroll pane in row 1; weighty 10 gives the table almost all extra height.
	 * Tabs are added in the order Boundary, Project, Hydrograph, Damage, so the selected index in
	 * cmdPrint and cmdSave maps to those tables as 0 to 3.
	 */
	public SummaryReportDlg(Frame parent, boolean modal) {
		GridBagLayout gridBagLayout;
		gridBagLayout = new GridBagLayout();
		getContentPane().setLayout(gridBagLayout);
	
		GridBagConstraints gbc;
		setVisible(false);
		setSize(865, 550);
		tabPanel1 = new JTabbedPane();
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 3;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(5, 5, 5, 5);
	
		getContentPane().add(tabPanel1, gbc);
		boundaryPanel = new JPanel();
		gridBagLayout = new GridBagLayout();
		boundaryPanel.setLayout(gridBagLayout);
		boundaryPanel.setVisible(false);
		tabPanel1.add("Boundary", boundaryPanel);
		boundaryLbl = new MlLabel("");
		boundaryLbl.setBackground(null);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(5, 10, 0, 10);
	
		boundaryPanel.add(boundaryLbl, gbc);
	
		// Boundary table has 12 columns. Every newline in a label becomes a line break in the
		// multi-line header renderer set below.
		String[] labels = new String[12];
		labels[0] = "Impact Area\nName";
		labels[1] = "Impact Area\nDescription";
		labels[2] = "Stream\nName";
		labels[3] = "Corps District\nName";
		labels[4] = "State\nName";
		labels[5] = "County\nName";
		labels[6] = "Township\nName";
		labels[7] = "Watershed\nName";
		labels[8] = "Subbasin\nName";
		labels[9] = "Congressional\nDistrict\nName";
		labels[10] = "Community\nName";
		labels[11] = "Flood District\nName";
		boundaryTable = new RmaJTable(this, labels);
		boundaryTable.setNumColumns(12);
	
		boundaryTable.setEditable(false);
	
		boundaryTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		boundaryTable.setMlHeaderRenderer();
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 10.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(10, 10, 10, 10);

		boundaryPanel.add(boundaryTable.getScrollPane(), gbc);
		locationPanel = new JPanel();
		gridBagLayout = new GridBagLayout();
		locationPanel.setLayout(gridBagLayout);
		locationPanel.setVisible(false);
		locationLbl = new MlLabel("");
		locationLbl.setBackground(null);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(5, 10, 0, 10);

		locationPanel.add(locationLbl, gbc);
		// Location table has 16 columns: four fixed ones, then three blocks of four per station.
		labels = new String[16];
		labels[0] = "Impact Area\nName";
		labels[1] = "Impact Area\nDescription";
		labels[2] = "Stream\nName";
		labels[3] = "Bank";
		// Fills indexes 4–7, 8–11 and 12–15 with the same four labels, because start = i*4 gives
		// 4, 8 and 12 for i = 1, 2 and 3.
		for (int i = 1; i < 4; i++) {
			int start = i*4;
			labels[start] = "Location";
			labels[start + 1] = "Easting\nCoordinate";
			labels[start + 2] = "Northing\nCoordinate";
			labels[start + 3] = "Zone";
		}
		// The header override makes the table build a GroupableTableHeader, which the cast below
		// depends on. A plain JTableHeader would throw ClassCastException there.
		locationTable = new RmaJTable(this, labels){
			@Override
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
			}
		};
		
		TableColumnModel cm = locationTable.getColumnModel();
		ColumnGroup cg = new ColumnGroup("Index Station");
		
		GroupableTableHeader header = (GroupableTableHeader) locationTable.getTableHeader();
		
		ColumnGroup topCg = new ColumnGroup("Stream Stations");
		
		// Columns 4–7 form the first station group. The three station groups are nested under one
		// top group, so the header shows two tiers above the column labels.
		for(int i = 4; i < 8; i++) {
			cg.add(cm.getColumn(i));
		}
		topCg.add(cg);
		cg = new ColumnGroup("Begining Station");
		for(int i = 8; i < 12; i++) {
			cg.add(cm.getColumn(i));
		}
		topCg.add(cg);
		cg = new ColumnGroup("Ending Station");
		for(int i = 12; i < 16; i++) {
			cg.add(cm.getColumn(i));
		}
		topCg.add(cg);
		
		header.addColumnGroup(topCg);
		
		locationTable.setEditable(false);
	
		locationTable.setDoubleCellEditor(4,11);
		
		locationTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		locationTable.setNumColumns(16);
		
		locationTable.setMlHeaderRenderer();
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 10.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(10, 10, 10, 10);
	
		locationPanel.add(locationTable.getScrollPane(), gbc);
		projectPanel = new JPanel();
		gridBagLayout = new GridBagLayout();
		projectPanel.setLayout(gridBagLayout);
		projectPanel.setVisible(false);
		projectPanel.setBounds(12, 33, 821, 491);
		tabPanel1.add("Project", projectPanel);
		projectLbl = new MlLabel("");
		projectLbl.setBackground(null);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(5, 10, 0, 10);
	
		projectPanel.add(projectLbl, gbc);
	
		labels = new String[7];
		labels[3] = "Levee";
		labels[0] = "Impact Area\nName";
		labels[1] = "Impact Area\nDescription";
		labels[2] = "Stream\nName";
		labels[3] = "Name";
		// The unit suffix is fixed here from unitType's value at construction; init later replaces
		// the header text of columns 4 and 5.
		labels[4] = "Top of\nLevee\n" + unitType;
		labels[5] = "Failure\nStage\n" + unitType;
		labels[6] = "Upstream Affecting\nReservoir\nNames";
		// Same GroupableTableHeader override as the location table, needed for the cast a few
		// lines below.
		projectTable = new RmaJTable(this, labels){
			@Override
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
			}
		
		};
		projectTable.setNumColumns(7);
		projectTable.setUnitsHeaderRenderer();
		projectTable.setEditable(false);
		projectTable.setDoubleCellEditor(4,5);
		
		cm = projectTable.getColumnModel();
		cg = new ColumnGroup("Levee");
		header = (GroupableTableHeader) projectTable.getTableHeader();
		// Groups columns 3, 4 and 5 (levee name, top of levee, failure stage) under one "Levee"
		// header.
		for(int i = 3; i < 6; i++) {
			cg.add(cm.getColumn(i));
		}
		header.addColumnGroup(cg);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 10.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(10, 10, 10, 10);
	
		projectPanel.add(projectTable.getScrollPane(), gbc);
		hydrographPanel = new JPanel();
		gridBagLayout = new GridBagLayout();
		hydrographPanel.setLayout(gridBagLayout);
		hydrographPanel.setVisible(false);
		tabPanel1.add("Hydrograph", hydrographPanel);
		hydrographLbl = new MlLabel("");
		hydrographLbl.setBackground(null);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(5, 10, 0, 10);
	
		((GridBagLayout) hydrographPanel.getLayout()).setConstraints(hydrographLbl, gbc);
		hydrographPanel.add(hydrographLbl);
	
		labels = new String[9];
		labels[0] = "Impact Area\nName";
		labels[1] = "Impact Area\nDescription";
		labels[2] = "Stream\nName";
		labels[3] = "Time Series\nLocation\nName";
		labels[4] = "Flood\nStage\n" + unitType;
		labels[5] = "Stage";
		labels[6] = "Discharge";
		labels[7] = "Peak\nStage";
		labels[8] = "Stream\nTransfer\nUsed";
		hydrographTable = new RmaJTable(this, labels){
			@Override
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
			}
		};
		hydrographTable.setUnitsHeaderRenderer();
		cm = hydrographTable.getColumnModel();
		cg = new ColumnGroup("Hydrograph Type");
		header = (GroupableTableHeader) hydrographTable.getTableHeader();
		// Columns 5, 6 and 7 are the three hydrograph-type flags. They share a group header and
		// get checkbox editors below, and writeHydrographData prints them as X marks.
		for(int i = 5; i < 8; i++) {
			cg.add(cm.getColumn(i));
		}
		header.addColumnGroup(cg);
		hydrographTable.setEditable(false);
		hydrographTable.setNumColumns(9);
		hydrographTable.setDoubleCellEditor(4);
		hydrographTable.setCheckBoxCellEditor(5);
		hydrographTable.setCheckBoxCellEditor(6);
		hydrographTable.setCheckBoxCellEditor(7);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 10.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(10, 10, 10, 10);
	
		hydrographPanel.add(hydrographTable.getScrollPane(), gbc);
		damagePanel = new JPanel();
		gridBagLayout = new GridBagLayout();
		damagePanel.setLayout(gridBagLayout);
		damagePanel.setBounds(12, 33, 821, 463);
		tabPanel1.add("Damage", damagePanel);
		damageLbl = new MlLabel("");
		damageLbl.setBackground(null);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(5, 10, 0, 10);
	
		damagePanel.add(damageLbl, gbc);
	
		labels = new String[8];
		labels[0] = "Impact Area\nName";
		labels[1] = "Impact Area\nDescription";
		labels[2] = "Stream\nName";
		labels[3] = "Urban\nDamage";
		labels[4] = "Crop\nDamage";
		labels[5] = "Structures\nFlooded";
		labels[6] = "Population\nImpacted";
		labels[7] = "Impact\nTable";
		damageTable = new RmaJTable(this, labels);
		damageTable.setMlHeaderRenderer();
	
		damageTable.setEditable(false);
		damageTable.setNumColumns(8);
	
		// Damage columns 3 to 7 are all flags. writeDamageData treats every column past index 2
		// the same way and prints X when the cell reads "true".
		damageTable.setCheckBoxCellEditor(3);
		damageTable.setCheckBoxCellEditor(4);
		damageTable.setCheckBoxCellEditor(5);
		damageTable.setCheckBoxCellEditor(6);
		damageTable.setCheckBoxCellEditor(7);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 10.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(10, 10, 10, 10);
	
		damagePanel.add(damageTable.getScrollPane(), gbc);
		// The button labelled Close is stored as cmdCancel and routed to cmdOk_ActionPerformed.
		// Print has weightx 1 and anchor EAST, so it takes up the spare width and pushes all three
		// buttons to the right edge.
		cmdCancel = new JButton("Close");
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.weightx = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.ipadx = 25;
	
		getContentPane().add(cmdCancel, gbc);
		cmdPrint = new JButton("Print ...");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.ipadx = 12;
		getContentPane().add(cmdPrint, gbc);
		cmdSave = new JButton("Save To File ...");
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(5, 0, 5, 5);
		gbc.ipadx = 0;
		getContentPane().add(cmdSave, gbc);
		tabPanel1.setSelectedIndex(0);

		// One SymAction instance serves all three buttons and tells them apart by the event
		// source.
		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		cmdCancel.addActionListener(lSymAction);
		cmdSave.addActionListener(lSymAction);
		cmdPrint.addActionListener(lSymAction);
		// Each table gets its own popup whose items report to that table.
		addPopupMenu(boundaryTable);
		addPopupMenu(locationTable);
		addPopupMenu(projectTable);
		addPopupMenu(hydrographTable);
		addPopupMenu(damageTable);
	}

	public void setRunName(String runName)
	{
	    _runName = runName;
	}
	
	public void setAlternativeName(String alternativeName)
	{
	    _alternativeName = alternativeName;
	}
	
    /**
     * Builds a three-item popup whose items use the table itself as ActionListener, with the
     * action commands "print", "printPreview" and "export". The table must recognise those command
     * strings, so renaming them here breaks the menu.
     */
    private void addPopupMenu(RmaJTable table) {
        JPopupMenu      popupMenu;
        JMenuItem       mi;
        
        popupMenu = new JPopupMenu();
        
        mi = new JMenuItem("Print...");
        mi.setActionCommand("print");
        mi.addActionListener(table);
        popupMenu.add(mi);
        
        mi = new JMenuItem("Print Preview...");
        mi.setActionCommand("printPreview");
        mi.addActionListener(table);
        popupMenu.add(mi);
        
        mi = new JMenuItem("Export...");
        mi.setActionCommand("export");
        mi.addActionListener(table);
        popupMenu.add(mi);
        
        table.setPopupMenu(popupMenu);
    }



	/**
	 * Enlarges the frame by its insets once it has a native peer, so the 865×550 size set in the
	 * constructor becomes the usable content area. It also shifts each top-level component right
	 * and down by the left and top insets. The flag stops a second addNotify from growing the
	 * frame again.
	 */
	@Override
	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();
		super.addNotify();
		if (fComponentsAdjusted) {
			return;
		}
		// Adjust components according to the insets of the window
		setSize(getInsets().left + getInsets().right + d.width,
				getInsets().top + getInsets().bottom + d.height);
		
		Component[] components = getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	// Used for addNotify check.
	boolean     fComponentsAdjusted = false;

	/**
	 * Components created in the constructor and reused by the action, write and fill methods.
	 */
	JTabbedPane tabPanel1;
	JPanel boundaryPanel;
	MlLabel boundaryLbl;
	RmaJTable boundaryTable;
	JPanel locationPanel;
	MlLabel locationLbl;
	RmaJTable locationTable;
	JPanel projectPanel;
	MlLabel projectLbl;
	RmaJTable projectTable;
	JPanel hydrographPanel;
	MlLabel hydrographLbl;
	RmaJTable hydrographTable;
	JPanel damagePanel;
	MlLabel damageLbl;
	RmaJTable damageTable;
	JButton cmdCancel;
	JButton cmdPrint;
	JButton cmdSave;
    
    
    /**
     * Delegates to the two-argument constructor, so all components exist before the title is set.
     */
    public SummaryReportDlg(Frame parent, String title, boolean modal) {
        this(parent, modal);
        setTitle(title);
    }


    /**
     * Calls RmaJFrame's setLocation before showing the frame; hiding skips it.
     */
    @Override
    public void setVisible(boolean b) {
        if ( b )
            setLocation();
        super.setVisible(b);
    }


    /**
     * Disposes the frame when the user closes it from the title bar, but only for events whose
     * source is this frame.
     */
    class SymWindow extends WindowAdapter {
        @Override
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if (object == SummaryReportDlg.this)
                SummaryReportDlg_WindowClosing(event);
        }
    }


    void SummaryReportDlg_WindowClosing(WindowEvent event) {
        dispose();
    }


    /**
     * Routes button clicks by comparing the source with each button field. The checks are separate
     * ifs, but one source can match only one button.
     */
    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == cmdCancel)
                cmdOk_ActionPerformed(event);
            if (object == cmdSave)
                cmdSave_ActionPerformed(event);
            if (object == cmdPrint)
                cmdPrint_ActionPerformed(event);
        }
    }


    /**
     * Prints the table on the selected tab. An index outside 0 to 3 matches no case and does
     * nothing.
     */
    void cmdPrint_ActionPerformed(ActionEvent event) {
        int index = tabPanel1.getSelectedIndex();
    	switch(index){
   		case 0: boundaryTable.printData();
   		        break;
   		case 1: projectTable.printData();
                break;
   		case 2: hydrographTable.printData();
                break;
   		case 3: damageTable.printData();
                break;
    	}
    }


    /**
     * Runs for the Close button: it hides the frame and then releases its native resources.
     */
    void cmdOk_ActionPerformed(ActionEvent event) {
        setVisible(false);
        dispose();
    }


    /**
     * Exports the table on the selected tab through the table's own exportData, using the same
     * index mapping as printing.
     */
    void cmdSave_ActionPerformed(ActionEvent event) {
        
        int index = tabPanel1.getSelectedIndex();
    	switch(index){
   		case 0: boundaryTable.exportData();
   		        break;
   		case 1: projectTable.exportData();
                break;
   		case 2: hydrographTable.exportData();
                break;
   		case 3: damageTable.exportData();
                break;
    	}
    }


    /**
     * Writes a blank line, a title with the workspace name, one header line and one line per
     * boundary table row, with every field given width 20 by RMAIO.sprintf.
     */
    void writeBoundaryData(BufferedWriter out) {
        RMAIO.fout(out, "");
        RMAIO.fout(out, "Boundary Information By Impact Area for " + AppDaddy.getWorkspace().getTitleName());
        StringBuffer HeaderString = new StringBuffer();
        HeaderString.append(RMAIO.sprintf(20,"Impact Area Name"));
        HeaderString.append(RMAIO.sprintf(20,"Impact Area Desc."));
        HeaderString.append(RMAIO.sprintf(20,"Stream Name"));

        HeaderString.append(RMAIO.sprintf(20,"Corps District"));
        HeaderString.append(RMAIO.sprintf(20,"State"));
        HeaderString.append(RMAIO.sprintf(20,"County"));
        HeaderString.append(RMAIO.sprintf(20,"Township"));
        HeaderString.append(RMAIO.sprintf(20,"Watershed"));
        HeaderString.append(RMAIO.sprintf(20,"Subbasin"));
        HeaderString.append(RMAIO.sprintf(20,"Congressional Dist"));
        HeaderString.append(RMAIO.sprintf(20,"Community"));
        HeaderString.append(RMAIO.sprintf(20,"Flood District"));
        RMAIO.fout( out, HeaderString.toString() );
        // Walks all rows and all 12 columns, so each line has as many fields as the header.
        for(int i = 0; i < boundaryTable.getNumRows(); i++){
        	StringBuffer line = new StringBuffer();
        	for(int j = 0; j < boundaryTable.getColumnCount(); j++){
        		line.append(RMAIO.sprintf(20, boundaryTable.getCell(i, j)));
        	}
            RMAIO.fout( out, line.toString());
        }
    }


    /**
     * Writes the hydrograph table as text under two header lines. Flag columns are centred and
     * shown as X, and the other cells go through RMAIO.sprintf with the width for their column.
     */
    void writeHydrographData(BufferedWriter out) {
        RMAIO.fout(out, "");
        RMAIO.fout(out, "");
        RMAIO.fout(out, "Hydrograph Information by Impact Area for " + AppDaddy.getWorkspace().getTitleName());
        StringBuffer headerstring = new StringBuffer();
        // Per-column widths indexed by table column: four 20-wide text columns, a 20-wide flood
        // stage, three 11-wide flags and a 17-wide transfer column. Rows must not have more than
        // 10 entries, or spacing[j] throws.
        int spacing[] = new int[10];
        spacing[3] = 20;
        spacing[2] = 20;
        spacing[1] = 20;
        spacing[0] = 20;
        spacing[4] = 20;
        spacing[5] = 11;
        spacing[6] = 11;
        spacing[7] = 11;
        spacing[8] = 17;
        
        // Blank lead of 20*4 + 20 = 100 characters moves the "Hydrograph Type" banner past the
        // first five columns. The banner is then centred in 11 + 11 + 11 = 33 characters, above
        // the three flag columns.
        headerstring.append(RMAIO.sprintf(spacing[0]*4+spacing[4],""));
        headerstring.append(RMAIO.sprintf(spacing[5] + spacing[6] + spacing[7], "------Hydrograph Type------"));
                            
        RMAIO.fout(out, headerstring.toString());
        
        headerstring = new StringBuffer();
        headerstring.append(RMAIO.sprintf(spacing[0], "Impact Area Name"));
        headerstring.append(RMAIO.sprintf(spacing[1], "Impact Area Desc."));
        headerstring.append(RMAIO.sprintf(spacing[2], "Stream Name"));
        headerstring.append(RMAIO.sprintf(spacing[3], "Time Series Name"));
        headerstring.append(RMAIO.sprintf(spacing[4], "Flood Stage" + unitType));
        headerstring.append(center(spacing[5], "Stage"));
        headerstring.append(center(spacing[6], "Discharge"));
        headerstring.append(center(spacing[7], "Peak Stage"));
        headerstring.append(RMAIO.sprintf(spacing[8], "Stream Transfer"));
        RMAIO.fout(out, headerstring.toString());
        List table = hydrographTable.getCells();
        StringBuffer rowstring = new StringBuffer();
        for(int i = 0; i < table.size(); i++){
        	List row = (List)table.get(i);
        	for(int j = 0; j < row.size(); j++){
        		// For columns 5 to 7 the cell is read through getCell and its toString compared to
        		// "true" ignoring case, so a Boolean true and the string "TRUE" both print X. Any
        		// other value prints blank.
        		if(j == 5 || j == 6 || j == 7){
        			String b = hydrographTable.getCell(i, j).toString();
        			if(b.equalsIgnoreCase("true")){
        				rowstring.append(center(spacing[j], "X"));
        			}else{
        				rowstring.append(center(spacing[j], ""));
        			}
        		}else{
        			// Null cells become an empty field of the same width so that later columns
        			// stay aligned.
        			if(row.get(j) != null){
        				rowstring.append(RMAIO.sprintf(spacing[j], row.get(j).toString()));
        			}else{
        				rowstring.append(RMAIO.sprintf(spacing[j], ""));
        			}
        		}
        	}
        	RMAIO.fout(out, rowstring.toString());
        	// A fresh buffer for each row keeps one row's text out of the next.
        	rowstring = new StringBuffer();
        }    
        
    }


    /**
     * Writes the location table under three header lines: a banner across all station columns, one
     * banner per station group, then the column labels.
     */
    void writeLocationData(BufferedWriter out) {
        RMAIO.fout(out, "");
        RMAIO.fout(out, "");
        RMAIO.fout(out, "Location Information by Impact Area for " + AppDaddy.getWorkspace().getTitleName());
        StringBuffer headerstring = new StringBuffer();
        // Widths: three 20-wide name columns, a 15-wide bank column, then twelve 12-wide station
        // columns. That gives the table's 16 columns, and a row with more entries would index past
        // the array.
        int spacing[] = new int[16];
        spacing[2] = 20;
        spacing[1] = 20;
        spacing[0] = 20;
        spacing[3] = 15;
        spacing[9] = 12;
        spacing[8] = 12;
        spacing[7] = 12;
        spacing[6] = 12;
        spacing[5] = 12;
        spacing[4] = 12;
        spacing[15] = 12;
        spacing[14] = 12;
        spacing[13] = 12;
        spacing[12] = 12;
		spacing[11] = 12;
		spacing[10] = 12;
        headerstring.append(RMAIO.sprintf(spacing[0], ""));
        headerstring.append(RMAIO.sprintf(spacing[1], ""));
        headerstring.append(RMAIO.sprintf(spacing[2], ""));
        headerstring.append(RMAIO.sprintf(spacing[3], ""));
        
        // 12 * 12 = 144 characters covers all twelve station columns. center cuts the
        // 104-character banner down to fit, or pads it, to exactly that width.
        headerstring.append(center(spacing[4] * 12, "---------------------------------------------Stream Stations--------------------------------------------"));
                            
        RMAIO.fout(out, headerstring.toString());
        
        headerstring = new StringBuffer();
        headerstring.append(RMAIO.sprintf(spacing[0], ""));
        headerstring.append(RMAIO.sprintf(spacing[1], ""));
        headerstring.append(RMAIO.sprintf(spacing[2], ""));
        headerstring.append(RMAIO.sprintf(spacing[3], ""));
        // Each station banner is centred in 4 * 12 = 48 characters, matching its four 12-wide
        // columns.
        headerstring.append(center(spacing[4]*4, "  ---------------Index Station------------------"));
        headerstring.append(center(spacing[4]*4, "  --------------Beginning Station---------------"));
        headerstring.append(center(spacing[4]*4, "  ---------------Ending Station-----------------"));
        RMAIO.fout(out, headerstring.toString());
        headerstring = new StringBuffer();
        headerstring.append(RMAIO.sprintf(spacing[0], "Impact Area Name"));
        headerstring.append(RMAIO.sprintf(spacing[1], "Impact Area Desc."));
        headerstring.append(RMAIO.sprintf(spacing[2], "Stream Name"));
        headerstring.append(RMAIO.sprintf(spacing[3], "Bank"));
        headerstring.append(RMAIO.sprintf(spacing[4], "Location"));
        headerstring.append(RMAIO.sprintf(spacing[5], "E Coord."));
        headerstring.append(RMAIO.sprintf(spacing[6], "N Coord."));
        headerstring.append(RMAIO.sprintf(spacing[7], "Zone"));
        headerstring.append(RMAIO.sprintf(spacing[8], "Location"));
        headerstring.append(RMAIO.sprintf(spacing[9], "E Coord."));
        headerstring.append(RMAIO.sprintf(spacing[10], "N Coord."));
  		headerstring.append(RMAIO.sprintf(spacing[11], "Zone"));
  		headerstring.append(RMAIO.sprintf(spacing[12], "Location"));
  		headerstring.append(RMAIO.sprintf(spacing[13], "E Coord."));
  		headerstring.append(RMAIO.sprintf(spacing[14], "N Coord."));
  		headerstring.append(RMAIO.sprintf(spacing[15], "Zone"));
        
        RMAIO.fout(out, headerstring.toString());
        List table = locationTable.getCells();
        StringBuffer rowstring = new StringBuffer();
        for(int i = 0; i < table.size(); i++){
        	List row = (List)table.get(i);
        	for(int j = 0; j < row.size(); j++){
        			if(row.get(j) != null){
        				rowstring.append(RMAIO.sprintf(spacing[j], row.get(j).toString()));
        			}else{
        				rowstring.append(RMAIO.sprintf(spacing[j], ""));
        			}
        		
        	}
        	RMAIO.fout(out, rowstring.toString());
        	rowstring = new StringBuffer();
        }    
        
    }

    /**
     * Writes the damage table with 20-wide fields. The first three columns are text and the rest
     * are flag columns centred as X or blank.
     */
    void writeDamageData(BufferedWriter out) {
        RMAIO.fout(out, "");
        RMAIO.fout(out, "");
        RMAIO.fout(out, "Damage Information by Impact Area for " + AppDaddy.getWorkspace().getTitleName());
        StringBuffer HeaderString = new StringBuffer();
        HeaderString.append(RMAIO.sprintf(20,"Impact Area Name"));
        HeaderString.append(RMAIO.sprintf(20,"Impact Area Desc."));
        HeaderString.append(RMAIO.sprintf(20,"Stream Name"));

        HeaderString.append(center(20,"Urban Damage"));
        HeaderString.append(center(20,"Crop Damage"));
        HeaderString.append(center(20,"Structures Flooded"));
        HeaderString.append(center(20,"Population Impacted"));
        HeaderString.append(center(20,"Impact Table"));
        RMAIO.fout(out, HeaderString.toString());
        List table = damageTable.getCells();
        for(int i = 0; i < table.size(); i++){
        	List row = (List)table.get(i);
        	StringBuffer line = new StringBuffer();
        	for(int j = 0; j < damageTable.getColumnCount(); j++){
        		// Every column past index 2 is read through getCell and compared to "true". This
        		// matches fillDamageTable, which stores each value as its toString text.
        		if(j>2){
        			String b = damageTable.getCell(i, j).toString();
        			if(b.equalsIgnoreCase("true")){
        				line.append(center(20, "X"));
        			}else{
        				line.append(center(20, ""));
        			}
        		}else if(row.get(j) == null){
        			line.append(RMAIO.sprintf(20, ""));
        		}else{
        			line.append(RMAIO.sprintf(20, row.get(j).toString()));
        		}
        	}
            RMAIO.fout( out, line.toString());
        }
        
    }


    /**
     * Writes the project table under a two-line header whose first line centres a "Levee" banner
     * over the three levee columns.
     */
    void writeProjectData(BufferedWriter out) {
        StringBuffer HeaderString = new StringBuffer();
        
        RMAIO.fout(out, "");
        RMAIO.fout(out, "");
        RMAIO.fout(out, "Project Information By Impact Area for " + AppDaddy.getWorkspace().getTitleName());
        HeaderString.append(RMAIO.sprintf(20,"Impact Area Name"));
        HeaderString.append(RMAIO.sprintf(20,"Impact Area Desc."));
        HeaderString.append(RMAIO.sprintf(20,"Stream Name"));

        // 60 = 3 * 20, the combined width of the name, top of levee and failure stage columns
        // below it.
        HeaderString.append(center(60, "-----------------------------Levee-----------------------"));
        HeaderString.append(RMAIO.sprintf(22,"Upstream Affecting"));
        RMAIO.fout( out, HeaderString.toString() );
        HeaderString = new StringBuffer();
        HeaderString.append(RMAIO.sprintf(20,""));
        HeaderString.append(RMAIO.sprintf(20,""));
        HeaderString.append(RMAIO.sprintf(20,""));

        HeaderString.append(RMAIO.sprintf(20,"Name"));
        HeaderString.append(RMAIO.sprintf(20,"Top of Levee" + unitType));
        HeaderString.append(RMAIO.sprintf(20,"Failure Stage" + unitType));
        HeaderString.append(RMAIO.sprintf(22,"Reservoir Names"));
        RMAIO.fout( out, HeaderString.toString() );
        for(int i = 0; i < projectTable.getNumRows(); i++){
        	StringBuffer line = new StringBuffer();
        	int j = 0;
        	// Stops one short of the last column. After the loop j holds the last index, so that
        	// column alone gets the 22-wide field that matches its header.
        	for(j = 0; j < projectTable.getColumnCount() - 1; j++){
        			line.append(RMAIO.sprintf(20, projectTable.getCell(i, j)));
        	}
        	line.append(RMAIO.sprintf(22, projectTable.getCell(i, j)));
            RMAIO.fout( out, line.toString());
        	
        }
        
        
    }


    /**
     * Stores the set that fillForm reads; it takes effect only on the next init or fillForm call.
     */
    public void setSystem(IImpactAreaSet sys) {
        system = sys;
    }


    /**
     * Sets titles and fills tables. It does nothing while no workspace is open. setRunName,
     * setAlternativeName and setSystem must be called first, because their values are read here
     * and in fillForm.
     */
    public void init() {
        if (AppDaddy.getWorkspace() == null)
            return;

        String wkspName = AppDaddy.getWorkspace().getTitleName();
        // The alternative and run block is given only to the hydrograph table, as extra print
        // info.
        PageText pt2 = new PageText("Alternative : " + _alternativeName + "\n" + "Run : " + _runName + "\n ", 2 );
        // Each tab's title text is used both as its table's print title and as the label shown
        // above the table.
        PageText pt = new PageText("Boundary Information\nby\nImpact Area\nfor\n" + wkspName, 0 );

        boundaryTable.setPrintTitle( pt );
        boundaryLbl.setText( pt.getText() );

        pt = new PageText("Location Information\nby\nImpact Area\nfor\n" + wkspName, 0 );
        locationTable.setPrintTitle( pt );
        locationLbl.setText( pt.getText() );

        pt = new PageText("Project Information\nby\nImpact Area\nfor\n" + wkspName, 0 );
        projectTable.setPrintTitle( pt );
        projectLbl.setText( pt.getText() );

        pt = new PageText("Hydrograph Information\nby\nImpact Area\nfor\n" + wkspName, 0 );
        hydrographTable.setPrintTitle( pt );
        hydrographTable.setPrintOtherInfo( pt2 );
        hydrographLbl.setText( pt.getText() );

        pt = new PageText("Damage Information\nby\nImpact Area\nfor\n" + wkspName, 0 );
        damageTable.setPrintTitle( pt );
        damageLbl.setText( pt.getText() );

        // Overwrites the stage headers built in the constructor from unitType. After init these
        // columns show the literal "(%S)" text as set here, whatever unitType held at
        // construction.
        TableColumnModel tcm = projectTable.getColumnModel();
        tcm.getColumn(4).setHeaderValue("Top of\nLevee\n(%S)");
        tcm.getColumn(5).setHeaderValue("Failure\nStage\n(%S)");

        tcm = hydrographTable.getColumnModel();
        tcm.getColumn(4).setHeaderValue("Flood\nStage\n(%S)");

        fillForm();
    }


    /**
     * Fills all five tables in a fixed order. With no system set it leaves them as they are.
     */
    void fillForm() {
        if (system == null)
            return;

        fillBoundaryTable();
        fillLocationTable();
        fillProjectTable();
        fillHydrographTable();
        fillDamageTable();
    }


    /**
     * Sizes the table to the summary's row count, orders the rows with RMASort.multipleColumnSort
     * on keys 2 then 0, and copies each cell by row and column index.
     */
    void fillBoundaryTable() {
        List boundarySummary = system.getBoundarySummary();
        boundaryTable.setNumRows(boundarySummary.size());
        

        int columnIndex[] = { 2, 0 };
        RMASort.multipleColumnSort(columnIndex, boundarySummary, true);

        for(int i = 0; i < boundarySummary.size(); i++){
        	List row = (List)boundarySummary.get(i);
        	for(int j = 0; j < row.size(); j++){
        		// Each value is cast to String, so the boundary summary rows must hold only
        		// strings or nulls.
        		boundaryTable.setCell((String)row.get(j), i , j);
        	}
        	
        }
    }


    /**
     * Same steps as the boundary fill, but each value goes through toString, so a null entry in
     * the location summary throws NullPointerException.
     */
    void fillLocationTable() {
        List locationSummary = system.getLocationSummary();
        locationTable.setNumRows(locationSummary.size());
        
        int columnIndex[] = { 2, 0 };
        RMASort.multipleColumnSort(columnIndex, locationSummary, true);

        for(int i = 0; i < locationSummary.size(); i++){
        	List row = (List)locationSummary.get(i);
        	for(int j = 0; j < row.size(); j++){
        		locationTable.setCell(row.get(j).toString(), i , j);
        	}
        	
        }
    }


    /**
     * Same sizing and sorting, but values are passed through unconverted.
     */
    void fillProjectTable() {
        List projectSummary = system.getProjectSummary();
        
        projectTable.setNumRows(projectSummary.size());
        
        int columnIndex[] = { 2, 0 };
        RMASort.multipleColumnSort(columnIndex, projectSummary, true);

        for(int i = 0; i < projectSummary.size(); i++){
        	List row = (List)projectSummary.get(i);
        	for(int j = 0; j < row.size(); j++){
        		projectTable.setCell(row.get(j), i , j);
        	}
        	
        }
        
    }


    /**
     * Values keep their original type, so the flag columns 5 to 7 receive whatever objects the
     * summary holds. writeHydrographData later reads them back through toString.
     */
    void fillHydrographTable() {
        List hydrographSummary = system.getHydrographSummary();
        hydrographTable.setNumRows(hydrographSummary.size());
        
        int columnIndex[] = { 2, 0 };
        RMASort.multipleColumnSort(columnIndex, hydrographSummary, true);

        for(int i = 0; i < hydrographSummary.size(); i++){
        	List row = (List)hydrographSummary.get(i);
        	for(int j = 0; j < row.size(); j++){
        		hydrographTable.setCell(row.get(j), i , j);
        	}
        	
        }
        
    }


    /**
     * Stores every value as its toString text, so the flag columns 3 to 7 hold strings such as
     * "true". A null entry throws here.
     */
    void fillDamageTable() {
        List damageSummary = system.getDamageSummary();
        damageTable.setNumRows(damageSummary.size());
        
        int columnIndex[] = { 2, 0 };
        RMASort.multipleColumnSort(columnIndex, damageSummary, true);

        for(int i = 0; i < damageSummary.size(); i++){
        	List row = (List)damageSummary.get(i);
        	for(int j = 0; j < row.size(); j++){
        		damageTable.setCell(row.get(j).toString(), i , j);
        	}
        	
        }
        
    }


    /**
     * Null gives an empty suffix. The exact, case-sensitive "English" gives "(ft)", and any other
     * string, including "english", gives "(meters)".
     */
    public void setMeasurementUnits(String units) {
        if (units == null) {
            unitType = new String();
            return;
        }

        if (units.compareTo("English") == 0)
            unitType = "(ft)";
        else
            unitType = "(meters)";
    }

    
    /**
     * Returns a buffer exactly bufSize long with the text roughly centred. A null input returns an
     * empty buffer with no padding, which shifts any columns that follow.
     */
    public StringBuffer center(int bufSize, Object inputStr) {
        
        StringBuffer strBuf = new StringBuffer();
        if (inputStr == null)
            return strBuf;
        int strLength = inputStr.toString().length();
        strBuf.insert(0, inputStr.toString());
        // Adds (bufSize - length) / 2 spaces on each side. For center(11, "Stage") that is (11 -
        // 5) / 2 = 3 per side, giving exactly 11 characters.
        for (int i = 0; i < (bufSize - strLength) / 2; i++) {
            strBuf.insert(0, " ");
            strBuf.append(" ");
        }
        strBuf.setLength(bufSize);
        return strBuf;
    }
}
