/*
 * Swing dialog that edits one impact area at a time, chosen in a name combo box that is fed by the
 * observed impact area set, across tabs for boundaries, levee and reservoir projects, hydrograph,
 * damage functions, crops, price indexes and the impact and recession tables. setGlobalData and
 * setSystem must run before the dialog is shown, because setVisible(true) calls fillForm(), which
 * builds the plot data objects and loads the selected area into _irData. Only the page on the
 * selected tab is filled at once; the others are filled when their tab is selected through
 * stateChanged. Each page's filled flag tells validateAndSet which pages to copy back into
 * _irData, so a page that was never shown leaves the stored data alone. As an Observer of the set,
 * update() keeps the area and node combo boxes in step with add, delete and rename messages, and
 * hiding the dialog unregisters it.
 */
package hec.fia.server;
import hec.appInterface.AppDaddy;
import hec.data.ParamDouble;
import hec.data.Parameter;
import hec.fia.client.DoubleCropRenderer;
import hec.fia.client.EditDoubleCropsDlg;
import hec.fia.client.ILeveeComboBoxModel;
import hec.fia.client.IReservoirTableModel;
import hec.fia.client.LeveeComboBoxModel;
import hec.fia.client.ReservoirTableModel;
import hec.fia.model.ElevationCropPercent;
import hec.fia.model.FiaSystem;
import hec.fia.model.IGlobalData;
import hec.fia.model.IImpactAreaSet;
import hec.fia.model.ImpactAction;
import hec.fia.model.ImpactArea;
import hec.fia.model.PlotThread;
import hec.fia.model.fiaCropData;
import hec.fia.model.fiaCropPercent;
import hec.fia.model.fiaDamageCategoryData;
import hec.fia.model.fiaStageStage;
import hec.gfx2d.AxisLabel;
import hec.gfx2d.AxisTics;
import hec.gfx2d.G2dDialog;
import hec.gfx2d.G2dPanel;
import hec.gfx2d.G2dPanelProp;
import hec.gfx2d.G2dPlotProp;
import hec.gfx2d.HotPlotDefaults;
import hec.gfx2d.PlotDefaults;
import hec.gfx2d.PlotDefaultsManager;
import hec.gfx2d.SimpleArray;
import hec.gfx2d.SimpleJTableData;
import hec.gui.AbstractEditorPanel;
import hec.gui.PanelSelector;
import hec.heclib.util.HecTime;
import hec.model.CommonDataList;
import hec.model.DataListLoader;
import hec.model.Node;
import hec.model.PairedValues;
import hec.model.ParamDoubleTableModel;
import hec.util.SortedTable;
import hec.watershed.model.Levee;
import hec.watershed.model.StreamSegmentIdentifier;
import hec.watershed.model.Study;
import hec.watershed.model.StudyDataList;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaGridBagConstraints;
import rma.swing.RmaJCheckBox;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJDecimalField;
import rma.swing.RmaJDialog;
import rma.swing.RmaJLabel;
import rma.swing.RmaJRadioButton;
import rma.swing.RmaJTabbedPane;
import rma.swing.RmaJTable;
import rma.swing.RmaJTextField;
import rma.swing.RmaMessageBox;
import rma.swing.event.TableChangeListener;
import rma.swing.event.TableUpdateEvent;
import rma.swing.list.RmaListModel;
import rma.swing.print.PageText;
import rma.swing.table.ColumnGroup;
import rma.swing.table.GroupableTableHeader;
import rma.swing.table.UnitsHeaderRenderer;
import rma.swing.text.IntegerDocument;
import rma.util.NumberFormat;
import rma.util.RMAConst;
import rma.util.RMAIO;

/*
 * Editor dialog for impact areas. It builds the layout of the tabs and
 * panels, wires up the listeners and groups the radio buttons.
 */
public class ImpactAreaDlg extends RmaJDialog implements ActionListener, ItemListener, CellEditorListener, FocusListener, ChangeListener, Observer
{

    protected JPanel jPanelBoundaries = new JPanel();
    protected JPanel jPanelLocations = new JPanel();
    protected JPanel jPanelProjects = new JPanel();
    protected JPanel jPanelResBenefits = new JPanel();
    protected JPanel jPanelHydrograph = new JPanel();
    protected JPanel jPanelDmgFunctions = new JPanel();
    protected JPanel jPanelCrops = new JPanel();
    protected JPanel jPanelPriceIndex = new JPanel();
    protected JPanel jPanelImpactTable = new JPanel();
    protected JPanel jPanelImpactRecessionTable = new JPanel();

	// Used in stateChanged: when leaving the crops page, the crop
	// elevations are updated.
	JPanel _previousSelectedPanel = null;

    JPanel jPanelHeader = new JPanel();
  JPanel        jPanelControl     = new JPanel();
	/** The editable tabbed panel. */
	protected RmaJTabbedPane jTabbedPanel = new RmaJTabbedPane();
	JLabel jLblImpactArea = new JLabel();
	/**
	 * Selector for the impact area being edited. When the user picks an item, itemStateChanged
	 * saves the current area and then fills the form for the new name. Code that changes the
	 * selection itself (setSystem, selectRegion, addImpactArea, renameImpactArea,
	 * removeImpactArea, updateFromGlobal) removes this dialog as item listener first, so those
	 * changes neither save nor refill.
	 */
	RmaJComboBox cmbDmgReach = new RmaJComboBox();

	JLabel jLblDescription = new JLabel();
	RmaJTextField jTxtDescription = new RmaJTextField();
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

	//locations panel

	JPanel jPanelIndexStations = new JPanel();
	JPanel jPanelBegStations = new JPanel();
	JPanel jPanelEndStations = new JPanel();
	JPanel jPanelStreamInfo = new JPanel();
	JLabel jLblStreamName = new JLabel();
	JLabel jLblIndexStation = new JLabel();
  JLabel        jLblCoordinates    = new JLabel();
	JLabel jLblNorthing = new JLabel();
	JLabel jLblEasting = new JLabel();
	JLabel jLblZone = new JLabel();
	JLabel jLblColor = new JLabel();
	JLabel jLblBegStation = new JLabel();
	JLabel jLblEndingStation = new JLabel();
	JLabel jLblBEC = new JLabel();
	JLabel jLblBNC = new JLabel();
	JLabel jLblBZ = new JLabel();
	JLabel jLblENC = new JLabel();
	JLabel jLblBank = new JLabel();
	JLabel jLblEEC = new JLabel();
	JLabel jLblEZone = new JLabel();
	JPanel _bankPanel = new JPanel();
	RmaJRadioButton jRadio_left = new RmaJRadioButton();

	RmaJRadioButton jRadio_right = new RmaJRadioButton();

	RmaJRadioButton jRadio_both = new RmaJRadioButton();

	/**
	 * Colour choice for the area. The constructor disables it, and only setComponentsEditable
	 * turns it back on.
	 */
	RmaJComboBox _colorCmb = new RmaJComboBox();

	JButton jButtonProjectProp = new JButton();

	RmaJTextField _streamTxt = new RmaJTextField();
	RmaJDecimalField _stationTxt = new RmaJDecimalField();
  RmaJDecimalField _coordinateTxt   = new RmaJDecimalField();
	RmaJDecimalField _northingTxt = new RmaJDecimalField();
	RmaJDecimalField _eastingTxt = new RmaJDecimalField();
	RmaJDecimalField _zoneTxt = new RmaJDecimalField();
	RmaJDecimalField _begStationTxt = new RmaJDecimalField();
	RmaJDecimalField _endStationTxt = new RmaJDecimalField();

	RmaJDecimalField _begECTxt = new RmaJDecimalField();
	RmaJDecimalField _begNCTxt = new RmaJDecimalField();
	RmaJDecimalField _begZoneTxt = new RmaJDecimalField();
	RmaJDecimalField _endNCTxt = new RmaJDecimalField();
	RmaJDecimalField _endZoneTxt = new RmaJDecimalField();
	RmaJDecimalField _endECTxt = new RmaJDecimalField();

	// Reservoir and levee panels
    JPanel jPanelReservoir = new JPanel();
    JPanel jPanelLevee = new JPanel();
  String[] hdrs = {" ", "Reservoir Name"};
    /**
     * Reservoir list on the Projects tab. The constructor replaces its model with
     * createReservoirTableModel(), and fillProjectsPage and saveProjectsPage cast that model to
     * IReservoirTableModel, so an override of the factory has to return that type.
     */
    RmaJTable reservoirTable = new RmaJTable(this, hdrs);
    RmaJLabel _leveeTopLbl = new RmaJLabel();
    JLabel _leveeNameLbl = new JLabel();
    RmaJLabel jLblFailureStage = new RmaJLabel();

    RmaJComboBox _leveeComboBox = new RmaJComboBox();
    RmaJDecimalField _failureStageTxt = new RmaJDecimalField();
    RmaJDecimalField _leveeTopTxt = new RmaJDecimalField();
    RmaJCheckBox _leveeTopAutoCheck = new RmaJCheckBox("Auto");
    RmaJCheckBox _leveeFailStageAutoCheck = new RmaJCheckBox("Auto");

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
   * Anonymous subclasses differ only in getTabname, which gives the two rating curve editors their
   * labels inside the PanelSelector that forms the "Discharge" card.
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
  
  /**
   * Card shown for the peak-stage choice; it holds only a label, because the peak-stage hydrograph
   * is defined per run.
   */
  JPanel        jPanelPeak        = new JPanel();    JLabel        jLblTimeSeries    = new JLabel();
  RmaJLabel        jLblFloodStage    = new RmaJLabel();
  RmaJComboBox     jComboTimeSeries  = new RmaJComboBox();
  RmaJDecimalField jTxtFloodStage    = new RmaJDecimalField();
  RmaJRadioButton  jRadioPeak        = new RmaJRadioButton();
    RmaJRadioButton jRadioNone = new RmaJRadioButton(); // Radio button for
    // "Do not use
    // hydrograph"
    RmaJRadioButton jRadioDischarge = new RmaJRadioButton(); // radio button
    // for "Use
    // discharge
    // hydrograph"
    RmaJRadioButton jRadioStage = new RmaJRadioButton(); // Radio button for
    // "Use stage
    // hydrograph"
    RmaJCheckBox jCheckTransfer = new RmaJCheckBox(); // checkbox for "Generate
    // transfer function
    // table"
  JPanel        jPanelStagePlot   = new JPanel();
  JPanel        jPanelDischargePlot  = new JPanel();
  JPanel        jPanelPeakPlot    = new JPanel();
  JButton       jButtonStagePlot  = new JButton();
  JButton       plotPeakStageCmd  = new JButton();

  /**
   * Overrides the header factory so that the header is a GroupableTableHeader. The constructor
   * casts getTableHeader() to that type to put the "Stream Transfer Table" group over both
   * columns, and that cast would fail with the default header.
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
	G2dPanel peakStagePlot = new G2dPanel(); // to make the plot of peak stage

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


  /**
   * Elevation table for area, damage, structures or population. Its columns and view come from
   * jDamageFunctionTableModel, which is switched by the category and view radio buttons.
   */
  RmaJTable  jDamageFunctionTable = new RmaJTable(){ };

  /**
   * One model serves all four damage function categories; setViewType chooses total versus
   * per-category columns and setCategoryType chooses the quantity, and saveDamageFunctionsPage
   * pushes edits back through commitData.
   */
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
   * These four category buttons override setEnabled to do nothing, so a setEnabled call from this
   * class or from a base class leaves them unchanged and a category can still be chosen for
   * viewing when the form is read-only.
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
   * Column titles for the common crop table: column 0 holds the fiaCropPercent object shown by
   * DoubleCropRenderer, column 1 the selected flag and column 2 the percent of total area.
   */
  String[] cropHdrs = {"Crops", 
                       "Associated With", 
                       "Percent of Total Area"};

  /**
   * Common crop table, one row per primary crop that is not a secondary crop, built once per area
   * by fillCropsPage and read back by saveCropsPage when the Common button is selected.
   */
  RmaJTable  jCropTable = new RmaJTable(this, cropHdrs);
	/**
	 * stores crops for each elevation
	 */
	RmaJTable jUniqueCropTable = new RmaJTable(){
		// A GroupableTableHeader is needed here too, because fillCropsPage casts the header to
		// that type to put a "Crop Area (%S)" group over the crop columns.
		@Override
		protected JTableHeader createDefaultTableHeader() {
			return new GroupableTableHeader(columnModel);
		}
	};

  /**
   * Mirrors _irData._useDoubleCropping. Its listener enables the Edit button and adds the double
   * crop to the unique table's column labels.
   */
  RmaJCheckBox jUseDoubleCropping = new RmaJCheckBox("Use Double Cropping");
  JButton jEditDoubleCrops = new JButton("Edit");
  JPanel jPanelTablePanel = new JPanel();
	
	/**
	 * flag to use the common crop structure or the unique structure
	 */
	RmaJRadioButton jRadioCommon = new RmaJRadioButton("Common");
  /**
   * With jRadioCommon this picks which card of jPanelTablePanel is shown and which table
   * saveCropsPage reads; _tableUnique records the choice.
   */
  RmaJRadioButton jRadioUnique = new RmaJRadioButton("Unique");

  /**
   * Rows of stage, impact text and required action, written to _irData by saveImpactTable as new
   * impact actions.
   */
  RmaJTable jImpactTable = new RmaJTable(this);

  RmaJTable jImpactRecessionTable = new RmaJTable(this);
	
	/**
	 * Boundary group name mapped to its combo box. fillBoundariesPage rebuilds it with each fill,
	 * saveBoundariesPage reads the selection for each group of the global data, and
	 * setComponentsEditable enables or disables every combo in it.
	 */
	Map<String,JComboBox> boundaryLists = new HashMap<>();

    /**
     * Background taken from the look and feel's disabled text field colour, used to shade the
     * read-only elevation and total area columns of the unique crop table.
     */
    private static final Color DISABLED_COLOR = (Color) UIManager.get("TextField.disabledBackground");
	protected static final String DAMAGE_FUNCTION_TAB ="Damage Functions";
	protected static final String HYDROGRAPH_TAB = "Hydrograph";
	protected static final String CROP_TAB = "Crops";
	protected static final String BOUNDARIES_TAB = "Boundaries";

	protected static final String IMPACT_RESPONSE_TAB = "Impact Table";
        protected static final String RECEEDING_RESPONSE_TAB = "Recession Table";
        protected static final String PROJECTS_TAB = "Projects";

	Cursor textCursor = new Cursor(Cursor.TEXT_CURSOR);
	Color backColor = UIManager.getColor("text");
	/**
	 * Study-wide crop, damage category, boundary and price data. Most fill and save methods read
	 * it, and fillForm(String) does nothing while it is null.
	 */
	IGlobalData _globalData = null;
	/**
	 * The set of impact areas being edited. setSystem registers this dialog as its observer, and
	 * Apply and OK mark it modified.
	 */
	protected IImpactAreaSet _system = null;
	/**
	 * Set by setGlobalData from the monetary unit text: 1, 1000 or 100000. It stays at its
	 * previous value (0 at first) when the text matches none of the three.
	 */
	int _monetaryValue;
	/**
	 * Working copy of the area's elevation-crop table, cloned from _irData._elevationCropList
	 * whenever an area is loaded. The unique crop table is filled from it, and
	 * updateCropElevations copies the table's edits back into it when the user leaves the Crops
	 * tab, so a refill keeps unsaved edits.
	 */
	SortedTable _cropElevationTable = null;

  /**
   * True when the unique (per elevation) crop table is in use. It starts from
   * _irData._useElevationPercent and is changed by selectCropsTable.
   */
  boolean _tableUnique = false;

	/**
	 * Shared insets named by their top, left, bottom and right values, for example insets5505 is 5
	 * top, 5 left, 0 bottom, 5 right.
	 */
	Insets insets5555 = new Insets(5,5,5,5);
	Insets insets5500 = new Insets(5,5,0,0);
	Insets insets5505 = new Insets(5,5,0,5);
        Insets insets5550 = new Insets(5,5,5,0);

	/**
	 * Unit strings chosen by setGlobalData from the system units, English or metric.
	 */
	String unitType = new String();
	String dischargeType = new String();
	String areaType = new String();
	String moneyType = new String();
	Vector _irvec=null;
    /**
     * The impact area being edited. fillForm(String) replaces it, and nearly every fill, save and
     * plot method reads or writes its fields directly, so most of them need it to be non-null.
     */
    ImpactArea _irData = null; // Impact Region Data used within this dialog
	int _currentIRIndex=0;
	Frame _parent;
	String _currentImpactRegion;
	int _previousPage = 0;
	/**
	 * Page filled flags. fillForm(String) clears every one of them when it loads an area, each
	 * fill method sets its own flag, and each save method returns at once while its flag is false,
	 * so a page never seen for this area cannot overwrite its stored values with empty widgets.
	 */
	boolean _boundariesFilled = false;
    boolean _impactTableFilled = false; // flag for caller to tell if the
    // impact table has been initialized or not
    boolean _impactRecessionTableFilled = false; // flag for caller to tell if
    // the impact recession
    // table has been initialized or
    // not
    boolean _priceIndexFilled = false; // flag for caller to tell if the price
    // index page has been initialized or not
    boolean _cropsFilled = false; // flag for caller to tell if the crops page
    // has been initialized or not
    boolean _damageFunctionsFilled = false; // flag for caller to tell if the
    // damage functions page has been
    // initialized or not
    boolean _hydrographFilled = false; // flag for caller to tell if the
    // hydrograph page has been initialized or not

	boolean _projectsFilled = false;
	/**
	 * Set by fillLocationsPage and read by saveLocationsPage, with the same role as the other
	 * filled flags.
	 */
	boolean _locationsFilled = false;
	boolean _plotDmgFunction = true;
	boolean _plotDischarge = true;
	boolean _plotStage = true;
	/**
	 * Plot column list built by setDamageFunctionView: entry 0 is the elevation column, and each
	 * other entry is a column to plot or -1.
	 */
	int[] colsToPlot = null;

	PlotThread _dfPlotThread = new PlotThread();
	boolean dishchargePlotDlg = false;

	// Plot data taken from the stage and discharge tables
	SimpleJTableData _stagePlotData;
	/**
	 * Plot data objects are created in fillForm(), so they stay null until the dialog has been
	 * shown once, and plotStreamStageTable and plotRatingCurveTable need them.
	 */
	SimpleJTableData _ratingCurvePlotData;
        SimpleJTableData _damageFunctionPlotData;

    /**
     * Button bar for OK, Cancel and Apply; its listener in the constructor maps the button code to
     * the matching handler.
     */
    protected ButtonCmdPanel cmdPanel;

    /**
     * Constructs the dialog with the specified parent frame.
     *
     * @param parent Parent frame
     * @param title Not used; the dialog's title is fixed
     * @param modal Boolean specifying if the dialog is modal
     */
    public ImpactAreaDlg( Frame parent, String title, boolean modal)
	{

		super( parent, modal );
		_parent = parent;

		// The content pane holds three rows: header in row 0, tabs in row 1 and the button bar in
		// row 2.
		getContentPane().setLayout(new GridBagLayout());
		setSize( 700, 550 );
		setTitle("Impact Area Editor");

		jPanelHeader.setLayout(new GridBagLayout());
		getContentPane().add(jPanelHeader,      new RmaGridBagConstraints(0, 0,	1, 1,	1.0, 0.0,	GridBagConstraints.NORTHWEST,	GridBagConstraints.HORIZONTAL,	insets5555, 0, 0));
		cmbDmgReach.setBackground(UIManager.getColor("Combobox.disabledBackground"));
		jPanelHeader.add(cmbDmgReach, new RmaGridBagConstraints(	1, 0, 1, 1,	1.0, 0.0,	GridBagConstraints.NORTHWEST,	GridBagConstraints.HORIZONTAL, insets5555, 0, 0));

		jLblImpactArea.setText("Impact Area Name:");
		jPanelHeader.add(jLblImpactArea,      new RmaGridBagConstraints(	0, 0, 1, 1,	0.0, 0.0,	GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));

		jLblDescription.setText("Impact Area Description:");
		jPanelHeader.add(jLblDescription, new RmaGridBagConstraints(	0, 1, 1, 1,	0.0, 0.0,	GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
		jPanelHeader.add(jTxtDescription, new RmaGridBagConstraints(	1, 1, 1, 1,	1.0, 1.0,	GridBagConstraints.NORTHWEST,	GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5, 5), 0, 0));

		// 14 = OK (8) | Cancel (4) | Apply (2)
		cmdPanel = new ButtonCmdPanel(14);
		    getContentPane().add(cmdPanel, new RmaGridBagConstraints( 0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, insets5555, 0, 0 ) );
		    // The event ID is the code of the pressed button (2 Apply, 4 Cancel, 8 OK), so the
		    // switch routes it to the matching handler and ignores any other code.
		    cmdPanel.addCmdPanelListener( new ButtonCmdPanelListener() {
			        public void buttonCmdActionPerformed( ActionEvent e ) {
			          switch( e.getID() )
			          {
			            case 2: {
			              ButtonApply_Action();
			              break;
			            }
			            case 4: {
			              ButtonCancel_Action();
			              break;
			            }
			            case 8: {
			              ButtonOk_Action();
			              break;
			            }
			            default:
			              break;
			          }
			        }
			   } );

		// Tabs are added in this order: Boundaries 0, Projects 1, Hydrograph 2, Damage Functions
		// 3, Crops 4, price index 5, Impact Table 6, Recession Table 7. ButtonApply_Action and
		// editingStopped depend on indices 2 and 3.
		getContentPane().add( jTabbedPanel, new RmaGridBagConstraints( 0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insets5555, 0, 0));
		jPanelBoundaries.setLayout( new GridBagLayout() );
		jTabbedPanel.addTab(BOUNDARIES_TAB, jPanelBoundaries);

		// locations panel
		jPanelLocations.setLayout(new GridBagLayout());
		// The locations page is laid out here; fillLocationsPage and saveLocationsPage move data
		// between these fields and _irData.
		jPanelStreamInfo.setLayout(new GridBagLayout());
		jPanelLocations.add(jPanelStreamInfo, new RmaGridBagConstraints(	0, 0,	1, 1,	1.0, 1.0,	GridBagConstraints.NORTHWEST,	GridBagConstraints.BOTH, insets5500, 0, 0));

		jLblStreamName.setText("Stream Name:");
		jPanelStreamInfo.add(jLblStreamName, new RmaGridBagConstraints(	0, 0,	1, 1,	0.0, 0.0,	GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE, new Insets(10,5,5,0) , 0, 0));
		_streamTxt.setCursor(textCursor);
		_streamTxt.setEnabled(false);
		jPanelStreamInfo.add(_streamTxt, new RmaGridBagConstraints(	1, 0,	1, 1,	1.0, 0.0,	GridBagConstraints.NORTHWEST,	GridBagConstraints.HORIZONTAL, new Insets(10,5,5,5), 80, 0));

		jLblBank.setText("Bank:");
		jPanelStreamInfo.add(jLblBank, new RmaGridBagConstraints(	0, 1,	1, 1,	0.0, 0.0,	GridBagConstraints.WEST,	GridBagConstraints.NONE, insets5550, 0, 0));

		_bankPanel.setLayout(new GridBagLayout());
		_bankPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		jPanelStreamInfo.add(_bankPanel,            new RmaGridBagConstraints(	1, 1,	1, 1,	1.0, 0.0,	GridBagConstraints.NORTHWEST,	GridBagConstraints.HORIZONTAL, insets5555, 80, 0));
		jRadio_left.setText("Left");
		jRadio_left.setActionCommand("Left");
		_bankPanel.add(jRadio_left,            new RmaGridBagConstraints(	0, 0,	1, 1,	1.0, 1.0,	GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0));
		// This replaces the button made by the field initializer, so the bank ButtonGroup, the
		// item listener and the mnemonic set later all refer to this instance.
		jRadio_right = new RmaJRadioButton("Right");
		jRadio_right.setActionCommand("Right");
		_bankPanel.add(jRadio_right,            new RmaGridBagConstraints(	1, 0,	1, 1,	1.0, 1.0,	GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0));
		jRadio_both = new RmaJRadioButton("Both");
		jRadio_both.setActionCommand("Both");
		_bankPanel.add(jRadio_both,            new RmaGridBagConstraints(	2, 0,	1, 1,	1.0, 1.0,	GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0));

		// Thirteen fixed colour names; index 0 is selected next.
		_colorCmb.addItem("Black");
		_colorCmb.addItem("Blue");
		_colorCmb.addItem("Cyan");
		_colorCmb.addItem("Dark Gray");
		_colorCmb.addItem("Gray");
		_colorCmb.addItem("Green");
		_colorCmb.addItem("Light Gray");
		_colorCmb.addItem("Magenta");
		_colorCmb.addItem("Orange");
		_colorCmb.addItem("Pink");
		_colorCmb.addItem("Yellow");
		_colorCmb.addItem("Red");
		_colorCmb.addItem("White");
		_colorCmb.setEnabled(false);
		// setSelectedIndex throws IllegalArgumentException for an index out of range; with
		// thirteen items index 0 is in range, and the empty catch lets construction go on in any
		// case.
		try
		{
			_colorCmb.setSelectedIndex(0);
		}
		catch(IllegalArgumentException e)
		{
		}
		jPanelStreamInfo.add(_colorCmb,      new RmaGridBagConstraints(	1, 2,	1, 1,	1.0, 1.0,	GridBagConstraints.NORTHWEST,	GridBagConstraints.HORIZONTAL, insets5555, 80, 0));
		jLblColor.setText("Color Impact Area:");
		jLblColor.setEnabled(false);
		jPanelStreamInfo.add(jLblColor, new RmaGridBagConstraints(	0, 2,	1, 1,	0.0, 1.0,	GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE, insets5550, 0, 0));

		// Index station, beginning station and ending station each get a titled sub-panel with
		// station, easting, northing and zone fields, all disabled here.
		jPanelIndexStations.setLayout(new GridBagLayout());
		jPanelIndexStations.setBorder(new TitledBorder("Index Station Locations:"));
		jPanelIndexStations.setEnabled(false);
		jPanelLocations.add(jPanelIndexStations, new RmaGridBagConstraints( 0, 1, 1, 1,  1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,    insets5500, 0,0));

		jLblIndexStation.setText("Index Station:");
		jLblIndexStation.setEnabled(false);
		jPanelIndexStations.add(jLblIndexStation, new RmaGridBagConstraints(0, 0,	  1, 1,  0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,    insets5500, 0, 0));
		_stationTxt.setCursor(textCursor);
		_stationTxt.setEnabled(false);
		jPanelIndexStations.add(_stationTxt,      new RmaGridBagConstraints(1, 0, 1, 1,  1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets5505, 80, 0));
		jLblEasting.setText("Easting Coordinate:");
		jLblEasting.setEnabled(false);
		jPanelIndexStations.add(jLblEasting,     new RmaGridBagConstraints(0, 1, 1,   1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets5500, 0, 0));
		_eastingTxt.setCursor(textCursor);
		_eastingTxt.setEnabled(false);
		jPanelIndexStations.add(_eastingTxt,      new RmaGridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets5505, 80, 0));
		jLblNorthing.setText("Northing Coordinate:");
		jLblNorthing.setEnabled(false);
		jPanelIndexStations.add(jLblNorthing, new RmaGridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets5500, 0, 0));
		_northingTxt.setCursor(textCursor);
		_northingTxt.setEnabled(false);
		jPanelIndexStations.add(_northingTxt,      new RmaGridBagConstraints(	1, 2, 1, 1,	1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets5505, 80, 0));
		jLblZone.setText("Zone:");
		jLblZone.setEnabled(false);
		jPanelIndexStations.add(jLblZone, new RmaGridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets5500, 0, 0));

		_zoneTxt.setCursor(textCursor);
		_zoneTxt.setEnabled(false);
		jPanelIndexStations.add(_zoneTxt,      new RmaGridBagConstraints(	1, 3, 1, 1,	1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets5505, 80, 0));

		jPanelBegStations.setLayout(new GridBagLayout());
		jPanelBegStations.setBorder(new TitledBorder("Beginning Station Locations:"));
		jPanelBegStations.setEnabled(false);
		jPanelLocations.add(jPanelBegStations, new RmaGridBagConstraints( 1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insets5500,100, 0));

		jLblBegStation.setText("Beginning Station:");
		jLblBegStation.setEnabled(false);
		jPanelBegStations.add(jLblBegStation, new RmaGridBagConstraints(	0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets5500, 0, 0));
		_begStationTxt.setCursor(textCursor);
		_begStationTxt.setEnabled(false);
		jPanelBegStations.add(_begStationTxt,      new RmaGridBagConstraints(	1, 0,	1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets5505, 80, 0));

		jLblBEC.setText("Easting Coordinate:");
		jLblBEC.setEnabled(false);
		jPanelBegStations.add(jLblBEC, new RmaGridBagConstraints(0, 1,	  1,  1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets5500, 0, 0));
		_begECTxt.setCursor(textCursor);
		_begECTxt.setEnabled(false);
		jPanelBegStations.add(_begECTxt,      new RmaGridBagConstraints(	1, 1,	1, 1,	1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets5505, 80, 0));

		jLblBNC.setText("Northing Coordinate:");
		jLblBNC.setEnabled(false);
		jPanelBegStations.add(jLblBNC, new RmaGridBagConstraints(	0, 2,	  1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets5500, 0, 0));
		_begNCTxt.setCursor(textCursor);
		_begNCTxt.setEnabled(false);
		jPanelBegStations.add(_begNCTxt,      new RmaGridBagConstraints(	1, 2,	1, 1,	1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets5505, 80, 0));

		_begZoneTxt.setCursor(textCursor);
		_begZoneTxt.setEnabled(false);
		jPanelBegStations.add(_begZoneTxt,      new RmaGridBagConstraints(	1, 3,	1, 1,	1.0, 1.0,	GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets5505, 80, 0));

		jLblBZ.setText("Zone:");
		jLblBZ.setEnabled(false);
		jPanelBegStations.add(jLblBZ, new RmaGridBagConstraints(	0, 3,	  1, 1,	0.0, 1.0,	GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, insets5500, 0, 0));

		jPanelEndStations.setLayout(new GridBagLayout());
		jPanelEndStations.setBorder(new TitledBorder("Ending Station Locations:"));
		jPanelEndStations.setEnabled(false);
		jPanelLocations.add(jPanelEndStations,   new RmaGridBagConstraints( 1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insets5500, 100, 0));

		jLblEndingStation.setText("Ending Station:");
		jLblEndingStation.setEnabled(false);
		jPanelEndStations.add(jLblEndingStation, new RmaGridBagConstraints(	0, 0, 1, 1,	0.0, 0.0,	GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE, insets5500, 0, 0));
		_endStationTxt.setCursor(textCursor);
		_endStationTxt.setEnabled(false);
		jPanelEndStations.add(_endStationTxt,      new RmaGridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets5505, 80, 0));

		jLblEEC.setText("Easting Coordinate:");
		jLblEEC.setEnabled(false);
		jPanelEndStations.add(jLblEEC, new RmaGridBagConstraints(	0, 1,	  1, 1,	0.0, 0.0,	GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE, insets5500, 0, 0));
		_endECTxt.setCursor(textCursor);
		_endECTxt.setEnabled(false);
		jPanelEndStations.add(_endECTxt,      new RmaGridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets5505, 80, 0));

		jLblENC.setText("Northing Coordinate:");
		jLblENC.setEnabled(false);
		jPanelEndStations.add(jLblENC,      new RmaGridBagConstraints(	0, 2,	  1, 1,	0.0, 0.0,	GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets5500, 0, 0));
		_endNCTxt.setCursor(textCursor);
		_endNCTxt.setEnabled(false);
		jPanelEndStations.add(_endNCTxt,      new RmaGridBagConstraints(	1, 2,	1, 1,	1.0, 0.0,	GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets5505, 80, 0));

		jLblEZone.setText("Zone:");
		jLblEZone.setEnabled(false);
		jPanelEndStations.add(jLblEZone,     new RmaGridBagConstraints(	0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, insets5500, 0, 0));
		_endZoneTxt.setCursor(textCursor);
		_endZoneTxt.setEnabled(false);
		jPanelEndStations.add(_endZoneTxt,      new RmaGridBagConstraints(	1, 3, 1, 1,	1.0, 1.0,	GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets5505, 80, 0));

		// Projects tab: reservoir table on the left with the benefits options under it, and levee
		// settings on the right.
		jPanelProjects.setLayout(new GridBagLayout());

		// Reservoir projects
		jPanelReservoir.setLayout(new GridBagLayout());
		jPanelReservoir.add(reservoirTable.getScrollPane(), new RmaGridBagConstraints(
				0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, insets5555, 0, 0));
		// The model comes from an overridable factory. Column 1 gets a check-box editor, and
		// adding, removing and the popup menu are turned off, so the rows are exactly those the
		// model supplies.
		reservoirTable.setModel(createReservoirTableModel());
		reservoirTable.setCheckBoxCellEditor(1);
		reservoirTable.setAddRemoveEnabled(false);
		reservoirTable.setPopupMenuEnabled(false);
		reservoirTable.setColumnEnabled(true, 1);
				//Levee
		jPanelLevee.setLayout(new GridBagLayout());
	        // The combo box is rebuilt here with the model from createLeveeComboBoxModel();
	        // fillProjectsPage casts that model to ILeveeComboBoxModel to reset it for the current
	        // configuration.
	        _leveeComboBox = new RmaJComboBox(createLeveeComboBoxModel());
	        _leveeComboBox.setModifiable(true);
	        _leveeComboBox.setBackground(UIManager.getColor("Combobox.disabledBackground"));
	        jPanelLevee.add(_leveeComboBox, new RmaGridBagConstraints( 1, 0, 1, 1,
                    1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,0,0), 80, 0));

	        // Two listeners work on levee selection: the first updates whether the top and failure
	        // stage fields can be edited, and the second fills those fields from the levee's
	        // segment elevations when their Auto boxes are checked.
	        _leveeComboBox.addItemListener(new EditableLeveePropetiesListener());
	        _leveeComboBox.addItemListener(new ItemListener()
	            {
	                public void itemStateChanged(ItemEvent event)
	                {
	                	// Only selection events count; the DESELECTED event that comes with every
	                	// change of item is skipped.
	                	if(event.getStateChange() == ItemEvent.SELECTED)
	                	{
	                	    Object item = _leveeComboBox.getSelectedItem();
	                	    new DecimalFormat("########.#");
	                        if(item instanceof Levee)
	                        {
	                          Levee levee = (Levee) item;
	                          List<StreamSegmentIdentifier> segmentList = levee.getStreamSegmentList();
	                          // Sum and count of the valid elevations; each segment can add 0, 1
	                          // or 2 values, depending on RMAConst.isValidValue for its end and
	                          // start elevations.
	                          double avgElevation = 0;
	                          int cntr = 0;
	                          // average the valid start and end elevations of all segments
	                          for(int i = 0; segmentList != null && i < segmentList.size(); ++i) {
	                             StreamSegmentIdentifier ssi = segmentList.get(i);
	                             double startElevation = ssi.getStartElevation();
	                             double endElevation = ssi.getEndElevation();

	                             if (RMAConst.isValidValue(endElevation)) {
	                               avgElevation += endElevation;
	                               cntr++;
	                             }

	                             if (RMAConst.isValidValue(startElevation)) {
	                               avgElevation += startElevation;
	                               cntr++;
	                             }

	                          }

	                          // NEGATIVE_INFINITY, which the rest of the dialog treats as no
	                          // value, is kept when no segment had a valid elevation. Example:
	                          // segments with elevations 100 and 102, and 102 and an invalid one,
	                          // give (100 + 102 + 102) / 3 = 101.33.
	                          double avgElevationFinal = Double.NEGATIVE_INFINITY;
	                          if (cntr > 0) {
	                        	  avgElevationFinal = avgElevation / (double) cntr;
	                          }
	                          
	                          // Unit system 1 is the fallback when no impact area is loaded yet;
	                          // otherwise the area's own unit system tags the value.
	                          int unitSystem = 1;
	                          if(_irData != null)
	                          {
	                        	  unitSystem = _irData.getUnitSystem();

	                          }
	                          // Only the fields whose Auto box is checked are overwritten, so a
	                          // value typed with Auto off survives a change of levee.
	                          if(_leveeTopAutoCheck.isSelected())
	                          {
	                               _leveeTopTxt.setValue(new ParamDouble(avgElevationFinal, Parameter.PARAMID_ELEV, unitSystem));
	                          }
                                  if(_leveeFailStageAutoCheck.isSelected())
                                  {
                                	  _failureStageTxt.setValue(new ParamDouble(avgElevationFinal, Parameter.PARAMID_ELEV, unitSystem));
                                  }
	                        }
	                	}
	                }
	            });

	        _leveeNameLbl.setText("Name:");
	        jPanelLevee.add(_leveeNameLbl, new RmaGridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,10,0,0), 0, 0));

	        _leveeTopLbl.setText("Top of Levee (%S):");
	        jPanelLevee.add(_leveeTopLbl, new RmaGridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,10,0,0), 0, 0));

	        _leveeTopTxt.setCursor(textCursor);
                  // Both levee value fields start read-only; setComponentsEditable and
                  // EditableLeveePropetiesListener make them editable once a levee is chosen and
                  // the matching Auto box is clear.
                  _leveeTopTxt.setEditable(false);
	        jPanelLevee.add(_leveeTopTxt, new RmaGridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,0,0), 0, 0));

	        jLblFailureStage.setText("Failure Stage (%S):");
	        jPanelLevee.add(jLblFailureStage, new RmaGridBagConstraints( 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,10,0,0), 0, 0));

	        _failureStageTxt.setCursor(textCursor);
                  _failureStageTxt.setEditable(false);
	        jPanelLevee.add(_failureStageTxt, new RmaGridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,0,0), 0, 0));

	        _leveeTopAutoCheck.addItemListener(new EditableLeveePropetiesListener());
	        jPanelLevee.add(_leveeTopAutoCheck, new RmaGridBagConstraints( 2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0, 0));

	        _leveeFailStageAutoCheck.addItemListener(new EditableLeveePropetiesListener());
	        jPanelLevee.add(_leveeFailStageAutoCheck, new RmaGridBagConstraints( 2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0, 0));
	        jPanelReservoir.setBorder(new TitledBorder("Reservoirs:"));
	        jPanelLevee.setBorder(new TitledBorder("Levee Information:"));

	        //add to main panel
	        jPanelProjects.add(jPanelLevee, new RmaGridBagConstraints( 1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets5555, 0, 0));
	        // Reservoirs fill both directions in column 0, while the levee panel in column 1 only
	        // stretches across.
	        jPanelProjects.add(jPanelReservoir, new RmaGridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insets5555, 0, 0));

			// This button is set up but is not placed in any panel here.
			jButtonProjectProp.setText("Define Project Properties");
			jButtonProjectProp.setEnabled(false);

                // project benefits
                        jPanelResBenefits.setBorder(new TitledBorder("Project Benefits:"));
                        jPanelResBenefits.setLayout(new GridBagLayout());
			// The benefits options sit under the reservoir table, inside the reservoir panel.
			jPanelReservoir.add(jPanelResBenefits, new RmaGridBagConstraints( 0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, insets5555, 0, 0));
			jPanelResBenefits.add(_jCheckComputeProjectBenefits, new RmaGridBagConstraints( 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));
	                jRadioResSimRegUnreg.setText("Use HEC-ResSim Regulated and Unreg. Time-Series");
	                jPanelResBenefits.add(jRadioResSimRegUnreg,new RmaGridBagConstraints( 0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,10,0,5), 0, 0));
	                jRadioSpecRegUnreg.setText("Specify Regulated and Unregulated Time-Series");
	                jPanelResBenefits.add(jRadioSpecRegUnreg,new RmaGridBagConstraints( 0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,10,5,5), 0, 0));
	                jRadioComputeResBenefits.setText("Allocate Reservoir Benefits by Holdout Time-Series");
			jPanelResBenefits.add(jRadioComputeResBenefits, new RmaGridBagConstraints( 0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(7,10,0,5), 0, 0));
	                jRadioAssignResBenefits.setText("Assign Reservoir Benefits (define for each Run)");
			jPanelResBenefits.add(jRadioAssignResBenefits,new RmaGridBagConstraints( 0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,10,5,5), 0, 0));

		// The enabling rules among the benefits options are kept by actionPerformed and
		// fillProjectsPage: the two time-series buttons follow the Compute box, and holdout
		// allocation is only available with HEC-ResSim series.
		jTabbedPanel.addTab(PROJECTS_TAB, jPanelProjects);

		jPanelHydrograph.setLayout(new GridBagLayout());
		jPanelHydroHeader.setLayout(new GridBagLayout());

		jComboTimeSeries.setBackground(UIManager.getColor("Combobox.disabledBackground"));
		// The node combo box uses an RmaListModel; fillHydrographPage and updateNodeComboBox fill
		// it with the system's node names.
		jComboTimeSeries.setModel(new RmaListModel(true));
		jPanelHydroHeader.add(jComboTimeSeries,       new RmaGridBagConstraints( 1,  0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(5,5,5,100), 0, 0));

		jLblTimeSeries.setText("Hydrograph at Location:");
		jPanelHydroHeader.add(jLblTimeSeries, new RmaGridBagConstraints(0, 0,	 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets5500, 0, 0));

              jLblFloodStage.setText("Flood Stage Value (%S)");
		jPanelHydroHeader.add(jLblFloodStage, new RmaGridBagConstraints( 0,  1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, insets5500, 0, 0));
              jPanelHydroHeader.add(jTxtFloodStage, new RmaGridBagConstraints( 1,  1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(5,5,0,100), 0, 0));

		jPanelHydrograph.add(jPanelHydroHeader,        new RmaGridBagConstraints( 0,  0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, insets5505, 0, 0));

		jPanelHydrographSelect.setLayout(new GridBagLayout());
		jRadioStage.setText("Stage Hydrograph");
		jPanelHydrographSelect.add(jRadioStage, new RmaGridBagConstraints(0,  0,	1, 1,	0.0, 0.0, GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE, insets5505, 0, 0));
		jRadioDischarge.setText("Discharge Hydrograph");
		jPanelHydrographSelect.add(jRadioDischarge, new RmaGridBagConstraints(1,0,	 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE, insets5505, 0, 0));
		jRadioNone.setText("Peak-Stage Hydrograph");
		jPanelHydrographSelect.add(jRadioNone, new RmaGridBagConstraints(2,0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE, insets5505, 0, 0));
		jPanelHydrographSelect.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		jPanelHydrograph.add(jPanelHydrographSelect,       new RmaGridBagConstraints(0,1,1,1,1.0,0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, insets5555, 0, 0));

		// CardLayout holds the three hydrograph views under the names "Stage", "Discharge" and
		// "Peak"; HydrographRadio_Event shows a card by those exact names.
		jPanelCard.setLayout(new CardLayout());

		jPanelStage.setLayout(new GridBagLayout());
		jCheckTransfer.setText("Use Transfer Table");
		jPanelStage.add(jCheckTransfer, new RmaGridBagConstraints(0,0, 1, 1, 0.0, 0.0,	GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE,insets5555,0, 0));
		// Header cells split on "\n" into three lines; %S is the units placeholder used by the
		// units header renderer set just below.
		String[] stageHdrs = new String[] {
			"Stage At\nReference Location\n(%S)",
			"Stage At\nIndex Location\n(%S)"
		};
		// The model reports the edited area's unit system, so units follow the area being shown;
		// before any area is loaded it uses the dialog's static getUnitSystem.
		jTableStage.setModel(new ParamDoubleTableModel(stageHdrs,new int[] { Parameter.PARAMID_STAGE, Parameter.PARAMID_STAGE }, new boolean[] { true, true }){
			@Override
			public int getUnitSystem()
			{
				int unitSystem;
				if(_irData != null){
					unitSystem = _irData.getUnitSystem();
				}
				else{
					unitSystem = ImpactAreaDlg.getUnitSystem();
				}
				return unitSystem;
			}

		});
		jTableStage.setUnitsHeaderRenderer();
		jPanelStage.add(jTableStage.getScrollPane(), new RmaGridBagConstraints( 1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insets5555, 0, 0));
		// Ten empty rows give room for typing before any data is loaded; fillHydrographPage later
		// sizes the table to the stored pairs plus ten.
		jTableStage.appendRows(10);
		jTableStage.setDoubleCellEditor();

		TableColumnModel cm = jTableStage.getColumnModel();

		// The group gives both stage columns a shared title above their own headers.
		ColumnGroup g_name = new ColumnGroup("Stream Transfer Table");

		GroupableTableHeader header = (GroupableTableHeader) jTableStage.getTableHeader();

		header.addColumnGroup(g_name);

		g_name.add(cm.getColumn(0));
		g_name.add(cm.getColumn(1));

		jPanelDischargePlot.setLayout(new GridBagLayout());
		jButtonStagePlot.setActionCommand("Stage Hydrograph Plot");
		jButtonStagePlot.setText("Plot ...");
		jPanelDischargePlot.add(jButtonStagePlot,       new RmaGridBagConstraints( 0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTH,GridBagConstraints.HORIZONTAL, insets5555, 0, 0));

		// A scratch vector for the layout code below, replaced again before use.
		Vector plotVec = new Vector();
		configureStagePlotPanel(stagePlot);
		//Stuff for the plot panel
		jPanelDischargePlot.add(stagePlot,    new RmaGridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insets5555, 0, 0));

		// The stage plot and its button sit to the right of the transfer table with 100 pixels of
		// extra width, and fill only vertically.
		jPanelStage.add(jPanelDischargePlot, new RmaGridBagConstraints( 2, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.VERTICAL, insets5555, 100, 0));

		jPanelDischarge.setLayout(new GridBagLayout());
		jPanelDischarge.add(jRatingCurveLbl, new RmaGridBagConstraints(0,0, 1, 1, 0.0, 0.0,	GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE,insets5500,0, 0));
		String[] dischargeHdrs = new String[] { "Stage (%S)", "Discharge (%S)" };
		// Discharge table model: column 0 stage, column 1 flow, unit system chosen the same way as
		// for the stage table.
		jTableDischarge.setModel(new ParamDoubleTableModel(dischargeHdrs,new int[] { Parameter.PARAMID_STAGE, Parameter.PARAMID_FLOW }, new boolean[] { true, true }){
			@Override
			public int getUnitSystem()
			{
			    int unitSystem;
			    if(_irData != null)
			    {
				    unitSystem = _irData.getUnitSystem();
			    }
			    else
			    {
				    unitSystem = ImpactAreaDlg.getUnitSystem();
			    }
			    return unitSystem;
			}
		});
		jTableDischarge.setUnitsHeaderRenderer();
		// The discharge table gets the same ten blank starter rows and double editor as the stage
		// table.
		jTableDischarge.appendRows(10);
		jTableDischarge.setDoubleCellEditor();
		//Stuff for the plot panel

                jPanelPlotContainer.setLayout(new GridBagLayout());
                jPanelDischarge.add(jTableDischarge.getScrollPane(),  new RmaGridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insets5555, 0, 0));

                jPanelDischarge.add(jPanelPlotContainer, new RmaGridBagConstraints(2, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.VERTICAL, insets5555, 100, 0));

		plotVec.addElement(_stagePlotData);
		plotVec = new Vector();
		jPanelPlotContainer.add(jRatingCurvePlot, new RmaGridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insets5555, 0, 0));

		_plotRcCmd.setText("Plot ...");
                jPanelPlotContainer.add(_plotRcCmd, new RmaGridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTH,GridBagConstraints.HORIZONTAL, insets5555, 0, 0));

		// The peak card holds only its centred label.
		jPanelPeak.setLayout(new GridBagLayout());
		jPanelPeak.add(jLblPeakStage, new RmaGridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

		// The first card added is the one CardLayout shows first, which matches the Stage button
		// selected later in the constructor.
		jPanelCard.add("Stage", jPanelStage);

		// The Discharge card is a selector between the rating curves with and without the levee,
		// which fillHydrographPage fills and saveHydrographPage saves.
		PanelSelector ps = new PanelSelector(new AbstractEditorPanel[]{jRcPanel, jWithoutLeveeRcPanel});
                jPanelCard.add("Discharge", ps);
		jPanelCard.add("Peak", jPanelPeak);

		// The card panel takes all extra space under the hydrograph header and selector rows.
		jPanelHydrograph.add(jPanelCard, new RmaGridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));

		jTabbedPanel.addTab(HYDROGRAPH_TAB, jPanelHydrograph);

		jPanelDmgFunctions.setLayout(new GridBagLayout());

		jDamageFunctionTable.setModel(this.jDamageFunctionTableModel);
                // Any data change in the damage function table replots the small damage function
                // plot from the columns whose first row holds a value.
                jDamageFunctionTable.addTableChangeListener(new TableChangeListener()
                {
                    public void tableDataChanged(TableUpdateEvent event)
                    {
                        plotDamageTable(getDamageFunctionColumnsToPlot());
                    }
                });
		jPanelDmgFunctions.add(jDamageFunctionTable.getScrollPane(),      new RmaGridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,insets5555,0,0));
		jDamageFunctionTable.setUnitsHeaderRenderer();
		jDamageFunctionTable.setAutoResizeMode(RmaJTable.AUTO_RESIZE_OFF);
		// Two columns to start with; fillDamageFunctionPage loads the real columns through the
		// model.
		jDamageFunctionTable.setNumColumns(2);
		jDamageFunctionTable.setCellRenderer();
		jDamageFunctionTable.setDoubleCellEditor();
		jDamageFunctionTable.getScrollPane().setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		/*Stuff for the plot panel */
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Right-hand side of the damage tab: plot, Plot button and the category button group,
		// stacked in one column.
		_dmgPanel2.setLayout(gridBagLayout);

		// Panel that lists the damage radio buttons
		_dmgGroupPanel.setBorder(new EtchedBorder());

		// The right-hand panel spans two rows in column 1 of the damage tab, beside the table in
		// column 0 and the view selector below it.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.gridheight = 2;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)(jPanelDmgFunctions.getLayout())).setConstraints(_dmgPanel2, gbc);
		jPanelDmgFunctions.add(_dmgPanel2);

		plotVec=new Vector();
		// ipady of 75 adds height to the plot beyond its preferred size.
		_dfPlot.setDoubleBuffered(true);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3, 3, 0, 0);
		gbc.ipadx = 0;
		gbc.ipady = 75;
		((GridBagLayout)_dmgPanel2.getLayout()).setConstraints(_dfPlot, gbc);
		_dmgPanel2.add(_dfPlot);

		/*Plot Damage function button */
		_plotDFCmd.setActionCommand("PlotDamageFunction");
		// The button opens a separate plot window through ButtonPlotDamageFunction_Action.
		_plotDFCmd.setText("Plot ...");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(12, 24, 0, 22);
		gbc.ipadx = 100;
		gbc.ipady = 2;
		((GridBagLayout)_dmgPanel2.getLayout()).setConstraints(_plotDFCmd, gbc);
		_dmgPanel2.add(_plotDFCmd);

		/* Start on the DamCat Panel */

		_dmgGroupPanel.setLayout(new GridBagLayout());

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(12, 24, 0, 22);
		((GridBagLayout)_dmgPanel2.getLayout()).setConstraints(_dmgGroupPanel, gbc);
		_dmgPanel2.add(_dmgGroupPanel);

		// The four category buttons stack in rows 0 to 3; only Population has weighty, so it takes
		// the spare height and the others stay at the top.
		jRadio_Area.setText("Area");
		jRadio_Area.setActionCommand("Area");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(0, 10, 0, 0);
		((GridBagLayout)_dmgGroupPanel.getLayout()).setConstraints(jRadio_Area, gbc);
		_dmgGroupPanel.add(jRadio_Area);

		jRadio_Damage.setText("Urban Damage");
		jRadio_Damage.setActionCommand("Urban Damage");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(0, 10, 0, 0);
		((GridBagLayout)_dmgGroupPanel.getLayout()).setConstraints(jRadio_Damage, gbc);
		_dmgGroupPanel.add(jRadio_Damage);

		jRadio_Structures.setText("Structures");
		jRadio_Structures.setActionCommand("Structures");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(0, 10, 0, 0);
		((GridBagLayout)_dmgGroupPanel.getLayout()).setConstraints(jRadio_Structures, gbc);
		_dmgGroupPanel.add(jRadio_Structures);

		jRadio_Population.setText("Population");
		jRadio_Population.setActionCommand("Population");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(0, 10, 0, 0);
		((GridBagLayout)_dmgGroupPanel.getLayout()).setConstraints(jRadio_Population, gbc);
		_dmgGroupPanel.add(jRadio_Population);

		/* DSS button */
		_dssCmd.setActionCommand("button");
		// The DSS button gets constraints prepared and an action listener, but it is created
		// disabled and is not added to a panel here.
		_dssCmd.setText("Retrieve from DSS");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(12, 24, 0, 22);
		gbc.ipadx = 50;
		gbc.ipady = 2;
		gbc.weighty = 1.0;
		_dssCmd.setEnabled(false);

		gridBagLayout = new GridBagLayout();
		jPanel1.setLayout(gridBagLayout);

		// Damage category vs. total damage selection
		gbc = new GridBagConstraints();
		// The view selector sits in row 1 of the damage tab, under the table.
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = insets5555;
		((GridBagLayout)jPanelDmgFunctions.getLayout()).setConstraints(jPanel1, gbc);
		jPanelDmgFunctions.add(jPanel1);

		jRadio_DamageCat.setText("Enter Data by Damage Category");
		jRadio_DamageCat.setActionCommand("Enter Data by Damage Category");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = insets5555;
		((GridBagLayout)jPanel1.getLayout()).setConstraints(jRadio_DamageCat, gbc);
		jPanel1.add(jRadio_DamageCat);

		jRadio_TotalDamage.setText("Enter Data by Total Damage");
		jRadio_TotalDamage.setActionCommand("Enter Data by Total Damage");
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = insets5555;
		((GridBagLayout)jPanel1.getLayout()).setConstraints(jRadio_TotalDamage, gbc);
		jPanel1.add(jRadio_TotalDamage);

		// Damage Functions is tab index 3, the index Apply and editingStopped test before
		// replotting.
		jTabbedPanel.addTab(DAMAGE_FUNCTION_TAB, jPanelDmgFunctions);

                // Crops tab: double cropping controls on row 0, the table cards on row 1, and the
                // Common and Unique buttons on row 2.
                jPanelCrops.setLayout(new GridBagLayout());
		// The table panel holds the common and unique crop tables as cards "COMMON" and "UNIQUE".
		jPanelTablePanel.setLayout(new CardLayout());

                // The check box and Edit button share one row panel so the button stays next to
                // the box.
                JPanel tempPanel = new JPanel(new GridBagLayout());
                jPanelCrops.add(tempPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, insets5505, 0, 0));
                tempPanel.add(jUseDoubleCropping, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
                tempPanel.add(jEditDoubleCrops, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
		// Toggling double cropping enables the Edit button, tells the common table's renderer
		// whether to show the double crop and rebuilds the unique table's column labels to match.
		jUseDoubleCropping.addItemListener(new ItemListener()
                {
                  public void itemStateChanged(ItemEvent e)
                  {
                    // We've changed whether we are are using double cropping or not

                    jEditDoubleCrops.setEnabled(jUseDoubleCropping.isSelected());

                    // Tell the cropping table renderer whether to show double crops
                    ((DoubleCropRenderer)jCropTable.getColumnModel().getColumn(0).
                                         getCellRenderer()).setShowDoubleCrop(jUseDoubleCropping.isSelected());

                    jCropTable.revalidate();
                    jCropTable.repaint();

                    // Update the unique table...
                    String primaryCropNames[] = _globalData.getPrimaryCropNames();
                    // A null crop list is treated as empty, so only the Elevation and Total Area
                    // labels remain.
                    if( primaryCropNames == null )
                    {
                      primaryCropNames = new String[] {};
                    }
                    // Two fixed labels come first, then one per primary crop, matching the column
                    // layout set up by fillCropsPage.
                    String uniqueLabels[] = new String[2 + primaryCropNames.length];
                    uniqueLabels[0] = "Elevation (%S)";
                    uniqueLabels[1] = "Total Area (%S)";
                    for( int i = 0; i < primaryCropNames.length; i++ )
                    {
                      fiaCropData cd = _globalData.getCrop(primaryCropNames[i]);
                      uniqueLabels[i+2] = cd._name;

                      // The index is checked against the crop list size, so a crop missing from
                      // the area gives no fiaCropPercent and keeps its plain name.
                      int cropNameIndex = _irData.cropNameIndex(cd._name);
                      fiaCropPercent fcp = null;
                      if ((cropNameIndex >= 0) && (cropNameIndex < _irData._cropList.size()))
                    	  fcp = (fiaCropPercent)_irData._cropList.elementAt(cropNameIndex);
                      // With double cropping on, the label becomes the primary name, a backslash,
                      // and the double crop, for example "Corn" with double crop "Wheat" gives
                      // "Corn\Wheat"; the Java literal "\\" is one backslash.
                      if (jUseDoubleCropping.isSelected() && (fcp != null) && (fcp._doubleCrop != null))
                    	  uniqueLabels[i+2] += "\\" + fcp._doubleCrop;


                    }
                    // Header revalidate and repaint make the new labels show at once.
                    jUniqueCropTable.setColumnLabels(uniqueLabels);
        	    jUniqueCropTable.getTableHeader().revalidate();
        	    jUniqueCropTable.getTableHeader().repaint();

                  }
                });
		// The Edit button goes to actionPerformed, which calls ButtonEditDoubleCrops_Action.
		jEditDoubleCrops.addActionListener(this);
                jPanelCrops.add(jPanelTablePanel, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH, insets5555, 0, 0));
		jTabbedPanel.addTab(CROP_TAB, jPanelCrops);
		// Column 0 (the crop object) can't be edited, column 1 uses check boxes and column 2 a
		// double editor; rows can't be added or removed, since they come from the global crop
		// list.
		jCropTable.setColumnEnabled(false, 0);
		jCropTable.setAddRemoveEnabled(false);
		jCropTable.setPopupMenuEnabled(true);
		jCropTable.setColumnSelectionAllowed(false);
		jCropTable.setCellSelectionEnabled(false);
		jCropTable.setCheckBoxCellEditor(1);
                jCropTable.setDoubleCellEditor(2);
		jCropTable.setColumnWidth(0, 75);

                // Renderer that can show the double crop of each crop
                jCropTable.getColumnModel().getColumn(0).setCellRenderer(new DoubleCropRenderer());
		// Column 0 holds elevations and every later column an impacted area parameter, so unit
		// conversion treats them as elevation and area.
		jUniqueCropTable.setModel(new ParamDoubleTableModel()
		        {
		          public int getColumnParameter( int col )
		          {
		            // Column 0 is the elevation key of each row; all others, including the total
		            // area and crop percentage columns, are tagged as impacted area.
		            if( col == 0 )
		            {
		              return Parameter.PARAMID_ELEV;
		            }
		            else
		            {
		              return Parameter.PARAMID_AREAIMPACTED;
		            }
		          }
		          // Columns 0 and 1 come from the damage function or stored table and are
		          // read-only; only the crop columns from index 2 on take input.
		          public boolean isCellEditable( int row, int col )
		          {
		            // The elevation and total area columns are not editable.
		            if( col == 0 || col == 1 )
		            {
		              return false;
		            }
		            return true;
                    }
		    });
        // Starts with just the elevation and total area columns; fillCropsPage widens it to one
        // column per primary crop.
        jUniqueCropTable.setNumColumns(2);
        jUniqueCropTable.setAddRemoveEnabled(false);
        jUniqueCropTable.setPopupMenuEnabled(true);
	jUniqueCropTable.setDoubleCellEditor();
        jUniqueCropTable.getScrollPane().setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jUniqueCropTable.getScrollPane().setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        // Columns keep their widths; the table scrolls horizontally instead.
        jUniqueCropTable.setAutoResizeMode(RmaJTable.AUTO_RESIZE_OFF);
		// The card names must match those used by selectCropsTable and the show call below.
		jPanelTablePanel.add(jCropTable.getScrollPane(), "COMMON");
		jPanelTablePanel.add(jUniqueCropTable.getScrollPane(), "UNIQUE");

		((CardLayout)jPanelTablePanel.getLayout()).show(jPanelTablePanel, "COMMON");

		// Common and Unique sit under the table, in separate columns.
		jPanelCrops.add(jRadioCommon, new RmaGridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets5555, 0, 0));
		jPanelCrops.add(jRadioUnique, new RmaGridBagConstraints(1, 2, 1, 1, 1.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets5555, 0, 0));

		jPanelPriceIndex.setLayout(new GridBagLayout());

		jPanelUrbanSpecs.setBorder(new TitledBorder("Urban Specifications"));
		jPanelUrbanSpecs.setLayout(new GridBagLayout());

		// Each price index page shows a base year field and a price index factor at two decimals,
		// for urban and agricultural values.
		_urbanDate.setCursor(textCursor);
		jPanelUrbanSpecs.add(_urbanDate, new RmaGridBagConstraints(	1, 0, 1, 1,	1.0, 0.0,	GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets5505, 0, 0));

		_urbanPriceIndex.setCursor(textCursor);
		// Two decimals for the factor.
		_urbanPriceIndex.setPrecision(2);
		jPanelUrbanSpecs.add(_urbanPriceIndex, new RmaGridBagConstraints(	1, 1, 1, 1,	1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets5505, 0, 0));

		jPanelUrbanSpecs.add(jLblUrbanDate, new RmaGridBagConstraints(	0, 0, 1, 1,	0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets5500, 0, 0));

		jPanelUrbanSpecs.add(jLblUrbanPi, new RmaGridBagConstraints(0, 1, 1, 1,	0.0, 1.0, GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE, insets5500, 0, 0));

		jPanelAgSpecs.setBorder(new TitledBorder("Agricultural Specifications"));
		jPanelAgSpecs.setLayout(new GridBagLayout());

		_agDate.setCursor(textCursor);
		jPanelAgSpecs.add(_agDate, new RmaGridBagConstraints(	1, 0, 1, 1,	1.0, 0.0, GridBagConstraints.NORTHWEST,	GridBagConstraints.HORIZONTAL, insets5505, 0, 0));

		_agPriceIndex.setCursor(textCursor);
		_agPriceIndex.setPrecision(2);
		jPanelAgSpecs.add(_agPriceIndex, new RmaGridBagConstraints(	1, 1, 1, 1,	1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets5505, 0, 0));

		jPanelAgSpecs.add(jLblAgDate, new RmaGridBagConstraints( 0, 0, 1, 1,	0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets5500, 0, 0));

		jPanelAgSpecs.add(jLblAgPi, new RmaGridBagConstraints(	0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,	insets5500, 0, 0));

		jPanelPriceIndex.add(jPanelUrbanSpecs, new RmaGridBagConstraints(	0, 0, 1, 1,	1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 100, 0), 0, 0));
		jPanelPriceIndex.add(jPanelAgSpecs, new RmaGridBagConstraints(	1, 0, 1, 1,	1.0, 1.0,	GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,	new Insets(5, 5, 100, 0), 0, 0));

		// Tab index 5. fillPriceIndexPage shows global values wherever the area has none of its
		// own.
		jTabbedPanel.addTab("Adjusted Price Index", jPanelPriceIndex);

		jPanelImpactTable.setLayout(new GridBagLayout());
		// Column 0 is a stage; the impact and action columns are free text.
		String[] colHdrs  =new String[]{ "Stage (%S)", "Flood Impact","Action Required"};
		// Parameter id -1 marks the two text columns as having no parameter, so only the stage
		// column gets units.
		jImpactTable.setModel(new ParamDoubleTableModel(colHdrs,new int[]{Parameter.PARAMID_STAGE, -1, -1},new boolean[]{true,true,true}));
		jImpactTable.setUnitsHeaderRenderer();
                // Fixed widths of 80, 300 and 300 pixels with auto resize off, so the long text
                // columns scroll horizontally instead of shrinking.
                int[] widths ={80, 300, 300};
		jImpactTable.setColumnWidths(widths);
		jImpactTable.setAutoResizeMode(RmaJTable.AUTO_RESIZE_OFF);

		// Column 0 gets a double editor; the flag is passed as given by RmaJTable.
		jImpactTable.setDoubleCellEditor(0, true);

                // 4 is the value of SwingConstants.RIGHT, so the stage column is right-aligned, as
                // fillImpactTable sets it again by name.
                jImpactTable.setHorizontalAlignment(4, 0);

		jPanelImpactTable.add(jImpactTable.getScrollPane(), new RmaGridBagConstraints(	0, 0, 1, 1,	1.0, 1.0,	GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insets5555, 0, 0));


		jTabbedPanel.addTab(IMPACT_RESPONSE_TAB, jPanelImpactTable);

                jPanelImpactRecessionTable.setLayout(new GridBagLayout());
                // The recession table is set up the same way as the impact table, with "Stage
                // Impact" as the middle heading.
                colHdrs = new String[]{"Stage (%S)", "Stage Impact","Action Required"};
                jImpactRecessionTable.setModel(new ParamDoubleTableModel(colHdrs,new int[]{Parameter.PARAMID_STAGE, -1, -1},new boolean[]{true,true,true}));
                jImpactRecessionTable.setUnitsHeaderRenderer();
                jImpactRecessionTable.setColumnWidths(widths);
                jImpactRecessionTable.setAutoResizeMode(RmaJTable.AUTO_RESIZE_OFF);
                jImpactRecessionTable.setDoubleCellEditor(0, true);
                jImpactRecessionTable.setHorizontalAlignment(4, 0);
                jPanelImpactRecessionTable.add(jImpactRecessionTable.getScrollPane(), new RmaGridBagConstraints(0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insets5555, 0, 0));
                jTabbedPanel.addTab(RECEEDING_RESPONSE_TAB, jPanelImpactRecessionTable);

		// Default selections are made here, before the item listeners are attached below, so they
		// fire no handler during construction.
		ButtonGroup hydrographGroup = new ButtonGroup();
		hydrographGroup.add(jRadioStage);
		hydrographGroup.add(jRadioDischarge);
		hydrographGroup.add(jRadioNone);
		jRadioStage.setSelected(true);

		// Left bank is the default; saveLocationsPage stores right as 0, left as 1 and both as 2.
		ButtonGroup bankGroup = new ButtonGroup();
		bankGroup.add(jRadio_left);
		bankGroup.add(jRadio_right);
		bankGroup.add(jRadio_both);
		jRadio_left.setSelected(true);

		// Area is the default damage function category, which also forces the total damage view.
		ButtonGroup damageGroup = new ButtonGroup();
		damageGroup.add(jRadio_Area);
		damageGroup.add(jRadio_Damage);
		damageGroup.add(jRadio_Structures);
		damageGroup.add(jRadio_Population);
		jRadio_Area.setSelected(true);
		
		// Entry by damage category is the default view.
		ButtonGroup viewGroup = new ButtonGroup();
		viewGroup.add(jRadio_DamageCat);
		viewGroup.add(jRadio_TotalDamage);
		jRadio_DamageCat.setSelected(true);
		
		// HEC-ResSim series are the default for project benefits.
		ButtonGroup regUnregGroup = new ButtonGroup();
		regUnregGroup.add(jRadioResSimRegUnreg);
		regUnregGroup.add(jRadioSpecRegUnreg);
		jRadioResSimRegUnreg.setSelected(true);
		
		// Allocation by holdout time-series is the default reservoir benefit method.
		ButtonGroup reservoirGroup = new ButtonGroup();
		reservoirGroup.add(jRadioComputeResBenefits);
		reservoirGroup.add(jRadioAssignResBenefits);
		jRadioComputeResBenefits.setSelected(true);
		
        // The common crop table is selected and shown first.
        ButtonGroup cropGroup = new ButtonGroup();
        cropGroup.add(jRadioCommon);
        cropGroup.add(jRadioUnique);
        jRadioCommon.setSelected(true);
			
	  // Category, bank, view and crop table buttons report to itemStateChanged; only SELECTED
	  // events are acted on there.
	  jRadio_Area.addItemListener(this);
		jRadio_Population.addItemListener(this);
		jRadio_Damage.addItemListener(this);	
		jRadio_Structures.addItemListener(this);
		
		jRadio_left.addItemListener(this);
		jRadio_right.addItemListener(this);
		jRadio_both.addItemListener(this);
		jRadio_DamageCat.addItemListener(this);
		jRadio_TotalDamage.addItemListener(this);
		
		// Focus loss on the peak stage and time fields replots the peak stage; combos, check box
		// and plot buttons go to the shared handlers.
		jButtonStagePlot.addActionListener(this);
		peakStageTxt.addFocusListener( this);
		peakStageTimeTxt.addFocusListener( this);
		begTimeTxt.addFocusListener( this);
		endTimeTxt.addFocusListener( this);
		cmbDmgReach.addItemListener( this);
		_dssCmd.addActionListener( this);
		_colorCmb.addItemListener( this);
		jComboTimeSeries.addItemListener( this);
		jCheckTransfer.addActionListener( this);
		plotPeakStageCmd.addActionListener( this);
		_plotRcCmd.addActionListener(this);
		_plotDFCmd.addActionListener(this);
		jDamageFunctionTable.addCellEditorListener(this);
		reservoirTable.addCellEditorListener( this);
		_jCheckComputeProjectBenefits.addActionListener(this);
		jRadioResSimRegUnreg.addActionListener(this);
		jRadioSpecRegUnreg.addActionListener(this);
		jTableStage.addCellEditorListener(this);
		jTableDischarge.addCellEditorListener(this);
		jRadioUnique.addItemListener(this);
		jRadioCommon.addItemListener(this);

          // Closing the window goes through Frame1_WindowClosing, which offers to save changes.
          SymWindow aSymWindow = new SymWindow();
		  addWindowListener( aSymWindow );

                // The hydrograph buttons get their listener only now, after jRadioStage was
                // selected above, so no card switch runs during construction.
                jRadioStage.addItemListener( this);
		jRadioDischarge.addItemListener( this);
		jRadioNone.addItemListener(this);

                // The transfer table starts off: unchecked and with its plot button disabled;
                // fillHydrographPage sets both from the area.
                jCheckTransfer.setSelected(false);
                jButtonStagePlot.setEnabled(false);

		jTableStage.clearColors();

                // The tab change listener is added last, so the addTab calls above do not trigger
                // page fills.
                jTabbedPanel.addChangeListener(this);

                // Mnemonics and label links are set once all components exist.
                setMnemonic();
	}

  /**
   * Convenience constructor with no parent frame and non-modal; the given title replaces the fixed
   * one.
   */
  public ImpactAreaDlg(String title) {
    this((Frame)null, "", false);
    setTitle(title);
  }

	/**
	 * Factory for the levee combo box model, open to subclasses; the returned model must also
	 * implement ILeveeComboBoxModel, because fillProjectsPage casts it.
	 */
	public ComboBoxModel createLeveeComboBoxModel() {
		return new LeveeComboBoxModel();
	}


	/**
	 * Factory for the reservoir table model, open to subclasses; it must also implement
	 * IReservoirTableModel for the fill and save code.
	 */
	public TableModel createReservoirTableModel() {
		return new ReservoirTableModel();
	}


	/**
	 * Extends the base editability switch to the combo boxes, which it turns on or off, and then
	 * sets the levee fields and the double crop Edit button from current state.
	 */
	public void setComponentsEditable(boolean b) {
		super.setComponentsEditable(b);
		_leveeComboBox.setEnabled(b);

		// Every boundary combo built by the last fillBoundariesPage follows the editable flag.
		Collection<JComboBox> boundaryComboBox = boundaryLists.values();
		Iterator<JComboBox> iter = boundaryComboBox.iterator();
		while(iter.hasNext()) {
			JComboBox combo = iter.next();
			combo.setEnabled(b);
		}
		_colorCmb.setEnabled(b);
		jComboTimeSeries.setEnabled(b);

		// A levee field is editable only when a levee is chosen and its Auto box is clear; for
		// example, with a levee chosen and top-of-levee Auto on, the top field stays read-only
		// while the failure stage field follows its own box. The flag b is not used for these two
		// fields.
		boolean editable = (
			(_leveeComboBox.getSelectedItem() != null) &&
				!_leveeTopAutoCheck.isSelected());
		_leveeTopTxt.setEditable(editable);
		editable = ((_leveeComboBox.getSelectedItem() != null) &&
			!_leveeFailStageAutoCheck.isSelected());
		_failureStageTxt.setEditable(editable);
		// The Edit button needs both double cropping turned on and an editable form.
		jEditDoubleCrops.setEnabled(jUseDoubleCropping.isSelected() && b);
	}


	/**
	 * Central item handler for the radio buttons and the area, node and crop table selectors.
	 */
	public void itemStateChanged(ItemEvent event) {
		// Deselect events are ignored, so a change inside a button group is handled once, for the
		// newly selected button.
		if(event.getStateChange() != ItemEvent.SELECTED)
			return;
		Object obj = event.getSource();

		// Hydrograph radios
		if(obj == jRadioStage || obj == jRadioDischarge || obj == jRadioNone)
			HydrographRadio_Event(obj);
		else if(obj == jRadio_DamageCat || obj == jRadio_TotalDamage) {
			// The view choice is written to the area at once rather than on save, so
			// setDamageFunctionView and damageFunctionTable_Action read the new value.
			if(jRadio_TotalDamage.isSelected()) {
				if(_irData != null)
					_irData.setUseTotalDamage(true);
			}
			else {
				if(_irData != null)
					_irData.setUseTotalDamage(false);
			}
			// The plot axes are reset before the table view changes, because the x axis title
			// depends on the category buttons.
			configureDamageFunctionPlotPanel(_dfPlot);
			damageFunctionTable_Action(obj);
		}
		else if(obj == jRadio_Population || obj == jRadio_Area
			|| obj == jRadio_Damage || obj == jRadio_Structures) {
			// Switching the category only changes what is shown, so the modified state from before
			// the switch is put back if it was clear.
			boolean modified = isModified();
			configureDamageFunctionPlotPanel(_dfPlot);
			damageFunctionTable_Action(obj);
			if(!modified)
				setModified(false);
		}
		else if(obj == cmbDmgReach) {
			// The current area is saved before the new one is loaded, so edits carry across a
			// change of area; the result of validateAndSet is not checked here.
			validateAndSet();
			_currentImpactRegion = (String) cmbDmgReach.getSelectedItem();
			fillForm((String) cmbDmgReach.getSelectedItem());
		}
		else if(obj == jComboTimeSeries) {
			// a time series selection needs no action here
		}
		else if(obj == jRadioCommon || obj == jRadioUnique) {
			// Switches the crop card; the data itself is not changed until saveCropsPage.
			selectCropsTable();
		}
	}

	/**
	 * Focus gain needs no action; only focus loss replots.
	 */
	public void focusGained(FocusEvent event) {
	}


	/**
	 * Leaving any of the peak stage, peak time, beginning time or ending time fields redraws the
	 * peak stage plot from their current text.
	 */
	public void focusLost(FocusEvent event) {
		Object obj = event.getSource();
		if(obj == peakStageTxt || obj == peakStageTimeTxt ||
			obj == begTimeTxt || obj == endTimeTxt) {
			plotPeakStage();
		}
	}

	/**
	 * Handles a tab change of the tabbed pane and fills the
	 * selected page if needed.
	 **/
	public void stateChanged(ChangeEvent e) {
		// Tab changes before the dialog is visible, such as those while tabs are added, fill
		// nothing.
		if(!isVisible())  // ignore these events until visible.
			return;

		Object object = e.getSource();
		if(object == jTabbedPanel) {
			JTabbedPane pane = (JTabbedPane) object;
			// Leaving the Crops tab copies the unique table's edits into _cropElevationTable, so
			// they survive the refill on the next visit.
			if(_previousSelectedPanel == jPanelCrops)
				updateCropElevations();
			boolean isModified = isModified();
			// The tab's component is cast to JPanel; every tab added in the constructor is a
			// JPanel.
			JPanel selectedPanel = (JPanel) pane.getSelectedComponent();
			_previousSelectedPanel = selectedPanel;
			if(selectedPanel == jPanelBoundaries) {
				if(!_boundariesFilled)
					fillBoundariesPage();
			}
			else if(selectedPanel == jPanelProjects) {
				if(!_projectsFilled) {
					fillProjectsPage();
					updateUnitSystem(jPanelProjects);
				}
			}
			else if(selectedPanel == jPanelHydrograph) {
				if(!_hydrographFilled) {
					fillHydrographPage();
					updateUnitSystem(jPanelHydrograph);
				}
			}
			else if(selectedPanel == jPanelDmgFunctions) {
				if(!_damageFunctionsFilled) {
					fillDamageFunctionPage();
					updateUnitSystem(jPanelDmgFunctions);
					updateDisplayScale(jPanelDmgFunctions);
				}
			}
			else if(selectedPanel == jPanelCrops) {
				// The Crops tab is refilled on every visit, because the unique table depends on
				// the damage function elevations, which may have changed; fillCropsPage itself
				// skips the common table after its first fill.
				fillCropsPage();
				updateUnitSystem(jPanelCrops);
			}
			else if(selectedPanel == jPanelPriceIndex) {
				if(!_priceIndexFilled)
					fillPriceIndexPage();
			}
			else if(selectedPanel == jPanelImpactTable) {
				if(!_impactTableFilled) {
					fillImpactTable();
					updateUnitSystem(jPanelImpactTable);
				}
			}
			else if(selectedPanel == jPanelImpactRecessionTable) {
				if(!_impactRecessionTableFilled) {
					fillImpactRecessionTable();
					updateUnitSystem(jPanelImpactRecessionTable);
				}
			}
			// Filling a page sets widget values, which can mark the form modified; the earlier
			// state is restored so a plain tab change does not count as an edit.
			if(!isModified)
				setModified(false);
		}
	}


	/**
	 * This function overrides the function in JDK ActionListener.
	 * Calls the appropriate function when event is performed
	 *
	 * @see  java.awt.event.ActionEvent
	 */
	public void actionPerformed(ActionEvent event) {
		// Dispatches by source. The OK, Cancel and Apply buttons of the button bar reach their
		// handlers through the listener set in the constructor.
		Object obj = event.getSource();
		if(obj == jButtonOk)
			ButtonOk_Action();
		else if(obj == jButtonCancel)
			ButtonCancel_Action();
		else if(obj == jButtonApply)
			ButtonApply_Action();
		else if(obj == _plotDFCmd)
			ButtonPlotDamageFunction_Action();
		else if(obj == jCheckTransfer) {
			// The transfer check box turns editing and the popup menu of every stage table column
			// on or off, together with its plot button.
			jButtonStagePlot.setEnabled(jCheckTransfer.isSelected());
			TableModel model = jTableStage.getModel();
			for(int i = 0; i < model.getColumnCount(); i++)
				jTableStage.setColumnEnabled(jCheckTransfer.isSelected(), i);
			jTableStage.repaint();
			jTableStage.setPopupMenuEnabled(jCheckTransfer.isSelected());
		}
		else if(obj == jButtonStagePlot)
			ButtonStagePlot_Action();
		else if(obj == _plotRcCmd)
			ButtonRatingCurvePlot_Action();
		else if(obj == plotPeakStageCmd)
			ButtonPeakStagePlot_Action();
		else if(obj == _jCheckComputeProjectBenefits) {
			// With Compute off, all four benefit buttons are disabled; with it on, holdout
			// allocation comes back only when HEC-ResSim series are chosen.
			jRadioResSimRegUnreg.setEnabled(
				_jCheckComputeProjectBenefits.isSelected());
			jRadioSpecRegUnreg.setEnabled(
				_jCheckComputeProjectBenefits.isSelected());
			if(jRadioResSimRegUnreg.isSelected()) {
				jRadioComputeResBenefits.setEnabled(
					_jCheckComputeProjectBenefits.isSelected());
			}
			jRadioAssignResBenefits.setEnabled(
				_jCheckComputeProjectBenefits.isSelected());
		}
		else if((obj == jRadioResSimRegUnreg || obj == jRadioSpecRegUnreg) &&
			_jCheckComputeProjectBenefits.isSelected()) {
			// Holdout allocation needs HEC-ResSim series; choosing specified series selects Assign
			// and disables holdout allocation, and switching back only re-enables it.
			if(jRadioResSimRegUnreg.isSelected()) {
				jRadioComputeResBenefits.setEnabled(true);
			}
			else {
				jRadioAssignResBenefits.setSelected(true);
				jRadioComputeResBenefits.setEnabled(false);
			}
		}
		else if(obj == jEditDoubleCrops)
			ButtonEditDoubleCrops_Action();
	}


	/**
	 * Opens the double crop editor for the current area and then rebuilds the unique table labels,
	 * because the chosen double crops appear in them.
	 */
	void ButtonEditDoubleCrops_Action() {
		// The table's crops are stored and shown again first, so the double crops the dialog sets
		// on the impact area's entries are the ones the crop table holds and saves.
		saveCropsPage();
		// Clearing the flag forces fillCropsPage to rebuild the common table from the crops just
		// saved.
		_cropsFilled = false;
		fillCropsPage();
		// The dialog works on _irData and _globalData directly, so its changes show up in the
		// repainted common table.
		EditDoubleCropsDlg dlg = new EditDoubleCropsDlg(this, "Edit Double Crops");
		dlg.setLocation(150, 150);
		dlg.pack();
		dlg.fillForm(_irData, _globalData);
		dlg.setVisible(true);
		jCropTable.repaint();

		// Same label rule as the double cropping listener: "Crop\Double" when double cropping is
		// on and the crop has a double crop, otherwise the plain name.
		String primaryCrops[] = _globalData.getPrimaryCropNames();
		if(primaryCrops == null)
			primaryCrops = new String[0];
		String uniqueLabels[] = new String[primaryCrops.length + 2];
		uniqueLabels[0] = "Elevation (%S)";
		uniqueLabels[1] = "Total Area (%S)";
		for(int i = 0; i < primaryCrops.length; ++i) {
			fiaCropData cd = _globalData.getCrop(primaryCrops[i]);
			uniqueLabels[i + 2] = cd._name;
			int idx = _irData.cropNameIndex(cd._name);
			fiaCropPercent fcp = null;
			if(idx >= 0 && idx < _irData._cropList.size()) {
				fcp = (fiaCropPercent) _irData._cropList.elementAt(idx);
			}
			if(jUseDoubleCropping.isSelected() && fcp != null && fcp._doubleCrop != null) {
				uniqueLabels[i + 2] += "\\" + fcp._doubleCrop;
			}
		}
		jUniqueCropTable.setColumnLabels(uniqueLabels);
		jUniqueCropTable.getTableHeader().revalidate();
		jUniqueCropTable.getTableHeader().repaint();
	}

	/**
	 * Handles events performed in the Hydrograph
	 **/

	void HydrographRadio_Event(Object source) {
		// Shows the card whose name matches the selected hydrograph type; any other source changes
		// nothing.
		if(source == jRadioStage)
			((CardLayout) jPanelCard.getLayout()).show(jPanelCard, "Stage");
		else if(source == jRadioDischarge)
			((CardLayout) jPanelCard.getLayout()).show(jPanelCard, "Discharge");
		else if(source == jRadioNone)
			((CardLayout) jPanelCard.getLayout()).show(jPanelCard, "Peak");
	}


	/**
	 * Handle events for Apply Button
	 **/

	void ButtonApply_Action() {
		// Saves all filled pages into _irData, then replots the table on the current tab so the
		// plot matches the saved values.
		validateAndSet();
		int index = jTabbedPanel.getSelectedIndex();

		// Index 3 is Damage Functions and index 2 is Hydrograph, from the order in which the tabs
		// were added.
		if(index == 3)
			plotDamageTable(getDamageFunctionColumnsToPlot());
		else if(index == 2) {
			if(jRadioStage.isSelected())
				plotStreamStageTable();
			else if(jRadioDischarge.isSelected())
				plotRatingCurveTable();
			else if(jRadioPeak.isSelected())
				;
		}

		// The set is marked modified even when validateAndSet returned false.
		if(_system != null)
			_system.setModified(true);
	}


	/**
	 * Handles Cancel Button
	 **/
	void ButtonCancel_Action() {
		// With no changes the dialog just closes.
		if(isModified()) {
			int ret = RMAIO.postYesNoWarning(this, "Data has changed. Save changes?");
			// 0 is the first option of the yes/no warning, Yes; a failed save keeps the dialog
			// open, while No closes it without saving.
			if(ret == 0) { // yes: save before closing
				if(!validateAndSet())
					return;
			}
		}

		// Hiding first lets the setVisible override unregister this dialog from the set before
		// dispose.
		setVisible(false);
		dispose();
	}


	/**
	 * Handle events for OK Button
	 **/
	void ButtonOk_Action() {
		// With an area loaded, a failed save keeps the dialog open; with none, OK just closes.
		if(_irData != null && !validateAndSet())
			return;
		setVisible(false);
		if(_system != null)
			_system.setModified(true);
		dispose();
	}


	/**
	 * Routes closing of this dialog to Frame1_WindowClosing; events for other windows are ignored.
	 */
	class SymWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if(object == ImpactAreaDlg.this)
				Frame1_WindowClosing(event);
		}
	}


	/**
	 * Functions for cell editing
	 **/
	public void editingCanceled(ChangeEvent e) {
	}


	/**
	 * After any cell edit ends, the plot on the current tab is redrawn: the damage plot on tab 3,
	 * and the stage or rating curve plot on tab 2, depending on the hydrograph button.
	 */
	public void editingStopped(ChangeEvent e) {
		int index = jTabbedPanel.getSelectedIndex();
		if(index == 3)
			plotDamageTable(getDamageFunctionColumnsToPlot());
		else if(index == 2) {
			if(jRadioStage.isSelected())
				plotStreamStageTable();
			else if(jRadioDischarge.isSelected())
				plotRatingCurveTable();
			else if(jRadioPeak.isSelected())
				;
		}
	}


	/**
	 * Handles peak stage plot button
	 **/

	void ButtonPeakStagePlot_Action() {
		// The plot window gets its data from plotPeakStage, which also redraws the inline peak
		// plot; with missing input the window opens with no curve.
		String title = "Peak Stage Table Plot";
		G2dDialog dialog = new G2dDialog(_parent, title, false, plotPeakStage());
		dialog.setVisible(true);
	}


	/**
	 * Handles rating curve plot button
	 **/

	void ButtonRatingCurvePlot_Action() {
		String title = "Rating Curve Table Plot";
		// Set before plotting; nothing in this class reads this flag afterwards.
		dishchargePlotDlg = true;
		// The same data object feeds the inline plot and the pop-up window.
		Vector temp = plotRatingCurveTable();
		G2dDialog dialog = new G2dDialog(_parent, title, false, temp);
		G2dPanelProp prop = getInitialDischargePlotProp(false);
		// The window title names the area and its hydrograph location, so _irData must be loaded.
		prop.titleProp.text = "Rating Curve\n" + _irData.getName() +
			" for Hydrograph at " + _irData._controlPoint;
		G2dPanel panel = dialog.getPlotpanel();
		prop.hasTitle = true;
		panel.configurePanel(prop);
		panel.setPlotObjects(temp);
		panel.revalidate();
		dialog.setVisible(true);
	}


	/**
	 * Handles stage plot button
	 **/

	void ButtonStagePlot_Action() {
		String title = "Stream Transfer Table Plot";
		G2dDialog dialog = new G2dDialog(_parent, title,
			false, plotStreamStageTable());
		dialog.setVisible(true);
	}


	/**
	 * Reloads the shared stage plot data from the transfer table and returns it in a one-element
	 * vector; _stagePlotData must exist, which fillForm() ensures.
	 */
	Vector plotStreamStageTable() {
		Vector plotVec = new Vector();
		int pos = 0; // data position
		_stagePlotData.clearData();
		// x is the stage at the reference location (column 0), the axis named "Hydrograph Stage"
		_stagePlotData.setData(jTableStage, 0, 1);
		plotVec.addElement(_stagePlotData);
		return plotVec;
	}


	Vector plotRatingCurveTable() {
		Vector plotVec = new Vector();
		int pos = 0; // data position
		_ratingCurvePlotData.clearData();
		// The x column comes first: discharge (column 1) on x and stage (column 0) on y, matching
		// the axis titles from getDischargeArray.
		_ratingCurvePlotData.setData(jTableDischarge, 1, 0);
		plotVec.addElement(_ratingCurvePlotData);
		return plotVec;
	}


	/**
	 * Builds a three-point triangle from the four text fields: zero stage at the beginning time,
	 * the peak stage at the peak time and zero at the ending time. Example: beginning 01Jan 0600,
	 * peak 01Jan 1800 at 12.5, ending 02Jan 0600 gives points (begin, 0), (peak, 12.5), (end, 0).
	 */
	Vector plotPeakStage() {
		Vector plotVec = new Vector();
		double peakStage = RMAIO.parseDouble(peakStageTxt.getText());
		// The code treats NEGATIVE_INFINITY from RMAIO.parseDouble as no number, and returns an
		// empty vector then.
		if(peakStage == Double.NEGATIVE_INFINITY)
			return plotVec; // plot can't produce nan's
		HecTime tPeakStage = new HecTime(peakStageTimeTxt.getText());
		HecTime tBegTime = new HecTime(begTimeTxt.getText());
		HecTime tEndTime = new HecTime(endTimeTxt.getText());
		// All three times must be defined; otherwise an empty vector comes back and the inline
		// plot keeps its old content.
		if(!tPeakStage.isDefined() || !tBegTime.isDefined() ||
			!tEndTime.isDefined())
			return plotVec;
		double i = tBegTime.value();
		double j = tEndTime.value();
		double k = tPeakStage.value();
		SimpleArray dataArray = new SimpleArray();
		// The x values are time values from HecTime, and the order begin, peak, end draws the rise
		// and fall.
		double[] xdata = {i, k, j};
		double[] ydata = {0, peakStage, 0};
		dataArray.setData(xdata, ydata);
		dataArray.xunits = "Time";
		dataArray.yunits = "Stage";
		// Axis type 1 makes the x axis a time axis, matching the plot properties below.
		dataArray.setXAxisType(1); // date/time axis
		plotVec.addElement(dataArray);
		// The inline plot is reconfigured on each call, then its objects are replaced and
		// repainted.
		configurePeakStagePlotPanel(peakStagePlot);
		peakStagePlot.setPlotObjects(plotVec);
		peakStagePlot.paintGfx();
		return plotVec;
	}

  /**
   * Shows the table matching the Common or Unique button and records the choice in _tableUnique.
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
   * Updates the view buttons and table model after a change of damage category or view. Population
   * and Area only allow total damage; the other categories allow per-category entry unless the
   * area uses total damage or only one damage category exists.
   */
  void damageFunctionTable_Action(Object obj) {
    if (obj == jRadio_Population) {
      // The Population and Area changes run later on the event thread, after the current button
      // event is done.
      SwingUtilities.invokeLater( new Runnable(){
        public void run() {
          jRadio_DamageCat.setEnabled(false);
          // The listener is removed around setSelected so that forcing total damage does not run
          // itemStateChanged again for it.
          jRadio_TotalDamage.removeItemListener(ImpactAreaDlg.this);
          jRadio_TotalDamage.setSelected(true);
          jRadio_TotalDamage.addItemListener(ImpactAreaDlg.this);
          // Population shows one total column of population by elevation.
          jDamageFunctionTableModel.setViewType(DamageFunctionTableModel.TOTAL_DAMAGE);
          jDamageFunctionTableModel.setCategoryType(DamageFunctionTableModel.ELEV_POPULATION);
        }
      });
    }
    else if (obj == jRadio_Area) {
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
      // Per-category entry is re-enabled when a category button or per-category entry itself
      // caused the call.
      if (obj != jRadio_TotalDamage && obj != jDamageFunctionTable) {
        jRadio_DamageCat.setEnabled(true);
      }
      jRadio_TotalDamage.removeItemListener(this);
      jRadio_DamageCat.removeItemListener(this);
      // size() - 1 == 0 means exactly one damage category, so total damage is the only useful
      // view; for example, with categories RES and COM the stored flag decides.
      if (_irData.useTotalDamage() ||
          _globalData.getDamageCategoryList().size()-1 == 0) {
        jRadio_TotalDamage.setSelected(true);
        jDamageFunctionTableModel.setViewType(DamageFunctionTableModel.TOTAL_DAMAGE);
      }
      else {
        jDamageFunctionTableModel.setViewType(DamageFunctionTableModel.DAMAGE_CAT);
        jRadio_DamageCat.setSelected(true);
      }
      jRadio_TotalDamage.addItemListener(this);
      jRadio_DamageCat.addItemListener(this);
    }
    // Rebuilds the table view and the plot for the current buttons; with Population or Area
    // selected this runs before the deferred button changes above.
    setDamageFunctionView();
    jDamageFunctionTable.setDoubleCellEditor();
    updateUnitSystem(jPanelDmgFunctions);
    updateDisplayScale(jPanelDmgFunctions);
  }

  /**
   * Closes the window after an offer to save changes; unlike Cancel it does not dispose the
   * dialog.
   */
  void Frame1_WindowClosing(WindowEvent event) {
    // An open area drop-down list is closed first so it does not stay on screen over the warning.
    cmbDmgReach.hidePopup();
    // A failed save keeps the window open; No hides it without saving.
    if (isModified()) {
      if (RMAIO.postYesNoWarning(this, "Data has changed. Save changes?") ==  JOptionPane.YES_OPTION) {
        if (!validateAndSet()) {
          return;
        }
      }
    }
    setVisible(false);
  }

  /**
   * Showing the dialog places it at 50,50 and loads the form; hiding it unregisters it from the
   * set, so later system messages reach it only after setSystem is called again.
   */
  @Override
  public void setVisible(boolean b) {
    // fillForm() runs before super.setVisible(true), so the first page is filled before the dialog
    // can be seen; stateChanged ignores tab events until then.
    if (b) {
      setLocation(50, 50);
      fillForm();
    }
    else {
      if (_system != null) _system.deleteObserver(this);
    }
    super.setVisible(b);
  }

  /**
   * Sets keyboard mnemonics and label targets; several mnemonics repeat across tabs, and only one
   * tab is on screen at a time.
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
   * Creates an empty data set with the stage axis titles; plotStreamStageTable later loads it from
   * the transfer table.
   */
  SimpleJTableData getStageHydrographArray()   {
    SimpleJTableData sa = new SimpleJTableData();
    sa.xunits = "Hydrograph Stage (%S)";
    sa.yunits = "Index Stage (%S)";
    sa.setXAxisType(0);
    // No table and column -1 mean no data yet.
    sa.setData(null, -1, -1);
    return sa;
  }


  /**
   * Applies the stage plot settings and font sizes to a plot panel.
   */
  void configureStagePlotPanel(G2dPanel gp) {
    G2dPanelProp prop = getInitialStagPlotProp(false);
    gp.configurePanel(prop);
    setPlotFontSizes(gp);
  }

  /**
   * Plot settings for the transfer table: stage at the reference location on x, index stage on y,
   * and scroll bars and title only when hasOpts is set.
   */
  G2dPanelProp getInitialStagPlotProp(boolean hasOpts) {
    // The global plot defaults are switched to HotPlotDefaults while the properties are created
    // and then restored, so other plots in the program keep their defaults.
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
    // Marks the y axis as reversed.
    plotprop.y1AxisProp.isReversed = true;
    prop.addPlotProp(plotprop);
    PlotDefaultsManager.setDefaults(oldDefaults);
    return prop;
  }


  /**
   * Creates an empty damage function curve whose x title follows the selected category, for
   * example "Area (%S)" when Area is selected.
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
   * Applies the damage function plot settings and font sizes; itemStateChanged calls it again
   * after a category change so the x title matches.
   */
  void configureDamageFunctionPlotPanel(G2dPanel gp) {
    G2dPanelProp prop = getDamageFunctionPlotProp(false);
    gp.configurePanel(prop);
    setPlotFontSizes(gp);
  }

		/**
		 * Same pattern as the stage plot settings: the chosen category on x, elevation on y,
		 * temporary HotPlotDefaults restored at the end.
		 */
		G2dPanelProp getDamageFunctionPlotProp(boolean hasOpts)
		{
			PlotDefaults oldDefaults = PlotDefaultsManager.getDefaults();
			PlotDefaultsManager.setDefaults(new HotPlotDefaults());

			G2dPanelProp prop = new G2dPanelProp();

			prop.hasTitle = hasOpts;
			prop.hasToolbar = false;
			prop.hasLegend = false;

			G2dPlotProp plotprop = new G2dPlotProp();
			plotprop.hasXScroll = hasOpts;
			plotprop.hasYScroll = hasOpts;

			plotprop.x1AxisProp.name = getDamagePlotXUnits();
			plotprop.y1AxisProp.name = "Elevation (%S)";
			plotprop.x1AxisProp.type = 0;
			plotprop.y1AxisProp.isReversed = true;

			prop.addPlotProp(plotprop);

			PlotDefaultsManager.setDefaults(oldDefaults);

			return prop;
		}

		/**
		 * Axis title for the selected category; with no category selected the title is empty.
		 */
		String getDamagePlotXUnits()
		{
			if(jRadio_Area.isSelected()) return "Area (%S)";
			if(jRadio_Damage.isSelected()) return "Urban Damage (%S)";
			if(jRadio_Structures.isSelected()) return "Number of Structures";
			if(jRadio_Population.isSelected()) return "Population";
			return "";
		}

		/**
		 * Empty time-versus-stage data set with a time x axis (type 1).
		 */
		SimpleArray getPeakStageArray()
		{
			SimpleArray sa = new SimpleArray();
			sa.xunits = "Time";
			sa.yunits = "Stage";
			sa.setXAxisType(1);
			sa.setData(null, null);
			return sa;
		}

		void configurePeakStagePlotPanel(G2dPanel gp)
		{
			G2dPanelProp prop = getInitialPeakStagePlotProp(false);
			gp.configurePanel(prop);
			setPlotFontSizes(gp);
		}

		/**
		 * Time axis (type 1) on x with two layers of tick labels and no x axis title; stage on y.
		 */
		G2dPanelProp getInitialPeakStagePlotProp(boolean hasOpts)
		{
			// Save off old defaults and set this object's plot defaults
			PlotDefaults oldDefaults = PlotDefaultsManager.getDefaults();
			PlotDefaultsManager.setDefaults(new HotPlotDefaults());


			G2dPanelProp prop = new G2dPanelProp();
			prop.hasTitle = hasOpts;
			prop.hasToolbar = false;
			prop.hasLegend = false;

			G2dPlotProp plotprop = new G2dPlotProp();
			plotprop.hasXScroll = hasOpts;
			plotprop.hasYScroll = hasOpts;
			plotprop.x1AxisProp.name = "Time";
			plotprop.y1AxisProp.name = "Stage";
			plotprop.x1AxisProp.numTicLabelLayers = 2;
			plotprop.hasX1Label = false;
			plotprop.x1AxisProp.type = 1;
			plotprop.y1AxisProp.isReversed = true;

			prop.addPlotProp(plotprop);

			PlotDefaultsManager.setDefaults(oldDefaults);


			return prop;
		}

		/**
		 * Empty discharge-versus-stage data set; the x values are discharge, which matches
		 * plotRatingCurveTable.
		 */
		SimpleJTableData getDischargeArray()
		{
			SimpleJTableData sa = new SimpleJTableData();
			sa.xunits = "Discharge (%S)";
			sa.yunits = "Stage (%S)";
			sa.setXAxisType(0);
			sa.setData(null, -1, -1);
			return sa;
		}

		void configureDischargePlotPanel(G2dPanel gp)
		{
			G2dPanelProp prop = getInitialDischargePlotProp(false);
			gp.configurePanel(prop);
			setPlotFontSizes(gp);	
		}

		/**
		 * Rating curve plot settings. hasTitle is always false here; ButtonRatingCurvePlot_Action
		 * turns the title on afterwards for its window.
		 */
		G2dPanelProp getInitialDischargePlotProp(boolean hasOpts)
		{
			// Save off old defaults and set this object's plot defaults
			PlotDefaults oldDefaults = PlotDefaultsManager.getDefaults();
			PlotDefaultsManager.setDefaults(new HotPlotDefaults());


			G2dPanelProp prop = new G2dPanelProp();
			prop.hasToolbar = false;
			prop.hasLegend = false;
			prop.hasTitle = false;

			G2dPlotProp plotprop = new G2dPlotProp();
			plotprop.hasXScroll = hasOpts;
			plotprop.hasYScroll = hasOpts;
			plotprop.x1AxisProp.name = "Discharge (%S)";
			plotprop.y1AxisProp.name = "Stage (%S)";
			plotprop.x1AxisProp.type = 0;
			plotprop.y1AxisProp.isReversed = true;

			prop.addPlotProp(plotprop);

			PlotDefaultsManager.setDefaults(oldDefaults);

			return prop;
		}

	/**
	 * Fills a combo with a blank first item followed by the names, so index 0 means no choice; for
	 * example {"North","South"} gives " ", "North", "South". A null array leaves the combo as it
	 * was.
	 */
	void initDropDown(String[] list, JComboBox cmb)
	{
		if(list == null) return;
		// clear the list
		if(cmb.getItemCount()>0) cmb.removeAllItems();
		// An empty array gives a single "-None-" item, which saveBoundariesPage stores as an empty
		// boundary.
		if (list == null || list.length == 0)
			cmb.addItem("-None-");
		else
			cmb.addItem(" ");
		for (int i = 0; i < list.length; i++)
			cmb.addItem(list[i]);
	}

	/**
	 * Stores the global data and derives the money and unit strings from it; a null argument only
	 * clears the reference.
	 */
	public void setGlobalData(IGlobalData globalData)
	{
		_globalData = globalData;
		if (_globalData == null)
			return;

		_globalData.getDamageCategoryList().size();
		// Example: "$1000" sets _monetaryValue to 1000 and moneyType to "($1000)", and "$100,000"
		// gives "($100000)"; any other text keeps the earlier value.
		if(_globalData.getMonetaryUnits().compareTo("$1000") == 0)	{
			_monetaryValue = 1000;
		} else if(_globalData.getMonetaryUnits().compareTo("$1") == 0) {
			_monetaryValue = 1;
		} else if(_globalData.getMonetaryUnits().compareTo("$100,000") == 0) {
			_monetaryValue = 100000;
		}
		
		moneyType = "($" + new Integer(_monetaryValue) + ")";

		// "English" gives feet, cfs and acres; any other system name gives meters, cms and
		// hectares.
		String units = _globalData.getSystemUnits();
		if(units.compareTo("English") == 0) {
			unitType = new String("(ft)");
			dischargeType = new String("(cfs)");
			areaType = new String("(acres)");
		}
		else {
			unitType = new String("(meters)");
			dischargeType = new String("(cms)");
			areaType = new String("(hectare)");
		}
	}

	/**
	 * Connects the dialog to an impact area set: moves the observer registration, lists the sorted
	 * area names and loads the first area into _irData and the crop working copy. A null set
	 * changes nothing.
	 */
	public void setSystem(IImpactAreaSet system)
	{
		if (system == null)
			return;
		// The dialog is removed from the old set first, so it receives messages from one set only.
		if(_system != null) _system.deleteObserver(this);
		_system = system;
		_system.addObserver(this);

		_irvec = _system.getImpactRegionVector();
		String[] rchLbls = _system.getSortedImpactRegionList();

		// An empty set leaves the combo empty and keeps the previous _irData.
		if(cmbDmgReach.getItemCount()>0) cmbDmgReach.removeAllItems();
		if (rchLbls == null || rchLbls.length == 0)
			return;

		//Impact Reach
		String currentIR = rchLbls[0];
		// Items are added with the listener removed; otherwise the first addItem would select an
		// item and run a save and fill.
		cmbDmgReach.removeItemListener(this);
		for(int i=0; i<rchLbls.length; ++i) {
			cmbDmgReach.addItem(rchLbls[i]);
		}
		_currentIRIndex = 0;
		cmbDmgReach.setSelectedIndex(0);
		cmbDmgReach.addItemListener(this);
		// Loads the first area directly; the widgets are filled later by fillForm when the dialog
		// is shown.
		_irData = _system.findImpactRegion(currentIR);
		// A clone, so unique table edits stay out of the area until saveCropsPage writes them.
		_cropElevationTable = (SortedTable)_irData._elevationCropList.clone();
		_tableUnique = _irData._useElevationPercent;
	}

	/**
	 * Changes the selection without saving or filling; the next fillForm() reads the selection, as
	 * setVisible(true) does.
	 */
	public void selectRegion(String regionName) {
		cmbDmgReach.removeItemListener(this);
		cmbDmgReach.setSelectedItem(regionName);
		cmbDmgReach.addItemListener(this);
	}

	
	public void fillForm()
	{
		// Plot data objects and panels are rebuilt fresh on every show, then the selected area is
		// loaded.
		Vector plotVec1 = new Vector(), plotVec2 = new Vector(), plotVec3 = new Vector();
		//Stage Hydrograph
		_stagePlotData = getStageHydrographArray();
		// The three plots each get a new data object inside a one-element vector, so later loads
		// change what they draw.
		_ratingCurvePlotData = getDischargeArray();
		//Damage Functions
		_damageFunctionPlotData = getDamageFunctionArray();

		configureStagePlotPanel(stagePlot);
		configureDischargePlotPanel(jRatingCurvePlot);
		configureDamageFunctionPlotPanel(_dfPlot);

		plotVec1.addElement(_stagePlotData);
		plotVec2.addElement(_ratingCurvePlotData);
		plotVec3.addElement(_damageFunctionPlotData);
		
		stagePlot.setPlotObjects(plotVec1);
		jRatingCurvePlot.setPlotObjects(plotVec2);
		_dfPlot.setPlotObjects(plotVec3);

		// The combo's current item decides what is loaded; the modified flag is cleared
		// afterwards.
		_currentImpactRegion = (String) cmbDmgReach.getSelectedItem();
		fillForm((String) cmbDmgReach.getSelectedItem());

		setModified(false);
	}

	public String getCurrentImpactRegionName() {
		return _currentImpactRegion;
	}

	/**
	 * Loads the named area into _irData, resets every filled flag and fills only the page on the
	 * selected tab; the others wait for stateChanged. The finally block clears the modified state
	 * and reapplies editability on every path, including the early returns.
	 */
	public void fillForm(String iregion)
	{
		try {
			if (iregion == null)
				return;
			if (_system == null)
				return;
			if (_globalData == null)
				return;
			if (iregion == null)
				return;
	
	
			// Flags are cleared before the area lookup, so even when the name isn't found, no page
			// is saved from widgets that still show another area.
			_boundariesFilled = false;
			_impactTableFilled = false;
			_impactRecessionTableFilled = false;
			_priceIndexFilled = false;
			_cropsFilled = false;
			_damageFunctionsFilled = false;
			_hydrographFilled = false;
			_projectsFilled = false;
			_locationsFilled = false;
	
			// An unknown name leaves _irData null, so later saves and fills return at once.
			_irData = _system.findImpactRegion(iregion);
			if (_irData == null)
				return;
			// A fresh clone each time, so edits made to the unique table for a previous area are
			// dropped.
			_cropElevationTable = (SortedTable)_irData._elevationCropList.clone();
			_tableUnique = _irData._useElevationPercent;
			jTxtDescription.setText(_irData._description);
			jTabbedPanel.getSelectedIndex();
			// only the page on the selected tab is filled
			Component c = jTabbedPanel.getSelectedComponent();
			// Only the selected tab is filled. The price index tab is not in this list; it is
			// filled by stateChanged when selected.
			if(c == jPanelBoundaries) {
				fillBoundariesPage();
			}
			else if (c == jPanelProjects) {
				fillProjectsPage();
				updateUnitSystem(jPanelProjects);
			}
			else if (c == jPanelHydrograph) {
				fillHydrographPage();
				updateUnitSystem(jPanelHydrograph);
			}
			else if (c == jPanelDmgFunctions) {
				fillDamageFunctionPage();
				updateUnitSystem(jPanelDmgFunctions);
			}
			else if (c == jPanelCrops) {
				fillCropsPage();
				updateUnitSystem(jPanelCrops);
			}
			else if (c == jPanelImpactTable) {
				fillImpactTable();
				updateUnitSystem(jPanelImpactTable);
			}
			else if (c == jPanelImpactRecessionTable) {
				fillImpactRecessionTable();
				updateUnitSystem(jPanelImpactRecessionTable);
			}
		}
		finally {
			setModified(false);
			setComponentsEditable(isEditable() );
		}
	}

	//Boundaries Panel
	void fillBoundariesComboBox(JComboBox comboBox, String selectedItem)
	{
		// A null or empty stored boundary selects index 0, the blank or "-None-" item from
		// initDropDown.
		if (selectedItem == null || selectedItem.length() == 0)
			comboBox.setSelectedIndex(0);
		else
			comboBox.setSelectedItem(selectedItem);
	}
	
	/**
	 * Rebuilds the Boundaries tab from scratch: one label and combo box per global boundary group,
	 * each preset to the area's value for that group.
	 */
	void fillBoundariesPage() {
		if(_irData == null) return;
		// All old rows are removed, because the number of groups can differ from the last fill.
		jPanelBoundaries.removeAll();
		
		List<String> bGroups = _globalData.getBoundaryGroups();
		boundaryLists.clear();
		for (int i = 0; i < bGroups.size(); i++) {
			String boundaryGroup = bGroups.get(i);
				
			JLabel label = new JLabel(boundaryGroup);
			int row = i;
			// Only the last row gets vertical weight, so the rows stay at the top; with three
			// groups, rows 0 and 1 get 0.0 and row 2 gets 1.0.
			double weighty = i != (bGroups.size() - 1 ) ? 0.0 : 1.0;
			jPanelBoundaries.add(label,
					new RmaGridBagConstraints(0, row, 1, 1, 0.0, weighty,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets5500, 0, 0) );
				
			RmaJComboBox boundaryComboBox = new RmaJComboBox();
			label.setLabelFor(boundaryComboBox);
			boundaryLists.put(boundaryGroup, boundaryComboBox);
			boundaryComboBox.setBackground(UIManager.getColor("Combobox.disabledBackground"));
			// Registered by group name in boundaryLists, which saveBoundariesPage and
			// setComponentsEditable use later.
			boundaryComboBox.setModifiable(true);
			jPanelBoundaries.add(boundaryComboBox,
					new RmaGridBagConstraints(1, row, 1, 1, 1.0, weighty,
						GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 100), 0, 0) );
			initDropDown(_globalData.getBoundaryNames(boundaryGroup), boundaryComboBox);
			// The choices must be filled before the stored value is selected; a stored value not
			// in the list is passed to setSelectedItem as it is.
			fillBoundariesComboBox(boundaryComboBox, _irData.getBoundary(boundaryGroup));
		}
		// Set only after the loop, so saveBoundariesPage writes back only a fully built page.
		_boundariesFilled = true;
	}

	//Locations Panel
	void fillLocationsPage()
	{
		// Copies the area's location values into the location fields with two decimals, for
		// example 1234.5 as "1234.50".
		if(_irData == null) return;

		_streamTxt.setText(_irData._streamName);

		_stationTxt.setText(NumberFormat.sprintf("%.2f", _irData._station.doubleValue()));
		_coordinateTxt.setText(NumberFormat.sprintf("%.2f", _irData._coordinates.doubleValue()));
		_northingTxt.setText(NumberFormat.sprintf("%.2f", _irData._northing.doubleValue()));
		_eastingTxt.setText(NumberFormat.sprintf("%.2f", _irData._easting.doubleValue()));
		_zoneTxt.setText(NumberFormat.sprintf("%.2f", _irData._zone.doubleValue()));

		_begStationTxt.setText(NumberFormat.sprintf("%.2f", _irData._beginningStation.doubleValue()));
		_endStationTxt.setText(NumberFormat.sprintf("%.2f", _irData._endingStation.doubleValue()));
		_begECTxt.setText(NumberFormat.sprintf("%.2f", _irData._begEastCoord.doubleValue()));
		_begNCTxt.setText(NumberFormat.sprintf("%.2f", _irData._begNorthCoord.doubleValue()));
		_begZoneTxt.setText(NumberFormat.sprintf("%.2f", _irData._beginningZone.doubleValue()));
		_endECTxt.setText(NumberFormat.sprintf("%.2f", _irData._endEastCoord.doubleValue()));
		_endNCTxt.setText(NumberFormat.sprintf("%.2f", _irData._endNorthCoord.doubleValue()));
		_endZoneTxt.setText(NumberFormat.sprintf("%.2f", _irData._endingZone.doubleValue()));

			// The bank buttons are set later on the event thread; 0, 1 and 2 select right, left
			// and both, and any other value leaves the selection as it is.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// 0 = right bank, 1 = left bank, 2 = both banks
					switch(_irData._bank)
					{
						case 0 :
							jRadio_right.setSelected(true);
							break;
						case 1 :
							jRadio_left.setSelected(true);
							break;
						case 2 :
							jRadio_both.setSelected(true);
							break;
				
					}
				}
							});
			_locationsFilled = true;
	}

	
	
	/**
	 * Finds the levee with the given id in the shared levee list; Long.MIN_VALUE means no levee
	 * and gives null.
	 */
	protected Levee loadLevee(long id)
	{
		if(id == Long.MIN_VALUE)
			return null;
		
		// A levee is only looked up while a study is open; without one a warning is printed and
		// null returned.
		StudyDataList sdl = (StudyDataList)DataListLoader.getDataListLoader().getCommonDataList(Study.class.getName(), "");
		Study stdy = (Study)sdl.getOpenStudy();
		if (stdy == null)
		{
			System.out.println("----------------------------------------------------------------------------------------");
			System.out.println("| WARNING : fiaIRData.getName() - No Open Study - FIX IT                               |");
			System.out.println("----------------------------------------------------------------------------------------");
			
			return null;
		}
				
		CommonDataList wdl = DataListLoader.getDataListLoader().getCommonDataList(Levee.class.getName(), "");
		
		// The id lookup comes from the common Levee data list, so the combo can select the same
		// object the list holds.
		return (Levee) wdl.getObject(id);
	}

  /**
   * Fills the Projects tab from the area: levee choice and values, the benefits options and the
   * reservoir selections, with the levee and reservoir models reset for the current configuration.
   */
  void fillProjectsPage()
  {
    if (_irData == null)
      return;

    ParamDouble pd = new ParamDouble();

    long configId;
    // -1 is used as the configuration id when the set has no configuration.
    if (_system.getConfiguration() == null)
      configId = -1;
    else
      configId = _system.getConfiguration().getId();
    ((ILeveeComboBoxModel)_leveeComboBox.getModel()).resetModel(configId);
    // The Auto boxes are set before the levee is selected, so the combo's averaging listener sees
    // the area's settings.
    _leveeFailStageAutoCheck.setSelected(_irData._autoComputeFailureStage);
    _leveeTopAutoCheck.setSelected(_irData._autoComputeLeveeTop);
    Levee levee = loadLevee(_irData.getLeveeId());
    // With no levee the combo is cleared and both fields show NEGATIVE_INFINITY, the no-value
    // marker, as a length.
    if (levee == null)
    {
      _leveeComboBox.setSelectedIndex(-1);
      _leveeTopTxt.setEditable(false);
      _failureStageTxt.setEditable(false);

      pd = new ParamDouble(Double.NEGATIVE_INFINITY,
                           Parameter.PARAMID_LENGTH,
                           _irData.getUnitSystem());
      _leveeTopTxt.setValue(pd);
      _failureStageTxt.setValue(pd);
    }
    else
    {
      // Here the editable state follows the area's auto flags as given; setComponentsEditable
      // computes it from the selection and the Auto boxes.
      _leveeTopTxt.setEditable(_irData._autoComputeLeveeTop);
      _failureStageTxt.setEditable(_irData._autoComputeFailureStage);
      _leveeComboBox.setSelectedItem(levee);

      // Selecting the levee above may have filled the fields with the segment average; the stored
      // values are set afterwards, so the shown values are the area's own.
      _irData.getLeveeTop(pd);
      _leveeTopTxt.setValue(pd);

      _irData.getFailureStage(pd);
      _failureStageTxt.setValue(pd);
    }

    // The buttons are set before their enabled state, so a disabled button still shows the stored
    // choice.
    if (_irData.usesResSimResults())
      jRadioResSimRegUnreg.setSelected(true);
    else
      jRadioSpecRegUnreg.setSelected(true);
    if (_irData.allocatesBenefitsByHoldouts())
      jRadioComputeResBenefits.setSelected(true);
    else
      jRadioAssignResBenefits.setSelected(true);

    // Same enabling rules as actionPerformed: without project benefits all four buttons are
    // disabled, and holdout allocation needs HEC-ResSim series.
    if (_irData.computesProjectBenefits())
    {
      _jCheckComputeProjectBenefits.setSelected(true);
      jRadioResSimRegUnreg.setEnabled(true);
      jRadioSpecRegUnreg.setEnabled(true);
      if (_irData.usesResSimResults())
        jRadioComputeResBenefits.setEnabled(true);
      else
        jRadioComputeResBenefits.setEnabled(false);
      jRadioAssignResBenefits.setEnabled(true);
    }
    else
    {
      _jCheckComputeProjectBenefits.setSelected(false);
      jRadioResSimRegUnreg.setEnabled(false);
      jRadioSpecRegUnreg.setEnabled(false);
      jRadioComputeResBenefits.setEnabled(false);
      jRadioAssignResBenefits.setEnabled(false);
    }

    // Without global data the reservoir table isn't loaded and the page isn't marked filled, so
    // saveProjectsPage leaves the area's project data alone.
    if (_globalData == null)
      return;

    ((IReservoirTableModel)reservoirTable.getModel()).resetModel(configId);
    ((IReservoirTableModel)reservoirTable.getModel()).setSelectedReservoirs(_irData.
      getReservoirIdList());

    // Marked filled only after the reservoirs are loaded.
    _projectsFilled = true;
  }

  /**
   * Fills the Hydrograph tab: node list and location, flood stage, hydrograph type, transfer
   * table, both rating curves and the inline plots. It needs _irData and a selected area name.
   */
  @SuppressWarnings("deprecation")
void fillHydrographPage()
  {
    ParamDouble pd = new ParamDouble();
    // The node list is rebuilt from the set each time, so node changes made since the last fill
    // appear.
    if (jComboTimeSeries.getItemCount() > 0)
      jComboTimeSeries.removeAllItems();
    if (_system != null)
    {
      // The listener is off while adding names; the final selection of the stored location is made
      // with it back on, where itemStateChanged takes no action for this combo.
      jComboTimeSeries.removeItemListener(this);
      Vector nodevec = _system.getNodeVector();
      for (int i = 0; i < nodevec.size(); i++)
      {
        Node node = (Node)nodevec.elementAt(i);
        if (node != null)
          jComboTimeSeries.addItem(node.getName());
      }
      jComboTimeSeries.addItemListener(this);
      jComboTimeSeries.setSelectedItem(_irData._controlPoint);
    }
    // Flood stage is read into a ParamDouble so the field shows the value with its parameter and
    // units.
    _irData.getFloodStage(pd);

    jTxtFloodStage.setValue(pd);
    JRadioButton rb;
    // Peak stage wins over flow, and stage is used when neither flag is set.
    if (_irData._usePeakStage)
      rb = jRadioNone;
    else if (_irData._useFlowHydrograph)
      rb = jRadioDischarge;
    else
      rb = jRadioStage;
    // doClick goes through the normal click path, so when the selection changes the item listener
    // shows the matching card.
    rb.doClick();
    ( (ParamDoubleTableModel)jTableStage.getModel()).clearAll();
    ( (ParamDoubleTableModel)jTableDischarge.getModel()).clearAll();
    // The transfer check box, column editing, plot button and popup menu all follow the stored
    // flag.
    jCheckTransfer.setSelected(_irData._useTransferTable);
    TableModel model = jTableStage.getModel();
    for (int i = 0; i < model.getColumnCount(); i++)
    {
       jTableStage.setColumnEnabled(_irData._useTransferTable, i);
    }
    jButtonStagePlot.setEnabled(_irData._useTransferTable);
    jTableStage.setPopupMenuEnabled(_irData._useTransferTable);
    jTableStage.repaint();

    // The print title and header info name the workspace, the area and its description for printed
    // tables.
    PageText pt = new PageText("Impact Area\nHydrographs\nfor " +
      AppDaddy.getWorkspace().getTitleName()+"\n ", SwingConstants.CENTER);
    jTableStage.setPrintTitle(pt);
    jTableDischarge.setPrintTitle(pt);
    pt = new PageText("Impact Area Name : "+
      cmbDmgReach.getSelectedItem().toString() +
      "\nImpact Area Description : " + jTxtDescription.getText()+"\n ",
      SwingConstants.LEFT);
    jTableStage.setPrintOtherInfo(pt);
    jTableDischarge.setPrintOtherInfo(pt);

    // The table is sized to the stored pairs plus ten blank rows; three stored pairs give thirteen
    // rows.
    Vector temp = _irData._wspTransferList;
    jTableStage.setNumRows(temp.size() + 10);
    for (int i = 0; i < temp.size(); i++)
    {
      fiaStageStage ss = (fiaStageStage)temp.elementAt(i);
      // Both stages become stage ParamDoubles in the area's units with two decimals.
      ParamDouble val1 = new ParamDouble(ss._cpStage.doubleValue(),
                                         Parameter.PARAMID_STAGE,
                                         _irData.getUnitSystem(), 2);
      ParamDouble val2 = new ParamDouble(ss._indexStage.doubleValue(),
                                         Parameter.PARAMID_STAGE,
                                         _irData.getUnitSystem(), 2);
      jTableStage.setCell(val1, i, 0);
      jTableStage.setCell(val2, i, 1);
    }

    // Each rating curve panel takes its own curve, with and without levee; savePanel writes them
    // back later.
    jRcPanel.fillPanel(_irData._wLeveeRatingCurve);
    jWithoutLeveeRcPanel.fillPanel(_irData._woLeveeRatingCurve);
    // Both inline plots are reloaded from the tables just filled, which needs the plot data that
    // fillForm() creates.
    plotRatingCurveTable();
    plotStreamStageTable();
    _hydrographFilled = true;
  }

  /**
   * Fills the Damage Functions tab from the area's elevation-area and elevation-damage functions,
   * then sets the view, editors, units and scale.
   */
  void fillDamageFunctionPage()
  {
    PageText pt = new PageText("Impact Area\nDamage Functions\nfor " +
      AppDaddy.getWorkspace().getTitleName() + "\n ", SwingConstants.CENTER);
    jDamageFunctionTable.setPrintTitle(pt);
    pt = new PageText("Impact Area Name : " + cmbDmgReach.getSelectedItem().
                      toString() +
                      "\nImpact Area Description : " + jTxtDescription.getText()
                      + "\n ", SwingConstants.LEFT);
    jDamageFunctionTable.setPrintOtherInfo(pt);

    // The model gets both functions and the global data; its view and category type then pick
    // which columns show.
    jDamageFunctionTableModel.setData(_irData.getElevationAreaFunction(),
                                      _irData.getElevationDamageFuntion(),
                                      _globalData);
    // Sets the view and also replots the damage function.
    setDamageFunctionView();

    jDamageFunctionTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    _damageFunctionsFilled = true;
    // Every column, including those added by the view change, gets a double editor.
    for (int col = 0;
         col < jDamageFunctionTable.getColumnModel().getColumnCount(); col++)
    {
      jDamageFunctionTable.setDoubleCellEditor(col);
    }
    ( (ParamDoubleTableModel)jDamageFunctionTable.getModel()).setUnitSystem(
        _irData.getUnitSystem());
    updateUnitSystem(jPanelDmgFunctions);
    updateDisplayScale(jPanelDmgFunctions);
    jDamageFunctionTable.repaint();
  }

  /**
   * Lists the model index of each view column whose first row holds a value, and -1 for blank
   * ones; the array has one more entry than the model has columns, and the extra entries are -1.
   * Example: three columns with row 0 values "100", "" and "5" give {0, -1, 2, -1}.
   */
  private int[] getDamageFunctionColumnsToPlot()
  {
    int[] plotColumns = new int[jDamageFunctionTable.getModel().getColumnCount()+1];
    Object obj=null;
    int i;
 	for( i=0; i<jDamageFunctionTable.getColumnCount(); i++)
    {
      // Only row 0 is checked, so a column with data but an empty first cell is left out of the
      // plot.
      obj = jDamageFunctionTable.getValueAt(0, i);
      if(obj!=null && obj.toString().compareTo("")!=0)
        plotColumns[i]=jDamageFunctionTable.convertColumnIndexToModel(i);
      else
        plotColumns[i]=-1;
    }

    // Entries past the view's column count stay -1.
    for( i=jDamageFunctionTable.getColumnCount(); i<plotColumns.length; i++)
      plotColumns[i]=-1;

    return plotColumns;
  }

  /**
   * Matches the damage table to the selected category and view, rebuilds colsToPlot and redraws
   * the damage plot. Returns the plotted curves, or null when no category button is selected.
   */
  Vector setDamageFunctionView()
  {

    int width = 450;
    if(isVisible())
    {
         Dimension d = jDamageFunctionTable.getScrollPane().getViewport().
            getExtentSize();
        width = d.width - 5;
    }
    int i=0;
    // Pending edits are committed with this dialog's cell editor listener removed, so the commit
    // does not replot through editingStopped before the view is set.
    jDamageFunctionTable.removeCellEditorListener(this);
    jDamageFunctionTable.commitEdit(true);

    jDamageFunctionTable.addCellEditorListener(this);
    // The view buttons are set from the area's flag with their listeners off, so no handler runs
    // on these changes.
    jRadio_TotalDamage.removeItemListener(this);
    jRadio_DamageCat.removeItemListener(this);
    if(_irData.useTotalDamage())
    {
      jRadio_TotalDamage.setSelected(true);
    } else
    {
      jDamageFunctionTableModel.setViewType(DamageFunctionTableModel.DAMAGE_CAT);
      jRadio_DamageCat.setSelected(true);
    }
    jRadio_TotalDamage.addItemListener(this);
    jRadio_DamageCat.addItemListener(this);
    width=width-105;
    int numCategories = 0;
    if (_globalData != null)
    {
      Vector list = (Vector)_globalData.getDamageCategoryList().clone();
      if (list != null)
        numCategories = list.size();
    }
	// Population always uses the total view; otherwise the area's flag decides, for example
	// per-category when the flag is false and Urban Damage is selected.
	int view = (_irData.useTotalDamage() | jRadio_Population.isSelected())
				? DamageFunctionTableModel.TOTAL_DAMAGE
			    : DamageFunctionTableModel.DAMAGE_CAT;
    jDamageFunctionTableModel.setViewType(view);
    // Area forces total damage and turns off per-category entry; its buttons are changed with
    // listeners off, for the same reason as above.
    if( jRadio_Area.isSelected())
    {
      jDamageFunctionTableModel.setCategoryType(DamageFunctionTableModel.ELEV_AREA);
      jRadio_DamageCat.setEnabled(false);
      jRadio_TotalDamage.removeItemListener(this);
      jRadio_DamageCat.removeItemListener(this);
      jRadio_TotalDamage.setSelected(true);
      jRadio_TotalDamage.addItemListener(this);
      jRadio_DamageCat.addItemListener(this);
      jDamageFunctionTable.setDoubleCellEditor(1);
      updateUnitSystem(jPanelDmgFunctions);
      updateDisplayScale(jPanelDmgFunctions);

    }
    else if(jRadio_Damage.isSelected())
    {
      // Urban damage and structures can be entered per category, so per-category entry is enabled
      // again.
      jDamageFunctionTableModel.setCategoryType(DamageFunctionTableModel.ELEV_URBAN);
      jRadio_DamageCat.setEnabled(true);

    }
    else if(jRadio_Structures.isSelected())
    {
      jDamageFunctionTableModel.setCategoryType(DamageFunctionTableModel.ELEV_STRUCTURE);
      jRadio_DamageCat.setEnabled(true);
    }
    else if(jRadio_Population.isSelected())
    {
      // The view is set again after the category type.
      jDamageFunctionTableModel.setCategoryType(DamageFunctionTableModel.ELEV_POPULATION);
      jDamageFunctionTableModel.setViewType(view);
    }
    else
    {
      // With no category selected, nothing is plotted and null tells the caller.
      System.out.println("Unknown Damage function");
      return null;
    }

    // Entry 0 names the elevation column (0); column z is kept when its first row holds a value
    // and entries without a column stay -1. Example: three model columns with row 0 values
    // elevation, "" and "7" give {0, -1, 2, -1}.
    colsToPlot = new int[jDamageFunctionTable.getModel().getColumnCount()+1];
    int cols=1;
    for(int z=0 ; z<colsToPlot.length;z++)
      colsToPlot[z] = -1;
    colsToPlot[0]=0;
    int columnCount=jDamageFunctionTable.getModel().getColumnCount();
    for(int z=1; z<columnCount;z++)
    {
       Object obj=jDamageFunctionTable.getCell(0, z);
       if(obj!=null && obj.toString().compareTo("")!=0)
         colsToPlot[z]=z;
       else
        colsToPlot[z]=-1;
    }
	// Editors, units and scale are reapplied because the view change may have replaced the
	// columns.
	for(int column=0; column < jDamageFunctionTable.getColumnModel().getColumnCount(); column++)
	{
		jDamageFunctionTable.setDoubleCellEditor(column);
	}
	updateUnitSystem(jPanelDmgFunctions);
	jDamageFunctionTable.setUnitsHeaderRenderer();
	updateDisplayScale(jPanelDmgFunctions);

    // Redraws the inline plot and returns the same curves for callers that open a window.
    return plotDamageTable(colsToPlot);
  }

  /**
   * Opens a damage function plot window titled with the category, for example "Damage Function
   * Plot - Area".
   */
  void ButtonPlotDamageFunction_Action()
  {
    String title = "Damage Function Plot - ";
    if(jRadio_Area.isSelected())
      title =  title +  jRadio_Area.getText();
    else if(jRadio_Damage.isSelected())
      title =  title +  jRadio_Damage.getText();
    else if(jRadio_Structures.isSelected())
      title =  title + jRadio_Structures.getText();
    else if(jRadio_Population.isSelected())
      title =  title + jRadio_Population.getText();

    // The view is rebuilt first, so the window shows the current table contents.
    Vector plotComp = setDamageFunctionView();
    // A null or empty curve list shows a warning instead of an empty plot window.
    if(plotComp == null || plotComp.size()==0)
    {
      JOptionPane.showConfirmDialog(this,"No Data To Plot", "Warning!",
      							  JOptionPane.DEFAULT_OPTION,
                              	  JOptionPane.WARNING_MESSAGE);
    } else
    {
      G2dDialog dialog=new
               G2dDialog(_parent,title,false, plotComp);
      dialog.setVisible(true);
    }
  }

  /**
   * Builds one curve per entry of colsToPlot after the first, with that column on x and the
   * elevation column colsToPlot[0] on y, then draws them on the inline plot. Entries of 0 or -1
   * give no curve; a null list returns an empty vector and leaves the plot alone.
   */
  Vector plotDamageTable(int[] colsToPlot) {
	Vector plotVec = new Vector();
	// A null column list means nothing to draw.
	if(colsToPlot == null) return plotVec;
	int pos = 0;
	// The array is sized for the worst case; pos counts only the curves added.
	SimpleJTableData[] array = new SimpleJTableData[colsToPlot.length];
	Vector list = _globalData.getDamageCategoryList();
  	for(int i=1; i < colsToPlot.length; i++)
	{
		array[pos] = getDamageFunctionArray();
		// Per-category urban damage or structures: column i shows damage category i - 1, since
		// column 0 is elevation; for example column 2 takes the name of the second category in the
		// global list.
		if( jRadio_DamageCat.isSelected() &&
		   (jRadio_Damage.isSelected() ||
		   jRadio_Structures.isSelected()) &&
		   colsToPlot[i] > 0)
		{
			array[pos].name = ((fiaDamageCategoryData) list.elementAt(i-1))._category;
			array[pos].setData(jDamageFunctionTable, colsToPlot[i], colsToPlot[0]);
			plotVec.addElement(array[pos++]);
		}
		else if( jRadio_Area.isSelected() && colsToPlot[i] > 0)
		{
			array[pos].name = "Area";
			array[pos].setData(jDamageFunctionTable, colsToPlot[i], colsToPlot[0]);
			plotVec.addElement(array[pos++]);
		}
		else if( colsToPlot[i] > 0)
		{
			// Use only the first line of a multi-line column header as the curve name
			String colName = jDamageFunctionTable.getModel().getColumnName(colsToPlot[i]);
			// For example, a header "Total\n(%S)" gives the curve name "Total"; a header with no
			// line break is used whole.
			int index = colName.indexOf("\n");
			index = index == -1 ? colName.length() : index;
			array[pos].name = colName.substring(0, index);
			array[pos].setData(jDamageFunctionTable, colsToPlot[i], colsToPlot[0]);
			plotVec.addElement(array[pos++]);
		}
	}
	// The plot is handed the new curves, then scale, units, painting and layout are refreshed.
	_dfPlot.setPlotObjects(plotVec);
	updateDisplayScale(_dfPlot.getParent());
	updateUnitSystem(_dfPlot.getParent());
	_dfPlot.paintGfx();
	_dfPlot.revalidate();
	return plotVec;
  }

	
	/**
	 * Fills the Crops tab. The unique table is rebuilt on every call from _cropElevationTable,
	 * after syncing it with the damage function elevations; the common table is built only once
	 * per area, guarded by _cropsFilled.
	 */
	void fillCropsPage() {
		if (_irData == null) {
			return;
		}
		
		if (_globalData == null){
			return;
		}
		
		// A null primary crop list counts as empty.
		String names[] = _globalData.getPrimaryCropNames();
        if (names == null) {
            names = new String[0];
        }
      
        // The Common or Unique button follows _tableUnique, which fires the item handler and shows
        // the matching card.
        if (!_tableUnique) {
        	jRadioCommon.setSelected(true);
        } else {
        	jRadioUnique.setSelected(true);
        }
        // The check box shows the stored double cropping flag.
        jUseDoubleCropping.setSelected(_irData._useDoubleCropping);
        
        // Pending cell edits are committed before the cells are cleared, so they are not written
        // into a rebuilt table.
        jUniqueCropTable.commitEdit(true);
        
		String uniqueCrops[] = new String[names.length+2];
		uniqueCrops[0] = "Elevation (%S)";
		uniqueCrops[1] = "Total Area (%S)";
		
		// Adds elevations from the damage functions, updates their areas and drops elevations that
		// are no longer there, before the rows are built.
		updateCropElevationTable();
		
		// The cells are deleted and cleared and the column count reset to two plus one per crop;
		// with three crops, five columns.
		jUniqueCropTable.deleteCells();
		jUniqueCropTable.clearCells();
		jUniqueCropTable.setNumColumns(names.length+2);
		
		// A new "Crop Area (%S)" group is added to the header and takes the crop columns from
		// index 2 on.
		TableColumnModel cm = jUniqueCropTable.getColumnModel();
		ColumnGroup g_name = new ColumnGroup(new UnitsHeaderRenderer(), "Crop Area (%S)");
		GroupableTableHeader header = (GroupableTableHeader)jUniqueCropTable.getTableHeader();
		header.addColumnGroup(g_name);
		
		// Each crop column is labelled by name, with "\Double" added when the area uses double
		// cropping and that crop has a double crop, the same rule as the listener uses.
		for (int i=0; i<names.length; i++) {
			fiaCropData cd = _globalData.getCrop(names[i]);
			uniqueCrops[i+2] = cd._name;
			int cropNameIndex = _irData.cropNameIndex(cd._name);
			fiaCropPercent fcp = null; 
			if (cropNameIndex >= 0 && cropNameIndex < _irData._cropList.size()) {
			    fcp = (fiaCropPercent)_irData._cropList.elementAt(cropNameIndex);
			}
			// This uses the stored flag, not the check box, so labels match the saved state even
			// if the box was toggled since.
			if (_irData._useDoubleCropping && (fcp != null) && (fcp._doubleCrop != null)) {
			    uniqueCrops[i+2] += "\\" + fcp._doubleCrop; 
			}
			// Column i + 2 exists because the column count was set to names.length + 2 above.
			g_name.add(cm.getColumn(i+2));
			
		}
		
		// The labels are set after grouping; saveCropsPage and updateCropElevations use them as
		// crop keys.
		jUniqueCropTable.setColumnLabels(uniqueCrops);
		jUniqueCropTable.setUnitsHeaderRenderer();
		
		//disable first two columns {0 and 1}
		jUniqueCropTable.setColumnEnabled(false, 0);
		// Columns 0 and 1 are locked and shaded as well as made read-only by the model, since they
		// come from the damage function.
		jUniqueCropTable.setColumnEnabled(false, 1);
		
		// The disabled colour marks the two columns that come from the damage function.
		jUniqueCropTable.setColumnBackground(0, DISABLED_COLOR);
		jUniqueCropTable.setColumnBackground(1, DISABLED_COLOR);
		
	       //editor for changing values to double
        jUniqueCropTable.setDoubleCellEditor();
		
		// Print headers for the unique table, as for the other tables; PageText gets alignment 0
		// for the title and 2 for the info.
		PageText pt = new PageText("Impact Area\nUnique Crops\nfor "+AppDaddy.getWorkspace().getTitleName()+"\n ", 0);
		jUniqueCropTable.setPrintTitle(pt);
		
		pt = new PageText("Impact Area Name : "+cmbDmgReach.getSelectedItem().toString()+"\nImpact Area Description : "+jTxtDescription.getText()+"\n ", 2);
		jUniqueCropTable.setPrintOtherInfo(pt);
		
		// One row per key of the working table, in sorted elevation order; a table with no keys
		// gives no rows.
		Object[] keys = _cropElevationTable.getSortedKeyObjects();
		if (keys != null) {
			jUniqueCropTable.setNumRows(keys.length);
			
			// Elevation and total area become ParamDoubles in the area's units with two decimals,
			// and each crop cell takes the stored value for its column label.
			for (int i=0; i<keys.length; i++) {
				ElevationCropPercent ecd = (ElevationCropPercent)_cropElevationTable.get(keys[i]);
				jUniqueCropTable.setCell(new ParamDouble(ecd.elevation(), Parameter.PARAMID_ELEV, _irData.getUnitSystem(), 2), i, 0);
				jUniqueCropTable.setCell(new ParamDouble(ecd.area(), Parameter.PARAMID_AREAIMPACTED, _irData.getUnitSystem(), 2), i, 1);
				
				for (int j=2; j<uniqueCrops.length; j++) {
					// Crop values are looked up by the full column label, including any double
					// crop suffix, and passed through RMAIO.setPrecision2 with 2 decimals.
					jUniqueCropTable.setCell(RMAIO.setPrecision2((ecd.getValue(uniqueCrops[j])),2), i, j);
				}
			}
		}
		
		//don't fill the common crops if it's already been done before
		if (_cropsFilled) {
			return;
		}
		
		// The common crop table is rebuilt only on its first fill for this area; later visits keep
		// the user's unsaved rows.
		jCropTable.commitEdit(true);
		
		pt = new PageText("Impact Area\nCommon Crops\nfor "+AppDaddy.getWorkspace().getTitleName()+"\n ", 0);
		jCropTable.setPrintTitle(pt);
		
		pt = new PageText("Impact Area Name : "+cmbDmgReach.getSelectedItem().toString()+"\nImpact Area Description : "+jTxtDescription.getText()+"\n ", 2);
		jCropTable.setPrintOtherInfo(pt);
		
		// The common table gets one row per primary crop that is not a secondary crop.
		jCropTable.deleteCells();
		jCropTable.clearCells();
		Vector runVec = new Vector();
		// Each row vector holds the crop object for the renderer, its selected flag and its
		// percent planted.
		for (int j=0; j<names.length; j++) {
			fiaCropData cd = _globalData.getCrop(names[j]);
			// crops of type 1 are left out of the common crop table
			if (cd.getCropType() == fiaCropData.SECONDARY_CROP) {
				continue;
			}
			// A new row vector is made for every crop, since appendRow keeps the vector it is
			// given.
			runVec = new Vector();
			// A negative index means the area has no entry for this crop yet.
			int found = _irData.cropNameIndex(cd._name);
			
			//if crop isn't already in _irData, add crop percent with ".0" for percent planted and unselected
			if (found < 0) {
				// A crop missing from the area gets a new unselected entry at 0%, so every primary
				// crop appears in the table.
				fiaCropPercent n = new fiaCropPercent();
				n._selected = false;
				n._cropName = cd._name;
				n._percentPlanted = new Double(0);
				runVec.addElement(n);
				runVec.addElement(Boolean.FALSE);
				runVec.addElement(new Double(0));
				
			//otherwise, fill table with _cropPercent value and _selected value
			} else {
				// An existing entry is shown with its own selected flag and percent.
				fiaCropPercent n = (fiaCropPercent)_irData._cropList.elementAt(found);
				runVec.addElement(n);
				runVec.addElement(n._selected);
				// Formatting with %10.2f and parsing back rounds to two decimals, for example
				// 33.333 shows as 33.33.
				runVec.addElement(new Double(NumberFormat.sprintf("%10.2f",n._percentPlanted.doubleValue())));
			}
			
			// Rows are appended in global crop order, and saveCropsPage rebuilds the area's crop
			// list from them in the same order.
			jCropTable.appendRow(runVec);
			
		}
		// Set after the loop, so saveCropsPage reads only a complete table.
		_cropsFilled = true;		
	}
	
	/**
	 * Fills the price index tab, using the area's own year and index where set and the global ones
	 * where not; an empty year or a NEGATIVE_INFINITY index means not set.
	 */
	void fillPriceIndexPage() {
		if (_irData == null) {
			return;
		}
		
		if (_globalData == null){
			return;
		}
		
		// Example: with no agricultural year for the area and a global agricultural year of 2020,
		// the field shows 2020.
		String agDate = 
			(_irData._agDate.compareTo("") == 0? _globalData.getAgDate(): _irData._agDate);
		double agIndex =
			(_irData._agPriceIndex.doubleValue() == Double.NEGATIVE_INFINITY? _globalData.getAgPriceIndex():
				_irData._agPriceIndex.doubleValue());
		String urbanDate =
			(_irData._urbanDate.compareTo("") == 0? _globalData.getUrbanDate(): _irData._urbanDate);
		double urbanIndex = 
			(_irData._urbanPriceIndex.doubleValue() == Double.NEGATIVE_INFINITY? _globalData.getUrbanPriceIndex():
				_irData._urbanPriceIndex.doubleValue());
		
		// savePriceIndexPage treats values equal to the global ones as not set again, so unchanged
		// fields go on following the global data.
		_agDate.setText(agDate);
		_agPriceIndex.setValue(agIndex);
		_urbanPriceIndex.setValue(urbanIndex);
		_urbanDate.setText(urbanDate);
		
		_priceIndexFilled = true;
	}

	/**
	 * Fills the impact table with one row per impact elevation of the area: stage, impact text and
	 * action. Without stored elevations it shows a single blank row.
	 */
	void fillImpactTable() {
		if (_irData == null) {
			return;
		}
		
		((ParamDoubleTableModel)jImpactTable.getModel()).setUnitSystem(_irData.getUnitSystem());
        // The scroll bar is added only when the fixed-width columns don't fit.
        jImpactTable.getScrollPane().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		jImpactTable.invalidate();
		jImpactTable.repaint();
		
		// Print headers name the workspace, area and description.
		PageText pt = new PageText("Impact Area\nImpact Table\nfor "+AppDaddy.getWorkspace().getTitleName()+"\n ", 0);
		jImpactTable.setPrintTitle(pt);
		
		pt = new PageText("Impact Area Name : "+cmbDmgReach.getSelectedItem().toString()+"\nImpact Area Description : "+jTxtDescription.getText()+"\n ", 2);
		jImpactTable.setPrintOtherInfo(pt);
		
		//if impact information not there
		if (_irData == null) {
			return;
		}
		
		// Old rows are removed before the area's rows are added.
		jImpactTable.clearCells();
		jImpactTable.deleteCells();

		// The stage of each row is looked up again through getImpactAction, so the table shows
		// what the area holds for each elevation.
		double stages[] = _irData.getImpactElevations();
		
		//if no information, only add one generic row
		if (stages == null) {
			// A null array gives one blank row to type into.
			jImpactTable.appendRow();
			_impactTableFilled = true;
			return;
		}
		
		// Rows are sized first; an elevation with no action leaves its row empty.
		jImpactTable.setNumRows(stages.length);
		ParamDouble pd = null;
		
		for (int i=0; i<stages.length; i++) {
			ImpactAction ia = _irData.getImpactAction(stages[i]);
			if (ia != null) {
				
				pd = new ParamDouble();
				ia.getStage(pd);
        // Stages show one decimal.
        pd.setPrecision(1);
        jImpactTable.setCell(pd, i, 0);
				
				jImpactTable.setCell(ia.getImpact(), i, 1);
				jImpactTable.setCell(ia.getResponse(), i, 2);
				
			}
		}
		// Right alignment for the stage column, the same as the constructor's setting by number.
		jImpactTable.setHorizontalAlignment(SwingConstants.RIGHT, 0);
		
		
		_impactTableFilled = true;
	}

	/**
	 * Same as fillImpactTable, for the recession elevations and actions; here an empty array as
	 * well as null gives a single blank row.
	 */
	void fillImpactRecessionTable() {
		if (_irData == null) {
			return;
		}
		
		((ParamDoubleTableModel)jImpactRecessionTable.getModel()).setUnitSystem(_irData.getUnitSystem());
        jImpactRecessionTable.getScrollPane().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		jImpactRecessionTable.invalidate();
		jImpactRecessionTable.repaint();
		
		PageText pt = new PageText("Impact Area\nImpact Table\nfor "+AppDaddy.getWorkspace().getTitleName()+"\n ", 0);
		jImpactRecessionTable.setPrintTitle(pt);
		
		pt = new PageText("Impact Area Name : "+cmbDmgReach.getSelectedItem().toString()+"\nImpact Area Description : "+jTxtDescription.getText()+"\n ", 2);
		jImpactRecessionTable.setPrintOtherInfo(pt);
		
		//if impact information not there
		if (_irData == null) {
			return;
		}
		
		jImpactRecessionTable.clearCells();
		jImpactRecessionTable.deleteCells();
		double stages[] = _irData.getReceedingElevations();
		//if no information, only add one generic row
		if (stages == null || stages.length == 0) {
			// A blank row lets the user start typing.
			jImpactRecessionTable.appendRow();
			_impactRecessionTableFilled = true;
			return;
		}
		
		jImpactRecessionTable.setNumRows(stages.length);
		ParamDouble pd = null;
		for (int i=0; i<stages.length; i++) {
			ImpactAction ia = _irData.getReceedingAction(stages[i]);
			if (ia != null) {
				pd = new ParamDouble();
				ia.getStage(pd);
				pd.setPrecision(1);
				jImpactRecessionTable.setCell(pd, i, 0);
				
				jImpactRecessionTable.setCell(ia.getImpact(), i, 1);
				jImpactRecessionTable.setCell(ia.getResponse(), i, 2);
				
			}
		}
		jImpactRecessionTable.setHorizontalAlignment(SwingConstants.RIGHT, 0);
		
		_impactRecessionTableFilled = true;
	}

  /**
   * Reloads the form with an empty area name: with set and global data present, the filled flags
   * are reset, and the finally block of fillForm(String) clears the modified state.
   */
  public void clearForm() {
		fillForm("");
	}
	
	/**
	 * Copies every filled page back into _irData. Returns true only when all pages were saved
	 * without a project error and no exception was thrown.
	 */
	public boolean validateAndSet() {
		if (_irData == null) {
			return false;
		}
		//description
		_irData._description = jTxtDescription.getText();
		
		// Only saveProjectsPage reports errors; its count is checked after all pages are saved, so
		// the other pages are written even when the levee check fails.
		int error = 0;
		
		// Pages are saved in tab order; if one throws, the pages saved before it keep their new
		// values in _irData.
		try {
			saveBoundariesPage() ;						
			saveLocationsPage();
			error += saveProjectsPage();
			saveHydrographPage();
			saveDamageFunctionsPage();
			saveCropsPage();
			savePriceIndexPage();
			saveImpactTable();
			saveImpactRecessionTable();
			
			if (error != 0) {
				return false;
			} 
				
			// The modified flag is cleared only after a full, error-free save.
			setModified(false);

			return true;	
		} catch (Exception e) {
			// Any exception is shown in a modal message box and printed, and the method returns
			// false.
			RmaMessageBox message = new RmaMessageBox(_parent, true);
			message.setTitle("Error!!");
			message.setOK("Error saving data. Error "+e);
			message.setVisible(true);

			System.out.println("validateAndSet() Error: "+e);
			e.printStackTrace();
		}
		return false;
	}
		
	/**
	 * Writes each global boundary group's selection into the area, after clearing the area's
	 * boundary map.
	 */
	void saveBoundariesPage()  throws Exception {
			if (!_boundariesFilled) {
				return;
		}
			
			// The loop runs over the global groups, matching the combos built by
			// fillBoundariesPage for the same list.
			List<String> bgroups =  _globalData.getBoundaryGroups();
			_irData.clearBoundaryMap();
			for (int i=0; i< bgroups.size(); i++){
			  String bgroup = bgroups.get(i);
			  JComboBox comboBox = boundaryLists.get(bgroup);
			  
			  // The "-None-" placeholder is stored as an empty string; any other selection is
			  // stored as shown.
			  String boundary =(((String)comboBox.getSelectedItem()).equalsIgnoreCase("-None-"))?"":(String)comboBox.getSelectedItem();
			  _irData.setBoundary(bgroup, boundary);
			}
		}

	/**
	 * Copies the location fields into the area; the bank becomes 0 for right, 1 for left and 2 for
	 * both.
	 */
	void saveLocationsPage()  throws Exception {
		if (!_locationsFilled) {
			return;
		} 
		 
			// Each numeric field is stored as the Double returned by getTextAsDbl.
			_irData._streamName = _streamTxt.getText();
			_irData._station = _stationTxt.getTextAsDbl() ;
			_irData._coordinates = _coordinateTxt.getTextAsDbl();
			_irData._northing = _northingTxt.getTextAsDbl();
			_irData._easting = _eastingTxt.getTextAsDbl();
			_irData._zone = _zoneTxt.getTextAsDbl();
			_irData._beginningStation = _begStationTxt.getTextAsDbl() ;
			_irData._endingStation = _endStationTxt.getTextAsDbl() ;
			_irData._begEastCoord = _begECTxt.getTextAsDbl();
			_irData._begNorthCoord = _begNCTxt.getTextAsDbl();
			_irData._beginningZone = _begZoneTxt.getTextAsDbl() ;
			_irData._endEastCoord = _endECTxt.getTextAsDbl();
			_irData._endNorthCoord = _endNCTxt.getTextAsDbl();
			_irData._endingZone = _endZoneTxt.getTextAsDbl();
			if (jRadio_right.isSelected()) {
				_irData._bank = new Integer(0);
			} else if (jRadio_left.isSelected()) {
				_irData._bank = new Integer(1);
			} else if (jRadio_both.isSelected()) {
				_irData._bank = new Integer(2);
			}
	}

	/**
	 * Saves the levee choice and values, the reservoir selection and the benefits options. Returns
	 * 1 when the failure stage is above the levee top, otherwise 0.
	 */
	int saveProjectsPage() throws Exception {
		if (_irData == null) {
			return 0;
		}
		if (!_projectsFilled) {
			return 0;
		}
		
		int error = 0;

				
		// The combo's selection is stored as is, so no selection passes null to setLevee.
		_irData.setLevee((Levee)_leveeComboBox.getSelectedItem());
		_irData._leveeTop = _leveeTopTxt.getTextAsDbl();
		// Example: levee top 25.0 and failure stage 26.0 show an error and leave the stored
		// failure stage unchanged; a blank failure stage parses to NEGATIVE_INFINITY, passes the
		// check and is replaced by the levee top, 25.0.
		if (RMAIO.parseDouble(_failureStageTxt.getText()) > _irData._leveeTop) {
			RmaMessageBox dlg = new RmaMessageBox(_parent, "Error!", true);
			dlg.setOK("Failure Stage maximum height is the top of the Levee");
			dlg.setVisible(true);
			error += 1;
		} else {
			_irData._failureStage = RMAIO.parseDouble(_failureStageTxt.getText());
			if (_irData._failureStage ==  Double.NEGATIVE_INFINITY) {
				_irData._failureStage = _irData._leveeTop;
			}
		}
		
		// The Auto flags are saved whatever the result of the check above.
		_irData._autoComputeLeveeTop = _leveeTopAutoCheck.isSelected();
		_irData._autoComputeFailureStage = _leveeFailStageAutoCheck.isSelected();
		// The pending check-box edit is committed so the model's selection includes it.
		reservoirTable.commitEdit(true);

		// Retrieve current assignments straight from the model
		// as opposed to from the reservoir objects themselves
		long[] idList = 
		   ((IReservoirTableModel)reservoirTable.getModel()).getSelectedReservoirs(); 
		// Ids and names are taken from the same model, so both lists match the table.
		_irData.setReservoirIdList(idList);
		String[] resNames =
		   ((IReservoirTableModel)reservoirTable.getModel()).getSelectedReservoirNames();
		
		// Boolean.getBoolean reads the system property IMPACTAREADLG_DEBUG and is true only when
		// it is "true".
		if (Boolean.getBoolean("IMPACTAREADLG_DEBUG")) {
		  if (resNames == null || resNames.length == 0) {
        System.out.println("No Reservoirs Assigned to Impact Area "+
            _irData.getName());
		  }
	    for (int i = 0; i < resNames.length; i++) {
	      System.out.println("Reservoir - "+resNames[i]+" assigned to Impact Area "+
	          _irData.getName());
	    }
		}

    // The area's reservoir names list is replaced by a new list of the selected names.
    _irData._reservoirList = new Vector(Arrays.asList(resNames));
		
    // The three benefits options are saved from the buttons even when they are disabled, so the
    // stored choices survive turning Compute off.
    if (_jCheckComputeProjectBenefits.isSelected()) {
      _irData.setComputesProjectBenefits(true);
		} else {
      _irData.setComputesProjectBenefits(false);
		}

		if (jRadioResSimRegUnreg.isSelected()) {
			_irData.setUseResSimResults(true);
    } else {
			_irData.setUseResSimResults(false);
		}

		if (jRadioComputeResBenefits.isSelected()) {
      _irData.setAllocatesBenefitsByHoldouts(true);
		} else {
      _irData.setAllocatesBenefitsByHoldouts(false);
		}

	return error;
	}

    /**
     * Saves flood stage, location, hydrograph type, transfer table and both rating curves.
     */
    void saveHydrographPage() {
        if (!_hydrographFilled) {
            return;
        }
        // Cell edits are committed before the cells are read.
        jTableDischarge.commitEdit(true);
        jTableStage.commitEdit(true);
        // The location stored is the combo's current selection, which can be null when there are
        // no nodes.
        _irData._floodStageValue = jTxtFloodStage.getTextAsDbl();
        _irData._controlPoint = (String) jComboTimeSeries.getSelectedItem();

        // Exactly one of the three type flags ends up true, since the buttons are in one group.
        if (jRadioDischarge.isSelected()) {
            _irData._useFlowHydrograph = true;
        } else {
            _irData._useFlowHydrograph = false;
        }

        if (jRadioStage.isSelected()) {
            _irData._useStageHydrograph = true;
        } else {
            _irData._useStageHydrograph = false;
        }

        if (jRadioNone.isSelected()) {
            _irData._usePeakStage = true;
        } else {
            _irData._usePeakStage = false;
        }

        java.util.Vector Tvector = jTableStage.getCells();
        java.util.Vector Rvector = null;
        fiaStageStage ss = null;
        // write the table out.
        _irData._useTransferTable = false;
        // The stored transfer pairs are replaced only while the table is in use; with the box
        // clear, the old pairs stay in the area and only the flag is set to false.
        if (jCheckTransfer.isSelected()) {
            _irData._useTransferTable = true;
            _irData._wspTransferList.removeAllElements();

            for (int i = 0; i < Tvector.size(); i++) {
                ss = new fiaStageStage();

                Rvector = (Vector) Tvector.elementAt(i);
                // Rows with a missing or blank value in either column are skipped, so the trailing
                // blank rows add nothing.
                if (Rvector == null || Rvector.size() < 2 || Rvector.elementAt(0) == null
                        || Rvector.elementAt(1) == null
                        || Rvector.elementAt(0) == null
                        || Rvector.elementAt(0).toString().compareTo("") == 0
                        || Rvector.elementAt(1) == null
                        || Rvector.elementAt(1).toString().compareTo("") == 0) {
                    continue;
                }

                // Parsed values are stored as Doubles; text that doesn't parse is stored as
                // whatever RMAIO.parseDouble returns for it.
                ss._cpStage = new Double(RMAIO.parseDouble(Rvector.elementAt(0)));
                ss._indexStage = new Double(RMAIO.parseDouble(Rvector.elementAt(1)));
                _irData._wspTransferList.addElement(ss);
            }
        }
        // Each rating curve panel writes its own curve back to the area.
        jRcPanel.savePanel();
        jWithoutLeveeRcPanel.savePanel();
    }

    void saveDamageFunctionsPage() {
        if (!_damageFunctionsFilled) {
            return;
        }
        // commitEdit before you do anything !!!
        jDamageFunctionTable.commitEdit(true);
        // The model copies its data into the area's functions.
        jDamageFunctionTableModel.commitData();
    }

    /**
     * Saves the crop table that is currently selected: the common table into the area's crop list,
     * or the unique table into its elevation-crop list. The double cropping flag is saved in both
     * cases.
     */
    void saveCropsPage() {

        if (!_cropsFilled) {
            return;
        }
        // The flag is saved from the check box, so the Edit dialog and later fills see the user's
        // choice.
        _irData._useDoubleCropping = jUseDoubleCropping.isSelected();

        java.util.Vector row;
        fiaCropPercent cp = null;
        // Only the selected table is written; the other list in the area is left as it was apart
        // from the mode flag.
        if (jRadioCommon.isSelected()) {
            jCropTable.commitEdit(true);
            java.util.Vector cells = jCropTable.getCells();
            // The crop list is rebuilt from the table rows in table order.
            _irData._cropList.removeAllElements();
            _irData._useElevationPercent = false;
            for (int zz = 0; zz < cells.size(); zz++) {
                row = (Vector) cells.elementAt(zz);
                Object state = row.elementAt(1);
                cp = new fiaCropPercent();
                boolean selected = false;
                // The selected cell can hold a String or a Boolean depending on how it was set, so
                // both forms are read; anything else counts as not selected.
                if (state instanceof String) {
                    selected = ((String) state).equals("true");
                } else if (state instanceof Boolean) {
                    selected = ((Boolean) state);
                }
                // crop name
                if (row.elementAt(0) != null) {
                    fiaCropPercent fcp = (fiaCropPercent) row.elementAt(0);
                    cp._cropName = fcp._cropName;
                    cp._doubleCrop = fcp._doubleCrop;
                }
                // percent planted
                if (row.elementAt(2) != null) {
                    // make sure values are changed if the crop is not selected
                    cp._percentPlanted = selected ? new Double(
                            RMAIO.parseDouble(row.elementAt(2).toString())) : new Double(0.0);

                }
                // An unselected crop is saved with 0% planted, whatever its cell shows; for
                // example (Corn, false, 40) is saved as 0.0. A clone is added for each row.
                cp._selected = selected;
                // put the cropName and the percentage in the vector.
                _irData._cropList.addElement(cp.clone());
            }
        } else {// elevation percent
            // The area's elevation list is cleared and rebuilt from the table rows.
            _irData._elevationCropList.clear();
            _irData._useElevationPercent = true;
            ElevationCropPercent ecp;
            jUniqueCropTable.commitEdit(true);
            java.util.Vector table = jUniqueCropTable.getCells();
            // Crop values are keyed by column label, so with double cropping shown, keys carry the
            // "\Double" suffix.
            String[] colLabels = jUniqueCropTable.getColumnLabels();
            for (int i = 0; i < table.size(); ++i) {
                row = (Vector) table.elementAt(i);
                double elev = RMAIO.parseDouble(row.elementAt(0));
                double area = RMAIO.parseDouble(row.elementAt(1));
                ecp = new ElevationCropPercent(elev, area);
                // Each crop cell from column 2 on becomes one crop entry; cells that don't parse
                // are stored as RMAIO.parseDouble returns them.
                for (int j = 2; j < row.size(); ++j) {
                    double percent = RMAIO.parseDouble(row.elementAt(j));
                    ecp.addCrop(colLabels[j], percent);
                }
                // Rows are keyed by elevation, so two rows with the same elevation leave only the
                // last one.
                _irData._elevationCropList.put(new Double(ecp.elevation()), ecp);
            }
        }
    }

    // Price index page
    void savePriceIndexPage() {
        // Example: with a global agricultural index of 1.05 and 1.05 in the field,
        // NEGATIVE_INFINITY is stored, so a later change to the global index also reaches this
        // area through fillPriceIndexPage.
        if (!_priceIndexFilled) {
            return;
        }
        // values equal to the global ones are stored as "not set"
        _irData._agDate = (_agDate.getText().compareTo(_globalData.getAgDate()) == 0)
                ? "" : _agDate.getText();
        // The comparison is exact, so 1.050 typed against a global 1.05 still counts as equal once
        // parsed.
        _irData._agPriceIndex = (_agPriceIndex.getTextAsDbl().doubleValue() == _globalData.getAgPriceIndex())
                ? new Double(Double.NEGATIVE_INFINITY) : _agPriceIndex.getTextAsDbl();
        _irData._urbanPriceIndex = (_urbanPriceIndex.getTextAsDbl().doubleValue() == _globalData.getUrbanPriceIndex())
                ? new Double(Double.NEGATIVE_INFINITY) : _urbanPriceIndex.getTextAsDbl();

        _irData._urbanDate = (_urbanDate.getText().compareTo(_globalData.getUrbanDate()) == 0)
                ? "" : _urbanDate.getText();
    }

    /**
     * Rebuilds the area's impact actions from the table rows; rows without a parseable stage are
     * dropped.
     */
    public void saveImpactTable() {
        if (_impactTableFilled == false) {
            return;
        }
        jImpactTable.commitEdit(true);

        // All old actions are removed first, so rows deleted from the table are removed from the
        // area.
        _irData.clearImpactActions();

        Vector cells = jImpactTable.getCells();
        Vector row = null;
        for (int i = 0; i < cells.size(); i++) {
            row = (Vector) cells.elementAt(i);
            // A row with no stage object is skipped before parsing.
            if (row.elementAt(0) == null) {
                // if no stage entered, don't add row (stage,impact,Action).
                continue;
            }

            // A stage that doesn't parse yields NEGATIVE_INFINITY and the row is skipped.
            double stage = RMAIO.parseDouble(row.elementAt(0));
            if (stage == Double.NEGATIVE_INFINITY) {
                continue; // we don't care
            }

            // The impact and action cells are cast to String, so they must hold text or null.
            String impact = (String) row.elementAt(1);
            String action = (String) row.elementAt(2);
            _irData.newImpactAction(stage, impact, action);
        }
    }

    /**
     * Same rules as saveImpactTable, for the recession actions.
     */
    void saveImpactRecessionTable() {
        if (_impactRecessionTableFilled == false) {
            return;
        }
        jImpactRecessionTable.commitEdit(true);

        _irData.clearReceedingActions();

        Vector cells = jImpactRecessionTable.getCells();
        Vector row = null;
        for (int i = 0; i < cells.size(); i++) {
            row = (Vector) cells.elementAt(i);
            if (row.elementAt(0) == null) {
                // if no stage entered, don't add row (stage,impact,Action).
                continue;
            }

            double stage = RMAIO.parseDouble(row.elementAt(0));
            if (stage == Double.NEGATIVE_INFINITY) {
                continue; // we don't care
            }

            String impact = (String) row.elementAt(1);
            String action = (String) row.elementAt(2);
            _irData.newReceedingAction(stage, impact, action);
        }
    }

    /**
     * Sets label and tick font sizes for axes 0 and 2 of a plot panel; axes the panel doesn't have
     * come back null and are skipped.
     */
    public void setPlotFontSizes(G2dPanel gp) {
        AxisLabel axis;
        AxisTics tics;
        // Labels use 11, 8, 11, 11 and ticks 10, 8, 10, 10, in the order setFontSizes takes them.
        axis = gp.getAxisLabel(0);
        if (axis != null) {
            axis.setFontSizes(11, 8, 11, 11);
        }
        axis = gp.getAxisLabel(2);
        if (axis != null) {
            axis.setFontSizes(11, 8, 11, 11);
        }
        tics = gp.getAxisTics(0);
        if (tics != null) {
            tics.setFontSizes(10, 8, 10, 10);
        }
        tics = gp.getAxisTics(2);
        if (tics != null) {
            tics.setFontSizes(10, 8, 10, 10);
        }
    }

    /**
     * Updates the SortedTable of Elevation vs Crop Area
     */
    private void updateCropElevations() {
        // get the values
        jUniqueCropTable.commitEdit(true);
        // Reads the unique table after committing edits; an empty table leaves the working copy
        // untouched.
        java.util.Vector table = jUniqueCropTable.getCells();
        String[] colLabels = jUniqueCropTable.getColumnLabels();
        if (table == null || table.size() == 0) {
            return;
        }
        // wipe out old values
        _cropElevationTable.clear();

        // process rows of table
        for (int i = 0; i < table.size(); ++i) {
            // Each row becomes one ElevationCropPercent keyed by its elevation, with crop values
            // keyed by column label, the same rules saveCropsPage uses, so the working copy
            // matches what would be saved.
            java.util.Vector row = (Vector) table.elementAt(i);
            ElevationCropPercent ecp;
            double elev = RMAIO.parseDouble(row.elementAt(0));
            double area = RMAIO.parseDouble(row.elementAt(1));
            ecp = new ElevationCropPercent(elev, area);
            for (int j = 2; j < row.size(); ++j) {
                double percent = RMAIO.parseDouble(row.elementAt(j));
                ecp.addCrop(colLabels[j], percent);
            }
            // Rows with the same elevation leave only the last one.
            _cropElevationTable.put(new Double(ecp.elevation()), ecp);
        }
    }

    /**
     * Updates the SortedTable of Elevation vs Crop Area when not using the
     * Elevation Crop Percent Approach
     */
    private void updateCropElevationTable() {
        // Before the damage function page is filled, elevations and areas come from the area's
        // stored elevation-area function; after that, from the damage function table, so unsaved
        // edits there show up in the crop table.
        if (!_damageFunctionsFilled) {
            // get the values
            PairedValues elevArea = _irData.getElevationAreaFunction();
            // The x array holds elevations and the y array areas, index by index.
            double[] elev = elevArea.getXArray();
            double[] area = elevArea.getYArray();
            // Without elevations or areas the working table is left as it is.
            if (elev == null || elev.length < 1) {
                return;
            }
            if (area == null || area.length < 1) {
                return;
            }

            // put into table
            int j;
            // New elevations are added with their area, and existing ones have their area updated;
            // crop percentages already there are kept.
            for (j = 0; j < elev.length; j++) {
                ElevationCropPercent ecpElem = (ElevationCropPercent) _cropElevationTable.get(new Double(elev[j]));
                if (ecpElem == null) {
                    // put
                    ElevationCropPercent ecp = new ElevationCropPercent(elev[j], area[j]);
                    _cropElevationTable.put(new Double(elev[j]), ecp);
                } else {    // make sure areas are in synch
                    if (ecpElem.area() != area[j]) {
                        ecpElem.setArea(area[j]);
                    }
                }
            }
            // Remove crops that are no longer in damage function
            boolean found = false;
            double keyDbl;
            // Any elevation in the working table that is not in the function is removed. Example:
            // table 10, 12, 14 and function 10, 12 leaves 10 and 12.
            Object[] keys = _cropElevationTable.getSortedKeyObjects();
            if (keys == null) {
                return;
            }

            // Keys are compared as exact doubles, so 12.0 and 12.00001 count as different
            // elevations.
            for (j = 0; j < keys.length; j++) {
                keyDbl = ((Double) keys[j]).doubleValue();

                for (int i = 0; i < elev.length; ++i) {
                    if (keyDbl == elev[i]) {
                        // do nothing
                        found = true;
                        break;
                    }

                }
                if (!found) {
                    // remove curve
                    _cropElevationTable.remove(keys[j]);

                }
                found = false;
            }
            return;
        }
        // From the live damage table, committed first; rows count when their elevation cell is
        // neither null nor "".
        jDamageFunctionTable.commitEdit(true);
        java.util.Vector cells = jDamageFunctionTable.getCells();
        int rowCount = 0;
        java.util.Vector row;
        int j;
        for (j = 0; j < cells.size(); j++) {
            row = (Vector) cells.elementAt(j);
            if (row.elementAt(0) != null && !row.elementAt(0).equals("")) {
                ++rowCount;
            }

        }
        // The first rowCount rows are read, so this expects the blank rows to come after the
        // filled ones.
        double[] elev = new double[rowCount];
        double[] area = new double[rowCount];
        for (j = 0; j < rowCount; ++j) {
            row = (Vector) cells.elementAt(j);
            elev[j] = RMAIO.parseDouble(row.elementAt(0));
            area[j] = RMAIO.parseDouble(row.elementAt(1));
        }

        // get the crop names
        _globalData.getCropNames();
        // put into table
        for (j = 0; j < rowCount; j++) {
            // The same add, update and remove steps as above, with the table's elevations and
            // areas.
            ElevationCropPercent ecpElem = (ElevationCropPercent) _cropElevationTable.get(new Double(elev[j]));
            if (ecpElem == null) {
                // put
                ElevationCropPercent ecp = new ElevationCropPercent(elev[j], area[j]);
                _cropElevationTable.put(new Double(elev[j]), ecp);
            } else {    // make sure areas are in synch
                if (ecpElem.area() != area[j]) {
                    ecpElem.setArea(area[j]);
                }
            }
        }

        // Remove crops that are no longer in damage function
        boolean found = false;
        double keyDbl;
        Object[] keys = _cropElevationTable.getSortedKeyObjects();
        if (keys == null) {
            return;
        }

        for (j = 0; j < keys.length; j++) {
            keyDbl = ((Double) keys[j]).doubleValue();

            for (int i = 0; i < elev.length; ++i) {
                if (keyDbl == elev[i]) {
                    // do nothing
                    found = true;
                    break;
                }

            }
            if (!found) {
                // remove curve
                _cropElevationTable.remove(keys[j]);

            }
            found = false;
        }
    }

    /**
     * Updates the form data when changes are made to the system
     *
     * @param obs observed system
     * @param arg Update string seperated using :
     */
    public void update(Observable obs, Object arg) {
        // Only messages from a FiaSystem are handled; the argument must be a String of the form
        // "COMMAND:arg" or "COMMAND:old:new", for example "RENAME_NODE:Gage A:Gage B" calls
        // renameNode("Gage A", "Gage B").
        if (obs instanceof FiaSystem) {
            // The tokenizer splits at every ':', so a name containing ':' is split there.
            StringTokenizer strTok = new StringTokenizer((String) arg, ":", false);
            String token = strTok.nextToken();
            if (token.equals("DELETE_IMPACT_AREA")) {
                removeImpactArea(strTok.nextToken());
            } else if (token.equals("ADD_IMPACT_AREA")) {
                addImpactArea(strTok.nextToken());
            } else if (token.equals("RENAME_IMPACT_AREA")) {
                renameImpactArea(strTok.nextToken(), strTok.nextToken());
            } else if (token.equals("UPDATE_FROM_GLOBAL")) {
                updateFromGlobal();
            } else if (token.equals("ADD_NODE")) {
                addNode();
            } else if (token.equals("DELETE_NODE")) {
                deleteNode();
            } else if (token.equals("RENAME_NODE")) {
                renameNode(strTok.nextToken(), strTok.nextToken());
            }
        }
    }

    /**
     * Decontructor of the ImpactAreaDlg class The finalize method ensures that
     * the ImpactAreaDlg class is removed as a observer for FiaSystem changes.
     */
    public void finalize() {
        // Removes the observer registration when the dialog is collected.
        if (_system != null) {
            _system.deleteObserver(this);
        }
    }

    /**
     * Updates the node combo box to refelete the addition of a node
     */
    private void addNode() {
        // Adding a node only refreshes the node list; the selection is kept.
        updateNodeComboBox();
    }

    /**
     * Updates the node combo box to refelete the deletion of a node
     */
    private void deleteNode() {
        // With no nodes left, the stage and discharge tables and the flood stage are cleared.
        updateNodeComboBox();
        if (jComboTimeSeries.getItemCount() == 0) {
            jTableStage.clearCells();
            jTableDischarge.clearCells();
            jTxtFloodStage.setText("");
        }
    }

    /**
     * Updates the node combo box to refelete the renaming of a node
     *
     * @param oldName Old Name
     * @param newName New Name
     */
    private void renameNode(String oldName, String newName) {
        // A rename with a missing name changes nothing.
        if (oldName == null || newName == null) {
            return;
        }

        // If the renamed node was selected, the new name is selected again after the list is
        // rebuilt.
        String currentArea = (String) jComboTimeSeries.getSelectedItem();
        if (currentArea != null && currentArea.equals(oldName)) {
            currentArea = newName;
        }

        // update combo box
        updateNodeComboBox();
        // The selection is changed with the listener off.
        jComboTimeSeries.removeItemListener(this);
        jComboTimeSeries.setSelectedItem(currentArea);
        jComboTimeSeries.addItemListener(this);
    }

    /**
     * Update combo box with the list of nodes
     */
    private void updateNodeComboBox() {

        // remove the current item listener to stop the fillForm method
        // from continuously running
        jComboTimeSeries.removeItemListener(this);

        // The previous selection is read first and restored after the rebuild; if it no longer
        // exists, setSelectedItem leaves the selection to the combo.
        String currentItem = (String) jComboTimeSeries.getSelectedItem();
        if (jComboTimeSeries.getItemCount() > 0) {
            jComboTimeSeries.removeAllItems();
        }

        // Every non-null node in the set gives one item, in the set's order.
        Vector nodevec = _system.getNodeVector();
        Node node = null;
        for (int i = 0; i < nodevec.size(); ++i) {
            node = (Node) nodevec.elementAt(i);
            if (node != null) {
                jComboTimeSeries.addItem(node.getName());
            }
        }

        // Refill the form
        jComboTimeSeries.setSelectedItem(currentItem);

        // A list with a single node always selects it.
        if (jComboTimeSeries.getItemCount() == 1) {
            jComboTimeSeries.setSelectedIndex(0);
        }

        // Add the item listener when done
        jComboTimeSeries.addItemListener(this);
    }

    /**
     * Adds the provided impact area to the impact area combobox
     *
     * @param name Name of impact area
     */
    private void addImpactArea(String name) {
        // Rebuilds the area list from the set's sorted names and keeps the previous selection; the
        // new area is not selected or loaded.
        if (name == null) {
            return;
        }

        // keep track of the previous item selected
        String currrentArea = (String) cmbDmgReach.getSelectedItem();
        // The listener is off while the model is replaced, so no save and fill happens.
        cmbDmgReach.removeItemListener(this);
        // The whole sorted list is read again instead of inserting the one name, which keeps the
        // order sorted.
        String[] rchLbls = _system.getSortedImpactRegionList();
        if (cmbDmgReach.getItemCount() > 0) {
            cmbDmgReach.removeAllItems();
        }
        if (rchLbls == null || rchLbls.length == 0) {
            return;
        }
        // Set the items in the combo box
        cmbDmgReach.setModel(
                new DefaultComboBoxModel<>(rchLbls));
        // Set the selected item to the selected item before the update
        cmbDmgReach.setSelectedItem(currrentArea);

        // Add the item listener back when done.
        cmbDmgReach.addItemListener(this);
    }

    /**
     * Remove a impact area from the impact area combo box
     *
     * @param name Name of the impact area
     */
    private void removeImpactArea(String name) {
        // Removes the name from the area list; if it was the selected area, the first remaining
        // area is loaded, and if none remain the form is cleared.
        if (name == null) {
            return;
        }
        // check if deleted area is current selected area
        boolean selected = false;
        // Checked before removal, since removing the selected item changes the selection.
        String currentArea = (String) cmbDmgReach.getSelectedItem();
        if (currentArea != null && name.equals(currentArea)) {
            selected = true;
        }

        // remove the impact area from combo box
        cmbDmgReach.removeItem(name);

        // no more impact areas - don't need to do anything else
        if (cmbDmgReach.getItemCount() == 0) {
            // With no areas left the form is cleared and nothing else is done.
            clearForm();
            return;
        }

        // if the deleted area was the currently selected area
        // select the first impact area in the combo box
        if (selected) {
            // The first area is selected with the listener off and filled directly, so the deleted
            // area is not saved first.
            cmbDmgReach.removeItemListener(this);
            cmbDmgReach.setSelectedIndex(0);
            currentArea = (String) cmbDmgReach.getSelectedItem();
            // The area is loaded without saving, because the removed area no longer exists in the
            // set.
            fillForm(currentArea);
            cmbDmgReach.addItemListener(this);
        }
    }

    /**
     * Renames a impact area in the combo box when renamed in the edit manager
     *
     * @param oldName Name before rename
     * @param newName Name after rename
     */
    private void renameImpactArea(String oldName, String newName) {
        // Rebuilds the area list after a rename and selects the new name if the renamed area was
        // selected.
        if (oldName == null || newName == null) {
            return;
        }

        // The selection is carried over to the new name before the list is rebuilt.
        String currentArea = (String) cmbDmgReach.getSelectedItem();
        if (currentArea != null && currentArea.equals(oldName)) {
            currentArea = newName;
        }

        // update combo box
        cmbDmgReach.removeItemListener(this);
        // The list is read sorted from the set, so the new name takes its sorted place.
        String[] rchLbls = _system.getSortedImpactRegionList();
        if (cmbDmgReach.getItemCount() > 0) {
            cmbDmgReach.removeAllItems();
        }
        if (rchLbls == null || rchLbls.length == 0) {
            return;
        }
        // Set the items in the combo box
        cmbDmgReach.setModel(new DefaultComboBoxModel<>(rchLbls));
        // Set the selected item to the selected item before the update
        cmbDmgReach.setSelectedItem(currentArea);

        // Add the item listener back when done.
        cmbDmgReach.addItemListener(this);
    }

    /**
     * Updates the form to reflect the changes in the global table
     */
    private void updateFromGlobal() {
        // keep the area currently selected in the combo box
        String currentArea = (String) cmbDmgReach.getSelectedItem();

        // Update ImpactArea with data in the global table
        setGlobalData(_globalData);
        // Reapplies the global data and the set; setSystem reselects the first area and reloads
        // _irData, so the earlier selection is put back below.
        setSystem(_system);

        //set up reach combo box
        cmbDmgReach.removeItemListener(this);
        // The old selection is restored without a save or fill, before fillForm() reloads every
        // page from it.
        cmbDmgReach.setSelectedItem(currentArea);
        cmbDmgReach.addItemListener(this);
        // fillForm() resets the flags and plots and loads the restored area.
        fillForm();  //re-initialize the panels
    }

    /**
     * Keeps the levee top and failure stage fields editable only when a levee is chosen and the
     * field's Auto box is clear; it listens to the levee combo and both Auto boxes.
     */
    private class EditableLeveePropetiesListener implements ItemListener {

        /**
         * Example: with a levee chosen, checking top-of-levee Auto makes the top field read-only,
         * while the failure stage field follows its own box.
         */
        public void itemStateChanged(ItemEvent e) {
            // levee fields are editable only with a levee selected and auto off
            Object item = _leveeComboBox.getSelectedItem();
            // The editable flag of the dialog is not consulted here.
            _leveeTopTxt.setEditable(item != null
                    && !_leveeTopAutoCheck.isSelected());
            _failureStageTxt.setEditable(item != null
                    && !_leveeFailStageAutoCheck.isSelected());
        }
    }

}
