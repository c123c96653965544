/*
 * Stand-in for the host framework class hec.server.TSDataSetDialog, written from the program's callers.
 *
 * Edits a time series data set: one row per record (location, parameter, DSS file, pathname),
 * limited to the records the proxy filter list names when one is set. OK copies the edited file
 * names and pathnames into the records and marks the set modified; Cancel leaves them.
 */
package hec.server;

import hec.model.TSDataSet;
import hec.model.TSRecord;
import hec.model.TSRecordProxy;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class TSDataSetDialog extends JDialog {
    static final String[] COLUMNS = {"Location", "Parameter", "DSS File", "DSS Pathname"};
    private TSDataSet _dataSet;
    private Vector _filter;
    private final Vector _rows = new Vector();
    private final DefaultTableModel _model = new DefaultTableModel(COLUMNS, 0) {
        public boolean isCellEditable(int row, int col) { return col >= 2; }
    };
    private final JTable _table = new JTable(_model);

    public TSDataSetDialog() {
        setModal(true);
        setTitle("Time Series Data Set");
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(e -> { apply(); setVisible(false); });
        cancel.addActionListener(e -> setVisible(false));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(new JScrollPane(_table), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(700, 300);
    }

    public void setTSDataSet(hec.model.TSDataSet set) {
        _dataSet = set;
        fill();
    }

    /** Only records named (location and parameter) by one of these TSRecordProxy objects are shown. */
    public void setTSProxyFilterList(java.util.Vector proxies) {
        _filter = proxies;
        fill();
    }

    void fill() {
        _rows.removeAllElements();
        _model.setRowCount(0);
        if (_dataSet == null) return;
        Vector recs = _dataSet.getTSRecords();
        for (int i = 0; i < recs.size(); i++) {
            TSRecord r = (TSRecord) recs.elementAt(i);
            if (r == null || !passes(r)) continue;
            _rows.addElement(r);
            _model.addRow(new Object[] {r.getName(), r.getParamName(), r.getDSSFilename(), r.getDSSPathname()});
        }
    }

    boolean passes(TSRecord r) {
        if (_filter == null) return true;
        for (int i = 0; i < _filter.size(); i++) {
            TSRecordProxy p = (TSRecordProxy) _filter.elementAt(i);
            if (p != null && p.getName() != null && p.getName().equalsIgnoreCase(r.getName())
                && p.getParamName() != null && p.getParamName().equalsIgnoreCase(r.getParamName())) return true;
        }
        return false;
    }

    void apply() {
        if (_table.isEditing()) _table.getCellEditor().stopCellEditing();
        boolean changed = false;
        for (int i = 0; i < _rows.size(); i++) {
            TSRecord r = (TSRecord) _rows.elementAt(i);
            String file = text(_model.getValueAt(i, 2));
            String path = text(_model.getValueAt(i, 3));
            if (!file.equals(text(r.getDSSFilename())) || !path.equals(text(r.getDSSPathname()))) {
                r.setDSSFilename(file);
                r.setDSSPathname(path);
                changed = true;
            }
        }
        if (changed) _dataSet.setModified(true);
    }

    static String text(Object o) { return o == null ? "" : o.toString().trim(); }
}
