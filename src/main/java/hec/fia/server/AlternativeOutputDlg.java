/*
 * Shows one flood-impact run's results in a window with four tabs: urban damage, structures
 * flooded, agricultural damage and a summary. Each tab is a CardLayout holding an impact-area card
 * and a boundary card. Setters supply the run, global data, impact area set, damage categories and
 * crop names, and init() then fills the impact-area tables from the run's OutputSystem. Choosing a
 * View By entry refills either the impact-area tables or, for a boundary group, tables that group
 * impact areas by boundary with subtotal rows, and flips every card. Print and Save act on the
 * table of the selected tab and view, and two save methods write fixed-width text reports selected
 * by four boolean flags.
 */
package hec.fia.server;

import hec.appInterface.AppDaddy;
import hec.data.ParamDouble;
import hec.data.Parameter;
import hec.fia.model.EventDamage;
import hec.fia.model.FiaRunDataRecord;
import hec.fia.model.IFiaRun;
import hec.fia.model.IGlobalData;
import hec.fia.model.IImpactAreaSet;
import hec.fia.model.ImpactArea;
import hec.fia.model.OutputIRData;
import hec.fia.model.OutputRun;
import hec.fia.model.OutputSystem;
import hec.fia.model.fiaDamageCategoryData;
import hec.fia.model.fiaPriceIndex;
import hec.model.RunInfo;
import hec.util.SortedTable;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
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
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import rma.swing.MlLabel;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJFrame;
import rma.swing.RmaJTabbedPane;
import rma.swing.RmaJTable;
import rma.swing.RmaJTextField;
import rma.swing.print.PageText;
import rma.swing.table.ColumnGroup;
import rma.swing.table.GroupableTableHeader;
import rma.util.NumberFormat;
import rma.util.RMAConst;
import rma.util.RMAIO;
import rma.util.RMASort;

/**
 * The window is its own ActionListener for the three buttons and its own ItemListener for the View
 * By combo box. Routing in actionPerformed and itemStateChanged compares the event source with the
 * component fields, so a new control needs its own branch there.
 */
public class AlternativeOutputDlg extends RmaJFrame implements ActionListener, ItemListener
{

  // Color used to highlight summaries in the output tables.
  private static final Color HIGHTLIGHT_COLOR = (Color)UIManager.get("TextField.inactiveBackground");

  private Frame _parent;

  // store pointers to important objects.
  private OutputRun _output;
  private OutputSystem _os;
  /**
   * Together with _output and _os, this is assigned only by fillSummaryTable_Boundary; the other
   * fill methods keep their data in locals.
   */
  private Vector _irdList = new Vector();

  // add variables to store price indexes
  private double urbanPriceIndex;
  private double agPriceIndex;
  private String urbanDate = null;
  private String agDate = null;
  /**
   * When null, initAgPanel and fillAgTable_Boundary disable tab index 2 and return before reading
   * any output. When set, its length fixes the agricultural column count: two columns per crop
   * plus the fixed ones.
   */
  private String[] cropNamesList = null;
  /**
   * agOutput, urbanOutput and structureOutput each receive _run.getOutput() again on every fill.
   * fillStructureTable_Boundary reads its OutputSystem from urbanOutput, so the urban fill has to
   * run before it; handleViewChoice_StateChange keeps that order.
   */
  private OutputRun agOutput = null;
  private OutputRun urbanOutput = null;
  private OutputRun structureOutput = null;
  /**
   * Supplies the damage category count and names, boundary group names, boundary names and crop
   * names. initStructurePanel and initUrbanPanel dereference it without a null check, so
   * setGlobalData must come before init.
   */
  private IGlobalData globalData = null;
  /**
   * Set by setRun and read by nearly every method, for the output, the data record and the unit
   * system for ParamDouble cells. Both init() and the save methods dereference it directly.
   */
  private IFiaRun _run = null;
  /**
   * A copy made by setDamageCategoryList. Element ii gives the header of damage category column
   * ii. The label code runs only when this is non-null and needs at least getNumDamageCategories()
   * elements.
   */
  private Vector dmgCatList = null;
  private Vector _runList = new Vector();
  /**
   * Needed by every boundary fill method for sortByBoundary. Picking a boundary group before
   * setSystem is called fails with a NullPointerException.
   */
  private IImpactAreaSet system = null;
  /**
   * The global monetary unit value cut to an int by setGlobalData. It is printed only in the
   * report line "Damage Measured in $...".
   */
  private int moneyValue = 1000;
  private String monetaryUnits = new String();
  private String systemUnits = new String();
  private String cropUnits = new String();
  /**
   * Remembers the labels array that initUrbanPanel last applied to urbanTable, without the hidden
   * extra column.
   */
  private String[] urbanLabels;
  /**
   * Built by setRun from the run name and date labels. The init methods attach it as extra print
   * information to the impact-area tables when it is non-null, so setRun has to precede init for
   * printouts to carry it.
   */
  private PageText _runPageText = null;

  /**
   * These four package-visible flags decide which sections saveDataByRegion and saveDataByBoundary
   * write. All default to false, in which case only the header lines are written.
   */
  boolean saveUrban;
  boolean saveStructures;
  boolean saveAg;
  boolean saveSummary;

  /**
   * Shared Insets instances, reused by many GridBagConstraints in the constructor.
   */
  Insets _insets5555 = new Insets(5, 5, 5, 5); //top, left, bot, right
  Insets _insets0555 = new Insets(0, 5, 5, 5); //top, left, bot, right
  
  /**
   * Builds the component tree in four sections. Content pane row 0 holds the View By row, row 1
   * the tabbed pane, row 2 the run information labels and row 3 the buttons. Each of the four tabs
   * holds one CardLayout panel whose two cards are named "ImpactArea" and "Boundary"; the view
   * handler switches between them by those names. The constructor ends by wiring popup menus and
   * listeners. No data is loaded here.
   */
  public AlternativeOutputDlg(Frame parent, boolean modal)
  {
    _parent = parent;

    GridBagLayout gridBagLayout;
    GridBagConstraints constraints;

    gridBagLayout = new GridBagLayout();
    getContentPane().setLayout(gridBagLayout);
    // With false, the overridden setVisible skips its location step and only forwards to the
    // superclass.
    setVisible(false);
    // The starting client size. addNotify later enlarges it by the frame insets.
    setSize(638, 576);
    panel1 = new JPanel();

    gridBagLayout = new GridBagLayout();
    panel1.setLayout(gridBagLayout);

    // place panel1 in content pane
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 1.0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(10, 5, 0, 5);
    ((GridBagLayout) (getContentPane().getLayout())).setConstraints(panel1, constraints);

    // add panel1 to contenct pane
    getContentPane().add(panel1);

    //***************************************************
    //                     SECTION 1
    //
    // run output label and text field (not placed in panel1)
    // and the view selector
    //***************************************************
    runOutLbl = new JLabel("Run Output:");
    runOutLbl.setDisplayedMnemonic('R');
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.insets = new Insets(0, 5, 0, 5);

    // Read-only field. init() fills it with the output name, and setAlternativeName can replace
    // that text.
    runTxt = new RmaJTextField();
    runOutLbl.setLabelFor(runTxt);
    runTxt.setEditable(false);
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 0;
    constraints.weightx = 1.0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    // The 200-pixel right inset keeps a gap between this field and the View By controls that
    // follow in the row.
    constraints.insets = new Insets(0, 0, 0, 200);

    label1 = new JLabel("View By: ");
    label1.setDisplayedMnemonic('V');
    constraints = new GridBagConstraints();
    constraints.gridx = 2;
    constraints.gridy = 0;
    constraints.weightx = 1.0;
    constraints.anchor = GridBagConstraints.NORTHEAST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.insets = new Insets(0, 0, 0, 5);
    ((GridBagLayout) panel1.getLayout()).setConstraints(label1, constraints);
    panel1.add(label1);

    // add a combobox here
    viewChoice = new RmaJComboBox();
    label1.setLabelFor(viewChoice);
    constraints = new GridBagConstraints();
    constraints.gridx = 3;
    constraints.gridy = 0;
    constraints.weightx = 0.0;
    constraints.anchor = GridBagConstraints.NORTHEAST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(0, 0, 0, 5);
    ((GridBagLayout) panel1.getLayout()).setConstraints(viewChoice, constraints);
    panel1.add(viewChoice);


    //***************************************************
    //                     SECTION 2
    //
    // add tabbbed panel to content pane
    //***************************************************
    tabPanel1 = new RmaJTabbedPane();

    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.insets = new Insets(0, 5, 0, 5);
    ((GridBagLayout) getContentPane().getLayout()).setConstraints(tabPanel1, constraints);
    getContentPane().add(tabPanel1);

    //**************************************************
    //*****               URBAN PANEL                  *
    //**************************************************
    urbanPanelCP = new JPanel();
    urbanPanelCP.setLayout(new CardLayout());
    tabPanel1.add("Urban", urbanPanelCP);

    urbanPanel = new JPanel();
    gridBagLayout = new GridBagLayout();
    urbanPanel.setLayout(gridBagLayout);
    // The label goes in grid row 0 and the table in grid row 2, leaving row 1 empty; every card in
    // this file uses the same rows.
    urbanPanel.setVisible(true);

    urbanPanelB = new JPanel();
    gridBagLayout = new GridBagLayout();
    urbanPanelB.setLayout(gridBagLayout);

    // card layout switches between the impact area and boundary views on the same tab
    urbanPanelCP.add("ImpactArea", urbanPanel);
    urbanPanelCP.add("Boundary", urbanPanelB);

    // impact area 
    // place urban label in urban tab
    urbanLbl = new MlLabel();
    // Placeholder text only; initUrbanPanel replaces it with the report title.
    urbanLbl.setText("Urban Damage Summary\n For");
    urbanLbl.setBackground(null);
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.NORTH;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = _insets0555;
    // ipady adds vertical padding so the multi-line title label is not squeezed.
    constraints.ipady = 10;
    ((GridBagLayout) urbanPanel.getLayout()).setConstraints(urbanLbl, constraints);
    urbanPanel.add(urbanLbl);


    // place table in urban tab
    urbanTable = new RmaJTable();
    urbanTable.setEditable(false);

    // add units to column headings
    urbanTable.setUnitsHeaderRenderer();

    // With auto resize off, columns keep their own widths and the scroll pane scrolls sideways
    // when there are many damage category columns.
    urbanTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.insets = _insets5555;
    ((GridBagLayout) urbanPanel.getLayout()).setConstraints(urbanTable.getScrollPane(), constraints);
    urbanPanel.add(urbanTable.getScrollPane());


    // boundary
    // place table in ubran boundary panel
    urbanTableB = new RmaJTable(this, new Vector(), new Vector());
    urbanTableB.setEditable(false);

    // add units to column headings
    urbanTableB.setUnitsHeaderRenderer();
    urbanTableB.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.insets = _insets5555;
    ((GridBagLayout) urbanPanelB.getLayout()).setConstraints(urbanTableB.getScrollPane(), constraints);
    urbanPanelB.add(urbanTableB.getScrollPane());

    // add label for urban boundary panel
    urbanLblB = new MlLabel();
    urbanLblB.setText("Urban Damage Summary\n For");
    urbanLblB.setBackground(null);
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.NORTH;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = _insets0555;
    constraints.ipady = 10;
    ((GridBagLayout) urbanPanel.getLayout()).setConstraints(urbanLblB, constraints);
    urbanPanelB.add(urbanLblB);

    ((CardLayout) urbanPanelCP.getLayout()).show(urbanPanelCP, "ImpactArea");

    //**************************************************
    //*****               STRUCTURE PANEL                  *
    //**************************************************
    structurePanelCP = new JPanel();
    structurePanelCP.setLayout(new CardLayout());
    // This panel and its two cards start hidden; the tabbed pane controls whether a tab's
    // component is visible as tabs are selected.
    structurePanelCP.setVisible(false);

    // initialize two panels under the card layout
    structurePanelB = new JPanel();
    gridBagLayout = new GridBagLayout();
    structurePanelB.setLayout(gridBagLayout);
    structurePanelB.setVisible(false);

    structurePanel = new JPanel();
    gridBagLayout = new GridBagLayout();
    structurePanel.setLayout(gridBagLayout);
    structurePanel.setVisible(false);


    tabPanel1.add("Structures", structurePanelCP);
    // Place components in the structure summary panel
    structureLbl = new MlLabel();
    structureLbl.setBackground(null);
    // Placeholder text; initStructurePanel and fillStructureTable_Boundary replace it.
    structureLbl.setText("Number Of Structure\nImpacted For\nRun");
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 1.0;
    constraints.anchor = GridBagConstraints.NORTH;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = _insets0555;
    constraints.ipady = 10;
    ((GridBagLayout) structurePanel.getLayout()).setConstraints(structureLbl, constraints);
    structurePanel.add(structureLbl);

    // One row per impact area plus a totals row, with integer structure counts formatted as text.
    structureTable = new RmaJTable();
    structureTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    structureTable.setEditable(false);

    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.anchor = GridBagConstraints.SOUTHWEST;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.insets = _insets5555;
    ((GridBagLayout) structurePanel.getLayout()).setConstraints(structureTable.getScrollPane(), constraints);

    structurePanel.add(structureTable.getScrollPane());




    // Place Components in the structureTableB Panel
    structureLblB = new MlLabel();
    structureLblB.setBackground(null);
    structureLblB.setText("Number Of Structure\nImpacted For\nRun");
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 1.0;
    constraints.anchor = GridBagConstraints.NORTH;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = _insets0555;
    constraints.ipady = 10;
    ((GridBagLayout) structurePanelB.getLayout()).setConstraints(structureLblB, constraints);
    structurePanelB.add(structureLblB);

    structureTableB = new RmaJTable();
    structureTableB.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    structureTableB.setEditable(false);

    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.anchor = GridBagConstraints.SOUTHWEST;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.insets = _insets5555;
    ((GridBagLayout) structurePanelB.getLayout()).setConstraints(structureTableB.getScrollPane(), constraints);

    structurePanelB.add(structureTableB.getScrollPane());


    // Card names must match the strings passed to CardLayout.show in handleViewChoice_StateChange.
    structurePanelCP.add("ImpactArea", structurePanel);
    structurePanelCP.add("Boundary", structurePanelB);

    ((CardLayout) structurePanelCP.getLayout()).show(structurePanelCP, "ImpactArea");
    //**************************************************
    //*****               AG PANEL                  *
    //**************************************************
    // add third panel for agricultural output
    agPanelCP = new JPanel();
    agPanelCP.setLayout(new CardLayout());
    agPanelCP.setVisible(false);

    // initialize two panels under the card layout
    agPanel = new JPanel();
    gridBagLayout = new GridBagLayout();
    agPanel.setLayout(gridBagLayout);
    agPanel.setVisible(false);

    agPanelB = new JPanel();
    gridBagLayout = new GridBagLayout();
    agPanelB.setLayout(gridBagLayout);
    agPanelB.setVisible(false);


    tabPanel1.add("Agricultural", agPanelCP);
    // place componentes in the agPanel
    agLbl = new MlLabel();
    agLbl.setBackground(null);
    // Placeholder text; initAgPanel sets the real title before the tab shows data.
    agLbl.setText("this is a \n teset");
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 1.0;
    constraints.anchor = GridBagConstraints.NORTH;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = _insets5555;
    constraints.ipady = 10;
    ((GridBagLayout) agPanel.getLayout()).setConstraints(agLbl, constraints);
    agPanel.add(agLbl);

    // The header is made a GroupableTableHeader so initAgPanel can cast getTableHeader() to that
    // type and place each crop name over its damage and acreage column pair. Replacing this table
    // with a plain RmaJTable would make that cast throw ClassCastException.
    agTable = new RmaJTable()
    {
      /**
       * Creates default table header for this table.
       * @return a header rendering component
       */
      protected JTableHeader createDefaultTableHeader()
      {
        return new GroupableTableHeader(getColumnModel());
      }
    };
    agTable.setUnitsHeaderRenderer();
    agTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);


    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.anchor = GridBagConstraints.SOUTHWEST;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.insets = new Insets(10, 5, 5, 5); //top, left, bot, right



    // place table in ag panel
    ((GridBagLayout) agPanel.getLayout()).setConstraints(agTable.getScrollPane(), constraints);

    agPanel.add(agTable.getScrollPane());


    // place components in the agPanelB
    agLblB = new MlLabel();
    agLblB.setBackground(null);
    agLblB.setText("this is a \n teset");
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 1.0;
    constraints.anchor = GridBagConstraints.NORTH;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = _insets5555;
    constraints.ipady = 10;
    ((GridBagLayout) agPanelB.getLayout()).setConstraints(agLblB, constraints);
    agPanelB.add(agLblB);


    // The same grouped header for the boundary version, which fillAgTable_Boundary casts in the
    // same way.
    agTableB = new RmaJTable()
    {
      /**
       * Creates default table header for this table.
       * @return a header rendering component
       */
      protected JTableHeader createDefaultTableHeader()
      {
        return new GroupableTableHeader(getColumnModel());
      }
    };
    agTableB.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    agTableB.setCellRenderer();

    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.anchor = GridBagConstraints.SOUTHWEST;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.insets = new Insets(10, 5, 5, 5); //top, left, bot, right
    ((GridBagLayout) agPanelB.getLayout()).setConstraints(agTableB.getScrollPane(), constraints);
    agPanelB.add(agTableB.getScrollPane());

    // place panels in the card layout and display it.
    agPanelCP.add("ImpactArea", agPanel);
    agPanelCP.add("Boundary", agPanelB);

    ((CardLayout) agPanelCP.getLayout()).show(agPanelCP, "ImpactArea");



    //**************************************************
    //*****               SUMMARY PANEL                  *
    //**************************************************

    summaryPanelCP = new JPanel();
    summaryPanelCP.setLayout(new CardLayout());


    summaryPanelB = new JPanel();
    gridBagLayout = new GridBagLayout();
    summaryPanelB.setLayout(gridBagLayout);

    summaryPanel = new JPanel();
    gridBagLayout = new GridBagLayout();
    summaryPanel.setLayout(gridBagLayout);



    // add fourth panel for summary output
    tabPanel1.add("Summary", summaryPanelCP);


    // place summary text in summary panel
    summaryLbl = new MlLabel();
    // Empty until initSummaryPanel sets the report title.
    summaryLbl.setText("");
    summaryLbl.setBackground(null);
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 1.0;
    constraints.anchor = GridBagConstraints.NORTH;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = _insets5555;
    constraints.ipady = 10;
    ((GridBagLayout) summaryPanel.getLayout()).setConstraints(summaryLbl, constraints);
    summaryPanel.add(summaryLbl);

    // place summary table in summary panel
    summaryTable = new RmaJTable();
    summaryTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.anchor = GridBagConstraints.SOUTHWEST;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.insets = _insets5555;
    ((GridBagLayout) summaryPanel.getLayout()).setConstraints(summaryTable.getScrollPane(), constraints);
    summaryPanel.add(summaryTable.getScrollPane());
    summaryTable.setEditable(false);

    // place components in the boundaryGroup panel

    // place summary text in summary panel
    summaryLblB = new MlLabel();
    summaryLblB.setText("");
    summaryLblB.setBackground(null);
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 1.0;
    constraints.anchor = GridBagConstraints.NORTH;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = _insets5555;
    constraints.ipady = 10;
    ((GridBagLayout) summaryPanelB.getLayout()).setConstraints(summaryLblB, constraints);
    summaryPanelB.add(summaryLblB);

    // Its columns are defined in fillSummaryTable_Boundary, which adds a boundary name column in
    // front of the nine impact-area summary columns.
    summaryTableB = new RmaJTable();
    summaryTableB.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);


    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.anchor = GridBagConstraints.SOUTHWEST;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.insets = _insets5555;
    ((GridBagLayout) summaryPanelB.getLayout()).setConstraints(summaryTableB.getScrollPane(), constraints);
    summaryPanelB.add(summaryTableB.getScrollPane());
    summaryTableB.setEditable(false);


    summaryPanelCP.add("ImpactArea", summaryPanel);
    summaryPanelCP.add("Boundary", summaryPanelB);

    ((CardLayout) summaryPanelCP.getLayout()).show(summaryPanelCP, "ImpactArea");

    //***************************************************
    //                     SECTION 3
    //
    // create a panel for buttons at the bottom of screen
    // add three buttons
    //***************************************************
    buttonPanel = new JPanel();
    gridBagLayout = new GridBagLayout();
    buttonPanel.setLayout(gridBagLayout);

    // add button panel
    constraints = new GridBagConstraints();
    // Grid row 3 puts the buttons below the run information panel in row 2, although the button
    // panel is built first.
    constraints.gridx = 0;
    constraints.gridy = 3;
    constraints.weightx = 1.0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(0, 0, 0, 0);
    ((GridBagLayout) getContentPane().getLayout()).setConstraints(buttonPanel, constraints);
    getContentPane().add(buttonPanel);

    cmdPrint = new JButton();
    cmdPrint.setText("Print ...");
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    // Only Print has horizontal weight, and it is anchored east, so the spare width goes to its
    // left and all three buttons sit at the right edge.
    constraints.weightx = 1.0;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.insets = new Insets(5, 0, 5, 5);
    constraints.ipadx = 20;
    ((GridBagLayout) buttonPanel.getLayout()).setConstraints(cmdPrint, constraints);
    buttonPanel.add(cmdPrint);

    cmdSave = new JButton();
    cmdSave.setText("Save To File");
    cmdSave.setMnemonic('S');
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 0;
    constraints.weightx = 0.0;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.insets = new Insets(5, 0, 5, 5);
    ((GridBagLayout) buttonPanel.getLayout()).setConstraints(cmdSave, constraints);
    buttonPanel.add(cmdSave);

    cmdCancel = new JButton();
    // Labelled Close, but routed through buttonCancel_Action, which only hides the window.
    cmdCancel.setText("Close");
    constraints = new GridBagConstraints();
    constraints.gridx = 2;
    constraints.gridy = 0;
    constraints.weightx = 0.0;
    constraints.ipadx = 25;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.insets = new Insets(5, 0, 5, 5);
    ((GridBagLayout) buttonPanel.getLayout()).setConstraints(cmdCancel, constraints);
    buttonPanel.add(cmdCancel);

    //***************************************************
    //                     SECTION 4
    //
    // label panel that display simulation information
    //***************************************************
    labelPanel = new JPanel();

    gridBagLayout = new GridBagLayout();
    labelPanel.setLayout(gridBagLayout);
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.weightx = 1.0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = _insets5555;
    ((GridBagLayout) getContentPane().getLayout()).setConstraints(labelPanel, constraints);
    getContentPane().add(labelPanel);

    runNameLbl = new JLabel("Alternative Name:");
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 1.0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.insets = new Insets(0, 0, 0, 0);
    ((GridBagLayout) labelPanel.getLayout()).setConstraints(runNameLbl, constraints);
    labelPanel.add(runNameLbl);

    runStartLbl = new JLabel("Start Date & Time:");
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.weightx = 1.0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.insets = new Insets(0, 0, 0, 0);
    ((GridBagLayout) labelPanel.getLayout()).setConstraints(runStartLbl, constraints);
    labelPanel.add(runStartLbl);

    runEndLbl = new JLabel("End Date & Time:");
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 3;
    constraints.weightx = 1.0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.insets = new Insets(0, 0, 0, 0);
    ((GridBagLayout) labelPanel.getLayout()).setConstraints(runEndLbl, constraints);
    labelPanel.add(runEndLbl);

    // Placed at grid row 1, between name and start. Its weighty is the only one in this panel, so
    // extra height collects around it.
    runLookBackLbl = new JLabel("Lookback Date & Time:");
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.insets = new Insets(0, 0, 0, 0);
    ((GridBagLayout) labelPanel.getLayout()).setConstraints(runLookBackLbl, constraints);
    labelPanel.add(runLookBackLbl);

    setTitle("FIA - Alternative Output ");
    // Each of the eight tables gets its own Print, Print Preview and Export popup, handled by the
    // table itself.
    addPopupMenu(urbanTable);
    addPopupMenu(urbanTableB);
    addPopupMenu(structureTable);
    addPopupMenu(structureTableB);
    addPopupMenu(summaryTable);
    addPopupMenu(summaryTableB);
    addPopupMenu(agTable);
    addPopupMenu(agTableB);
    SymWindow aSymWindow = new SymWindow();
    this.addWindowListener(aSymWindow);
    cmdCancel.addActionListener(this);
    cmdPrint.addActionListener(this);
    cmdSave.addActionListener(this);

    // Combo box selections reach itemStateChanged, which refills and switches views.
    viewChoice.addItemListener(this);

    // add key listeners to capture escape and enter
    registerEnterKey(true);
    registerEscapeKey(true);

  }

  /**
   * Builds a three-item popup whose items send the action commands "print", "printPreview" and
   * "export" straight to the given table as ActionListener, so the dialog plays no part in
   * handling them. A new entry needs a command the table understands.
   */
  private void addPopupMenu(RmaJTable table)
  {
    JPopupMenu popupMenu = new JPopupMenu();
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
   * The size is read before super.addNotify because the native peer and its insets exist only
   * afterwards. The frame then grows by the insets so the requested size stays usable, and each
   * direct child is shifted by the left and top insets. For example, 638x576 with insets of 8 left
   * and right, 31 top and 8 bottom becomes 654x615. fComponentsAdjusted makes this happen only the
   * first time, so a second addNotify does not grow the frame again.
   */
  public void addNotify()
  {
      // Record the size of the window prior to calling parents addNotify.
      Dimension d = getSize();

      super.addNotify();

      if (fComponentsAdjusted)
          return;

      // Adjust components according to the insets
      setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
      Component[] components = getComponents();
      for (int i = 0 ; i < components.length ; i++)
      {
          Point p = components[i].getLocation();
          p.translate(getInsets().left, getInsets().top);
          components[i].setLocation(p);
      }
      fComponentsAdjusted = true;
  }

  // Used for addNotify check.
  boolean fComponentsAdjusted = false;
  JPanel panel1;
  JLabel runOutLbl;
  RmaJTextField runTxt;
  JLabel label1;
  RmaJComboBox viewChoice;
  /**
   * The fields below are package-visible widget references. The constructor creates them and the
   * fill, print and save methods read them.
   */
  RmaJTabbedPane tabPanel1;

  // urban panel for viewing in impact area
  JPanel urbanPanelCP;
  JPanel urbanPanel;
  // urban panel for viewing in boundary area
  JPanel urbanPanelB;

  MlLabel urbanLbl;
  MlLabel urbanLblB;
  RmaJTable urbanTable;
  RmaJTable urbanTableB;

  JPanel structurePanelCP;
  JPanel structurePanel;

  MlLabel structureLbl;
  RmaJTable structureTable;

  MlLabel structureLblB;
  RmaJTable structureTableB;
  JPanel structurePanelB;

  JPanel agPanelCP;
  JPanel agPanelB;

  MlLabel agLblB;
  RmaJTable agTableB;

  JPanel agPanel;

  MlLabel agLbl;
  RmaJTable agTable;

  JPanel summaryPanelCP;

  JPanel summaryPanel;
  MlLabel summaryLbl;
  RmaJTable summaryTable;

  JPanel summaryPanelB;
  MlLabel summaryLblB;
  RmaJTable summaryTableB;

  JPanel buttonPanel;
  JButton cmdPrint;
  JButton cmdSave;
  JButton cmdCancel;
  JPanel labelPanel;
  JLabel runNameLbl;
  JLabel runStartLbl;
  JLabel runEndLbl;
  JLabel runLookBackLbl;

  /**
   * Builds the same window as the two-argument constructor and then replaces its title with the
   * given one.
   */
  public AlternativeOutputDlg(Frame parent, String pTitle, boolean modal)
  {
    this(parent, modal);
    setTitle(pTitle);
  }

  /**
   * Each time the window is shown, the inherited no-argument setLocation positions it first.
   * Hiding skips that step.
   */
  public void setVisible(boolean b)
  {
    if (b)
    {
      setLocation();
    }
    super.setVisible(b);
  }

  /**
   * Closing the window only hides it, so the frame and its filled tables stay in memory and can be
   * shown again.
   */
  class SymWindow extends WindowAdapter
  {

    public void windowClosing(WindowEvent event)
    {
      Object object = event.getSource();
      if (object == AlternativeOutputDlg.this)
      {
        AlternativeOutputDlg_WindowClosing(event);
      }
    }
  }

  void AlternativeOutputDlg_WindowClosing(WindowEvent event)
  {
    setVisible(false);
  }

  /**
   * A combo box selection change produces a DESELECTED event for the old item and a SELECTED event
   * for the new one. Handling only SELECTED refills the tables once per change instead of twice.
   */
  public void itemStateChanged(ItemEvent event)
  {
    // if deselect, just return
    if (event.getStateChange() != ItemEvent.SELECTED)
    {
      return;
    }
    Object obj = event.getSource();

    if (obj == viewChoice)
    {
      handleViewChoice_StateChange();
    }
  }

  /**
   * Compares the source by identity with the three button fields; events from other sources are
   * ignored.
   */
  public void actionPerformed(ActionEvent event)
  {
    Object obj = event.getSource();
    if (obj == cmdCancel)
    {
      buttonCancel_Action();
    }
    else if (obj == cmdPrint)
    {
      buttonPrint_Action();
    }
    else if (obj == cmdSave)
    {
      buttonSave_Action();
    }
  }

  /**
   * closes dialog
   */
  void buttonCancel_Action()
  {
    setVisible(false);

  }

  /**
   * calls the print function on the table of the active tab and view
   */
  void buttonPrint_Action()
  {
    int index = tabPanel1.getSelectedIndex();
    switch (index)
    {
      case 0:
        if (viewChoice.getSelectedIndex() == 0)
        {
          urbanTable.printData();
        }
        else
        {
          urbanTableB.printData();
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
          agTable.printData();
        }
        else
        {
          agTableB.printData();
        }
        break;
      case 3:
        if (viewChoice.getSelectedIndex() == 0)
        {
          summaryTable.printData();
        }
        else
        {
          summaryTableB.printData();
        }
        break;
      default:
        break;
    }

  }

  /**
   * Index 0 rebuilds the four impact-area tables through the fill*_Ir methods (clear, then init*).
   * Any other index names a boundary group, and the four boundary tables are rebuilt for it.
   * Either way all four CardLayouts are then switched, so every tab shows the same view.
   */
  void handleViewChoice_StateChange()
  {

    int index = viewChoice.getSelectedIndex();
    if (index == 0)
    {
      // fill impact area tables and leave boundary area tables need to change card to impact area
      fillUrbanTable_Ir();
      fillStuctureTable_Ir();
      fillASummaryTable_Ir();
      fillAgTable_Ir();

      updateUnitSystem(urbanPanel);
      updateUnitSystem(summaryPanel);
      updateUnitSystem(agPanel);
      updateUnitSystem(structurePanelB);

      ((CardLayout) urbanPanelCP.getLayout()).show(urbanPanelCP, "ImpactArea");
      ((CardLayout) structurePanelCP.getLayout()).show(structurePanelCP, "ImpactArea");
      ((CardLayout) agPanelCP.getLayout()).show(agPanelCP, "ImpactArea");
      ((CardLayout) summaryPanelCP.getLayout()).show(summaryPanelCP, "ImpactArea");
    }
    else
    {
      // use index to figure which boundary is selected and then fill tables for 
      // they can be shown when clicking on a boundary tab on the correct card layout
      // don't forget to subtrack 1 because of the impact area option in the viewChoice
      index--;
      List<String> values = globalData.getBoundaryGroups();

      String boundaryGroupName = values.get(index);
      // The boundary names are looked up once per table. Each fill method returns without changes
      // when they are null.
      fillUrbanTable_Boundary(boundaryGroupName, globalData.getBoundaryNames(boundaryGroupName));
      fillStructureTable_Boundary(boundaryGroupName, globalData.getBoundaryNames(boundaryGroupName));
      fillSummaryTable_Boundary(boundaryGroupName, globalData.getBoundaryNames(boundaryGroupName));
      fillAgTable_Boundary(boundaryGroupName, globalData.getBoundaryNames(boundaryGroupName));

      updateUnitSystem(urbanPanelB);
      updateUnitSystem(summaryPanelB);
      updateUnitSystem(agPanelB);
      updateUnitSystem(structurePanelB);

      ((CardLayout) urbanPanelCP.getLayout()).show(urbanPanelCP, "Boundary");
      ((CardLayout) structurePanelCP.getLayout()).show(structurePanelCP, "Boundary");
      ((CardLayout) agPanelCP.getLayout()).show(agPanelCP, "Boundary");
      ((CardLayout) summaryPanelCP.getLayout()).show(summaryPanelCP, "Boundary");
    }
  }

  //$$ ---------------------------------------------------------------
  //$$ Public methods
  //$$ ---------------------------------------------------------------

  public void setDamageCategoryList(Vector dcList)
  {
    this.dmgCatList = (Vector) dcList.clone();
  }

  /**
   * @pre this.run must be set
   */
  public void init()
  {
    
    OutputRun orun = _run.getOutput();
    if (orun != null)
    {
        runTxt.setText(orun.getName());
    }

    // only fill tables for the impact area view. if the boundary is clicked, then it will be filled first
    initAgPanel();
    initStructurePanel();
    initSummaryPanel();
    initUrbanPanel();
  }

  /**
   * Rows are impact areas in sorted order plus a totals row. Columns are name, description, one
   * per damage category and a total, so four categories give seven columns with the total at index
   * 6. Cells hold counts formatted with "%d".
   */
  private void initStructurePanel()
  {

    structureOutput = _run.getOutput();
    if (structureOutput == null)
    {
      return;
    }
    OutputSystem os = structureOutput.getSystemOutput();
    if (os == null)
    {
      System.out.println("initStructurePanel:no System output for " + structureOutput.getName());
      return;
    }
    Vector irdList = os.getIROutput();
    int numRows = irdList.size();
    // The totals row is written later at index irdList.size() + 1. For five impact areas, data
    // rows are 0 to 4 and "Totals" goes in row 6.
    structureTable.setNumRows(numRows + 1); // add a row for the column total display

    int numCategories = globalData.getNumDamageCategories();
    int numColumns = numCategories + 3; // name and description columns, one per damage category, and a total column

    // set up labels
    if (dmgCatList != null)
    {
      String[] colLabels = new String[numColumns];
      colLabels[0] = new String("Impact Area\nName");
      colLabels[1] = new String("Impact Area\nDescription");


      if (dmgCatList != null)
      {

        // Needs dmgCatList to hold at least numCategories entries; otherwise Vector.elementAt
        // throws ArrayIndexOutOfBoundsException before any label is set.
        for (int ii = 0; ii < numCategories; ii++)
        {
          fiaDamageCategoryData dc = (fiaDamageCategoryData) dmgCatList.elementAt(ii);
          colLabels[ii + 2] = (new String(dc._category));
        }
        colLabels[numColumns - 1] = ("Total Structures\nFlooded");


        structureTable.setNumColumns(colLabels.length);
        structureTable.setColumnLabels(colLabels);
        structureTable.setUnitsHeaderRenderer();


      }
    }

    // creating instance of page text (0 = centered)
    PageText pt = new PageText("Number of Structures\nImpacted For\n" + AppDaddy.getWorkspace().getTitleName(), 0);
    structureTable.setPrintTitle(pt);
    // The boundary structure table gets the same print title here, since
    // fillStructureTable_Boundary sets only its on-screen label.
    structureTableB.setPrintTitle(pt);
    if (_runPageText != null)
    {
      structureTable.setPrintOtherInfo(_runPageText);
    }

    //set title text for structureLbl
    structureLbl.setText(pt.getText());
    structureLbl.setHorizontalAlignment(JLabel.CENTER);


    // create variables to hold totals;
    int[] colTotals = new int[numCategories];

    int[] rowTotals = new int[irdList.size()];



    // sort the ImpactArea data by name
    SortedTable sortTable = new SortedTable();
    for (int z = 0; z < irdList.size(); z++)
    {
      OutputIRData ird = (OutputIRData) irdList.elementAt(z);
      sortTable.put(ird.getName(), ird);
    }
    sortTable.getSortedKeyList();
    RMASort.quickSort(irdList);

    // Get OutputIRData for each IR within this Run's OutputSystem
    for (int j = 0; j < irdList.size(); j++)
    {
      OutputIRData ird = (OutputIRData) irdList.elementAt(j);

      // Get damage data for this IR
      EventDamage totaldamage = ird.getTotalDamage();

      // An impact area without total damage leaves its row blank, but the row is still counted in
      // the table size.
      if (totaldamage != null)
      {
        // add Impact Area name and description
        structureTable.setCell(ird.getName(), j, 0);
        structureTable.setCell(ird.getDescription(), j, 1);

        // set structure counts per damage category
        for (int z = 0; z < numCategories; z++)
        {
          int ival = totaldamage.getStrucImpacted(z);
          // Integer.MIN_VALUE marks a missing count. That cell stays empty and adds nothing to the
          // column total. For counts 3, missing and 2, the cells read "3", "" and "2", and the
          // column totals gain 3 and 2.
          if (ival != Integer.MIN_VALUE)
          {
            colTotals[z] += ival;
            rowTotals[j] += ival;
            String buf = NumberFormat.sprintf("%d", ival);

            structureTable.setCell(buf, j, z + 2);
          }
        }
        // The row's last column comes from getTotalStrucImpacted rather than from adding up the
        // category cells just written.
        String buff = NumberFormat.sprintf("%d", totaldamage.getTotalStrucImpacted());
        // add total structures in last column
        structureTable.setCell(buff, j, numColumns - 1);


      }
    }

    // fill in the total cells

    numRows++;
    structureTable.setCell("Totals", numRows, 1);


    for (int k = 0; k < colTotals.length; k++)
    {
      String buff = NumberFormat.sprintf("%d", colTotals[k]);
      structureTable.setCell(buff, numRows, k + 2);
    }

    // The grand total is the system figure from getTotalSysStrucDamage, while the category totals
    // beside it are sums of the displayed rows.
    String buff = NumberFormat.sprintf("%d", os.getTotalSysStrucDamage());
    structureTable.setCell(buff, numRows, numColumns - 1);
    structureTable.setCellRenderer();

    // set totals row a unique color
    structureTable.setRowBackground(numRows, HIGHTLIGHT_COLOR);

    // All columns are first right-aligned for numbers, then the name and description columns 0 and
    // 1 are set back to left.
    structureTable.setHorizontalAlignment(JLabel.RIGHT);
    structureTable.setHorizontalAlignment(JLabel.LEFT, 0);
    structureTable.setHorizontalAlignment(JLabel.LEFT, 1);
  }

  /**
   * Nine fixed columns: name, description, stream, urban damage, crop damage, combined damage,
   * acreage flooded, structures and population. Money and acreage totals are built by parsing each
   * cell's ParamDouble.toString(), so they add up the figures as formatted rather than the raw
   * doubles. If a cell's text were "1235" for 1234.6, then 1235 would be added.
   */
  private void initSummaryPanel()
  {

    structureOutput = _run.getOutput();
    if (structureOutput == null)
    {
      return;
    }
    OutputSystem os = structureOutput.getSystemOutput();
    if (os == null)
    {
      System.out.println("initSummaryPanel:no System output for " + structureOutput.getName());
      return;
    }
    Vector irdList = os.getIROutput();
    int numRows = irdList.size();
    summaryTable.setNumRows(numRows + 1); // add a row for the column total display
    String[] labels = new String[9];
    labels[0] = new String("Impact Area\nName");
    labels[1] = new String("Impact Area\nDescription");
    labels[2] = new String("Stream Name");
    labels[3] = new String("Total\nUrban\nDamages\n(%S)");
    labels[4] = new String("Total\nCrop\nDamages\n(%S)");
    labels[5] = new String("Total\nDamages\n(%S)");
    labels[6] = new String("Total\nAcreage\nFlooded\n(%S)");
    labels[7] = new String("Total\nNumber of\nStructures\nFlooded");
    labels[8] = new String("Total\nPopulation\nImpacted\nFlooded");
    summaryTable.setNumColumns(labels.length);
    summaryTable.setColumnLabels(labels);
    summaryTable.setUnitsHeaderRenderer();
    // Clears the highlight left by an earlier fill, since the totals row index can change between
    // refills.
    summaryTable.clearRowBackgrounds();

    int numColumns = labels.length;


    PageText pt = new PageText("Impact Area Summary Report\nfor\n" + AppDaddy.getWorkspace().getTitleName(), 0);
    summaryTable.setPrintTitle(pt);
    summaryTable.setPrintTitle(pt);
    if (_runPageText != null)
    {
      summaryTable.setPrintOtherInfo(_runPageText);
    }

    //set title text for summaryLbl
    summaryLbl.setText(pt.getText());
    summaryLbl.setHorizontalAlignment(JLabel.CENTER);


    String[] irdNames = new String[irdList.size()];

    // sort the ImpactArea data by name
    SortedTable sortTable = new SortedTable();
    for (int z = 0; z < irdList.size(); z++)
    {
      OutputIRData ird = (OutputIRData) irdList.elementAt(z);
      sortTable.put(ird.getName(), ird);
    }
    sortTable.getSortedKeyList();
    RMASort.quickSort(irdList);
    double totalAcreageFlooded = 0;
    double totalUrbanDamage = 0;
    double totalCropDamage = 0;
    double totalDamage = 0;
    double totalTotalDamage = 0;
    double totalStructFlooded = 0;
    double totalPopImpacted = 0;

    // Get OutputIRData for each IR within this Run's OutputSystem
    for (int j = 0; j < irdList.size(); j++)
    {
      // Resets the per-row combined damage, which is urban plus crop for this impact area only.
      // totalTotalDamage keeps the running sum over all rows.
      totalDamage = 0;
      OutputIRData ird = (OutputIRData) irdList.elementAt(j);

      // Get damage data for this IR
      EventDamage totaldamage = ird.getTotalDamage();

      if (totaldamage != null)
      {
        // add Impact Area name and description
        summaryTable.setCell(ird.getName(), j, 0);
        summaryTable.setCell(ird.getDescription(), j, 1);
        summaryTable.setCell(ird.getStreamLocation(), j, 2);

        // get the total urban damage from damage reach
        double urbanDamage = totaldamage.getTotalDamage();
        // get the total crop damage from damage reach
        double cropDamage = totaldamage.getTotalCropDamage();
        //add total damaged to column 3
        ParamDouble pd = new ParamDouble(urbanDamage, Parameter.PARAMID_CURENCY, _run.getUnitSystem(), 0);
        summaryTable.setCell(pd, j, 3);

        // Calculate Total urban and crop damages to later use them to get total total damages
        double tempVal = RMAIO.parseDouble(pd.toString());
        totalUrbanDamage += tempVal;
        totalDamage += tempVal;


        // add total crop damage to summary table unless it is infinity or negative infianite. in which case add blank string
        if (cropDamage != Double.NEGATIVE_INFINITY && cropDamage != Double.POSITIVE_INFINITY)
        {
          pd = new ParamDouble(cropDamage, Parameter.PARAMID_CURENCY, _run.getUnitSystem(), 2);
          summaryTable.setCell(pd, j, 4);
          cropDamage = RMAIO.parseDouble(pd.toString());
          totalCropDamage += cropDamage;
          totalDamage += cropDamage;
        }
        else
        {
          summaryTable.setCell("", j, 4);
        }

        //Add total Damage column to summary
        pd = new ParamDouble(totalDamage, Parameter.PARAMID_CURENCY, _run.getUnitSystem(), 0);
        summaryTable.setCell(pd, j, 5);

        // add up total total damage column
        totalTotalDamage += RMAIO.parseDouble(pd.toString());

        // Add Crop Acereage flooded to column 6
        pd = new ParamDouble();
        // Precision is set before getTotalCropDamageArea fills the value, so the acreage cell and
        // the parsed total use the whole-number text.
        pd.setPrecision(0);
        totaldamage.getTotalCropDamageArea(pd);
        summaryTable.setCell(pd, j, 6);



        // update acreage value and add it to container
        totalAcreageFlooded += RMAIO.parseDouble(pd.toString());

        // Add Structure Impacted to summary table column 7
        summaryTable.setCell(RMAIO.toTable(totaldamage.getTotalStrucImpacted()), j, 7);

        // add population impacted to summary table column 8
        summaryTable.setCell(RMAIO.toTable(totaldamage.getTotalPopImpacted()), j, 8);

      }

    }



    // add totals row
    int lastRow = summaryTable.getNumRows();

    //add label for totals column
    summaryTable.setCell("Total", lastRow, 2);
    summaryTable.setRowBackground(lastRow, HIGHTLIGHT_COLOR);

    double urbanS = os.getTotalSysUrbanDamage();
    double cropS = os.getTotalSysCropDamage();

    // Money and acreage totals come from the sums gathered in the loop. The structure and
    // population totals below come from the OutputSystem's own system-wide figures.
    summaryTable.setCell(new ParamDouble(totalUrbanDamage, Parameter.PARAMID_CURENCY, _run.getUnitSystem(), 0), lastRow, 3);
    summaryTable.setCell(new ParamDouble(totalCropDamage, Parameter.PARAMID_CURENCY, _run.getUnitSystem(), 2), lastRow, 4);
    ParamDouble pd = new ParamDouble(totalTotalDamage, Parameter.PARAMID_CURENCY, _run.getUnitSystem(), 0);
    summaryTable.setCell(pd, lastRow, 5);

    // add Crop Acereage flooded to column 6
    pd = new ParamDouble(totalAcreageFlooded, Parameter.PARAMID_AREAIMPACTED, _run.getUnitSystem(), 0);
    summaryTable.setCell(pd, lastRow, 6);

    // add total Structure Flooded
    summaryTable.setCell(RMAIO.toTable(os.getTotalSysStrucDamage()), lastRow, 7);

    // add total population impacted
    summaryTable.setCell(RMAIO.toTable(os.getTotalSysPopDamage()), lastRow, 8);


    summaryTable.setHorizontalAlignment(JLabel.RIGHT);
    summaryTable.setHorizontalAlignment(JLabel.LEFT, 0);
    summaryTable.setHorizontalAlignment(JLabel.LEFT, 1);

    summaryTable.setEditable(false);
  }

  /**
   * Columns are name, description, one per damage category and a total, plus one extra column made
   * invisible. With three categories the labels fill indices 0 to 5 (total at 5), and the table
   * has seven columns with index 6 hidden. Public, and rebuilt through fillUrbanTable_Ir whenever
   * the impact-area view is chosen.
   */
  public void initUrbanPanel()
  {

    urbanOutput = _run.getOutput();
    if (urbanOutput == null)
    {
      return;
    }
    OutputSystem os = urbanOutput.getSystemOutput();
    if (os == null)
    {
      System.out.println("initUrbanPanel:no System output for " + urbanOutput.getName());
      return;
    }

    Vector irdList = os.getIROutput();
    int numRows = irdList.size();
    urbanTable.setNumRows(numRows + 1); // add a row for the column total display

    FiaRunDataRecord rc =_run.getDataRecord();

    //create PageText instance that will be passed to the printable interface (0 = centered)
    PageText pt = new PageText("Urban Damage Summary\nby\nImpact Area\nfor\n" + AppDaddy.getWorkspace().getTitleName(), 0);
    //set title text for each label
    urbanTable.setPrintTitle(pt);
    urbanTableB.setPrintTitle(pt);
    if (_runPageText != null)
    {
      urbanTable.setPrintOtherInfo(_runPageText);
    }

    //set title text for urbanLbl
    urbanLbl.setText(pt.getText());

    // set up labels
    int numCategories = globalData.getNumDamageCategories();
    int numColumns = numCategories + 3; // name and description columns, one per damage category, and a total column

    if (dmgCatList != null)
    {
      String[] labels = new String[numColumns];
      labels[0] = new String("Impact Area\nName");
      labels[1] = new String("Impact Area\nDescription");

      if (dmgCatList != null)
      {

        for (int ii = 0; ii < numCategories; ii++)
        {
          fiaDamageCategoryData dc = (fiaDamageCategoryData) dmgCatList.elementAt(ii);
          labels[ii + 2] = new String(dc._category + "\n(" + "%S" + ")");
        }
        labels[numColumns - 1] = "Total Damage\n(%S)";

        // set labels for columns; the table has an extra hidden column
        urbanTable.setNumColumns(labels.length + 1);
        urbanTable.setColumnVisible(labels.length, false, 0);

        urbanTable.setColumnLabels(labels);
        urbanTable.setUnitsHeaderRenderer();
        urbanLabels = labels;
      }
    }

    // create variables to hold totals;
    String[] irdNames = new String[irdList.size()];
    // colTotals gathers per-category sums only from rows that report by category. rowTotals holds
    // each row's total, and their sum becomes the grand total.
    double[] colTotals = new double[numCategories];
    double[] rowTotals = new double[irdList.size()];
    // lastRow starts at the last sized row and is increased by one before use, so the totals land
    // at index irdList.size() + 1.
    int lastRow = urbanTable.getNumRows() - 1;


    // sort the ImpactArea data by name
    SortedTable sortTable = new SortedTable();
    for (int z = 0; z < irdList.size(); z++)
    {
      OutputIRData ird = (OutputIRData) irdList.elementAt(z);
      sortTable.put(ird.getName(), ird);
    }
    sortTable.getSortedKeyList();
    RMASort.quickSort(irdList);
    double totalSystemDamage = 0;

    // Get OutputIRData for each IR within this Run's OutputSystem
    for (int j = 0; j < irdList.size(); j++)
    {
      OutputIRData ird = (OutputIRData) irdList.elementAt(j);

      // Get damage data for this IR
      EventDamage totaldamage = ird.getTotalDamage();


      if (totaldamage != null)
      {
        // add Impact Area name and description
        urbanTable.setCell(ird.getName(), j, 0);
        urbanTable.setCell(ird.getDescription(), j, 1);

        // set urbanDamage cells
        if (!ird.useTotalDamage())
        {
          for (int z = 0; z < numCategories; z++)
          {
            ParamDouble pd = new ParamDouble();
            totaldamage.getDamage(z, pd);
            if (pd.getValue() != Double.NEGATIVE_INFINITY)
            {
              pd.setPrecision(0);
              urbanTable.setCell(pd, j, z + 2);
              double dbl = RMAIO.parseDouble(pd.toString());
              colTotals[z] += dbl;
              rowTotals[j] += dbl;
            }
          }
        }
        else
        {
          // total damage only: category cells show zero, the row total holds the damage
          ParamDouble pd = new ParamDouble(0.0, Parameter.PARAMID_CURENCY, totaldamage.getUnitSystem(), 0);
          for (int z = 0; z < numCategories; z++)
          {
            urbanTable.setCell(pd, j, z + 2);

          }
          double dbl = RMAIO.round(totaldamage.getTotalDamage(), 0);
          rowTotals[j] += dbl;
        }

        // add total Damage in last column
        urbanTable.setCell(new ParamDouble(rowTotals[j], Parameter.PARAMID_CURENCY, _run.getUnitSystem(), 0), j, numColumns - 1);
      }
    }

    // fill in the total cells

    lastRow++;

    for (int k = 0; k < colTotals.length; k++)
    {
      urbanTable.setCell(new ParamDouble(colTotals[k], Parameter.PARAMID_CURENCY, _run.getUnitSystem(), 0), lastRow, k + 2);
    }

    // The grand total is the sum of every row total, so it includes total-only rows that the
    // category columns leave out.
    for (int i = 0; i < rowTotals.length; i++)
    {
      totalSystemDamage += rowTotals[i];
    }

    urbanTable.setCell("Totals", lastRow, 1);
    urbanTable.setCell(new ParamDouble(totalSystemDamage, Parameter.PARAMID_CURENCY, _run.getUnitSystem(), 0), lastRow, numColumns - 1);
    urbanTable.setCellRenderer();

    // set totals row a unique color
    urbanTable.setRowBackground(lastRow, HIGHTLIGHT_COLOR);

    urbanTable.setHorizontalAlignment(JLabel.RIGHT);
    //sets alignment for the the first column width indecies of 0 and 1
    urbanTable.setHorizontalAlignment(JLabel.LEFT, 0);
    urbanTable.setHorizontalAlignment(JLabel.LEFT, 1);

    urbanTable.setEditable(false);
    urbanTable.revalidate();
    urbanTable.repaint();

    updateDisplayScale(urbanTable.getScrollPane());
  }

  /**
   * Columns are name, description, a damage and acreage pair per crop, then total damage and total
   * acreage. Three crops give ten columns: 2–3, 4–5 and 6–7 for the crops, 8 for total damage and
   * 9 for total acreage. Crop damage cells use two decimals and acreage totals whole numbers.
   */
  private void initAgPanel()
  {
    if (cropNamesList == null)
    {
      tabPanel1.setEnabledAt(2, false);
      return;
    }

    agOutput = _run.getOutput();
    if (agOutput == null)
    {
      return;
    }
    OutputSystem os = agOutput.getSystemOutput();
    if (os == null)
    {
      System.out.println("initAgPanel:no System output for " + agOutput.getName());
      return;
    }
    Vector irdList = os.getIROutput();
    int numRows = irdList.size() + 1; // leave one row left for totals row

    int numCrops = 0;
    int numCol = 2 * cropNamesList.length + 4; // leaves space for ir name, des, and total damages, and total acerage column
    agTable.setNumRows(numRows);
    // The column count must be set before getColumnModel().getColumn is called below, or those
    // indices would not exist yet.
    agTable.setNumColumns(numCol);
    String[] colLabels = new String[numCol];

    // creating instance of page text (0 = centered)
    PageText pt = new PageText("Agricultural Damage Summary\nby\nImpact Area\nfor\n" + AppDaddy.getWorkspace().getTitleName(), 0);
    agTable.setPrintTitle(pt);
    agTableB.setPrintTitle(pt);
    if (_runPageText != null)
    {
      agTable.setPrintOtherInfo(_runPageText);

    }

    //set title text for agLbl
    agLbl.setText(pt.getText());
    agLbl.setHorizontalAlignment(JLabel.CENTER);


    colLabels[0] = "Impact Area\nName";
    colLabels[1] = "Impact Area\nDescription";
    // adding labels for table geometry

    if (cropNamesList != null)
    {
      numCrops = cropNamesList.length;
      // records which cells are merged under each crop name
      String spanningcells = new String();

      TableColumnModel cm = agTable.getColumnModel();
      // Runs once more than there are crops. The extra pass labels the two total columns but adds
      // no column group, and the next statement then relabels the first of them "Total". With
      // three crops, pass 3 labels columns 8 and 9.
      for (int ii = 0; ii < cropNamesList.length + 1; ii++)
      {
        int cell = 2 * ii + 2;// moves two columns over per iteration
        spanningcells += "(label " + Integer.toString(cell) + "-" + Integer.toString(cell + 1) + ")";

        if (ii < cropNamesList.length)
        {
          ColumnGroup g_name = new ColumnGroup(cropNamesList[ii]);
          g_name.add(cm.getColumn(cell));
          g_name.add(cm.getColumn(cell + 1));

          // cast table header to a groupable meader
          GroupableTableHeader header = (GroupableTableHeader) agTable.getTableHeader();
          header.addColumnGroup(g_name);
        }

        colLabels[cell] = "Flood\nDamage\n(%S)";
        colLabels[cell + 1] = "Acreage\nFlooded\n(%S)";

      }
      colLabels[colLabels.length - 2] = "Total";
      agTable.setColumnLabels(colLabels);
      agTable.setUnitsHeaderRenderer();



    }



    // create variables to hold totals;
    int lastRow = agTable.getNumRows() - 1; // last row used after totals are computed

    // don't count irname and irdescription labels
    int lastCol = agTable.getColumnCount() - 1;

    // Holds one slot per column after name and description: index 2z for crop z damage, 2z + 1 for
    // its acreage, then the two totals. Ten columns give eight slots, with 6 for total damage and
    // 7 for total acreage; slot k is shown in column k + 2.
    double[] colTotals = new double[agTable.getColumnCount() - 2];
    double[] rowTotals = new double[irdList.size()];
    double[] rowAcreageTotals = new double[irdList.size()];


    Arrays.fill(colTotals, 0.0);
    Arrays.fill(rowTotals, 0.0);
    Arrays.fill(rowAcreageTotals, 0.0);

    // sort the ImpactArea data by name
    SortedTable sortTable = new SortedTable();
    for (int z = 0; z < irdList.size(); z++)
    {
      OutputIRData ird = (OutputIRData) irdList.elementAt(z);
      sortTable.put(ird.getName(), ird);
    }
    sortTable.getSortedKeyList();
    RMASort.quickSort(irdList);

    // Get OutputIRData for each IR within this Run's OutputSystem
    for (int j = 0; j < irdList.size(); j++)
    {
      OutputIRData ird = (OutputIRData) irdList.elementAt(j);

      // Get damage data for this IR
      EventDamage totaldamage = ird.getTotalDamage();


      if (totaldamage != null)
      {
        // add ir name and description
        agTable.setCell(ird.getName(), j, 0);
        agTable.setCell(ird.getDescription(), j, 1);


        // Assumes numCrops() is no larger than cropNamesList.length. A larger count would go past
        // colTotals and the defined columns.
        for (int z = 0; z < totaldamage.numCrops(); z++)
        {
          // fill columns for each crop start after impact area name and description
          ParamDouble pd = new ParamDouble();
          totaldamage.getCropDamage(z, pd);

          // add crop damage to respective column
          if (RMAConst.isValidValue(pd.getValue()))
          {
            pd.setPrecision(2);

            double dbl = RMAIO.parseDouble(pd.toString());
            colTotals[2 * z] += dbl;
            rowTotals[j] += dbl;
            agTable.setCell(pd, j, 2 * z + 2);

          }
          else
          {
            agTable.setCell("0.0", j, 2 * z + 2);
          }
          pd = new ParamDouble();
          totaldamage.getCropDamageArea(z, pd);

          // add crop acreage flooded to respective column
          if (pd.getValue() != Double.NEGATIVE_INFINITY)
          {
            double dbl = RMAIO.parseDouble(pd.toString());
            colTotals[2 * z + 1] += dbl;
            rowAcreageTotals[j] += dbl;
            agTable.setCell(pd, j, 2 * z + 3);
          }

        }

        // row total damage goes one column before the last, which holds the total acreage
        colTotals[colTotals.length - 2] += rowTotals[j];
        agTable.setCell(new ParamDouble(rowTotals[j], Parameter.PARAMID_CURENCY, _run.getUnitSystem(), 2), j, lastCol - 1);

        // add total acerageflooded
        colTotals[colTotals.length - 1] += rowAcreageTotals[j];
        agTable.setCell(new ParamDouble(rowAcreageTotals[j], Parameter.PARAMID_AREAIMPACTED, _run.getUnitSystem(), 0), j, lastCol);

      }
    }

    // add totals row

    lastRow++;
    agTable.setCell("Totals", lastRow, 1);
    double areatot = 0;
    // add totals to correct columns making assumptions about the free column on the left
    for (int k = 0; k < agTable.getColumnCount() - 2; k += 2)
    {
      agTable.setCell(new ParamDouble(colTotals[k], Parameter.PARAMID_CURENCY, _run.getUnitSystem(), 2), lastRow, k + 2);
      agTable.setCell(new ParamDouble(colTotals[k + 1], Parameter.PARAMID_AREAIMPACTED, _run.getUnitSystem(), 0), lastRow, k + 3);
    }

    agTable.setCellRenderer();

    // set totals row a unique color
    agTable.setRowBackground(lastRow, HIGHTLIGHT_COLOR);

    // set alignment for number
    agTable.setHorizontalAlignment(JLabel.RIGHT);
    agTable.setHorizontalAlignment(JLabel.LEFT, 0);
    agTable.setHorizontalAlignment(JLabel.LEFT, 1);
    agTable.setEditable(false);

  }

  /**
   * A null RunInfo changes nothing. The run must also supply a data record, since its start,
   * lookback and end fields are read directly. The run name is appended only when the run has
   * output. Each call appends to the current label text, so calling it twice repeats the values.
   */
  public void setRun(RunInfo rinfo)
  {

    if (rinfo == null)
    {
      return;
    }
    _run = (IFiaRun) rinfo.run;
    FiaRunDataRecord rc =_run.getDataRecord();

    //set the name display
    OutputRun orun = _run.getOutput();
    if (orun != null)
    {
      // The displayed name is the simulation run name, plus "-" and the model alternative when
      // that is non-null.
      String name = rinfo.simRunName;
      if (rinfo.modelAlt != null)
      {
        name += "-" + rinfo.modelAlt;
      }
      runNameLbl.setText(runNameLbl.getText() + " " + name);
    }
    runStartLbl.setText(runStartLbl.getText() + " " + rc._startDate + " " + rc._startTimeString);
    runLookBackLbl.setText(runLookBackLbl.getText() + " " + rc._lookbackDate + " " + rc._lookbackTime);
    runEndLbl.setText(runEndLbl.getText() + " " + rc._endDate + " " + rc._endTimeString);

    // Joins the four label texts with newlines into the page text that the init methods attach to
    // impact-area printouts.
    StringBuffer buf = new StringBuffer(runNameLbl.getText());
    buf.append("\n");
    buf.append(runStartLbl.getText());
    buf.append("\n");
    buf.append(runLookBackLbl.getText());
    buf.append("\n");
    buf.append(runEndLbl.getText());
    buf.append("\n ");
    // 2 = left aligned
    _runPageText = new PageText(buf.toString(), 2);
  }

  /**
   * Ignores a null index and otherwise copies both price indexes with their dates.
   */
  public void setPriceIndex(fiaPriceIndex pi)
  {
    if (pi == null)
    {
      return;
    }
    this.urbanPriceIndex = pi._urbanPriceIndex;
    this.urbanDate = pi._urbanDate;
    this.agPriceIndex = pi._agPriceIndex;
    this.agDate = pi._agDate;
  }

  /**
   * Uses the same tab and view routing as printing, but calls exportData on the chosen table.
   */
  public void buttonSave_Action()
  {
    int index = tabPanel1.getSelectedIndex();
    switch (index)
    {
      case 0:
        if (viewChoice.getSelectedIndex() == 0)
        {
          urbanTable.exportData();
        }
        else
        {
          urbanTableB.exportData();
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
          agTable.exportData();
        }
        else
        {
          agTableB.exportData();
        }
        break;
      case 3:
        if (viewChoice.getSelectedIndex() == 0)
        {
          summaryTable.exportData();
        }
        else
        {
          summaryTableB.exportData();
        }

        break;
      default:
        return;
    }
  }

  /**
   * Writes a plain-text report from the boundary tables as they were last filled, so a boundary
   * group should have been selected first. The header lines are the four run labels, a damage
   * category legend, the money unit value and the crop units. Each section enabled by a flag then
   * writes a title, a header line and every table row, with each cell padded by RMAIO.sprintf to
   * the width from setSpacingVector, which is 20 characters.
   */
  public void saveDataByBoundary(BufferedWriter out, String[] b)
  {
    OutputRun output = _run.getOutput();
    output.getSystemOutput();
    String nl = System.getProperty("line.separator");
    

    // creating headers
    String headerstring = new String();
    String rowstring = new String();
    Vector table = new Vector();

    RMAIO.fout(out, runNameLbl.getText());
    RMAIO.fout(out, runStartLbl.getText());
    RMAIO.fout(out, runEndLbl.getText());
    RMAIO.fout(out, runLookBackLbl.getText());


    // echo damage category descriptions
    RMAIO.fout(out, "");
    RMAIO.fout(out, "");
    String[] damageCatNames = globalData.getDamageCategoryNames();
    int i;
    for(i=0; i<damageCatNames.length;i++)
    {
      RMAIO.fout(out, "Damage Category " + Integer.toString(i)+ " -> " + damageCatNames[i]);
    }

    RMAIO.fout(out, "");
    RMAIO.fout(out, "Damage Measured in $" + Integer.toString(this.moneyValue));
    RMAIO.fout(out, "Crops Acreage Measured in " + this.cropUnits);

//  urban damage summary onto block printing buffer by boundary
    if(saveUrban)
    {
      table=this.urbanTableB.getCells();
      // One width per column of urbanTableB: boundary, impact area, description, the categories,
      // then the total. The header below uses the same order, offset by three.
      int[] spacing = setSpacingVector(urbanTableB);

      headerstring = headerstring + RMAIO.sprintf(spacing[0],viewChoice.getSelectedItem());

      headerstring = headerstring + RMAIO.sprintf(spacing[1], "Impact Area");
      headerstring = headerstring + RMAIO.sprintf(spacing[2], "Description");
      for(i=0; i < damageCatNames.length;i++)
      {
        headerstring = headerstring +
        RMAIO.sprintf(spacing[i+3], "Dmg Cat "+ Integer.toString(i+1));

      }
      headerstring = headerstring + RMAIO.sprintf(spacing[spacing.length-1], "Total");
      RMAIO.fout(out, "Urban Damage Summary by " + viewChoice.getSelectedItem() + " for " + AppDaddy.getWorkspace().getTitleName());
      RMAIO.fout(out, "");
      RMAIO.fout(out, headerstring);
      rowstring = new String();
      // Every cell is written, and null cells become a blank field of the same width so the
      // columns stay aligned in the text file.
      for(i=0; i<table.size();i++)
      {
        Vector row = (Vector)table.elementAt(i);

        for(int j=0; j<row.size();j++)
        {
          if(row.elementAt(j)==null)
          {
            rowstring = rowstring + RMAIO.sprintf(spacing[j],"");
          }
          else
          {
            rowstring = rowstring + RMAIO.sprintf(spacing[j],row.elementAt(j).toString());
          }
        }
        RMAIO.fout(out, rowstring);
        rowstring = new String();
      }
    }
    if(saveStructures)
    {
      RMAIO.fout(out, "");
      RMAIO.fout(out, "Structures Flooded Summary by " + viewChoice.getSelectedItem() + " for " + AppDaddy.getWorkspace().getTitleName());
      RMAIO.fout(out, "");
      RMAIO.fout(out, headerstring);
      table = this.structureTableB.getCells();

      int[] spacing = setSpacingVector(structureTableB);

      rowstring = new String();
      for(i=0; i<table.size();i++)
      {
        Vector row = (Vector)table.elementAt(i);
        for(int j=0; j<row.size();j++)
        {
          if(row.elementAt(j)==null)
          {
            rowstring = rowstring + RMAIO.sprintf(spacing[j],"");
          }
          else
          {
            rowstring = rowstring + RMAIO.sprintf(spacing[j],row.elementAt(j).toString());
          }
        }
        RMAIO.fout(out, rowstring);
        rowstring = new String();
      }
  }
  if(saveAg)
  {
    RMAIO.fout(out, "");
    // Crop names come from globalData here rather than from cropNamesList, and the section is
    // skipped when they are null.
    String[] cropNames = globalData.getCropNames();
    if(cropNames != null)
    {
      RMAIO.fout(out, "Agricultural Damage Summary by " + viewChoice.getSelectedItem() + " for " + AppDaddy.getWorkspace().getTitleName());
      // compute the spacings
      int[] spacing = setSpacingVector(agTableB);
      String subheader = new String();

      headerstring = new String();
      headerstring = headerstring + RMAIO.sprintf(spacing[0],viewChoice.getSelectedItem());
      subheader = subheader + RMAIO.sprintf(spacing[0],"");
      headerstring = headerstring + RMAIO.sprintf(spacing[1], "Impact Area");
      subheader = subheader + RMAIO.sprintf(spacing[0],"");
      headerstring = headerstring + RMAIO.sprintf(spacing[2], "Description");
      subheader = subheader + RMAIO.sprintf(spacing[0],"");
      for(i=0; i<cropNames.length;i++)
      {
        // Each crop title is centered across two fields, 40 characters with 20-wide spacing, so it
        // sits over its Flood Damage and Ag. Flooded subheaders.
        headerstring = headerstring +
        this.center(spacing[3+ 2* i] + spacing[4+ 2*i], "--------" + cropNames[i]+ "--------");
        subheader = subheader + RMAIO.sprintf(spacing[3+ 2*i],"Flood Damage");
        subheader = subheader + RMAIO.sprintf(spacing[4+ 2*i],"Ag. Flooded");

      }
      headerstring = headerstring +
      this.center(spacing[spacing.length-2]+spacing[spacing.length-1], "--------Total--------");
      subheader = subheader + this.center(spacing[spacing.length-2], "Flood Damage");
      subheader = subheader + this.center(spacing[spacing.length-1], "Ag. Flooded");
      //center subheader
      subheader = subheader + this.center(spacing[1], "");
      subheader = subheader + this.center(spacing[2],"");

      RMAIO.fout(out, headerstring);
      RMAIO.fout(out, subheader);

      table = this.agTableB.getCells();
      rowstring = new String();
      for(i=1; i<table.size();i++)
      {
        Vector row = (Vector)table.elementAt(i);
        for(int j=0; j<row.size();j++)
        {
          if(row.elementAt(j)==null)
          {
            rowstring = rowstring + RMAIO.sprintf(spacing[j],"");
          }
          else
          {
            // The first three columns (boundary, impact area, description) are written as they
            // are; the numeric columns are centered within their fields.
            if(j<3)
            {
              rowstring = rowstring + RMAIO.sprintf(spacing[j],row.elementAt(j).toString());
            }
            else
            {
              rowstring = rowstring + this.center(spacing[j],row.elementAt(j).toString());

            }
          }
        }
        RMAIO.fout(out, rowstring);
        rowstring = new String();
      }
    }
  }

    if(saveSummary)
    {
      RMAIO.fout(out, "");
      RMAIO.fout(out, this.viewChoice.getSelectedItem() + " Summary Report for " + AppDaddy.getWorkspace().getTitleName());
      int[] spacing = setSpacingVector(summaryTableB);

      table = this.summaryTableB.getCells();
      headerstring = new String();
      // The summary section uses a literal width of 20 for every field instead of the spacing
      // array, which gives the same width as long as setSpacingVector returns 20.
      headerstring = headerstring + RMAIO.sprintf(20,viewChoice.getSelectedItem());
      headerstring = headerstring + RMAIO.sprintf(20, "Impact Area");
      headerstring = headerstring + RMAIO.sprintf(20, "Description");
      headerstring = headerstring + RMAIO.sprintf(20, "Stream Name");
      headerstring = headerstring + RMAIO.sprintf(20, "Urban Damages");
      headerstring = headerstring + RMAIO.sprintf(20, "Crop Damages");
      headerstring = headerstring + RMAIO.sprintf(20, "Total Damages");
      headerstring = headerstring + RMAIO.sprintf(20, "Acreage Flooded");
      headerstring = headerstring + RMAIO.sprintf(20, "Structures Flooded");
      headerstring = headerstring + RMAIO.sprintf(20, "Pop. Impacted");

      RMAIO.fout(out, "");
      RMAIO.fout(out, headerstring);
      RMAIO.fout(out, "");


      rowstring = new String();
      for(i=0; i<table.size();i++)
      {
        Vector row = (Vector)table.elementAt(i);
        for(int j=0; j<row.size();j++)
        {
          if(row.elementAt(j)==null)
          {
            rowstring = rowstring + RMAIO.sprintf(20,"");
          }
          else
          {
            rowstring = rowstring + RMAIO.sprintf(20,row.elementAt(j).toString());
          }
        }
        RMAIO.fout(out, rowstring);
        rowstring = new String();
      }
    }
  }

    /**
     * Writes the same report sections as saveDataByBoundary but from the impact-area tables, so
     * there is no boundary column and header indices start at 0. It replaces a null dmgCatList
     * with an empty Vector as a side effect. _run must have output with a system output, since
     * both are dereferenced without checks.
     */
    public void saveDataByRegion(BufferedWriter out)
   {
      OutputRun output = _run.getOutput();
      OutputSystem os = output.getSystemOutput();
      // grab the stream list form OutputSystem
      Vector irdList = os.getIROutput();

      FiaRunDataRecord rc =_run.getDataRecord();

      // new line 
      String nl = System.getProperty("line.separator");
      // creating headers
      String rptText = new String();

      RMAIO.fout(out, rptText);

      if (dmgCatList == null)
      {
        dmgCatList = new Vector();
      }
    int colField;
    String header = new String();

    String headerstring = new String();
    String rowstring = new String();
    Vector table = new Vector();

    RMAIO.fout(out, "Damages in %S" + nl);
    int numColumns = this.globalData.getNumDamageCategories();
    colField = numColumns + 1;
    int[] colWidths = new int[colField];
    header += RMAIO.sprintf(20, " ");
    String[] damageCatNames = globalData.getDamageCategoryNames();
    int i;
    for(i=0; i<damageCatNames.length;i++)
    {
      RMAIO.fout(out, "Damage Category " + Integer.toString(i)+ "-> " + damageCatNames[i]);
    }

    RMAIO.fout(out, "");
    RMAIO.fout(out, "Damage Measured in $" + Integer.toString(this.moneyValue));

//urban damage by region
    if(saveUrban)
    {
      headerstring = new String();
      int[] spacing = setSpacingVector(urbanTable);


      headerstring = headerstring + RMAIO.sprintf(spacing[0], "Impact Area");
      headerstring = headerstring + RMAIO.sprintf(spacing[1], "Description");
      for(i=0; i < damageCatNames.length;i++)
      {
        headerstring = headerstring +
        RMAIO.sprintf(spacing[i+2], "Dmg Cat "+ Integer.toString(i+1));

      }
      headerstring = headerstring + RMAIO.sprintf(spacing[spacing.length-1], "Total");
      RMAIO.fout(out, "Urban Damage Summary for by " + viewChoice.getSelectedItem() + " for " + AppDaddy.getWorkspace().getTitleName());
      RMAIO.fout(out, "");
      RMAIO.fout(out, headerstring);
      table = urbanTable.getCells();
      rowstring = new String();
      for(i=0; i<table.size();i++)
      {
        Vector row = (Vector)table.elementAt(i);
        // The cell loop runs to urbanTable's column count rather than the row's size.
        for(int j=0; j<this.urbanTable.getColumnCount();j++)
        {
          if(row.elementAt(j)==null)
          {
            rowstring = rowstring + RMAIO.sprintf(spacing[j],"");
          }
          else
          {
            rowstring = rowstring + RMAIO.sprintf(spacing[j],row.elementAt(j).toString());
          }
        }
        RMAIO.fout(out, rowstring);
        rowstring = new String();
      }
    }

//sturcture flooded summary
    if(saveStructures)
    {
      RMAIO.fout(out, "");
      RMAIO.fout(out, "Sturcutres Flooded Summary by " + viewChoice.getSelectedItem() + " for " + AppDaddy.getWorkspace().getTitleName());
      RMAIO.fout(out, "");
      headerstring = new String();
      int[] spacing = setSpacingVector(structureTable);

      headerstring = headerstring + RMAIO.sprintf(spacing[0], "Impact Area");
      headerstring = headerstring + RMAIO.sprintf(spacing[1], "Description");
      for(i=0; i < damageCatNames.length;i++)
      {
        headerstring = headerstring +
        RMAIO.sprintf(spacing[i+2], "Dmg Cat "+ Integer.toString(i+1));

      }
      headerstring = headerstring + RMAIO.sprintf(spacing[spacing.length-1], "Total Struc. Flooded");
      RMAIO.fout(out, "");
      RMAIO.fout(out, headerstring);
      table = this.structureTable.getCells();
      for(i=0; i<table.size();i++)
      {
        Vector row = (Vector)table.elementAt(i);
        for(int j=0; j<row.size();j++)
        {
          if(row.elementAt(j)==null)
          {
            rowstring = rowstring + RMAIO.sprintf(spacing[j],"");
          }
          else
          {
            rowstring = rowstring + RMAIO.sprintf(spacing[j],row.elementAt(j).toString());
          }
        }
        RMAIO.fout(out, rowstring);
        rowstring = new String();
      }
    }

//append the ag flood damage and acreage flooded
    if(saveAg)
    {
      RMAIO.fout(out, "");
      String[] cropNames = globalData.getCropNames();
      if(cropNames != null)
      {
        RMAIO.fout(out, "Agricultural Damage Summary by " + viewChoice.getSelectedItem() + " for " + AppDaddy.getWorkspace().getTitleName());
        // compute the spacings
        int[] spacing = setSpacingVector(agTable);
        String subheader = new String();

        headerstring = new String();
        // The agricultural header starts at the impact area column, since the impact-area table
        // has no boundary column; the first two columns are written as they are and the rest
        // centered.
        headerstring = headerstring + RMAIO.sprintf(spacing[0], "Impact Area");
        subheader = subheader + RMAIO.sprintf(spacing[0],"");
        headerstring = headerstring + RMAIO.sprintf(spacing[1], "Description");
        subheader = subheader + RMAIO.sprintf(spacing[1],"");
        for(i=0; i<cropNames.length;i++)
        {
          headerstring = headerstring +
          this.center(spacing[2+ 2* i] + spacing[5], "--------" + cropNames[i]+ "--------");
          subheader = subheader + RMAIO.sprintf(spacing[2+ 2*i],"Flood Damage");
          subheader = subheader + RMAIO.sprintf(spacing[5],"Ag. Flooded");

        }
        headerstring = headerstring +
        this.center(spacing[spacing.length-2]+spacing[spacing.length-1], "--------Total--------");
        subheader = subheader + RMAIO.sprintf(spacing[spacing.length-2],"Flood Damage");
        subheader = subheader + RMAIO.sprintf(spacing[spacing.length-1], "Ag. Flooded");
        //center subheader
        subheader = subheader + this.center(spacing[1], "");
        subheader = subheader + this.center(spacing[2],"");

        RMAIO.fout(out, headerstring);
        RMAIO.fout(out, subheader);

        table = agTable.getCells();
        rowstring = new String();
        for(i=1; i<table.size();i++)
        {
          Vector row = (Vector)table.elementAt(i);
          for(int j=0; j<row.size();j++)
          {
            if(row.elementAt(j)==null)
            {
              rowstring = rowstring + RMAIO.sprintf(spacing[j],"");
            }
            else
            {
              if(j<2)
              {
                rowstring = rowstring + RMAIO.sprintf(spacing[j],row.elementAt(j).toString());
              }
              else
              {
                rowstring = rowstring + this.center(spacing[j],row.elementAt(j).toString());

              }
            }
          }
          RMAIO.fout(out, rowstring);
          rowstring = new String();
        }
      }
    }

    if(saveSummary)
    {
      RMAIO.fout(out, "");
      RMAIO.fout(out, "Damage Summary by " + this.viewChoice.getSelectedItem() + " for " + AppDaddy.getWorkspace().getTitleName());
      // This report names every column a total damage because the summary table holds only
      // per-area totals.
      RMAIO.fout(out, "All Damages are Total Damages");
      int[] spacing = setSpacingVector(summaryTable);

      table = this.summaryTable.getCells();
      headerstring = new String();
      headerstring = headerstring + RMAIO.sprintf(20,  "Impact Area");
      headerstring = headerstring + RMAIO.sprintf(20,  "Description");
      headerstring = headerstring + RMAIO.sprintf(20, "Stream Name");
      headerstring = headerstring + RMAIO.sprintf(20, "Urban Damages");
      headerstring = headerstring + RMAIO.sprintf(20, "Crop Damages");
      headerstring = headerstring + RMAIO.sprintf(20, "Total Damages");
      headerstring = headerstring + RMAIO.sprintf(20, "Acreage Flooded");
      headerstring = headerstring + RMAIO.sprintf(20, "Struct. Flooded");
      headerstring = headerstring + RMAIO.sprintf(20, "Pop. Impacted");
      RMAIO.fout(out, "");
      RMAIO.fout(out, headerstring);
      RMAIO.fout(out, "");


      rowstring = new String();
      for(i=0; i<table.size();i++)
      {
        Vector row = (Vector)table.elementAt(i);
        for(int j=0; j<row.size();j++)
        {
          if(row.elementAt(j)==null)
          {
            rowstring = rowstring + RMAIO.sprintf(20,"");
          }
          else
          {
            rowstring = rowstring + RMAIO.sprintf(20,row.elementAt(j).toString());
          }
        }
        RMAIO.fout(out, rowstring);
        rowstring = new String();
      }
    }
  }

  /**
   * A null name is ignored. init() also writes the output name into this field, so whichever call
   * runs last wins.
   */
  public void setAlternativeName(String str)
  {
    if (str == null)
    {
      return;
    }
    runTxt.setText(str);
  }

  /**
   * Keeps the array reference as given. Passing null disables the agricultural tab the next time
   * either agricultural fill runs.
   */
  public void setCropNamesList(String[] namesList)
  {
    this.cropNamesList = namesList;
  }

  /**
   * Fills the urban table grouped by the boundaries of the given boundary group.
   */
  public void fillUrbanTable_Boundary(String boundaryGroup, String[] boundary)
  {

    if(globalData ==null || boundary==null)
      return;
    // clear cells
    urbanTableB.clearCells();

    urbanOutput = _run.getOutput();
    if (urbanOutput == null)
    {
      return;
    }
    
    OutputSystem os = urbanOutput.getSystemOutput();
    Vector irdList = os.getIROutput();
    // Sizes for the worst case first. Rows are appended when the pointer passes the end, and
    // setNumRows at the end trims the table to rowPointer + 1.
    int numRows = irdList.size()+boundary.length+1;
    urbanTableB.setNumRows(numRows + 1);

    FiaRunDataRecord rc = _run.getDataRecord();

    String rptText = "Urban Damage Summary\nby\n"+viewChoice.getSelectedItem()+"\nfor\n" + AppDaddy.getWorkspace().getTitleName();

    //set title text for urbanLbl
    urbanLblB.setText(rptText);

    // set up labels
    int numCategories = globalData.getNumDamageCategories();
    // Columns are the boundary name, impact area name, description, one per category and a total;
    // with three categories the total is column 6.
    int numColumns = numCategories + 4; // boundary, name and description columns, one per damage category, and a total column

    if(dmgCatList != null)
    {
      String[] labels = new String[numColumns];
      labels[0] = new String(viewChoice.getSelectedItem()+"\nName");
      labels[1] = new String("Impact Area\nName");
      labels[2] = new String("Impact Area\nDescription");

      for(int ii=0; ii<numCategories;ii++)
      {
        fiaDamageCategoryData dc = (fiaDamageCategoryData)dmgCatList.elementAt(ii);
        labels[ii+3] = new String(dc._category + "\n(" + "%S" + ")");
      }
      labels[numColumns-1] = "Total Damage\n(%S)";

      // set labels for columns
      urbanTableB.setNumColumns(labels.length);

      urbanTableB.getColumnCount();

      urbanTableB.setColumnLabels(labels);
      urbanTableB.setUnitsHeaderRenderer();
    }


    urbanTableB.clearRowBackgrounds();

    // store regions grouped by boundary
    Vector sortedRegions = this.system.sortByBoundary(boundaryGroup,boundary);

      // Slots 0 to numCategories - 1 hold category sums and the last slot the total column; slot a
      // is shown in column a + 3.
      double[] totals = new double[numCategories+1];
      double[] subtotals= new double[numCategories+1];

      double rowTotal=0;
      int rowPointer=0;

      // Get OutputIRData for each IR within this Run's OutputSystem
      int i;
      for(i=0; i<boundary.length;i++)
      {
        // keep track if a new row must be appended
        if(rowPointer >= this.urbanTableB.getRowCount())
        {
            this.urbanTableB.appendRow();
        }

        if(i<boundary.length)
        {
          urbanTableB.setCell(boundary[i],rowPointer,0);
        }
        else
        {
          urbanTableB.setCell("Other",rowPointer,0);
        }
        Vector reachList= (Vector)sortedRegions.elementAt(i);

        //checking to see if a row should be skipped
        if(reachList.size()==0)
        {
          rowPointer++;
        }


        for(int j=0; j<reachList.size(); j++)
        {
          ImpactArea ird = (ImpactArea)reachList.elementAt(j);
          OutputIRData oird = os.getDataByName(ird.getName());
          // add Impact Area name and description
          urbanTableB.setCell(ird.getName(), rowPointer, 1);
          urbanTableB.setCell(ird.getDescription(), rowPointer, 2);

          // When getTotalDamage is null, the name and description are written but rowPointer does
          // not move, so the next impact area's cells overwrite that row.
          EventDamage totaldamage = oird.getTotalDamage();


          if(totaldamage != null)
          {

            if(ird.useTotalDamage()==false)
            {
              // set urbanDamage cells for each damage cat with missing data
              for(int z=0; z<numCategories;z++)
              {
                ParamDouble pd = new ParamDouble();
                totaldamage.getDamage(z, pd);

                  if (pd.getValue() != Double.NEGATIVE_INFINITY)
                  {
                    pd.setPrecision(0);
                    double dbl = RMAIO.parseDouble(pd.toString());
                    subtotals[z]+= dbl;
                    rowTotal += dbl;
                    urbanTableB.setCell(pd, rowPointer, z + 3);
                  }
              }
            }
            else
            {
                // Total-only areas show zeros per category and add only to the total column
                // subtotal, the same way the impact-area table treats them.
                ParamDouble pd = new ParamDouble(0.0, Parameter.PARAMID_CURENCY, totaldamage.getUnitSystem(), 0);
                for (int z = 0; z < numCategories; z++)
                {
                  urbanTableB.setCell(pd, rowPointer, z + 3);
                }
                double dbl = RMAIO.round(totaldamage.getTotalDamage(), 0);
                rowTotal += dbl;
            }

            // add total Damage in last column rowTotal
            ParamDouble pd  = new ParamDouble(rowTotal, Parameter.PARAMID_CURENCY, this._run.getUnitSystem(),0);
            urbanTableB.setCell(pd, rowPointer, numColumns - 1);
            // The total column subtotal is taken from the parsed text of the row's total cell, so
            // it matches the displayed row totals.
            subtotals[subtotals.length-1]+= RMAIO.parseDouble(pd.toString());
          
            //reinitialize rowTotal
            rowTotal =0;

            rowPointer++;
          }

        }
        if(rowPointer >= this.urbanTableB.getRowCount())
        {
            this.urbanTableB.appendRow();
        }
        if(i<boundary.length)
        {
          urbanTableB.setCell("Sub-Total for "+ boundary[i],rowPointer,2);
        }
        else
        {
          urbanTableB.setCell("Sub-Total for Other",rowPointer,2);
        }

        // set totals row a unique color
        urbanTableB.setRowBackground(rowPointer, HIGHTLIGHT_COLOR);

        // fill in the subtotal cells
        for(int a =0; a< numCategories+1; a++)
        {
          ParamDouble re= new ParamDouble(subtotals[a],
                          Parameter.PARAMID_CURENCY,
                          this._run.getUnitSystem(),0);
          urbanTableB.setCell(re, rowPointer, a + 3);
          // Folds the boundary's subtotals into the grand totals and resets them to zero for the
          // next boundary.
          totals[a]+=subtotals[a];
          subtotals[a]=0;
        }

        rowPointer++;


      }

      // print the totals row
    rowPointer++;
    if(rowPointer >= this.urbanTableB.getRowCount())
      {
          this.urbanTableB.appendRow();
      }
    urbanTableB.setCell("Totals",rowPointer,2);
      // fill in the total cells
      for(i =0; i< numCategories+1; i++)
      {
        ParamDouble re= new ParamDouble(
                        totals[i],
                        Parameter.PARAMID_CURENCY,
                        this._run.getUnitSystem(),0);
        urbanTableB.setCell(re, rowPointer, i + 3);

      }
    urbanTableB.setNumRows(rowPointer+1);

    urbanTableB.setCellRenderer();
    // set totals row a unique color
    urbanTableB.setRowBackground(rowPointer, HIGHTLIGHT_COLOR);

    urbanTableB.setHorizontalAlignment(JLabel.RIGHT);
    //sets alignment for the the first columns
    urbanTableB.setHorizontalAlignment(JLabel.LEFT, 0);
    urbanTableB.setHorizontalAlignment(JLabel.LEFT, 1);
    urbanTableB.setHorizontalAlignment(JLabel.LEFT, 2);

    urbanTableB.setEditable(false);
    this.updateDisplayScale(urbanTableB.getScrollPane());


  }

  /**
   * Fills the structure table grouped by the boundaries of the given boundary group.
   */
  public void fillStructureTable_Boundary(String boundaryGroup, String[] boundary)
  {
    if(globalData ==null || boundary==null)
      return;

    // clear cells
    structureTableB.clearCells();

    structureOutput = _run.getOutput();
    if (structureOutput == null)
    {
      return;
    }
    OutputSystem os = urbanOutput.getSystemOutput();
    Vector irdList = os.getIROutput();
    int numRows = irdList.size() + boundary.length + 1;
    // add a row for the column total display; pluse one to account for sub total
    structureTableB.setNumRows(numRows + 1);

    FiaRunDataRecord rc = _run.getDataRecord();

    String rptText = "Structures Flooded Summary\nby\n"+viewChoice.getSelectedItem()+"\nfor\n" + AppDaddy.getWorkspace().getTitleName();

    //set title text for structureLbl
    structureLblB.setText(rptText);
    structureLblB.setHorizontalAlignment(JLabel.CENTER);

    // set up labels
    int numCategories = globalData.getNumDamageCategories();
    int numColumns = numCategories + 4; // boundary, name and description columns, one per damage category, and a total column
    if(dmgCatList != null)
    {
      String[] labels = new String[numColumns];
      labels[0] = new String(viewChoice.getSelectedItem()+"\nName");
      labels[1] = new String("Impact Area\nName");
      labels[2] = new String("Impact Area\nDescription");

      for(int ii=0; ii<numCategories;ii++)
      {
        fiaDamageCategoryData dc = (fiaDamageCategoryData)dmgCatList.elementAt(ii);
        labels[ii+3] = new String(dc._category);
      }
      labels[numColumns-1] = "Total \nStructures\nFlooded";
      structureTableB.setNumColumns(labels.length);
      structureTableB.setColumnLabels(labels);
      structureTableB.setUnitsHeaderRenderer();
    }


    // impact areas grouped by boundary
    Vector sortedRegions = this.system.sortByBoundary(boundaryGroup,boundary);

      structureTableB.clearRowBackgrounds();
      int[] totals = new int[numCategories+1];
      int[] subtotals= new int[numCategories+1];

      int rowPointer=0;
      for(int i=0; i<boundary.length;i++)
      {

        if(i<boundary.length)
        {
          this.structureTableB.setCell(boundary[i],rowPointer,0);
        }
        else
        {
          this.structureTableB.setCell("Other",rowPointer,0);
        }
        Vector reachList= (Vector)sortedRegions.elementAt(i);
        //checking to see if a row should be skipped
        if(reachList.size()==0)
        {
          rowPointer++;
        }
        for(int j=0; j<reachList.size(); j++)
        {
          ImpactArea ird = (ImpactArea)reachList.elementAt(j);
          OutputIRData oird = os.getDataByName(ird.getName());
          // add Impact Area name and description
          this.structureTableB.setCell(ird.getName(), rowPointer, 1);
          this.structureTableB.setCell(ird.getDescription(), rowPointer, 2);

          EventDamage totaldamage = oird.getTotalDamage();


          if(totaldamage != null)
          {

                for(int z=0; z<numCategories;z++)
                {
                  int value = totaldamage.getStrucImpacted(z);
                  // Integer.MIN_VALUE marks a missing count, which leaves the cell blank and adds
                  // nothing to the subtotal.
                  if(value != Integer.MIN_VALUE)
                  {
                    subtotals[z]+= value;
                    this.structureTableB.setCell(RMAIO.toTable(value),rowPointer,z+3);
                  }
                }

                this.structureTableB.setCell(RMAIO.toTable(totaldamage.getTotalStrucImpacted()),rowPointer,
                                        numColumns-1);
                // The total column subtotal adds each area's own structure total, not the sum of
                // its category cells.
                subtotals[subtotals.length-1]+= totaldamage.getTotalStrucImpacted();
                rowPointer++;

          }
        }

        // add sub total row
        if(i<boundary.length)
        {
          this.structureTableB.setCell("Sub-Total for "+ boundary[i],rowPointer,2);
        }
        else
        {
          this.structureTableB.setCell("Sub-Total for Other",rowPointer,2);
        }

        // set totals row a unique color
      this.structureTableB.setRowBackground(rowPointer, HIGHTLIGHT_COLOR);

      // fill in the subtotal cells
       for(int a =0; a< numCategories+1; a++)
       {
         String buf = NumberFormat.sprintf("%d",subtotals[a]);
         this.structureTableB.setCell(buf, rowPointer, a + 3);
         totals[a]+=subtotals[a];
         subtotals[a]=0;
       }

        rowPointer++;


      }

      // print the totals row
     rowPointer++;
     this.structureTableB.setCell("Totals",rowPointer,2);

      // fill in the total cells
       for(int i =0; i< numCategories+1; i++)
       {
         String buf = NumberFormat.sprintf("%d",totals[i]);
         this.structureTableB.setCell(buf, rowPointer, i + 3);
       }

    this.structureTableB.setNumRows(rowPointer + 1);
    this.structureTableB.setCellRenderer();
    // set totals row a unique color
    this.structureTableB.setRowBackground(rowPointer, HIGHTLIGHT_COLOR);

    this.structureTableB.setHorizontalAlignment(JLabel.RIGHT);
    //sets alignment for the the first columns
    this.structureTableB.setHorizontalAlignment(JLabel.LEFT, 0);
    this.structureTableB.setHorizontalAlignment(JLabel.LEFT, 1);
    this.structureTableB.setHorizontalAlignment(JLabel.LEFT, 2);

    this.structureTableB.setEditable(false);
  }

  /**
   * Fills the summary table grouped by the boundaries of the given boundary group.
   */
  public void fillSummaryTable_Boundary(String boundaryGroup, String[] boundary)
  {
    if(globalData ==null || boundary==null)
      return;

    Vector col = new Vector();


    _output = _run.getOutput();
    _os = _output.getSystemOutput();
    _irdList = _os.getIROutput();

    // clear cells
    summaryTableB.clearCells();
    summaryTableB.clearRowBackgrounds();



    String [] labels = new String[10];
    labels[0]=new String(viewChoice.getSelectedItem() +"\nName");
    labels[1]=new String("Impact Area\nName");
    labels[2]=new String("Impact Area\nDescription");
    labels[3]=new String("Stream Name");
    labels[4]=new String("Total\nUrban\nDamages\n(%S)");
    labels[5]=new String("Total\nCrop\nDamages\n(%S)");
    labels[6]=new String("Total\nDamages\n(%S)");
    labels[7]=new String("Total\nAcreage\nFlooded\n(%S)");
    labels[8]=new String("Total\nNumber of\nStructures\nFlooded");
    labels[9]=new String("Total\nPopulation\nImpacted/Flooded");
    summaryTableB.setNumColumns(labels.length);
    summaryTableB.setColumnLabels(labels);
    summaryTableB.setUnitsHeaderRenderer();

    int numColumns=labels.length;

    String rptText = this.viewChoice.getSelectedItem()+" Summary Report\nfor\n" + AppDaddy.getWorkspace().getTitleName();

    //set title text for summaryLbl
    summaryLblB.setText(rptText);
    summaryLblB.setHorizontalAlignment(JLabel.CENTER);



    //Sorts all the ImpactAreas into a 2D vector
    Vector sortedRegions = this.system.sortByBoundary(boundaryGroup,boundary);

    double[] totals = new double[numColumns-4];
    double[] subtotals= new double[numColumns-4];
    double[] tableTotals = new double[numColumns-4];
    int rowPointer = 0;
    ParamDouble pd = null;

    for(int i=0; i<boundary.length;i++)
    {
        
      if(i<boundary.length)
      {
        summaryTableB.setCell(boundary[i],rowPointer,0);
      }
      else
      {
        summaryTableB.setCell("Other",rowPointer,0);
      }

      Vector reachList= (Vector)sortedRegions.elementAt(i);
      if(reachList.size()==0)
      {
        rowPointer++;
      }

      for(int j=0; j<reachList.size(); j++)
      {


        ImpactArea ird = (ImpactArea)reachList.elementAt(j);
        OutputIRData oird = _os.getDataByName(ird.getName());
        summaryTableB.setCell(oird.getName(),rowPointer,1);
        summaryTableB.setCell(oird.getDescription(),rowPointer,2);
        summaryTableB.setCell(oird.getStreamLocation(),rowPointer,3);

        EventDamage totaldamage = oird.getTotalDamage();
        if(totaldamage != null)
        {
          double totalDamage = 0;
          pd = new ParamDouble();
          // Urban damage is shown with precision 0 and added from its parsed text. totalDamage
          // then collects urban plus any finite crop damage for the row's combined column.
          totaldamage.getTotalDamage(pd);
          pd.setPrecision(0);
          summaryTableB.setCell(pd, rowPointer,4);
          double d1 = RMAIO.parseDouble(pd.toString());
          subtotals[0]+= d1;
          totalDamage += d1;

              // crop damage
          pd = new ParamDouble();
          totaldamage.getTotalCropDamage(pd);
          pd.setPrecision(2);
          // Crop damage that is plus or minus infinity leaves column 5 blank and adds to neither
          // the row's combined damage nor the subtotal.
          if(pd.getValue() != Double.NEGATIVE_INFINITY && pd.getValue() != Double.POSITIVE_INFINITY)
          {
            summaryTableB.setCell(pd,rowPointer,5);
            double d2 = RMAIO.parseDouble(pd.toString());
            totalDamage += d2;
            subtotals[1]+= d2;
          }
          else
          {
            summaryTableB.setCell("",rowPointer,5);
          }


          //total damages
          summaryTableB.setCell(new ParamDouble(totalDamage,
            Parameter.PARAMID_CURENCY,
            totaldamage.getUnitSystem(),0),rowPointer,6);

          subtotals[2]+= totalDamage;
              // end total damages
          pd = new ParamDouble();
          totaldamage.getTotalCropDamageArea(pd);
          summaryTableB.setCell(pd,rowPointer,7);
          subtotals[3]+=RMAIO.parseDouble(pd.toString());

          summaryTableB.setCell(RMAIO.toTable(totaldamage.getTotalStrucImpacted()),rowPointer,8);
          subtotals[4]+= (double)totaldamage.getTotalStrucImpacted();

          //pop impacted
          summaryTableB.setCell(RMAIO.toTable(totaldamage.getTotalPopImpacted()),rowPointer,9);
          subtotals[5]+= (double)totaldamage.getTotalPopImpacted();

          rowPointer++;


       }


      }


        if(i<boundary.length)
        {
          summaryTableB.setCell("Sub-Total for "+ boundary[i],rowPointer,3);
        }
        else
        {
          summaryTableB.setCell("Sub-Total for Other",rowPointer,3);
        }

        // set totals row a unique color
        summaryTableB.setRowBackground(rowPointer, HIGHTLIGHT_COLOR);


       //fill in the subtotal cells
       for(int k =0; k< subtotals.length; k++)
       {
         // Slot 1, crop damage, gets two decimals and every other slot none, matching the
         // precision of the data rows. All six are built as currency ParamDoubles.
         if(k != 1)
         {
          pd = new ParamDouble(subtotals[k],
                          Parameter.PARAMID_CURENCY,
                          this._run.getUnitSystem(),0);
        }
        else
        {
          pd = new ParamDouble(subtotals[k],
                          Parameter.PARAMID_CURENCY,
                          this._run.getUnitSystem(),2);
        }
         summaryTableB.setCell(pd, rowPointer, k + 4);
         tableTotals[k]+=subtotals[k];
         subtotals[k]=0;
       }

        rowPointer++;


    }

    // Sized here so that the Totals row, placed after one skipped row at rowPointer + 1, is the
    // table's last row.
    summaryTableB.setNumRows(rowPointer+2);
    // print the totals row
     rowPointer++;
     summaryTableB.setCell("Totals",rowPointer,3);
     double urban = 0;
     double crops = 0;
      // fill in the total cells
    for(int k =0; k< tableTotals.length; k++)
     {
        if(k != 1)
        {
         pd = new ParamDouble(tableTotals[k],
                         Parameter.PARAMID_CURENCY,
                         this._run.getUnitSystem(),0);
        }
        else
        {
         pd = new ParamDouble(tableTotals[k],
                         Parameter.PARAMID_CURENCY,
                         this._run.getUnitSystem(),2);
        }
         summaryTableB.setCell(pd, rowPointer, k + 4);

     }


    summaryTableB.setCellRenderer();
    // set totals row a unique color
    summaryTableB.setRowBackground(rowPointer, HIGHTLIGHT_COLOR);

    summaryTableB.setHorizontalAlignment(JLabel.RIGHT);
    //sets alignment for the the first columns
    summaryTableB.setHorizontalAlignment(JLabel.LEFT, 0);
    summaryTableB.setHorizontalAlignment(JLabel.LEFT, 1);
    summaryTableB.setHorizontalAlignment(JLabel.LEFT, 2);
    summaryTableB.setEditable(false);
    this.updateDisplayScale(summaryTableB.getScrollPane());
  }

  /**
   * Columns are boundary, impact area name, description, a damage and acreage pair per crop
   * starting at column 3, then total damage and total acreage. Two crops give nine columns: 3–4
   * and 5–6 for the crops, 7 for total damage and 8 for total acreage. Rows follow the same
   * boundary, subtotal and totals scheme as the urban boundary table.
   */
  public void fillAgTable_Boundary(String boundaryGroup, String[] boundary)
  {

    if(globalData ==null || boundary==null)
      return;

    if (cropNamesList == null)
    {
      tabPanel1.setEnabledAt(2, false);
      return;
    }

    // clear cells
    agTableB.clearCells();
    // Both the old cell values and the cell storage are cleared before the columns are redefined
    // for the current crop list.
    agTableB.deleteCells();
    agTableB.setCellRenderer();
    agTableB.clearRowBackgrounds();

    agOutput = _run.getOutput();

    if (agOutput == null)
    {
      return;
    }


    OutputSystem os = agOutput.getSystemOutput();


    Vector irdList = os.getIROutput();
    int numCol = 2 * this.cropNamesList.length + 5; // leaves space for boundary, ir name, des, and total damages, and total acerage column
    String[] colLabels = new String[numCol];

     String rptText = "Agriculutral Damage Summary\nby\n"+viewChoice.getSelectedItem()+"\nfor\n" + AppDaddy.getWorkspace().getTitleName();

      //set title text for agLbl
    agLblB.setText(rptText);
    agLblB.setHorizontalAlignment(JLabel.CENTER);

    colLabels[0] = viewChoice.getSelectedItem()+"\nName";
    colLabels[1] = "Impact Area\nName";
    colLabels[2] = "Impact Area\nDescription";

    agTableB.setNumColumns(numCol);
    // adding labels for table geometry

    if (this.cropNamesList != null)
    {
      int numCrops = this.cropNamesList.length;
      String spanningcells = new String();
      TableColumnModel cm = this.agTableB.getColumnModel();
      // As in initAgPanel, the extra pass labels the two total columns at 2 * crops + 3 and the
      // next one, and the first of them is then relabeled "Total".
      for (int ii = 0; ii < this.cropNamesList.length + 1; ii++)
      {
        int cell = 2 * ii + 3;// moves two columns over per iteration
        spanningcells += "(label " + Integer.toString(cell) + "-" + Integer.toString(cell + 1) + ")";

        if (ii < this.cropNamesList.length)
        {
          ColumnGroup g_name = new ColumnGroup(cropNamesList[ii]);
          g_name.add(cm.getColumn(cell));
          g_name.add(cm.getColumn(cell + 1));

          // cast table header to a groupable meader
          GroupableTableHeader header = (GroupableTableHeader) agTableB.getTableHeader();
          header.addColumnGroup(g_name);
        }

        colLabels[cell] = "Flood\nDamage\n(%S)";
        colLabels[cell + 1] = "Acreage\nFlooded\n(%S)";

      }
      colLabels[colLabels.length - 2] = "Total";
      this.agTableB.setNumColumns(numCol);
      agTableB.setColumnLabels(colLabels);
      agTableB.setUnitsHeaderRenderer();
    }

    // Sort ImpactArea by boundary name
    Vector sortedRegions = this.system.sortByBoundary(boundaryGroup,boundary);

    // Slots 2z and 2z + 1 hold crop z damage and acreage, followed by total damage and total
    // acreage; slot a is shown in column a + 3.
    double[] totals = new double[this.cropNamesList.length*2+2];
    double[] subtotals= new double[this.cropNamesList.length*2+2];

    int rowPointer=0;
    for(int i=0; i<boundary.length;i++)
    {
      if(i<boundary.length)
      {
        this.agTableB.setCell(boundary[i],rowPointer,0);
      }
      else
      {
        this.agTableB.setCell("Other",rowPointer,0);
      }
      Vector reachList= (Vector)sortedRegions.elementAt(i);

      //checking to see if a row should be skipped
      if(reachList.size()==0)
      {
        rowPointer++;
      }
      for(int j=0; j<reachList.size(); j++)
      {
        ImpactArea ird = (ImpactArea)reachList.elementAt(j);
        OutputIRData oird = os.getDataByName(ird.getName());
          // add Impact Area name and description
        this.agTableB.setCell(ird.getName(), rowPointer, 1);
        this.agTableB.setCell(ird.getDescription(), rowPointer, 2);

        EventDamage totaldamage = oird.getTotalDamage();

        if(totaldamage != null)
        {


          for(int z=0; z<totaldamage.numCrops();z++)
          {
          // fill columns for each crop start after impact area name and description

            ParamDouble pd = new ParamDouble();
            totaldamage.getCropDamage(z,pd);

            // A crop's acreage is read and summed only when its damage is not NEGATIVE_INFINITY.
            // Subtotals here add the raw getValue() doubles rather than the parsed cell text.
            if(pd.getValue() != Double.NEGATIVE_INFINITY)
            {
              subtotals[2*z]+= pd.getValue();
              pd.setPrecision(2);
              this.agTableB.setCell(pd,rowPointer,2*z+3);

              pd = new ParamDouble();
              totaldamage.getCropDamageArea(z,pd);
              pd.setPrecision(0);
              String buf = pd.toString();
              subtotals[2*z+1]+= pd.getValue();


              this.agTableB.setCell(pd,rowPointer,2*z+4);
            }

          }

          //use the Event Damage instance that finds sum of all crop damage
          ParamDouble pd = new ParamDouble();
          totaldamage.getTotalCropDamage(pd);
          pd.setPrecision(2);
          this.agTableB.setCell(pd,rowPointer,numCol-2);
          // The total columns come from EventDamage's own crop damage and acreage totals, not from
          // the per-crop values summed above.
          subtotals[subtotals.length-2]+= totaldamage.getTotalCropDamage();


          subtotals[subtotals.length-1]+= totaldamage.getTotalCropDamageArea();
          pd = new ParamDouble();
          totaldamage.getTotalCropDamageArea(pd);
          pd.setPrecision(0);
          this.agTableB.setCell(pd,rowPointer,numCol-1);
          rowPointer++;
       }

       }



        if(i<boundary.length)
        {
          this.agTableB.setCell("Sub-Total for "+ boundary[i],rowPointer,2);
        }
        else
        {
          this.agTableB.setCell("Sub-Total for Other",rowPointer,2);
        }

        // set totals row a unique color
        this.agTableB.setRowBackground(rowPointer, HIGHTLIGHT_COLOR);

        // fill in the subtotal cells and store down the subtotals in a double array for final output line
        for(int a =0; a< this.agTableB.getColumnCount()-3; a+=2)
        {
          this.agTableB.setCell(new ParamDouble(subtotals[a],
                          Parameter.PARAMID_CURENCY,
                          this._run.getUnitSystem(),2), rowPointer, a + 3);// 2 decimal places for dollar

          this.agTableB.setCell(new ParamDouble(subtotals[a+1],
                          Parameter.PARAMID_AREAIMPACTED,
                          this._run.getUnitSystem(),0), rowPointer, a + 4);// 0 decimal places for area
          totals[a]+=subtotals[a];
          totals[a+1]+=subtotals[a+1];
          subtotals[a]=0;
          subtotals[a+1]=0;
        }
        rowPointer++;


      }

      // print the totals row
     rowPointer++;
     this.agTableB.setCell("Totals",rowPointer,2);

      // fill in the total cells
       for(int i =0; i< this.agTableB.getColumnCount()-3; i+=2)
       {
        this.agTableB.setCell(new ParamDouble(totals[i],
                        Parameter.PARAMID_CURENCY,
                        this._run.getUnitSystem(),2), rowPointer, i + 3);// 2 decimal places for dollar

        this.agTableB.setCell(new ParamDouble(totals[i+1],
                        Parameter.PARAMID_AREAIMPACTED,
                        this._run.getUnitSystem(),0), rowPointer, i + 4);// 0 decimal places for area

       }
    this.agTableB.setNumRows(rowPointer+1);



    // set totals row a unique color
    this.agTableB.setRowBackground(rowPointer, HIGHTLIGHT_COLOR);

    this.agTableB.setHorizontalAlignment(JLabel.RIGHT);
    //sets alignment for the the first columns
    this.agTableB.setHorizontalAlignment(JLabel.LEFT, 0);
    this.agTableB.setHorizontalAlignment(JLabel.LEFT, 1);
    this.agTableB.setHorizontalAlignment(JLabel.LEFT, 2);

    this.agTableB.setEditable(false);
    this.updateDisplayScale(agTableB.getScrollPane());

  }

  /**
   * Clears the table and rebuilds it through initSummaryPanel. The three methods below follow the
   * same clear-then-init pattern for their tables.
   */
  public void fillASummaryTable_Ir()
  {
    // clear cells
    summaryTable.clearCells();
    this.initSummaryPanel();
  }
  public void fillAgTable_Ir()
  {
    // clear cells
    agTable.clearCells();
    this.initAgPanel();
  }

    public void fillStuctureTable_Ir()
  {
    // clear cells
    structureTable.clearCells();
    this.initStructurePanel();
  }

  public void fillUrbanTable_Ir()
  {
    // clear cells
    urbanTable.clearCells();
    this.initUrbanPanel();
  }


  /**
   * A null argument changes nothing. Every call adds "Impact Area" and all boundary groups to the
   * combo box again, so a second call duplicates the entries.
   */
  public void setGlobalData(IGlobalData gd)
  {
    if(gd==null)
      return;

    this.globalData = gd;
    // The int cast drops any fraction, so 1000.0 gives 1000.
    this.moneyValue = (int) gd.getMonetaryUnitsValue();
    this.monetaryUnits = gd.getMonetaryUnits();
    double monetaryValue = globalData.getMonetaryUnitsValue();
    // Currency is displayed divided by the monetary unit value: a value of 1000 gives a scale of
    // 0.001, so 2,500,000 is shown as 2500. A zero value makes the double division give an
    // infinite scale.
    setDisplayScale(Parameter.PARAMID_CURENCY, 1.0/monetaryValue);

    // Any value other than "English" is treated as metric, and crop area stays in acres for both.
    // A null system units string throws NullPointerException at compareTo.
    if (gd.getSystemUnits().compareTo("English") == 0)
    {
      this.systemUnits = "feet";
      this.cropUnits = "acres";
    }
    else
    {
      this.systemUnits = "meters";
      this.cropUnits = "acres";
    }


    int numCategories = globalData.getNumDamageCategories();
    this.viewChoice.addItem("Impact Area");
    
    List<String> boundaryGroups = this.globalData.getBoundaryGroups();
    for (int i = 0; i < boundaryGroups.size(); i++)
    {
      this.viewChoice.addItem(boundaryGroups.get(i));
    }

    // Selects the Impact Area view. An IllegalArgumentException from the combo box is caught and
    // ignored.
    try
    {
      this.viewChoice.setSelectedIndex(0);
    }
    catch (IllegalArgumentException ex)
    {
      // ignored
    }
  }



  /**
   * Sets the impact area set used to group impact areas by boundary.
   * @param sys IImpactAreaSet
   */
  public void setSystem(IImpactAreaSet sys)
  {
    // Stored as given. Every boundary fill method calls sortByBoundary on it.
    this.system = sys;
  }

 /**
  * Returns one field width per column of the given table, each 20, so the text reports use the
  * same fixed width for every column.
  */
 private int[] setSpacingVector(RmaJTable table)
 {
   int[] series = new int[table.getColumnCount()];
   for(int i =0; i <table.getColumnCount();i++)
   {
     series[i] = 20;
   }
   return series;
 }

  public StringBuffer center(int bufSize, Object inputStr)
  {
    StringBuffer strBuf = new StringBuffer();
    if(inputStr == null)
    {
      return strBuf;
    }
    int strLength = inputStr.toString().length();
    strBuf.insert(0,inputStr.toString());
    for(int i=0; i < (bufSize-strLength)/2; i++)
    {
      strBuf.insert(0," ");
      strBuf.append(" ");
    }
    strBuf.setLength(bufSize);

    return strBuf;
  }


}
