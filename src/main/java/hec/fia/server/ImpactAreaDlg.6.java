package hec.fia.server;

import hec.appInterface.AppDaddy;
import hec.data.ParamDouble;
import hec.data.Parameter;
import hec.fia.client.IReservoirTableModel;
import hec.fia.model.ElevationCropPercent;
import hec.fia.model.IGlobalData;
import hec.fia.model.ImpactAction;
import hec.fia.model.ImpactArea;
import hec.fia.model.fiaCropData;
import hec.fia.model.fiaCropPercent;
import hec.model.ParamDoubleTableModel;
import hec.util.SortedTable;
import hec.watershed.model.Levee;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import rma.swing.RmaJCheckBox;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJDecimalField;
import rma.swing.RmaJDialog;
import rma.swing.RmaJRadioButton;
import rma.swing.RmaJTable;
import rma.swing.RmaJTextField;
import rma.swing.RmaMessageBox;
import rma.swing.print.PageText;
import rma.swing.table.ColumnGroup;
import rma.swing.table.GroupableTableHeader;
import rma.swing.table.UnitsHeaderRenderer;
import rma.swing.text.IntegerDocument;
import rma.util.NumberFormat;
import rma.util.RMAIO;

/**
 * Dialog that edits one ImpactArea across several pages. Each page has a "Filled" flag, and the
 * save methods skip any page whose flag is false, so a page that was never loaded cannot overwrite
 * the stored data with empty fields.
 */
public class ImpactAreaDlg extends RmaJDialog
  implements ActionListener, ItemListener, CellEditorListener, FocusListener, ChangeListener, Observer {
	/**
	 * Background taken from the current look and feel and used to shade the read-only columns.
	 */
	private static final Color DISABLED_COLOR = (Color)UIManager.get("TextField.disabledBackground");
	
	IGlobalData _globalData = null;
	
	SortedTable _cropElevationTable = null;
	/**
	 * Chooses which radio button, Common or Unique, is selected when the crops page is filled.
	 */
	boolean _tableUnique = false;
	
	ImpactArea _irData = null;
	Frame _parent;
	boolean _boundariesFilled = false;
	boolean _impactTableFilled = false;
	boolean _impactRecessionTableFilled = false;
	boolean _priceIndexFilled = false;
	boolean _cropsFilled = false;
	boolean _projectsFilled = false;
	boolean _locationsFilled = false;
	
	RmaJComboBox cmbDmgReach = new RmaJComboBox();

	RmaJTextField jTxtDescription = new RmaJTextField();

	//delineation
	RmaJRadioButton jRadio_left = new RmaJRadioButton();
	RmaJRadioButton jRadio_right = new RmaJRadioButton();
	RmaJRadioButton jRadio_both = new RmaJRadioButton();
	
	//Locations
	
	//core locations
	RmaJTextField _streamTxt = new RmaJTextField();
	RmaJDecimalField _stationTxt = new RmaJDecimalField();
	RmaJDecimalField _coordinateTxt = new RmaJDecimalField();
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
	
	//end Locations
	
	//Projects
	RmaJTable reservoirTable = new RmaJTable(this, hdrs);
	

	RmaJComboBox _leveeComboBox = new RmaJComboBox();
	RmaJDecimalField _failureStageTxt = new RmaJDecimalField();
	RmaJDecimalField _leveeTopTxt = new RmaJDecimalField();
	RmaJCheckBox _leveeTopAutoCheck = new RmaJCheckBox("Auto");
	RmaJCheckBox _leveeFailStageAutoCheck = new RmaJCheckBox("Auto");
	
	RmaJCheckBox _jCheckComputeProjectBenefits = new RmaJCheckBox(
      "Compute Project Benefits");
	RmaJRadioButton jRadioResSimRegUnreg = new RmaJRadioButton();
	RmaJRadioButton jRadioComputeResBenefits = new RmaJRadioButton();

	//end Projects
	

	
	//begin PriceIndexPage
	RmaJTextField _urbanDate = new RmaJTextField(new IntegerDocument(),null,10);
	RmaJTextField _agDate = new RmaJTextField(new IntegerDocument(),null,10);
	RmaJDecimalField _urbanPriceIndex = new RmaJDecimalField();
	RmaJDecimalField _agPriceIndex = new RmaJDecimalField();
	
	//begin Crops
	RmaJTable jCropTable = new RmaJTable(this, cropHdrs);
	/**
	 * stores crops for each elevation
	 */
	RmaJTable jUniqueCropTable = new RmaJTable(){
		@Override
		protected JTableHeader createDefaultTableHeader() {
			return new GroupableTableHeader(columnModel);
		}
	};
    RmaJCheckBox jUseDoubleCropping = new RmaJCheckBox("Use Double Cropping");
	
	/**
	 * flag to use the common crop structure or the unique structure
	 */
	RmaJRadioButton jRadioCommon = new RmaJRadioButton("Common");
	RmaJRadioButton jRadioUnique = new RmaJRadioButton("Unique");
	//end Crops
	
	//begin ImpactTable
	RmaJTable jImpactTable = new RmaJTable(this);
	RmaJTable jImpactRecessionTable = new RmaJTable(this);
	
	/**
	 * Boundary combo boxes keyed by boundary group name. saveBoundariesPage looks up one box for
	 * each group.
	 */
	Map<String,JComboBox> boundaryLists = new HashMap<>();

	
	void fillCropsPage() {
		if (_irData == null) {
			return;
		}
		
		if (_globalData == null){
			return;
		}
		
		String names[] = _globalData.getPrimaryCropNames();
        if (names == null) {
            names = new String[0];
        }
      
        if (!_tableUnique) {
        	jRadioCommon.setSelected(true);
        } else {
        	jRadioUnique.setSelected(true);
        }
        jUseDoubleCropping.setSelected(_irData._useDoubleCropping);
        
        // Commits any pending cell edit before the cells are deleted and rebuilt.
        jUniqueCropTable.commitEdit(true);
        
		// Two fixed columns come first, then one column per primary crop. For example, 3 crops
		// give 5 columns, with crop labels at indexes 2 to 4.
		String uniqueCrops[] = new String[names.length+2];
		uniqueCrops[0] = "Elevation (%S)";
		uniqueCrops[1] = "Total Area (%S)";
		
		// Rebuilds _cropElevationTable. Its sorted keys set the row order of the unique table, and
		// if the keys are null the table has no rows.
		updateCropElevationTable();
		
		jUniqueCropTable.deleteCells();
		jUniqueCropTable.clearCells();
		// The column count must be set before getColumn(i+2) is called in the loop, or those
		// columns do not exist yet.
		jUniqueCropTable.setNumColumns(names.length+2);
		
		TableColumnModel cm = jUniqueCropTable.getColumnModel();
		ColumnGroup g_name = new ColumnGroup(new UnitsHeaderRenderer(), "Crop Area (%S)");
		GroupableTableHeader header = (GroupableTableHeader)jUniqueCropTable.getTableHeader();
		header.addColumnGroup(g_name);
		
		for (int i=0; i<names.length; i++) {
			fiaCropData cd = _globalData.getCrop(names[i]);
			uniqueCrops[i+2] = cd._name;
			int cropNameIndex = _irData.cropNameIndex(cd._name);
			fiaCropPercent fcp = null; 
			if (cropNameIndex >= 0 && cropNameIndex < _irData._cropList.size()) {
			    fcp = (fiaCropPercent)_irData._cropList.elementAt(cropNameIndex);
			}
			if (_irData._useDoubleCropping && (fcp != null) && (fcp._doubleCrop != null)) {
			    // With double cropping the label becomes the crop name, a backslash and the double
			    // crop, such as "A\B". That full label is the key passed to getValue below.
			    uniqueCrops[i+2] += "\\" + fcp._doubleCrop; 
			}
			g_name.add(cm.getColumn(i+2));
			
		}
		
		jUniqueCropTable.setColumnLabels(uniqueCrops);
		jUniqueCropTable.setUnitsHeaderRenderer();
		
		//disable first two columns {0 and 1}
		jUniqueCropTable.setColumnEnabled(false, 0);
		jUniqueCropTable.setColumnEnabled(false, 1);
		
		jUniqueCropTable.setColumnBackground(0, DISABLED_COLOR);
		jUniqueCropTable.setColumnBackground(1, DISABLED_COLOR);
		
	       //editor for changing values to double
        jUniqueCropTable.setDoubleCellEditor();
		
		PageText pt = new PageText("Impact Area\nUnique Crops\nfor "+AppDaddy.getWorkspace().getTitleName()+"\n ", 0);
		jUniqueCropTable.setPrintTitle(pt);
		
		pt = new PageText("Impact Area Name : "+cmbDmgReach.getSelectedItem().toString()+"\nImpact Area Description : "+jTxtDescription.getText()+"\n ", 2);
		jUniqueCropTable.setPrintOtherInfo(pt);
		
		Object[] keys = _cropElevationTable.getSortedKeyObjects();
		if (keys != null) {
			jUniqueCropTable.setNumRows(keys.length);
			
			for (int i=0; i<keys.length; i++) {
				ElevationCropPercent ecd = (ElevationCropPercent)_cropElevationTable.get(keys[i]);
				// Elevation and area are shown in the impact area's unit system with two decimals.
				jUniqueCropTable.setCell(new ParamDouble(ecd.elevation(), Parameter.PARAMID_ELEV, _irData.getUnitSystem(), 2), i, 0);
				jUniqueCropTable.setCell(new ParamDouble(ecd.area(), Parameter.PARAMID_AREAIMPACTED, _irData.getUnitSystem(), 2), i, 1);
				
				for (int j=2; j<uniqueCrops.length; j++) {
					jUniqueCropTable.setCell(RMAIO.setPrecision2((ecd.getValue(uniqueCrops[j])),2), i, j);
				}
			}
		}
		
		//don't fill the common crops if it's already been done before
		if (_cropsFilled) {
			return;
		}
		
		jCropTable.commitEdit(true);
		
		pt = new PageText("Impact Area\nCommon Crops\nfor "+AppDaddy.getWorkspace().getTitleName()+"\n ", 0);
		jCropTable.setPrintTitle(pt);
		
		pt = new PageText("Impact Area Name : "+cmbDmgReach.getSelectedItem().toString()+"\nImpact Area Description : "+jTxtDescription.getText()+"\n ", 2);
		jCropTable.setPrintOtherInfo(pt);
		
		jCropTable.deleteCells();
		jCropTable.clearCells();
		Vector runVec = new Vector();
		for (int j=0; j<names.length; j++) {
			fiaCropData cd = _globalData.getCrop(names[j]);
			// crops of type 1 are left out of the common crop table
			if (cd.getCropType() == 1) {
				continue;
			}
			runVec = new Vector();
			int found = _irData.cropNameIndex(cd._name);
			
			//if crop isn't already in _irData, add crop percent with ".0" for percent planted and unselected
			if (found < 0) {
				fiaCropPercent n = new fiaCropPercent();
				n._selected = false;
				n._cropName = cd._name;
				n._percentPlanted = new Double(0);
				runVec.addElement(n);
				runVec.addElement(Boolean.FALSE);
				runVec.addElement(new Double(0));
				
			//otherwise, fill table with _cropPercent value and _selected value
			} else {
				fiaCropPercent n = (fiaCropPercent)_irData._cropList.elementAt(found);
				runVec.addElement(n);
				runVec.addElement(n._selected);
				// Rounds to two decimals through text, so 33.333 becomes 33.33. The padding from
				// width 10 is dropped when the string is parsed.
				runVec.addElement(new Double(NumberFormat.sprintf("%10.2f",n._percentPlanted.doubleValue())));
			}
			
			jCropTable.appendRow(runVec);
			
		}
		_cropsFilled = true;		
	}
	
	void fillPriceIndexPage() {
		if (_irData == null) {
			return;
		}
		
		if (_globalData == null){
			return;
		}
		
		// An empty date or a NEGATIVE_INFINITY index means no value is stored for the impact area,
		// so the global workspace value is shown instead.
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
		
		_agDate.setText(agDate);
		_agPriceIndex.setValue(agIndex);
		_urbanPriceIndex.setValue(urbanIndex);
		_urbanDate.setText(urbanDate);
		
		_priceIndexFilled = true;
	}

	void fillImpactTable() {
		if (_irData == null) {
			return;
		}
		
		((ParamDoubleTableModel)jImpactTable.getModel()).setUnitSystem(_irData.getUnitSystem());
        jImpactTable.getScrollPane().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		jImpactTable.invalidate();
		jImpactTable.repaint();
		
		PageText pt = new PageText("Impact Area\nImpact Table\nfor "+AppDaddy.getWorkspace().getTitleName()+"\n ", 0);
		jImpactTable.setPrintTitle(pt);
		
		pt = new PageText("Impact Area Name : "+cmbDmgReach.getSelectedItem().toString()+"\nImpact Area Description : "+jTxtDescription.getText()+"\n ", 2);
		jImpactTable.setPrintOtherInfo(pt);
		
		//if impact information not there
		if (_irData == null) {
			return;
		}
		
		jImpactTable.clearCells();
		jImpactTable.deleteCells();

		double stages[] = _irData.getImpactElevations();
		
		//if no information, only add one generic row
		if (stages == null) {
			jImpactTable.appendRow();
			_impactTableFilled = true;
			return;
		}
		
		jImpactTable.setNumRows(stages.length);
		ParamDouble pd = null;
		
		for (int i=0; i<stages.length; i++) {
			ImpactAction ia = _irData.getImpactAction(stages[i]);
			// A stage without an action still takes up a row, but that row is left blank.
			if (ia != null) {
				
				pd = new ParamDouble();
				ia.getStage(pd);
        // Stages are shown with one decimal.
        pd.setPrecision(1);
        jImpactTable.setCell(pd, i, 0);
				
				jImpactTable.setCell(ia.getImpact(), i, 1);
				jImpactTable.setCell(ia.getResponse(), i, 2);
				
			}
		}
		jImpactTable.setHorizontalAlignment(SwingConstants.RIGHT, 0);
		
		
		_impactTableFilled = true;
	}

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

  public void clearForm() {
		fillForm("");
	}
	
	/**
	 * Copies every page into _irData in place. Pages saved before a failure stay written even when
	 * false is returned. Only the projects page reports errors by count; the other pages signal
	 * failure by throwing, which shows a message box and returns false.
	 */
	public boolean validateAndSet() {
		if (_irData == null) {
			return false;
		}
		//description
		_irData._description = jTxtDescription.getText();
		
		int error = 0;
		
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
			
			// On a counted error the modified flag is left set, so the dialog still reports
			// unsaved changes.
			if (error != 0) {
				return false;
			} 
				
			setModified(false);

			return true;	
		} catch (Exception e) {
			RmaMessageBox message = new RmaMessageBox(_parent, true);
			message.setTitle("Error!!");
			message.setOK("Error saving data. Error "+e);
			message.setVisible(true);

			System.out.println("validateAndSet() Error: "+e);
			e.printStackTrace();
		}
		return false;
	}
		
	void saveBoundariesPage()  throws Exception {
			if (!_boundariesFilled) {
				return;
		}
			
			List<String> bgroups =  _globalData.getBoundaryGroups();
			// The map is cleared first, so afterwards it holds exactly one entry per boundary
			// group. "-None-", in any letter case, is stored as an empty string.
			_irData.clearBoundaryMap();
			for (int i=0; i< bgroups.size(); i++){
			  String bgroup = bgroups.get(i);
			  JComboBox comboBox = boundaryLists.get(bgroup);
			  
			  String boundary =(((String)comboBox.getSelectedItem()).equalsIgnoreCase("-None-"))?"":(String)comboBox.getSelectedItem();
			  _irData.setBoundary(bgroup, boundary);
			}
		}

	void saveLocationsPage()  throws Exception {
		if (!_locationsFilled) {
			return;
		} 
		 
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
			// Bank codes are right 0, left 1 and both 2. If no button is selected, _bank is left
			// unchanged.
			if (jRadio_right.isSelected()) {
				_irData._bank = new Integer(0);
			} else if (jRadio_left.isSelected()) {
				_irData._bank = new Integer(1);
			} else if (jRadio_both.isSelected()) {
				_irData._bank = new Integer(2);
			}
	}

	int saveProjectsPage() throws Exception {
		if (_irData == null) {
			return 0;
		}
		if (!_projectsFilled) {
			return 0;
		}
		
		int error = 0;

				
		_irData.setLevee((Levee)_leveeComboBox.getSelectedItem());
		_irData._leveeTop = _leveeTopTxt.getTextAsDbl();
		// A failure stage above the levee top is rejected and _failureStage keeps its old value.
		// The levee and levee top above are already stored by this point, and the auto flags below
		// are still saved.
		if (RMAIO.parseDouble(_failureStageTxt.getText()) > _irData._leveeTop) {
			RmaMessageBox dlg = new RmaMessageBox(_parent, "Error!", true);
			dlg.setOK("Failure Stage maximum height is the top of the Levee");
			dlg.setVisible(true);
			error += 1;
		} else {
			_irData._failureStage = RMAIO.parseDouble(_failureStageTxt.getText());
			// A value that parses to negative infinity passes the check above and then defaults to
			// the levee top.
			if (_irData._failureStage ==  Double.NEGATIVE_INFINITY) {
				_irData._failureStage = _irData._leveeTop;
			}
		}
		
		_irData._autoComputeLeveeTop = _leveeTopAutoCheck.isSelected();
		_irData._autoComputeFailureStage = _leveeFailStageAutoCheck.isSelected();
		// Commits any pending edit so the selections read next include the last change.
		reservoirTable.commitEdit(true);

		// Retrieve current assignments straight from the model
		// as opposed to from the reservoir objects themselves
		long[] idList = 
		   ((IReservoirTableModel)reservoirTable.getModel()).getSelectedReservoirs(); 
		_irData.setReservoirIdList(idList);
		String[] resNames =
		   ((IReservoirTableModel)reservoirTable.getModel()).getSelectedReservoirNames();
		
		// Boolean.getBoolean reads the system property of that name and is true only when it
		// equals "true", ignoring case.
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

    _irData._reservoirList = new Vector(Arrays.asList(resNames));
		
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
}
