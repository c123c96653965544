package hec.fia.server;
import hec.fia.model.ElevationCropPercent;
import hec.fia.model.FiaSystem;
import hec.fia.model.IGlobalData;
import hec.fia.model.IImpactAreaSet;
import hec.fia.model.ImpactArea;
import hec.fia.model.fiaCropPercent;
import hec.fia.model.fiaStageStage;
import hec.gfx2d.AxisLabel;
import hec.gfx2d.AxisTics;
import hec.gfx2d.G2dPanel;
import hec.model.Node;
import hec.model.PairedValues;
import hec.util.SortedTable;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.DefaultComboBoxModel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeListener;
import javax.swing.table.JTableHeader;
import rma.swing.RmaJCheckBox;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJDecimalField;
import rma.swing.RmaJDialog;
import rma.swing.RmaJRadioButton;
import rma.swing.RmaJTable;
import rma.swing.RmaJTextField;
import rma.swing.table.GroupableTableHeader;
import rma.swing.text.IntegerDocument;
import rma.util.RMAIO;

/**
 * Dialog for editing one ImpactArea (_irData). Each page is written back by its own save method,
 * and the dialog also observes the system so its combo boxes follow added, removed and renamed
 * impact areas and nodes.
 */
public class ImpactAreaDlg extends RmaJDialog implements
        ActionListener, ItemListener,
        CellEditorListener, FocusListener,
        ChangeListener, Observer {

    IGlobalData _globalData = null;
    protected IImpactAreaSet _system = null;
    SortedTable _cropElevationTable = null;
    ImpactArea _irData = null; // Impact Region Data used within this dialog

    /**
     * Each save method returns at once while its page's flag is false, so a page that was never
     * filled cannot overwrite _irData with empty widgets.
     */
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

    // Flood Profile Tab Variables
    RmaJComboBox cmbDmgReach = new RmaJComboBox();

    // multi-levee variables
    RmaJComboBox _leveeComboBox = new RmaJComboBox();
    RmaJDecimalField _failureStageTxt = new RmaJDecimalField();
    RmaJDecimalField _leveeTopTxt = new RmaJDecimalField();
    RmaJCheckBox _leveeTopAutoCheck = new RmaJCheckBox("Auto");
    RmaJCheckBox _leveeFailStageAutoCheck = new RmaJCheckBox("Auto");

    // Rating Curves Tab Variables
    RatingCurvePanel jRcPanel = new RatingCurvePanel() {

        // The tab names are the only difference between the two rating curve panels; one holds the
        // with-levee curve, the other the without-levee curve.
        public String getTabname() {
            return "With Levee";
        }
    };
    RatingCurvePanel jWithoutLeveeRcPanel = new RatingCurvePanel() {

        public String getTabname() {
            return "Without Levee";
        }
    };

    // Hydrographs Tab Variables
    RmaJComboBox jComboTimeSeries = new RmaJComboBox();
    RmaJDecimalField jTxtFloodStage = new RmaJDecimalField();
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
    RmaJTable jTableStage = new RmaJTable(this) {

        // JTable creates its header during construction, so overriding this factory is how the
        // table gets a GroupableTableHeader from the start.
        protected JTableHeader createDefaultTableHeader() {
            return new GroupableTableHeader(columnModel);
        }
    };
    RmaJTable jTableDischarge = new RmaJTable(this);
    // Damage Function Tab Variables
    RmaJTable jDamageFunctionTable = new RmaJTable() {
    };
    DamageFunctionTableModel jDamageFunctionTableModel = new DamageFunctionTableModel();

    // Price Index Tab Variables
    RmaJTextField _urbanDate = new RmaJTextField(new IntegerDocument(), null, 10);
    RmaJTextField _agDate = new RmaJTextField(new IntegerDocument(), null, 10);
    RmaJDecimalField _urbanPriceIndex = new RmaJDecimalField();
    RmaJDecimalField _agPriceIndex = new RmaJDecimalField();

    // Crops Tab Variables
    RmaJTable jCropTable = new RmaJTable(this, cropHdrs);
    RmaJTable jUniqueCropTable = new RmaJTable() {

        protected JTableHeader createDefaultTableHeader() {
            return new GroupableTableHeader(columnModel);
        }
    };
    RmaJCheckBox jUseDoubleCropping = new RmaJCheckBox("Use Double Cropping");
    RmaJRadioButton jRadioCommon = new RmaJRadioButton("Common");

    // Impact-Damage Function Tab Variables
    RmaJTable jImpactTable = new RmaJTable(this);
    RmaJTable jImpactRecessionTable = new RmaJTable(this);

    /**
     * Commits pending cell edits first so a value still being typed is included in what gets
     * saved. The three radio buttons map one-to-one onto _useFlowHydrograph, _useStageHydrograph
     * and _usePeakStage.
     */
    void saveHydrographPage() {
        if (!_hydrographFilled) {
            return;
        }
        jTableDischarge.commitEdit(true);
        jTableStage.commitEdit(true);
        _irData._floodStageValue = jTxtFloodStage.getTextAsDbl();
        _irData._controlPoint = (String) jComboTimeSeries.getSelectedItem();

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
        if (jCheckTransfer.isSelected()) {
            _irData._useTransferTable = true;
            _irData._wspTransferList.removeAllElements();

            for (int i = 0; i < Tvector.size(); i++) {
                ss = new fiaStageStage();

                Rvector = (Vector) Tvector.elementAt(i);
                // A row is skipped unless it has both a control point stage (column 0) and an
                // index stage (column 1), each non-null and non-blank.
                if (Rvector == null || Rvector.size() < 2 || Rvector.elementAt(0) == null
                        || Rvector.elementAt(1) == null
                        || Rvector.elementAt(0) == null
                        || Rvector.elementAt(0).toString().compareTo("") == 0
                        || Rvector.elementAt(1) == null
                        || Rvector.elementAt(1).toString().compareTo("") == 0) {
                    continue;
                }

                ss._cpStage = new Double(RMAIO.parseDouble(Rvector.elementAt(0)));
                ss._indexStage = new Double(RMAIO.parseDouble(Rvector.elementAt(1)));
                _irData._wspTransferList.addElement(ss);
            }
        }
        // The rating curve panels are saved with this page, so they are also skipped while
        // _hydrographFilled is false.
        jRcPanel.savePanel();
        jWithoutLeveeRcPanel.savePanel();
    }

    void saveDamageFunctionsPage() {
        if (!_damageFunctionsFilled) {
            return;
        }
        // commitEdit before you do anything !!!
        jDamageFunctionTable.commitEdit(true);
        jDamageFunctionTableModel.commitData();
    }

    /**
     * Either the common crop list or the elevation crop list is rebuilt from scratch, chosen by
     * the Common radio button, and _useElevationPercent records which one applies.
     */
    void saveCropsPage() {

        if (!_cropsFilled) {
            return;
        }
        _irData._useDoubleCropping = jUseDoubleCropping.isSelected();

        java.util.Vector row;
        fiaCropPercent cp = null;
        if (jRadioCommon.isSelected()) {
            jCropTable.commitEdit(true);
            java.util.Vector cells = jCropTable.getCells();
            _irData._cropList.removeAllElements();
            _irData._useElevationPercent = false;
            for (int zz = 0; zz < cells.size(); zz++) {
                row = (Vector) cells.elementAt(zz);
                Object state = row.elementAt(1);
                cp = new fiaCropPercent();
                boolean selected = false;
                // The checkbox cell may hold the String "true" or a Boolean; any other value,
                // including null, counts as not selected.
                if (state instanceof String) {
                    selected = ((String) state).equals("true");
                } else if (state instanceof Boolean) {
                    selected = ((Boolean) state);
                }
                // crop name
                if (row.elementAt(0) != null) {
                    // Column 0 holds a fiaCropPercent object, not a plain name; the name and
                    // double-crop setting are copied from it. When the cell is null, the new entry
                    // keeps its default name.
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
                cp._selected = selected;
                // put the cropName and the percentage in the vector.
                _irData._cropList.addElement(cp.clone());
            }
        } else {// elevation percent
            // Elevation rows are laid out as column 0 elevation, column 1 area, and columns 2 and
            // up one percent per crop, keyed by that column's label.
            _irData._elevationCropList.clear();
            _irData._useElevationPercent = true;
            ElevationCropPercent ecp;
            jUniqueCropTable.commitEdit(true);
            java.util.Vector table = jUniqueCropTable.getCells();
            String[] colLabels = jUniqueCropTable.getColumnLabels();
            for (int i = 0; i < table.size(); ++i) {
                row = (Vector) table.elementAt(i);
                double elev = RMAIO.parseDouble(row.elementAt(0));
                double area = RMAIO.parseDouble(row.elementAt(1));
                ecp = new ElevationCropPercent(elev, area);
                for (int j = 2; j < row.size(); ++j) {
                    double percent = RMAIO.parseDouble(row.elementAt(j));
                    // Cell index j and column label index j must refer to the same column for each
                    // percent to reach the right crop.
                    ecp.addCrop(colLabels[j], percent);
                }
                _irData._elevationCropList.put(new Double(ecp.elevation()), ecp);
            }
        }
    }

    // Price index page
    void savePriceIndexPage() {
        if (!_priceIndexFilled) {
            return;
        }
        // values equal to the global ones are stored as "not set"
        _irData._agDate = (_agDate.getText().compareTo(_globalData.getAgDate()) == 0)
                ? "" : _agDate.getText();
        _irData._agPriceIndex = (_agPriceIndex.getTextAsDbl().doubleValue() == _globalData.getAgPriceIndex())
                ? new Double(Double.NEGATIVE_INFINITY) : _agPriceIndex.getTextAsDbl();
        _irData._urbanPriceIndex = (_urbanPriceIndex.getTextAsDbl().doubleValue() == _globalData.getUrbanPriceIndex())
                ? new Double(Double.NEGATIVE_INFINITY) : _urbanPriceIndex.getTextAsDbl();

        _irData._urbanDate = (_urbanDate.getText().compareTo(_globalData.getUrbanDate()) == 0)
                ? "" : _urbanDate.getText();
    }

    /**
     * Clears all impact actions and re-adds one per usable row as (stage, impact, action). Columns
     * 1 and 2 are cast to String. A row is dropped if its stage is null or parses to
     * NEGATIVE_INFINITY.
     */
    public void saveImpactTable() {
        if (_impactTableFilled == false) {
            return;
        }
        jImpactTable.commitEdit(true);

        _irData.clearImpactActions();

        Vector cells = jImpactTable.getCells();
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
            _irData.newImpactAction(stage, impact, action);
        }
    }

    /**
     * Same rules as saveImpactTable, but the rows go to the receding actions.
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
     * Only axes 0 and 2 are resized; a missing axis label or tic set is skipped.
     */
    public void setPlotFontSizes(G2dPanel gp) {
        AxisLabel axis;
        AxisTics tics;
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
        java.util.Vector table = jUniqueCropTable.getCells();
        String[] colLabels = jUniqueCropTable.getColumnLabels();
        // An empty table returns before the clear, so the previous entries in _cropElevationTable
        // survive.
        if (table == null || table.size() == 0) {
            return;
        }
        // wipe out old values
        _cropElevationTable.clear();

        // process rows of table
        for (int i = 0; i < table.size(); ++i) {
            java.util.Vector row = (Vector) table.elementAt(i);
            ElevationCropPercent ecp;
            double elev = RMAIO.parseDouble(row.elementAt(0));
            double area = RMAIO.parseDouble(row.elementAt(1));
            ecp = new ElevationCropPercent(elev, area);
            for (int j = 2; j < row.size(); ++j) {
                double percent = RMAIO.parseDouble(row.elementAt(j));
                ecp.addCrop(colLabels[j], percent);
            }
            _cropElevationTable.put(new Double(ecp.elevation()), ecp);
        }
    }

    /**
     * Updates the SortedTable of Elevation vs Crop Area when not using the
     * Elevation Crop Percent Approach
     */
    private void updateCropElevationTable() {
        // Brings _cropElevationTable in line with the current elevation-area data. While the
        // damage function page is unfilled, that data comes from _irData; otherwise it comes from
        // the damage function table. New elevations are added, the area is updated for elevations
        // that already exist, and elevations that are gone are removed. Kept entries retain their
        // crop percentages.
        if (!_damageFunctionsFilled) {
            // get the values
            PairedValues elevArea = _irData.getElevationAreaFunction();
            double[] elev = elevArea.getXArray();
            double[] area = elevArea.getYArray();
            // If either array is empty, the method returns and the table is left untouched. The
            // area array is indexed by the same j as elev, so it must be at least as long.
            if (elev == null || elev.length < 1) {
                return;
            }
            if (area == null || area.length < 1) {
                return;
            }

            // put into table
            int j;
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
            // The keys are read into an array before any removal, so removing entries does not
            // disturb the loop.
            Object[] keys = _cropElevationTable.getSortedKeyObjects();
            if (keys == null) {
                return;
            }

            for (j = 0; j < keys.length; j++) {
                keyDbl = ((Double) keys[j]).doubleValue();

                for (int i = 0; i < elev.length; ++i) {
                    // Keys are matched to elevations by exact double equality, so 100.0 and
                    // 100.00001 are different entries.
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
                // The flag is reset for each key.
                found = false;
            }
            return;
        }
        jDamageFunctionTable.commitEdit(true);
        java.util.Vector cells = jDamageFunctionTable.getCells();
        int rowCount = 0;
        java.util.Vector row;
        int j;
        // Counts rows that have an elevation. The next loop reads rows 0 to rowCount-1, so the
        // filled rows are expected at the top of the table.
        for (j = 0; j < cells.size(); j++) {
            row = (Vector) cells.elementAt(j);
            if (row.elementAt(0) != null && !row.elementAt(0).equals("")) {
                ++rowCount;
            }

        }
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
        if (obs instanceof FiaSystem) {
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
        // Unregisters from the system so it no longer sends updates to this dialog.
        if (_system != null) {
            _system.deleteObserver(this);
        }
    }

    /**
     * Updates the node combo box to refelete the addition of a node
     */
    private void addNode() {
        updateNodeComboBox();
    }

    /**
     * Updates the node combo box to refelete the deletion of a node
     */
    private void deleteNode() {
        updateNodeComboBox();
        // Once no nodes are left, the stage, discharge and flood stage fields are cleared, since
        // they would otherwise show data for a node that no longer exists.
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
        if (oldName == null || newName == null) {
            return;
        }

        // If the selected node is the one renamed, the selection follows it to the new name.
        String currentArea = (String) jComboTimeSeries.getSelectedItem();
        if (currentArea != null && currentArea.equals(oldName)) {
            currentArea = newName;
        }

        // update combo box
        updateNodeComboBox();
        // The listener is detached while the selection is restored so that this dialog's
        // itemStateChanged does not fire.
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

        // The previous selection is captured before the items are removed and restored afterward.
        String currentItem = (String) jComboTimeSeries.getSelectedItem();
        if (jComboTimeSeries.getItemCount() > 0) {
            jComboTimeSeries.removeAllItems();
        }

        Vector nodevec = _system.getNodeVector();
        Node node = null;
        for (int i = 0; i < nodevec.size(); ++i) {
            node = (Node) nodevec.elementAt(i);
            // Null entries in the node vector are skipped.
            if (node != null) {
                jComboTimeSeries.addItem(node.getName());
            }
        }

        // Refill the form
        jComboTimeSeries.setSelectedItem(currentItem);

        // When only one node exists, it is selected even if nothing was selected before.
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
        if (name == null) {
            return;
        }

        // keep track of the previous item selected
        String currrentArea = (String) cmbDmgReach.getSelectedItem();
        cmbDmgReach.removeItemListener(this);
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
        if (name == null) {
            return;
        }
        // check if deleted area is current selected area
        boolean selected = false;
        String currentArea = (String) cmbDmgReach.getSelectedItem();
        // The form is refilled only when the removed area was the one on display.
        if (currentArea != null && name.equals(currentArea)) {
            selected = true;
        }

        // remove the impact area from combo box
        cmbDmgReach.removeItem(name);

        // no more impact areas - don't need to do anything else
        if (cmbDmgReach.getItemCount() == 0) {
            // Once the last area is removed, the form is cleared instead of refilled.
            clearForm();
            return;
        }

        // if the deleted area was the currently selected area
        // select the first impact area in the combo box
        if (selected) {
            // fillForm is called directly with the listener detached, so the form is filled
            // exactly once.
            cmbDmgReach.removeItemListener(this);
            cmbDmgReach.setSelectedIndex(0);
            currentArea = (String) cmbDmgReach.getSelectedItem();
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
        if (oldName == null || newName == null) {
            return;
        }

        // If the selected area is the one renamed, the selection follows it to the new name.
        String currentArea = (String) cmbDmgReach.getSelectedItem();
        if (currentArea != null && currentArea.equals(oldName)) {
            currentArea = newName;
        }

        // update combo box
        cmbDmgReach.removeItemListener(this);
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
        setSystem(_system);

        //set up reach combo box
        cmbDmgReach.removeItemListener(this);
        cmbDmgReach.setSelectedItem(currentArea);
        cmbDmgReach.addItemListener(this);
        fillForm();  //re-initialize the panels
    }

    private class EditableLeveePropetiesListener implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            // levee fields are editable only with a levee selected and auto off
            Object item = _leveeComboBox.getSelectedItem();
            _leveeTopTxt.setEditable(item != null
                    && !_leveeTopAutoCheck.isSelected());
            _failureStageTxt.setEditable(item != null
                    && !_leveeFailStageAutoCheck.isSelected());
        }
    }
}
