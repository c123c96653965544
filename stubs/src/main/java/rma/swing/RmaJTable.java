/*
 * Stand-in for the host framework class rma.swing.RmaJTable, written from the program's callers.
 */
package rma.swing;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import hec.data.ParamDouble;
import rma.swing.print.PageText;
import rma.swing.table.AbstractRmaTableModel;
import rma.swing.table.CellLocation;
import rma.swing.table.RmaTableModel;
import rma.swing.table.TablePrintManager;

/**
 * A JTable with the cell API the program calls: a row count it sets, cells it sets and reads
 * (setCell / getCell / getCells), column labels, per-column editors and alignment, cells, rows and
 * columns that can be disabled or colored, printing (java.awt.print) and export to a text file.
 * Unless the program installs its own model, the cells live in an RmaTableModel.
 */
public class RmaJTable extends javax.swing.JTable implements java.awt.event.ActionListener {
    protected Object _owner;
    private JScrollPane _scrollPane;
    private boolean _editable = true;
    private boolean _addRemoveEnabled = true;
    private int _precision = 2;
    private int _defaultAlignment = -1;
    private final Map<Integer, Integer> _alignments = new HashMap<>();
    private final Set<Integer> _disabledCols = new HashSet<>();
    private final Set<Integer> _disabledRows = new HashSet<>();
    private final Set<Long> _disabledCells = new HashSet<>();
    private final Map<Long, Color> _cellColors = new HashMap<>();
    private final Map<Integer, Color> _rowColors = new HashMap<>();
    private final Map<Integer, Color> _colColors = new HashMap<>();
    private final Map<Integer, TableCellEditor> _colEditors = new HashMap<>();
    private final Map<Integer, TableCellRenderer> _colRenderers = new HashMap<>();
    private final Map<Integer, Integer> _hiddenWidths = new HashMap<>();
    private final List<CellEditorListener> _editorListeners = new ArrayList<>();
    private final List<rma.swing.event.TableChangeListener> _changeListeners = new ArrayList<>();
    private TableCellRenderer _headerRenderer;
    private TablePrintManager _printManager;
    private PageText _printTitle;
    private PageText _printOtherInfo;
    private javax.swing.JPopupMenu _popup;
    private boolean _popupEnabled = true;

    public RmaJTable() { this(null, new String[0]); }
    public RmaJTable(Object owner) { this(owner, new String[0]); }
    public RmaJTable(Object owner, Object labels) {
        this(owner, labels instanceof String[] ? (String[]) labels : new String[0]);
    }
    public RmaJTable(Object owner, String[] labels) {
        super(new RmaTableModel(labels, new Object[0][0], null));
        init(owner);
    }
    public RmaJTable(Object owner, java.util.Vector rows, java.util.Vector labels) {
        super(new RmaTableModel(labels, rows, null));
        init(owner);
    }

    private void init(Object owner) {
        _owner = owner;
        setDefaultRenderer(Object.class, new RmaRenderer());
        setDefaultRenderer(Number.class, new RmaRenderer());
        setDefaultRenderer(Double.class, new RmaRenderer());
        setDefaultEditor(Object.class, new TextEditor(false));
        setDefaultEditor(Number.class, new TextEditor(false));
        setSurrendersFocusOnKeystroke(true);
        setPreferredScrollableViewportSize(new java.awt.Dimension(300, 120));
        setFillsViewportHeight(true);
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    // ---------------------------------------------------------------- model and cells

    private RmaTableModel rmaModel() {
        return getModel() instanceof RmaTableModel ? (RmaTableModel) getModel() : null;
    }

    public int getNumRows() { return getModel().getRowCount(); }

    public void setNumRows(int n) {
        commitEdit(false);
        TableModel m = getModel();
        if (m instanceof RmaTableModel) ((RmaTableModel) m).setNumRows(n);
        else if (m instanceof hec.model.ParamDoubleTableModel) ((hec.model.ParamDoubleTableModel) m).setNumRows(n);
        else if (m instanceof DefaultTableModel) ((DefaultTableModel) m).setRowCount(n);
        else {
            while (m.getRowCount() < n) {
                int before = m.getRowCount();
                appendRow();
                if (m.getRowCount() == before) break;
            }
        }
    }

    public void setNumColumns(int n) {
        TableModel m = getModel();
        if (m instanceof RmaTableModel) ((RmaTableModel) m).setNumColumns(n);
        else if (m instanceof hec.model.ParamDoubleTableModel) ((hec.model.ParamDoubleTableModel) m).setNumColumns(n);
        else if (m instanceof DefaultTableModel) ((DefaultTableModel) m).setColumnCount(n);
        reapplyColumnSettings();
    }

    public void setCell(Object value, int row, int col) {
        RmaTableModel m = rmaModel();
        if (m != null && row >= m.getRowCount()) m.setNumRows(row + 1);
        if (row < 0 || row >= getModel().getRowCount() || col < 0) return;
        getModel().setValueAt(value, row, col);
    }

    /** The cell's value; an empty cell reads as "". */
    public Object getCell(int row, int col) {
        if (row < 0 || row >= getModel().getRowCount() || col < 0 || col >= getModel().getColumnCount()) return "";
        Object v = getModel().getValueAt(row, col);
        return v == null ? "" : v;
    }

    /** Every row as a Vector of its cells (null for an empty cell). */
    public java.util.Vector getCells() {
        TableModel m = getModel();
        Vector rows = new Vector();
        for (int r = 0; r < m.getRowCount(); r++) {
            Vector row = new Vector();
            for (int c = 0; c < m.getColumnCount(); c++) row.add(m.getValueAt(r, c));
            rows.add(row);
        }
        return rows;
    }

    public void setRow(int row, java.util.Vector values) {
        for (int c = 0; values != null && c < values.size(); c++) setCell(values.get(c), row, c);
    }

    public void appendRow() { appendRow(new Vector()); }
    public void appendRow(java.util.Vector values) {
        TableModel m = getModel();
        if (m instanceof RmaTableModel) ((RmaTableModel) m).addRow(new Vector(values));
        else if (m instanceof hec.model.ParamDoubleTableModel) ((hec.model.ParamDoubleTableModel) m).addRow(values.isEmpty() ? null : new Vector(values));
        else if (m instanceof DefaultTableModel) ((DefaultTableModel) m).addRow(values);
        else if (m instanceof AbstractRmaTableModel) ((AbstractRmaTableModel) m).addRow(values);
    }
    public void appendRows(int n) { for (int i = 0; i < n; i++) appendRow(); }

    /** Empties every cell; the row count stays. */
    public void clearCells() {
        commitEdit(false);
        TableModel m = getModel();
        for (int r = 0; r < m.getRowCount(); r++)
            for (int c = 0; c < m.getColumnCount(); c++)
                if (m.getValueAt(r, c) != null) m.setValueAt(null, r, c);
    }

    /** Deletes the cells, every row (callers refill the table after it, e.g. with appendRow). */
    public void deleteCells() {
        commitEdit(false);
        setNumRows(0);
    }

    /** Stops a running cell edit, keeping what was typed (or dropping it when it is refused). */
    public void commitEdit(boolean keep) {
        if (!isEditing()) return;
        TableCellEditor ed = getCellEditor();
        if (ed != null && !ed.stopCellEditing()) ed.cancelCellEditing();
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        Object old = getValueAt(row, column);
        // Text typed over a ParamDouble becomes a ParamDouble of the same parameter again, read in
        // its display scale.
        if (old instanceof ParamDouble && value instanceof String) {
            ParamDouble p = (ParamDouble) old;
            String s = ((String) value).trim();
            ParamDouble n = new ParamDouble();
            n.setParameterId(p.getParameterId());
            n.setUnitSystem(p.getUnitSystem());
            n.setPrecision(p.getPrecision());
            n.setValue(s.isEmpty() ? ParamDouble.UNDEFINED : parse(s) / RmaJDialog.getDisplayScale(p.getParameterId()));
            value = n;
        }
        int rows = getModel().getRowCount();
        super.setValueAt(value, row, column);
        // A model that grows or shrinks on an edit without telling the table is shown anew.
        if (getModel().getRowCount() != rows) tableChanged(new TableModelEvent(getModel()));
    }

    private static double parse(String s) {
        try { return Double.parseDouble(s.replace(",", "")); } catch (NumberFormatException e) { return ParamDouble.UNDEFINED; }
    }

    // ---------------------------------------------------------------- columns

    public void setColumnLabels(String[] labels) {
        if (labels == null) return;
        TableModel m = getModel();
        if (m instanceof RmaTableModel) ((RmaTableModel) m).setColumnNames(labels);
        else if (m instanceof hec.model.ParamDoubleTableModel) ((hec.model.ParamDoubleTableModel) m).setColumnNames(labels);
        else if (m instanceof AbstractRmaTableModel) {
            AbstractRmaTableModel am = (AbstractRmaTableModel) m;
            if (am.m_columnNames == null || am.m_columnNames.length != labels.length) {
                am.m_columnNames = labels.clone();
                am.fireTableStructureChanged();
            } else System.arraycopy(labels, 0, am.m_columnNames, 0, labels.length);
        } else if (m instanceof DefaultTableModel) ((DefaultTableModel) m).setColumnIdentifiers(labels);
        for (int i = 0; i < labels.length && i < getColumnModel().getColumnCount(); i++)
            getColumnModel().getColumn(i).setHeaderValue(labels[i]);
        reapplyColumnSettings();
        if (getTableHeader() != null) getTableHeader().repaint();
    }

    public String[] getColumnLabels() {
        String[] labels = new String[getModel().getColumnCount()];
        for (int i = 0; i < labels.length; i++) labels[i] = getModel().getColumnName(i);
        return labels;
    }

    private TableColumn column(int modelCol) {
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            TableColumn tc = getColumnModel().getColumn(i);
            if (tc.getModelIndex() == modelCol) return tc;
        }
        return null;
    }

    public void setColumnWidth(int col, int width) {
        TableColumn tc = column(col);
        if (tc != null) tc.setPreferredWidth(width);
    }
    public void setColumnWidths(int[] widths) {
        for (int i = 0; widths != null && i < widths.length; i++) setColumnWidth(i, widths[i]);
    }

    /** Hides a column (width 0) or shows it again at the given width (its earlier one when 0). */
    public void setColumnVisible(int col, boolean visible, int width) {
        TableColumn tc = column(col);
        if (tc == null) return;
        if (!visible) {
            if (tc.getMaxWidth() > 0) _hiddenWidths.put(col, tc.getPreferredWidth());
            tc.setMinWidth(0);
            tc.setMaxWidth(0);
            tc.setPreferredWidth(0);
            tc.setResizable(false);
        } else {
            tc.setMaxWidth(Integer.MAX_VALUE);
            tc.setMinWidth(15);
            tc.setResizable(true);
            Integer old = _hiddenWidths.remove(col);
            tc.setPreferredWidth(width > 0 ? width : (old != null && old > 0 ? old : 75));
        }
    }

    public void setDoubleCellEditor() { setDefaultEditor(Object.class, new TextEditor(true)); }
    public void setDoubleCellEditor(int col) { setColumnEditor(col, new TextEditor(true)); }
    public void setDoubleCellEditor(int col, boolean allowBlank) { setColumnEditor(col, new TextEditor(true)); }
    public void setDoubleCellEditor(int col, int precision) { setColumnEditor(col, new TextEditor(true)); }
    public void setDoubleCellEditor(int col, int precision, boolean allowBlank) { setColumnEditor(col, new TextEditor(true)); }
    public void setDateCellEditor(int col, String format) { setColumnEditor(col, new TextEditor(false)); }

    public void setCheckBoxCellEditor(int col) {
        JCheckBox box = new JCheckBox();
        box.setHorizontalAlignment(SwingConstants.CENTER);
        setColumnEditor(col, new DefaultCellEditor(box) {
            public Component getTableCellEditorComponent(JTable t, Object v, boolean s, int r, int c) {
                return super.getTableCellEditorComponent(t, Boolean.valueOf(isTrue(v)), s, r, c);
            }
        });
        _colRenderers.put(col, new CheckRenderer());
        reapplyColumnSettings();
    }

    public void setComboBoxEditor(int col, Object items) {
        JComboBox box;
        if (items instanceof Vector) box = new JComboBox((Vector) items);
        else if (items instanceof Object[]) box = new JComboBox((Object[]) items);
        else box = new JComboBox();
        setColumnEditor(col, new DefaultCellEditor(box));
    }

    private void setColumnEditor(int col, TableCellEditor ed) {
        _colEditors.put(col, ed);
        reapplyColumnSettings();
    }

    /** Editors and renderers set per column survive a change of the column structure. */
    private void reapplyColumnSettings() {
        if (_colEditors == null) return;
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            TableColumn tc = getColumnModel().getColumn(i);
            TableCellEditor ed = _colEditors.get(tc.getModelIndex());
            if (ed != null) tc.setCellEditor(ed);
            TableCellRenderer rd = _colRenderers.get(tc.getModelIndex());
            if (rd != null) tc.setCellRenderer(rd);
            if (_headerRenderer != null) tc.setHeaderRenderer(_headerRenderer);
        }
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
        if (e != null && e.getFirstRow() == TableModelEvent.HEADER_ROW) reapplyColumnSettings();
        // listeners hear of data changes, not of a new column structure
        if (_changeListeners != null && !_changeListeners.isEmpty() && (e == null || e.getFirstRow() != TableModelEvent.HEADER_ROW)) {
            rma.swing.event.TableUpdateEvent ev = new rma.swing.event.TableUpdateEvent(this);
            for (rma.swing.event.TableChangeListener l : new ArrayList<>(_changeListeners)) l.tableDataChanged(ev);
        }
    }

    public void addTableChangeListener(rma.swing.event.TableChangeListener l) { if (l != null) _changeListeners.add(l); }

    public void setHorizontalAlignment(int alignment) { _defaultAlignment = alignment; repaint(); }
    public void setHorizontalAlignment(int alignment, int col) { _alignments.put(col, alignment); repaint(); }
    public void setPrecision(int precision) { _precision = precision; repaint(); }

    public void setMlHeaderRenderer() {
        _headerRenderer = new rma.swing.table.GroupableTableHeader.MultiLineRenderer();
        reapplyColumnSettings();
    }
    public void setUnitsHeaderRenderer() {
        _headerRenderer = new rma.swing.table.UnitsHeaderRenderer();
        reapplyColumnSettings();
    }
    public void setCellRenderer() {
        setDefaultRenderer(Object.class, new RmaRenderer());
        repaint();
    }

    // ---------------------------------------------------------------- enabled state and colors

    public void setEditable(boolean editable) { _editable = editable; if (!editable) commitEdit(false); }
    public void setIsEditable(boolean editable) { setEditable(editable); }
    public boolean isEditable() { return _editable; }
    public void setAddRemoveEnabled(boolean enabled) { _addRemoveEnabled = enabled; }
    public void setAllColumnsEnabled(boolean enabled) {
        for (int c = 0; c < getModel().getColumnCount(); c++) setColumnEnabled(enabled, c);
    }
    public void setColumnEnabled(boolean enabled, int col) {
        if (enabled) _disabledCols.remove(col); else _disabledCols.add(col);
        repaint();
    }
    public void setRowEnabled(boolean enabled, int row) {
        if (enabled) _disabledRows.remove(row); else _disabledRows.add(row);
        repaint();
    }
    public void setCellEnabled(boolean enabled, int row, int col) {
        if (enabled) _disabledCells.remove(key(row, col)); else _disabledCells.add(key(row, col));
        repaint();
    }
    private static long key(int row, int col) { return ((long) row << 32) | (col & 0xffffffffL); }

    private boolean isEnabledAt(int row, int modelCol) {
        return !_disabledCols.contains(modelCol) && !_disabledRows.contains(row) && !_disabledCells.contains(key(row, modelCol));
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        if (!_editable || !isEnabledAt(row, convertColumnIndexToModel(column))) return false;
        return super.isCellEditable(row, column);
    }

    public void setCellBackground(int row, int col, Color c) { _cellColors.put(key(row, col), c); repaint(); }
    public void setRowBackground(int row, Color c) { _rowColors.put(row, c); repaint(); }
    public void setColumnBackground(int col, Color c) { _colColors.put(col, c); repaint(); }
    public void clearColors() { _cellColors.clear(); _rowColors.clear(); _colColors.clear(); repaint(); }
    public void clearRowBackgrounds() { _rowColors.clear(); repaint(); }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        int mc = convertColumnIndexToModel(column);
        if (!isCellSelected(row, column)) {
            Color bg = _cellColors.get(key(row, mc));
            if (bg == null) bg = _rowColors.get(row);
            if (bg == null) bg = _colColors.get(mc);
            if (bg == null && !isEnabledAt(row, mc) && _editable) bg = new Color(235, 235, 235);
            c.setBackground(bg != null ? bg : getBackground());
        }
        if (c instanceof JLabel) {
            Integer a = _alignments.get(mc);
            if (a != null) ((JLabel) c).setHorizontalAlignment(a);
            else if (_defaultAlignment >= 0) ((JLabel) c).setHorizontalAlignment(_defaultAlignment);
        }
        return c;
    }

    // ---------------------------------------------------------------- editing

    public void addCellEditorListener(Object l) {
        if (l instanceof CellEditorListener && !_editorListeners.contains(l)) _editorListeners.add((CellEditorListener) l);
    }
    public void removeCellEditorListener(rma.swing.RmaJDialog l) { _editorListeners.remove(l); }

    @Override
    public void editingStopped(ChangeEvent e) {
        super.editingStopped(e);
        if (_editorListeners != null)
            for (CellEditorListener l : new ArrayList<>(_editorListeners)) l.editingStopped(e);
    }
    @Override
    public void editingCanceled(ChangeEvent e) {
        super.editingCanceled(e);
        if (_editorListeners != null)
            for (CellEditorListener l : new ArrayList<>(_editorListeners)) l.editingCanceled(e);
    }

    /** Typing into a cell starts its edit with the typed text, replacing what the cell held. */
    @Override
    public boolean editCellAt(int row, int column, java.util.EventObject e) {
        boolean editing = super.editCellAt(row, column, e);
        if (editing && e instanceof java.awt.event.KeyEvent && getEditorComponent() instanceof javax.swing.text.JTextComponent)
            ((javax.swing.text.JTextComponent) getEditorComponent()).setText("");
        return editing;
    }

    public CellLocation getLastSelectedCell() {
        int r = getSelectionModel().getLeadSelectionIndex();
        int c = getColumnModel().getSelectionModel().getLeadSelectionIndex();
        if (r < 0 || r >= getRowCount()) return null;
        return new CellLocation(r, Math.max(c, 0));
    }

    public void updateSelection(int row, int col, boolean toggle, boolean extend) {
        if (row < 0 || row >= getRowCount()) return;
        changeSelection(row, Math.max(0, Math.min(col, getColumnCount() - 1)), toggle, extend);
    }

    // ---------------------------------------------------------------- scroll pane, popup

    public javax.swing.JScrollPane getScrollPane() {
        if (_scrollPane == null) _scrollPane = new JScrollPane(this);
        return _scrollPane;
    }

    public void setPopupMenu(javax.swing.JPopupMenu menu) {
        _popup = menu;
        setComponentPopupMenu(_popupEnabled ? menu : null);
    }
    public void setPopupMenuEnabled(boolean enabled) {
        _popupEnabled = enabled;
        setComponentPopupMenu(enabled ? _popup : null);
    }

    /** Popup menu items with the action command "print", "printPreview" or "export". */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        String cmd = e.getActionCommand();
        if ("print".equalsIgnoreCase(cmd)) printData();
        else if ("printPreview".equalsIgnoreCase(cmd)) getPrintManager().printPreview();
        else if ("export".equalsIgnoreCase(cmd)) exportData();
    }

    @Override
    protected javax.swing.table.JTableHeader createDefaultTableHeader() { return super.createDefaultTableHeader(); }

    // ---------------------------------------------------------------- printing and export

    public TablePrintManager getPrintManager() {
        if (_printManager == null) _printManager = new TablePrintManager(this);
        return _printManager;
    }
    public void setPrintTitle(PageText title) { _printTitle = title; }
    public void setPrintOtherInfo(PageText info) { _printOtherInfo = info; }
    public PageText getPrintTitle() { return _printTitle; }
    public PageText getPrintOtherInfo() { return _printOtherInfo; }

    public void printData() { getPrintManager().printData(); }

    /** Asks for a file and writes the table there as tab separated text. */
    public void exportData() {
        commitEdit(true);
        javax.swing.JFileChooser fc = new javax.swing.JFileChooser();
        fc.setDialogTitle("Export Table");
        if (fc.showSaveDialog(javax.swing.SwingUtilities.getWindowAncestor(this)) != javax.swing.JFileChooser.APPROVE_OPTION) return;
        try {
            exportData(fc.getSelectedFile());
        } catch (java.io.IOException ex) {
            javax.swing.JOptionPane.showMessageDialog(this, "Could not write " + fc.getSelectedFile() + ":\n" + ex.getMessage(),
                    "Export", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Writes title, column labels and every row, cells as the table shows them, tab separated. */
    public void exportData(java.io.File file) throws java.io.IOException {
        try (java.io.PrintWriter out = new java.io.PrintWriter(new java.io.FileWriter(file))) {
            for (String line : getTextLines(true)) out.println(line);
        }
    }

    /** The table as lines of text: title and other info, labels, then the rows of visible columns. */
    public List<String> getTextLines(boolean tabs) {
        List<String> lines = new ArrayList<>();
        if (_printTitle != null && _printTitle.getText() != null)
            for (String s : _printTitle.getText().split("\n")) lines.add(s);
        if (_printOtherInfo != null && _printOtherInfo.getText() != null)
            for (String s : _printOtherInfo.getText().split("\n")) lines.add(s);
        List<Integer> cols = new ArrayList<>();
        for (int i = 0; i < getColumnModel().getColumnCount(); i++)
            if (getColumnModel().getColumn(i).getWidth() > 0 || getColumnModel().getColumn(i).getMaxWidth() > 0) cols.add(i);
        StringBuilder sb = new StringBuilder();
        for (int i : cols) {
            if (sb.length() > 0 || i != cols.get(0)) sb.append(tabs ? "\t" : "  ");
            Object h = getColumnModel().getColumn(i).getHeaderValue();
            // the header renderer puts in units ("%S") and group names: export the text it shows
            TableCellRenderer hr = getColumnModel().getColumn(i).getHeaderRenderer();
            Component hc = hr == null || h == null ? null : hr.getTableCellRendererComponent(this, h, false, false, -1, i);
            if (hc instanceof JLabel && ((JLabel) hc).getText() != null) h = ((JLabel) hc).getText().replaceAll("<br>", "\n").replaceAll("<[^>]*>", "");
            sb.append(h == null ? "" : h.toString().replace('\n', ' '));
        }
        lines.add(sb.toString());
        for (int r = 0; r < getRowCount(); r++) {
            sb = new StringBuilder();
            boolean first = true;
            for (int i : cols) {
                if (!first) sb.append(tabs ? "\t" : "  ");
                first = false;
                sb.append(getDisplayText(r, i));
            }
            lines.add(sb.toString());
        }
        return lines;
    }

    /** The text a cell shows (view column). */
    public String getDisplayText(int row, int column) {
        Object v = getValueAt(row, column);
        if (v instanceof Boolean) return ((Boolean) v) ? "x" : "";
        // a column renderer of the program's own (e.g. a report's) decides the text it shows
        Component c = v == null ? null : prepareRenderer(getCellRenderer(row, column), row, column);
        if (c instanceof JLabel && ((JLabel) c).getText() != null) return ((JLabel) c).getText();
        return format(v);
    }

    // ---------------------------------------------------------------- rendering helpers

    String format(Object v) {
        if (v == null) return "";
        if (v instanceof ParamDouble) return ((ParamDouble) v).toDisplayString();
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d) || d == ParamDouble.UNDEFINED) return "";
            return String.format("%." + Math.max(0, _precision) + "f", d);
        }
        return v.toString();
    }

    private static boolean isTrue(Object v) {
        if (v instanceof Boolean) return (Boolean) v;
        return v != null && ("true".equalsIgnoreCase(v.toString()) || "1".equals(v.toString()));
    }

    private class RmaRenderer extends DefaultTableCellRenderer {
        protected void setValue(Object value) {
            setText(format(value));
            if (value instanceof Number || value instanceof ParamDouble) setHorizontalAlignment(SwingConstants.RIGHT);
            else setHorizontalAlignment(SwingConstants.LEFT);
        }
    }

    private static class CheckRenderer extends JCheckBox implements TableCellRenderer {
        CheckRenderer() { setHorizontalAlignment(SwingConstants.CENTER); setOpaque(true); }
        public Component getTableCellRendererComponent(JTable t, Object v, boolean sel, boolean foc, int r, int c) {
            setSelected(isTrue(v));
            setBackground(sel ? t.getSelectionBackground() : t.getBackground());
            return this;
        }
    }

    /** Text cell editor; a numeric one refuses text that is not a number (blank is allowed). */
    private class TextEditor extends DefaultCellEditor {
        private final boolean _numeric;
        TextEditor(boolean numeric) {
            super(new JTextField());
            _numeric = numeric;
            setClickCountToStart(2);
            ((JTextField) getComponent()).setBorder(javax.swing.BorderFactory.createLineBorder(Color.black));
        }
        public Component getTableCellEditorComponent(JTable t, Object v, boolean s, int r, int c) {
            JTextField f = (JTextField) super.getTableCellEditorComponent(t, v, s, r, c);
            f.setText(v instanceof Double || v instanceof ParamDouble ? format(v) : v == null ? "" : v.toString());
            if (_numeric || v instanceof Number || v instanceof ParamDouble) f.setHorizontalAlignment(SwingConstants.RIGHT);
            else f.setHorizontalAlignment(SwingConstants.LEFT);
            return f;
        }
        public boolean stopCellEditing() {
            if (_numeric) {
                String s = ((JTextField) getComponent()).getText().trim();
                if (!s.isEmpty()) {
                    try { Double.parseDouble(s.replace(",", "")); }
                    catch (NumberFormatException e) {
                        java.awt.Toolkit.getDefaultToolkit().beep();
                        ((JTextField) getComponent()).setBorder(javax.swing.BorderFactory.createLineBorder(Color.red));
                        return false;
                    }
                }
                ((JTextField) getComponent()).setBorder(javax.swing.BorderFactory.createLineBorder(Color.black));
            }
            return super.stopCellEditing();
        }
    }
}
