/*
 * Shows, for each impact area of a run, a peak stage with its peak, begin and end day/times, once
 * regulated (columns 4–7) and once unregulated (columns 8–11), and lets the user edit them.
 * setData supplies the system and run, and each setVisible(true) then calls fillForm. fillForm
 * copies the system's hydrograph info into columns 0–3 and overlays the run's stored peak stage
 * element for each area. OK and Apply call saveForm, which validates every row, replaces the run's
 * peak stage elements and saves the run. OK closes only when that succeeds, and Cancel closes
 * without saving.
 */
package hec.fia.server;

import hec.client.ClientApp;
import hec.data.ParamDouble;
import hec.data.Parameter;
import hec.fia.model.FiaRun;
import hec.fia.model.FiaSystem;
import hec.fia.model.PeakStage;
import hec.fia.model.fiaGlobalData;
import hec.heclib.util.HecTime;
import hec.model.ParamDoubleTableModel;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import rma.swing.RmaGridBagConstraints;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTable;
import rma.swing.print.PageText;
import rma.swing.table.ColumnGroup;
import rma.swing.table.GroupableTableHeader;
import rma.util.RMAIO;

public class HydrographEditDlg extends RmaJDialog implements ActionListener, ItemListener {

  /**
   * Set only by setData. fillForm loads no rows unless both are set, and saveForm returns false
   * while run is null.
   */
  FiaSystem system = null;
  FiaRun run = null;
  String units = new String("()");
  public HydrographEditDlg(Frame parent, boolean modal) {
    super(parent, modal);

    getContentPane().setLayout(new GridBagLayout());

    setSize(800,270);
    // Columns 4 and 8, the two peak stage columns whose labels contain %S, report the stage
    // parameter and every other column reports -1. The unit system comes from the run once setData
    // has supplied one, and from the dialog class otherwise.
    hydrographTable.setModel(new ParamDoubleTableModel() {
      public int getColumnParameter(int col) {
        return (col == 4 || col == 8) ? Parameter.PARAMID_STAGE : -1;
      }
      @Override
      public int getUnitSystem() {
        return (run != null) ? run.getUnitSystem() : HydrographEditDlg.getUnitSystem();
      }
    });
    getContentPane().add(
      hydrographTable.getScrollPane(),
      new RmaGridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 18, 1, 
        new Insets(5, 5, 5, 5), 0, 0));

    // The twelve columns are impact area, description, the two hydrograph flags, then four
    // regulated and four unregulated peak stage fields. fillForm replaces the ten blank rows
    // through setNumRows when data is present.
    hydrographTable.setNumColumns(12);
    hydrographTable.appendRows(10);
    
		// Set up the table columns and headers 
    TableColumnModel cm = hydrographTable.getColumnModel();
		ColumnGroup g_name = new ColumnGroup("Peak Stage Hydrograph");
    // The cast holds only because hydrographTable overrides createDefaultTableHeader below.
    GroupableTableHeader header = (GroupableTableHeader)hydrographTable.getTableHeader();
		header.addColumnGroup(g_name);
    g_name.add(cm.getColumn(4));
		g_name.add(cm.getColumn(5));
		g_name.add(cm.getColumn(6));
		g_name.add(cm.getColumn(7));

		ColumnGroup g_name2 = new ColumnGroup("Unreg. Peak Stage Hydrograph");
		header.addColumnGroup(g_name2);
    g_name2.add(cm.getColumn(8));
		g_name2.add(cm.getColumn(9));
		g_name2.add(cm.getColumn(10));
		g_name2.add(cm.getColumn(11));

    // Columns 0–3 come from the system and are read-only and grey, so only the eight peak stage
    // fields are editable. The two stage columns get double editors, and the six day/time columns
    // hold strings that saveForm parses.
    hydrographTable.setAllColumnsEnabled(true);
		hydrographTable.setColumnEnabled(false,0);
		hydrographTable.setColumnEnabled(false,1);
		hydrographTable.setColumnEnabled(false,2);
		hydrographTable.setColumnEnabled(false,3);
    hydrographTable.setHorizontalAlignment(SwingConstants.RIGHT);
    hydrographTable.setHorizontalAlignment(SwingConstants.LEFT,0);
    hydrographTable.setHorizontalAlignment(SwingConstants.LEFT,1);
		hydrographTable.setDoubleCellEditor(4);
    hydrographTable.setDoubleCellEditor(8);
		hydrographTable.setCheckBoxCellEditor(2);
		hydrographTable.setCheckBoxCellEditor(3);
    hydrographTable.setColumnBackground(0,Color.lightGray);
    hydrographTable.setColumnBackground(1,Color.lightGray);
    hydrographTable.setColumnBackground(2,Color.lightGray);
    hydrographTable.setColumnBackground(3,Color.lightGray);

    controlPanel.setLayout(new GridBagLayout());
    getContentPane().add(
      controlPanel,
      new RmaGridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 15, 2, 
        new Insets(5, 5, 5, 5), 0, 0));
    controlPanel.add(
      jButtonOk,
      new RmaGridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 13, 0, 
        new Insets(5, 5, 5, 5), 10, 0));
    controlPanel.add(
      jButtonApply,
      new RmaGridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 13, 0, 
        new Insets(5, 5, 5, 5), 0, 0));
    controlPanel.add(
      jButtonCancel,
      new RmaGridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 13, 0, 
        new Insets(5, 5, 5, 5), 0, 0));

    SymWindow aSymWindow = new SymWindow();
    addWindowListener(aSymWindow);
    jButtonCancel.addActionListener(this);
    jButtonOk.addActionListener(this);
    jButtonApply.addActionListener(this);

    registerEnterKey(true);
    registerEscapeKey(true);
  }
  public HydrographEditDlg(Frame parent, boolean modal, String title) {
    this(parent, modal);
    setTitle(title);
  }
  public HydrographEditDlg() {
    this( (Frame) null, true);
  }

  public static void main(String[] args) {
    (new HydrographEditDlg()).setVisible(true);
  }

  /**
   * Reloading on every show makes the table reflect the current system and run and drops unsaved
   * edits from an earlier showing; hiding skips the reload.
   */
  public void setVisible(boolean b) {
    if (b) {
      fillForm();
      setLocation(50, 50);
    }
    super.setVisible(b);
  }
  class SymWindow extends WindowAdapter {
    public void windowClosing(WindowEvent event) {
      Object object = event.getSource();
      if (object == HydrographEditDlg.this)
        HydrographEditDlg_WindowClosing(event);
    }
  }
  void HydrographEditDlg_WindowClosing(WindowEvent event) {
    dispose();
  }
  JPanel controlPanel = new JPanel();
  JButton jButtonOk = new JButton("OK");
  JButton jButtonCancel = new JButton("Cancel");
  JButton jButtonApply = new JButton("Apply");
  /**
   * This header override is what lets the constructor put captions over columns 4–7 and 8–11.
   */
  RmaJTable hydrographTable = new RmaJTable(){
    protected JTableHeader createDefaultTableHeader() {
      return new GroupableTableHeader(columnModel);
    }
  };
  public void actionPerformed(ActionEvent e) {
    Object obj = e.getSource();
    if (obj == jButtonOk)
      jButtonOk_ProcessAction();
    else if (obj == jButtonApply)
      jButtonApply_ProcessAction();
    else if (obj == jButtonCancel)
      jButtonCancel_ProcessAction();
  }

  public void itemStateChanged(ItemEvent e) {}

  /**
   * Nothing is saved, and setVisible(false) takes the hiding branch, so fillForm is not called.
   */
  void jButtonCancel_ProcessAction() {
    dispose();
    setVisible(false);
  }
  /**
   * Saves without closing; on failure saveForm has already shown its error.
   */
  void jButtonApply_ProcessAction() {
    saveForm();

  }
  /**
   * A failed save keeps the dialog open with the user's edits so the reported row can be
   * corrected.
   */
  void jButtonOk_ProcessAction() {
    if (! saveForm())
      return;
    dispose();
    setVisible(false);
  }
  public boolean saveForm() {

    // Without a run there is nowhere to store rows, so OK leaves the dialog open and Apply changes
    // nothing.
    if (run == null)
        return false;
    // Pushes a cell still being edited into the model so getCells sees its value.
    hydrographTable.commitEdit(true);
    // Existing peak stage elements are replaced only after every row has been read, so the run
    // afterwards holds only rows accepted by this pass; saveManager below is reached only when
    // every row is either complete or entirely blank.
    Vector accepted = new Vector();
    Vector Tvector = hydrographTable.getCells();
    int missing = 0;
    for (int i = 0; i < Tvector.size(); i++){
      Vector row = (Vector) Tvector.elementAt(i);
      PeakStage ps = new PeakStage();
      ps.impactArea = (String)row.elementAt(0);
      // Counts blank fields among the eight columns 4–11. A row is kept only at 0 and skipped only
      // at 8.
      missing = 0;
      // Stage cells go through toString because fillForm stores a ParamDouble there; the day/time
      // columns are cast to String.
      if (row.elementAt(4) != null && !row.elementAt(4).toString().equals(""))
        ps.peakStage = RMAIO.parseDouble(row.elementAt(4));
      else
        missing++;
      if (row.elementAt(5) != null && !((String)row.elementAt(5)).equals(""))
        ps.peakTime = parseDateTime((String)row.elementAt(5));
      else
        missing++;
      if (row.elementAt(6) != null && !((String)row.elementAt(6)).equals(""))
        ps.begTime = parseDateTime((String)row.elementAt(6));
      else
        missing++;
      if (row.elementAt(7) != null && !((String)row.elementAt(7)).equals(""))
        ps.endTime = parseDateTime((String)row.elementAt(7));
      else
        missing++;
      if (row.elementAt(8) != null && !row.elementAt(8).toString().equals(""))
        ps.peakStageUnreg = RMAIO.parseDouble(row.elementAt(8));
      else
        missing++;
      if (row.elementAt(9) != null && !((String)row.elementAt(9)).equals(""))
        ps.peakTimeUnreg = parseDateTime((String)row.elementAt(9));
      else
        missing++;
      if (row.elementAt(10) != null && !((String)row.elementAt(10)).equals(""))
        ps.begTimeUnreg = parseDateTime((String)row.elementAt(10));
      else
        missing++;
      if (row.elementAt(11) != null && !((String)row.elementAt(11)).equals(""))
        ps.endTimeUnreg = parseDateTime((String)row.elementAt(11));
      else
        missing++;
      // Example: a row at index 2 with only Peak Stage filled gives missing 7, so the error names
      // Row #3 and nothing is saved. A row with all eight fields blank adds no element.
      if (missing == 0) {
        // An ordering failure aborts the whole save before any element is deleted, so the run
        // keeps its earlier elements.
        if (!checkOrdering(ps, i+1))
          return false;
        accepted.addElement(ps);
      } else if (missing != 8) {
        showError("Missing Peak Stage Data in Row #"+Integer.toString(i+1));
        return false;
      }
    }
    run.deleteAllPeakStageElements();
    for (int k = 0; k < accepted.size(); k++)
      run.addPeakStageElement((PeakStage)accepted.elementAt(k));
    run.saveManager();
    return true;
  }

  /**
   * Splits at the first space, the separator fillForm puts between date and time, so a displayed
   * value parses back into its two parts. A value with no space goes to HecTime's single-string
   * constructor, and null or empty gives a default HecTime.
   */
  HecTime parseDateTime(String dateTime) {
    if (dateTime == null || dateTime.length() == 0)
      return new HecTime();
    int delim = dateTime.indexOf(" ");
    if (delim >= 0) {
        String date = dateTime.substring(0,delim);
        String time = dateTime.substring(delim+1);
        return new HecTime(date,time);
    }
    else
        return new HecTime(dateTime);

  }

  /**
   * greaterThan is strict, so equal begin, peak and end times pass, and only the regulated times
   * are compared. row is the 1-based number shown to the user.
   */
  boolean checkOrdering(PeakStage ps, int row) {
    if (ps.begTime.greaterThan(ps.peakTime)) {
      showError("Begining Time is greater than Peak Time in Row # "+Integer.toString(row));
      return false;
    }
    if (ps.peakTime.greaterThan(ps.endTime)) {
      showError("Peak Time is greater that End Time in Row # "+Integer.toString(row));
      return false;
    }
    return true;
  }

  public void fillForm()
{
    // Labels and widths are applied on every show, even when no data is set.
    String [] colLabels =  {"Impact\nArea","Description","Stage\nHydrograph","Discharge\nHydrograph","Peak\nStage\n(%S)",
                            "Peak\nDay/\nTime","Begin\nFlood\nDay/\nTime","End\nFlood\nDay/\nTime","Peak\nStage\n(%S)",
                            "Peak\nDay/\nTime","Begin\nFlood\nDay/\nTime","End\nFlood\nDay/\nTime"};

    hydrographTable.setColumnLabels(colLabels);
    hydrographTable.setUnitsHeaderRenderer();
    hydrographTable.setColumnWidth(2,60);
    hydrographTable.setColumnWidth(3,60);
    hydrographTable.setColumnWidth(4,50);
    hydrographTable.setColumnWidth(8,50);
    
    // Without both objects the table keeps its current rows, with only the header settings above
    // refreshed.
    if (system == null || run == null)
      return;
    Vector table = system.getHydrographInfo();
    // The row count follows the system's hydrograph info, and each info row's cells are copied by
    // column index.
    hydrographTable.setNumRows(table.size());
    PageText pt = new PageText("Hydrograph Values\nfor "+ClientApp.app().Workspace().getTitleName(), 0);
    hydrographTable.setPrintTitle(pt);
    for (int i = 0; i < table.size(); i++) {
      Vector row = (Vector)table.elementAt(i);
      for (int j = 0; j < row.size(); j++) {
          hydrographTable.setCell(row.elementAt(j),i,j);
          // Columns 2 and 3 must hold Booleans. If either is true, the whole row is greyed and
          // disabled so its peak stage fields can't be edited, though saveForm still reads it.
          if (j == 2 || j == 3) {
            boolean bool = ((Boolean)row.elementAt(j)).booleanValue();
            if (bool) {
              hydrographTable.setRowBackground(i,Color.lightGray);
              hydrographTable.setRowEnabled(false,i);
            }
          }
      }
      // The stored element is looked up by the impact area name in column 0; areas without one get
      // no values from the run.
      PeakStage ps = run.getPeakStageElement((String)row.elementAt(0));
      if (ps != null) {
        hydrographTable.setCell(new ParamDouble(ps.peakStage,Parameter.PARAMID_STAGE,run.getUnitSystem(), 2), i, 4);
        // A time whose toString is "Undefined" is shown blank, which saveForm counts as missing.
        // Others are written as date(4), a space and time(), the form parseDateTime splits back.
        hydrographTable.setCell("Undefined".equals(ps.peakTime.toString()) ? "" : ps.peakTime.date(4) + " " + ps.peakTime.time(), i, 5);
        hydrographTable.setCell("Undefined".equals(ps.begTime.toString()) ? "" : ps.begTime.date(4) + " " + ps.begTime.time(), i, 6);
        hydrographTable.setCell("Undefined".equals(ps.endTime.toString()) ? "" : ps.endTime.date(4) + " " + ps.endTime.time(), i, 7);
        hydrographTable.setCell(new ParamDouble(ps.peakStageUnreg,Parameter.PARAMID_STAGE,run.getUnitSystem(), 2), i, 8);
        hydrographTable.setCell("Undefined".equals(ps.peakTimeUnreg.toString()) ? "" : ps.peakTimeUnreg.date(4) + " " + ps.peakTimeUnreg.time(), i, 9);
        hydrographTable.setCell("Undefined".equals(ps.begTimeUnreg.toString()) ? "" : ps.begTimeUnreg.date(4) + " " + ps.begTimeUnreg.time(), i, 10);
        hydrographTable.setCell("Undefined".equals(ps.endTimeUnreg.toString()) ? "" : ps.endTimeUnreg.date(4) + " " + ps.endTimeUnreg.time(), i, 11);
      }
    }
  }
  /**
   * Must run before setVisible(true) for the table to load data.
   */
  public void setData(FiaSystem system, fiaGlobalData global, FiaRun run) {
    this.system = system;
    this.run = run;
    // Only an exact "English" gives "(ft.)"; any other value gives "(meters)".
    if (global.getSystemUnits().equals("English"))
      units = "(ft.)";
    else
      units = "(meters)";
  }
  /**
   * A confirm dialog with the single default option serves as a warning box and returns once the
   * user dismisses it.
   */
  void showError(String error) {
    JOptionPane.showConfirmDialog(this,error,"Error!",JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE);

  }
}
