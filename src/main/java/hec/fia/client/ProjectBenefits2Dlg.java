/*
 * Shows one project benefits report and rebuilds it whenever a selection changes. setData stores
 * the report and clears the filled flag. The next setVisible(true) then runs init, which loads
 * both combos with the item listeners detached and builds the report once. Each later selection
 * goes through itemStateChanged to showReport, which calls createReport on the shared data and
 * then swaps the models of the four fixed tables. Save to File asks for a name and description and
 * passes them to saveProjectReport, so setData must come before showing or saving.
 */
package hec.fia.client;

import hec.client.ClientApp;
import hec.fia.model.ProjectBenefits2Rpt;
import hec.server.NameDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import rma.swing.RmaGridBagConstraints;
import rma.swing.RmaJTable;
import rma.swing.table.RmaTableModel;

/**
 * Dialog that shows a project benefits report (ProjectBenefits2Rpt) in four tabbed tables (urban,
 * structures, population, agriculture). The boundary combo picks the report type and the other
 * combo picks the with-project run. Every change to a selection rebuilds all four table models
 * from data.createReport.
 */
public class ProjectBenefits2Dlg
    extends JDialog
    implements ItemListener
{
  /**
   * Report source, set through setData. init() returns at once while this is null, leaving the
   * combos and tables empty.
   */
  ProjectBenefits2Rpt data;
  /**
   * True once init() has filled the combos and tables from data. setData clears it, so that the
   * next setVisible(true) fills the dialog from the new data.
   */
  boolean filled = false;

  /**
   * Lays the content pane out in three rows: the selector row, the tab pane and the button row.
   * The listeners are attached last, after every component exists.
   */
  public ProjectBenefits2Dlg(Frame parent, boolean modal)
  {
    // With modal true, JDialog.setVisible(true) does not return until the dialog is hidden.
    super(parent,modal);
    getContentPane().setLayout(new GridBagLayout());
    getContentPane().setBackground(Color.lightGray);
    setSize(750,450);
    JPanel1.setLayout(new GridBagLayout());
    // The top row has weightx 1.0 and weighty 0.0, so it widens with the dialog but keeps its
    // preferred height.
    getContentPane().add(JPanel1,new RmaGridBagConstraints(0,0,1,1,1.0,0.0,18,2,new Insets(5,5,5,5),0,0));
    JPanel1.setBackground(Color.lightGray);
    JLabel1.setText("With Project:");
    JLabel1.setForeground(Color.black);
    JLabel1.setFont(new Font("Dialog",Font.PLAIN,12));
    JPanel1.add(JLabel1,new RmaGridBagConstraints(0,0,1,1,0.0,0.0,18,0,new Insets(10,5,5,0),0,0));
    jComboWith.setBackground(Color.white);
    jComboWith.setForeground(Color.black);
    jComboWith.setFont(new Font("Dialog",Font.BOLD,12));
    // An ipadx of 20 makes the run combo 20 pixels wider than its preferred width.
    JPanel1.add(jComboWith,new RmaGridBagConstraints(1,0,1,1,0.0,0.0,18,0,new Insets(5,5,5,5),20,0));
    jComboBoundaries.setBackground(Color.white);
    jComboBoundaries.setForeground(Color.black);
    jComboBoundaries.setFont(new Font("Dialog",Font.BOLD,12));
    // Only this cell in the top row has weightx, so it takes the row's spare width. The combo
    // itself does not stretch, because its fill is 0, and anchor 12 (NORTHEAST in
    // GridBagConstraints) keeps it at the right of that cell.
    JPanel1.add(jComboBoundaries,new RmaGridBagConstraints(2,0,1,1,1.0,0.0,12,0,new Insets(5,0,5,5),100,0));

    jTabPane.setBackground(Color.lightGray);
    // The tab pane is the only row with weighty 1.0, so all extra height from resizing goes to the
    // tables.
    getContentPane().add(jTabPane,new RmaGridBagConstraints(0,1,1,1,1.0,1.0,18,1,new Insets(5,5,5,5),0,0));
    // The tables are created once and stay in these tabs; showReport only replaces their models.
    addTab("Urban",urbanPanel,urbanTable);
    addTab("Structures",structurePanel,structureTable);
    addTab("Population",populationPanel,populationTable);
    addTab("Agriculture",agPanel,agTable);

    // A fixed preferred and minimum size keeps the button row 35 pixels high when the layout is
    // short of room.
    JPanel2.setPreferredSize(new Dimension(410,35));
    JPanel2.setMinimumSize(new Dimension(410,35));
    JPanel2.setLayout(new GridBagLayout());
    JPanel2.setBackground(Color.lightGray);
    getContentPane().add(JPanel2,new RmaGridBagConstraints(0,2,1,1,1.0,0.0,16,2,new Insets(5,0,0,0),0,0));
    jButtonSave.setText("Save to File");
    jButtonSave.setActionCommand("Save to File");
    jButtonSave.setPreferredSize(new Dimension(99,25));
    jButtonSave.setMinimumSize(new Dimension(99,25));
    jButtonSave.setBackground(Color.lightGray);
    jButtonSave.setFont(new Font("Dialog",Font.BOLD,12));
    // Save sits in the left cell with no horizontal weight, indented 20 pixels from the left edge.
    JPanel2.add(jButtonSave,new RmaGridBagConstraints(0,0,1,1,0.0,1.0,17,0,new Insets(5,20,5,0),0,0));
    jButtonClose.setText("Close");
    jButtonClose.setActionCommand("Close");
    jButtonClose.setPreferredSize(new Dimension(67,25));
    jButtonClose.setMinimumSize(new Dimension(67,25));
    jButtonClose.setBackground(Color.lightGray);
    jButtonClose.setFont(new Font("Dialog",Font.BOLD,12));
    // The only cell with weightx, so the Close button is pushed to the right edge.
    JPanel2.add(jButtonClose,new RmaGridBagConstraints(1,0,1,1,1.0,1.0,13,0,new Insets(5,5,5,20),30,0));

    // One shared listener serves both buttons and dispatches on the event source.
    SymAction lSymAction = new SymAction();
    jButtonClose.addActionListener(lSymAction);
    jButtonSave.addActionListener(lSymAction);
    // The item listeners are attached while the combos are still empty; init detaches them again
    // while it adds items.
    jComboBoundaries.addItemListener(this);
    jComboWith.addItemListener(this);
    // This is the default title; the three-argument constructor replaces it.
    setTitle("Project Benefits Report");
  }

  public ProjectBenefits2Dlg(Frame parent, boolean modal, String sTitle)
  {
    this(parent,modal);
    setTitle(sTitle);
  }

  /**
   * Each time the dialog is shown it is placed at 50,50. When data is set but the dialog has not
   * been filled from it yet, init() fills it before super makes it visible. Hiding does neither.
   */
  public void setVisible(boolean b)
  {
    if(b)
    {
      setLocation(50,50);
      // For a modal dialog, super.setVisible(true) blocks until the dialog is hidden. Filling
      // after that call would therefore leave the dialog empty while the user sees it.
      if(data != null && !filled) init();
    }
    super.setVisible(b);
  }

  /**
   * Runs once, when the native peer is created, because frameSizeAdjusted guards it. The size is
   * read before super.addNotify and grown by the insets known after it, so the 750x450 set in the
   * constructor becomes the area inside the border.
   */
  public void addNotify()
  {
    // Record the size of the window prior to calling parents addNotify.
    Dimension size = getSize();

    // Insets are known only once the peer exists, so they are read after this call.
    super.addNotify();

    // addNotify can run again, for example when a disposed dialog is shown again. Without the
    // flag, the insets would be added to the size on every such call.
    if(frameSizeAdjusted)
      return;
    frameSizeAdjusted = true;

    // Adjust size of frame according to the insets
    Insets insets = getInsets();
    // For example, with insets of 30 at the top and 5 on the other sides, 750x450 becomes 760x485.
    setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
  }
  // Used by addNotify
  boolean frameSizeAdjusted = false;
  JTabbedPane jTabPane = new JTabbedPane();
  JComboBox jComboBoundaries = new JComboBox();
  JComboBox jComboWith = new JComboBox();
  JButton jButtonSave = new JButton();
  JButton jButtonClose = new JButton();
  JLabel JLabel1 = new JLabel();
  JPanel JPanel1 = new JPanel();
  JPanel JPanel2 = new JPanel();
  JPanel urbanPanel = new JPanel();
  JPanel structurePanel = new JPanel();
  JPanel populationPanel = new JPanel();
  JPanel agPanel = new JPanel();
  /**
   * These four tables are the only place the report is shown; each gets its model from the
   * matching getter on data.
   */
  RmaJTable urbanTable = new RmaJTable();
  RmaJTable structureTable = new RmaJTable();
  RmaJTable populationTable = new RmaJTable();
  RmaJTable agTable = new RmaJTable();

  class SymAction implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      Object object = event.getSource();
      // The handler compares the source by identity; an event from any other source is ignored.
      if(object == jButtonClose)
        jButtonClose_actionPerformed(event);
      else if(object == jButtonSave)
        jButtonSave_actionPerformed(event);
    }
  }

  /**
   * Puts the table's scroll pane in the panel and adds the panel as a tab.
   */
  void addTab(String name, JPanel panel, RmaJTable table)
  {
    panel.setLayout(new GridBagLayout());
    // Weights of 1.0 on both axes let the table's scroll pane fill the whole tab.
    panel.add(table.getScrollPane(),new RmaGridBagConstraints(0,0,1,1,1.0,1.0,18,1,new Insets(5,5,5,5),0,0));
    jTabPane.add(name,panel);
  }

  /**
   * Shared handler for both combos. A JComboBox fires DESELECTED for the old item and then
   * SELECTED for the new one, so skipping DESELECTED rebuilds the report once per change.
   */
  public void itemStateChanged(ItemEvent e)
  {
    if(e.getStateChange() == ItemEvent.DESELECTED) return;
    Object o = e.getSource();
    // Events from any other source cause no rebuild.
    if(o == jComboBoundaries || o == jComboWith) showReport();
  }

  /**
   * Builds the report for the selected boundary type and run, then shows the four table models.
   * createReport leaves the tables unchanged while either selection is null.
   */
  void showReport()
  {
    if(data == null) return;
    // The combos hold only the String items that init adds, so the casts hold. An empty combo
    // gives null.
    String boundary = (String) jComboBoundaries.getSelectedItem();
    String with = (String) jComboWith.getSelectedItem();
    // createReport must run before the four getters, which then return the models for this
    // boundary and run.
    data.createReport(boundary,with);
    setTableModel(urbanTable,data.getUrbanReport());
    setTableModel(structureTable,data.getStructureReport());
    setTableModel(populationTable,data.getPopulationReport());
    setTableModel(agTable,data.getAgReport());
  }

  /**
   * The column names hold "\n" line breaks, so the multi-line header renderer is set again after
   * each new model.
   */
  void setTableModel(RmaJTable table, RmaTableModel model)
  {
    table.setModel(model);
    table.setMlHeaderRenderer();
  }

  void jButtonClose_actionPerformed(ActionEvent event)
  {
    // The dialog is hidden, not disposed. filled stays true, so showing it again keeps the current
    // selections and does not run init.
    setVisible(false);
  }

  /**
   * The NameDialog is modal, so the code blocks here until the user closes it. On cancel nothing
   * is saved. The report is written only when data has been set.
   */
  void jButtonSave_actionPerformed(ActionEvent event)
  {
    // The name dialog's parent is the application frame, not this dialog.
    NameDialog dlg = new NameDialog(ClientApp.frame(),true);
    dlg.setName("");
    dlg.setDescription("");
    dlg.setTitle("Save Output Data");
    dlg.setVisible(true);
    // A cancel leaves the file system untouched.
    if(dlg.isCanceled()) return;
    String fileName = dlg.getName();
    String description = dlg.getDescription();
    // Without data, the name and description are collected but nothing is written.
    if(data != null) data.saveProjectReport(fileName,description);
  }

  public void setData(ProjectBenefits2Rpt du)
  {
    // The combos and tables keep their old contents until the next setVisible(true) runs init.
    data = du;
    filled = false;
  }

  /**
   * Fills the combos from the report data and builds the first report. Items from an earlier fill
   * are removed first, so calling init() again does not repeat them. Listeners are detached while
   * items are added, because addItem selects the first entry and would otherwise rebuild the
   * report for each one. The report is built once, at the end, for the first boundary type and
   * the first run.
   */
  public void init()
  {
    if(data == null) return;
    jComboBoundaries.removeItemListener(this);
    jComboWith.removeItemListener(this);
    // The listeners are detached, so clearing the items fires no report rebuild.
    jComboBoundaries.removeAllItems();
    jComboWith.removeAllItems();
    String reportTypes[] = data.getReportTypes();
    // One boundary entry is added per report type, in the order data gives them.
    for(int i = 0; i < reportTypes.length; i++)
    {
      jComboBoundaries.addItem(reportTypes[i]);
    }
    // getRunNames gives null when the report has no run list.
    String runs[] = data.getRunNames();
    // With a null run list the run combo stays empty. Its selection is then null, and showReport
    // passes that null to createReport.
    for(int i = 0; runs != null && i < runs.length; i++)
    {
      jComboWith.addItem(runs[i]);
    }
    // The listeners are reattached only after both combos are full, so from here on only user
    // changes trigger rebuilds.
    jComboBoundaries.addItemListener(this);
    jComboWith.addItemListener(this);
    // The flag is set before the report is built, so a later show does not refill the combos.
    filled = true;
    showReport();
  }
}
