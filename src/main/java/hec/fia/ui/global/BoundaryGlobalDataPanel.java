/*
 * Edits named boundary groups from the global data. A list on the left names each group, and a
 * one-column table on the right lists the boundary names in the selected group. Selecting a group
 * first saves edits to the previously selected group, then loads copies of the new group's
 * boundaries into the table model's edit buffer. The buffer ends with a blank row, so typing in
 * the last row adds a boundary, and saving writes only the non-blank rows back with
 * setBoundaryGroup. setData must come before fillPanel, which loads the group names and selects
 * the first one.
 */
package hec.fia.ui.global;

import hec.appInterface.AppDaddy;
import hec.fia.model.Boundary;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import rma.swing.RmaJTable;
import rma.swing.list.RmaListModel;
import rma.swing.print.PageText;
import rma.swing.table.AbstractRmaTableModel;
import rma.swing.table.AccessTable;
import rma.swing.table.CellLocation;

public class BoundaryGlobalDataPanel extends AbstractGlobalDataPanel
        implements ListSelectionListener {

    protected JList _districtListBox;
    JScrollPane _districtScrollPane;
    RmaJTable _boundariesTable;
    BoundaryTableModel _tableModel;

    /** Creates new form BoundaryGlobalDataPanel */
    public BoundaryGlobalDataPanel() {
        initComponents();
    }

    private void initComponents() {
        setLayout(new GridBagLayout());

        _districtListBox = new JList();
        _districtScrollPane = new JScrollPane(_districtListBox);

        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.ipadx = -24;
        gbc.ipady = -24;
        add(_districtScrollPane, gbc);

        JPanel tablePanel = new JPanel(new GridBagLayout());

        gbc = new GridBagConstraints();

        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.ipadx = 10;
        gbc.ipady = 30;
        add(tablePanel, gbc);

        String[] titles1 = new String[]{"title"};
        _boundariesTable = new AccessTable(this);
        _tableModel = new BoundaryTableModel();
        _boundariesTable.setModel(_tableModel);
        gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(0, 0, 0, 0);

        tablePanel.add(_boundariesTable.getScrollPane(), gbc);

        JLabel boundarySpecsLbl = new JLabel("Boundary Specifications");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(5, 5, 5, 5);
        add(boundarySpecsLbl, gbc);

        // Releasing Enter in the table adds a row, but only when the last row is current; see
        // cmdAddNewBoundaryRow.
        _boundariesTable.registerKeyboardAction(
                new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        cmdAddNewBoundaryRow();
                    }
                },
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true),
                JComponent.WHEN_FOCUSED);

        // Register to listen to list box item events.
        _districtListBox.addListSelectionListener(this);
    }

    /**
     * Clearing mSelectedBoundary first means that the selection event fired by setSelectedIndex
     * calls savePanel with no group named, so reloading the list writes nothing into any group.
     */
    @Override
    public void fillPanel() {
        // Lists all District Names into a ListBox.
        mSelectedBoundary = "";

        List<String> boundaryGroups = mGlobalData.getBoundaryGroups();
        _districtListBox.setModel(new RmaListModel(true, boundaryGroups));
        if (boundaryGroups.size() > 0) {
            _districtListBox.setSelectedIndex(0);
        }
    }

    /**
     * Finishes any in-progress cell edit so its text reaches the model. It then copies the
     * non-blank buffer rows into the group's list and stores a copy of that list under the
     * selected group name; nothing is saved while no group is selected.
     */
    @Override
    public void savePanel() {
        //save the current table
        _boundariesTable.commitEdit(true);
        if (mSelectedBoundary != null && !mSelectedBoundary.isEmpty()) {
            _tableModel.commitEdits();
            mGlobalData.setBoundaryGroup(mSelectedBoundary, _tableModel.getBoudaryList());
        }

    }

    /**
     * With no selected cell, the last row counts as current. Example: with 3 rows, a selection on
     * row 2 appends a fourth row, while a selection on row 0 does nothing.
     */
    void cmdAddNewBoundaryRow() {
        int numRows = _boundariesTable.getNumRows();
        int currentRow;
        CellLocation cellLoc = _boundariesTable.getLastSelectedCell();
        if (cellLoc == null) {
            currentRow = numRows - 1;
        } else {
            currentRow = cellLoc.getRow();
        }
        if (currentRow == numRows - 1) {
            _boundariesTable.appendRow();
        }
    }

    public void valueChanged(ListSelectionEvent e) {
        Object obj = e.getSource();

        if (obj == _districtListBox) {
            DistrictList_ItemStateChanged(e);
            return;
        }

    }

    String mSelectedBoundary = "";

    /**
     * Returns early until setData has supplied global data. savePanel must run before
     * mSelectedBoundary is replaced, because it saves the table under the group name still held
     * there.
     */
    void DistrictList_ItemStateChanged(ListSelectionEvent event) {
        String[] tempString = new String[1];
        if (mGlobalData == null) {
            return;
        }
        savePanel();  // Save any changes to previous District before adding new table

        // A cleared selection yields null, which is stored as an empty name so later saves are
        // skipped.
        mSelectedBoundary = (String) _districtListBox.getSelectedValue();
        if (mSelectedBoundary == null) {
            mSelectedBoundary = "";
        }

        // The print title and the single column header both show the newly selected group name.
        PageText pt = new PageText(
                "Global Data" + "\n" +
                "Boundary Specifications" + "\n" +
                "by " + tempString[0] + "\n" +
                "for " + AppDaddy.getWorkspace().getTitleName(),
                0);
        _boundariesTable.setPrintTitle(pt);
        _boundariesTable.setColumnLabels(new String[]{mSelectedBoundary});
        TableColumnModel tcm = _boundariesTable.getColumnModel();
        TableColumn col = tcm.getColumn(0);
        col.setHeaderValue(_districtListBox.getSelectedValue());
        _boundariesTable.getTableHeader().resizeAndRepaint();

        // Loads copies of the group's boundaries into the edit buffer, so cell edits reach the
        // group's list only when savePanel runs.
        List<Boundary> boundaries = mGlobalData.getBoundaryGroup(mSelectedBoundary);
        _tableModel.setBoundaryList(mSelectedBoundary,boundaries);

        _boundariesTable.requestFocus();

    }

    /**
     * Clearing the group name first stops later saves from writing the emptied table into the
     * group that was shown.
     */
    @Override
    public void clearPanel() {
        // Empty the contents of the table
        mSelectedBoundary = "";
        _boundariesTable.commitEdit(true);
        _boundariesTable.deleteCells();
        _boundariesTable.setNumRows(0);
    }

    /**
     * Backs the table with tempEditBuffer, a list of cloned boundaries in which a null entry is a
     * blank row. The boundaries field keeps the list loaded for the group and is refilled only by
     * commitEdits.
     */
    private class BoundaryTableModel extends AbstractRmaTableModel {

        List<Boundary> boundaries = new ArrayList<>();
        String boundaryType = "";

        public BoundaryTableModel() {
            this.m_columnNames = new String[1];
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return true;
        }

        @Override
        public int getRowCount() {
            return tempEditBuffer.size();
        }

        /**
         * A null list is treated as empty. Boundaries that are null or fail to clone are skipped,
         * and one null is appended as the blank entry row, so a group of two boundaries gives
         * three rows.
         */
        public void setBoundaryList(String boundaryType, List<Boundary> boundaries) {
            this.boundaries = boundaries != null ? boundaries : new ArrayList<Boundary>();
            m_columnNames[0] = boundaryType;
            tempEditBuffer.clear();
            for (int i = 0; boundaries != null && i < boundaries.size(); i++) {
                Boundary b = boundaries.get(i);
                if (b != null) {
                    try {
                        tempEditBuffer.add((Boundary) b.clone());
                    } catch (CloneNotSupportedException ex) {
                        Logger.getLogger(BoundaryGlobalDataPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
            tempEditBuffer.add(null);
            fireTableStructureChanged();
        }

        List<Boundary> tempEditBuffer = new ArrayList<>();

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            Boundary b = tempEditBuffer.get(rowIndex);
            return b != null ? b.getName() : "";
        }

        /**
         * Typing into a blank row inserts a new boundary before it and pushes the blank down:
         * buffer [A, blank] with B written to row 1 becomes [A, B, blank]. Clearing a name turns
         * that row back into a blank, which commitEdits later drops.
         */
        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            Boundary b = tempEditBuffer.get(rowIndex);
            if (b == null) {
                b = new Boundary("", "");
                tempEditBuffer.add(rowIndex, b);
            }

            b.setName(aValue.toString());
            if (aValue == null || aValue.toString().isEmpty()) {
                tempEditBuffer.set(rowIndex, null);
            }
        }

        /**
         * Rebuilds boundaries from the buffer in row order, leaving out blank rows: [A, blank, C,
         * blank] commits as [A, C].
         */
        public void commitEdits() {
            boundaries.clear();
            for (int i = 0; i < tempEditBuffer.size(); i++) {
                Boundary b = tempEditBuffer.get(i);
                if (b != null) {
                    boundaries.add(b);
                }
            }
        }

        /**
         * Pads with blanks up to the requested row, then inserts a blank there. With 2 rows,
         * inserting at row 4 adds blanks at rows 2 and 3 and then at row 4, giving 5 rows; the row
         * data is ignored.
         */
        public void insertRow(int row, Vector rowData) {
            if(row > tempEditBuffer.size()){
                for(int i=tempEditBuffer.size(); i<row; i++){
                    tempEditBuffer.add(null);
                }
            }
            tempEditBuffer.add(row,null);
        }

        public void addRow(Vector newRow) {
            tempEditBuffer.add(null);
            int row = tempEditBuffer.size()-1;
            fireTableRowsInserted(row, row);
        }

        /**
         * Returns a copy, so the stored group does not share this model's list, which commitEdits
         * clears and refills.
         */
        private List<Boundary> getBoudaryList() {
            return new ArrayList<>(boundaries);
        }

    }

}
