/*
 * Stand-in for the host framework class hec.client.AbstractAlternativeEditor, written from the program's callers.
 */
package hec.client;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import hec.io.Identifier;
import hec.model.Manager;
import hec.model.ModelAlt;
import hec.model.SimulationRun;

/**
 * The host's alternative editor, as a plain dialog: a File menu (New, Save, Save As, Delete,
 * Close), a name filter, the configuration and system combo boxes, the table of alternatives, a
 * name / description panel and a tabbed pane the subclass fills. Selecting a table row fills the
 * form from that alternative (fillForm); the subclass does the saving (saveForm) and its menu
 * actions (menuItemNew_Action, menuItemSaveAs_Action, menuItemDelete_Action).
 */
public class AbstractAlternativeEditor extends rma.swing.RmaJDialog implements javax.swing.event.ChangeListener {
    public boolean DEBUG = Boolean.getBoolean("DEBUG");
    public boolean _okToClearForm = true;
    public hec.model.ManagerProxyListContainer _wksp;
    public rma.swing.RmaJTable alternativeTable;
    public javax.swing.JComboBox configurationComboBox;
    public JLabel configurationLabel;
    public java.util.Vector m_alternativeList = new Vector();
    /** Lock callbacks of the alternative being edited (ClientMode.lockManager fills slot 0). */
    public Object[] m_callback = new Object[1];
    public JMenuItem m_deleteMenuItem;
    public boolean m_newAlt;
    public JMenuItem m_newMenuItem;
    public JMenuItem m_saveAsMenuItem;
    public JMenuItem m_saveMenuItem;
    public hec.client.NameDescriptionPanel nameDescriptionPanel;
    public javax.swing.JComboBox systemComboBox;
    public javax.swing.JLabel systemLabel;
    public javax.swing.JTabbedPane tabPane;
    public javax.swing.JTextField filterField;

    private boolean _ignoreModified;
    private boolean _fillingFromTable;
    private int _shownRow = -1;

    public AbstractAlternativeEditor() {
        this(null, false);
    }
    public AbstractAlternativeEditor(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) { close(); }
        });
        buildControls();
    }

    /** Builds the dialog; subclasses add their tabs after calling this. */
    protected void buildControls() {
        JMenuBar bar = new JMenuBar();
        JMenu file = new JMenu("File");
        m_newMenuItem = item(file, "New...", new ActionListener() {
            public void actionPerformed(ActionEvent e) { menuItemNew_Action(); }
        });
        m_saveMenuItem = item(file, "Save", new ActionListener() {
            public void actionPerformed(ActionEvent e) { save(); }
        });
        m_saveAsMenuItem = item(file, "Save As...", new ActionListener() {
            public void actionPerformed(ActionEvent e) { menuItemSaveAs_Action(); }
        });
        m_deleteMenuItem = item(file, "Delete", new ActionListener() {
            public void actionPerformed(ActionEvent e) { menuItemDelete_Action(); }
        });
        file.addSeparator();
        item(file, "Close", new ActionListener() {
            public void actionPerformed(ActionEvent e) { close(); }
        });
        bar.add(file);
        setJMenuBar(bar);

        configurationLabel = new JLabel("Configuration:");
        configurationComboBox = comboBox(this::configurationComboBoxChanged);
        systemLabel = new JLabel("System:");
        systemComboBox = comboBox(this::systemComboBoxChanged);
        filterField = new javax.swing.JTextField("*", 10);
        filterField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { configurationComboBoxChanged(); }
        });

        alternativeTable = new rma.swing.RmaJTable(this, new String[0]);
        alternativeTable.setModel(new AlternativeTableModel());
        alternativeTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        alternativeTable.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    tableSelectionChanged();
                }
            }
        });
        JScrollPane tableScroll = new JScrollPane(alternativeTable);
        tableScroll.setPreferredSize(new java.awt.Dimension(380, 110));

        nameDescriptionPanel = new NameDescriptionPanel();
        listenForEdits(nameDescriptionPanel);

        tabPane = new javax.swing.JTabbedPane();
        tabPane.addChangeListener(this);

        JPanel top = new JPanel(new GridBagLayout());
        GridBagConstraints g = new GridBagConstraints();
        g.insets = new Insets(2, 4, 2, 4);
        g.anchor = GridBagConstraints.WEST;
        g.fill = GridBagConstraints.HORIZONTAL;
        g.gridy = 0;
        top.add(configurationLabel, g);
        g.weightx = 1;
        top.add(configurationComboBox, g);
        g.weightx = 0;
        top.add(new JLabel("Name filter:"), g);
        top.add(filterField, g);
        g.gridy = 1;
        g.gridwidth = 4;
        g.weightx = 1;
        g.weighty = 1;
        g.fill = GridBagConstraints.BOTH;
        top.add(tableScroll, g);
        g.gridy = 2;
        g.weighty = 0;
        g.fill = GridBagConstraints.HORIZONTAL;
        top.add(nameDescriptionPanel, g);
        g.gridy = 3;
        g.gridwidth = 1;
        g.weightx = 0;
        top.add(systemLabel, g);
        g.gridwidth = 3;
        g.weightx = 1;
        top.add(systemComboBox, g);

        JPanel buttons = new JPanel();
        JButton saveButton = new JButton("Save");
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { save(); }
        });
        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { close(); }
        });
        buttons.add(saveButton);
        buttons.add(closeButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(tabPane, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setFormEnabled(false);
    }

    /** A combo box that runs changed when an item is selected: setSelectedItem of the shown item changes nothing. */
    static javax.swing.JComboBox comboBox(final Runnable changed) {
        javax.swing.JComboBox box = new javax.swing.JComboBox(new rma.swing.list.RmaListModel(true));
        box.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent e) {
                if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
                    changed.run();
                }
            }
        });
        return box;
    }
    static JMenuItem item(JMenu menu, String text, ActionListener l) {
        JMenuItem mi = new JMenuItem(text);
        mi.addActionListener(l);
        menu.add(mi);
        return mi;
    }

    /** Typing in the panel's text fields marks the form modified. */
    void listenForEdits(java.awt.Container c) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            java.awt.Component comp = c.getComponent(i);
            if (comp instanceof javax.swing.text.JTextComponent) {
                ((javax.swing.text.JTextComponent) comp).getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) { edited(); }
                    public void removeUpdate(DocumentEvent e) { edited(); }
                    public void changedUpdate(DocumentEvent e) { edited(); }
                });
            } else if (comp instanceof java.awt.Container) {
                listenForEdits((java.awt.Container) comp);
            }
        }
    }

    void edited() {
        if (!_ignoreModified && !_fillingFromTable) {
            setModified(true);
        }
    }

    // ================================================================ the subclass's hooks
    protected void configurationComboBoxChanged() { }
    protected void systemComboBoxChanged() { }
    protected void menuItemNew_Action() { }
    protected void menuItemSaveAs_Action() { }
    protected void menuItemDelete_Action() { }
    protected boolean saveForm() { return false; }
    protected void fillForm(Manager manager) { }
    protected boolean hasAlternative() { return false; }

    // ================================================================ form
    /** Empties the name, description and table selection (not while _okToClearForm is false). */
    public void clearForm() {
        if (!_okToClearForm) {
            return;
        }
        boolean ign = _ignoreModified;
        _ignoreModified = true;
        nameDescriptionPanel.setName("");
        nameDescriptionPanel.setDescription("");
        _ignoreModified = ign;
        _shownRow = -1;
        setModified(false);
    }

    /** Called when the editor is shown: the first alternative is shown when none is. */
    public void initializeForm() {
        if (alternativeTable.getSelectedRow() < 0 && alternativeTable.getRowCount() > 0) {
            alternativeTable.updateSelection(0, 0, false, false);
        } else if (alternativeTable.getRowCount() == 0 && !m_newAlt) {
            clearForm();
            setFormEnabled(false);
        }
    }

    void tableSelectionChanged() {
        int row = alternativeTable.getSelectedRow();
        if (row < 0 || row == _shownRow) {
            return;
        }
        if (isModified() && hasAlternative()) {
            int r = JOptionPane.showConfirmDialog(this, "Data Has Changed!\nWould you like to save?", "Save",
                    JOptionPane.YES_NO_CANCEL_OPTION);
            if (r == JOptionPane.CANCEL_OPTION || (r == JOptionPane.YES_OPTION && !saveForm())) {
                final int back = _shownRow;
                javax.swing.SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (back >= 0 && back < alternativeTable.getRowCount()) {
                            alternativeTable.updateSelection(back, 0, false, false);
                        }
                    }
                });
                return;
            }
        }
        Object alt = ((AlternativeTableModel) alternativeTable.getModel()).getAlternativeAt(row);
        _shownRow = row;
        m_newAlt = false;
        _fillingFromTable = true;
        try {
            if (alt instanceof Manager) {
                fillForm((Manager) alt);
            }
        } finally {
            _fillingFromTable = false;
        }
        m_saveAsMenuItem.setEnabled(true);
        setModified(false);
    }

    void save() {
        if (!hasAlternative()) {
            JOptionPane.showMessageDialog(this, "Please create or select an Alternative first");
            return;
        }
        if (saveForm()) {
            _shownRow = alternativeTable.getSelectedRow();
            m_newAlt = false;
        }
    }

    void close() {
        if (isModified() && hasAlternative()) {
            int r = JOptionPane.showConfirmDialog(this, "Data Has Changed!\nWould you like to save?", "Save",
                    JOptionPane.YES_NO_CANCEL_OPTION);
            if (r == JOptionPane.CANCEL_OPTION || (r == JOptionPane.YES_OPTION && !saveForm())) {
                return;
            }
        }
        setModified(false);
        m_newAlt = false;
        setVisible(false);
    }

    public boolean isModified() {
        if (super.isModified()) {
            return true;
        }
        for (int i = 0; tabPane != null && i < tabPane.getTabCount(); i++) {
            if (tabPane.getComponentAt(i) instanceof AbstractTimeSeriesPanel
                    && ((AbstractTimeSeriesPanel) tabPane.getComponentAt(i)).isModified()) {
                return true;
            }
        }
        return false;
    }

    public void setModified(boolean modified) {
        super.setModified(modified);
        if (!modified && tabPane != null) {
            for (int i = 0; i < tabPane.getTabCount(); i++) {
                if (tabPane.getComponentAt(i) instanceof AbstractTimeSeriesPanel) {
                    ((AbstractTimeSeriesPanel) tabPane.getComponentAt(i)).setModified(false);
                }
            }
        }
    }

    public void setFormEnabled(boolean enabled) {
        setEnabled(nameDescriptionPanel, enabled);
        systemComboBox.setEnabled(enabled);
        tabPane.setEnabled(enabled);
        for (int i = 0; i < tabPane.getTabCount(); i++) {
            setEnabled((java.awt.Container) tabPane.getComponentAt(i), enabled);
        }
        m_saveMenuItem.setEnabled(enabled);
    }

    static void setEnabled(java.awt.Container c, boolean enabled) {
        c.setEnabled(enabled);
        for (int i = 0; i < c.getComponentCount(); i++) {
            java.awt.Component comp = c.getComponent(i);
            if (comp instanceof java.awt.Container) {
                setEnabled((java.awt.Container) comp, enabled);
            } else {
                comp.setEnabled(enabled);
            }
        }
    }

    public void setIgnoreModifiedEvents(boolean ignore) {
        _ignoreModified = ignore;
        for (int i = 0; tabPane != null && i < tabPane.getTabCount(); i++) {
            if (tabPane.getComponentAt(i) instanceof AbstractTimeSeriesPanel) {
                ((AbstractTimeSeriesPanel) tabPane.getComponentAt(i)).setIgnoreModifiedEvents(ignore);
            }
        }
    }

    /** Selects (and so shows) the alternative of that name, when the table has it. */
    public void setSelectedAlternative(String name) {
        if (name == null) {
            return;
        }
        AlternativeTableModel m = (AlternativeTableModel) alternativeTable.getModel();
        for (int i = 0; i < m.getRowCount(); i++) {
            Object alt = m.getAlternativeAt(i);
            if (alt instanceof hec.lang.NamedType && name.equals(((hec.lang.NamedType) alt).getName())) {
                alternativeTable.updateSelection(i, 0, false, false);
                return;
            }
        }
    }

    public void stateChanged(javax.swing.event.ChangeEvent e) {
        java.awt.Component c = tabPane.getSelectedComponent();
        if (c instanceof javax.swing.event.ChangeListener) {
            ((javax.swing.event.ChangeListener) c).stateChanged(e);
        }
    }

    // ================================================================ names and companions
    /** A usable alternative name: 1 to SimulationRun.NAME_LENGTH letters, digits, blanks, _ or -; says why not. */
    public boolean isValidName(String name) {
        String msg = null;
        if (name == null || name.trim().length() == 0) {
            msg = "Please enter a name for the Alternative";
        } else if (name.trim().length() > SimulationRun.NAME_LENGTH) {
            msg = "An Alternative name may have at most " + SimulationRun.NAME_LENGTH + " characters";
        } else if (!name.trim().matches("[A-Za-z0-9_][A-Za-z0-9_ -]*")) {
            msg = "An Alternative name may hold only letters, digits, blanks, _ and -";
        }
        if (msg != null) {
            JOptionPane.showMessageDialog(this, msg, "Invalid Name", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    /** Whether a name matches the editor's name filter (* and ? wildcards, case ignored). */
    public boolean passesFilter(String name) {
        String f = filterField == null ? "*" : filterField.getText().trim();
        if (f.length() == 0 || f.equals("*")) {
            return true;
        }
        StringBuilder re = new StringBuilder();
        for (char ch : f.toCharArray()) {
            if (ch == '*') {
                re.append(".*");
            } else if (ch == '?') {
                re.append('.');
            } else {
                re.append(java.util.regex.Pattern.quote(String.valueOf(ch)));
            }
        }
        return name != null && name.toLowerCase().matches(re.toString().toLowerCase());
    }

    public String getPaddedName(String name) {
        return SimulationRun.padName(name);
    }

    /** The model alternative (.malt) of the alternative whose identifier is given. */
    public hec.model.ModelAlt getModelAlt(Identifier altId, String type) {
        if (_wksp == null || altId == null) {
            return null;
        }
        Vector ids = _wksp.getManagerIDList(type, ModelAlt.class.getName());
        for (int i = 0; ids != null && i < ids.size(); i++) {
            Identifier id = (Identifier) ids.elementAt(i);
            if (id != null && altId.getName() != null && altId.getName().equals(id.getName())) {
                return (ModelAlt) _wksp.openManager(type, id);
            }
        }
        return null;
    }

    /** The workspace's simulation run of an alternative (named by its padded name). */
    public hec.model.SimulationRun getSimRun(String altName, String type, String className) {
        if (_wksp == null) {
            return null;
        }
        String pad = getPaddedName(altName);
        Vector ids = _wksp.getManagerIDList(type, className);
        for (int i = 0; ids != null && i < ids.size(); i++) {
            Identifier id = (Identifier) ids.elementAt(i);
            if (id != null && pad.equals(id.getName())) {
                return (SimulationRun) _wksp.openManager(type, id);
            }
        }
        return null;
    }

    // ================================================================ nested types
    /** The alternatives shown in the editor's table: name and description. */
    public static class AlternativeTableModel extends javax.swing.table.AbstractTableModel {
        private final Vector _alts = new Vector();
        public void addAlternative(hec.model.Manager alt) {
            _alts.addElement(alt);
            fireTableRowsInserted(_alts.size() - 1, _alts.size() - 1);
        }
        public void clearTable() {
            _alts.clear();
            fireTableDataChanged();
        }
        public Object getAlternativeAt(int row) {
            return row < 0 || row >= _alts.size() ? null : _alts.elementAt(row);
        }
        public void removeAlternativeAt(int row) {
            if (row >= 0 && row < _alts.size()) {
                _alts.removeElementAt(row);
                fireTableRowsDeleted(row, row);
            }
        }
        public int getRowCount() { return _alts.size(); }
        public int getColumnCount() { return 2; }
        public String getColumnName(int col) { return col == 0 ? "Name" : "Description"; }
        public Object getValueAt(int row, int col) {
            hec.lang.NamedType n = (hec.lang.NamedType) _alts.elementAt(row);
            return col == 0 ? n.getName() : n.getDescription();
        }
        public boolean isCellEditable(int row, int col) { return false; }
    }

    /**
     * Asks for a name, description and network (system) for a new alternative or a copy. On OK the
     * values go to the editor's name / description panel and system box; with save-on-close the
     * editor's saveForm runs and the dialog stays open when it fails.
     */
    public static class SaveAsDialog extends javax.swing.JDialog {
        private final AbstractAlternativeEditor _editor;
        private final javax.swing.JTextField _name = new javax.swing.JTextField(20);
        private final javax.swing.JTextField _desc = new javax.swing.JTextField(20);
        private final javax.swing.JComboBox _network = new javax.swing.JComboBox();
        private boolean _canceled = true;
        private boolean _saveOnClose;
        private boolean _built;
        private final String _networkClass;

        public SaveAsDialog() {
            this(null, null, "Save As", null);
        }
        public SaveAsDialog(AbstractAlternativeEditor parent, AbstractAlternativeEditor editor, String title,
                String networkClassName) {
            super((java.awt.Dialog) parent, title, true);
            _editor = editor;
            _networkClass = networkClassName;
            if (editor != null && editor.systemComboBox != null) {
                for (int i = 0; i < editor.systemComboBox.getItemCount(); i++) {
                    _network.addItem(editor.systemComboBox.getItemAt(i));
                }
                _network.setSelectedItem(editor.systemComboBox.getSelectedItem());
            }
        }

        /** The label of the network box. */
        public String getNetworkLabel() { return "Network:"; }
        public String getNetworkClassName() { return _networkClass; }

        private void build() {
            if (_built) {
                return;
            }
            _built = true;
            JPanel p = new JPanel(new GridBagLayout());
            GridBagConstraints g = new GridBagConstraints();
            g.insets = new Insets(3, 3, 3, 3);
            g.anchor = GridBagConstraints.WEST;
            g.fill = GridBagConstraints.HORIZONTAL;
            g.gridy = 0;
            p.add(new JLabel("Name:"), g);
            p.add(_name, g);
            g.gridy = 1;
            p.add(new JLabel("Description:"), g);
            p.add(_desc, g);
            g.gridy = 2;
            p.add(new JLabel(getNetworkLabel()), g);
            p.add(_network, g);
            JPanel buttons = new JPanel();
            JButton ok = new JButton("OK");
            JButton cancel = new JButton("Cancel");
            ok.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) { ok(); }
            });
            cancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) { setVisible(false); }
            });
            buttons.add(ok);
            buttons.add(cancel);
            getRootPane().setDefaultButton(ok);
            getContentPane().add(p, BorderLayout.CENTER);
            getContentPane().add(buttons, BorderLayout.SOUTH);
            pack();
            setLocationRelativeTo(getOwner());
        }

        public boolean isCanceled() { return _canceled; }
        public void setSaveOnClose(boolean b) { _saveOnClose = b; }
        public void setSelectedNetwork(Identifier id) { _network.setSelectedItem(id); }
        public void setValues(String name, String description) {
            _name.setText(name);
            _desc.setText(description);
        }

        public void setVisible(boolean b) {
            if (b) {
                build();
                _canceled = true;
            }
            super.setVisible(b);
        }

        /** Hands the values to the editor (and saves when asked); false keeps the dialog open. */
        public boolean ok() {
            String name = _name.getText().trim();
            if (_editor == null || !_editor.isValidName(name)) {
                return false;
            }
            if (_network.getSelectedItem() == null) {
                JOptionPane.showMessageDialog(this, "Please select a " + getNetworkLabel().replace(":", ""),
                        "Missing", JOptionPane.WARNING_MESSAGE);
                return false;
            }
            // The values the dialog hands over are no user edit of the shown alternative.
            _editor.setIgnoreModifiedEvents(true);
            try {
                _editor.nameDescriptionPanel.setName(name);
                _editor.nameDescriptionPanel.setDescription(_desc.getText().trim());
                if (_network.getSelectedItem() != _editor.systemComboBox.getSelectedItem()) {
                    _editor.systemComboBox.setSelectedItem(_network.getSelectedItem());
                }
            } finally {
                _editor.setIgnoreModifiedEvents(false);
            }
            if (_saveOnClose && !_editor.saveForm()) {
                return false;
            }
            _canceled = false;
            super.setVisible(false);
            return true;
        }
    }
}
