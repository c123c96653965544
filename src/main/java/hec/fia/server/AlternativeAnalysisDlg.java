/*
 * Shows flood impact results for a base run and any number of comparison runs side by side, in
 * four tabs: urban damage, structures, population and agriculture. Each tab is a CardLayout panel
 * holding an impact-area table and a boundary-group table. Callers supply data through
 * setGlobalData and setRunList and then call init, which labels and fills the tables; every fill
 * method returns at once while _loading is still true, which lasts until setRunList receives a
 * list. Impact-area rows are merged once into cached SortedTable fields and reused, while boundary
 * rows are merged again on every fill from each run's sortByBoundary output. Changing the View By
 * combo or an agriculture radio button refills the tabs and flips their cards, and Print and Save
 * act on whichever table the selected tab and view are showing. The merge, save and init methods
 * all overwrite the shared _output, _os and _irdList fields as they walk the runs.
 */
package hec.fia.server;

import hec.appInterface.AppDaddy;
import hec.data.ParamDouble;
import hec.data.Parameter;
import hec.fia.model.EventDamage;
import hec.fia.model.IFiaRun;
import hec.fia.model.IGlobalData;
import hec.fia.model.IImpactAreaSet;
import hec.fia.model.OutputIRData;
import hec.fia.model.OutputRun;
import hec.fia.model.OutputSystem;
import hec.model.RunInfo;
import hec.util.SortedTable;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import rma.swing.MlLabel;
import rma.swing.RmaInsets;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJFrame;
import rma.swing.RmaJRadioButton;
import rma.swing.RmaJTabbedPane;
import rma.swing.RmaJTable;
import rma.swing.RmaJTextField;
import rma.swing.print.PageText;
import rma.util.RMAConst;
import rma.util.RMAIO;

/**
 * Summary of the various reports.
 */
public class AlternativeAnalysisDlg extends RmaJFrame implements ActionListener, ItemListener
{
	/**
	 * Background for Sub-Total, boundary sub-total and Total rows, so those rows stand apart from
	 * data rows. It is taken from the look and feel's table-header colour once, when the class
	 * loads, so a later look-and-feel change does not alter it.
	 */
	private static final Color DISABLED_COLOR = UIManager.getColor("TableHeader.background");
	/**
	 * First and fixed entry of viewChoice. Index 0 means the impact-area view everywhere in this
	 * class. The column-label builders compare the selected item with this text to decide whether
	 * a leading Boundary column is needed.
	 */
	private static final String IMPACT_AREA_CHOICE = "Impact Area";
	/**
	 * Category-column label of subtotal rows. Fill methods shade any row whose label starts with
	 * this text, so both "Sub-Total" and "Sub-Total for <name>" get DISABLED_COLOR.
	 */
	private static final String SUB_TOTAL = "Sub-Total";
	/**
	 * Key under which each boundary's inner SortedTable keeps its boundary subtotal row. The
	 * boundary fill methods skip this key while writing impact-area rows and then write its row
	 * last for that boundary.
	 */
	private static final String BNDRY_SUB_TOTAL_KEY = SUB_TOTAL + "_KEY";
	
	/**
	 * Column labels of the impact-area urban table. This is a single empty placeholder until
	 * initUrbanDamageTable sizes it to two entries per run plus one, and fillUrbanTable_Ir
	 * reapplies it on every fill.
	 */
	String[] urbanDamageColLbl = {""};
	/**
	 * Urban boundary-table labels, one entry longer than urbanDamageColLbl to make room for the
	 * leading Boundary column. fillAgTable_Boundary also takes its column count from this array's
	 * length.
	 */
	String[] urbanBndryColLbl = {""};
	
	/** A list of the run objects */
	List _runList = new ArrayList();
	
	/** The global data object. */
	IGlobalData globalData = null;
	
	/** The impact area set to be evaluated. */
	IImpactAreaSet system = null;
	
	/**
	 * Scratch references reset by every method that walks the runs. After such a call they
	 * describe the last run the loop reached, so no method should rely on them holding the base
	 * run.
	 */
	OutputRun _output;
	OutputSystem _os;
	List _irdList;
	
	/** A reference to the UI's parent frame. */
	Frame _parent;
	
	/**
	 * Impact-area results cached by the merge*Data_Ir methods, keyed by impact area name to a
	 * Vector of rows, plus a "Total" row. A fill method rebuilds one only when it is null.
	 * mergeCropDamage is cleared when the impact-area agriculture radio choice changes, because
	 * its numbers depend on that choice.
	 */
	SortedTable mergeUrbanDamage;
	SortedTable mergeStructDamage;
	SortedTable mergePopDamage;
	SortedTable mergeCropDamage;
	
	/**
	 * Boundary-view results, replaced on every boundary fill. Each maps a boundary name to a
	 * SortedTable of impact area name to row Vector, with one BNDRY_SUB_TOTAL_KEY row per boundary
	 * and a top-level "Total" row.
	 */
	SortedTable urbanDamageBoundary;
	SortedTable strucDamageBoundary;
	SortedTable popDamageBoundary;
	SortedTable cropDamageBoundary;
	
	String[] _dcNames;
	
	/**
	 * Monetary units divisor from the global data. fillForm and the population boundary merge
	 * divide by it, and the save methods print it in the urban header.
	 */
	double moneyValue;
	
	/**
	 * Choose which sections saveDataByBoundary and saveDataByRegion write. The urban header
	 * strings are built whenever any of the first three flags is set, because the structure and
	 * population sections reuse them.
	 */
	boolean saveUrban;
	boolean saveStructures;
	boolean savePopulation;
	boolean saveAg;
	
	/**
	 * True until setRunList receives a non-null list. While it is true, every fill method returns
	 * at once and setVisible(true) puts a Loading Data placeholder into the impact-area tables.
	 */
	boolean _loading = true;
	
	Insets _insets5555 = RmaInsets.INSETS5555;
	Insets _insets5505 = RmaInsets.INSETS5505;
	Insets _insets0000 = RmaInsets.INSETS0000;
	
	/**
	 * Builds the whole frame: the selection panel goes in content row 0, the tabbed pane in row 1
	 * taking all spare space, and the button bar in row 2. Each tab is a CardLayout panel with an
	 * "ImpactArea" card and a "Boundary" card, each a label over a table. The tables stay empty
	 * here; setGlobalData, setRunList and init supply the data. Listeners are attached last, so
	 * the default radio selections fire no events.
	 */
	public AlternativeAnalysisDlg(Frame parent, boolean modal)
	{
		_parent = parent;
		
		GridBagLayout gridBagLayout = new GridBagLayout();
		getContentPane().setLayout(gridBagLayout);
		// Goes through the overriding setVisible. Only its hide branch runs, and that branch
		// touches no table, which matters because the tables are created further down.
		setVisible(false);
		setSize(660, 500);
		// Tabs are added as Urban, Structures, Population and Agriculture, so their indexes are 0
		// to 3. buttonPrint_Action and buttonSave_Action switch on exactly those indexes, so
		// reordering or adding tabs means updating both switches.
		tabPanel = new RmaJTabbedPane();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1.0D;
		gbc.weighty = 1.0D;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = RmaInsets.insets(0, 5, 0, 5);
		((GridBagLayout)getContentPane().getLayout()).setConstraints(tabPanel, gbc);
		getContentPane().add(tabPanel);
		
		// urban tab
		UrbanDmgPanelCP = new JPanel();
		// CardLayout lets the tab swap between the impact-area panel and the boundary panel
		// without rebuilding either one.
		UrbanDmgPanelCP.setLayout(new CardLayout());
		UrbanDmgPanelCP.setVisible(false);
		UrbanDmgPanel = new JPanel();
		gridBagLayout = new GridBagLayout();
		UrbanDmgPanel.setLayout(gridBagLayout);
		UrbanDmgPanel.setVisible(false);
		UrbanDmgPanelB = new JPanel();
		gridBagLayout = new GridBagLayout();
		UrbanDmgPanelB.setLayout(gridBagLayout);
		UrbanDmgPanelB.setVisible(false);
		tabPanel.add("Urban", UrbanDmgPanelCP);
		{
			urbanDamageLbl = new MlLabel();
			urbanDamageLbl.setText("");
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1.0D;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = _insets5555;
			((GridBagLayout)UrbanDmgPanel.getLayout()).setConstraints(urbanDamageLbl, gbc);
			UrbanDmgPanel.add(urbanDamageLbl);
		}
		{
			urbanDamageTable = new RmaJTable();
			urbanDamageTable.setUnitsHeaderRenderer();
			urbanDamageTable.setUnitsHeaderRenderer();
			// Turning auto resize off keeps the fixed 100-pixel column widths set later, so a wide
			// comparison table scrolls sideways instead of squeezing its columns.
			urbanDamageTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.weightx = 1.0D;
			gbc.weighty = 1.0D;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = _insets5555;
			((GridBagLayout)UrbanDmgPanel.getLayout()).setConstraints(urbanDamageTable.getScrollPane(), gbc);
			UrbanDmgPanel.add(urbanDamageTable.getScrollPane());
		}
		{
			urbanDamageLblB = new MlLabel();
			urbanDamageLblB.setText("");
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1.0D;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = _insets5555;
			((GridBagLayout)UrbanDmgPanelB.getLayout()).setConstraints(urbanDamageLblB, gbc);
			UrbanDmgPanelB.add(urbanDamageLblB);
		}
		{
			urbanDamageTableB = new RmaJTable();
			urbanDamageTableB.setUnitsHeaderRenderer();
			urbanDamageTableB.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			urbanDamageTableB.getScrollPane().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.weightx = 1.0D;
			gbc.weighty = 1.0D;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = _insets5555;
			((GridBagLayout)UrbanDmgPanelB.getLayout()).setConstraints(urbanDamageTableB.getScrollPane(), gbc);
			UrbanDmgPanelB.add(urbanDamageTableB.getScrollPane());
		}
		// The card names "ImpactArea" and "Boundary" must match the names viewChoice_StateChange
		// passes to show().
		UrbanDmgPanelCP.add("ImpactArea", UrbanDmgPanel);
		UrbanDmgPanelCP.add("Boundary", UrbanDmgPanelB);
		((CardLayout)UrbanDmgPanelCP.getLayout()).show(UrbanDmgPanelCP, "ImpactArea");
		
		// structures tab
		structurePanelCP = new JPanel();
		structurePanelCP.setLayout(new CardLayout());
		structurePanelCP.setVisible(false);
		structurePanelB = new JPanel();
		gridBagLayout = new GridBagLayout();
		structurePanelB.setLayout(gridBagLayout);
		structurePanelB.setVisible(false);
		structurePanel = new JPanel();
		gridBagLayout = new GridBagLayout();
		structurePanel.setLayout(gridBagLayout);
		structurePanel.setVisible(false);
		tabPanel.add("Structures", structurePanelCP);
		{
			// Boundary structure table. As with the other tables here, its label sits in grid row
			// 0 and its scroll pane sits in row 1, which takes all the weight.
			structureTableB = new RmaJTable();
			structureTableB.setMlHeaderRenderer();
			structureTableB.setUnitsHeaderRenderer();
			structureTableB.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.weightx = 1.0D;
			gbc.weighty = 1.0D;
			gbc.anchor = GridBagConstraints.SOUTH;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = _insets5555;
			((GridBagLayout)structurePanelB.getLayout()).setConstraints(structureTableB.getScrollPane(), gbc);
			structurePanelB.add(structureTableB.getScrollPane());
		}
		{
			structureLblB = new MlLabel();
			structureLblB.setText("");
			structureLblB.setHorizontalAlignment(SwingConstants.CENTER);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1.0D;
			gbc.anchor = GridBagConstraints.NORTH;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = _insets5555;
			((GridBagLayout)structurePanelB.getLayout()).setConstraints(structureLblB, gbc);
			structurePanelB.add(structureLblB);
		}
		{
			structureTable = new RmaJTable();
			structureTable.setMlHeaderRenderer();
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.weightx = 1.0D;
			gbc.weighty = 1.0D;
			gbc.anchor = GridBagConstraints.SOUTH;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = _insets5555;
			((GridBagLayout)structurePanel.getLayout()).setConstraints(structureTable.getScrollPane(), gbc);
			structurePanel.add(structureTable.getScrollPane());
		}
		{
			structureLbl = new MlLabel();
			structureLbl.setText("");
			structureLbl.setHorizontalAlignment(SwingConstants.CENTER);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1.0D;
			gbc.anchor = GridBagConstraints.NORTH;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = _insets5555;
			((GridBagLayout)structurePanel.getLayout()).setConstraints(structureLbl, gbc);
			structurePanel.add(structureLbl);
		}
		structurePanelCP.add("ImpactArea", structurePanel);
		structurePanelCP.add("Boundary", structurePanelB);
		((CardLayout)structurePanelCP.getLayout()).show(structurePanelCP, "ImpactArea");
		
		// population tab
		populationPanelCP = new JPanel();
		populationPanelCP.setLayout(new CardLayout());
		populationPanelB = new JPanel();
		gridBagLayout = new GridBagLayout();
		populationPanelB.setLayout(gridBagLayout);
		populationPanel = new JPanel();
		gridBagLayout = new GridBagLayout();
		populationPanel.setLayout(gridBagLayout);
		tabPanel.add("Population", populationPanelCP);
		{
			populationLbl = new MlLabel();
			populationLbl.setText("");
			populationLbl.setHorizontalAlignment(SwingConstants.CENTER);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1.0D;
			gbc.anchor = GridBagConstraints.NORTH;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = _insets5555;
			((GridBagLayout)populationPanel.getLayout()).setConstraints(populationLbl, gbc);
			populationPanel.add(populationLbl);
		}
		{
			populationTable = new RmaJTable();
			populationTable.setMlHeaderRenderer();
			populationTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			populationTable.getScrollPane().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.weightx = 1.0D;
			gbc.weighty = 1.0D;
			gbc.anchor = GridBagConstraints.SOUTH;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = _insets5555;
			((GridBagLayout)populationPanel.getLayout()).setConstraints(populationTable.getScrollPane(), gbc);
			populationPanel.add(populationTable.getScrollPane());
		}
		{
			populationLblB = new MlLabel();
			populationLblB.setText("");
			populationLblB.setHorizontalAlignment(SwingConstants.CENTER);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1.0D;
			gbc.anchor = GridBagConstraints.NORTH;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = _insets5555;
			((GridBagLayout)populationPanelB.getLayout()).setConstraints(populationLblB, gbc);
			populationPanelB.add(populationLblB);
		}
		{
			populationTableB = new RmaJTable();
			populationTableB.setCellRenderer();
			populationTableB.setMlHeaderRenderer();
			populationTableB.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			populationTableB.getScrollPane().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.weightx = 1.0D;
			gbc.weighty = 1.0D;
			gbc.anchor = GridBagConstraints.SOUTH;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = _insets5555;
			((GridBagLayout)populationPanelB.getLayout()).setConstraints(populationTableB.getScrollPane(), gbc);
			populationPanelB.add(populationTableB.getScrollPane());
		}
		populationPanelCP.add("ImpactArea", populationPanel);
		populationPanelCP.add("Boundary", populationPanelB);
		((CardLayout)populationPanelCP.getLayout()).show(populationPanelCP, "ImpactArea");
		
		// agriculture tab
		AgDmgPanelCP = new JPanel();
		AgDmgPanelCP.setLayout(new CardLayout());
		AgDmgPanelB = new JPanel();
		gridBagLayout = new GridBagLayout();
		AgDmgPanelB.setLayout(gridBagLayout);
		AgDmgPanel = new JPanel();
		gridBagLayout = new GridBagLayout();
		AgDmgPanel.setLayout(gridBagLayout);
		tabPanel.add("Agriculture", AgDmgPanelCP);
		{
			agDamageLbl = new MlLabel();
			// Placeholder title; init replaces it with the workspace name and the price index
			// text.
			agDamageLbl.setText("Workspace Name \n Agricultural Damage Summary");
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1.0D;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = RmaInsets.insets(0, 5, 5, 5);
			((GridBagLayout)AgDmgPanel.getLayout()).setConstraints(agDamageLbl, gbc);
			AgDmgPanel.add(agDamageLbl);
		}
		{
			agDamageTable = new RmaJTable();
			agDamageTable.setUnitsHeaderRenderer();
			agDamageTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			agDamageTable.getScrollPane().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.weightx = 1.0D;
			gbc.weighty = 1.0D;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = _insets5555;
			((GridBagLayout)AgDmgPanel.getLayout()).setConstraints(agDamageTable.getScrollPane(), gbc);
			AgDmgPanel.add(agDamageTable.getScrollPane());
		}
		{
			agDamageLblB = new MlLabel();
			agDamageLblB.setText("Workspace Name \n Agricultural Damage Summary");
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1.0D;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = RmaInsets.insets(0, 5, 5, 5);
			((GridBagLayout)AgDmgPanelB.getLayout()).setConstraints(agDamageLblB, gbc);
			AgDmgPanelB.add(agDamageLblB);
		}
		{
			agDamageTableB = new RmaJTable();
			agDamageTableB.setUnitsHeaderRenderer();
			agDamageTableB.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			agDamageTableB.getScrollPane().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.weightx = 1.0D;
			gbc.weighty = 1.0D;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = _insets5555;
			((GridBagLayout)AgDmgPanelB.getLayout()).setConstraints(agDamageTableB.getScrollPane(), gbc);
			AgDmgPanelB.add(agDamageTableB.getScrollPane());
		}
		// A separate radio pair for the boundary card, so the impact-area and boundary agriculture
		// tables can show different quantities.
		jRadio_AcresFloodedB = new RmaJRadioButton("Acres Flooded");
		jRadio_CropDamageB = new RmaJRadioButton("Crop Damage");
		{
			// Holder panel placed in row 2 of the boundary card, under its table, with the two
			// boundary radio buttons side by side.
			JPanel tempPanel = new JPanel(
					new GridBagLayout());
			AgDmgPanelB.add(tempPanel, new GridBagConstraints(0, 2, 1, 1, 1d, 0d, GridBagConstraints.SOUTH,
					GridBagConstraints.HORIZONTAL, _insets5555, 0, 0));
			tempPanel.add(jRadio_AcresFloodedB, new GridBagConstraints(0, 0, 1, 1, 1d, 0d, GridBagConstraints.WEST,
					GridBagConstraints.NONE, RmaInsets.insets(0, 5, 0, 5), 0, 0));
			tempPanel.add(jRadio_CropDamageB, new GridBagConstraints(1, 0, 1, 1, 1d, 0d, GridBagConstraints.WEST,
					GridBagConstraints.NONE, RmaInsets.insets(0, 5, 0, 5), 0, 0));
		}
		AgDmgPanelCP.add("ImpactArea", AgDmgPanel);
		AgDmgPanelCP.add("Boundary", AgDmgPanelB);
		((CardLayout)AgDmgPanelCP.getLayout()).show(AgDmgPanelCP, "ImpactArea");
		{
			// Row 2 of the impact-area agriculture card holds the impact-area radio pair, below
			// the label and the table.
			jPanel1 = new JPanel();
			gridBagLayout = new GridBagLayout();
			jPanel1.setLayout(gridBagLayout);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.weightx = 1.0D;
			gbc.anchor = GridBagConstraints.SOUTH;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = _insets5555;
			((GridBagLayout)AgDmgPanel.getLayout()).setConstraints(jPanel1, gbc);
			AgDmgPanel.add(jPanel1);
		}
		// Acres Flooded switches the impact-area crop table from damage to flooded acreage.
		// mergeCropData_Ir and buildCropTableColumnLabels read this button to pick the value, the
		// units and the labels.
		jRadio_AcresFlooded = new RmaJRadioButton("Acres Flooded");
		jRadio_AcresFlooded.setMnemonic('A');
		jRadio_AcresFlooded.setActionCommand("Acres Flooded");
		{
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1.0D;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = RmaInsets.insets(0, 5, 0, 5);
			((GridBagLayout)jPanel1.getLayout()).setConstraints(jRadio_AcresFlooded, gbc);
			jPanel1.add(jRadio_AcresFlooded);
		}
		jRadio_CropDamage = new RmaJRadioButton("Crop Damage");
		jRadio_CropDamage.setMnemonic('C');
		jRadio_CropDamage.setActionCommand("Crop Damage");
		{
			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.weightx = 1.0D;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = RmaInsets.insets(0, 5, 0, 5);
			((GridBagLayout)jPanel1.getLayout()).setConstraints(jRadio_CropDamage, gbc);
			jPanel1.add(jRadio_CropDamage);
		}
		
		// top panel with the alternatives and the view selection
		{
			panel1 = new JPanel();
			gridBagLayout = new GridBagLayout();
			panel1.setLayout(gridBagLayout);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1.0D;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = _insets5505;
			((GridBagLayout)getContentPane().getLayout()).setConstraints(panel1, gbc);
			getContentPane().add(panel1);
		}
		// Mnemonic B moves focus to baseAltTxt through the setLabelFor call below.
		baseAltLbl = new JLabel("Base Alternative:");
		baseAltLbl.setDisplayedMnemonic('B');
		{
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			gbc.insets = _insets5505;
			((GridBagLayout)panel1.getLayout()).setConstraints(baseAltLbl, gbc);
			panel1.add(baseAltLbl);
		}
		{
			compAltLbl = new JLabel("Comparison Alternatives");
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			gbc.insets = _insets5505;
			((GridBagLayout)panel1.getLayout()).setConstraints(compAltLbl, gbc);
			panel1.add(compAltLbl);
		}
		{
			// Read-only; init fills it with the base run's name, and the save methods copy it into
			// their headers.
			baseAltTxt = new RmaJTextField();
			baseAltLbl.setLabelFor(baseAltTxt);
			baseAltTxt.setEditable(false);
			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.weightx = 1.0D;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = _insets5505;
			((GridBagLayout)panel1.getLayout()).setConstraints(baseAltTxt, gbc);
			panel1.add(baseAltTxt);
		}
		{
			// Lists the comparison run names in run order. The save methods read this list back to
			// write their run lines and column headers.
			compAltList = new JList();
			compAltLbl.setLabelFor(compAltList);
			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 1;
			gbc.weightx = 1.0D;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = _insets5505;
			((GridBagLayout)panel1.getLayout()).setConstraints(compAltList, gbc);
			panel1.add(compAltList);
		}
		viewBylbl = new JLabel("View By:");
		viewBylbl.setDisplayedMnemonic('V');
		{
			gbc = new GridBagConstraints();
			gbc.gridx = 2;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			gbc.insets = RmaInsets.insets(5, 0, 5, 5);
			((GridBagLayout)panel1.getLayout()).setConstraints(viewBylbl, gbc);
			panel1.add(viewBylbl);
		}
		{
			// Starts with only the impact-area entry and disabled. setGlobalData appends the
			// boundary groups, and init enables the combo once runs exist. Any
			// IllegalArgumentException from selecting index 0 is ignored.
			viewChoice = new RmaJComboBox();
			viewBylbl.setLabelFor(viewChoice);
			viewChoice.addItem(IMPACT_AREA_CHOICE);
			try
			{
				viewChoice.setSelectedIndex(0);
			}
			catch (IllegalArgumentException ex)
			{
			}
			viewChoice.setEnabled(false);
			gbc = new GridBagConstraints();
			gbc.gridx = 3;
			gbc.gridy = 0;
			gbc.weightx = 1.0D;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = RmaInsets.insets(5, 0, 0, 0);
			((GridBagLayout)panel1.getLayout()).setConstraints(viewChoice, gbc);
			panel1.add(viewChoice);
		}
		
		// bottom panel with the buttons
		{
			panel2 = new JPanel();
			gridBagLayout = new GridBagLayout();
			panel2.setLayout(gridBagLayout);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.weightx = 1.0D;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = _insets0000;
			((GridBagLayout)getContentPane().getLayout()).setConstraints(panel2, gbc);
			getContentPane().add(panel2);
		}
		{
			// The print button takes all the horizontal weight and anchors east, which pushes all
			// three buttons to the right edge.
			cmdPrint = new JButton();
			cmdPrint.setText("Print ...");
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1.0D;
			gbc.weighty = 1.0D;
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.insets = RmaInsets.INSETS5550;
			gbc.ipadx = 12;
			((GridBagLayout)panel2.getLayout()).setConstraints(cmdPrint, gbc);
			panel2.add(cmdPrint);
		}
		{
			cmdSave = new JButton();
			cmdSave.setText("Save To File ...");
			cmdSave.setMnemonic('S');
			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.weightx = 0.0D;
			gbc.weighty = 1.0D;
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.insets = RmaInsets.INSETS5550;
			gbc.ipadx = 0;
			((GridBagLayout)panel2.getLayout()).setConstraints(cmdSave, gbc);
			panel2.add(cmdSave);
		}
		{
			cmdClose = new JButton();
			cmdClose.setText("Close");
			gbc = new GridBagConstraints();
			gbc.gridx = 2;
			gbc.gridy = 0;
			gbc.weightx = 0.0D;
			gbc.weighty = 1.0D;
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.insets = RmaInsets.insets(5, 5, 5, 5);
			gbc.ipadx = 30;
			((GridBagLayout)panel2.getLayout()).setConstraints(cmdClose, gbc);
			panel2.add(cmdClose);
		}
		
		setTitle("AlternativeAnalysisDlg");
		
		// Window listener that turns a close request into dispose().
		SymWindow aSymWindow = new SymWindow();
		addWindowListener(aSymWindow);
		
		// Crop Damage is the default in both radio pairs. These selections happen before the item
		// listeners below are added, so no refresh fires for them.
		ButtonGroup reportGroup = new ButtonGroup();
		reportGroup.add(jRadio_CropDamage);
		reportGroup.add(jRadio_AcresFlooded);
		jRadio_CropDamage.setSelected(true);
		
		reportGroup = new ButtonGroup();
		reportGroup.add(jRadio_AcresFloodedB);
		reportGroup.add(jRadio_CropDamageB);
		jRadio_CropDamageB.setSelected(true);
		
		// add listeners
		cmdSave.addActionListener(this);
		cmdClose.addActionListener(this);
		cmdPrint.addActionListener(this);
		viewChoice.addItemListener(this);
		jRadio_CropDamage.addItemListener(this);
		jRadio_AcresFlooded.addItemListener(this);
		jRadio_CropDamageB.addItemListener(this);
		jRadio_AcresFloodedB.addItemListener(this);
		
		// register the enter and escape keys
		registerEnterKey(true);
		registerEscapeKey(true);
		
		// Each table gets its own right-click menu for print, preview and export.
		addPopupMenu(structureTable);
		addPopupMenu(structureTableB);
		addPopupMenu(urbanDamageTable);
		addPopupMenu(urbanDamageTableB);
		addPopupMenu(populationTableB);
		addPopupMenu(populationTable);
		
		addPopupMenu(agDamageTable);
		addPopupMenu(agDamageTableB);
	}
	
	// fix the window size.
	public void addNotify()
	{
		// Once the native peer exists, widens the frame by its insets so the 660 by 500 size set
		// in the constructor becomes the content size, and shifts the children by the top-left
		// inset. fComponentsAdjusted makes this happen only on the first call.
		Dimension d = getSize();
		// The size is read before super.addNotify because the insets are only known afterwards.
		super.addNotify();
		if (fComponentsAdjusted)
		{ return; }
		// Adjust components according to the insets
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
	RmaJTabbedPane tabPanel;
	JPanel UrbanDmgPanel;
	JPanel UrbanDmgPanelB;
	JPanel UrbanDmgPanelCP;
	MlLabel urbanDamageLbl;
	MlLabel urbanDamageLblB;
	RmaJTable urbanDamageTable;
	RmaJTable urbanDamageTableB;
	JPanel structurePanel;
	JPanel structurePanelCP;
	JPanel structurePanelB;
	RmaJTable structureTable;
	RmaJTable structureTableB;
	MlLabel structureLbl;
	MlLabel structureLblB;
	JPanel populationPanel;
	JPanel populationPanelB;
	JPanel populationPanelCP;
	MlLabel populationLbl;
	MlLabel populationLblB;
	RmaJTable populationTable;
	RmaJTable populationTableB;
	JPanel AgDmgPanel;
	JPanel AgDmgPanelB;
	JPanel AgDmgPanelCP;
	MlLabel agDamageLbl;
	MlLabel agDamageLblB;
	RmaJTable agDamageTable;
	RmaJTable agDamageTableB;
	JPanel jPanel1;
	RmaJRadioButton jRadio_AcresFlooded;
	RmaJRadioButton jRadio_CropDamage;
	RmaJRadioButton jRadio_AcresFloodedB;
	RmaJRadioButton jRadio_CropDamageB;
	JPanel panel1;
	JLabel baseAltLbl;
	JLabel compAltLbl;
	RmaJTextField baseAltTxt;
	JList compAltList;
	JLabel viewBylbl;
	RmaJComboBox viewChoice;
	JPanel panel2;
	JButton cmdPrint;
	JButton cmdSave;
	JButton cmdClose;
	
	/**
	 * Convenience constructor: builds the frame and then replaces the default title.
	 */
	public AlternativeAnalysisDlg(Frame parent, String title, boolean modal)
	{
		this(parent, modal);
		setTitle(title);
	}
	
	/**
	 * When showing, positions the frame with the inherited no-argument setLocation. If no run list
	 * has arrived yet, it also writes a loading message into cell (0,0) of each impact-area table.
	 * When hiding during loading, it resets the parent's cursor. After any hide, the parent is
	 * repainted.
	 */
	public void setVisible(boolean b)
	{
		if (b)
		{
			setLocation();
			if (_loading)
			{
				urbanDamageTable.setCell("Loading Data...", 0, 0);
				structureTable.setCell("Loading Data...", 0, 0);
				populationTable.setCell("Loading Data...", 0, 0);
				agDamageTable.setCell("Loading Data...", 0, 0);
			}
		}
		else
		{
			if (_loading)
			{
				Container c = getParent();
				if (c != null)
				{
					c.setCursor(Cursor.getDefaultCursor());
				}
			}
		}
		
		super.setVisible(b);
		if (!b)
		{
			// repaint the parent after hiding
			Container c = getParent();
			if (c != null)
			{
				c.repaint();
			}
		}
	}
	
	
	
	/**
	 * Adapter that reacts only to close requests whose source is this frame.
	 */
	class SymWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == AlternativeAnalysisDlg.this)
			{
				AlternativeAnalysisDlg_WindowClosing(event);
			}
		}
	}
	
	void AlternativeAnalysisDlg_WindowClosing(WindowEvent event)
	{
		dispose();
	}
	
	/**
	 * Builds a popup whose items send the action commands print, printPreview and export to the
	 * table itself, which is registered as their listener and handles the command.
	 */
	private void addPopupMenu(RmaJTable table)
	{
		final JPopupMenu popupMenu = new JPopupMenu();
		
		JMenuItem mi = new JMenuItem("Print...");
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
	 * Dispatches the three buttons by event source; other sources are ignored.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object obj = e.getSource();
		if (obj == cmdClose)
		{
			buttonClose_Action();
		}
		else if (obj == cmdSave)
		{
			buttonSave_Action();
		}
		else if (obj == cmdPrint)
		{
			buttonPrint_Action();
		}
	}
	
	/**
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e)
	{
		// Only SELECTED events get through. A switch within a radio group also fires a DESELECTED
		// event on the old button, so each switch causes a single refresh.
		Object obj = e.getSource();
		if (e.getStateChange() != ItemEvent.SELECTED)
		{ return; }
		if (obj == viewChoice)
		{
			viewChoice_StateChange();
		}
		else if (obj == jRadio_CropDamage || obj == jRadio_AcresFlooded)
		{
			selectAgTableState(e);
		}
		else if (obj == jRadio_CropDamageB || obj == jRadio_AcresFloodedB)
		{
			selectAgTableBState(e);
		}
	}
	
	/**
	 * Relabels the impact-area crop table for the newly chosen quantity and drops the cached crop
	 * merge, so the next fill recomputes it with the new value type. It then refills every tab of
	 * the current view through viewChoice_StateChange and applies the inherited updateUnitSystem
	 * to the table's scroll pane.
	 */
	public void selectAgTableState(ItemEvent e)
	{
		if (e.getStateChange() == ItemEvent.DESELECTED)
		{ return; }
		String[] colLabels = buildCropTableColumnLabels();
		
		agDamageTable.setColumnLabels(colLabels);
		for (int i = 0; i < agDamageTable.getColumnCount(); i++)
		{
			agDamageTable.setColumnWidth(i, 100);
		}
		
		agDamageTable.setUnitsHeaderRenderer();
		mergeCropDamage = null;
		viewChoice_StateChange();
		updateUnitSystem(agDamageTable.getScrollPane());
	}
	
	/**
	 * Boundary counterpart of selectAgTableState. Clearing cropDamageBoundary mirrors the
	 * impact-area reset, and the boundary fill that viewChoice_StateChange triggers merges the
	 * crop rows again for the new radio choice.
	 */
	private void selectAgTableBState(ItemEvent e)
	{
		String[] colLabels = buildCropTableColumnLabels();
		agDamageTableB.setColumnLabels(colLabels);
		agDamageTableB.setUnitsHeaderRenderer();
		for (int i = 0; i < agDamageTableB.getColumnCount(); i++)
		{
			agDamageTableB.setColumnWidth(i, 100);
		}
		
		cropDamageBoundary = null;
		viewChoice_StateChange();
		updateUnitSystem(agDamageTableB.getScrollPane());
	}
	
	
	
	/**
	 * Index 0 refills the four impact-area tables, reusing cached merges, and shows their cards.
	 * Any other index minus one picks a boundary group in the order setGlobalData added them,
	 * refills the four boundary tables for that group and shows those cards. Example: with items
	 * Impact Area, GroupA and GroupB, choosing index 2 gives group index 1, which is GroupB. An
	 * index outside the group list leaves the tables and cards unchanged.
	 */
	public void viewChoice_StateChange()
	{
		int index = viewChoice.getSelectedIndex();
		if (index == 0)
		{
			fillUrbanTable_Ir();
			fillStructureTable_Ir();
			fillPopulationTable_Ir();
			fillAgDamageTable_Ir();
			
			((CardLayout)UrbanDmgPanelCP.getLayout()).show(UrbanDmgPanelCP, "ImpactArea");
			((CardLayout)structurePanelCP.getLayout()).show(structurePanelCP, "ImpactArea");
			((CardLayout)AgDmgPanelCP.getLayout()).show(AgDmgPanelCP, "ImpactArea");
			((CardLayout)populationPanelCP.getLayout()).show(populationPanelCP, "ImpactArea");
		}
		else
		{
			List boundaryGroupNames = globalData.getBoundaryGroups();
			// The pre-decrement turns the combo index into a group-list index by skipping the
			// impact-area entry.
			if (--index >= 0 && index < boundaryGroupNames.size())
			{
				String boundaryGrouptName = (String)boundaryGroupNames.get(index);
				fillUrbanTable_Boundary(boundaryGrouptName, globalData.getBoundaryNames(boundaryGrouptName));
				fillStructureTable_Boundary(boundaryGrouptName, globalData.getBoundaryNames(boundaryGrouptName));
				fillPopulationTable_Boundary(boundaryGrouptName, globalData.getBoundaryNames(boundaryGrouptName));
				fillAgTable_Boundary(boundaryGrouptName, globalData.getBoundaryNames(boundaryGrouptName));
				((CardLayout)UrbanDmgPanelCP.getLayout()).show(UrbanDmgPanelCP, "Boundary");
				((CardLayout)structurePanelCP.getLayout()).show(structurePanelCP, "Boundary");
				((CardLayout)AgDmgPanelCP.getLayout()).show(AgDmgPanelCP, "Boundary");
				((CardLayout)populationPanelCP.getLayout()).show(populationPanelCP, "Boundary");
			}
		}
	}
	
	/**
	 * Hides first so the overriding setVisible repaints the parent, then releases the frame.
	 */
	public void buttonClose_Action()
	{
		setVisible(false);
		dispose();
	}
	
	/**
	 * Prints the table on screen. The selected tab gives the subject, and the view choice gives
	 * the impact-area table at index 0 or the boundary table otherwise. Tab indexes outside 0 to 3
	 * print nothing.
	 */
	void buttonPrint_Action()
	{
		int index = tabPanel.getSelectedIndex();
		switch (index)
		{
			case 0:
				if (viewChoice.getSelectedIndex() == 0)
				{
					urbanDamageTable.printData();
				}
				else
				{
					urbanDamageTableB.printData();
				}
				break;
			case 1:
				if (viewChoice.getSelectedIndex() == 0)
				{
					structureTable.printData();
				}
				else
				{
					structureTableB.printData();
				}
				break;
			case 2:
				if (viewChoice.getSelectedIndex() == 0)
				{
					populationTable.printData();
				}
				else
				{
					populationTableB.printData();
				}
				break;
			case 3:
				if (viewChoice.getSelectedIndex() == 0)
				{
					agDamageTable.printData();
				}
				else
				{
					agDamageTableB.printData();
				}
				break;
		}
	}
	
	/**
	 * Same selection rule as printing, but calls exportData on the chosen table.
	 */
	public void buttonSave_Action()
	{
		int index = tabPanel.getSelectedIndex();
		switch (index)
		{
			case 0:
				if (viewChoice.getSelectedIndex() == 0)
				{
					urbanDamageTable.exportData();
				}
				else
				{
					urbanDamageTableB.exportData();
				}
				break;
			
			case 1:
				if (viewChoice.getSelectedIndex() == 0)
				{
					structureTable.exportData();
				}
				else
				{
					structureTableB.exportData();
				}
				break;
			case 2:
				if (viewChoice.getSelectedIndex() == 0)
				{
					populationTable.exportData();
				}
				else
				{
					populationTableB.exportData();
				}
				break;
			case 3:
				if (viewChoice.getSelectedIndex() == 0)
				{
					agDamageTable.exportData();
				}
				else
				{
					agDamageTableB.exportData();
				}
				break;
		}
	}
	
	/**
	 * Writes the boundary tables as fixed-width text: a line per run name, then the urban,
	 * structure, population and agriculture sections chosen by the save flags. Rows come from what
	 * the boundary tables currently hold, so a boundary view must be filled first. It stops
	 * quietly on a null writer, no global data, no category names, no runs, or a first run without
	 * system output.
	 */
	public void saveDataByBoundary(BufferedWriter out, String[] boundaries)
	{
		if (out == null)
		{ return; }
		
		
		if (globalData == null)
		{ return; }
		String[] dcLabels = globalData.getDamageCategoryNames();
		if (dcLabels == null)
		{
			System.out.println("No Damage Category Names");
			return;
		}
		int numDmgCats = dcLabels.length;
		if (_runList == null || _runList.size() == 0)
		{ return; }
		// Separator text "/" placed before section headers and titles.
		String nl = "/";
		RMAIO.fout(out, "BASE RUN: " + baseAltTxt.getText());
		int i;
		for (i = 0; i < compAltList.getModel().getSize(); i++)
		{
			RMAIO.fout(out, "COMPARISON RUN: " + (String)compAltList.getModel().getElementAt(i));
		}
		RMAIO.fout(out, "");
		
		// The price index values and dates come from the global data; the initial defaults are
		// replaced right away.
		Double uPriceIndex = new Double(1.0);
		String uDate = new String();
		Double aPriceIndex = new Double(1.0);
		String aDate = new String();
		uPriceIndex = new Double(globalData.getUrbanPriceIndex());
		uDate = globalData.getUrbanDate();
		aPriceIndex = new Double(globalData.getAgPriceIndex());
		aDate = globalData.getAgDate();
		
		// Resets the shared output fields to the base run. Only the presence of the system output
		// is checked before the tables are written.
		IFiaRun run = getFiaRun(_runList.get(0));
		_output = run.getOutput();
		_os = _output.getSystemOutput();
		
		if (_os == null)
		{
			System.out.println("No output system");
			return;
		}
		_irdList = _os.getIROutput();
		
		String strOut = new String();
		String colStr = new String();
		// One width per boundary-table column: 25 for the boundary, impact area and category text,
		// then 15 for each value column. Example with three runs (eight columns): indexes 0 to 2
		// get 25, index 3 is the base, the first comparison loop sets 4 and 5, and the second sets
		// 6 and 7.
		int[] colWidth = new int[urbanDamageTableB.getColumnCount()];
		
		String[] dcSubLabels = new String[dcLabels.length];
		for (i = 0; i < dcLabels.length; i++)
		{
			dcSubLabels[i] = "Dmg Cat " + new Integer(i);
		}
		String rptString = new String();
		String colStr2 = new String();
		// The header strings are built when any urban, structure or population section is wanted,
		// because the latter two write the same header. The urban title itself is written only for
		// the urban section.
		if (saveUrban || saveStructures || savePopulation)
		{
			rptString = "Urban Damage Summary for " + AppDaddy.getWorkspace().getTitleName() + nl + "Urban Price Index: " +
					RMAIO.toTable(uPriceIndex.doubleValue()) + "Urban Price Index Date: " + uDate;
			
			if (saveUrban)
			{
				RMAIO.fout(out, rptString);
				RMAIO.fout(out, nl + "Damage in $" + Double.toString(moneyValue));
			}
			
			colStr = new String();
			colStr2 = new String();
			colStr += center(25, "Boundary");
			colStr2 += center(25, "");
			colWidth[0] = 25;
			
			colStr += center(25, "Impact Area");
			colStr2 += center(25, "");
			colWidth[1] = 25;
			
			colStr += center(25, "Dmg Category");
			colStr2 += center(25, "");
			colWidth[2] = 25;
			
			colStr += RMAIO.rightJustify(15, "Base");
			colStr2 += RMAIO.rightJustify(15, baseAltTxt.getText());
			colWidth[3] = 15;
			// The header row puts a blank slot over each comparison value column and then "Comp"
			// over each reduction column, with the run names on the second header line.
			for (i = 0; i < compAltList.getModel().getSize(); i++)
			{
				colStr += RMAIO.rightJustify(15, "");
				colStr2 += RMAIO.rightJustify(15, (String)compAltList.getModel().getElementAt(i));
				colWidth[4 + i] = 15;
			}
			int j;
			for (j = 0; j < compAltList.getModel().getSize(); j++)
			{
				colStr += RMAIO.rightJustify(15, "Comp");
				colStr2 += RMAIO.rightJustify(15, (String)compAltList.getModel().getElementAt(j));
				colWidth[4 + j + compAltList.getModel().getSize()] = 15;
			}
			if (saveUrban)
			{
				RMAIO.fout(out, nl + colStr);
				RMAIO.fout(out, colStr2);
				// Each cell is right-justified into its column width, and a null cell becomes
				// padding so later columns stay aligned. strOut is reset after every row.
				for (i = 0; i < urbanDamageTableB.getNumRows(); i++)
				{
					for (j = 0; j < urbanDamageTableB.getColumnCount(); j++)
					{
						Object cell = urbanDamageTableB.getValueAt(i, j);
						if (cell == null)
						{
							strOut += RMAIO.rightJustify(colWidth[j], " ");
						}
						else
						{
							strOut += RMAIO.rightJustify(colWidth[j], cell.toString());
						}
					}
					RMAIO.fout(out, strOut);
					strOut = new String();
				}
			}
		}
		// Reuses the urban header strings and widths, because structure rows have the same column
		// layout.
		if (saveStructures)
		{
			rptString = "Number of Structures Impacted For " + AppDaddy.getWorkspace().getTitleName();
			RMAIO.fout(out, nl + rptString);
			RMAIO.fout(out, nl + colStr);
			RMAIO.fout(out, colStr2);
			for (i = 0; i < structureTableB.getNumRows(); i++)
			{
				for (int j = 0; j < structureTableB.getColumnCount(); j++)
				{
					Object cell = structureTableB.getValueAt(i, j);
					if (cell == null)
					{
						strOut += RMAIO.rightJustify(colWidth[j], " ");
					}
					else
					{
						strOut += RMAIO.rightJustify(colWidth[j], cell.toString());
					}
				}
				RMAIO.fout(out, strOut);
				strOut = new String();
			}
		}
		if (savePopulation)
		{
			rptString = nl + "Population Impacted For " + AppDaddy.getWorkspace().getTitleName();
			RMAIO.fout(out, rptString);
			RMAIO.fout(out, nl + colStr);
			RMAIO.fout(out, colStr2);
			for (i = 0; i < populationTableB.getNumRows(); i++)
			{
				for (int j = 0; j < populationTableB.getColumnCount(); j++)
				{
					Object cell = populationTableB.getValueAt(i, j);
					if (cell == null)
					{
						strOut += RMAIO.rightJustify(colWidth[j], " ");
					}
					else
					{
						strOut += RMAIO.rightJustify(colWidth[j], cell.toString());
					}
				}
				RMAIO.fout(out, strOut);
				strOut = new String();
			}
		}
		// The agriculture section writes a crop legend of "Crop i -> name" lines, then its own
		// header with Crop Type in place of the category column. It stops if the global data has
		// no crop names.
		if (saveAg)
		{
			rptString = nl + "Agricultural Damage Summary " + AppDaddy.getWorkspace().getTitleName() + nl +
					"Agricultural Price Index: " + RMAIO.toTable(aPriceIndex.doubleValue()) +
					"   Agricultural Price Index Date: " + aDate;
			
			if (globalData == null)
			{ return; }
			String[] cropNamesList = globalData.getCropNames();
			if (cropNamesList == null)
			{ return; }
			String[] cropSubLabels = new String[cropNamesList.length];
			RMAIO.fout(out, nl + rptString);
			for (i = 0; i < cropNamesList.length; i++)
			{
				RMAIO.fout(out, "Crop " + new Integer(i) + " -> " + cropNamesList[i]);
				cropSubLabels[i] = "Crop " + new Integer(i);
			}
			colStr = new String();
			colStr2 = new String();
			colStr += center(25, "Boundary");
			colStr2 += center(25, "");
			colWidth[0] = 25;
			
			colStr += center(25, "Impact Area");
			colStr2 += center(25, "");
			colWidth[1] = 25;
			
			colStr += center(25, "Crop Type");
			colStr2 += center(25, "");
			colWidth[2] = 25;
			
			colStr += RMAIO.rightJustify(15, "Base");
			colStr2 += RMAIO.rightJustify(15, baseAltTxt.getText());
			colWidth[3] = 15;
			for (i = 0; i < compAltList.getModel().getSize(); i++)
			{
				colStr += RMAIO.rightJustify(15, "");
				colStr2 += RMAIO.rightJustify(15, (String)compAltList.getModel().getElementAt(i));
				colWidth[4 + i] = 15;
			}
			int j;
			for (j = 0; j < compAltList.getModel().getSize(); j++)
			{
				colStr += RMAIO.rightJustify(15, "Comp");
				colStr2 += RMAIO.rightJustify(15, (String)compAltList.getModel().getElementAt(j));
				colWidth[4 + j + compAltList.getModel().getSize()] = 15;
			}
			RMAIO.fout(out, nl + colStr);
			RMAIO.fout(out, nl + colStr2);
			int numCrops = globalData.getNumCrops();
			for (i = 0; i < agDamageTableB.getNumRows(); i++)
			{
				for (j = 0; j < agDamageTableB.getColumnCount(); j++)
				{
					Object cell = agDamageTableB.getValueAt(i, j);
					if (cell == null)
					{
						strOut += RMAIO.rightJustify(colWidth[j], " ");
					}
					else
					{
						strOut += RMAIO.rightJustify(colWidth[j], cell.toString());
					}
				}
				RMAIO.fout(out, strOut);
				strOut = new String();
			}
		}
	}
	
	/**
	 * Impact-area counterpart of saveDataByBoundary, with the same sections and early returns.
	 * Rows come from the impact-area tables, which have no Boundary column, so value columns start
	 * at index 2.
	 */
	public void saveDataByRegion(BufferedWriter out)
	{
		if (out == null)
		{ return; }
		
		if (globalData == null)
		{ return; }
		String[] dcLabels = globalData.getDamageCategoryNames();
		if (dcLabels == null)
		{
			System.out.println("No Damage Category Names");
			return;
		}
		int numDmgCats = dcLabels.length;
		if (_runList == null || _runList.size() == 0)
		{ return; }
		String nl = "/";
		RMAIO.fout(out, "BASE RUN: " + baseAltTxt.getText());
		int i;
		for (i = 0; i < compAltList.getModel().getSize(); i++)
		{
			RMAIO.fout(out, "COMPARISON RUN: " + (String)compAltList.getModel().getElementAt(i));
		}
		RMAIO.fout(out, "");
		
		Double uPriceIndex = new Double(1.0);
		String uDate = new String();
		Double aPriceIndex = new Double(1.0);
		String aDate = new String();
		uPriceIndex = new Double(globalData.getUrbanPriceIndex());
		uDate = globalData.getUrbanDate();
		aPriceIndex = new Double(globalData.getAgPriceIndex());
		aDate = globalData.getAgDate();
		
		IFiaRun run = getFiaRun(_runList.get(0));
		_output = run.getOutput();
		_os = _output.getSystemOutput();
		if (_os == null)
		{ return; }
		_irdList = _os.getIROutput();
		
		String strOut = new String();
		String colStr = new String();
		String colStr2 = new String();
		// Widths for the impact-area table. Example with three runs (seven columns): indexes 0 and
		// 1 get 25, index 2 is the base, the comparison loops set 3 and 4, and then 5 and 6.
		int[] colWidth = new int[urbanDamageTable.getColumnCount()];
		
		String[] dcSubLabels = new String[dcLabels.length];
		for (i = 0; i < dcLabels.length; i++)
		{
			dcSubLabels[i] = "Dmg Cat " + new Integer(i);
		}
		String rptString;
		if (saveUrban || saveStructures || savePopulation)
		{
			rptString = "Urban Damage Summary for " + AppDaddy.getWorkspace().getTitleName() + nl + "Urban Price Index: " +
					RMAIO.toTable(uPriceIndex.doubleValue()) + "Urban Price Index Date: " + uDate;
			
			if (saveUrban)
			{
				RMAIO.fout(out, rptString);
				RMAIO.fout(out, nl + "Damage in $" + Double.toString(moneyValue));
			}
			
			colStr = new String();
			colStr2 = new String();
			colStr += center(25, "Impact Area");
			colStr2 += center(25, "");
			colWidth[0] = 25;
			
			colStr += center(25, "Dmg Category");
			colStr2 += center(25, "");
			colWidth[1] = 25;
			
			colStr += RMAIO.rightJustify(15, "Base");
			colStr2 += RMAIO.rightJustify(15, baseAltTxt.getText());
			colWidth[2] = 15;
			for (i = 0; i < compAltList.getModel().getSize(); i++)
			{
				colStr += RMAIO.rightJustify(15, "");
				colStr2 += RMAIO.rightJustify(15, (String)compAltList.getModel().getElementAt(i));
				colWidth[3 + i] = 15;
			}
			int j;
			for (j = 0; j < compAltList.getModel().getSize(); j++)
			{
				colStr += RMAIO.rightJustify(15, "Comp");
				colStr2 += RMAIO.rightJustify(15, (String)compAltList.getModel().getElementAt(j));
				colWidth[3 + j + compAltList.getModel().getSize()] = 15;
			}
			if (saveUrban)
			{
				RMAIO.fout(out, nl + colStr);
				RMAIO.fout(out, colStr2);
				for (i = 0; i < urbanDamageTable.getNumRows(); i++)
				{
					for (j = 0; j < urbanDamageTable.getColumnCount(); j++)
					{
						Object cell = urbanDamageTable.getValueAt(i, j);
						if (cell == null)
						{
							strOut += RMAIO.rightJustify(colWidth[j], " ");
						}
						else
						{
							strOut += RMAIO.rightJustify(colWidth[j], cell.toString());
						}
					}
					RMAIO.fout(out, strOut);
					strOut = new String();
				}
			}
		}
		// Structure rows reuse the urban header and widths built above.
		if (saveStructures)
		{
			rptString = "Number of Structures Impacted For " + AppDaddy.getWorkspace().getTitleName();
			RMAIO.fout(out, nl + rptString);
			RMAIO.fout(out, nl + colStr);
			RMAIO.fout(out, colStr2);
			for (i = 0; i < structureTable.getNumRows(); i++)
			{
				for (int j = 0; j < structureTable.getColumnCount(); j++)
				{
					Object cell = structureTable.getValueAt(i, j);
					if (cell == null)
					{
						strOut += RMAIO.rightJustify(colWidth[j], " ");
					}
					else
					{
						strOut += RMAIO.rightJustify(colWidth[j], cell.toString());
					}
				}
				RMAIO.fout(out, strOut);
				strOut = new String();
			}
		}
		if (savePopulation)
		{
			rptString = nl + "Population Impacted For " + AppDaddy.getWorkspace().getTitleName();
			RMAIO.fout(out, rptString);
			RMAIO.fout(out, nl + colStr);
			RMAIO.fout(out, colStr2);
			for (i = 0; i < populationTable.getNumRows(); i++)
			{
				for (int j = 0; j < populationTable.getColumnCount(); j++)
				{
					Object cell = populationTable.getValueAt(i, j);
					if (cell == null)
					{
						strOut += RMAIO.rightJustify(colWidth[j], " ");
					}
					else
					{
						strOut += RMAIO.rightJustify(colWidth[j], cell.toString());
					}
				}
				RMAIO.fout(out, strOut);
				strOut = new String();
			}
		}
		if (saveAg)
		{
			rptString = nl + "Agricultural Damage Summary " + AppDaddy.getWorkspace().getTitleName() + nl +
					"Agricultural Price Index: " + RMAIO.toTable(aPriceIndex.doubleValue()) +
					"   Agricultural Price Index Date: " + aDate;
			
			if (globalData == null)
			{ return; }
			String[] cropNamesList = globalData.getCropNames();
			if (cropNamesList == null)
			{ return; }
			String[] cropSubLabels = new String[cropNamesList.length];
			RMAIO.fout(out, nl + rptString);
			for (i = 0; i < cropNamesList.length; i++)
			{
				RMAIO.fout(out, "Crop " + new Integer(i) + " -> " + cropNamesList[i]);
				cropSubLabels[i] = "Crop " + new Integer(i);
			}
			colStr = new String();
			colStr2 = new String();
			colStr += center(25, "Impact Area");
			colStr2 += center(25, "");
			colWidth[0] = 25;
			
			colStr += center(25, "Crop Type");
			colStr2 += center(25, "");
			colWidth[1] = 25;
			
			colStr += RMAIO.rightJustify(15, "Base");
			colStr2 += RMAIO.rightJustify(15, baseAltTxt.getText());
			colWidth[2] = 15;
			for (i = 0; i < compAltList.getModel().getSize(); i++)
			{
				colStr += RMAIO.rightJustify(15, "");
				colStr2 += RMAIO.rightJustify(15, (String)compAltList.getModel().getElementAt(i));
				colWidth[3 + i] = 15;
			}
			int j;
			for (j = 0; j < compAltList.getModel().getSize(); j++)
			{
				colStr += RMAIO.rightJustify(15, "Comp");
				colStr2 += RMAIO.rightJustify(15, (String)compAltList.getModel().getElementAt(j));
				colWidth[3 + j + compAltList.getModel().getSize()] = 15;
			}
			RMAIO.fout(out, nl + colStr);
			RMAIO.fout(out, nl + colStr2);
			int numCrops = globalData.getNumCrops();
			for (i = 0; i < agDamageTable.getNumRows(); i++)
			{
				for (j = 0; j < agDamageTable.getColumnCount(); j++)
				{
					Object cell = agDamageTable.getValueAt(i, j);
					if (cell == null)
					{
						strOut += RMAIO.rightJustify(colWidth[j], " ");
					}
					else
					{
						strOut += RMAIO.rightJustify(colWidth[j], cell.toString());
					}
				}
				RMAIO.fout(out, strOut);
				strOut = new String();
			}
		}
	}
	
	/**
	 * Ignores null. Otherwise stores the data and its money divisor, then rebuilds the view list
	 * as the impact-area entry followed by each boundary group in list order, which is the order
	 * viewChoice_StateChange relies on. Item events fired while the list is rebuilt reach
	 * viewChoice_StateChange, whose fills do nothing while _loading is still true.
	 */
	public void setGlobalData(IGlobalData gd)
	{
		if (gd == null)
		{ return; }
		globalData = gd;
		moneyValue = globalData.getMonetaryUnitsValue();
		viewChoice.removeAllItems();
		viewChoice.addItem(IMPACT_AREA_CHOICE);
		List boundaryGroupNames = globalData.getBoundaryGroups();
		for (int i = 0; i < boundaryGroupNames.size(); i++)
		{
			viewChoice.addItem(boundaryGroupNames.get(i));
		}
		try
		{
			viewChoice.setSelectedIndex(0);
		}
		catch (Exception e)
		{
		}
	}
	
	public void setSystem(IImpactAreaSet sys)
	{
		system = sys;
	}
	
	
	
	/**
	 * Ignores null. Otherwise ends the loading state and keeps a clone of the Vector, so later
	 * adds or removals on the caller's Vector do not change this list; the run objects themselves
	 * are shared. Element 0 is the base run, and elements may be RunInfo wrappers or IFiaRun
	 * objects.
	 */
	public void setRunList(Vector runlist)
	{
		if (runlist == null)
		{ return; }
		_loading = false;
		_runList = (Vector)runlist.clone();
	}
	
	/**
	 * Fills the selection panel, the titles and the print titles from the runs and global data,
	 * then sets up and fills the four impact-area tables. It needs setRunList first. With no runs
	 * it returns before enabling the view choice, and if the base run has no system output it
	 * returns before any labels are set.
	 */
	public void init()
	{
		if (_runList == null && _loading)
		{ return; }
		if (_runList.size() == 0)
		{ return; }
		
		viewChoice.setEnabled(true);
		RunInfo ri = null;
		// A base run wrapped in a RunInfo is shown by its simRunName; a bare IFiaRun is shown by
		// getName().
		Object obj = _runList.get(0);
		IFiaRun run;
		if (obj instanceof RunInfo)
		{
			ri = (RunInfo)obj;
			run = (IFiaRun)ri.run;
		}
		else
		{
			run = (IFiaRun)obj;
			ri = null;
		}
		_output = run.getOutput();
		_os = _output.getSystemOutput();
		if (_os == null)
		{ return; }
		_irdList = _os.getIROutput();
		if (ri != null)
		{
			baseAltTxt.setText(ri.simRunName);
		}
		else
		{
			baseAltTxt.setText(run.getName());
		}
		
		// Comparison names start at index 1, so the list holds every run except the base.
		Vector tmp = new Vector();
		for (int i = 1; i < _runList.size(); i++)
		{
			obj = _runList.get(i);
			if (obj instanceof RunInfo)
			{
				ri = (RunInfo)obj;
				run = (IFiaRun)ri.run;
				tmp.addElement(ri.simRunName);
			}
			else
			{
				run = (IFiaRun)obj;
				tmp.addElement(run.getName());
			}
		}
		compAltList.setListData(tmp);
		// Without global data, the price indexes stay at negative infinity and the dates stay
		// empty, and these values are still formatted into the titles.
		Double uPriceIndex = new Double(Double.NEGATIVE_INFINITY);
		Double aPriceIndex = new Double(Double.NEGATIVE_INFINITY);
		String uDate = new String("");
		String aDate = new String("");
		if (globalData != null)
		{
			uPriceIndex = new Double(globalData.getUrbanPriceIndex());
			uDate = globalData.getUrbanDate();
			aPriceIndex = new Double(globalData.getAgPriceIndex());
			aDate = globalData.getAgDate();
		}
		String urbanDamageStr = ("\n" + AppDaddy.getWorkspace().getTitleName() + "\nUrban Damage Summary" +
				"\nUrban Price Index: " + RMAIO.toTable(uPriceIndex.doubleValue()) + "      Urban Price Index Date: " +
				uDate);
		String agDamageStr = ("\n" + AppDaddy.getWorkspace().getTitleName() + "\nAgricultural Damage Summary" +
				"\nAgricultural Price Index: " + RMAIO.toTable(aPriceIndex.doubleValue()) +
				"      Agricultural Price Index Date: " + aDate);
		String structureDamageStr = ("\nNumber of Structures\nImpacted For\n" + AppDaddy.getWorkspace().getTitleName());
		String populationDamageStr = "\nPopulation Impacted For\n" + AppDaddy.getWorkspace().getTitleName();
		
		urbanDamageLbl.setText(urbanDamageStr);
		urbanDamageLblB.setText(urbanDamageStr);
		agDamageLbl.setText(agDamageStr);
		agDamageLblB.setText(agDamageStr);
		structureLbl.setText(structureDamageStr);
		structureLblB.setText(structureDamageStr);
		populationLbl.setText(populationDamageStr);
		populationLblB.setText(populationDamageStr);
		
		agDamageLblB.setHorizontalAlignment(SwingConstants.CENTER);
		urbanDamageLblB.setHorizontalAlignment(SwingConstants.CENTER);
		structureLblB.setHorizontalAlignment(SwingConstants.CENTER);
		structureLbl.setHorizontalAlignment(SwingConstants.CENTER);
		agDamageLbl.setHorizontalAlignment(SwingConstants.CENTER);
		urbanDamageLbl.setHorizontalAlignment(SwingConstants.CENTER);
		populationLbl.setHorizontalAlignment(SwingConstants.CENTER);
		populationLblB.setHorizontalAlignment(SwingConstants.CENTER);

		// The same title text is used for printing, on both cards.
		structureTable.setPrintTitle(new PageText(structureDamageStr, 0));
		structureTableB.setPrintTitle(new PageText(structureDamageStr, 0));
		urbanDamageTable.setPrintTitle(new PageText(urbanDamageStr, 0));
		urbanDamageTableB.setPrintTitle(new PageText(urbanDamageStr, 0));
		populationTableB.setPrintTitle(new PageText(populationDamageStr, 0));
		populationTable.setPrintTitle(new PageText(populationDamageStr, 0));
		agDamageTable.setPrintTitle(new PageText(agDamageStr, 0));
		agDamageTableB.setPrintTitle(new PageText(agDamageStr, 0));
		
		// Each init call sets the columns and then fills the table, which builds that tab's cached
		// merge on first use.
		initUrbanDamageTable();
		initAgDamageTable();
		initStructureDamageTable();
		initPopulationDamageTable();
	}
	
	/**
	 * Writes urban damage straight into urbanDamageTable by fixed row arithmetic rather than
	 * through the cached merge. It needs global data, a table already sized with enough rows, and
	 * run list entries that are IFiaRun objects, because they are cast directly. Column i holds
	 * run i's value, and column i + numRuns - 1 holds base minus run i.
	 */
	public void fillForm()
	{
		double subtotal = 0.0;
		double total = 0.0;
		double baseTotal = 0.0;
		int numRuns = _runList.size();
		int nc = urbanDamageTable.getColumnCount();
		int numRow = urbanDamageTable.getNumRows();
		int numDC = globalData.getNumDamageCategories() + 1;
		int irIndex = 0;
		IFiaRun run;
		Vector baseValues = new Vector(numRow);
		baseValues.setSize(numRow);
		for (int i = 0; i < numRuns; i++)
		{
			run = (IFiaRun)_runList.get(i);
			_output = run.getOutput();
			_os = _output.getSystemOutput();
			if (_os == null)
			{ continue; }
			_irdList = _os.getIROutput();
			for (int j = 0; j < _irdList.size(); j++)
			{
				subtotal = 0.0;
				// Each impact area takes numDC + 2 rows. Example: three damage categories give
				// numDC 4, so area 1 starts at 1*4 + 1*2 = 6. Its categories land in rows 7 to 9
				// and, with numDamageCat() returning 3, its subtotal lands in row 10.
				irIndex = j * numDC + j * 2;
				EventDamage totaldamage;
				int k;
				OutputIRData ird = (OutputIRData)_irdList.get(j);
				totaldamage = ird.getTotalDamage();
				Double damage;
				double scaled;
				Vector dmgList = ird.getEventDamageList();
				for (k = 0; k < totaldamage.numDamageCat(); k++)
				{
					damage = (Double)dmgList.elementAt(k);
					// The shown category value is divided by moneyValue and kept to two decimals,
					// while subtotal accumulates the raw amount.
					scaled = damage.doubleValue() / moneyValue;
					urbanDamageTable.setCell(RMAIO.setPrecision(scaled, 2), k + 1 + irIndex, i);
					subtotal += damage.doubleValue();
					// The base run records the raw damage for each row in baseValues, and later
					// runs read it back to write base minus run, scaled by moneyValue.
					if (i == 0)
					{
						baseValues.insertElementAt(damage, k + 1 + irIndex);
					}
					else
					{
						Double baseDamage = (Double)baseValues.elementAt(k + 1 + irIndex);
						double diff = baseDamage.doubleValue() - damage.doubleValue();
						Double reduced = new Double(RMAIO.setPrecision(diff / moneyValue, 2));
						urbanDamageTable.setCell(reduced, k + 1 + irIndex, i + (numRuns - 1));
					}
				}
				// sub total
				urbanDamageTable.setCell(RMAIO.toTable((int)(subtotal / moneyValue)), totaldamage.numDamageCat() + 1 +
						irIndex, i);
				if (i == 0)
				{
					baseValues.insertElementAt(new Double(subtotal), totaldamage.numDamageCat() + 1 + irIndex);
				}
				else
				{
					Double baseSub = (Double)baseValues.elementAt(totaldamage.numDamageCat() + 1 + irIndex);
					double diffValue = (baseSub.doubleValue() - subtotal) / moneyValue;
					urbanDamageTable.setCell(RMAIO.toTable((int)diffValue), totaldamage.numDamageCat() + 1 + irIndex,
							i + (numRuns - 1));
				}
				total += subtotal;
			} // end impact areas
			// The grand total goes in the last row, truncated to an int after scaling, and total
			// is reset for the next run.
			urbanDamageTable.setCell(RMAIO.toTable((int)(total / moneyValue)), numRow - 1, i);
			if (i == 0)
			{
				baseTotal = total;
			}
			else
			{
				urbanDamageTable.setCell(RMAIO.toTable(new Double((baseTotal - total) / moneyValue).intValue()),
						numRow - 1, i + (numRuns - 1));
			}
			total = 0.0;
		} // end numRuns
	}
	
	/**
	 * Sizes the urban label arrays to two columns per run plus the fixed text columns and fills
	 * them. Example with three runs, the impact-area labels are: name, category, base, run 1, run
	 * 2, reduction for run 1, reduction for run 2. Run i goes to index i + 2 and its reduction to
	 * i + numRuns + 1. The boundary array is the same, shifted by one. Money labels carry a
	 * literal (%S) token.
	 */
	public void initUrbanDamageTable()
	{
		urbanDamageColLbl = new String[(_runList.size() * 2) + 1];
		urbanBndryColLbl = new String[(_runList.size() * 2) + 2];
		int numRuns = _runList.size();
		Object obj = _runList.get(0);
		RunInfo ri;
		IFiaRun run;
		String name;
		if (obj instanceof RunInfo)
		{
			ri = (RunInfo)obj;
			run = (IFiaRun)ri.run;
			name = ri.simRunName;
		}
		else
		{
			run = (IFiaRun)obj;
			name = run.getName();
		}
		// build the column labels
		urbanDamageColLbl[0] = "Impact Area\nName";
		urbanDamageColLbl[1] = "Damage\nCategory";
		urbanDamageColLbl[2] = "Flood Damage\nBase: " + name + "\n(" + "%S" + ")";
		
		urbanBndryColLbl[0] = "Boundary";
		urbanBndryColLbl[1] = "Impact Area\nName";
		urbanBndryColLbl[2] = "Damage\nCategory";
		urbanBndryColLbl[3] = "Flood Damage\nBase: " + name + "\n(" + "%S" + ")";
		
		for (int i = 1; i < numRuns; i++)
		{
			obj = _runList.get(i);
			name = obj instanceof RunInfo ? ((RunInfo)obj).simRunName : ((IFiaRun)obj).getName();
			urbanDamageColLbl[i + 2] = "Flood Damage\n" + name + "\n(" + "%S" + ")";
			urbanDamageColLbl[i + (numRuns - 1) + 2] = "Flood Damage Reduced\n" + "Base - " + name + "\n(" +
					"%S" + ")";
			
			urbanBndryColLbl[i + 3] = urbanDamageColLbl[i + 2];
			urbanBndryColLbl[i + (numRuns - 1) + 3] = urbanDamageColLbl[i + (numRuns - 1) + 2];
		}
		
		urbanDamageTable.setNumColumns(urbanDamageColLbl.length);
		urbanDamageTable.setColumnLabels(urbanDamageColLbl);
		for (int i = 0; i < urbanDamageTable.getColumnCount(); i++)
		{
			urbanDamageTable.setColumnWidth(i, 100);
		}
		urbanDamageTable.setUnitsHeaderRenderer();
		fillUrbanTable_Ir();
	}
	
	/**
	 * Labels for both population tables; a leading Boundary column is added when the selected view
	 * is not the impact-area entry. Each run writes one label at baseColumn + i and another at
	 * baseColumn + i + numRuns - 1, so later writes can replace earlier ones. Example with three
	 * runs in the impact-area view (baseColumn 2): run 0 writes 2 and 4, run 1 writes 3 and 5, and
	 * run 2 writes 4 and 6, so index 4 ends with run 2's Impacted label.
	 */
	private String[] buildPopulationTableColumnLabels()
	{
		int numRuns = _runList.size();
		boolean useBoundaryColumn = !viewChoice.getSelectedItem().equals(IMPACT_AREA_CHOICE);
		String[] colLabels;
		int columnNum = 0;
		if (!useBoundaryColumn)
		{
			colLabels = new String[(_runList.size() * 2) + 1];
		}
		else
		{
			colLabels = new String[(_runList.size() * 2) + 1 + 1];
			colLabels[columnNum++] = "Boundary";
		}
		
		Object obj = _runList.get(0);
		String name;
		if (obj instanceof RunInfo)
		{
			RunInfo ri = (RunInfo)obj;
			IFiaRun run = (IFiaRun)ri.run;
			name = ri.simRunName;
		}
		else
		{
			IFiaRun run = (IFiaRun)obj;
			name = run.getName();
		}
		
		// build the column labels
		
		colLabels[columnNum++] = "Impact Area\nName";
		colLabels[columnNum++] = "Damage\nCategory";
		
		int baseColumn = columnNum;
		for (int i = 0; i < numRuns; i++)
		{
			obj = _runList.get(i);
			name = obj instanceof RunInfo ? ((RunInfo)obj).simRunName : ((IFiaRun)obj).getName();
			colLabels[i + baseColumn] = "Population Number\n" + "Impacted\n" + name;
			colLabels[i + baseColumn + (numRuns - 1)] = "Population Number\n" + name + " ";
		}
		return colLabels;
	}
	
	/**
	 * Same layout and index scheme as buildPopulationTableColumnLabels, with structure wording.
	 * Names come from RunInfo.simRunName or IFiaRun.getName().
	 */
	private String[] buildStructureTableColumnLabels()
	{
		int numRuns = _runList.size();
		boolean useBoundaryColumn = !viewChoice.getSelectedItem().equals(IMPACT_AREA_CHOICE);
		String[] colLabels;
		int columnNum = 0;
		if (!useBoundaryColumn)
		{
			colLabels = new String[(_runList.size() * 2) + 1];
		}
		else
		{
			colLabels = new String[(_runList.size() * 2) + 1 + 1];
			colLabels[columnNum++] = "Boundary";
		}
		
		// build the column labels
		
		colLabels[columnNum++] = "Impact Area\nName";
		colLabels[columnNum++] = "Damage\nCategory";
		
		int baseColumn = columnNum;
		for (int i = 0; i < numRuns; i++)
		{
			Object obj = _runList.get(i);
			String name;
			if (obj instanceof RunInfo)
			{
				RunInfo ri = (RunInfo)obj;
				IFiaRun run = (IFiaRun)ri.run;
				name = ri.simRunName;
			}
			else
			{
				IFiaRun run = (IFiaRun)obj;
				name = run.getName();
			}
			
			colLabels[i + baseColumn] = "Number of Structures\n" + "Impacted\n" + name;
			colLabels[i + (numRuns - 1) + baseColumn] = "Impacted Structures\n" + name + " ";
		}
		return colLabels;
	}
	
	
	/**
	 * Sizes, labels and widens the impact-area population table, then fills it, which merges
	 * population data on first use.
	 */
	public void initPopulationDamageTable()
	{
		String[] colLabels = buildPopulationTableColumnLabels();
		
		populationTable.setNumColumns(colLabels.length);
		populationTable.setColumnLabels(colLabels);
		for (int i = 0; i < populationTable.getColumnCount(); i++)
		{
			populationTable.setColumnWidth(i, 100);
		}
		
		populationTable.setUnitsHeaderRenderer();
		fillPopulationTable_Ir();
	}
	
	
	
	
	/**
	 * Sizes, labels and widens the impact-area structure table, then fills it, which merges
	 * structure data on first use.
	 */
	public void initStructureDamageTable()
	{
		String[] colLabels = buildStructureTableColumnLabels();
		
		int numRuns = _runList.size();
		IFiaRun run = getFiaRun(_runList.get(0));
		
		structureTable.setNumColumns(colLabels.length);
		structureTable.setColumnLabels(colLabels);
		for (int i = 0; i < structureTable.getColumnCount(); i++)
		{
			structureTable.setColumnWidth(i, 100);
		}
		
		structureTable.setUnitsHeaderRenderer();
		fillStructureTable_Ir();
	}
	
	/**
	 * Sizes, labels and widens the impact-area crop table, then fills it. The labels depend on the
	 * impact-area radio pair.
	 */
	public void initAgDamageTable()
	{
		String[] colLabels = buildCropTableColumnLabels();
		
		agDamageTable.setNumColumns(colLabels.length);
		agDamageTable.setColumnLabels(colLabels);
		for (int i = 0; i < agDamageTable.getColumnCount(); i++)
		{
			agDamageTable.setColumnWidth(i, 100);
		}
		
		agDamageTable.setUnitsHeaderRenderer();
		fillAgDamageTable_Ir();
	}
	
	
	
	
	/**
	 * Labels for both crop tables. Crop damage labels are used when the radio pair of the current
	 * view has Crop Damage selected. Otherwise, if an Acres Flooded button of either pair is
	 * selected and visible, acreage labels are used. If neither holds, only the text columns get
	 * labels and the rest stay null. Example with three runs in the impact-area view: base at 2,
	 * comparison runs at 3 and 4, and their second columns at 5 and 6.
	 */
	private String[] buildCropTableColumnLabels()
	{
		int numRuns = _runList.size();
		boolean useBoundaryColumn = !viewChoice.getSelectedItem().equals(IMPACT_AREA_CHOICE);
		String[] colLabels;
		int columnNum = 0;
		if (!useBoundaryColumn)
		{
			colLabels = new String[(_runList.size() * 2) + 1];
		}
		else
		{
			colLabels = new String[(_runList.size() * 2) + 1 + 1];
			colLabels[columnNum++] = "Boundary";
		}
		
		Object obj = _runList.get(0);
		String name;
		IFiaRun run;
		if (obj instanceof RunInfo)
		{
			RunInfo ri = (RunInfo)obj;
			run = (IFiaRun)ri.run;
			name = ri.simRunName;
		}
		else
		{
			run = (IFiaRun)obj;
			name = run.getName();
		}
		
		// build the column labels
		
		colLabels[columnNum++] = "Impact Area\nName";
		colLabels[columnNum++] = "Crop\nType";
		
		if ((jRadio_CropDamage.isSelected() && !useBoundaryColumn) ||
				(jRadio_CropDamageB.isSelected() && useBoundaryColumn))
		{
			colLabels[columnNum] = "Crop Damage\nBase: " + name + "\n(" + "%S" + ")";
			
			int baseColumn = columnNum;
			for (int i = 1; i < numRuns; i++)
			{
				obj = _runList.get(i);
				if (obj instanceof RunInfo)
				{
					RunInfo ri = (RunInfo)obj;
					run = (IFiaRun)ri.run;
					name = ri.simRunName;
				}
				else
				{
					run = (IFiaRun)obj;
					name = run.getName();
				}
				obj = _runList.get(i);
				name = obj instanceof RunInfo ? ((RunInfo)obj).simRunName : ((IFiaRun)obj).getName();
				colLabels[i + baseColumn] = "Crop Damage\n" + name + "\n(" + "%S" + ")";
				colLabels[i + (numRuns - 1) + baseColumn] = "Crop Damage\n Base - " + name + "\n(" +
						"%S" + ")";
			}
		}
		else if ((jRadio_AcresFlooded.isSelected() && jRadio_AcresFlooded.isVisible()) ||
				(jRadio_AcresFloodedB.isSelected() && jRadio_AcresFloodedB.isVisible()))
		{
			colLabels[columnNum] = "Acreage Flooded\nBase - " + name + "\n(" + "%S" + ")";
			int baseColumn = columnNum;
			for (int i = 1; i < numRuns; i++)
			{
				run = getFiaRun(_runList.get(i));
				obj = _runList.get(i);
				name = obj instanceof RunInfo ? ((RunInfo)obj).simRunName : ((IFiaRun)obj).getName();
				colLabels[i + baseColumn] = "Acreage Flooded\n" + name + "\n(" + "%S" + ")";
				colLabels[i + (numRuns - 1) + baseColumn] = "Crop Damage\nBase - " + name + "\n(" +
						"%S" + ")";
			}
		}
		return colLabels;
	}

	
	/**
	 * Rebuilds the impact-area crop table from mergeCropDamage, merging first if the cache was
	 * cleared. Rows are written in sorted impact area order with Sub-Total rows shaded. The
	 * "Total" key is skipped in that pass and written as the last row. Does nothing while loading.
	 */
	public void fillAgDamageTable_Ir()
	{
		if (_loading)
		{ return; }
		agDamageTable.clearCells();
		agDamageTable.setNumRows(0);
		agDamageTable.clearRowBackgrounds();
		if (mergeCropDamage == null)
		{ mergeCropData_Ir(); }
		String[] labels = mergeCropDamage.getSortedKeyList();
		if (labels == null)
		{ return; }
		Vector row;
		List list;
		int rowPointer = 0;
		for (int z = 0; z < labels.length; z++)
		{
			if (labels[z].compareTo("Total") != 0)
			{
				list = (List)mergeCropDamage.get(labels[z]);
				for (int s = 0; s < list.size(); s++)
				{
					row = (Vector)list.get(s);
					agDamageTable.setRow(rowPointer, row);
					if (row.get(1) != null && ((String)row.get(1)).indexOf(SUB_TOTAL) == 0)
					{
						agDamageTable.setRowBackground(rowPointer, DISABLED_COLOR);
					}
					rowPointer++;
				}
			}
		}
		Vector r = (Vector)mergeCropDamage.get("Total");
		if (r != null)
		{
			agDamageTable.setRow(rowPointer, r);
			// The column count follows the width of the Total row.
			agDamageTable.setNumColumns(r.size());
			agDamageTable.setRowBackground(rowPointer, DISABLED_COLOR);
		}
        // Value columns are right-aligned, while the name and type columns are left-aligned.
        agDamageTable.setHorizontalAlignment(SwingConstants.RIGHT); // Default alignment is right
        agDamageTable.setHorizontalAlignment(SwingConstants.LEFT, 0);
        agDamageTable.setHorizontalAlignment(SwingConstants.LEFT, 1);
		agDamageTable.setEditable(false);
		updateDisplayScale(agDamageTable.getScrollPane());
	}
	
	
	/**
	 * Same pattern as the crop fill, for population. Null rows are skipped without using up a row.
	 */
	public void fillPopulationTable_Ir()
	{
		if (_loading)
		{ return; }
		populationTable.clearCells();
		populationTable.setNumRows(0);
		populationTable.clearRowBackgrounds();
		if (mergePopDamage == null)
		{ mergePopData_Ir(); }
		String[] labels = mergePopDamage.getSortedKeyList();
		if (labels == null)
		{ return; }
		Vector row, list;
		int rowPointer = 0;
		for (int z = 0; z < labels.length; z++)
		{
			if (labels[z].compareTo("Total") != 0)
			{
				list = (Vector)mergePopDamage.get(labels[z]);
				for (int s = 0; s < list.size(); s++)
				{
					row = (Vector)list.get(s);
					if (row != null)
					{
						populationTable.setRow(rowPointer, row);
						if (row.get(1) != null && ((String)row.get(1)).indexOf(SUB_TOTAL) == 0)
						{
							populationTable.setRowBackground(rowPointer, DISABLED_COLOR);
						}
						rowPointer++;
					}
				}
			}
		}
		Vector r = (Vector)mergePopDamage.get("Total");
		if (r != null)
		{
			populationTable.setRow(rowPointer, r);
			populationTable.setNumColumns(r.size());
			populationTable.setRowBackground(rowPointer, DISABLED_COLOR);
		}
        populationTable.setHorizontalAlignment(SwingConstants.RIGHT); // Default alignment is right
        populationTable.setHorizontalAlignment(SwingConstants.LEFT, 0);
        populationTable.setHorizontalAlignment(SwingConstants.LEFT, 1);
		populationTable.revalidate();
		populationTable.setEditable(false);
	}
	
	
	
	/**
	 * Merges structure counts for the given boundaries across all runs into a new
	 * strucDamageBoundary. For n runs, each row has 2n + 2 cells: boundary name, impact area,
	 * category, base at 3, run i at i + 3, and base minus run i at i + 2 + n. Example with three
	 * runs: run 1 fills 4 and 6, and run 2 fills 5 and 7. Rows of an impact area are matched by
	 * position across runs, so each later run adds columns to the rows the base run created.
	 */
	public void mergeStrucDamageByBoundary(String boundaryGroupName, String[] boundaries)
	{
		if (boundaries == null)
		{ return; }
		strucDamageBoundary = new SortedTable();
		boolean found = false;
		String[] dcLabels = globalData.getAllDamageCategoryNames();
		IFiaRun run;
		Vector sortedOutput, impactList, totals, listR;
		SortedTable listB;
		// Accumulators indexed like row cells: subtotal per impact area, total across everything,
		// and boundary_subtotal per boundary.
		double[] subtotal = new double[(_runList.size() * 2) + 2];
		double[] total = new double[(_runList.size() * 2) + 2];
		double[] boundary_subtotal = new double[(_runList.size() * 2) + 2];
		for (int i = 0; i < _runList.size(); i++)
		{
			run = getFiaRun(_runList.get(i));
			_output = run.getOutput();
			_os = _output.getSystemOutput();
			if (_os == null)
			{ continue; }
			// sortByBoundary returns one Vector per entry of boundaries, in the same order, each
			// listing that boundary's impact area outputs.
			sortedOutput = _os.sortByBoundary(boundaryGroupName, boundaries);
			
			for (int j = 0; j < boundaries.length; j++)
			{
				Vector row;
				if (strucDamageBoundary.get(boundaries[j]) == null)
				{
					listB = new SortedTable();
				}
				else
				{
					listB = (SortedTable)strucDamageBoundary.get(boundaries[j]);
				}
				
				impactList = (Vector)sortedOutput.get(j);
				for (int z = 0; z < impactList.size(); z++)
				{
					OutputIRData oird = (OutputIRData)impactList.get(z);
					boolean useTotalDamage = oird.useTotalDamage();
					int rowPR = 0;
					// Rows that earlier runs merged for this impact area are found under its name
					// in this boundary's table.
					if (listB.get(oird.getName()) == null)
					{
						listR = new Vector();
					}
					else
					{
						listR = (Vector)listB.get(oird.getName());
					}
					if (rowPR < listR.size() && listR.get(rowPR) != null)
					{
						row = (Vector)listR.get(rowPR);
						found = true;
					}
					else
					{
						row = new Vector(_runList.size() * 2 + 2);
						row.setSize(_runList.size() * 2 + 2);
					}
					// The boundary name goes only on the first impact area's first row, so it
					// appears once per boundary.
					if (z == 0)
					{
						row.setElementAt(boundaries[j], 0);
					}
					row.setElementAt(oird.getName(), 1);
					EventDamage ed = oird.getTotalDamage();
					if (ed != null)
					{
						// With useTotalDamage, only the last category index is visited; otherwise
						// every index except the last. Example with four categories: k runs from 3
						// to 3, or from 0 to 2.
						int numCategories = useTotalDamage ? ed.numDamageCat() : ed.numDamageCat() - 1;
						int start = useTotalDamage ? ed.numDamageCat() - 1 : 0;
						for (int k = start; k < numCategories; k++)
						{
							row.setElementAt(dcLabels[k], 2);
							// Values are written only for categories other than the global last
							// one, or for the global last one when the total is used. Together,
							// the loop bounds and this test select one kind of category.
							if ((!useTotalDamage && k != dcLabels.length - 1) || useTotalDamage && k == dcLabels.length - 1)
							{
								if (i == 0)
								{
									double amount = ed.getStrucImpacted(k);
									row.setElementAt(RMAIO.setPrecision2(amount, 0), 3);
									subtotal[3] += amount;
									boundary_subtotal[3] += amount;
								}
								else
								{
									// The base value is read back from the text stored in column
									// 3. Double.NEGATIVE_INFINITY on either side is treated as
									// missing, and then no difference is written.
									double tmp = RMAIO.parseDouble((String)row.get(3));
									
									double amount = ed.getStrucImpacted(k);
									if (amount != Double.NEGATIVE_INFINITY)
									{
										row.setElementAt(RMAIO.setPrecision2(amount, 0), i + 3);
										subtotal[i + 3] += amount;
										boundary_subtotal[i + 3] += amount;
									}
									if ((tmp != Double.NEGATIVE_INFINITY) && (amount != Double.NEGATIVE_INFINITY))
									{
										row.setElementAt(RMAIO.setPrecision2(tmp - amount, 0), i + 2 + _runList.size());
										double tmpDbl = tmp - amount;
										subtotal[i + 2 + _runList.size()] += tmpDbl;
										boundary_subtotal[i + 2 + _runList.size()] += tmpDbl;
									}
								}
							}
							
							// A reused row is put back at its position and a new row is appended.
							// The next row for this impact area is then fetched or created, and it
							// becomes the subtotal row.
							if (found)
							{
								listR.setElementAt(row, rowPR);
							}
							else
							{
								listR.addElement(row);
							}
							found = false;
							rowPR++;
							if (rowPR < listR.size() && listR.elementAt(rowPR) != null)
							{
								row = (Vector)listR.elementAt(rowPR);
								found = true;
							}
							else
							{
								row = new Vector(_runList.size() * 2 + 2);
								row.setSize(_runList.size() * 2 + 2);
							}
						}
						// The subtotal row takes the per-category sums: for the base run into
						// column 3, and for later runs into their value and difference columns.
						// Those sums are then added to the grand totals and cleared for the next
						// impact area.
						if (i == 0)
						{
							double intValue = ed.getTotalStrucImpacted();
							row.setElementAt(SUB_TOTAL, 2);
							row.setElementAt(RMAIO.setPrecision2(subtotal[3], 0), 3); 
							total[3] += subtotal[3];
						}
						else
						{
							double tmp = RMAIO.parseDouble((String)row.elementAt(3));
							if (tmp != Double.NEGATIVE_INFINITY)
							{
								row.setElementAt(RMAIO.setPrecision2(subtotal[i + 3], 0), i + 3); 
							}
							if (tmp != Double.NEGATIVE_INFINITY && tmp != Double.NEGATIVE_INFINITY)
							{
								row.setElementAt(RMAIO.setPrecision2(subtotal[i + 2 + _runList.size()], 0), 
										i + 2 + _runList.size()); 
							}
							total[i + 3] += subtotal[i + 3];
							total[i + 2 + _runList.size()] += subtotal[i + 2 + _runList.size()];
							subtotal[i + 3] = 0;
							subtotal[i + 2 + _runList.size()] = 0;
						}
						if (found)
						{
							listR.setElementAt(row, rowPR);
						}
						else
						{
							listR.addElement(row);
						}
						// The base subtotal is cleared after each impact area, and the row list is
						// stored under the area name.
						subtotal[3] = 0;
						listB.put(oird.getName(), listR);
					}
				}
				// Each boundary has one subtotal row, created with its label the first time and
				// filled one run's columns at a time. boundary_subtotal is cleared after each
				// boundary so the next boundary starts at zero.
				Vector row1 = (Vector)listB.get(BNDRY_SUB_TOTAL_KEY);
				if (row1 == null)
				{
					row1 = new Vector(boundary_subtotal.length);
					for (int zz = 0; zz < boundary_subtotal.length; zz++)
					{
						row1.addElement(null);
					}
					row1.setElementAt(SUB_TOTAL + " for " + boundaries[j], 2);
					listB.put(BNDRY_SUB_TOTAL_KEY, row1);
				}
				row1.setElementAt(new ParamDouble(boundary_subtotal[i + 3], Parameter.PARAMID_CURENCY, _os
						.getUnitSystem(), 0), 3 + i);
				if (i > 0)
				{
					row1.setElementAt(new ParamDouble(boundary_subtotal[i + 2 + _runList.size()],
							Parameter.PARAMID_CURENCY, _os.getUnitSystem(), 0), i + 2 + _runList.size());
				}
				boundary_subtotal[i + 3] = 0;
				boundary_subtotal[i + 2 + _runList.size()] = 0;
				strucDamageBoundary.put(boundaries[j], listB);
			}
		}
		// The grand total row holds total[] from column 3 onward, as text with no decimals.
		totals = new Vector(_runList.size() * 2 + 2);
		totals.setSize(_runList.size() * 2 + 2);
		totals.setElementAt("Total", 2);
		for (int i = 3; i < total.length; i++)
		{
			totals.setElementAt(RMAIO.setPrecision2(total[i], 0), i);
		}
		strucDamageBoundary.put("Total", totals);
	}
	
	
	/**
	 * Urban-damage counterpart of mergeStrucDamageByBoundary with the same row layout. Cells hold
	 * ParamDouble currency values with no decimals, and the category loop is bounded by the global
	 * category list. Differences and sums use the comparison value rounded to whole units.
	 */
	public void mergeUrbanDamageByBoundary(String boundaryGroupName, String[] boundaries)
	{
		if (boundaries == null)
		{ return; }
		urbanDamageBoundary = new SortedTable();
		boolean found = false;
		String[] dcLabels = globalData.getAllDamageCategoryNames();
		IFiaRun run;
		Vector sortedOutput, impactList, totals, row = null, listR = null;
		SortedTable listB;
		double[] subtotal = new double[(_runList.size() * 2) + 2];
		double[] total = new double[(_runList.size() * 2) + 2];
		double[] boundary_subtotal = new double[(_runList.size() * 2) + 2];
		
		for (int i = 0; i < _runList.size(); i++)
		{
			run = getFiaRun(_runList.get(i));
			_output = run.getOutput();
			_os = _output.getSystemOutput();
			if (_os == null)
			{ continue; }
			
			sortedOutput = _os.sortByBoundary(boundaryGroupName, boundaries);
			
			for (int j = 0; j < boundaries.length; j++)
			{
				if (urbanDamageBoundary.get(boundaries[j]) == null)
				{
					listB = new SortedTable();
				}
				else
				{
					listB = (SortedTable)urbanDamageBoundary.get(boundaries[j]);
				}
				
				impactList = (Vector)sortedOutput.elementAt(j);
				for (int z = 0; z < impactList.size(); z++)
				{
					OutputIRData oird = (OutputIRData)impactList.elementAt(z);
					boolean useTotalDamage = oird.useTotalDamage();
					int rowPR = 0;
					if (listB.get(oird.getName()) == null)
					{
						listR = new Vector();
					}
					else
					{
						listR = (Vector)listB.get(oird.getName());
					}
					if (rowPR < listR.size() && listR.elementAt(rowPR) != null)
					{
						row = (Vector)listR.elementAt(rowPR);
						found = true;
					}
					else
					{
						row = new Vector(_runList.size() * 2 + 2);
						row.setSize(_runList.size() * 2 + 2);
						for (int zz = 0; zz < (_runList.size() * 2) + 2; zz++)
						{
							row.addElement(null);
						}
					}
					if (z == 0)
					{
						row.setElementAt(boundaries[j], 0);
					}
					row.setElementAt(oird.getName(), 1);
					EventDamage ed = oird.getTotalDamage();
					if (ed != null)
					{
						int numCategories = useTotalDamage ? dcLabels.length : dcLabels.length - 1;
						int start = useTotalDamage ? ed.numDamageCat() - 1 : 0;
						for (int k = start; k < numCategories; k++)
						{
							row.setElementAt(dcLabels[k], 2);
							if ((!useTotalDamage && k != dcLabels.length - 1) || useTotalDamage && k == dcLabels.length - 1)
							{
								if (i == 0)
								{
									ParamDouble pd = new ParamDouble();
									ed.getDamage(k, pd);
									pd.setPrecision(0);
									row.setElementAt(pd, 3);
									subtotal[3] += pd.getValue();
									boundary_subtotal[3] += pd.getValue();
								}
								else
								{
									// parseDouble reads the base ParamDouble in column 3 of the
									// reused row.
									double tmp = RMAIO.parseDouble(row.elementAt(3));
									ParamDouble pd = new ParamDouble();
									ed.getDamage(k, pd);
									pd.setPrecision(0);
									
									if (pd.getValue() != Double.NEGATIVE_INFINITY)
									{
										row.setElementAt(pd, i + 3);
										double amount = RMAIO.round(pd.getValue(), 0);
										subtotal[i + 3] += amount;
										boundary_subtotal[i + 3] += amount;
									}
									if ((tmp != Double.NEGATIVE_INFINITY) && (pd.getValue() != Double.NEGATIVE_INFINITY))
									{
										row.setElementAt(new ParamDouble(tmp - pd.getValue(),
												Parameter.PARAMID_CURENCY, ed.getUnitSystem(), 0), i + 2 + _runList
												.size());
										
										double amount = (tmp - (RMAIO.round(pd.getValue(), 0)));
										subtotal[i + 2 + _runList.size()] += amount;
										boundary_subtotal[i + 2 + _runList.size()] += amount;
									}
								}
							}
							
							if (found)
							{
								listR.setElementAt(row, rowPR);
							}
							else
							{
								listR.addElement(row);
							}
							found = false;
							rowPR++;
							if (rowPR < listR.size() && listR.elementAt(rowPR) != null)
							{
								row = (Vector)listR.elementAt(rowPR);
								found = true;
							}
							else
							{
								row = new Vector(_runList.size() * 2 + 2);
								row.setSize(_runList.size() * 2 + 2);
							}
						}
						// The area subtotal label names the impact area, whereas the structure and
						// population merges use the bare label.
						if (i == 0)
						{
							row.setElementAt(SUB_TOTAL + " for " + oird.getName(), 2);
							row.setElementAt(new ParamDouble(subtotal[3], Parameter.PARAMID_CURENCY,
									ed.getUnitSystem(), 0), 3);
							total[3] += subtotal[3];
						}
						else
						{
							double tmp = RMAIO.parseDouble(row.elementAt(3));
							if (tmp != Double.NEGATIVE_INFINITY)
							{
								row.setElementAt(new ParamDouble(subtotal[i + 3], Parameter.PARAMID_CURENCY, ed
										.getUnitSystem(), 0), i + 3);
							}
							if (tmp != Double.NEGATIVE_INFINITY && tmp != Double.NEGATIVE_INFINITY)
							{
								row.setElementAt(new ParamDouble(subtotal[i + 2 + _runList.size()],
										Parameter.PARAMID_CURENCY, ed.getUnitSystem(), 0), i + 2 + _runList.size());
							}
							total[i + 3] += subtotal[i + 3];
							total[i + 2 + _runList.size()] += subtotal[i + 2 + _runList.size()];
							subtotal[i + 3] = 0;
							subtotal[i + 2 + _runList.size()] = 0;
						}
						if (found)
						{
							listR.setElementAt(row, rowPR);
						}
						else
						{
							listR.addElement(row);
						}
						subtotal[3] = 0;
						listB.put(oird.getName(), listR);
					}
				}
				Vector row1 = (Vector)listB.get(BNDRY_SUB_TOTAL_KEY);
				if (row1 == null)
				{
					row1 = new Vector(boundary_subtotal.length);
					for (int zz = 0; zz < boundary_subtotal.length; zz++)
					{
						row1.addElement(null);
					}
					row1.setElementAt(SUB_TOTAL + " for " + boundaries[j], 2);
					listB.put(BNDRY_SUB_TOTAL_KEY, row1);
				}
				
				row1.setElementAt(new ParamDouble(boundary_subtotal[i + 3], Parameter.PARAMID_CURENCY, _os
						.getUnitSystem(), 0), 3 + i);
				if (i > 0)
				{
					row1.setElementAt(new ParamDouble(boundary_subtotal[i + 2 + _runList.size()],
							Parameter.PARAMID_CURENCY, _os.getUnitSystem(), 0), i + 2 + _runList.size());
				}
				boundary_subtotal[i + 3] = 0;
				boundary_subtotal[i + 2 + _runList.size()] = 0;
				urbanDamageBoundary.put(boundaries[j], listB);
			}
		}
		totals = new Vector(_runList.size() * 2 + 2);
		totals.setSize(_runList.size() * 2 + 2);
		totals.setElementAt("Total", 2);
		
		for (int i = 3; i < total.length; i++)
		{
			// Grand totals use the global data's unit system.
			totals.setElementAt(new ParamDouble(total[i], Parameter.PARAMID_CURENCY, globalData.getUnitSystem(), 0), i);
		}
		urbanDamageBoundary.put("Total", totals);
	}
	
	
	
	/**
	 * Population counterpart of mergeStrucDamageByBoundary, with the same layout, index scheme and
	 * missing-value checks. getPopImpacted supplies the values, and cells hold text with no
	 * decimals.
	 */
	public void mergePopDamageByBoundary(String boundaryGroupName, String[] boundaries)
	{
		if (boundaries == null)
		{ return; }
		popDamageBoundary = new SortedTable();
		boolean found = false;
		String[] dcLabels = globalData.getAllDamageCategoryNames();
		IFiaRun run;
		Vector sortedOutput, impactList, totals, listR;
		SortedTable listB;
		double[] subtotal = new double[(_runList.size() * 2) + 2];
		double[] total = new double[(_runList.size() * 2) + 2];
		double[] boundary_subtotal = new double[(_runList.size() * 2) + 2];
		for (int i = 0; i < _runList.size(); i++)
		{
			run = getFiaRun(_runList.get(i));
			_output = run.getOutput();
			_os = _output.getSystemOutput();
			if (_os == null)
			{ continue; }
			sortedOutput = _os.sortByBoundary(boundaryGroupName, boundaries);
			
			for (int j = 0; j < boundaries.length; j++)
			{ // each of the boundaries
				Vector row;
				if (popDamageBoundary.get(boundaries[j]) == null)
				{
					listB = new SortedTable();
				}
				else
				{
					listB = (SortedTable)popDamageBoundary.get(boundaries[j]);
				}
				
				impactList = (Vector)sortedOutput.get(j);
				for (int z = 0; z < impactList.size(); z++)
				{ // each of the impact areas
					OutputIRData oird = (OutputIRData)impactList.get(z);
					boolean useTotalDamage = oird.useTotalDamage();
					int rowPR = 0;
					if (listB.get(oird.getName()) == null)
					{
						listR = new Vector();
					}
					else
					{
						listR = (Vector)listB.get(oird.getName());
					}
					
					if (rowPR < listR.size() && listR.elementAt(rowPR) != null)
					{
						row = (Vector)listR.elementAt(rowPR);
						found = true;
					}
					else
					{
						row = new Vector(_runList.size() * 2 + 2);
						row.setSize(_runList.size() * 2 + 2);
						found = false;
					}
					if (z == 0)
					{
						row.setElementAt(boundaries[j], 0);
						
					}
					row.setElementAt(oird.getName(), 1);
					EventDamage ed = oird.getTotalDamage();
					if (ed != null)
					{ // damage category within area
						int numCategories = useTotalDamage ? ed.numDamageCat() : ed.numDamageCat() - 1;
						int start = useTotalDamage ? ed.numDamageCat() - 1 : 0;
						int k;
						for (k = start; k < numCategories; k++)
						{
							row.setElementAt(dcLabels[k], 2);
							if ((!useTotalDamage && k != dcLabels.length - 1) || useTotalDamage && k == dcLabels.length - 1)
							{
								if (i == 0)
								{
									double amount = ed.getPopImpacted(k);
									row.setElementAt(RMAIO.setPrecision2(amount, 0), 3);
									subtotal[3] += amount;
									boundary_subtotal[3] += amount;
								}
								else
								{
									double tmp = RMAIO.parseDouble(row.elementAt(3));
									double amount = ed.getPopImpacted(k);
									if (amount != Double.NEGATIVE_INFINITY)
									{
										row.setElementAt(RMAIO.setPrecision2(amount, 0), i + 3);
										subtotal[i + 3] += amount;
										boundary_subtotal[i + 3] += amount;
									}
									if ((tmp != Double.NEGATIVE_INFINITY) && (amount != Double.NEGATIVE_INFINITY))
									{
										row.setElementAt(RMAIO.setPrecision2(tmp - amount, 0), i + 2 + _runList.size());
										double tmpDbl = tmp - amount;
										subtotal[i + 2 + _runList.size()] += tmpDbl;
										boundary_subtotal[i + 2 + _runList.size()] += tmpDbl;
									}
								}
							}
							if (found)
							{
								listR.setElementAt(row, rowPR);
							}
							else
							{
								listR.addElement(row);
							}
							found = false;
							rowPR++;
							if (rowPR < listR.size() && listR.elementAt(rowPR) != null)
							{
								row = (Vector)listR.elementAt(rowPR);
								found = true;
							}
							else
							{
								row = new Vector(_runList.size() * 2 + 2);
								row.setSize(_runList.size() * 2 + 2);
							}
						}
						if (i == 0)
						{
							double amount = ed.getDamage(k) / moneyValue;
							row.setElementAt(SUB_TOTAL, 2);
							row.setElementAt(RMAIO.setPrecision2(subtotal[3], 0), 3); 
							total[3] += subtotal[3];
						}
						else
						{
							double tmp = RMAIO.parseDouble(row.elementAt(3));
							double amount = ed.getDamage(k) / moneyValue;
							if (tmp != Double.NEGATIVE_INFINITY)
							{
								row.setElementAt(RMAIO.setPrecision2(subtotal[i + 3], 0), i + 3); 
							}
							if (tmp != Double.NEGATIVE_INFINITY && tmp != Double.NEGATIVE_INFINITY)
							{
								row.setElementAt(RMAIO.setPrecision2(subtotal[i + 2 + _runList.size()], 0), 
										i + 2 + _runList.size()); 
							}
							total[i + 3] += subtotal[i + 3];
							total[i + 2 + _runList.size()] += subtotal[i + 2 + _runList.size()];
							subtotal[i + 3] = 0;
							subtotal[i + 2 + _runList.size()] = 0;
						}
						if (found)
						{
							listR.setElementAt(row, rowPR);
						}
						else
						{
							listR.addElement(row);
						}
						subtotal[3] = 0;
						listB.put(oird.getName(), listR);
					}
				}
				Vector row1 = (Vector)listB.get(BNDRY_SUB_TOTAL_KEY);
				if (row1 == null)
				{
					row1 = new Vector(boundary_subtotal.length);
					for (int zz = 0; zz < boundary_subtotal.length; zz++)
					{
						row1.addElement(null);
					}
					row1.setElementAt(SUB_TOTAL + " for " + boundaries[j], 2);
					listB.put(BNDRY_SUB_TOTAL_KEY, row1);
				}
				row1.setElementAt(new ParamDouble(boundary_subtotal[i + 3], Parameter.PARAMID_CURENCY, _os
						.getUnitSystem(), 0), 3 + i);
				if (i > 0)
				{
					row1.setElementAt(new ParamDouble(boundary_subtotal[i + 2 + _runList.size()],
							Parameter.PARAMID_CURENCY, _os.getUnitSystem(), 0), i + 2 + _runList.size());
				}
				boundary_subtotal[i + 3] = 0;
				boundary_subtotal[i + 2 + _runList.size()] = 0;
				popDamageBoundary.put(boundaries[j], listB);
			}
		}
		totals = new Vector(_runList.size() * 2 + 2);
		totals.setSize(_runList.size() * 2 + 2);
		totals.setElementAt("Total", 2);
		for (int i = 3; i < total.length; i++)
		{
			totals.setElementAt(RMAIO.setPrecision2(total[i], 0), i);
		}
		popDamageBoundary.put("Total", totals);
	}
	
	
	
	/**
	 * Crop counterpart of the boundary merges. The boundary radio pair decides the quantity: Acres
	 * Flooded gives area values with no decimals, and otherwise currency with two. Each crop name
	 * gives one row per impact area, and values that fail RMAConst.isValidValue become 0. If there
	 * are no crop names, impact areas are skipped but boundary subtotal rows are still created.
	 */
	public void mergeCropDamageByBoundary(String boundaryGroupName, String[] boundaries)
	{
		if (boundaries == null)
		{ return; }
		cropDamageBoundary = new SortedTable();
		boolean found = false;
		String[] dcLabels = globalData.getCropNames();
		IFiaRun run;
		Vector sortedOutput, impactList, totals, listR;
		SortedTable listB;
		double[] subtotal = new double[(_runList.size() * 2) + 2];
		double[] total = new double[(_runList.size() * 2) + 2];
		double[] boundary_subtotal = new double[(_runList.size() * 2) + 2];
		// Acres Flooded selects the area id and whole numbers; Crop Damage selects currency and
		// two decimals.
		int paramId = jRadio_AcresFloodedB.isSelected() ? Parameter.PARAMID_AREAIMPACTED
				: Parameter.PARAMID_CURENCY;
		int precision = jRadio_AcresFloodedB.isSelected() ? 0 : 2;
		for (int i = 0; i < _runList.size(); i++)
		{
			run = getFiaRun(_runList.get(i));
			_output = run.getOutput();
			_os = _output.getSystemOutput();
			if (_os == null)
			{ continue; }
			ParamDouble pd = null;
			
			sortedOutput = _os.sortByBoundary(boundaryGroupName, boundaries);
			
			for (int j = 0; j < boundaries.length; j++)
			{ // each of the boundaries
				Vector row;
				if (cropDamageBoundary.get(boundaries[j]) == null)
				{
					listB = new SortedTable();
				}
				else
				{
					listB = (SortedTable)cropDamageBoundary.get(boundaries[j]);
				}
				
				impactList = (Vector)sortedOutput.elementAt(j);
				for (int z = 0; z < impactList.size(); z++)
				{ // each of the impact areas
					OutputIRData oird = (OutputIRData)impactList.elementAt(z);
					boolean useTotalDamage = oird.useTotalDamage();
					int rowPR = 0;
					if (listB.get(oird.getName()) == null)
					{
						listR = new Vector();
					}
					else
					{
						listR = (Vector)listB.get(oird.getName());
					}
					if (rowPR < listR.size() && listR.elementAt(rowPR) != null)
					{
						row = (Vector)listR.elementAt(rowPR);
						found = true;
					}
					else
					{
						row = new Vector(_runList.size() * 2 + 2);
						row.setSize(_runList.size() * 2 + 2);
					}
					if (z == 0)
					{
						row.setElementAt(boundaries[j], 0);
					}
					row.setElementAt(oird.getName(), 1);
					EventDamage ed = oird.getTotalDamage();
					if (ed != null)
					{ // crop types within area
						if (dcLabels == null)
						{
							continue;
						}
						for (int k = 0; k < dcLabels.length; k++)
						{
							row.setElementAt(dcLabels[k], 2);
							// k is always below the crop count here, so every crop of every impact
							// area gets a value.
							if ((!useTotalDamage && k != dcLabels.length) || useTotalDamage && k < dcLabels.length)
							{
								if (i == 0)
								{
									pd = new ParamDouble();
									if (jRadio_AcresFloodedB.isSelected())
									{
										ed.getCropDamageArea(k, pd);
									}
									else
									{
										ed.getCropDamage(k, pd);
									}
									if (!RMAConst.isValidValue(pd.getValue()))
									{
										pd.setValue(0.0);
									}
									pd.setPrecision(precision);
									row.setElementAt(pd, 3);
									// Sums add the value rounded to the chosen precision, the same
									// precision the cell is set to.
									double tmpDbl = RMAIO.round(pd.getValue(), precision);
									subtotal[3] += tmpDbl;
									boundary_subtotal[3] += tmpDbl;
								}
								else
								{
									double tmp = RMAIO.parseDouble(row.elementAt(3));
									pd = new ParamDouble();
									if (jRadio_AcresFloodedB.isSelected())
									{
										ed.getCropDamageArea(k, pd);
									}
									else
									{
										ed.getCropDamage(k, pd);
									}
									if (!RMAConst.isValidValue(pd.getValue()))
									{
										pd.setValue(0.0);
									}
									pd.setPrecision(precision);
									if (pd.getValue() != Double.NEGATIVE_INFINITY)
									{
										row.setElementAt(pd, i + 3);
										double tmpDouble = RMAIO.round(pd.getValue(), precision);
										subtotal[i + 3] += tmpDouble;
										boundary_subtotal[i + 3] += tmpDouble;
									}
									if ((tmp != Double.NEGATIVE_INFINITY) &&
											(pd.getValue() != Double.NEGATIVE_INFINITY))
									{
										double val = RMAIO.round(pd.getValue(), precision);
										// The difference is built from the rounded comparison
										// value and carries the same quantity id and precision as
										// the cells.
										ParamDouble pd2 = new ParamDouble(tmp - val, paramId, ed.getUnitSystem(), precision);
										row.setElementAt(pd2, i + 2
												+ _runList.size());
										double tmpDbl = tmp - val;
										subtotal[i + 2 + _runList.size()] += tmpDbl;
										boundary_subtotal[i + 2 + _runList.size()] += tmpDbl;
									}
								}
							}
							// level of crop kind
							if (found)
							{
								listR.setElementAt(row, rowPR);
							}
							else
							{
								listR.addElement(row);
							}
							found = false;
							rowPR++;
							if (rowPR < listR.size() && listR.elementAt(rowPR) != null)
							{
								row = (Vector)listR.elementAt(rowPR);
								found = true;
							}
							else
							{
								row = new Vector(_runList.size() * 2 + 2);
								row.setSize(_runList.size() * 2 + 2);
							}
						}
						
						if (i == 0)
						{
							row.setElementAt(SUB_TOTAL, 2);
							row.setElementAt(new ParamDouble(subtotal[3], paramId, _os.getUnitSystem(), precision), 3); 
							total[3] += subtotal[3];
						}
						else
						{
							double tmp = RMAIO.parseDouble(row.elementAt(3));
							if (RMAConst.isValidValue(tmp))
							{
								row.setElementAt(new ParamDouble(subtotal[i + 3], paramId, _os.getUnitSystem(),
										precision), i + 3); 
							}
							if (RMAConst.isValidValue(tmp))
							{
								row.setElementAt(new ParamDouble(subtotal[i + 2 + _runList.size()], paramId, 
										_os.getUnitSystem(), precision), 
										i + 2 + _runList.size());
							}
							total[i + 3] += subtotal[i + 3];
							total[i + 2 + _runList.size()] += subtotal[i + 2 + _runList.size()];
							subtotal[i + 3] = 0;
							subtotal[i + 2 + _runList.size()] = 0;
						}
						if (found)
						{
							listR.setElementAt(row, rowPR);
						}
						else
						{
							listR.addElement(row);
						}
						
						subtotal[3] = 0;
						listB.put(oird.getName(), listR);
					}
				}
				Vector row1 = (Vector)listB.get(BNDRY_SUB_TOTAL_KEY);
				if (row1 == null)
				{
					row1 = new Vector(boundary_subtotal.length);
					for (int zz = 0; zz < boundary_subtotal.length; zz++)
					{
						row1.addElement(null);
					}
					row1.setElementAt(SUB_TOTAL + " for " + boundaries[j], 2);
					listB.put(BNDRY_SUB_TOTAL_KEY, row1);
				}
				row1.setElementAt(new ParamDouble(boundary_subtotal[i + 3], Parameter.PARAMID_CURENCY, _os
						.getUnitSystem(), precision), 3 + i);
				if (i > 0)
				{
					row1.setElementAt(new ParamDouble(boundary_subtotal[i + 2 + _runList.size()],
							Parameter.PARAMID_CURENCY, _os.getUnitSystem(), precision), i + 2 + _runList.size());
				}
				boundary_subtotal[i + 3] = 0;
				boundary_subtotal[i + 2 + _runList.size()] = 0;
				cropDamageBoundary.put(boundaries[j], listB);
			}
		}
		totals = new Vector(_runList.size() * 2 + 2);
		totals.setSize(_runList.size() * 2 + 2);
		totals.setElementAt("Total", 2);
		for (int i = 3; i < total.length; i++)
		{
			// Grand totals take the unit system of _os, which after the loop refers to the last
			// run's output.
			totals.setElementAt(new ParamDouble(total[i], paramId, _os.getUnitSystem(), precision), i);
		}
		cropDamageBoundary.put("Total", totals);
	}
	
	
	
	/**
	 * Builds the urban data table as presented by the UI.
	 */
	public void mergeUrbanData_Ir()
	{
		// For n runs, each row has 2n + 1 cells: area name, category, base at 2, run i at i + 2,
		// and base minus run i at i + n + 1. Example with three runs: run 1 fills 3 and 5, and run
		// 2 fills 4 and 6. Rows of an area are matched by position across runs. The category rows
		// are followed by a Sub-Total row from the area's total damage, and each run also updates
		// the shared "Total" row from the system total.
		mergeUrbanDamage = new SortedTable();
		Vector row = new Vector();
		int currentRow = 0;
		int total = 0;
		Object obj;
		boolean found = false;
		String[] dcLabels = globalData.getAllDamageCategoryNames();
		for (int i = 0; i < _runList.size(); i++)
		{
			obj = _runList.get(i);
			IFiaRun run;
			if (obj instanceof RunInfo)
			{
				RunInfo ri = (RunInfo)obj;
				run = (IFiaRun)ri.run;
			}
			else
			{
				run = (IFiaRun)obj;
			}
			_output = run.getOutput();
			_os = _output.getSystemOutput();
			if (_os != null)
			{
				_irdList = _os.getIROutput();
				for (int j = 0; j < _irdList.size(); j++)
				{
					int subtotal = 0;
					OutputIRData oird = (OutputIRData)_irdList.get(j);
					boolean useTotalDamage = oird.useTotalDamage();
					Vector list;
					if (mergeUrbanDamage.get(oird.getName()) == null)
					{
						list = new Vector();
					}
					else
					{
						list = (Vector)mergeUrbanDamage.get(oird.getName());
					}
					currentRow = 0;
					EventDamage ed = oird.getTotalDamage();
					if (ed != null)
					{
						// With useTotalDamage only the last category is visited; otherwise every
						// category except the last.
						int numCategories = useTotalDamage ? ed.numDamageCat() : ed.numDamageCat() - 1;
						int start = useTotalDamage ? ed.numDamageCat() - 1 : 0;
						for (int k = start; k < numCategories; k++)
						{ // get each damage category
							if (currentRow < list.size() && list.elementAt(currentRow) != null)
							{
								found = true;
								// Get required row from vector
								row = (Vector)list.elementAt(currentRow);
							}
							else
							{
								row = new Vector(_runList.size() * 2 + 1);
								row.setSize(_runList.size() * 2 + 1);
							}
							// The area name goes only on its first category row.
							if (k == start)
							{
								row.setElementAt(oird.getName(), 0); // only get the name for first damage category
							}
							row.setElementAt(dcLabels[k], 1); // set the damage
							// category this is looping thru
							if ((!useTotalDamage && k != dcLabels.length - 1) || useTotalDamage && k == dcLabels.length - 1)
							{
								if (i == 0)
								{
									ParamDouble pd = new ParamDouble();
									ed.getDamage(k, pd);
									pd.setPrecision(0);
									row.setElementAt(pd, 2);
								}
								else
								{
									double tmp = RMAIO.parseDouble(row.elementAt(2));
									ParamDouble pd = new ParamDouble();
									ed.getDamage(k, pd);
									pd.setPrecision(0);
									row.setElementAt(pd, i + 2);
									if ((tmp != Double.NEGATIVE_INFINITY) &&
											(pd.getValue() != Double.NEGATIVE_INFINITY))
									{
										// The difference subtracts the comparison value, parsed
										// from pd.toString() after precision 0 is set, from the
										// base value parsed from column 2.
										row.setElementAt(new ParamDouble(tmp - RMAIO.parseDouble(pd.toString()),
												Parameter.PARAMID_CURENCY, ed.getUnitSystem(), 0), i + 1
												+ _runList.size());
									}
								}
							}
							if (found)
							{
								list.setElementAt(row, currentRow);
								found = false;
							}
							else
							{
								list.addElement(row);
							}
							currentRow++;
						}
						if (currentRow < list.size() && list.elementAt(currentRow) != null)
						{
							found = true;
							row = (Vector)list.elementAt(currentRow);
						}
						else
						{
							row = new Vector(_runList.size() * 2 + 1);
							row.setSize(_runList.size() * 2 + 1);
						}
						// After the category rows, currentRow points at the Sub-Total row that
						// earlier runs left for this area, if there is one.
						if (i == 0)
						{
							row.setElementAt(SUB_TOTAL, 1); // put the SubTotal in the vector
							ParamDouble pd = new ParamDouble();
							ed.getTotalDamage(pd);
							pd.setPrecision(0);
							row.setElementAt(pd, 2); // the subtotal is this
						}
						else
						{
							double tmp = RMAIO.parseDouble(row.elementAt(2));
							ParamDouble pd = new ParamDouble();
							ed.getTotalDamage(pd);
							pd.setPrecision(0);
							row.setElementAt(pd, i + 2);
							if ((tmp != Double.NEGATIVE_INFINITY) && (pd.getValue() != Double.NEGATIVE_INFINITY))
							{
								row.setElementAt(new ParamDouble(tmp - RMAIO.parseDouble(pd.toString()),
										Parameter.PARAMID_CURENCY, ed.getUnitSystem(), 0), i + _runList.size() + 1);
							}
						}
						if (found)
						{
							list.setElementAt(row, currentRow);
							found = false;
						}
						else
						{
							list.addElement(row);
						}
						mergeUrbanDamage.put(oird.getName(), list);
					}
				}
				// The Total row is fetched or created for each run and stored again, so its
				// columns fill run by run.
				if (mergeUrbanDamage.get("Total") == null)
				{
					row = new Vector(_runList.size() * 2 + 1);
					row.setSize(_runList.size() * 2 + 1);
				}
				else
				{
					row = (Vector)mergeUrbanDamage.get("Total");
				}
				if (i == 0)
				{
					row.setElementAt("Total", 1);
					ParamDouble pd = new ParamDouble();
					_os.getTotalSysUrbanDamage(pd);
					pd.setPrecision(0);
					row.setElementAt(pd, 2); // the total is this
				}
				else
				{
					double tmp = RMAIO.parseDouble(row.elementAt(2));
					ParamDouble pd = new ParamDouble();
					_os.getTotalSysUrbanDamage(pd);
					pd.setPrecision(0);
					row.setElementAt(pd, i + 2);
					if ((tmp != Double.NEGATIVE_INFINITY) && (pd.getValue() != Double.NEGATIVE_INFINITY))
					{
						row.setElementAt(new ParamDouble(tmp - RMAIO.parseDouble(pd.toString()),
								Parameter.PARAMID_CURENCY, _os.getUnitSystem(), 0), i + _runList.size() + 1);
					}
				}
				mergeUrbanDamage.put("Total", row);
			}
		}
	}
	
	/**
	 * Structure counts with the same layout as mergeUrbanData_Ir. Values are stored as integer
	 * text, and the base is parsed back with parseInt to compute base minus run.
	 */
	public void mergeStructData_Ir()
	{
		mergeStructDamage = new SortedTable();
		Vector row = new Vector();
		int currentRow = 0;
		int total = 0;
		boolean found = false;
		String[] dcLabels = globalData.getAllDamageCategoryNames();
		for (int i = 0; i < _runList.size(); i++)
		{
			IFiaRun run = getFiaRun(_runList.get(i));
			_output = run.getOutput();
			_os = _output.getSystemOutput();
			if (_os != null)
			{
				_irdList = _os.getIROutput();
				for (int j = 0; j < _irdList.size(); j++)
				{
					int subtotal = 0;
					OutputIRData oird = (OutputIRData)_irdList.get(j);
					boolean useTotalDamage = oird.useTotalDamage();
					Vector list;
					
					if (mergeStructDamage.get(oird.getName()) == null)
					{
						list = new Vector();
					}
					else
					{
						list = (Vector)mergeStructDamage.get(oird.getName());
					}
					currentRow = 0;
					EventDamage ed = oird.getTotalDamage();
					if (ed != null)
					{
						int numCategories = useTotalDamage ? ed.numDamageCat() : ed.numDamageCat() - 1;
						int start = useTotalDamage ? ed.numDamageCat() - 1 : 0;
						for (int k = start; k < numCategories; k++)
						{ // get each damage category
							if (currentRow < list.size() && list.elementAt(currentRow) != null)
							{
								found = true;
								// Get required row from vector
								row = (Vector)list.elementAt(currentRow);
							}
							else
							{
								row = new Vector(_runList.size() * 2 + 1);
								row.setSize(_runList.size() * 2 + 1);
							}
							if (k == start)
							{ // only get the name for first damage category
								row.setElementAt(oird.getName(), 0);
							}
							row.setElementAt(dcLabels[k], 1); // set the damage
							// category this is looping thru
							if ((!useTotalDamage && k != dcLabels.length - 1) || useTotalDamage && k == dcLabels.length - 1)
							{
								if (i == 0)
								{
									int impacted = ed.getStrucImpacted(k);
									row.setElementAt(RMAIO.toTable(impacted), 2);
								}
								else
								{
									int tmp = RMAIO.parseInt((String)row.elementAt(2));
									int intValue = ed.getStrucImpacted(k);
									row.setElementAt(RMAIO.toTable(intValue), i + 2);
									row.setElementAt(RMAIO.toTable(tmp - intValue), i + 1 + _runList.size());
								}
							}
							if (found)
							{
								list.setElementAt(row, currentRow);
								found = false;
							}
							else
							{
								list.addElement(row);
							}
							currentRow++;
						}
						if (currentRow < list.size() && list.elementAt(currentRow) != null)
						{
							found = true;
							row = (Vector)list.elementAt(currentRow);
						}
						else
						{
							row = new Vector(_runList.size() * 2 + 1);
							row.setSize(_runList.size() * 2 + 1);
						}
						if (i == 0)
						{ // SUM of subtotal
							row.setElementAt(SUB_TOTAL, 1); // put the SubTotal in vector
							int intValue = ed.getTotalStrucImpacted();
							row.setElementAt(RMAIO.toTable(intValue), 2); // the subtotal is this
						}
						else
						{
							int tmp = RMAIO.parseInt((String)row.elementAt(2));
							int intValue = ed.getTotalStrucImpacted();
							row.setElementAt(RMAIO.toTable(intValue), i + 2);
							row.setElementAt(RMAIO.toTable(tmp - intValue), i + _runList.size() + 1);
						}
						if (found)
						{
							list.setElementAt(row, currentRow);
							found = false;
						}
						else
						{
							list.addElement(row);
						}
						mergeStructDamage.put(oird.getName(), list);
					}
				} 
				if (mergeStructDamage.get("Total") == null)
				{
					row = new Vector(_runList.size() * 2 + 1);
					row.setSize(_runList.size() * 2 + 1); 
				}
				else
				{
					row = (Vector)mergeStructDamage.get("Total");
				}
				if (i == 0)
				{
					row.setElementAt("Total", 1);
					int intValue = _os.getTotalSysStrucDamage();
					row.setElementAt(RMAIO.toTable(intValue), 2); // the total is this
				}
				else
				{
					int tmp = RMAIO.parseInt((String)row.elementAt(2));
					int intValue = _os.getTotalSysStrucDamage();
					row.setElementAt(RMAIO.toTable(intValue), i + 2);
					row.setElementAt(RMAIO.toTable(tmp - intValue), i + _runList.size() + 1);
				}
				mergeStructDamage.put("Total", row);
			}
		}
	}
	
	
	/**
	 * Crop values per impact area with the mergeUrbanData_Ir layout. The impact-area radio pair
	 * picks acres flooded (area, no decimals) or crop damage (currency, two decimals), and invalid
	 * values become 0. Only as many crops as both the output and the crop name list hold are
	 * shown; with no crop names, each area gets only its Sub-Total row.
	 */
	public void mergeCropData_Ir()
	{
		mergeCropDamage = new SortedTable();
		Vector row = new Vector();
		int currentRow = 0;
		boolean found = false;
		String[] cropLabels = globalData.getCropNames();
		int paramId = jRadio_AcresFlooded.isSelected() ? Parameter.PARAMID_AREAIMPACTED : Parameter.PARAMID_CURENCY;
		int precision = jRadio_AcresFlooded.isSelected() ? 0 : 2;
		for (int i = 0; i < _runList.size(); i++)
		{
			IFiaRun run = getFiaRun(_runList.get(i));
			_output = run.getOutput();
			_os = _output.getSystemOutput();
			if (_os != null)
			{
				_irdList = _os.getIROutput();
				ParamDouble pd = null;
				for (int j = 0; j < _irdList.size(); j++)
				{
					OutputIRData oird = (OutputIRData)_irdList.get(j);
					Vector list;
					if (mergeCropDamage.get(oird.getName()) == null)
					{
						list = new Vector();
					}
					else
					{
						list = (Vector)mergeCropDamage.get(oird.getName());
					}
					currentRow = 0;
					EventDamage ed = oird.getTotalDamage();
					if (ed != null)
					{
						// Capping at the name count keeps cropLabels[k] in range. Example: five
						// crops in the output but four names gives four rows.
						int nMax = (ed.numCrops());
						if (cropLabels != null)
						{
							if (nMax > cropLabels.length)
							{
								nMax = cropLabels.length;
							}
							for (int k = 0; k < nMax; k++)
							{ // get each crop type
								if (currentRow < list.size() && list.elementAt(currentRow) != null)
								{
									found = true;
									// Get required row from vector
									row = (Vector)list.elementAt(currentRow);
								}
								else
								{
									row = new Vector(_runList.size() * 2 + 1);
									row.setSize(_runList.size() * 2 + 1);
								}
								if (k == 0)
								{
									row.setElementAt(oird.getName(), 0); // only get the name for first crop type
								}
								row.setElementAt(cropLabels[k], 1); // set the crop type this is looping thru
								if (i == 0)
								{
									pd = new ParamDouble();
									if (jRadio_AcresFlooded.isSelected())
									{
										ed.getCropDamageArea(k, pd);
									}
									else
									{
										ed.getCropDamage(k, pd);
									}
									if (!RMAConst.isValidValue(pd.getValue()))
									{
										pd.setValue(0.0);
									}
									pd.setPrecision(precision);
									row.setElementAt(pd, 2);
								}
								else
								{
									double tmp = RMAIO.parseDouble(row.elementAt(2));
									pd = new ParamDouble();
									if (jRadio_AcresFlooded.isSelected())
									{
										ed.getCropDamageArea(k, pd);
									}
									else
									{
										ed.getCropDamage(k, pd);
									}
									if (!RMAConst.isValidValue(pd.getValue()))
									{
										pd.setValue(0.0);
									}
									pd.setPrecision(precision);
									row.setElementAt(pd, i + 2);
									row.setElementAt(
											new ParamDouble(tmp - pd.getValue(), paramId, ed.getUnitSystem(), precision),
											i + 1 + _runList.size());
								}
								if (found)
								{
									list.setElementAt(row, currentRow);
									found = false;
								}
								else
								{
									list.addElement(row);
								}
								currentRow++;
							}
						}
						if (currentRow < list.size() && list.elementAt(currentRow) != null)
						{
							found = true;
							row = (Vector)list.elementAt(currentRow);
						}
						else
						{
							row = new Vector(_runList.size() * 2 + 1);
							row.setSize(_runList.size() * 2 + 1);
						}
						if (i == 0)
						{ // SUM of subtotal
							row.setElementAt(SUB_TOTAL, 1); // put the SubTotal in vector
							pd = new ParamDouble();
							// The subtotal tests jRadio_CropDamage rather than
							// jRadio_AcresFlooded. One button of their shared group is selected
							// from construction on, so both tests pick the same quantity.
							if (jRadio_CropDamage.isSelected())
							{
								ed.getTotalCropDamage(pd);
							}
							else
							{
								ed.getTotalCropDamageArea(pd);
							}
							if (!RMAConst.isValidValue(pd.getValue()))
							{
								pd.setValue(0.0);
							}
							pd.setPrecision(precision);
							row.setElementAt(pd, 2);
						}
						else
						{
							double tmp = RMAIO.parseDouble(row.elementAt(2));
							pd = new ParamDouble();
							if (jRadio_CropDamage.isSelected())
							{
								ed.getTotalCropDamage(pd);
							}
							else
							{
								ed.getTotalCropDamageArea(pd);
							}
							if (!RMAConst.isValidValue(pd.getValue()))
							{
								pd.setValue(0.0);
							}
							pd.setPrecision(precision);
							row.setElementAt(pd, i + 2);
							row.setElementAt(new ParamDouble(tmp - pd.getValue(), paramId, ed.getUnitSystem(), precision),
									i + _runList.size() + 1);
						}
						if (found)
						{
							list.setElementAt(row, currentRow);
							found = false;
						}
						else
						{
							list.addElement(row);
						}
						mergeCropDamage.put(oird.getName(), list);
					}
				} 
				if (mergeCropDamage.get("Total") == null)
				{
					row = new Vector(_runList.size() * 2 + 1);
					row.setSize(_runList.size() * 2 + 1);
				}
				else
				{
					row = (Vector)mergeCropDamage.get("Total");
				}
				if (i == 0)
				{
					row.setElementAt("Total", 1);
					pd = new ParamDouble();
					if (jRadio_AcresFlooded.isSelected())
					{
						_os.getTotalCropAcreageFlooded(pd);
					}
					else
					{
						_os.getTotalSysCropDamage(pd);
					}
					if (!RMAConst.isValidValue(pd.getValue()))
					{
						pd.setValue(0.0);
					}
					pd.setPrecision(precision);
					row.setElementAt(pd, 2); // the total is this
				}
				else
				{
					double tmp = RMAIO.parseDouble(row.elementAt(2));
					pd = new ParamDouble();
					if (jRadio_AcresFlooded.isSelected())
					{
						_os.getTotalCropAcreageFlooded(pd);
					}
					else
					{
						_os.getTotalSysCropDamage(pd);
					}
					if (!RMAConst.isValidValue(pd.getValue()))
					{
						pd.setValue(0.0);
					}
					pd.setPrecision(precision);
					row.setElementAt(pd, i + 2);
					row.setElementAt(new ParamDouble(tmp - pd.getValue(), paramId, _os.getUnitSystem(), precision), i
							+ _runList.size() + 1);
				}
				mergeCropDamage.put("Total", row);
			}
		}
	}
	
	
	
	public void mergePopData_Ir()
	{
		// Population counts with the mergeStructData_Ir scheme. New category rows start filled
		// with empty strings instead of nulls.
		mergePopDamage = new SortedTable();
		Vector row = new Vector();
		int currentRow = 0;
		int total = 0;
		boolean found = false;
		String[] dcLabels = globalData.getAllDamageCategoryNames();
		for (int i = 0; i < _runList.size(); i++)
		{
			IFiaRun run = getFiaRun(_runList.get(i));
			_output = run.getOutput();
			_os = _output.getSystemOutput();
			if (_os != null)
			{
				_irdList = _os.getIROutput();
				for (int j = 0; j < _irdList.size(); j++)
				{
					int subtotal = 0;
					OutputIRData oird = (OutputIRData)_irdList.get(j);
					boolean useTotalDamage = oird.useTotalDamage();
					Vector list;
					if (mergePopDamage.get(oird.getName()) == null)
					{
						list = new Vector();
					}
					else
					{
						list = (Vector)mergePopDamage.get(oird.getName());
					}
					currentRow = 0;
					EventDamage ed = oird.getTotalDamage();
					if (ed != null)
					{
						int numCategories = useTotalDamage ? ed.numDamageCat() : ed.numDamageCat() - 1;
						int start = useTotalDamage ? ed.numDamageCat() - 1 : 0;
						for (int k = start; k < numCategories; k++)
						{ 
							if (currentRow < list.size() && list.elementAt(currentRow) != null)
							{
								found = true;
								// Get required row from vector
								row = (Vector)list.elementAt(currentRow);
							}
							else
							{
								row = new Vector(_runList.size() * 2 + 1);
								for (int n = 0; n < (_runList.size() * 2) + 1; n++)
								{
									row.addElement("");
								}
							}
							if (k == start)
							{
								row.setElementAt(oird.getName(), 0);
							}
							row.setElementAt(dcLabels[k], 1);

							if ((!useTotalDamage && k != dcLabels.length - 1) || useTotalDamage && k == dcLabels.length - 1)
							{
								if (i == 0)
								{
									int impacted = ed.getPopImpacted(k);
									row.setElementAt(RMAIO.toTable(impacted), 2);
								}
								else
								{
									int tmp = RMAIO.parseInt((String)row.elementAt(2));
									int intValue = ed.getPopImpacted(k);
									row.setElementAt(RMAIO.toTable(intValue), i + 2);
									row.setElementAt(RMAIO.toTable(tmp - intValue), i + 1 + _runList.size());
								}
							}
							if (found)
							{
								list.setElementAt(row, currentRow);
								found = false;
							}
							else
							{
								list.addElement(row);
							}
							currentRow++;
						} 
						if (currentRow < list.size() && list.elementAt(currentRow) != null)
						{
							found = true;
							row = (Vector)list.elementAt(currentRow);
						}
						else
						{
							row = new Vector(_runList.size() * 2 + 1);
							row.setSize(_runList.size() * 2 + 1);
						}
						if (i == 0)
						{
							row.setElementAt(SUB_TOTAL, 1);

							int intValue = ed.getTotalPopImpacted();
							row.setElementAt(RMAIO.toTable(intValue), 2);
						}
						else
						{ 
							int tmp = RMAIO.parseInt((String)row.elementAt(2));
							int intValue = ed.getTotalPopImpacted(); 
							row.setElementAt(RMAIO.toTable(intValue), i + 2);
							row.setElementAt(RMAIO.toTable(tmp - intValue), i + _runList.size() + 1);
						}
						if (found)
						{
							list.setElementAt(row, currentRow);
							found = false;
						}
						else
						{
							list.addElement(row);
						}
						mergePopDamage.put(oird.getName(), list);
					}
				} 
				if (mergePopDamage.get("Total") == null)
				{
					row = new Vector(_runList.size() * 2 + 1);
					row.setSize(_runList.size() * 2 + 1);
				}
				else
				{
					row = (Vector)mergePopDamage.get("Total");
				}
				if (i == 0)
				{
					row.setElementAt("Total", 1);
					int intValue = _os.getTotalSysPopDamage();
					row.setElementAt(RMAIO.toTable(intValue), 2);
				}
				else
				{
					int tmp = RMAIO.parseInt((String)row.elementAt(2));
					int intValue = _os.getTotalSysPopDamage();
					row.setElementAt(RMAIO.toTable(intValue), i + 2);
					row.setElementAt(RMAIO.toTable(tmp - intValue), i + _runList.size() + 1);
				}
				mergePopDamage.put("Total", row);
			}
		}
	}
	
	
	
	// FILL TABLE FUNCTIONS
	
	public void fillUrbanTable_Ir()
	{
		// Rebuilds the impact-area urban table: reapplies urbanDamageColLbl, merges if the cache
		// is empty, and writes rows in sorted impact area order with Sub-Total rows shaded,
		// followed by the shaded Total row. Does nothing while loading.
		if (_loading)
		{ return; }
		urbanDamageTable.clearCells();
		urbanDamageTable.setNumRows(0);
		urbanDamageTable.setNumColumns(urbanDamageColLbl.length);
		// init urban table
		urbanDamageTable.setColumnLabels(urbanDamageColLbl);
		for (int i = 0; i < urbanDamageTable.getColumnCount(); i++)
		{
			urbanDamageTable.setColumnWidth(i, 100);
		}
		
		urbanDamageTable.setUnitsHeaderRenderer();
		urbanDamageTable.clearRowBackgrounds();
		if (mergeUrbanDamage == null)
		{ mergeUrbanData_Ir(); }
		String[] labels = mergeUrbanDamage.getSortedKeyList();
		if (labels == null)
		{ return; }
		Vector row, list;
		int rowPointer = 0;
		for (int z = 0; z < labels.length; z++)
		{
			if (labels[z].compareTo("Total") != 0)
			{
				list = (Vector)mergeUrbanDamage.get(labels[z]);
				for (int s = 0; s < list.size(); s++)
				{
					row = (Vector)list.elementAt(s);
					if (row != null)
					{
						urbanDamageTable.setRow(rowPointer, row);
						if (row.elementAt(1) != null && ((String)row.elementAt(1)).indexOf(SUB_TOTAL) == 0)
						{
							urbanDamageTable.setRowBackground(rowPointer, DISABLED_COLOR);
						}
						rowPointer++;
					}
				}
			}
		}
		Vector r = (Vector)mergeUrbanDamage.get("Total");
		
		if (r != null)
		{
			urbanDamageTable.setRow(rowPointer, r);
			urbanDamageTable.setRowBackground(rowPointer, DISABLED_COLOR);
		}
        urbanDamageTable.setHorizontalAlignment(SwingConstants.RIGHT); // Default alignment is right
        urbanDamageTable.setHorizontalAlignment(SwingConstants.LEFT, 0);
        urbanDamageTable.setHorizontalAlignment(SwingConstants.LEFT, 1);
		urbanDamageTable.revalidate();
		urbanDamageTable.setEditable(false);
		updateDisplayScale(urbanDamageTable.getScrollPane());
	}
	
	/**
	 * Same pattern as the urban fill, for structures; here the column count follows the Total
	 * row's width.
	 */
	public void fillStructureTable_Ir() 
	{
		if (_loading)
		{ return; }
		structureTable.clearCells();
		structureTable.clearCells();
		structureTable.setNumRows(0);
		structureTable.clearRowBackgrounds();
		if (mergeStructDamage == null)
		{ mergeStructData_Ir(); }
		String[] labels = mergeStructDamage.getSortedKeyList();
		if (labels == null)
		{ return; }
		Vector row, list;
		int rowPointer = 0;
		for (int z = 0; z < labels.length; z++)
		{
			if (labels[z].compareTo("Total") != 0)
			{
				list = (Vector)mergeStructDamage.get(labels[z]);
				for (int s = 0; s < list.size(); s++)
				{
					row = (Vector)list.elementAt(s);
					structureTable.setRow(rowPointer, row);
					if (row.elementAt(1) != null && ((String)row.elementAt(1)).indexOf(SUB_TOTAL) == 0)
					{
						structureTable.setRowBackground(rowPointer, DISABLED_COLOR);
					}
					rowPointer++;
				}
			}
		}
		Vector r = (Vector)mergeStructDamage.get("Total");
		if (r != null)
		{
			structureTable.setRow(rowPointer, r);
			structureTable.setNumColumns(r.size());
			structureTable.setRowBackground(rowPointer, DISABLED_COLOR);
		}

        structureTable.setHorizontalAlignment(SwingConstants.RIGHT); // Default alignment is right
        structureTable.setHorizontalAlignment(SwingConstants.LEFT, 0);
        structureTable.setHorizontalAlignment(SwingConstants.LEFT, 1);
		structureTable.setEditable(false);
		
		structureTable.revalidate();
	}
	
	/**
	 * Recomputes structure rows for the given boundaries on every call, with no cache. Rows appear
	 * boundary by boundary in sorted order. Within each boundary come the impact areas in sorted
	 * order with their category and Sub-Total rows, then that boundary's subtotal row; after all
	 * boundaries comes the grand Total. Does nothing while loading, or without global data or
	 * boundaries.
	 */
	public void fillStructureTable_Boundary(String boundaryGroupName, String[] boundary)
	{
		if (_loading)
		{ return; }
		if (globalData == null || boundary == null)
		{
			return;
		}
		Vector row, list;
		SortedTable table;
		structureTableB.clearCells();
		structureTableB.setNumRows(0);
		// init structure table
		String[] colLabels = buildStructureTableColumnLabels();
		structureTableB.setNumColumns(colLabels.length);
		structureTableB.setColumnLabels(colLabels);
		for (int i = 0; i < structureTableB.getColumnCount(); i++)
		{
			structureTableB.setColumnWidth(i, 100);
		}
		structureTableB.setMlHeaderRenderer();
		structureTableB.clearRowBackgrounds();
		structureLblB.setText("\nNumber of Structures\nImpacted For\n" + AppDaddy.getWorkspace().getTitleName());
		mergeStrucDamageByBoundary(boundaryGroupName, boundary);
		String[] labels = strucDamageBoundary.getSortedKeyList();
		if (labels == null)
		{ return; }
		int rowPointer = 0;
		String[] tlabels;
		for (int z = 0; z < labels.length; z++)
		{ // get row in boundary
			if (labels[z].compareTo("Total") != 0)
			{
				table = (SortedTable)strucDamageBoundary.get(labels[z]);
				tlabels = table.getSortedKeyList();
				if (tlabels == null)
				{
					continue;
				}
				for (int i = 0; i < tlabels.length; i++)
				{
					if (tlabels[i].compareTo(BNDRY_SUB_TOTAL_KEY) == 0)
					{
						continue;
					}
					list = (Vector)table.get(tlabels[i]);
					if (list == null)
					{
						continue;
					}
					for (int s = 0; s < list.size(); s++)
					{
						row = (Vector)list.elementAt(s);
						if (row == null)
						{
							continue;
						}
						structureTableB.setRow(rowPointer, row);
						if (((String)row.elementAt(2)).indexOf(SUB_TOTAL) == 0)
						{
							structureTableB.setRowBackground(rowPointer, DISABLED_COLOR);
						}
						rowPointer++;
					}
				}
				// The boundary subtotal row is written after its impact areas, even though its key
				// sorts among them.
				structureTableB.setRow(rowPointer, (Vector)table.get(BNDRY_SUB_TOTAL_KEY));
				structureTableB.setRowBackground(rowPointer, DISABLED_COLOR);
				rowPointer++;
			}
		} 
		Vector r = (Vector)strucDamageBoundary.get("Total");
		if (r != null)
		{
			structureTableB.setRow(rowPointer, r);
			structureTableB.setRowBackground(rowPointer, DISABLED_COLOR);
		}

        structureTableB.setHorizontalAlignment(SwingConstants.RIGHT); // Default alignment is right
        structureTableB.setHorizontalAlignment(SwingConstants.LEFT, 0);
        structureTableB.setHorizontalAlignment(SwingConstants.LEFT, 1);
        structureTableB.setHorizontalAlignment(SwingConstants.LEFT, 2);

		structureTableB.setEditable(false);
		structureTableB.revalidate();
	}
	
	
	/**
	 * Population counterpart of fillStructureTable_Boundary; alignment is set before the rows are
	 * written.
	 */
	public void fillPopulationTable_Boundary(String boundaryGroupName, String[] boundary)
	{
		if (_loading)
		{ return; }
		if (globalData == null || boundary == null)
		{
			return;
		}
		SortedTable table;
		populationTableB.deleteCells();
		populationTableB.clearCells();
		populationTableB.setNumRows(0);
		// init population table
		String[] colLabels = buildPopulationTableColumnLabels();
		populationTableB.setNumColumns(colLabels.length);
		populationTableB.setColumnLabels(colLabels);
		for (int i = 0; i < populationTableB.getColumnCount(); i++)
		{
			populationTableB.setColumnWidth(i, 100);
		}
		populationTableB.setMlHeaderRenderer();
		populationTableB.setCellRenderer();
		populationTableB.clearRowBackgrounds();

        populationTableB.setHorizontalAlignment(SwingConstants.RIGHT); // Default alignment is right
        populationTableB.setHorizontalAlignment(SwingConstants.LEFT, 0);
        populationTableB.setHorizontalAlignment(SwingConstants.LEFT, 1);
        populationTableB.setHorizontalAlignment(SwingConstants.LEFT, 2);

		populationLblB.setText("\nPopulation Impacted For\n" + AppDaddy.getWorkspace().getTitleName());
		mergePopDamageByBoundary(boundaryGroupName, boundary);
		String[] labels = popDamageBoundary.getSortedKeyList();
		if (labels == null)
		{ return; }
		int rowPointer = 0;
		String[] tlabels;
		for (int z = 0; z < labels.length; z++)
		{ // get row in boundary
			if (labels[z].compareTo("Total") != 0)
			{
				Vector row;
				table = (SortedTable)popDamageBoundary.get(labels[z]);
				tlabels = table.getSortedKeyList();
				if (tlabels == null)
				{
					continue;
				}
				for (int i = 0; i < tlabels.length; i++)
				{
					if (tlabels[i].compareTo(BNDRY_SUB_TOTAL_KEY) == 0)
					{
						continue;
					}
					Vector list = (Vector)table.get(tlabels[i]);
					if (list == null)
					{
						continue;
					}
					for (int s = 0; s < list.size(); s++)
					{
						row = (Vector)list.elementAt(s);
						populationTableB.setRow(rowPointer, row);
						if (((String)row.elementAt(2)).indexOf(SUB_TOTAL) == 0)
						{
							populationTableB.setRowBackground(rowPointer, DISABLED_COLOR);
						}
						rowPointer++;
					}
				}
				populationTableB.setRow(rowPointer, (Vector)table.get(BNDRY_SUB_TOTAL_KEY));
				populationTableB.setRowBackground(rowPointer++, DISABLED_COLOR);
			}
		} 
		Vector r = (Vector)popDamageBoundary.get("Total");
		if (r != null)
		{
			populationTableB.setRow(rowPointer, r);
		}
		
		populationTableB.setEditable(false);
		// Shading after the loop colours the row at rowPointer, which is where the Total row goes.
		populationTableB.setRowBackground(rowPointer, DISABLED_COLOR);
		populationTableB.revalidate();
		populationTableB.repaint();
	}
	
	/**
	 * Crop counterpart of the boundary fills. The column count comes from urbanBndryColLbl, whose
	 * length of two per run plus two matches the boundary crop labels.
	 */
	public void fillAgTable_Boundary(String boundaryGroupName, String[] boundary)
	{
		if (_loading)
		{ return; }
		if (globalData == null || boundary == null)
		{
			return;
		}
		Vector row, list;
		SortedTable table;
		agDamageTableB.clearCells();
		agDamageTableB.setNumRows(0);
		agDamageTableB.setNumColumns(urbanBndryColLbl.length);
		// init ag table
		agDamageTableB.setColumnLabels(buildCropTableColumnLabels());
		for (int i = 0; i < agDamageTableB.getColumnCount(); i++)
		{
			agDamageTableB.setColumnWidth(i, 100);
		}
		agDamageTableB.setUnitsHeaderRenderer();
		
		agDamageTableB.clearRowBackgrounds();
		mergeCropDamageByBoundary(boundaryGroupName, boundary);
		String[] labels = cropDamageBoundary.getSortedKeyList();
		if (labels == null)
		{ return; }
		int rowPointer = 0;
		String[] tlabels;
		for (int z = 0; z < labels.length; z++)
		{
			if (labels[z].compareTo("Total") != 0)
			{
				table = (SortedTable)cropDamageBoundary.get(labels[z]);
				tlabels = table.getSortedKeyList();
				if (tlabels == null)
				{ continue; }
				for (int i = 0; i < tlabels.length; i++)
				{
					if (tlabels[i].compareTo(BNDRY_SUB_TOTAL_KEY) == 0)
					{ continue; }
					list = (Vector)table.get(tlabels[i]);
					if (list == null)
					{ continue; }
					for (int s = 0; s < list.size(); s++)
					{
						row = (Vector)list.elementAt(s);
						agDamageTableB.setRow(rowPointer, row);
						if (((String)row.elementAt(2)).indexOf(SUB_TOTAL) == 0)
						{
							agDamageTableB.setRowBackground(rowPointer, DISABLED_COLOR);
						}
						rowPointer++;
					}
				}
				
				agDamageTableB.setRow(rowPointer, (Vector)table.get(BNDRY_SUB_TOTAL_KEY));
				agDamageTableB.setRowBackground(rowPointer, DISABLED_COLOR);
				rowPointer++;
			}
		} 
		Vector r = (Vector)cropDamageBoundary.get("Total");
		if (r != null)
		{
			agDamageTableB.setRow(rowPointer, r);
			agDamageTableB.setRowBackground(rowPointer, DISABLED_COLOR);
		}

        agDamageTableB.setHorizontalAlignment(SwingConstants.RIGHT); // Default alignment is right
        agDamageTableB.setHorizontalAlignment(SwingConstants.LEFT, 0);
        agDamageTableB.setHorizontalAlignment(SwingConstants.LEFT, 1);
        agDamageTableB.setHorizontalAlignment(SwingConstants.LEFT, 2);

		agDamageTableB.setEditable(false);
		agDamageTableB.revalidate();
		updateDisplayScale(agDamageTableB.getScrollPane());
	}
	
	
	/**
	 * Urban counterpart of the boundary fills, using urbanBndryColLbl as its labels.
	 */
	public void fillUrbanTable_Boundary(String boundaryGroupName, String[] boundary)
	{
		if (_loading)
		{ return; }
		if (globalData == null || boundary == null)
		{
			return;
		}
		Vector row, list;
		SortedTable table;
		urbanDamageTableB.clearCells();
		urbanDamageTableB.setNumRows(0);
		urbanDamageTableB.setNumColumns(urbanBndryColLbl.length);
		urbanDamageTableB.setColumnLabels(urbanBndryColLbl);
		for (int i = 0; i < urbanDamageTableB.getColumnCount(); i++)
		{
			urbanDamageTableB.setColumnWidth(i, 100);
		}
		urbanDamageTableB.setUnitsHeaderRenderer();
		
		urbanDamageTableB.clearRowBackgrounds();
		mergeUrbanDamageByBoundary(boundaryGroupName, boundary);
		String[] labels = urbanDamageBoundary.getSortedKeyList();
		if (labels == null)
		{ return; }
		int rowPointer = 0;
		String[] tlabels;
		for (int z = 0; z < labels.length; z++)
		{ 
			if (labels[z].compareTo("Total") != 0)
			{
				table = (SortedTable)urbanDamageBoundary.get(labels[z]);
				tlabels = table.getSortedKeyList();
				if (tlabels == null)
				{
					continue;
				}
				for (int i = 0; i < tlabels.length; i++)
				{
					if (tlabels[i].compareTo(BNDRY_SUB_TOTAL_KEY) == 0)
					{
						continue;
					}
					list = (Vector)table.get(tlabels[i]);
					if (list == null)
					{
						continue;
					}
					for (int s = 0; s < list.size(); s++)
					{
						row = (Vector)list.elementAt(s);
						urbanDamageTableB.setRow(rowPointer, row);
						if (((String)row.elementAt(2)).indexOf(SUB_TOTAL) == 0)
						{
							urbanDamageTableB.setRowBackground(rowPointer, DISABLED_COLOR);
						}
						rowPointer++;
					}
				}
				urbanDamageTableB.setRow(rowPointer, (Vector)table.get(BNDRY_SUB_TOTAL_KEY)); 
				urbanDamageTableB.setRowBackground(rowPointer, DISABLED_COLOR);
				rowPointer++;
			}
		} 
		Vector r = (Vector)urbanDamageBoundary.get("Total");
		if (r != null)
		{
			urbanDamageTableB.setRow(rowPointer, r);
			urbanDamageTableB.setRowBackground(rowPointer, DISABLED_COLOR);
		}

        urbanDamageTableB.setHorizontalAlignment(SwingConstants.RIGHT); // Default alignment is right
        urbanDamageTableB.setHorizontalAlignment(SwingConstants.LEFT, 0);
        urbanDamageTableB.setHorizontalAlignment(SwingConstants.LEFT, 1);
        urbanDamageTableB.setHorizontalAlignment(SwingConstants.LEFT, 2);

		urbanDamageTableB.revalidate();
		urbanDamageTableB.repaint();
		urbanDamageTableB.setEditable(false);
		updateDisplayScale(urbanDamageTableB.getScrollPane());
	}
	
	public String center(int bufSize, Object inputStr)
	{
		StringBuffer strBuf = new StringBuffer();
		if (inputStr == null)
		{
			return strBuf.toString();
		}
		int strLength = inputStr.toString().length();
		strBuf.insert(0, inputStr.toString());
		for (int i = 0; i < (bufSize - strLength) / 2; i++)
		{
			strBuf.insert(0, " ");
			strBuf.append(" ");
		}
		strBuf.setLength(bufSize);
		return strBuf.toString();
	}
	
	/**
	 * Unwraps a RunInfo to its run field and otherwise casts the object itself; a null input
	 * returns null.
	 */
	IFiaRun getFiaRun(Object obj)
	{
		IFiaRun run = null;
		if (obj instanceof RunInfo)
		{
			run = (IFiaRun)((RunInfo)obj).run;
		}
		else
		{
			run = (IFiaRun)obj;
		}
		return run;
	}
}
