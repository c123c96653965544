/*
 * Stand-in for the host framework class hec.client.AbstractTimeSeriesPanel, written from the program's callers.
 */
package hec.client;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The time-series tab of an alternative editor: one row per required record (location,
 * parameter), with its DSS file and the A, B, C, E, F parts of its pathname, and, when other
 * models run before this one in the program order, the input the record comes from ("Default" =
 * the alternative's own record, "Observed", or an earlier model). Edits mark the panel modified.
 */
public class AbstractTimeSeriesPanel extends javax.swing.JPanel {
    public static final String DEFAULT_INPUT = "Default";
    public static final String OBSERVED_INPUT = "Observed";
    static final String[] COLUMNS = {"Location", "Parameter", "DSS File", "A Part", "B Part", "C Part", "E Part",
            "F Part", "Input"};

    public java.util.Vector _reqTSProxyVec;
    public rma.swing.RmaJTable timeSeriesTable;

    private boolean _modified;
    private boolean _ignoreModified;
    /** Models that run before this panel's model (ProgramOrderItem), in order. */
    private Vector _inputModels = new Vector();

    public AbstractTimeSeriesPanel() {
        super(new BorderLayout());
        timeSeriesTable = new rma.swing.RmaJTable(this, COLUMNS) {
            /** Empty cells read as "". */
            public Object getValueAt(int row, int col) {
                Object v = super.getValueAt(row, col);
                return v == null ? "" : v;
            }
            public boolean isCellEditable(int row, int col) {
                return convertColumnIndexToModel(col) >= 2 && super.isCellEditable(row, col);
            }
        };
        timeSeriesTable.getModel().addTableModelListener(new javax.swing.event.TableModelListener() {
            public void tableChanged(javax.swing.event.TableModelEvent e) {
                if (e.getType() == javax.swing.event.TableModelEvent.UPDATE && e.getFirstRow() >= 0
                        && e.getFirstRow() != javax.swing.event.TableModelEvent.HEADER_ROW) {
                    if (!_ignoreModified) {
                        setModified(true);
                    }
                }
            }
        });
        timeSeriesTable.setColumnVisible(getInputCol(), false, 0);
        add(new JScrollPane(timeSeriesTable), BorderLayout.CENTER);
        JButton browse = new JButton("Select DSS File...");
        browse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) { chooseDssFile(); }
        });
        JPanel south = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        south.add(browse);
        add(south, BorderLayout.SOUTH);
    }

    /** Sets the DSS file of the selected rows (all rows when none is selected) to a file the user picks. */
    void chooseDssFile() {
        javax.swing.JFileChooser fc = new javax.swing.JFileChooser(ClientApp.Workspace() == null ? null
                : ClientApp.Workspace().getWorkspacePath());
        fc.setFileFilter(new javax.swing.filechooser.FileNameExtensionFilter("DSS files", "dss"));
        if (fc.showOpenDialog(this) != javax.swing.JFileChooser.APPROVE_OPTION) {
            return;
        }
        String path = fc.getSelectedFile().getPath().replace('\\', '/');
        int[] rows = timeSeriesTable.getSelectedRows();
        if (rows.length == 0) {
            rows = new int[timeSeriesTable.getNumRows()];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = i;
            }
        }
        for (int i = 0; i < rows.length; i++) {
            timeSeriesTable.setValueAt(path, rows[i], getDssFileCol());
        }
    }

    public int getDssFileCol() { return 2; }
    public int getAPartCol() { return 3; }
    public int getBPartCol() { return 4; }
    public int getCPartCol() { return 5; }
    public int getEPartCol() { return 6; }
    public int getFPartCol() { return 7; }
    public int getInputCol() { return 8; }

    /** The input position of an input choice: 0 default, -1 observed, else the model's program position. */
    public int getInputPos(String input) {
        if (input == null || input.length() == 0 || input.equals(DEFAULT_INPUT)) {
            return 0;
        }
        if (input.equals(OBSERVED_INPUT)) {
            return -1;
        }
        for (int i = 0; i < _inputModels.size(); i++) {
            hec.supplemental.model.ProgramOrderItem item = (hec.supplemental.model.ProgramOrderItem) _inputModels.elementAt(i);
            if (item.getModelName().equalsIgnoreCase(input)) {
                return item.getIndex();
            }
        }
        return 0;
    }

    /** Shows the input choice of a position in a row. */
    public void setInputPos(int pos, int row) {
        String s = DEFAULT_INPUT;
        if (pos < 0) {
            s = OBSERVED_INPUT;
        } else if (pos > 0) {
            for (int i = 0; i < _inputModels.size(); i++) {
                hec.supplemental.model.ProgramOrderItem item = (hec.supplemental.model.ProgramOrderItem) _inputModels.elementAt(i);
                if (item.getIndex() == pos) {
                    s = item.getModelName();
                }
            }
        }
        boolean ign = _ignoreModified;
        _ignoreModified = true;
        timeSeriesTable.setValueAt(s, row, getInputCol());
        _ignoreModified = ign;
    }

    public String getTabname() { return "Time Series"; }

    /** True when models run before this one, so a record may come from one of them. */
    public boolean isInputColVisible() { return _inputModels.size() > 0; }

    public boolean isModified() { return _modified; }
    public void setModified(boolean modified) { _modified = modified; }
    public void setIgnoreModifiedEvents(boolean ignore) { _ignoreModified = ignore; }

    /**
     * The workspace's program order (ProgramOrderItem) and the model this panel edits: the models
     * before it become the input choices.
     */
    public void setProgramOrder(java.util.Vector programOrder, String model) {
        _inputModels = new Vector();
        int myIndex = Integer.MAX_VALUE;
        for (int i = 0; programOrder != null && i < programOrder.size(); i++) {
            hec.supplemental.model.ProgramOrderItem item = (hec.supplemental.model.ProgramOrderItem) programOrder.elementAt(i);
            if (item.getModelName().equalsIgnoreCase(model)) {
                myIndex = item.getIndex();
            }
        }
        for (int i = 0; programOrder != null && i < programOrder.size(); i++) {
            hec.supplemental.model.ProgramOrderItem item = (hec.supplemental.model.ProgramOrderItem) programOrder.elementAt(i);
            if (item.getIndex() < myIndex) {
                _inputModels.addElement(item);
            }
        }
        Vector choices = new Vector();
        choices.addElement(DEFAULT_INPUT);
        choices.addElement(OBSERVED_INPUT);
        for (int i = 0; i < _inputModels.size(); i++) {
            choices.addElement(((hec.supplemental.model.ProgramOrderItem) _inputModels.elementAt(i)).getModelName());
        }
        timeSeriesTable.setComboBoxEditor(getInputCol(), choices);
        timeSeriesTable.setColumnVisible(getInputCol(), isInputColVisible(), 80);
    }

    /** The editor is closing: a running cell edit is ended. */
    public void windowClosing() {
        timeSeriesTable.commitEdit(true);
    }
}
