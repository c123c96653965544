package hec.fia.server;
import hec.data.ParamDouble;
import hec.data.Parameter;
import hec.fia.client.DoubleCropRenderer;
import hec.fia.model.IGlobalData;
import hec.fia.model.IImpactAreaSet;
import hec.fia.model.ImpactArea;
import hec.fia.model.PlotThread;
import hec.fia.model.fiaCropData;
import hec.fia.model.fiaCropPercent;
import hec.gfx2d.SimpleJTableData;
import hec.gui.AbstractEditorPanel;
import hec.gui.PanelSelector;
import hec.model.ParamDoubleTableModel;
import hec.util.SortedTable;
import hec.watershed.model.Levee;
import hec.watershed.model.StreamSegmentIdentifier;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Observer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumnModel;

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
import rma.swing.event.TableChangeListener;
import rma.swing.event.TableUpdateEvent;
import rma.swing.list.RmaListModel;
import rma.swing.table.ColumnGroup;
import rma.swing.table.GroupableTableHeader;
import rma.util.RMAConst;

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

    JPanel jPanelHeader = new JPanel();
	protected RmaJTabbedPane jTabbedPanel = new RmaJTabbedPane();
	JLabel jLblImpactArea = new JLabel();
	RmaJComboBox cmbDmgReach = new RmaJComboBox();

	JLabel jLblDescription = new JLabel();
	RmaJTextField jTxtDescription = new RmaJTextField();

	//locations panel

	JPanel jPanelIndexStations = new JPanel();
	JPanel jPanelBegStations = new JPanel();
	JPanel jPanelEndStations = new JPanel();
	JPanel jPanelStreamInfo = new JPanel();
	JLabel jLblStreamName = new JLabel();
	JLabel jLblIndexStation = new JLabel();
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

	RmaJComboBox _colorCmb = new RmaJComboBox();

	JButton jButtonProjectProp = new JButton();

	RmaJTextField _streamTxt = new RmaJTextField();
	RmaJDecimalField _stationTxt = new RmaJDecimalField();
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
    /**
     * This is read once when the class loads. A look-and-feel change made later is not reflected
     * in this value.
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
	IGlobalData _globalData = null;
	protected IImpactAreaSet _system = null;
	int _monetaryValue;
	SortedTable _cropElevationTable = null;
	boolean _tableUnique = false;

	/**
	 * The digits in each name give top, left, bottom and right in that order. For example,
	 * insets5505 is top 5, left 5, bottom 0, right 5.
	 */
	Insets insets5555 = new Insets(5,5,5,5);
	Insets insets5500 = new Insets(5,5,0,0);
	Insets insets5505 = new Insets(5,5,0,5);
        Insets insets5550 = new Insets(5,5,5,0);

	String unitType = new String();
	String dischargeType = new String();
	String areaType = new String();
	String moneyType = new String();
	Vector _irvec=null;
	ImpactArea _irData = null;
	int _currentIRIndex=0;
	Frame _parent;
	String _currentImpactRegion;
	int _previousPage = 0;
	boolean _boundariesFilled = false;
	boolean _impactTableFilled = false;
        boolean _impactRecessionTableFilled = false;
	boolean _priceIndexFilled = false;
	boolean _cropsFilled = false;
	boolean _damageFunctionsFilled = false;
	boolean _hydrographFilled = false;

	boolean _projectsFilled = false;
	boolean _locationsFilled = false;
	boolean _plotDmgFunction = true;
	boolean _plotDischarge = true;
	boolean _plotStage = true;
	int[] colsToPlot = null;

	PlotThread _dfPlotThread = new PlotThread();
	boolean dishchargePlotDlg = false;
	SimpleJTableData _stagePlotData;
        SimpleJTableData _ratingCurvePlotData;
        SimpleJTableData _damageFunctionPlotData;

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

		getContentPane().setLayout(new GridBagLayout());
		setSize( 700, 550 );
		setTitle("Impact Area Editor");

		jPanelHeader.setLayout(new GridBagLayout());
		// The content pane stacks three rows: header in row 0, tabs in row 1, command buttons in
		// row 2.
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
		    // Event IDs match the button bits requested in the constructor argument: 2 Apply, 4
		    // Cancel, 8 OK. Any other ID is ignored.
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

		// The tab pane is the only row with vertical weight, so it takes all extra height when the
		// dialog is resized.
		getContentPane().add( jTabbedPanel, new RmaGridBagConstraints( 0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insets5555, 0, 0));
		jPanelBoundaries.setLayout( new GridBagLayout() );
		// Tabs are indexed in the order they are added: Boundaries 0, Projects 1, Hydrograph 2,
		// Damage Functions 3, Crops 4, Adjusted Price Index 5, Impact Table 6, Recession Table 7.
		// Inserting or moving an addTab call shifts every later index.
		jTabbedPanel.addTab(BOUNDARIES_TAB, jPanelBoundaries);

		// locations panel
		jPanelLocations.setLayout(new GridBagLayout());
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
		// This replaces the field's initial button with a new instance. It must happen before the
		// button is added to the panel, to bankGroup and to the item listeners, all of which use
		// the new one.
		jRadio_right = new RmaJRadioButton("Right");
		jRadio_right.setActionCommand("Right");
		_bankPanel.add(jRadio_right,            new RmaGridBagConstraints(	1, 0,	1, 1,	1.0, 1.0,	GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0));
		// Same replacement as for jRadio_right, and the same rule applies: it must precede
		// grouping and listener registration.
		jRadio_both = new RmaJRadioButton("Both");
		jRadio_both.setActionCommand("Both");
		_bankPanel.add(jRadio_both,            new RmaGridBagConstraints(	2, 0,	1, 1,	1.0, 1.0,	GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0));

		// Items are added in a fixed order, so each index always refers to the same color name.
		// Index 0 is "Black".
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
		// Any IllegalArgumentException from the initial selection is swallowed, so construction
		// continues with whatever the combo box then shows.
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

		jPanelProjects.setLayout(new GridBagLayout());

		// Reservoir projects
		jPanelReservoir.setLayout(new GridBagLayout());
		jPanelReservoir.add(reservoirTable.getScrollPane(), new RmaGridBagConstraints(
				0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, insets5555, 0, 0));
		reservoirTable.setModel(createReservoirTableModel());
		reservoirTable.setCheckBoxCellEditor(1);
		reservoirTable.setAddRemoveEnabled(false);
		reservoirTable.setPopupMenuEnabled(false);
		reservoirTable.setColumnEnabled(false, 1);
				//Levee
		jPanelLevee.setLayout(new GridBagLayout());
	        // The field initializer's combo box is thrown away here and replaced by one built on
	        // the levee model. Every listener and layout call for _leveeComboBox must come after
	        // this line, or it lands on the discarded instance.
	        _leveeComboBox = new RmaJComboBox(createLeveeComboBoxModel());
	        _leveeComboBox.setModifiable(true);
	        _leveeComboBox.setBackground(UIManager.getColor("Combobox.disabledBackground"));
	        jPanelLevee.add(_leveeComboBox, new RmaGridBagConstraints( 1, 0, 1, 1,
                    1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,0,0), 80, 0));

	        _leveeComboBox.addItemListener(new EditableLeveePropetiesListener());
	        _leveeComboBox.addItemListener(new ItemListener()
	            {
	                public void itemStateChanged(ItemEvent event)
	                {
	                	// A selection change fires DESELECTED for the old item and SELECTED for
	                	// the new one. Only the SELECTED event is handled, so the fields are
	                	// filled once per change.
	                	if(event.getStateChange() == ItemEvent.SELECTED)
	                	{
	                	    Object item = _leveeComboBox.getSelectedItem();
	                	    new DecimalFormat("########.#");
	                        if(item instanceof Levee)
	                        {
	                          Levee levee = (Levee) item;
	                          List<StreamSegmentIdentifier> segmentList = levee.getStreamSegmentList();
	                          // Sums every valid start and end elevation across all segments and
	                          // divides by how many were valid. For example, segments (start 100,
	                          // end 104) and (start invalid, end 102) give (104 + 100 + 102) / 3 =
	                          // 102.0. A null segment list makes the loop run zero times.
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

	                          // Stays at negative infinity when no segment has a valid elevation,
	                          // including an empty or null segment list. Division by zero is never
	                          // reached.
	                          double avgElevationFinal = Double.NEGATIVE_INFINITY;
	                          if (cntr > 0) {
	                        	  avgElevationFinal = avgElevation / (double) cntr;
	                          }
	                          
	                          // Falls back to unit system 1 while no impact area is loaded.
	                          // Otherwise the elevation is tagged with the loaded area's unit
	                          // system.
	                          int unitSystem = 1;
	                          if(_irData != null)
	                          {
	                        	  unitSystem = _irData.getUnitSystem();

	                          }
	                          // The computed average is written only into fields whose Auto box is
	                          // checked. Unchecked fields keep whatever value they already hold.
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
                  // Top of levee and failure stage both start read-only. Their values are filled
                  // from the levee average only when the matching Auto box is checked.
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
	        jPanelProjects.add(jPanelReservoir, new RmaGridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insets5555, 0, 0));

			jButtonProjectProp.setText("Define Project Properties");
			jButtonProjectProp.setEnabled(false);

                // project benefits
                        jPanelResBenefits.setBorder(new TitledBorder("Project Benefits:"));
                        jPanelResBenefits.setLayout(new GridBagLayout());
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

		jTabbedPanel.addTab(PROJECTS_TAB, jPanelProjects);

		jPanelHydrograph.setLayout(new GridBagLayout());
		jPanelHydroHeader.setLayout(new GridBagLayout());

		jComboTimeSeries.setBackground(UIManager.getColor("Combobox.disabledBackground"));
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

		jPanelCard.setLayout(new CardLayout());

		jPanelStage.setLayout(new GridBagLayout());
		jCheckTransfer.setText("Use Transfer Table");
		jPanelStage.add(jCheckTransfer, new RmaGridBagConstraints(0,0, 1, 1, 0.0, 0.0,	GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE,insets5555,0, 0));
		String[] stageHdrs = new String[] {
			"Stage At\nReference Location\n(%S)",
			"Stage At\nIndex Location\n(%S)"
		};
		// Both hydrograph tables report the loaded impact area's unit system. They fall back to
		// the dialog-wide unit system only while no impact area is set, so headers and conversions
		// work before any area is loaded.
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
		// The table starts with ten empty rows for entry.
		jTableStage.appendRows(10);
		jTableStage.setDoubleCellEditor();

		TableColumnModel cm = jTableStage.getColumnModel();

		ColumnGroup g_name = new ColumnGroup("Stream Transfer Table");

		// This cast only succeeds if the stage table's header is a GroupableTableHeader. Otherwise
		// construction fails here with a ClassCastException.
		GroupableTableHeader header = (GroupableTableHeader) jTableStage.getTableHeader();

		header.addColumnGroup(g_name);

		// Both columns come from the model set above, which has exactly two headers. Adding the
		// group before that model is set, or shrinking it to one column, breaks these getColumn
		// calls.
		g_name.add(cm.getColumn(0));
		g_name.add(cm.getColumn(1));

		jPanelDischargePlot.setLayout(new GridBagLayout());
		jButtonStagePlot.setActionCommand("Stage Hydrograph Plot");
		jButtonStagePlot.setText("Plot ...");
		jPanelDischargePlot.add(jButtonStagePlot,       new RmaGridBagConstraints( 0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTH,GridBagConstraints.HORIZONTAL, insets5555, 0, 0));

		Vector plotVec = new Vector();
		configureStagePlotPanel(stagePlot);
		//Stuff for the plot panel
		jPanelDischargePlot.add(stagePlot,    new RmaGridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insets5555, 0, 0));

		jPanelStage.add(jPanelDischargePlot, new RmaGridBagConstraints( 2, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.VERTICAL, insets5555, 100, 0));

		jPanelDischarge.setLayout(new GridBagLayout());
		jPanelDischarge.add(jRatingCurveLbl, new RmaGridBagConstraints(0,0, 1, 1, 0.0, 0.0,	GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE,insets5500,0, 0));
		String[] dischargeHdrs = new String[] { "Stage (%S)", "Discharge (%S)" };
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

		jPanelPeak.setLayout(new GridBagLayout());
		jPanelPeak.add(jLblPeakStage, new RmaGridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

		// The CardLayout switches panels only by these names: "Stage", "Discharge" and "Peak". Any
		// show call has to use exactly the same strings.
		jPanelCard.add("Stage", jPanelStage);

		PanelSelector ps = new PanelSelector(new AbstractEditorPanel[]{jRcPanel, jWithoutLeveeRcPanel});
                jPanelCard.add("Discharge", ps);
		jPanelCard.add("Peak", jPanelPeak);

		jPanelHydrograph.add(jPanelCard, new RmaGridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));

		jTabbedPanel.addTab(HYDROGRAPH_TAB, jPanelHydrograph);

		jPanelDmgFunctions.setLayout(new GridBagLayout());

		jDamageFunctionTable.setModel(this.jDamageFunctionTableModel);
                jDamageFunctionTable.addTableChangeListener(new TableChangeListener()
                {
                    public void tableDataChanged(TableUpdateEvent event)
                    {
                        // Every data change in the damage function table redraws the plot from the
                        // currently selected columns.
                        plotDamageTable(getDamageFunctionColumnsToPlot());
                    }
                });
		jPanelDmgFunctions.add(jDamageFunctionTable.getScrollPane(),      new RmaGridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,insets5555,0,0));
		jDamageFunctionTable.setUnitsHeaderRenderer();
		// With auto-resize off, columns keep their own widths, and the horizontal scroll bar set
		// below appears when they overflow.
		jDamageFunctionTable.setAutoResizeMode(RmaJTable.AUTO_RESIZE_OFF);
		jDamageFunctionTable.setNumColumns(2);
		jDamageFunctionTable.setCellRenderer();
		jDamageFunctionTable.setDoubleCellEditor();
		jDamageFunctionTable.getScrollPane().setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		/*Stuff for the plot panel */
		GridBagLayout gridBagLayout = new GridBagLayout();
		_dmgPanel2.setLayout(gridBagLayout);

		// Panel that lists the damage radio buttons
		_dmgGroupPanel.setBorder(new EtchedBorder());

		// The plot panel sits in column 1 and spans two rows, beside both the damage table (row 0)
		// and the category/total selector (row 1).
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
		// ipady 75 makes the plot 75 pixels taller than its preferred height.
		gbc.ipady = 75;
		((GridBagLayout)_dmgPanel2.getLayout()).setConstraints(_dfPlot, gbc);
		_dmgPanel2.add(_dfPlot);

		/*Plot Damage function button */
		_plotDFCmd.setActionCommand("PlotDamageFunction");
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

		// Each container gets its own GridBagLayout instance. Sharing the one from _dmgPanel2
		// would mix the constraints of two panels.
		gridBagLayout = new GridBagLayout();
		jPanel1.setLayout(gridBagLayout);

		// Damage category vs. total damage selection
		gbc = new GridBagConstraints();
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

		jTabbedPanel.addTab(DAMAGE_FUNCTION_TAB, jPanelDmgFunctions);

                jPanelCrops.setLayout(new GridBagLayout());
		jPanelTablePanel.setLayout(new CardLayout());

                JPanel tempPanel = new JPanel(new GridBagLayout());
                // The double-cropping row spans both grid columns so it sits above both crop-view
                // radio buttons in row 2.
                jPanelCrops.add(tempPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, insets5505, 0, 0));
                tempPanel.add(jUseDoubleCropping, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
                tempPanel.add(jEditDoubleCrops, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
		// This listener casts column 0's renderer of jCropTable to DoubleCropRenderer, which is
		// installed further down in this constructor. Replacing that renderer makes every toggle
		// of the box throw. It also dereferences _globalData and _irData, so both must be set
		// before the box is toggled.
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
                    // A null list of primary crop names is treated as empty, which leaves only the
                    // elevation and total area labels.
                    if( primaryCropNames == null )
                    {
                      primaryCropNames = new String[] {};
                    }
                    // There are two fixed leading labels plus one per primary crop. For example,
                    // three primary crops give five labels, with the crops at indexes 2 to 4.
                    String uniqueLabels[] = new String[2 + primaryCropNames.length];
                    uniqueLabels[0] = "Elevation (%S)";
                    uniqueLabels[1] = "Total Area (%S)";
                    for( int i = 0; i < primaryCropNames.length; i++ )
                    {
                      fiaCropData cd = _globalData.getCrop(primaryCropNames[i]);
                      uniqueLabels[i+2] = cd._name;

                      int cropNameIndex = _irData.cropNameIndex(cd._name);
                      fiaCropPercent fcp = null;
                      // A crop absent from the impact area's crop list gives a negative or
                      // out-of-range index. In that case fcp stays null and the label gets no
                      // double-crop suffix.
                      if ((cropNameIndex >= 0) && (cropNameIndex < _irData._cropList.size()))
                    	  fcp = (fiaCropPercent)_irData._cropList.elementAt(cropNameIndex);
                      // With double cropping on, the label becomes the primary name, a single
                      // backslash, then the double-crop name. With it off, the plain name is
                      // restored on the next toggle.
                      if (jUseDoubleCropping.isSelected() && (fcp != null) && (fcp._doubleCrop != null))
                    	  uniqueLabels[i+2] += "\\" + fcp._doubleCrop;


                    }
                    jUniqueCropTable.setColumnLabels(uniqueLabels);
        	    jUniqueCropTable.getTableHeader().revalidate();
        	    jUniqueCropTable.getTableHeader().repaint();

                  }
                });
		jEditDoubleCrops.addActionListener(this);
                jPanelCrops.add(jPanelTablePanel, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH, insets5555, 0, 0));
		jTabbedPanel.addTab(CROP_TAB, jPanelCrops);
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
		jUniqueCropTable.setModel(new ParamDoubleTableModel()
		        {
		          // Column 0 holds elevation, and every other column, including each crop column,
		          // holds impacted area.
		          public int getColumnParameter( int col )
		          {
		            if( col == 0 )
		            {
		              return Parameter.PARAMID_ELEV;
		            }
		            else
		            {
		              return Parameter.PARAMID_AREAIMPACTED;
		            }
		          }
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
        // The table starts with the two fixed columns, elevation and total area.
        jUniqueCropTable.setNumColumns(2);
        jUniqueCropTable.setAddRemoveEnabled(false);
        jUniqueCropTable.setPopupMenuEnabled(true);
	jUniqueCropTable.setDoubleCellEditor();
        jUniqueCropTable.getScrollPane().setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jUniqueCropTable.getScrollPane().setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        // Columns keep their widths; the table scrolls horizontally instead.
        jUniqueCropTable.setAutoResizeMode(RmaJTable.AUTO_RESIZE_OFF);
		// "COMMON" and "UNIQUE" are the only card names in this panel, and the show call below
		// must use the same strings. The common crop table is the first card visible, matching the
		// jRadioCommon default.
		jPanelTablePanel.add(jCropTable.getScrollPane(), "COMMON");
		jPanelTablePanel.add(jUniqueCropTable.getScrollPane(), "UNIQUE");

		((CardLayout)jPanelTablePanel.getLayout()).show(jPanelTablePanel, "COMMON");

		jPanelCrops.add(jRadioCommon, new RmaGridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets5555, 0, 0));
		jPanelCrops.add(jRadioUnique, new RmaGridBagConstraints(1, 2, 1, 1, 1.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets5555, 0, 0));

		jPanelPriceIndex.setLayout(new GridBagLayout());

		jPanelUrbanSpecs.setBorder(new TitledBorder("Urban Specifications"));
		jPanelUrbanSpecs.setLayout(new GridBagLayout());

		_urbanDate.setCursor(textCursor);
		jPanelUrbanSpecs.add(_urbanDate, new RmaGridBagConstraints(	1, 0, 1, 1,	1.0, 0.0,	GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets5505, 0, 0));

		_urbanPriceIndex.setCursor(textCursor);
		// Both price index fields show two decimal places.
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

		jTabbedPanel.addTab("Adjusted Price Index", jPanelPriceIndex);

		jPanelImpactTable.setLayout(new GridBagLayout());
		String[] colHdrs  =new String[]{ "Stage (%S)", "Flood Impact","Action Required"};
		jImpactTable.setModel(new ParamDoubleTableModel(colHdrs,new int[]{Parameter.PARAMID_STAGE, -1, -1},new boolean[]{true,true,true}));
		jImpactTable.setUnitsHeaderRenderer();
                // There is one width per column, and the array is reused for the recession table.
                // Both tables must keep three columns in this order.
                int[] widths ={80, 300, 300};
		jImpactTable.setColumnWidths(widths);
		jImpactTable.setAutoResizeMode(RmaJTable.AUTO_RESIZE_OFF);

		jImpactTable.setDoubleCellEditor(0, true);

                jImpactTable.setHorizontalAlignment(4, 0);

		jPanelImpactTable.add(jImpactTable.getScrollPane(), new RmaGridBagConstraints(	0, 0, 1, 1,	1.0, 1.0,	GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insets5555, 0, 0));


		jTabbedPanel.addTab(IMPACT_RESPONSE_TAB, jPanelImpactTable);

                jPanelImpactRecessionTable.setLayout(new GridBagLayout());
                // The header array is reused for the recession table. Only the second header
                // differs from the impact table's.
                colHdrs = new String[]{"Stage (%S)", "Stage Impact","Action Required"};
                jImpactRecessionTable.setModel(new ParamDoubleTableModel(colHdrs,new int[]{Parameter.PARAMID_STAGE, -1, -1},new boolean[]{true,true,true}));
                jImpactRecessionTable.setUnitsHeaderRenderer();
                jImpactRecessionTable.setColumnWidths(widths);
                jImpactRecessionTable.setAutoResizeMode(RmaJTable.AUTO_RESIZE_OFF);
                jImpactRecessionTable.setDoubleCellEditor(0, true);
                jImpactRecessionTable.setHorizontalAlignment(4, 0);
                jPanelImpactRecessionTable.add(jImpactRecessionTable.getScrollPane(), new RmaGridBagConstraints(0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insets5555, 0, 0));
                jTabbedPanel.addTab(RECEEDING_RESPONSE_TAB, jPanelImpactRecessionTable);

		// Each ButtonGroup keeps exactly one of its buttons selected. The initial selections here
		// run before any item listeners are registered on these buttons, so they do not reach
		// itemStateChanged.
		ButtonGroup hydrographGroup = new ButtonGroup();
		hydrographGroup.add(jRadioStage);
		hydrographGroup.add(jRadioDischarge);
		hydrographGroup.add(jRadioNone);
		jRadioStage.setSelected(true);

		ButtonGroup bankGroup = new ButtonGroup();
		bankGroup.add(jRadio_left);
		bankGroup.add(jRadio_right);
		bankGroup.add(jRadio_both);
		jRadio_left.setSelected(true);

		ButtonGroup damageGroup = new ButtonGroup();
		damageGroup.add(jRadio_Area);
		damageGroup.add(jRadio_Damage);
		damageGroup.add(jRadio_Structures);
		damageGroup.add(jRadio_Population);
		jRadio_Area.setSelected(true);
		
		ButtonGroup viewGroup = new ButtonGroup();
		viewGroup.add(jRadio_DamageCat);
		viewGroup.add(jRadio_TotalDamage);
		jRadio_DamageCat.setSelected(true);
		
		ButtonGroup regUnregGroup = new ButtonGroup();
		regUnregGroup.add(jRadioResSimRegUnreg);
		regUnregGroup.add(jRadioSpecRegUnreg);
		jRadioResSimRegUnreg.setSelected(true);
		
		ButtonGroup reservoirGroup = new ButtonGroup();
		reservoirGroup.add(jRadioComputeResBenefits);
		reservoirGroup.add(jRadioAssignResBenefits);
		jRadioComputeResBenefits.setSelected(true);
		
        ButtonGroup cropGroup = new ButtonGroup();
        cropGroup.add(jRadioCommon);
        cropGroup.add(jRadioUnique);
        jRadioCommon.setSelected(true);
			
	  // These are registered only after every group has its default selection. From now on, each
	  // switch within a group delivers a DESELECTED event for the old button and a SELECTED event
	  // for the new one.
	  jRadio_Area.addItemListener(this);
		jRadio_Population.addItemListener(this);
		jRadio_Damage.addItemListener(this);	
		jRadio_Structures.addItemListener(this);
		
		jRadio_left.addItemListener(this);
		jRadio_right.addItemListener(this);
		jRadio_both.addItemListener(this);
		jRadio_DamageCat.addItemListener(this);
		jRadio_TotalDamage.addItemListener(this);
		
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
		// An ActionListener fires only on a click or doClick, not on setSelected. So the initial
		// jRadioResSimRegUnreg selection above never reaches actionPerformed.
		jRadioResSimRegUnreg.addActionListener(this);
		jRadioSpecRegUnreg.addActionListener(this);
		jTableStage.addCellEditorListener(this);
		jTableDischarge.addCellEditorListener(this);
		jRadioUnique.addItemListener(this);
		jRadioCommon.addItemListener(this);

          SymWindow aSymWindow = new SymWindow();
		  addWindowListener( aSymWindow );

                jRadioStage.addItemListener( this);
		jRadioDischarge.addItemListener( this);
		jRadioNone.addItemListener(this);

                // The transfer table starts unchecked and the stage plot button starts disabled.
                jCheckTransfer.setSelected(false);
                jButtonStagePlot.setEnabled(false);

		jTableStage.clearColors();

                // This is added after every addTab call. Adding the first tab to the empty pane
                // selects it and fires a change event, which would otherwise reach stateChanged
                // during construction.
                jTabbedPanel.addChangeListener(this);

                setMnemonic();
	}

}
