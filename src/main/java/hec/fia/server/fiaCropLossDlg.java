/*
 * Edits one crop's loss table in a dialog. Row 0 holds six flood durations in columns 3–8, and
 * each later row holds a day-month date, initial and last plant loss percentages, and six percent
 * losses, one per duration. The caller supplies the data vector, the duration array and the global
 * data, then shows the dialog; setVisible(true) calls fillForm, which loads the table and plots
 * it. Two radio buttons switch both the visible columns and a card layout between an initial/last
 * loss plot and a loss-by-duration plot. OK and Apply call validateAndSet, which rebuilds the
 * caller's vector from the table and marks the global data modified.
 */
package hec.fia.server;

import hec.appInterface.AppDaddy;
import hec.dssgui.BrowseDSS;
import hec.dssgui.IBrowseDSSParent;
import hec.fia.model.IGlobalData;
import hec.fia.model.fiaCropLossData;
import hec.geometry.WorldRect;
import hec.gfx2d.G2dDialog;
import hec.gfx2d.G2dPanel;
import hec.gfx2d.G2dPanelProp;
import hec.gfx2d.G2dPlotProp;
import hec.gfx2d.HotPlotDefaults;
import hec.gfx2d.PlotDefaults;
import hec.gfx2d.PlotDefaultsManager;
import hec.gfx2d.SimpleJTableData;
import hec.heclib.util.HecTime;
import hec.heclib.util.Heclib;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaGridBagConstraints;
import rma.swing.RmaJDialog;
import rma.swing.RmaJIntegerField;
import rma.swing.RmaJTable;
import rma.swing.print.PageText;
import rma.swing.table.RmaCellEditor;
import rma.swing.table.RmaTableModel;
import rma.util.RMAIO;

public class fiaCropLossDlg extends RmaJDialog implements ActionListener, ItemListener, CellEditorListener, IBrowseDSSParent
{

  /**
   * Holds the caller's own vector of fiaCropLossData. validateAndSet empties and refills this same
   * object, so the caller sees the edits through its reference.
   */
  private Vector _cropLossData;
  private Vector _cropLossByDayPlotVector;
  private Vector _initialCropLossVector;
  /**
   * Holds six durations shown in row 0, columns 3–8. fillForm leaves an entry blank when it is
   * Integer.MIN_VALUE, and validateAndSet writes parsed row 0 values back into this array.
   */
  private Integer[] _duration;
  private int _currentPlotType = 3;
  JDialog _parent;
  /**
   * Is set true only by the Cancel path and false by OK; callers read it through isCanceled.
   */
  boolean canceled = false;
  IGlobalData _globalData = null;
  BrowseDSS _browseDSS = null;
  G2dPanel _cropLossPanel;
  G2dPanel _cropLossByDayPanel;
  SimpleJTableData _cropLossArray;
  SimpleJTableData _cropLossByDayArray = new SimpleJTableData();
  private String m_cropName = "";
  /**
   * Both formats put m_cropName into {0} to title the popup plots.
   */
  private MessageFormat m_lossByFloodDurationFmt = new MessageFormat("Loss By Flood Duration - {0}");
  private MessageFormat m_initialPlantLossFmt = new MessageFormat("Inital & Last Plant Loss - {0}");

  /**
   * Supplies one label per table column, nine in all; newlines split each label into header lines
   * for the multi-line header renderer.
   */
  String[] headers1 =
      new String[]
      {" \n \n Date",
      "Initial\nPlant Loss\nPercentage",
      "Last\nPlant Loss\nPercentage",
      "Duration\n  Days",
      "Duration\n  Days",
      "Duration\n  Days",
      "Duration\n  Days",
      "Duration\n  Days",
      "Duration\n  Days",

  };

  String[] headers2 =
      new String[]
      {
      " \n Date",
      "Initial\nPlant Loss\nPercentage",
      "Last\nPlant Loss\nPercentage",
      "Duration\n  Days",
      "Duration\n  Days",
      "Duration\n  Days",
      "Duration\n  Days",
      "Duration\n  Days",
      "Duration\n  Days",
  };

  /**
   * Builds the table, the two plot panels in a card layout, the mode radio buttons and the command
   * buttons, then wires the listeners. Selecting jRadio_Initial last triggers the first column
   * layout and plot.
   */
  public fiaCropLossDlg(JDialog parent, boolean modal)
  {
    super(parent, modal);
    Font panelFont = UIManager.getFont("TextField.font");
     _parent = parent;
    getContentPane().setLayout(new GridBagLayout());
    setSize(700, 400);
    setDefaultSize(700, 450);
    setVisible(false);
    // Every column starts editable in the model; the row 0 cells that hold no duration are
    // switched off below.
    boolean[] columnsEnabled = new boolean[headers1.length];
    Arrays.fill(columnsEnabled, true);
    // Column 0 reports String so dates show as text; every other column reports Number.
    RmaTableModel tableModel = new RmaTableModel(headers1, new Object[1][headers1.length], columnsEnabled) {
      public Class getColumnClass(int col) {
        if (col == 0)
          return String.class;
        return Number.class;
      }
    };
    _cropLossTable = new RmaJTable(this);
    _cropLossTable.setModel(tableModel);
    _cropLossTable.setNumColumns(9);
    _cropLossTable.setColumnWidth(0, 75);
    _cropLossTable.setMlHeaderRenderer();
    // Row 0 carries only durations, so its date and two loss cells are disabled, and the grey
    // background marks it as a header-like row.
    _cropLossTable.setCellEnabled(false, 0, 0);
    _cropLossTable.setCellEnabled(false, 0, 1);
    _cropLossTable.setCellEnabled(false, 0, 2);
    _cropLossTable.setRowBackground(0, Color.lightGray);
    _cropLossTable.setAutoResizeMode(RmaJTable.AUTO_RESIZE_OFF);
    // Dates are typed as day and month, for example 15MAR, with no year; CropLossDataObj adds a
    // year when plotting.
    _cropLossTable.setDateCellEditor(0, "DDMMM");
    for (int i = 1; i < _cropLossTable.getColumnModel().getColumnCount(); i++) {
      _cropLossTable.getColumnModel().getColumn(i).setCellEditor(new RmaCellEditor(new RmaJIntegerField()));
      _cropLossTable.setHorizontalAlignment(SwingConstants.RIGHT, i);
    }

    getContentPane().add(_cropLossTable.getScrollPane(),
                         new RmaGridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                   RmaGridBagConstraints.NORTHWEST,
                                                   RmaGridBagConstraints.BOTH,
                                                   new Insets(5, 5, 0, 5), 0,
                                                   0));

    _cropLossTable.getScrollPane().setHorizontalScrollBarPolicy(
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    _cropLossTable.getScrollPane().setVerticalScrollBarPolicy(
        ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);


    // The popup title is formatted when the popup is created, so a name set through setCropName
    // before that shows in the title.
    _cropLossByDayPanel = new G2dPanel() {
      protected G2dDialog createPopupPlot() {
        G2dDialog dlg = super.createPopupPlot();
        dlg.setTitle(m_lossByFloodDurationFmt.format(new Object[]{m_cropName}));
        return dlg;
      }
    };
    configureCropLossByDaysPanel(_cropLossByDayPanel, false);
    _cropLossByDayPlotVector = new Vector();
    // Adds six empty placeholder series, one per duration column; the loop index is not used, and
    // plotLossByDay later replaces the whole set.
    for (int i = 3; i < 9; i++) {
      _cropLossByDayArray = getCropLossByDayArray();
      _cropLossByDayPlotVector.addElement(_cropLossByDayArray);
    }
    _cropLossByDayPanel.setPlotObjects(_cropLossByDayPlotVector);
    _cropLossByDayPanel.setForeground(Color.black);
    _cropLossByDayPanel.setFont(panelFont);

    _cropLossPanel = new G2dPanel() {
      protected G2dDialog createPopupPlot() {
        G2dDialog dlg = super.createPopupPlot();
        dlg.setTitle( m_initialPlantLossFmt.format(new Object[] {m_cropName}) );
        return dlg;
      }
    };
    configureCropLossPanel(_cropLossPanel, false);
    _initialCropLossVector = new Vector();
    // Adds three empty placeholders; plotInitialLoss later replaces them with two real series.
    for (int j = 0; j < 3; j++) {
      _initialCropLossVector.addElement(getCropLossArray());
    }
    _cropLossPanel.setPlotObjects(_initialCropLossVector);

    // The card names "loss" and "lossByDays" are the keys that plotInitialLoss and plotLossByDay
    // use to flip the view.
    _cropLossPlotPanel.setLayout(new CardLayout());
    _cropLossPlotPanel.add("loss",_cropLossPanel);
    _cropLossPlotPanel.add("lossByDays",_cropLossByDayPanel);
    ((CardLayout)_cropLossPlotPanel.getLayout()).show(_cropLossPlotPanel,"loss");
    _cropLossPanel.setForeground(Color.black);
    _cropLossPanel.setFont(panelFont);

    plotPanel.setLayout(new GridBagLayout());
    plotPanel.add(_cropLossPlotPanel,
                  new RmaGridBagConstraints(0, 0, 2, 2, 1.0, 0.0,
                                            RmaGridBagConstraints.NORTHEAST,
                                            RmaGridBagConstraints.BOTH,
                                            new Insets(3, 5, 3, 5), 100, 100));
   getContentPane().add(plotPanel,
                        new RmaGridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                                  RmaGridBagConstraints.NORTHWEST,
                                                  RmaGridBagConstraints.BOTH,
                                                  new Insets(0, 5, 0, 5), 0,
                                                  0));
    jRadio_Initial.setFont(panelFont);
    jRadio_Initial.setText("Initial & Last Plant Loss");
   plotPanel.add(jRadio_Initial,
                  new RmaGridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                            RmaGridBagConstraints.NORTHWEST,
                                            RmaGridBagConstraints.NONE,
                                            new Insets(0, 5, 0, 0), 0, 0));
    jRadio_Loss.setText("Loss by Flood Duration");
    jRadio_Loss.setFont(panelFont);
    plotPanel.add(jRadio_Loss,
                  new RmaGridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                                            RmaGridBagConstraints.NORTHWEST,
                                            RmaGridBagConstraints.NONE,
                                            new Insets(0, 5, 0, 0), 0, 0));

    _plotCmd.setFont(panelFont);
    plotPanel.add(_plotCmd,
                  new RmaGridBagConstraints(0, 5, 1, 1, 1.0, 0.0,
                                            RmaGridBagConstraints.NORTHWEST,
                                            RmaGridBagConstraints.HORIZONTAL,
                                            new Insets(0, 5, 5, 5), 0, 0));
    // Import From DSS disabled.
    _dssImportCmd.setEnabled(false);
    _dssImportCmd.setFont(panelFont);
    plotPanel.add(_dssImportCmd,
                  new RmaGridBagConstraints(0, 6, 1, 1, 1.0, 1.0,
                                            RmaGridBagConstraints.NORTHWEST,
                                            RmaGridBagConstraints.HORIZONTAL,
                                            new Insets(0, 5, 0, 5), 0, 0));



    ButtonCmdPanel cmdPanel = new ButtonCmdPanel(15);
    cmdPanel.setButtonEnable(1, false);
    RmaGridBagConstraints rgbc = new RmaGridBagConstraints(0, 1, 2, 1, 1.0, 0,
        RmaGridBagConstraints.SOUTHWEST,
        RmaGridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 5, 5), 0, 0);
    getContentPane().add(cmdPanel, rgbc);
    // Event ids 4, 8 and 2 route to cancel, OK and apply; other ids are ignored.
    cmdPanel.addCmdPanelListener(new ButtonCmdPanelListener() {
      public void buttonCmdActionPerformed(ActionEvent e) {
        switch (e.getID()) {
          case 4:
            cancelCmd_Action(e); break;
          case 8:
            okCmd_Action(e); break;
          case 2:
            applyCmd_Action(e); break;
          default:break;
        }
      }
    }
    );

    setTitle("Crop Loss Editor");
    SymWindow aSymWindow = new SymWindow();
    this.addWindowListener(aSymWindow);

    _okCmd.addActionListener(this);
    _plotCmd.addActionListener(this);
    _applyCmd.addActionListener(this);
    _cancelCmd.addActionListener(this);
    _helpCmd.addActionListener(this);
    _dssImportCmd.addActionListener(this);
    jRadio_Loss.addItemListener(this);
    jRadio_Initial.addItemListener(this);
    _cropLossTable.addCellEditorListener(this);

    setResizable(true);
    _plotPanel.setBorder(new EtchedBorder());
    plotPanel.setBorder(new EtchedBorder());
    ButtonGroup floodGroup = new ButtonGroup();
    floodGroup.add(jRadio_Initial);
    floodGroup.add(jRadio_Loss);
    // The item listeners are already registered, so this selection fires itemStateChanged during
    // construction. It lays out the columns (with the 450-pixel fallback width, since the dialog
    // is hidden) and draws the first plot.
    jRadio_Initial.setSelected(true);


  }

  /**
   * A null name is ignored, keeping the previous name, which starts as the empty string.
   */
  public void setCropName(String name) {
    if (name == null) return;
    m_cropName = name;
  }

  /**
   * Records the size before the native peer exists. On the first call only, it enlarges the dialog
   * by the window insets and shifts each child by the top-left inset; fComponentsAdjusted blocks a
   * second adjustment.
   */
  public void addNotify()
  {
    Dimension d = getSize();

    super.addNotify();

    if (fComponentsAdjusted)
      return;
    // Adjust components according to the insets
    Insets ins = getInsets();
    setSize(ins.left + ins.right + d.width, ins.top + ins.bottom +
            d.height);
    Component components[] = getComponents();
    for (int i = 0; i < components.length; i++)
    {
      Point p = components[i].getLocation();
      p.translate(ins.left, ins.top);
      components[i].setLocation(p);
    }
    fComponentsAdjusted = true;
  }

  // Used for addNotify check.
  boolean fComponentsAdjusted = false;

  public fiaCropLossDlg(JDialog parent, String title, boolean modal)
  {
    this(parent, modal);
    setTitle(title);
  }

  /**
   * Showing the dialog centres it on its parent and reloads the form from the data, discarding any
   * table edits not applied. Example: a parent at 0,0 of size 1000x800 and a dialog of 700x450
   * give location 150,175.
   */
  public void setVisible(boolean b)
  {
    if (b)
    {
      // center window on parent
      Rectangle bounds = getParent().getBounds();
      Rectangle abounds = getBounds();
      setLocation(bounds.x + (bounds.width - abounds.width) / 2,
                  bounds.y + (bounds.height - abounds.height) / 2);
      fillForm();
    }
    super.setVisible(b);
  }

  class SymWindow extends java.awt.event.WindowAdapter
  {
    public void windowClosing(java.awt.event.WindowEvent event)
    {
      Object object = event.getSource();
      if (object == fiaCropLossDlg.this)
        fiaCropLossDlg_WindowClosing(event);
    }
  }

  /**
   * Closing the window hides and drops any browse dialog held in the field, then disposes;
   * canceled keeps its current value.
   */
  void fiaCropLossDlg_WindowClosing(java.awt.event.WindowEvent event)
  {
    if (_browseDSS != null){
      _browseDSS.setVisible(false);
      _browseDSS = null;
    }
    dispose();
  }

  JPanel tablePanel = new JPanel();
  JPanel plotPanel = new JPanel();
  JPanel _plotPanel = new JPanel();
  JPanel cmdPanel = new JPanel();
  JPanel _cropLossPlotPanel = new JPanel();

  RmaJTable _cropLossTable;
  JRadioButton jRadio_Initial = new JRadioButton();
  JRadioButton jRadio_Loss = new JRadioButton();
  JButton _plotCmd = new JButton("Plot");
  JButton _dssImportCmd = new JButton("Import From DSS");
  JButton _okCmd = new JButton("OK");
  JButton _applyCmd = new JButton("Apply");
  JButton _cancelCmd = new JButton("Cancel");
  JButton _helpCmd = new JButton("Help");

  /**
   * A newly selected jRadio_Initial passes the first test, and any event from jRadio_Loss does
   * too; the isSelected check then drops jRadio_Loss deselection. As a result, each toggle
   * refreshes the columns and the plot exactly once.
   */
  public void itemStateChanged(ItemEvent event)
  {
    int state = event.getStateChange();
    Object object = event.getSource();
    if (((state == ItemEvent.SELECTED) && (object == jRadio_Initial)) ||
        (object == jRadio_Loss))
    {
      if ( !( (JRadioButton) object).isSelected())
        return;
      setCropTableColumns();
      plot_cropLoss();
      return;
    }
  }

  /**
   * Each source matches at most one of these independent tests.
   */
  public void actionPerformed(java.awt.event.ActionEvent event)
  {
    Object object = event.getSource();
    if (object == _okCmd)
      okCmd_Action(event);
    if (object == _cancelCmd)
      cancelCmd_Action(event);
    if (object == _plotCmd)
      plotCmd_Action(event);
    if (object == _applyCmd)
      applyCmd_Action(event);
    if (object == _dssImportCmd)
      importDss_Action(event);

  }

  public static void main(String[] args)
  {
  }

  /**
   * Replots after every committed cell edit; the source check has no body, so edits from any
   * source trigger the replot.
   */
  public void editingStopped(ChangeEvent ce)
  {
    Object obj = ce.getSource();
    if (obj == _cropLossTable) {

    }
    plot_cropLoss();
  }

  public void editingCanceled(ChangeEvent ce)
  {
  }

  /**
   * Commits any pending edit, then hides columns 0–8, stopping at the first column that throws. It
   * then shows column 0 plus either the two loss columns or the six duration columns. The width
   * comes from the viewport when visible, otherwise 450; at 450, the loss columns get (450-200)/2
   * = 125 each and the duration columns get (450-70)/6 = 63 each.
   */
  public synchronized void setCropTableColumns()
  {
    _cropLossTable.commitEdit(true);
    int select;
    if (jRadio_Loss.isSelected())
      select = 1;
    else
      select = 0;
    for (int i = 0; i < 9; i++) {
      // hide all columns
      try {
        _cropLossTable.setColumnVisible(i, false, 0);
      }
      catch (Exception e) {
        break;
      }
    }
    int width = 450;
    if (this.isVisible()) {
      Dimension d = _cropLossTable.getScrollPane().getViewport().getExtentSize();
      width = d.width;
    }

    _cropLossTable.setColumnVisible(0, true, 60);

    if (select == 0) {
      int columnWidth = (width - 200) / 2;
      _cropLossTable.setColumnLabels(headers1);
      _cropLossTable.setColumnVisible(1, true, columnWidth);
      _cropLossTable.setColumnVisible(2, true, columnWidth);
    }
    else {
      _cropLossTable.setColumnLabels(headers2);
      int columnWidth = (width - 70) / 6;
      for (int i = 3; i < 9; i++) {
        _cropLossTable.setColumnVisible(i, true, columnWidth);
      }
    }
    _cropLossTable.setColumnWidth(0, 60);
    _cropLossTable.setRowBackground(0, Color.lightGray);
    // Integer editors and right alignment are installed again on every numeric column after the
    // column layout changes.
    for (int i = 1; i < _cropLossTable.getColumnModel().getColumnCount(); i++) {
      _cropLossTable.getColumnModel().getColumn(i).setCellEditor(new RmaCellEditor(new RmaJIntegerField()));
      _cropLossTable.setHorizontalAlignment(SwingConstants.RIGHT, i);
    }
    _cropLossTable.setDateCellEditor(0, "DDMMM");

  }


  /**
   * Saves the table back into the data before disposing, so OK needs the data vector, the duration
   * array and the global data already set.
   */
  void okCmd_Action(java.awt.event.ActionEvent event)
  {
    canceled = false;
    validateAndSet();
    dispose();
  }

  void cancelCmd_Action(java.awt.event.ActionEvent event)
  {
    canceled = true;
    dispose();
  }

  /*****************************************************************

   import DSS parameters

   *****************************************************************/

  public void importDss_Action(java.awt.event.ActionEvent event)
  {
    BrowseDSS _browseDSS = new BrowseDSS( _parent, "Import Crop Functions", true);

    _browseDSS.setVisible(true);
  }

  public void setDSSPathname( Vector dataReferenceSet )
  {
    // not implemented
  }


  /**
   * Refreshes the embedded plot first, so the popup for the current mode shows the latest table
   * values.
   */
  void plotCmd_Action(java.awt.event.ActionEvent event)
  {
    plot_cropLoss();
    if (jRadio_Loss.isSelected()) {
      _cropLossByDayPanel.showPopupPlot();
    } else {
      _cropLossPanel.showPopupPlot();
    }
  }

  /**
   * Saves and replots without closing the dialog.
   */
  void applyCmd_Action(java.awt.event.ActionEvent event)
  {
    validateAndSet();
    plot_cropLoss();
  }

  public void setDurationValues(Integer[] duration)
  {
    _duration = duration;
  }

  public void setData(Vector list)
  {
    _cropLossData = list;
  }

  public void setGlobalData(IGlobalData gd)
  {
    if (gd == null)
      return;
    _globalData = gd;
  }

  /**
   * Clears the table, then writes each duration except Integer.MIN_VALUE into row 0 at column i+3;
   * this needs at least six entries in _duration. With no data vector it stops there, without
   * plotting or resetting the modified flag.
   */
  public void fillForm()
  {

    clearForm();

    for (int i = 0; i < 6; i++ ) {
      if (_duration[i].intValue() != Integer.MIN_VALUE)
        _cropLossTable.setCell(RMAIO.toTableObj(_duration[i]), 0, i + 3);
    }
    if (_cropLossData == null)
      return;
    // Data element i goes to row i+1, and ten spare rows follow for new entries; for example, 4
    // elements give 14 rows.
    _cropLossTable.setNumRows(_cropLossData.size() + 10);
    _cropLossTable.setRowBackground(0, Color.lightGray);


    PageText pt = new PageText(getTitle() + "\n for " + AppDaddy.getWorkspace().getTitleName(), 0);
    _cropLossTable.setPrintTitle(pt);
    for (int i = 0; i < _cropLossData.size(); i++) {
      fiaCropLossData d = (fiaCropLossData) _cropLossData.elementAt(i);
      _cropLossTable.setCell(String.valueOf(d._date), i + 1, 0);
      _cropLossTable.setCell(RMAIO.toTableObj(d._initialPlantLoss), i + 1, 1);
      _cropLossTable.setCell(RMAIO.toTableObj(d._lastPlantLoss), i + 1, 2);
      for (int j = 0; j < 6; j++) {
        _cropLossTable.setCell(RMAIO.toTableObj(d._percentLoss[j]), i + 1, j + 3);
      }
    }
    // Loading is not a user edit, so the modified flag is cleared after the plot.
    plot_cropLoss();
    setModified(false);
  }

  /**
   * Commits pending edits, then rebuilds the data from every table row. Row 0 columns 3 and up are
   * parsed into _duration[k-3]; a blank cell is skipped, and non-numeric text leaves the old
   * duration in place.
   */
  public void validateAndSet()
  {
    _cropLossTable.commitEdit(true);
    Vector Tvector = _cropLossTable.getCells();

   _cropLossData.removeAllElements();

   for (int i = 0; i < Tvector.size(); i++) {
     fiaCropLossData cd = new fiaCropLossData();
     Vector Rvector = (Vector) Tvector.elementAt(i);
     if (i == 0 && Rvector != null) {
        for (int k = 0; k < Rvector.size(); k++) {
          Object obj = Rvector.elementAt(k);
          if (obj == null || obj.toString().equals(""))
            continue;
          if (k < 3) continue;
          try {
            _duration[k-3] = new Integer(obj.toString());
          }
          catch (NumberFormatException nfe) { }
        }
      }
      else if (i != 0 && Rvector != null) {
       for ( int z = 0; z<Rvector.size();z++)
        {
          // A blank date only skips the date assignment for this row; columns 1 and up are still
          // parsed into the row object.
          if ( z == 0 )
            {
              if(Rvector.elementAt(0) == null || Rvector.elementAt(0).toString().compareTo("")==0)
                continue;
              cd._date = Rvector.elementAt(0).toString();
            }
          if ( z == 1 )
            {
              cd._initialPlantLoss = new Integer( RMAIO.parseInt(Rvector.elementAt(1)) );
            }
          if ( z == 2 )
            {
              cd._lastPlantLoss = new Integer( RMAIO.parseInt(Rvector.elementAt(2)) );
            }
          // On reaching column 3, every column from 3 to the row end is copied at once; later z
          // values add nothing. _percentLoss must therefore hold the row width minus three
          // entries, six for this nine-column table.
          if ( z == 3 )
            {
              for ( int j = 3;j<Rvector.size(); j++)
                {
                  cd._percentLoss[j-3] = new Integer( RMAIO.parseInt(Rvector.elementAt(j)) );
                }
            }
          }
        // A row is kept only when its date differs from the empty string, and a copy of the row
        // object is stored.
        if ( cd._date.compareTo("") != 0){
          _cropLossData.addElement(cd.clone());
        }
      }
    }
    // Marks the global data modified and clears the dialog's own flag; this requires setGlobalData
    // to have been called first.
    _globalData.setModified(true);
    setModified(false);
  }



		/**
		 * Resets all cells before fillForm reloads them, and restores the grey marking of row 0.
		 */
		public void clearForm()
    {
      _cropLossTable.clearCells();
      _cropLossTable.deleteCells();
      _cropLossTable.setRowBackground(0, Color.lightGray);

    }

  /**
   * Converts column 0 of rows 1 and up into HecTime values. Blank cells, cells that are not
   * strings, and results equal to -2.147483648E09 or 0.0 are skipped; valid values are packed at
   * the front, and the unused tail stays 0.
   */
  double[] getXData(Vector Tvector)
  {
    int rows = 0;
    double[] xData = new double[Tvector.size() - 1];

    for (int i = 1; i < Tvector.size(); i++) {
      String str1;
      try {
        str1 = (String) _cropLossTable.getValueAt(i, 0);
      }
      catch (Exception e) {
        continue;
      }
      if (str1 == null || str1.equals("")) {
        continue;
      }
      HecTime ht = new HecTime(str1);
      double data = ht.value();
      if (data != -2.147483648E09 && data != 0.0) {
        xData[rows++] = data;
      }
    }

    return xData;
  }

  /**
   * Switches to the "loss" card. When the table has only row 0, it returns an empty vector and
   * leaves the current plot objects in place. Otherwise it builds two series from columns 1 and 2,
   * plotted against the dates in column 0 from row 1 down, and repaints.
   */
  Vector plotInitialLoss( Vector Tvector )
  {
    int rows = 0;
    String str1 = "";
    Vector plotVec = new Vector();

    int data = 0;
    CardLayout cl= (CardLayout)_cropLossPlotPanel.getLayout();
    cl.show(_cropLossPlotPanel,"loss");

    if (Tvector.size() <= 1) {
      return plotVec;
    }

    Vector Rvector = (Vector) Tvector.elementAt(1);
    TableColumnModel tcm = _cropLossTable.getColumnModel();

    for (int j = 1; j < 3; j++) {

      SimpleJTableData sa = getCropLossArray();

      // set name as label of each column
      sa.name = (String) tcm.getColumn(j).getHeaderValue();
      sa.setStartRow(1);
      sa.setData(_cropLossTable, 0, j);
      plotVec.addElement(sa);

    }

    _cropLossPanel.setPlotObjects(plotVec);
    _cropLossPanel.paintGfx();

    return plotVec;
  }

  /**
   * Switches to the "lossByDays" card and builds one series per column 3–8 whose row 0 duration is
   * not blank; a column without a duration is left out of the plot. Example: durations only in
   * columns 3 and 4 give two series.
   */
  Vector plotLossByDay(Vector Tvector)
  {
    int rows = 0;
    Vector plotVec = new Vector();

    double data = 0.0;
    CardLayout cl= (CardLayout)_cropLossPlotPanel.getLayout();

    cl.show(_cropLossPlotPanel,"lossByDays");

    if (Tvector.size() <= 1) {
      return plotVec;
    }
    getXData(Tvector);
    int maxSize = 0;

    for (int i = 1; i < Tvector.size(); i++) {
      if (maxSize < ((Vector)Tvector.elementAt(i)).size() - 3) {
        maxSize = ((Vector)Tvector.elementAt(i)).size() - 3;
      }
    }
    maxSize = Tvector.size() - 1;

    TableColumnModel tcm = _cropLossTable.getColumnModel();

    for (int j = 3; j < 9; j++) {
      // row 0 holds the duration in days for this column
      Object obj = _cropLossTable.getCell(0, j);
      String str1 = (obj == null) ? null : obj.toString();
      if (str1 == null || str1.trim().equals("")) {
        continue;
      }
      SimpleJTableData sa = getCropLossByDayArray();
      sa.clearData();
      if (tcm != null) {
        try {
          // Header lookup failures are only printed, and the series is still plotted.
          sa.name = (String) tcm.getColumn(j - 2).getHeaderValue() + " " + str1;
        }
        catch (Exception e) {
          System.out.println("Failed to get column " + j + " header value in croploss table.");
        }
      }

      sa.setStartRow(1);
      sa.setData(_cropLossTable, 0, j);
      // Labels the series by its duration; for example, a row 0 value of 3 gives Duration Days (3)
      // across two lines.
      sa.setName("Duration\nDays (" + str1 + ")");
      plotVec.addElement(sa);

    }

    _cropLossByDayPanel.setPlotObjects(plotVec);
    _cropLossByDayPanel.paintGfx();

    return plotVec;
  }

  /**
   * Display the plot for the current crop loss table.
   */
  public Vector plot_cropLoss()
  {

    // The listener is detached while committing, because the commit would otherwise fire
    // editingStopped, which calls this method again.
    _cropLossTable.removeCellEditorListener(this);
    _cropLossTable.commitEdit(true);
    _cropLossTable.addCellEditorListener(this);

    Vector Tvector = _cropLossTable.getCells();

    int select;
    if (jRadio_Loss.isSelected())
      select = 1;
    else
      select = 0;

    // The duration plot is chosen when jRadio_Loss is selected, the initial/last plot otherwise.
    switch (select) {
      case 0:
        return plotInitialLoss(Tvector);
      case 1:
        return plotLossByDay(Tvector);
      default:
        return null;
    }
  }

  public boolean isCanceled()
  {
    return canceled;
  }

  /**
   * Method to configure the display panel
   *
   * @param hasOpts boolean
   */
  void configureCropLossPanel(G2dPanel gp, boolean hasOpts)
  {
    G2dPanelProp prop = getInitialCropLossProp(hasOpts);

    gp.configurePanel(prop);
  }

  /**
   * Method to configure the display panel
   *
   * @param hasOpts boolean
   */
  void configureCropLossByDaysPanel(G2dPanel gp, boolean hasOpts)
  {
    G2dPanelProp prop = getCropLossByDaysProp(hasOpts);

    gp.configurePanel(prop);
  }


  /**
   * Method to create the initial crop loss  G2dPanelProp
   *
   * @param hasOpts boolean
   * @return G2dPanelProp
   */
  G2dPanelProp getInitialCropLossProp(boolean hasOpts)
  {
    // Installs HotPlotDefaults only while the properties are built and restores the previous
    // defaults at the end; the by-duration properties do not do this.
    PlotDefaults oldDefaults = PlotDefaultsManager.getDefaults();
    PlotDefaultsManager.setDefaults(new HotPlotDefaults());
    G2dPanelProp prop = new G2dPanelProp();
    prop.hasTitle = hasOpts;
    prop.hasToolbar = hasOpts;
    prop.hasLegend = hasOpts;
    G2dPlotProp plotprop = new G2dPlotProp();
    plotprop.hasXScroll = hasOpts;
    plotprop.hasYScroll = hasOpts;
    plotprop.x1AxisProp.name = "";
    plotprop.y1AxisProp.name = "Percentage Loss";
    plotprop.x1AxisProp.type = 1;
    // The loss axis is reversed and fixed to 0–100 percent, so that range is used instead of the
    // data's own limits.
    plotprop.y1AxisProp.isReversed = true;
    plotprop.x1AxisProp.numTicLabelLayers = 1;
    plotprop.y1AxisProp.min = 0;
    plotprop.y1AxisProp.max = 100;
    plotprop.y1AxisProp.isDefaultLimits = false;
    // The x axis spans 1 January to 31 December as HecTime values, but default limits stay on
    // here, while the by-duration plot turns them off.
    plotprop.x1AxisProp.isDefaultLimits = true;
    HecTime ht = new HecTime("01 January");
    long seconds = ht.value();
    plotprop.x1AxisProp.min = seconds;
    ht = new HecTime("31 December");
    seconds = ht.value();
    plotprop.x1AxisProp.max = seconds;
    plotprop.x1AxisProp.numTicLabelLayers = 1;
    prop.addPlotProp(plotprop);
    // restore old defaults
    PlotDefaultsManager.setDefaults(oldDefaults);
    return prop;
  }

  /**
   * Method to create the croploss by duration G2dPanelProp
   *
   * @param hasOpts boolean
   * @return G2dPanelProp
   */
  G2dPanelProp getCropLossByDaysProp(boolean hasOpts)
  {

    G2dPanelProp prop = new G2dPanelProp();
    prop.hasTitle = hasOpts;
    prop.hasToolbar = hasOpts;
    prop.hasLegend = hasOpts;
    G2dPlotProp plotprop = new G2dPlotProp();
    plotprop.hasXScroll = hasOpts;
    plotprop.hasYScroll = hasOpts;
    plotprop.x1AxisProp.name = "";
    plotprop.y1AxisProp.name = "Percentage Loss By Flood Duration";
    plotprop.x1AxisProp.type = 1;
    plotprop.y1AxisProp.isReversed = true;
    plotprop.x1AxisProp.numTicLabelLayers = 1;

    plotprop.y1AxisProp.min = 0;
    plotprop.y1AxisProp.max = 100;
    plotprop.y1AxisProp.isDefaultLimits = false;
    plotprop.x1AxisProp.isDefaultLimits = false;
    HecTime ht = new HecTime("01 January");
    long seconds = ht.value();
    plotprop.x1AxisProp.min = seconds;
    ht = new HecTime("31 December");
    seconds = ht.value();
    plotprop.x1AxisProp.max = seconds;
    plotprop.x1AxisProp.numTicLabelLayers = 1;
    prop.addPlotProp(plotprop);

    return prop;
  }

  /**
   * Method to create the initial crop loss SimpleJTableData object.
   *
   * @return SimpleJTableData
   */
  SimpleJTableData getCropLossArray()
  {
    // Creates a date-axis (type 1) series that starts with no table and column -1; setData binds
    // it to table columns later.
    SimpleJTableData sa = new CropLossDataObj();
    sa.xunits = "";
    sa.yunits = "Percentage Loss";
    sa.setXAxisType(1);
    sa.setData(null, -1,-1);
    return sa;
  }

  /**
   * Method to create the croploss by day SimpleJTableData object.
   *
   * @return SimpleJTableData
   */
  SimpleJTableData getCropLossByDayArray()
  {
    SimpleJTableData sa = new CropLossDataObj();
    sa.xunits = "";
    sa.yunits = "Percentage Loss By Flood Duration";
    sa.setXAxisType(1);
    sa.setData(null, -1,-1);
    return sa;
  }

	/**
	 * Plots day-month strings as times by appending a year that starts at 1900. The year is
	 * incremented whenever a date's Julian day falls before the previous one, so a season that
	 * crosses the new year keeps rising; for example, 15NOV then 10JAN become 15NOV1900 and
	 * 10JAN1901.
	 */
	private class CropLossDataObj extends SimpleJTableData
  {
    private static final int BASE_YEAR = 1900;
    int _iyear = BASE_YEAR;
    String _prevTime; // table date with the year appended
    String _currentTime; // table date with the year appended
    public CropLossDataObj()
		{
			super();
      addToPairedDataContainerReveresed(false);
		}

    public String getName() {
      String str = super.getName();
      return str;
    }

    /**
     * Resets the year tracking so each rebinding starts again at 1900, then names the series after
     * the model column with its units removed.
     */
    public void setData(RmaJTable tbl, int xCol, int yCol)
    {
      _iyear = BASE_YEAR;
      _prevTime = null;
      _currentTime = null;
      super.setData(tbl, xCol, yCol);
      if ( tbl != null && tbl.getModel() != null )
        name = stripUnitsFromLabel( tbl.getModel().getColumnName(yCol ));
    }

    /**
     * Axes other than type 1 use the base parsing. A blank date becomes negative infinity, and a
     * NumberFormatException falls back to parsing the raw text without a year.
     */
    protected double parseValue(Object dataObj, int axisType)
    {
      if (axisType != 1) {
        return super.parseValue(dataObj, axisType);
      }
      double val = Double.NEGATIVE_INFINITY;
      if (dataObj == null || dataObj.toString().equals(""))
        return val;

      HecTime htime = new HecTime();
      int[] jul1 = new int[1];
      int[] jul2 = new int[1];
      try {
        _currentTime = dataObj.toString() + _iyear;
        if (_prevTime == null)
          _prevTime = _currentTime;
        Heclib.Hec_datjul(_currentTime, jul1);
        Heclib.Hec_datjul(_prevTime, jul2);
        // dates wrapping past the end of the year move into the next year
        if (jul1[0] < jul2[0]) {
          _iyear++;
          _currentTime = dataObj.toString() + _iyear;
        }
        _prevTime = _currentTime;
        htime.set(_currentTime);
      }
      catch (NumberFormatException nfe) {
        htime.set(dataObj.toString());
      }
      val = htime.value();
      return val;
    }

    /**
     * With no base bounds, it uses north 10, south 0 and west 1 January of the current year. East
     * is always 31 December of the last year reached, so the span widens when dates wrap.
     */
    public WorldRect getBounds()
    {
      WorldRect wRect = super.getBounds();
      if ( wRect == null) {
        wRect = new WorldRect();
        wRect.n = 10;
        wRect.s = 0;
        wRect.w = new HecTime("01Jan"+_iyear).value();
      }

      wRect.e = new HecTime("31Dec"+_iyear).value();
      return wRect;
    }

  }


  /**
   * addPathnames
   *
   * @param selectionList Vector
   */
  public void addPathnames(Vector selectionList)
  {
   setDSSPathname(selectionList);
  }

  /**
   * replacePathnames
   *
   * @param selectionList Vector
   */
  public void replacePathnames(Vector selectionList) {
    setDSSPathname(selectionList);
  }
}
