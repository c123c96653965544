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
import hec.gfx2d.SimpleArray;
import hec.gfx2d.SimpleJTableData;
import hec.model.CommonDataList;
import hec.model.DataListLoader;
import hec.util.SortedTable;
import hec.watershed.model.Levee;
import hec.watershed.model.Study;
import hec.watershed.model.StudyDataList;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeListener;
import rma.swing.RmaGridBagConstraints;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJDecimalField;
import rma.swing.RmaJDialog;
import rma.swing.RmaJRadioButton;
import rma.swing.RmaJTabbedPane;
import rma.swing.RmaJTextField;
import rma.util.NumberFormat;

public class ImpactAreaDlg extends RmaJDialog implements ActionListener, ItemListener, CellEditorListener, FocusListener, ChangeListener, Observer
{
	IGlobalData _globalData = null;
	protected IImpactAreaSet _system = null;
	int _monetaryValue;
	SortedTable _cropElevationTable = null;
	boolean _tableUnique = false;

	Insets insets5500 =	new Insets(5, 5, 0, 0);
	String unitType = new String(), dischargeType = new String(), areaType = new String(),
		moneyType = new String();
	Vector _irvec = null;
	ImpactArea _irData = null;
	int _currentIRIndex = 0;

	String _currentImpactRegion;

		boolean _boundariesFilled = false, _impactTableFilled = false,
			_impactRecessionTableFilled = false, _priceIndexFilled = false,
			_cropsFilled = false, _damageFunctionsFilled = false, _hydrographFilled = false,
			_projectsFilled = false, _locationsFilled = false;

		SimpleJTableData _stagePlotData, _ratingCurvePlotData, _damageFunctionPlotData;

	protected javax.swing.JPanel jPanelBoundaries = new javax.swing.JPanel();
	protected javax.swing.JPanel jPanelProjects = new javax.swing.JPanel();
	protected javax.swing.JPanel jPanelHydrograph = new javax.swing.JPanel();
	protected javax.swing.JPanel jPanelDmgFunctions = new javax.swing.JPanel();
	protected javax.swing.JPanel jPanelCrops = new javax.swing.JPanel();
	protected javax.swing.JPanel jPanelImpactTable = new javax.swing.JPanel();
	protected javax.swing.JPanel jPanelImpactRecessionTable = new javax.swing.JPanel();
	
	/** The editable tabbed panel. */
	protected RmaJTabbedPane jTabbedPanel = new RmaJTabbedPane();

	//Damage Reach Panel
	RmaJComboBox cmbDmgReach = new RmaJComboBox();

	RmaJTextField jTxtDescription = new RmaJTextField();
	
	RmaJRadioButton jRadio_left = new RmaJRadioButton();
	RmaJRadioButton jRadio_right = new RmaJRadioButton();
	RmaJRadioButton jRadio_both = new RmaJRadioButton();
	
	//Locations Panel
	RmaJTextField _streamTxt = new RmaJTextField();

	RmaJDecimalField _stationTxt = new RmaJDecimalField(),
														  _coordinateTxt = new RmaJDecimalField(),
														  _northingTxt = new RmaJDecimalField(),
														  _eastingTxt = new RmaJDecimalField(),
														  _zoneTxt = new RmaJDecimalField(),
														  _begStationTxt = new RmaJDecimalField(),
														  _endStationTxt = new RmaJDecimalField(),
														  _begECTxt = new RmaJDecimalField(),
														  _begNCTxt = new RmaJDecimalField(),
														  _begZoneTxt = new RmaJDecimalField(),
														  _endNCTxt    = new RmaJDecimalField(),
														  _endZoneTxt  = new RmaJDecimalField(),
														  _endECTxt    = new RmaJDecimalField();

	G2dPanel stagePlot = new G2dPanel();
	G2dPanel jRatingCurvePlot = new G2dPanel();

	// These radio buttons ignore attempts to disable them
	RmaJRadioButton jRadio_Population = new RmaJRadioButton() {
		@Override
		public void setEnabled(boolean e) {}
	};
	RmaJRadioButton jRadio_Structures = new RmaJRadioButton() {
		@Override
		public void setEnabled(boolean e) {}
	};
	RmaJRadioButton jRadio_Damage = new RmaJRadioButton() {
		@Override
		public void setEnabled(boolean e) {}
	};
	RmaJRadioButton jRadio_Area = new RmaJRadioButton() {
		@Override
		public void setEnabled(boolean e) {}
	};

	//Damage Functions
	G2dPanel _dfPlot = new G2dPanel();

		/**
		 * Builds the damage-function plot under HotPlotDefaults. PlotDefaultsManager is set
		 * through static calls, so the previous defaults must be put back before returning or
		 * every later plot would pick these up.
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

			// The label is read from the radio buttons at call time, so the properties must be
			// rebuilt after the selection changes to show the new quantity.
			plotprop.x1AxisProp.name = getDamagePlotXUnits();
			plotprop.y1AxisProp.name = "Elevation (%S)";
			plotprop.x1AxisProp.type = 0;
			// The y axis is reversed here, matching the peak-stage and discharge plots.
			plotprop.y1AxisProp.isReversed = true;

			prop.addPlotProp(plotprop);

			// The old defaults must be restored last, after every property above has been built
			// under the temporary defaults.
			PlotDefaultsManager.setDefaults(oldDefaults);

			return prop;
		}

		String getDamagePlotXUnits()
		{
			// The first selected button wins, checked in the order Area, Damage, Structures,
			// Population. With none selected the axis name is empty.
			if(jRadio_Area.isSelected()) return "Area (%S)";
			if(jRadio_Damage.isSelected()) return "Urban Damage (%S)";
			if(jRadio_Structures.isSelected()) return "Number of Structures";
			if(jRadio_Population.isSelected()) return "Population";
			return "";
		}

		SimpleArray getPeakStageArray()
		{
			SimpleArray sa = new SimpleArray();
			sa.xunits = "Time";
			sa.yunits = "Stage";
			sa.setXAxisType(1);
			// Starts with no points. The plot is given this object in fillForm before any region
			// data exists.
			sa.setData(null, null);
			return sa;
		}

		void configurePeakStagePlotPanel(G2dPanel gp)
		{
			G2dPanelProp prop = getInitialPeakStagePlotProp(false);
			gp.configurePanel(prop);
			setPlotFontSizes(gp);
		}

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
			// Axis type 1 matches setXAxisType(1) on the peak-stage data. The discharge plot uses
			// 0 for both.
			plotprop.x1AxisProp.type = 1;
			plotprop.y1AxisProp.isReversed = true;

			prop.addPlotProp(plotprop);

			PlotDefaultsManager.setDefaults(oldDefaults);


			return prop;
		}

		SimpleJTableData getDischargeArray()
		{
			SimpleJTableData sa = new SimpleJTableData();
			sa.xunits = "Discharge (%S)";
			sa.yunits = "Stage (%S)";
			sa.setXAxisType(0);
			// Starts empty, with -1 for both indexes.
			sa.setData(null, -1, -1);
			return sa;
		}

		void configureDischargePlotPanel(G2dPanel gp)
		{
			G2dPanelProp prop = getInitialDischargePlotProp(false);
			gp.configurePanel(prop);
			setPlotFontSizes(gp);	
		}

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
	 * A null list returns at once and leaves the old items in place. An empty list gives a single
	 * "-None-" entry. Otherwise a blank entry sits at index 0 ahead of the names, which is what
	 * fillBoundariesComboBox selects for an unset boundary.
	 */
	void initDropDown(String[] list, JComboBox cmb)
	{
		if(list == null) return;
		// clear the list
		if(cmb.getItemCount()>0) cmb.removeAllItems();
		if (list == null || list.length == 0)
			cmb.addItem("-None-");
		else
			cmb.addItem(" ");
		for (int i = 0; i < list.length; i++)
			cmb.addItem(list[i]);
	}

	public void setGlobalData(IGlobalData globalData)
	{
		_globalData = globalData;
		if (_globalData == null)
			return;

		_globalData.getDamageCategoryList().size();
		if(_globalData.getMonetaryUnits().compareTo("$1000") == 0)	{
			_monetaryValue = 1000;
		} else if(_globalData.getMonetaryUnits().compareTo("$1") == 0) {
			_monetaryValue = 1;
		} else if(_globalData.getMonetaryUnits().compareTo("$100,000") == 0) {
			_monetaryValue = 100000;
		}
		
		// For example, "$1000" units give "($1000)". Units that match none of the three strings
		// keep the previous _monetaryValue, which is 0 before any match.
		moneyType = "($" + new Integer(_monetaryValue) + ")";

		String units = _globalData.getSystemUnits();
		// Any value other than "English" is treated as metric.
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
	 * A null system is ignored and the current one is kept. The observer registration moves to the
	 * new system so updates from the old one stop arriving.
	 */
	public void setSystem(IImpactAreaSet system)
	{
		if (system == null)
			return;
		if(_system != null) _system.deleteObserver(this);
		_system = system;
		_system.addObserver(this);

		_irvec = _system.getImpactRegionVector();
		String[] rchLbls = _system.getSortedImpactRegionList();

		if(cmbDmgReach.getItemCount()>0) cmbDmgReach.removeAllItems();
		// With no regions the combo stays empty, and _irData and the crop table keep their
		// previous values.
		if (rchLbls == null || rchLbls.length == 0)
			return;

		//Impact Reach
		String currentIR = rchLbls[0];
		// The item listener is detached while items are added and index 0 is selected, so these
		// programmatic changes raise no item events.
		cmbDmgReach.removeItemListener(this);
		for(int i=0; i<rchLbls.length; ++i) {
			cmbDmgReach.addItem(rchLbls[i]);
		}
		_currentIRIndex = 0;
		cmbDmgReach.setSelectedIndex(0);
		cmbDmgReach.addItemListener(this);
		_irData = _system.findImpactRegion(currentIR);
		_cropElevationTable = (SortedTable)_irData._elevationCropList.clone();
		_tableUnique = _irData._useElevationPercent;
	}

	public void selectRegion(String regionName) {
		// This only changes the selection, without firing item events. It neither refills the form
		// nor updates _currentIRIndex, so the caller must call fillForm(String) if needed.
		cmbDmgReach.removeItemListener(this);
		cmbDmgReach.setSelectedItem(regionName);
		cmbDmgReach.addItemListener(this);
	}

	
	/**
	 * Each call builds new plot data objects and reconfigures all three plots, then fills the form
	 * for the region now selected in the combo.
	 */
	public void fillForm()
	{
		Vector plotVec1 = new Vector(), plotVec2 = new Vector(), plotVec3 = new Vector();
		//Stage Hydrograph
		_stagePlotData = getStageHydrographArray();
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

		_currentImpactRegion = (String) cmbDmgReach.getSelectedItem();
		fillForm((String) cmbDmgReach.getSelectedItem());

		setModified(false);
	}

	/**
	 * This is set only by fillForm(), not by fillForm(String).
	 */
	public String getCurrentImpactRegionName() {
		return _currentImpactRegion;
	}
	/**
	 * The finally block also runs on every early return. That way the modified flag is cleared and
	 * editability is reapplied even when the region is missing.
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
	
	
			// All filled flags are reset so each tab is reloaded for the new region. Only the tab
			// on screen is filled now.
			_boundariesFilled = false;
			_impactTableFilled = false;
			_impactRecessionTableFilled = false;
			_priceIndexFilled = false;
			_cropsFilled = false;
			_damageFunctionsFilled = false;
			_hydrographFilled = false;
			_projectsFilled = false;
			_locationsFilled = false;
	
			_irData = _system.findImpactRegion(iregion);
			// For an unknown region _irData becomes null, and the page fillers then return without
			// changes.
			if (_irData == null)
				return;
			_cropElevationTable = (SortedTable)_irData._elevationCropList.clone();
			_tableUnique = _irData._useElevationPercent;
			jTxtDescription.setText(_irData._description);
			jTabbedPanel.getSelectedIndex();
			// only the page on the selected tab is filled
			Component c = jTabbedPanel.getSelectedComponent();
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
		if (selectedItem == null || selectedItem.length() == 0)
			comboBox.setSelectedIndex(0);
		else
			comboBox.setSelectedItem(selectedItem);
	}

	Map<String, JComboBox> boundaryLists = new HashMap<>();
	
	/**
	 * The panel is rebuilt from scratch with one label and combo row per boundary group. A
	 * repeated group name shows two rows, but only the later combo stays in boundaryLists.
	 */
	void fillBoundariesPage() {
		if(_irData == null) return;
		jPanelBoundaries.removeAll();
		
		List<String> bGroups = _globalData.getBoundaryGroups();
		boundaryLists.clear();
		for (int i = 0; i < bGroups.size(); i++) {
			String boundaryGroup = bGroups.get(i);
				
			JLabel label = new JLabel(boundaryGroup);
			int row = i;
			// Only the last row takes the extra vertical space, which pushes the rows to the top.
			// For 3 groups, rows 0 and 1 get 0.0 and row 2 gets 1.0.
			double weighty = i != (bGroups.size() - 1 ) ? 0.0 : 1.0;
			jPanelBoundaries.add(label,
					new RmaGridBagConstraints(0, row, 1, 1, 0.0, weighty,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets5500, 0, 0) );
				
			RmaJComboBox boundaryComboBox = new RmaJComboBox();
			label.setLabelFor(boundaryComboBox);
			boundaryLists.put(boundaryGroup, boundaryComboBox);
			boundaryComboBox.setBackground(UIManager.getColor("Combobox.disabledBackground"));
			boundaryComboBox.setModifiable(true);
			jPanelBoundaries.add(boundaryComboBox,
					new RmaGridBagConstraints(1, row, 1, 1, 1.0, weighty,
						GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 100), 0, 0) );
			initDropDown(_globalData.getBoundaryNames(boundaryGroup), boundaryComboBox);
			// An unset boundary selects index 0, which is the blank or "-None-" entry added by
			// initDropDown.
			fillBoundariesComboBox(boundaryComboBox, _irData.getBoundary(boundaryGroup));
		}
		_boundariesFilled = true;
	}

	//Locations Panel
	void fillLocationsPage()
	{
		if(_irData == null) return;

		_streamTxt.setText(_irData._streamName);

		// Values are shown with two decimals, so 1234.5 appears as "1234.50".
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

			// The bank radio is set later on the event thread. It reads _irData when it runs, not
			// when queued, and _locationsFilled is already true by then.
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
						// A bank value outside 0 to 2 leaves all three radios as they were.
						case 2 :
							jRadio_both.setSelected(true);
							break;
				
					}
				}
							});
			_locationsFilled = true;
	}

	
	
	protected Levee loadLevee(long id)
	{
		// Long.MIN_VALUE marks "no levee".
		if(id == Long.MIN_VALUE)
			return null;
		
		StudyDataList sdl = (StudyDataList)DataListLoader.getDataListLoader().getCommonDataList(Study.class.getName(), "");
		Study stdy = (Study)sdl.getOpenStudy();
		// Without an open study no levee lookup is made, and the method returns null.
		if (stdy == null)
		{
			System.out.println("----------------------------------------------------------------------------------------");
			System.out.println("| WARNING : fiaIRData.getName() - No Open Study - FIX IT                               |");
			System.out.println("----------------------------------------------------------------------------------------");
			
			return null;
		}
				
		CommonDataList wdl = DataListLoader.getDataListLoader().getCommonDataList(Levee.class.getName(), "");
		
		return (Levee) wdl.getObject(id);
	}
	
}
