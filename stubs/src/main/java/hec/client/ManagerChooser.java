/*
 * Stand-in for the host framework class hec.client.ManagerChooser, written from the program's callers.
 * A modal dialog over the workspace's managers of one class: pick one to open (mode 4), several to
 * delete (mode 2), type the name and description of a new one (mode 3, with the watershed's
 * configurations to choose from), or pick one and type the name and description it is saved as
 * (mode 5) or renamed to (mode 6). A typed name must match the name filter and be new, except that
 * a rename may keep the picked manager's own name.
 */
package hec.client;

import hec.io.Identifier;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;
import javax.swing.*;

public class ManagerChooser extends javax.swing.JDialog {
    public static final int DELETE = 2, NEW = 3, OPEN = 4, SAVE_AS = 5, RENAME = 6;
    public rma.swing.RmaJTable _idTable;
    public hec.client.NameDescriptionPanel _namePanel;
    private int _mode = OPEN;
    private boolean _ok;
    private String _model, _className, _typeName, _ext;
    private String _nameFilter;
    private final IdentifierTableModel _tableModel = new IdentifierTableModel();
    private final JComboBox<Object> _configCombo = new JComboBox<>();
    private final JPanel _configPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    public ManagerChooser() { this((java.awt.Frame) null, true, OPEN, 0L); }
    public ManagerChooser(hec.client.HecClientFrame frame, boolean modal) { this((java.awt.Frame) frame, modal, OPEN, 0L); }
    public ManagerChooser(hec.client.HecClientFrame frame, boolean modal, int mode, long flags) { this((java.awt.Frame) frame, modal, mode, flags); }
    public ManagerChooser(java.awt.Frame frame, boolean modal, int mode, long flags) {
        super(frame, modal);
        _idTable = new rma.swing.RmaJTable();
        _idTable.setModel(_tableModel);
        _namePanel = new NameDescriptionPanel();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(_idTable), BorderLayout.CENTER);
        JPanel south = new JPanel(new BorderLayout());
        south.add(_namePanel, BorderLayout.NORTH);
        _configPanel.add(new JLabel("Configuration:"));
        _configPanel.add(_configCombo);
        south.add(_configPanel, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK"), cancel = new JButton("Cancel");
        ok.addActionListener(e -> okPressed());
        cancel.addActionListener(e -> { _ok = false; setVisible(false); });
        buttons.add(ok); buttons.add(cancel);
        south.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(south, BorderLayout.SOUTH);
        _idTable.getSelectionModel().addListSelectionListener(e -> {
            Identifier id = _tableModel.getIdentifierAt(_idTable.getSelectedRow());
            if (id != null && _mode != NEW) { _namePanel.setName(id.getName()); _namePanel.setDescription(id.getDescription()); }
        });
        setMode(mode);
        setSize(520, 380);
        setLocationRelativeTo(frame);
    }
    private boolean typedName() { return _mode == NEW || _mode == SAVE_AS || _mode == RENAME; }
    private void okPressed() {
        if (typedName()) {
            String name = _namePanel.getName();
            if (name.isEmpty() || (_nameFilter != null && !name.matches(_nameFilter))) {
                JOptionPane.showMessageDialog(this, "\"" + name + "\" is not a valid name.", getTitle(), JOptionPane.ERROR_MESSAGE);
                return;
            }
            int selected = _mode == RENAME ? _idTable.getSelectedRow() : -1;
            for (int i = 0; i < _tableModel.getRowCount(); i++)
                if (i != selected && name.equalsIgnoreCase(_tableModel.getIdentifierAt(i).getName())) {
                    JOptionPane.showMessageDialog(this, "\"" + name + "\" already exists.", getTitle(), JOptionPane.ERROR_MESSAGE);
                    return;
                }
        } else if (_idTable.getSelectedRow() < 0) {
            JOptionPane.showMessageDialog(this, "Select a " + (_typeName == null || _typeName.isEmpty() ? "row" : _typeName) + ".", getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        _ok = true;
        setVisible(false);
    }
    /** The configuration chosen for a new manager (mode 3). */
    public hec.watershed.model.Condition getConfiguration() {
        Object o = _configCombo.getSelectedItem();
        return o instanceof hec.watershed.model.Condition ? (hec.watershed.model.Condition) o : null;
    }
    /**
     * New, save-as and rename modes: the name and description typed (save-as and rename: with the
     * workspace path of that name); otherwise the identifier selected.
     */
    public hec.io.Identifier getIdentifier() {
        if (typedName()) {
            ClientWorkspace ws = ClientApp.Workspace();
            Identifier id = _mode != NEW && ws != null && ws.getWorkspacePath() != null
                    ? ws.getManagerIdentifier(_model, _className, _namePanel.getName(), _ext) : new Identifier();
            id.setName(_namePanel.getName());
            id.setDescription(_namePanel.getDescription());
            return id;
        }
        return _tableModel.getIdentifierAt(_idTable.getSelectedRow());
    }
    public java.util.Vector getIdentifierList() {
        Vector v = new Vector();
        for (int r : _idTable.getSelectedRows()) v.add(_tableModel.getIdentifierAt(r));
        return v;
    }
    public boolean ok() { return _ok; }
    public void setManagerType(String model, String className, String typeName) { setManagerType(model, className, typeName, null); }
    public void setManagerType(String model, String className, String typeName, String ext) {
        _model = model; _className = className; _typeName = typeName; _ext = ext;
        ClientWorkspace ws = ClientApp.Workspace();
        if (ws != null) _tableModel.setIdentifiers(ws.getManagerIDList(model, className));
    }
    public void setMode(int mode) {
        _mode = mode;
        _namePanel.setNameEditable(typedName());
        _configPanel.setVisible(mode == NEW);
        _idTable.setSelectionMode(mode == DELETE ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
        if (mode == NEW) fillConfigurations();
    }
    private void fillConfigurations() {
        _configCombo.removeAllItems();
        ClientWorkspace ws = ClientApp.Workspace();
        if (ws == null) return;
        hec.model.DataList l = ws.getDataListContainer().getDataList("hec.watershed.model.Condition");
        if (l == null) return;
        // the study condition (the study as a whole) comes after the other configurations
        for (Object o : l.getObjects()) if (!((hec.watershed.model.Condition) o).isStudyCondition()) _configCombo.addItem(o);
        for (Object o : l.getObjects()) if (((hec.watershed.model.Condition) o).isStudyCondition()) _configCombo.addItem(o);
    }
    public void setMultipleSelectionsAllowed(boolean b) {
        _idTable.setSelectionMode(b ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
    }
    public void setNameFilter(String regex) { _nameFilter = regex; }
    public void setTitle(String title) { super.setTitle(title); }
    public void setVisible(boolean b) { if (b) _ok = false; super.setVisible(b); }
}
