package hec.fia.server;

import hec.fia.model.IGlobalData;
import hec.fia.model.IImpactAreaSet;
import hec.fia.model.ImpactArea;
import hec.gfx2d.G2dPanel;
import hec.gfx2d.G2dPanelProp;
import hec.gfx2d.G2dPlotProp;
import hec.gfx2d.HotPlotDefaults;
import hec.gfx2d.PlotDefaults;
import hec.gfx2d.PlotDefaultsManager;
import hec.gfx2d.SimpleJTableData;

import java.awt.CardLayout;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.util.Observer;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeListener;
import javax.swing.table.JTableHeader;
import rma.swing.RmaJCheckBox;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJDecimalField;
import rma.swing.RmaJDialog;
import rma.swing.RmaJLabel;
import rma.swing.RmaJRadioButton;
import rma.swing.RmaJTabbedPane;
import rma.swing.RmaJTable;
import rma.swing.RmaJTextField;
import rma.swing.table.GroupableTableHeader;
import rma.swing.text.IntegerDocument;
import rma.util.RMAIO;

public class ImpactAreaDlg
    extends RmaJDialog
    implements ActionListener,
                ItemListener, CellEditorListener, FocusListener, ChangeListener, Observer{

  protected IImpactAreaSet _system    = null;
  ImpactArea       _irData    = null;
  protected JPanel jPanelDmgFunctions = new JPanel();

  /**
   * Shows the crop table card that matches the radio choice and records it in _tableUnique, so
   * _tableUnique is true only while the "UNIQUE" card is shown.
   */
  void selectCropsTable() {
    if (jRadioCommon.isSelected()) {
      ((CardLayout)jPanelTablePanel.getLayout()).show(jPanelTablePanel, "COMMON");
      _tableUnique = false;
    }
    else {
      ((CardLayout)jPanelTablePanel.getLayout()).show(jPanelTablePanel, "UNIQUE");
      _tableUnique = true;
    }
  }

  /**
   * Brings the damage function radios and table model into line with the control that fired (obj).
   * For Population and Area the radio changes are deferred with invokeLater, so the shared steps
   * at the end of this method run before them.
   */
  void damageFunctionTable_Action(Object obj) {
    if (obj == jRadio_Population) {
      // Population forces the total damage view with view type 4 and category type 1, and disables
      // the category radio.
      SwingUtilities.invokeLater( new Runnable(){
        public void run() {
          jRadio_DamageCat.setEnabled(false);
          // The listener is detached around setSelected so the programmatic selection does not
          // come back into this dialog's itemStateChanged.
          jRadio_TotalDamage.removeItemListener(ImpactAreaDlg.this);
          jRadio_TotalDamage.setSelected(true);
          jRadio_TotalDamage.addItemListener(ImpactAreaDlg.this);
          jDamageFunctionTableModel.setViewType(4);
          jDamageFunctionTableModel.setCategoryType(1);
        }
      });
    }
    else if (obj == jRadio_Area) {
      // Area forces the total damage radio and disables the category radio but leaves the model's
      // view and category type as they are.
      SwingUtilities.invokeLater( new Runnable(){
        public void run() {
          jRadio_DamageCat.setEnabled(false);
          jRadio_TotalDamage.removeItemListener(ImpactAreaDlg.this);
          jRadio_TotalDamage.setSelected(true);
          jRadio_TotalDamage.addItemListener(ImpactAreaDlg.this);
        }
      });
    }
    else {
      // The category radio is re-enabled unless the change came from the total damage radio or the
      // table itself.
      if (obj != jRadio_TotalDamage && obj != jDamageFunctionTable) {
        jRadio_DamageCat.setEnabled(true);
      }
      // Both radio listeners are detached so the selections below do not fire item events back
      // into this handler.
      jRadio_TotalDamage.removeItemListener(this);
      jRadio_DamageCat.removeItemListener(this);
      // Total damage (view type 4) is used when the impact area asks for it or the damage category
      // list holds exactly one entry; otherwise the per-category view (type 5) is shown.
      if (_irData.useTotalDamage() ||
          _globalData.getDamageCategoryList().size()-1 == 0) {
        jRadio_TotalDamage.setSelected(true);
        jDamageFunctionTableModel.setViewType(4);
      }
      else {
        jDamageFunctionTableModel.setViewType(5);
        jRadio_DamageCat.setSelected(true);
      }
      jRadio_TotalDamage.addItemListener(this);
      jRadio_DamageCat.addItemListener(this);
    }
    // Runs for every branch, refreshing the view, cell editor, units and scale after the model
    // change.
    setDamageFunctionView();
    jDamageFunctionTable.setDoubleCellEditor();
    updateUnitSystem(jPanelDmgFunctions);
    updateDisplayScale(jPanelDmgFunctions);
  }

  /**
   * Closes the popup first so it does not stay open after the dialog hides. On "Yes" a failed
   * validateAndSet keeps the dialog open; any other answer hides it without calling
   * validateAndSet.
   */
  void Frame1_WindowClosing(WindowEvent event) {
    cmbDmgReach.hidePopup();
    if (isModified()) {
      if (RMAIO.postYesNoWarning(this, "Data has changed. Save changes?") ==  JOptionPane.YES_OPTION) {
        if (!validateAndSet()) {
          return;
        }
      }
    }
    setVisible(false);
  }

  IGlobalData _globalData = null;

  /**
   * The owner is null and the empty title is replaced straight after construction.
   */
  public ImpactAreaDlg(String title) {
    this((Frame)null, "", false);
    setTitle(title);
  }

  /**
   * Each show moves the dialog to (50, 50) and refills the form before it becomes visible. Each
   * hide stops this dialog observing _system; the null check covers a dialog hidden before a
   * system was set.
   */
  @Override
  public void setVisible(boolean b) {
    if (b) {
      setLocation(50, 50);
      fillForm();
    }
    else {
      if (_system != null) _system.deleteObserver(this);
    }
    super.setVisible(b);
  }

  JPanel        jPanelHeader      = new JPanel();
  JPanel        jPanelControl     = new JPanel();
  protected RmaJTabbedPane  jTabbedPanel      = new RmaJTabbedPane();
  JLabel        jLblImpactArea    = new JLabel();
  RmaJComboBox  cmbDmgReach       = new RmaJComboBox();
  JLabel        jLblDescription   = new JLabel();
  RmaJTextField jTxtDescription   = new RmaJTextField();
  JButton       jButtonApply      = new JButton();
  JButton       jButtonCancel     = new JButton();
  JButton       jButtonOk         = new JButton();
  JLabel        jLblCorpsDist     = new JLabel();
  JLabel        jLblState         = new JLabel();
  JLabel        jLblCounty        = new JLabel();
  JLabel        jLblTownship      = new JLabel();
  JLabel        jLblWatershed     = new JLabel();
  JLabel        jLblSubbasin      = new JLabel();
  JLabel        jLblCongressional = new JLabel();
  JLabel        jLblCommunity     = new JLabel();
  JLabel        jLblFloodControl  = new JLabel();
  JPanel        jPanelIndexStations = new JPanel();
  JPanel        jPanelBegStations   = new JPanel();
  JPanel        jPanelEndStations   = new JPanel();
  JPanel        jPanelStreamInfo    = new JPanel();
  JLabel        jLblStreamName  = new JLabel();
  JLabel        jLblIndexStation   = new JLabel();
  JLabel        jLblCoordinates    = new JLabel();
  JLabel        jLblNorthing       = new JLabel();
  JLabel        jLblEasting        = new JLabel();
  JLabel        jLblZone           = new JLabel();
  JLabel        jLblColor       = new JLabel();
  JLabel        jLblBegStation  = new JLabel();
  JLabel        jLblEndingStation = new JLabel();
  JLabel        jLblBEC         = new JLabel();
  JLabel        jLblBNC         = new JLabel();
  JLabel        jLblBZ          = new JLabel();
  JLabel        jLblENC         = new JLabel();
  JLabel        jLblBank        = new JLabel();
  JLabel        jLblEEC         = new JLabel();
  JLabel        jLblEZone         = new JLabel();
  JPanel        _bankPanel         = new JPanel();
  RmaJRadioButton    jRadio_left   = new RmaJRadioButton();
  RmaJRadioButton    jRadio_right  = new RmaJRadioButton();
  RmaJRadioButton    jRadio_both   = new RmaJRadioButton();
  RmaJComboBox       _colorCmb    = new RmaJComboBox();
  JButton            jButtonProjectProp = new JButton();
  RmaJTextField   _streamTxt      = new RmaJTextField();
  RmaJDecimalField _stationTxt    = new RmaJDecimalField();
  RmaJDecimalField _coordinateTxt   = new RmaJDecimalField();
  RmaJDecimalField _northingTxt     = new RmaJDecimalField();
  RmaJDecimalField _eastingTxt      = new RmaJDecimalField();
  RmaJDecimalField _zoneTxt         = new RmaJDecimalField();
  RmaJDecimalField _begStationTxt   = new RmaJDecimalField();
  RmaJDecimalField _endStationTxt   = new RmaJDecimalField();
  RmaJDecimalField _begECTxt        = new RmaJDecimalField();
  RmaJDecimalField _begNCTxt        = new RmaJDecimalField();
  RmaJDecimalField _begZoneTxt      = new RmaJDecimalField();
  RmaJDecimalField _endNCTxt        = new RmaJDecimalField();
  RmaJDecimalField _endZoneTxt      = new RmaJDecimalField();
  RmaJDecimalField _endECTxt        = new RmaJDecimalField();

  JPanel jPanelReservoir = new JPanel();
  JPanel jPanelLevee = new JPanel();
  String[] hdrs = {" ", "Reservoir Name"};
  RmaJTable reservoirTable = new RmaJTable(this, hdrs);
  RmaJLabel _leveeTopLbl = new RmaJLabel();
  JLabel    _leveeNameLbl = new JLabel();
  RmaJLabel jLblFailureStage = new RmaJLabel();
  RmaJComboBox _leveeComboBox = new RmaJComboBox();
  RmaJDecimalField _failureStageTxt = new RmaJDecimalField();
  RmaJDecimalField _leveeTopTxt = new RmaJDecimalField();
  RmaJCheckBox  _leveeTopAutoCheck = new RmaJCheckBox("Auto");
  RmaJCheckBox  _leveeFailStageAutoCheck = new RmaJCheckBox("Auto");
  RmaJCheckBox _jCheckComputeProjectBenefits = new RmaJCheckBox("Compute Project Benefits");
  RmaJRadioButton jRadioResSimRegUnreg = new RmaJRadioButton();
  RmaJRadioButton jRadioSpecRegUnreg = new RmaJRadioButton();
  RmaJRadioButton jRadioComputeResBenefits = new RmaJRadioButton();
  RmaJRadioButton jRadioAssignResBenefits = new RmaJRadioButton();

/////////  Hydrology Panel
  JPanel        jPanelHydroHeader = new JPanel();
  JPanel        jPanelCard        = new JPanel();
  JPanel        jPanelHydrographSelect = new JPanel();
  JPanel        jPanelStage       = new JPanel();
  JPanel        jPanelDischarge   = new JPanel();

  /**
   * Anonymous subclasses only to give each rating curve panel its own tab name.
   */
  RatingCurvePanel  jRcPanel =  new RatingCurvePanel(){
    @Override
    public String getTabname(){
      return "With Levee";
    }
  };

  RatingCurvePanel jWithoutLeveeRcPanel = new RatingCurvePanel() {
    @Override
    public String getTabname(){
      return "Without Levee";
    }
  };
  
  JPanel        jPanelPeak        = new JPanel();    JLabel        jLblTimeSeries    = new JLabel();
  RmaJLabel        jLblFloodStage    = new RmaJLabel();
  RmaJComboBox     jComboTimeSeries  = new RmaJComboBox();
  RmaJDecimalField jTxtFloodStage    = new RmaJDecimalField();
  RmaJRadioButton  jRadioPeak        = new RmaJRadioButton();
  RmaJRadioButton  jRadioNone        = new RmaJRadioButton();
  RmaJRadioButton  jRadioDischarge   = new RmaJRadioButton();
  RmaJRadioButton  jRadioStage       = new RmaJRadioButton();
  RmaJCheckBox     jCheckTransfer    = new RmaJCheckBox();
  JPanel        jPanelStagePlot   = new JPanel();
  JPanel        jPanelDischargePlot  = new JPanel();
  JPanel        jPanelPeakPlot    = new JPanel();
  JButton       jButtonStagePlot  = new JButton();
  JButton       plotPeakStageCmd  = new JButton();

  /**
   * A GroupableTableHeader is built in place of the default header so header columns can be
   * grouped.
   */
  RmaJTable     jTableStage       = new RmaJTable(this) {
    @Override
    protected JTableHeader createDefaultTableHeader() {
      return new GroupableTableHeader(columnModel);
    }
  };

  RmaJTable     jTableDischarge   = new RmaJTable(this);
  RmaJTable     jTablePeak        = new RmaJTable();

  G2dPanel  stagePlot         = new G2dPanel();
  G2dPanel  peakStagePlot     = new G2dPanel();

  RmaJTextField endTimeTxt       = new RmaJTextField();
  RmaJTextField begTimeTxt       = new RmaJTextField();
  RmaJTextField peakStageTimeTxt = new RmaJTextField();
  RmaJDecimalField peakStageTxt  = new RmaJDecimalField();

  JLabel jLblEndTime             = new JLabel("Time of Ending Flood Stage");
  JLabel jLblBegTime             = new JLabel("Time of Beginning Flood Stage");
  JLabel jLblPeakTime            = new JLabel("Time of Peak Stage");
  JLabel jLblPeakStage           = new JLabel("A Peak-Stage Hydrograph is Defined for each Run");
  JLabel jRatingCurveLbl         = new JLabel("Rating Curve");

  JPanel jPanelPlotContainer     = new JPanel();
  JPanel jPanelPeakPlotContainer = new JPanel();

  JButton _plotRcCmd   =  new JButton();
  G2dPanel jRatingCurvePlot = new G2dPanel();


  RmaJTable  jDamageFunctionTable = new RmaJTable(){ };

  DamageFunctionTableModel jDamageFunctionTableModel = new DamageFunctionTableModel();

  JPanel  jPlotControlPanel = new JPanel();
  JPanel  jPanel1           = new JPanel();

  JPanel jDmgGroupPanel = new JPanel();
  protected JPanel _dmgPanel2 = new JPanel();
  JPanel _dmgGroupPanel = new JPanel();

  JButton _dssCmd = new JButton();
  JButton  _plotDFCmd  = new JButton();

  RmaJRadioButton jRadio_TotalDamage = new RmaJRadioButton();
  RmaJRadioButton jRadio_DamageCat   = new RmaJRadioButton();
  /**
   * setEnabled is a no-op on these four radios, so calls such as those in
   * damageFunctionTable_Action never change their enabled state.
   */
  RmaJRadioButton jRadio_Population  = new RmaJRadioButton(){
    @Override
    public void setEnabled(boolean e){}
  };
  RmaJRadioButton jRadio_Structures  = new RmaJRadioButton(){
    @Override
    public void setEnabled(boolean e){}
  };
  RmaJRadioButton jRadio_Damage      = new RmaJRadioButton(){
    @Override
    public void setEnabled(boolean e){}
  };
  RmaJRadioButton jRadio_Area        = new RmaJRadioButton(){
    @Override
    public void setEnabled(boolean e){}
  };

  G2dPanel _dfPlot  = new G2dPanel();

  JPanel jPanelUrbanSpecs = new JPanel();
  JPanel jPanelAgSpecs    = new JPanel();

  JLabel jLblUrbanDate = new JLabel("Base Data Year:");
  JLabel jLblUrbanPi = new JLabel("Price Index Factor:");

  JLabel jLblAgDate = new JLabel("Base Data Year:");
  JLabel jLblAgPi = new JLabel("Price Index Factor:");

  RmaJTextField _urbanDate = new RmaJTextField(new IntegerDocument(),null,10);
  RmaJTextField _agDate    = new RmaJTextField(new IntegerDocument(),null,10); 
  RmaJDecimalField _urbanPriceIndex = new RmaJDecimalField();
  RmaJDecimalField _agPriceIndex    = new RmaJDecimalField();

  /**
   * false while the common crop table card is shown, true for the unique card; kept in step by
   * selectCropsTable.
   */
  boolean _tableUnique = false;
  
  String[] cropHdrs = {"Crops", 
                       "Associated With", 
                       "Percent of Total Area"};

  RmaJTable  jCropTable = new RmaJTable(this, cropHdrs);
  RmaJTable  jUniqueCropTable = new RmaJTable(){
    @Override
    protected JTableHeader createDefaultTableHeader() {
      return new GroupableTableHeader(columnModel);
    }
  };

  RmaJCheckBox jUseDoubleCropping = new RmaJCheckBox("Use Double Cropping");
  JButton jEditDoubleCrops = new JButton("Edit");
  JPanel jPanelTablePanel = new JPanel();
  RmaJRadioButton jRadioCommon = new RmaJRadioButton("Common");
  RmaJRadioButton jRadioUnique = new RmaJRadioButton("Unique");

  RmaJTable jImpactTable = new RmaJTable(this);

  RmaJTable jImpactRecessionTable = new RmaJTable(this);

  /**
   * Assigns keyboard mnemonics. setLabelFor makes a label's mnemonic move focus to the given field
   * rather than the label.
   */
  private void setMnemonic() {
    jRadioCommon.setMnemonic('C');
    jRadioUnique.setMnemonic('U');
    jLblUrbanDate.setDisplayedMnemonic('B');
    jLblUrbanPi.setDisplayedMnemonic('P');
    jLblAgDate.setDisplayedMnemonic('a');
    jLblAgPi.setDisplayedMnemonic('i');
    jLblUrbanDate.setLabelFor(_urbanDate);
    jLblUrbanPi.setLabelFor(_urbanPriceIndex);
    jLblAgDate.setLabelFor(_agDate);
    jLblAgPi.setLabelFor(_agPriceIndex);
    jLblTimeSeries.setDisplayedMnemonic('L');
    jLblFloodStage.setDisplayedMnemonic('F');
    jLblTimeSeries.setLabelFor(jComboTimeSeries);
    jLblFloodStage.setLabelFor(jTxtFloodStage);
    jRadioNone.setMnemonic('H');
    jRadioDischarge.setMnemonic('i');
    jRadioStage.setMnemonic('S');
    jCheckTransfer.setMnemonic('U');
    plotPeakStageCmd.setMnemonic('P');
    jButtonStagePlot.setMnemonic('P');
    _plotRcCmd.setMnemonic('P');

    _leveeTopLbl.setDisplayedMnemonic('T');
    _leveeNameLbl.setDisplayedMnemonic('N');
    jLblFailureStage.setDisplayedMnemonic('F');
    _jCheckComputeProjectBenefits.setMnemonic('P');
    jRadioResSimRegUnreg.setMnemonic('R');
    jRadioSpecRegUnreg.setMnemonic('U');
    jRadioComputeResBenefits.setMnemonic('B');
    jRadioAssignResBenefits.setMnemonic('A');
    _leveeTopLbl.setLabelFor(_leveeTopTxt);
    _leveeNameLbl.setLabelFor(_leveeComboBox);
    jLblFailureStage.setLabelFor(_failureStageTxt);

    jLblImpactArea.setDisplayedMnemonic('N');
    jLblDescription.setDisplayedMnemonic('D');
    jLblImpactArea.setLabelFor(cmbDmgReach);
    jLblDescription.setLabelFor(jTxtDescription);
    jLblCorpsDist.setDisplayedMnemonic('o');
    jLblState.setDisplayedMnemonic('S');
    jLblCounty.setDisplayedMnemonic('u');
    jLblTownship.setDisplayedMnemonic('T');
    jLblWatershed.setDisplayedMnemonic('W');
    jLblSubbasin.setDisplayedMnemonic('b');
    jLblCongressional.setDisplayedMnemonic('g');
    jLblCommunity.setDisplayedMnemonic('m');
    jLblFloodControl.setDisplayedMnemonic('F');

    jLblStreamName.setDisplayedMnemonic('S');
    jLblColor.setDisplayedMnemonic('C');
    jRadio_left.setMnemonic('L');
    jRadio_right.setMnemonic('R');
    jRadio_both.setMnemonic('B');

    jLblStreamName.setLabelFor(_streamTxt);
    jLblColor.setLabelFor(_colorCmb);

    _dssCmd.setMnemonic('R');
    _plotDFCmd.setMnemonic('P');
    jRadio_TotalDamage.setMnemonic('T');
    jRadio_DamageCat.setMnemonic('C');
    jRadio_Population.setMnemonic('o');
    jRadio_Structures.setMnemonic('S');
    jRadio_Damage.setMnemonic('U');
    jRadio_Area.setMnemonic('A');
  }


  /**
   * Builds an empty stage table data set (null data, -1 for both sizes) with the same axis names
   * the stage plot uses.
   */
  SimpleJTableData getStageHydrographArray()   {
    SimpleJTableData sa = new SimpleJTableData();
    sa.xunits = "Hydrograph Stage (%S)";
    sa.yunits = "Index Stage (%S)";
    sa.setXAxisType(0);
    sa.setData(null, -1, -1);
    return sa;
  }


  void configureStagePlotPanel(G2dPanel gp) {
    G2dPanelProp prop = getInitialStagPlotProp(false);
    gp.configurePanel(prop);
    setPlotFontSizes(gp);
  }

  /**
   * The global plot defaults are swapped to HotPlotDefaults only while the properties are built,
   * then restored, so other plots keep the previous defaults. hasOpts turns the title and both
   * scrollbars on together; toolbar and legend are always off, and the index stage axis is always
   * reversed.
   */
  G2dPanelProp getInitialStagPlotProp(boolean hasOpts) {
    PlotDefaults oldDefaults = PlotDefaultsManager.getDefaults();
    PlotDefaultsManager.setDefaults(new HotPlotDefaults());
    G2dPanelProp prop = new G2dPanelProp();
    prop.hasTitle = hasOpts;
    prop.hasToolbar = false;
    prop.hasLegend = false;
    G2dPlotProp plotprop = new G2dPlotProp();
    plotprop.hasXScroll = hasOpts;
    plotprop.hasYScroll = hasOpts;
    plotprop.x1AxisProp.name = "Hydrograph Stage (%S)";
    plotprop.y1AxisProp.name = "Index Stage (%S)";
    plotprop.x1AxisProp.type = 0;
    plotprop.y1AxisProp.isReversed = true;
    prop.addPlotProp(plotprop);
    PlotDefaultsManager.setDefaults(oldDefaults);
    return prop;
  }


  /**
   * Empty damage function data set whose x units come from getDamagePlotXUnits and whose y axis is
   * elevation.
   */
  SimpleJTableData getDamageFunctionArray() {
    SimpleJTableData sa = new SimpleJTableData();
    sa.xunits = getDamagePlotXUnits();
    sa.yunits = "Elevation (%S)";
    sa.setXAxisType(0);
    sa.setData(null, -1, -1);
    return sa;
  }

  /**
   * Configures the panel without title or scroll options, then applies the shared font sizes.
   */
  void configureDamageFunctionPlotPanel(G2dPanel gp) {
    G2dPanelProp prop = getDamageFunctionPlotProp(false);
    gp.configurePanel(prop);
    setPlotFontSizes(gp);
  }

}
