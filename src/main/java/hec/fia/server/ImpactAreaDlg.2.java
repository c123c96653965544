package hec.fia.server;
import hec.fia.client.EditDoubleCropsDlg;
import hec.fia.client.LeveeComboBoxModel;
import hec.fia.client.ReservoirTableModel;
import hec.fia.model.IGlobalData;
import hec.fia.model.IImpactAreaSet;
import hec.fia.model.ImpactArea;
import hec.fia.model.fiaCropData;
import hec.fia.model.fiaCropPercent;
import hec.gfx2d.G2dDialog;
import hec.gfx2d.G2dPanel;
import hec.gfx2d.G2dPanelProp;
import hec.gfx2d.SimpleArray;
import hec.gfx2d.SimpleJTableData;
import hec.heclib.util.HecTime;

import java.awt.CardLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observer;
import java.util.Vector;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import rma.swing.RmaJCheckBox;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJDecimalField;
import rma.swing.RmaJDialog;
import rma.swing.RmaJRadioButton;
import rma.swing.RmaJTabbedPane;
import rma.swing.RmaJTable;
import rma.swing.RmaJTextField;
import rma.swing.table.GroupableTableHeader;
import rma.util.RMAIO;

public class ImpactAreaDlg extends RmaJDialog
	implements ActionListener, ItemListener, CellEditorListener,
		FocusListener, ChangeListener, Observer {
	IGlobalData _globalData = null;
	protected IImpactAreaSet _system = null;
	ImpactArea _irData = null;
	Frame _parent;
	String _currentImpactRegion;

	boolean _boundariesFilled = false;
	boolean _impactTableFilled = false;
	boolean _impactRecessionTableFilled = false;
	boolean _priceIndexFilled = false;
	boolean _damageFunctionsFilled = false;
	boolean _hydrographFilled = false;
	boolean _projectsFilled = false;
	boolean dishchargePlotDlg = false;

	// Plot data taken from the stage and discharge tables
	SimpleJTableData _stagePlotData;
	SimpleJTableData _ratingCurvePlotData;

	//tabbed pane
	protected RmaJTabbedPane jTabbedPanel = new RmaJTabbedPane();

    RmaJComboBox cmbDmgReach = new RmaJComboBox();
    JButton jButtonApply = new JButton();
    JButton jButtonCancel = new JButton();
    JButton jButtonOk = new JButton();
    RmaJComboBox _colorCmb = new RmaJComboBox();
    RmaJComboBox _leveeComboBox = new RmaJComboBox();
    RmaJDecimalField _failureStageTxt = new RmaJDecimalField();
    RmaJDecimalField _leveeTopTxt = new RmaJDecimalField();
    RmaJCheckBox _leveeTopAutoCheck = new RmaJCheckBox("Auto");
    RmaJCheckBox _leveeFailStageAutoCheck = new RmaJCheckBox("Auto");
    RmaJCheckBox _jCheckComputeProjectBenefits = new RmaJCheckBox(
		    "Compute Project Benefits");
    RmaJRadioButton jRadioResSimRegUnreg = new RmaJRadioButton();
    RmaJRadioButton jRadioSpecRegUnreg = new RmaJRadioButton();
    RmaJRadioButton jRadioComputeResBenefits = new RmaJRadioButton();
    RmaJRadioButton jRadioAssignResBenefits = new RmaJRadioButton();

	JPanel jPanelCard = new JPanel();

	RmaJComboBox jComboTimeSeries = new RmaJComboBox();

	RmaJRadioButton jRadioPeak = new RmaJRadioButton();
	RmaJRadioButton jRadioNone = new RmaJRadioButton();
	RmaJRadioButton jRadioDischarge = new RmaJRadioButton();
	RmaJRadioButton jRadioStage = new RmaJRadioButton();
	RmaJCheckBox jCheckTransfer = new RmaJCheckBox();
	JButton jButtonStagePlot = new JButton();
	JButton plotPeakStageCmd = new JButton();

	/**
	 * A grouped header lets the stage table show column groups above its column names.
	 */
	RmaJTable jTableStage = new RmaJTable(this) {
		protected JTableHeader createDefaultTableHeader() {
			return new GroupableTableHeader(columnModel);
		}
	};
	RmaJTable jTableDischarge = new RmaJTable(this);
	G2dPanel peakStagePlot = new G2dPanel(); // to make the plot of peak stage
	RmaJTextField endTimeTxt = new RmaJTextField();
	RmaJTextField begTimeTxt = new RmaJTextField();
	RmaJTextField peakStageTimeTxt = new RmaJTextField();
	RmaJDecimalField peakStageTxt = new RmaJDecimalField();

	JButton _plotRcCmd = new JButton();

	JButton _plotDFCmd = new JButton();
	RmaJRadioButton jRadio_TotalDamage = new RmaJRadioButton();
	RmaJRadioButton jRadio_DamageCat = new RmaJRadioButton();

	// calls to setEnabled are ignored, so these buttons always stay enabled
	RmaJRadioButton jRadio_Population = new RmaJRadioButton() {
		public void setEnabled(boolean e) {
		}
	};
	RmaJRadioButton jRadio_Structures = new RmaJRadioButton() {
		public void setEnabled(boolean e) {
		}
	};
	RmaJRadioButton jRadio_Damage = new RmaJRadioButton() {
		public void setEnabled(boolean e) {
		}
	};
	RmaJRadioButton jRadio_Area = new RmaJRadioButton() {
		public void setEnabled(boolean e) {
		}
	};
	G2dPanel _dfPlot = new G2dPanel();

	// Crops page
	RmaJTable jCropTable = new RmaJTable(this, cropHdrs);

	// Uses special GroupableTableHeader
	RmaJTable jUniqueCropTable = new RmaJTable() {
		protected JTableHeader createDefaultTableHeader() {
			return new GroupableTableHeader(columnModel);
		}
	};
	RmaJCheckBox jUseDoubleCropping = new RmaJCheckBox("Use Double Cropping");
	JButton jEditDoubleCrops = new JButton("Edit");
	RmaJRadioButton jRadioCommon = new RmaJRadioButton("Common");
	RmaJRadioButton jRadioUnique = new RmaJRadioButton("Unique");


	Map<String, JComboBox> boundaryLists = new HashMap<String, JComboBox>();

	public ComboBoxModel createLeveeComboBoxModel() {
		return new LeveeComboBoxModel();
	}


	public TableModel createReservoirTableModel() {
		return new ReservoirTableModel();
	}


	/**
	 * Combo boxes, including every boundary list, follow the editable state explicitly after the
	 * base class call.
	 */
	public void setComponentsEditable(boolean b) {
		super.setComponentsEditable(b);
		_leveeComboBox.setEnabled(b);

		Collection<JComboBox> boundaryComboBox = boundaryLists.values();
		Iterator<JComboBox> iter = boundaryComboBox.iterator();
		while(iter.hasNext()) {
			JComboBox combo = iter.next();
			combo.setEnabled(b);
		}
		_colorCmb.setEnabled(b);
		jComboTimeSeries.setEnabled(b);

		// The levee top field is editable only when a levee is selected and its Auto box is
		// unchecked; the failure stage field follows the same rule.
		boolean editable = (
			(_leveeComboBox.getSelectedItem() != null) &&
				!_leveeTopAutoCheck.isSelected());
		_leveeTopTxt.setEditable(editable);
		editable = ((_leveeComboBox.getSelectedItem() != null) &&
			!_leveeFailStageAutoCheck.isSelected());
		_failureStageTxt.setEditable(editable);
		// The double-crop Edit button needs both double cropping turned on and editable
		// components.
		jEditDoubleCrops.setEnabled(jUseDoubleCropping.isSelected() && b);
	}


	public void itemStateChanged(ItemEvent event) {
		// Only SELECTED events are handled, so a radio group change, which also fires a DESELECTED
		// event for the old button, runs its action once.
		if(event.getStateChange() != ItemEvent.SELECTED)
			return;
		Object obj = event.getSource();

		// Hydrograph radios
		if(obj == jRadioStage || obj == jRadioDischarge || obj == jRadioNone)
			HydrographRadio_Event(obj);
		else if(obj == jRadio_DamageCat || obj == jRadio_TotalDamage) {
			if(jRadio_TotalDamage.isSelected()) {
				if(_irData != null)
					_irData.setUseTotalDamage(true);
			}
			else {
				if(_irData != null)
					_irData.setUseTotalDamage(false);
			}
			configureDamageFunctionPlotPanel(_dfPlot);
			damageFunctionTable_Action(obj);
		}
		else if(obj == jRadio_Population || obj == jRadio_Area
			|| obj == jRadio_Damage || obj == jRadio_Structures) {
			boolean modified = isModified();
			configureDamageFunctionPlotPanel(_dfPlot);
			damageFunctionTable_Action(obj);
			// Switching the plotted quantity only changes the view, so the earlier modified flag
			// is put back and the data is not marked as changed.
			if(!modified)
				setModified(false);
		}
		else if(obj == cmbDmgReach) {
			// The current region's edits are validated and stored before the form is refilled for
			// the newly selected region; reversing these steps would lose them.
			validateAndSet();
			_currentImpactRegion = (String) cmbDmgReach.getSelectedItem();
			fillForm((String) cmbDmgReach.getSelectedItem());
		}
		else if(obj == jComboTimeSeries) {
			// a time series selection needs no action here
		}
		else if(obj == jRadioCommon || obj == jRadioUnique) {
			selectCropsTable();
		}
	}

	public void focusGained(FocusEvent event) {
	}


	public void focusLost(FocusEvent event) {
		Object obj = event.getSource();
		// Leaving any of the four peak stage fields redraws the peak stage plot.
		if(obj == peakStageTxt || obj == peakStageTimeTxt ||
			obj == begTimeTxt || obj == endTimeTxt) {
			plotPeakStage();
		}
	}


	// JPanel of each page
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

	/**
	 * Handles a tab change of the tabbed pane and fills the
	 * selected page if needed.
	 **/
	public void stateChanged(ChangeEvent e) {
		// Tab changes fired while the dialog is still being built are ignored.
		if(!isVisible())  // ignore these events until visible.
			return;

		Object object = e.getSource();
		if(object == jTabbedPanel) {
			JTabbedPane pane = (JTabbedPane) object;
			if(_previousSelectedPanel == jPanelCrops)
				updateCropElevations();
			// Filling a page on its first visit sets controls and would otherwise mark the dialog
			// modified; the flag is saved here and restored at the end.
			boolean isModified = isModified();
			JPanel selectedPanel = (JPanel) pane.getSelectedComponent();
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
				// Unlike the other pages, the crops page has no filled flag and is refilled and
				// re-unitized on every visit.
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
			// The transfer checkbox switches the stage plot button, every stage column and the
			// table popup menu together.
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
			jRadioResSimRegUnreg.setEnabled(
				_jCheckComputeProjectBenefits.isSelected());
			jRadioSpecRegUnreg.setEnabled(
				_jCheckComputeProjectBenefits.isSelected());
			// The compute-reservoir-benefits option is tied to the ResSim choice, so it only
			// follows the checkbox while that radio is selected.
			if(jRadioResSimRegUnreg.isSelected()) {
				jRadioComputeResBenefits.setEnabled(
					_jCheckComputeProjectBenefits.isSelected());
			}
			jRadioAssignResBenefits.setEnabled(
				_jCheckComputeProjectBenefits.isSelected());
		}
		else if((obj == jRadioResSimRegUnreg || obj == jRadioSpecRegUnreg) &&
			_jCheckComputeProjectBenefits.isSelected()) {
			if(jRadioResSimRegUnreg.isSelected()) {
				jRadioComputeResBenefits.setEnabled(true);
			}
			else {
				// Without the ResSim choice benefits can only be assigned, so that option is
				// forced on and compute is disabled.
				jRadioAssignResBenefits.setSelected(true);
				jRadioComputeResBenefits.setEnabled(false);
			}
		}
		else if(obj == jEditDoubleCrops)
			ButtonEditDoubleCrops_Action();
	}


	void ButtonEditDoubleCrops_Action() {
		EditDoubleCropsDlg dlg = new EditDoubleCropsDlg(this, "Edit Double Crops");
		dlg.setLocation(150, 150);
		dlg.pack();
		dlg.fillForm(_irData, _globalData);
		dlg.setVisible(true);
		// The crop table and header labels are refreshed after the edit dialog is shown, so the
		// columns reflect the double-crop settings.
		jCropTable.repaint();

		String primaryCrops[] = _globalData.getPrimaryCropNames();
		// A null crop name list is treated as empty, leaving only the two fixed columns.
		if(primaryCrops == null)
			primaryCrops = new String[0];
		// Two fixed columns come before one column per primary crop; with 3 primary crops the
		// header has 5 labels, crops at 2 to 4.
		String uniqueLabels[] = new String[primaryCrops.length + 2];
		uniqueLabels[0] = "Elevation (%S)";
		uniqueLabels[1] = "Total Area (%S)";
		for(int i = 0; i < primaryCrops.length; ++i) {
			fiaCropData cd = _globalData.getCrop(primaryCrops[i]);
			uniqueLabels[i + 2] = cd._name;
			int idx = _irData.cropNameIndex(cd._name);
			fiaCropPercent fcp = null;
			// The crop is only looked up when its index lies inside the crop list, so a negative
			// index gives no double-crop suffix.
			if(idx >= 0 && idx < _irData._cropList.size()) {
				fcp = (fiaCropPercent) _irData._cropList.elementAt(idx);
			}
			// With double cropping on, the second crop follows a backslash, as in "A\B"; otherwise
			// the label is the primary crop name alone.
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
		validateAndSet();
		int index = jTabbedPanel.getSelectedIndex();

		// Tab positions are fixed here: index 3 replots the damage functions and index 2 the
		// hydrograph table chosen by the radios, so reordering tabs changes what is replotted.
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

		// Apply marks the impact area set modified whether or not any value changed.
		if(_system != null)
			_system.setModified(true);
	}


	/**
	 * Handles Cancel Button
	 **/
	void ButtonCancel_Action() {
		// A return of 0 is Yes; if the data then fails validation the dialog stays open, while No
		// closes it and discards the edits.
		if(isModified()) {
			int ret = RMAIO.postYesNoWarning(this, "Data has changed. Save changes?");
			if(ret == 0) { // yes: save before closing
				if(!validateAndSet())
					return;
			}
		}

		setVisible(false);
		dispose();
	}


	/**
	 * Handle events for OK Button
	 **/
	void ButtonOk_Action() {
		setVisible(false);
		validateAndSet();
		if(_system != null)
			_system.setModified(true);
		dispose();
	}


	/**
	 * Only closing events from this dialog itself are forwarded.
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
	 * A finished cell edit replots the current page the same way Apply does, without validating or
	 * storing the data.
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
		String title = "Peak Stage Table Plot";
		// The dialog is non-modal and shows the same vector just drawn in the embedded panel.
		G2dDialog dialog = new G2dDialog(_parent, title, false, plotPeakStage());
		dialog.setVisible(true);
	}


	/**
	 * Handles rating curve plot button
	 **/

	void ButtonRatingCurvePlot_Action() {
		String title = "Rating Curve Table Plot";
		dishchargePlotDlg = true;
		Vector temp = plotRatingCurveTable();
		G2dDialog dialog = new G2dDialog(_parent, title, false, temp);
		G2dPanelProp prop = getInitialDischargePlotProp(false);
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


	Vector plotStreamStageTable() {
		Vector plotVec = new Vector();
		int pos = 0; // data position
		// The same data object is reused on every call and shared with any plot dialog opened
		// earlier, so those plots see the new table contents.
		_stagePlotData.clearData();
		_stagePlotData.setData(jTableStage, 1, 0);
		plotVec.addElement(_stagePlotData);
		return plotVec;
	}


	Vector plotRatingCurveTable() {
		Vector plotVec = new Vector();
		int pos = 0; // data position
		_ratingCurvePlotData.clearData();
		_ratingCurvePlotData.setData(jTableDischarge, 1, 0);
		plotVec.addElement(_ratingCurvePlotData);
		return plotVec;
	}


	Vector plotPeakStage() {
		Vector plotVec = new Vector();
		double peakStage = RMAIO.parseDouble(peakStageTxt.getText());
		// Negative infinity marks peak stage text that gave no number; an empty vector is returned
		// so nothing is plotted.
		if(peakStage == Double.NEGATIVE_INFINITY)
			return plotVec; // plot can't produce nan's
		HecTime tPeakStage = new HecTime(peakStageTimeTxt.getText());
		HecTime tBegTime = new HecTime(begTimeTxt.getText());
		HecTime tEndTime = new HecTime(endTimeTxt.getText());
		// Any undefined time also yields an empty plot.
		if(!tPeakStage.isDefined() || !tBegTime.isDefined() ||
			!tEndTime.isDefined())
			return plotVec;
		double i = tBegTime.value();
		double j = tEndTime.value();
		double k = tPeakStage.value();
		SimpleArray dataArray = new SimpleArray();
		// The peak is drawn as a triangle: stage 0 at the begin time, the peak stage at its time,
		// 0 at the end time; a peak of 12.5 gives y values 0, 12.5, 0.
		double[] xdata = {i, k, j};
		double[] ydata = {0, peakStage, 0};
		dataArray.setData(xdata, ydata);
		dataArray.xunits = "Time";
		dataArray.yunits = "Stage";
		dataArray.setXAxisType(1); // date/time axis
		plotVec.addElement(dataArray);
		// Besides returning the data for a dialog, the embedded peak stage panel is redrawn with
		// it.
		configurePeakStagePlotPanel(peakStagePlot);
		peakStagePlot.setPlotObjects(plotVec);
		peakStagePlot.paintGfx();
		return plotVec;
	}
}
