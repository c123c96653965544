package hec.fia.server;

import hec.appInterface.AppDaddy;
import hec.data.ParamDouble;
import hec.data.Parameter;
import hec.fia.client.ILeveeComboBoxModel;
import hec.fia.client.IReservoirTableModel;
import hec.fia.model.IGlobalData;
import hec.fia.model.IImpactAreaSet;
import hec.fia.model.ImpactArea;
import hec.fia.model.fiaDamageCategoryData;
import hec.fia.model.fiaStageStage;
import hec.gfx2d.G2dDialog;
import hec.gfx2d.G2dPanel;
import hec.gfx2d.SimpleJTableData;
import hec.model.Node;
import hec.model.ParamDoubleTableModel;
import hec.watershed.model.Levee;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.util.Observer;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import rma.swing.RmaJCheckBox;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJDecimalField;
import rma.swing.RmaJDialog;
import rma.swing.RmaJRadioButton;
import rma.swing.RmaJTable;
import rma.swing.RmaJTextField;
import rma.swing.print.PageText;
import rma.swing.table.GroupableTableHeader;

/**
 * Dialog for one impact area. Each page is loaded by its fill method, and a flag records which
 * pages have been filled.
 */
public class ImpactAreaDlg extends RmaJDialog
  implements ActionListener, ItemListener, CellEditorListener,
  FocusListener, ChangeListener, Observer
{
  IGlobalData _globalData = null;
  protected IImpactAreaSet _system = null;
  ImpactArea _irData = null;
  Frame _parent;
  boolean _damageFunctionsFilled = false;
  boolean _hydrographFilled = false;
  boolean _projectsFilled = false;
  int[] colsToPlot = null;
  protected JPanel jPanelDmgFunctions = new JPanel();
  RmaJComboBox cmbDmgReach = new RmaJComboBox();
  RmaJTextField jTxtDescription = new RmaJTextField();
  RmaJTable reservoirTable = new RmaJTable(this, hdrs);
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
  RatingCurvePanel jRcPanel = new RatingCurvePanel()
  {
    @Override
    public String getTabname()
    {
      return "With Levee";
    }
  };
  RatingCurvePanel jWithoutLeveeRcPanel = new RatingCurvePanel()
  {
    @Override
    public String getTabname()
    {
      return "Without Levee";
    }
  };
  RmaJComboBox jComboTimeSeries = new RmaJComboBox();
  RmaJDecimalField jTxtFloodStage = new RmaJDecimalField();
  RmaJRadioButton jRadioNone = new RmaJRadioButton();
  RmaJRadioButton jRadioDischarge = new RmaJRadioButton();
  RmaJRadioButton jRadioStage = new RmaJRadioButton();
  RmaJCheckBox jCheckTransfer = new RmaJCheckBox();
  JButton jButtonStagePlot = new JButton();
  RmaJTable jTableStage = new RmaJTable(this)
  {
    @Override
    protected JTableHeader createDefaultTableHeader()
    {
      return new GroupableTableHeader(columnModel);
    }
  };
  RmaJTable jTableDischarge = new RmaJTable(this);
  RmaJTable jDamageFunctionTable = new RmaJTable() {};
  DamageFunctionTableModel jDamageFunctionTableModel = new DamageFunctionTableModel();
  RmaJRadioButton jRadio_TotalDamage = new RmaJRadioButton();
  RmaJRadioButton jRadio_DamageCat = new RmaJRadioButton();
  // The category radio buttons below ignore enable/disable requests
  RmaJRadioButton jRadio_Population = new RmaJRadioButton()
  {
    @Override
    public void setEnabled(boolean e) {}
  };
  RmaJRadioButton jRadio_Structures = new RmaJRadioButton()
  {
    @Override
    public void setEnabled(boolean e) {}
  };
  RmaJRadioButton jRadio_Damage = new RmaJRadioButton()
  {
    @Override
    public void setEnabled(boolean e) {}
  };
  RmaJRadioButton jRadio_Area = new RmaJRadioButton()
  {
    @Override
    public void setEnabled(boolean e) {}
  };
  G2dPanel _dfPlot = new G2dPanel();

  void fillProjectsPage()
  {
    // With no impact area, nothing is loaded and _projectsFilled stays false.
    if (_irData == null)
      return;

    ParamDouble pd = new ParamDouble();

    long configId;
    // -1 is passed as the configuration id when the set has no configuration.
    if (_system.getConfiguration() == null)
      configId = -1;
    else
      configId = _system.getConfiguration().getId();
    ((ILeveeComboBoxModel)_leveeComboBox.getModel()).resetModel(configId);
    _leveeFailStageAutoCheck.setSelected(_irData._autoComputeFailureStage);
    _leveeTopAutoCheck.setSelected(_irData._autoComputeLeveeTop);
    Levee levee = loadLevee(_irData.getLeveeId());
    // With no levee, both fields are read-only and show negative infinity in length units.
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
      _leveeTopTxt.setEditable(_irData._autoComputeLeveeTop);
      _failureStageTxt.setEditable(_irData._autoComputeFailureStage);
      _leveeComboBox.setSelectedItem(levee);

      _irData.getLeveeTop(pd);
      _leveeTopTxt.setValue(pd);

      _irData.getFailureStage(pd);
      _failureStageTxt.setValue(pd);
    }

    if (_irData.usesResSimResults())
      jRadioResSimRegUnreg.setSelected(true);
    else
      jRadioSpecRegUnreg.setSelected(true);
    if (_irData.allocatesBenefitsByHoldouts())
      jRadioComputeResBenefits.setSelected(true);
    else
      jRadioAssignResBenefits.setSelected(true);

    // Unchecking project benefits disables all four option radios. The compute option is enabled
    // only when ResSim results are used.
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

    // Without global data, the reservoir table is not reset and _projectsFilled stays false.
    if (_globalData == null)
      return;

    ((IReservoirTableModel)reservoirTable.getModel()).resetModel(configId);
    ((IReservoirTableModel)reservoirTable.getModel()).setSelectedReservoirs(_irData.
      getReservoirIdList());

    _projectsFilled = true;
  }

  @SuppressWarnings("deprecation")
void fillHydrographPage()
  {
    ParamDouble pd = new ParamDouble();
    // Cleared first, so refilling the page does not duplicate node names.
    if (jComboTimeSeries.getItemCount() > 0)
      jComboTimeSeries.removeAllItems();
    if (_system != null)
    {
      // Item listening is suspended while the list is rebuilt, so the items added here do not fire
      // change events back into this dialog. It is restored before setSelectedItem, so selecting
      // the stored control point does notify.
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
    _irData.getFloodStage(pd);

    jTxtFloodStage.setValue(pd);
    JRadioButton rb;
    if (_irData._usePeakStage)
      rb = jRadioNone;
    else if (_irData._useFlowHydrograph)
      rb = jRadioDischarge;
    else
      rb = jRadioStage;
    // doClick rather than setSelected, so the button's own listeners run just as for a user click
    // and the dependent controls are updated.
    rb.doClick();
    ( (ParamDoubleTableModel)jTableStage.getModel()).clearAll();
    ( (ParamDoubleTableModel)jTableDischarge.getModel()).clearAll();
    jCheckTransfer.setSelected(_irData._useTransferTable);
    // The transfer table's columns, plot button and popup menu are enabled only when the transfer
    // table is in use.
    TableModel model = jTableStage.getModel();
    for (int i = 0; i < model.getColumnCount(); i++)
    {
       jTableStage.setColumnEnabled(_irData._useTransferTable, i);
    }
    jButtonStagePlot.setEnabled(_irData._useTransferTable);
    jTableStage.setPopupMenuEnabled(_irData._useTransferTable);
    jTableStage.repaint();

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

    Vector temp = _irData._wspTransferList;
    // Ten blank rows are added beyond the stored pairs to leave room for new entries, so 3 stored
    // pairs give 13 rows.
    jTableStage.setNumRows(temp.size() + 10);
    for (int i = 0; i < temp.size(); i++)
    {
      fiaStageStage ss = (fiaStageStage)temp.elementAt(i);
      ParamDouble val1 = new ParamDouble(ss._cpStage.doubleValue(),
                                         Parameter.PARAMID_STAGE,
                                         _irData.getUnitSystem(), 2);
      ParamDouble val2 = new ParamDouble(ss._indexStage.doubleValue(),
                                         Parameter.PARAMID_STAGE,
                                         _irData.getUnitSystem(), 2);
      // Column 0 takes the control point stage and column 1 takes the index stage of each pair.
      jTableStage.setCell(val1, i, 0);
      jTableStage.setCell(val2, i, 1);
    }

    jRcPanel.fillPanel(_irData._wLeveeRatingCurve);
    jWithoutLeveeRcPanel.fillPanel(_irData._woLeveeRatingCurve);
    plotRatingCurveTable();
    plotStreamStageTable();
    _hydrographFilled = true;
  }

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

    jDamageFunctionTableModel.setData(_irData.getElevationAreaFunction(),
                                      _irData.getElevationDamageFuntion(),
                                      _globalData);
    setDamageFunctionView();

    jDamageFunctionTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    _damageFunctionsFilled = true;
    // Double editors are installed for every column after setData, since the column count depends
    // on the loaded data.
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

  private int[] getDamageFunctionColumnsToPlot()
  {
    // Entries use view column order but hold model indices. The extra slot and any column blank in
    // row 0 hold -1. With 3 columns and column 1 blank, this gives {0, -1, 2, -1}.
    int[] plotColumns = new int[jDamageFunctionTable.getModel().getColumnCount()+1];
    Object obj=null;
    int i;
 	for( i=0; i<jDamageFunctionTable.getColumnCount(); i++)
    {
      obj = jDamageFunctionTable.getValueAt(0, i);
      if(obj!=null && obj.toString().compareTo("")!=0)
        plotColumns[i]=jDamageFunctionTable.convertColumnIndexToModel(i);
      else
        plotColumns[i]=-1;
    }

    for( i=jDamageFunctionTable.getColumnCount(); i<plotColumns.length; i++)
      plotColumns[i]=-1;

    return plotColumns;
  }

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
    // The cell editor listener is detached around commitEdit so committing a pending edit does not
    // call back into this dialog's editor handlers.
    jDamageFunctionTable.removeCellEditorListener(this);
    jDamageFunctionTable.commitEdit(true);

    jDamageFunctionTable.addCellEditorListener(this);
    // Item listeners are detached while the radios are set from the stored data, so this
    // programmatic selection does not reach itemStateChanged.
    jRadio_TotalDamage.removeItemListener(this);
    jRadio_DamageCat.removeItemListener(this);
    if(_irData.useTotalDamage())
    {
      jRadio_TotalDamage.setSelected(true);
    } else
    {
      jDamageFunctionTableModel.setViewType(5);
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
	int view = (_irData.useTotalDamage() | jRadio_Population.isSelected())
				? 4
			    : 5;
    jDamageFunctionTableModel.setViewType(view);
    // Area forces Total Damage and disables the category choice. Listeners are detached so the
    // forced selection raises no item event.
    if( jRadio_Area.isSelected())
    {
      jDamageFunctionTableModel.setCategoryType(0);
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
      jDamageFunctionTableModel.setCategoryType(3);
      jRadio_DamageCat.setEnabled(true);

    }
    else if(jRadio_Structures.isSelected())
    {
      jDamageFunctionTableModel.setCategoryType(2);
      jRadio_DamageCat.setEnabled(true);
    }
    else if(jRadio_Population.isSelected())
    {
      jDamageFunctionTableModel.setCategoryType(1);
      jDamageFunctionTableModel.setViewType(view);
    }
    else
    {
      // When none of the four category radios is selected, this returns null. The plot action
      // treats that as having no data.
      System.out.println("Unknown Damage function");
      return null;
    }

    // The array is one longer than the column count, so its last slot always stays -1. Slot 0 is
    // column 0, which serves as the x values of every curve.
    colsToPlot = new int[jDamageFunctionTable.getModel().getColumnCount()+1];
    int cols=1;
    for(int z=0 ; z<colsToPlot.length;z++)
      colsToPlot[z] = -1;
    colsToPlot[0]=0;
    int columnCount=jDamageFunctionTable.getModel().getColumnCount();
    // A column whose first row is null or empty is marked -1 and is not plotted. With 4 columns
    // and column 2 blank in row 0, this gives {0, 1, -1, 3, -1}.
    for(int z=1; z<columnCount;z++)
    {
       Object obj=jDamageFunctionTable.getCell(0, z);
       if(obj!=null && obj.toString().compareTo("")!=0)
         colsToPlot[z]=z;
       else
        colsToPlot[z]=-1;
    }
	for(int column=0; column < jDamageFunctionTable.getColumnModel().getColumnCount(); column++)
	{
		jDamageFunctionTable.setDoubleCellEditor(column);
	}
	updateUnitSystem(jPanelDmgFunctions);
	jDamageFunctionTable.setUnitsHeaderRenderer();
	updateDisplayScale(jPanelDmgFunctions);

    return plotDamageTable(colsToPlot);
  }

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

    // Recomputing the view makes the plot reflect the current radio selection. A null or empty
    // result shows a warning instead of a plot.
    Vector plotComp = setDamageFunctionView();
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
   * Column 0 is skipped as a curve, and only entries above 0 are plotted. pos packs the chosen
   * curves to the front of the array.
   */
  Vector plotDamageTable(int[] colsToPlot) {
	Vector plotVec = new Vector();
	// A null argument yields an empty vector, never null, and the plot panel is left unchanged.
	if(colsToPlot == null) return plotVec;
	int pos = 0;
	SimpleJTableData[] array = new SimpleJTableData[colsToPlot.length];
	Vector list = _globalData.getDamageCategoryList();
  	for(int i=1; i < colsToPlot.length; i++)
	{
		array[pos] = getDamageFunctionArray();
		if( jRadio_DamageCat.isSelected() &&
		   (jRadio_Damage.isSelected() ||
		   jRadio_Structures.isSelected()) &&
		   colsToPlot[i] > 0)
		{
			// In category view, column i is named after damage category i-1 of the global list.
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
			int index = colName.indexOf("\n");
			index = index == -1 ? colName.length() : index;
			array[pos].name = colName.substring(0, index);
			array[pos].setData(jDamageFunctionTable, colsToPlot[i], colsToPlot[0]);
			plotVec.addElement(array[pos++]);
		}
	}
	_dfPlot.setPlotObjects(plotVec);
	updateDisplayScale(_dfPlot.getParent());
	updateUnitSystem(_dfPlot.getParent());
	_dfPlot.paintGfx();
	_dfPlot.revalidate();
	return plotVec;
  }

}
