/*
 * Stand-in for the host framework class hec.client.HecClientFrame, written from the program's callers.
 * The main window: File menu (New / Open / Save / Close Workspace, Exit), the menus of the current
 * mode, Help; a toolbar with the mode switch and the mode's toolbar components; the mode's control
 * panel and map tools beside the map panel shared by all modes.
 */
package hec.client;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;
import javax.swing.*;

public class HecClientFrame extends rma.swing.RmaJFrame {
    public javax.swing.JMenuItem menuItemHelpTopics;
    public javax.swing.JMenu scriptMenu;
    protected final Vector<ClientMode> _modes = new Vector<>();
    protected ClientMode _currentMode;
    protected final JComboBox<ClientMode> _modeCombo = new JComboBox<>();
    private hec.map.MapPanel _mapPanel;
    private final JToolBar _toolBar = new JToolBar();
    private final JPanel _westPanel = new JPanel(new BorderLayout());
    private final JPanel _toolPanel = new JPanel(new BorderLayout());
    private final JLabel _statusLine = new JLabel(" ");
    private final JMenu _fileMenu = new JMenu("File");
    private final JMenu _helpMenu = new JMenu("Help");
    private ClientApp _app;
    private String _appTitle = "";
    private int _defaultWidth = 800, _defaultHeight = 600;
    private boolean _switching;
    private boolean _alertPanel, _toolPalette;
    private boolean _closingMode;

    public HecClientFrame() {
        super();
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) { exit(); }
        });
        buildFileMenu();
        menuItemHelpTopics = new JMenuItem("Help Topics");
        menuItemHelpTopics.addActionListener(e -> helpTopics());
        JMenuItem about = new JMenuItem("About...");
        about.addActionListener(e -> helpAbout());
        _helpMenu.setMnemonic('H');
        _helpMenu.add(menuItemHelpTopics);
        _helpMenu.add(about);
        scriptMenu = new JMenu("Script");
        getContentPane().setLayout(new BorderLayout());
        JPanel north = new JPanel(new BorderLayout());
        _toolBar.setFloatable(false);
        north.add(_toolBar, BorderLayout.CENTER);
        getContentPane().add(north, BorderLayout.NORTH);
        getContentPane().add(_westPanel, BorderLayout.WEST);
        getContentPane().add(_toolPanel, BorderLayout.EAST);
        getContentPane().add(getMapPanel(), BorderLayout.CENTER);
        getContentPane().add(_statusLine, BorderLayout.SOUTH);
        _modeCombo.setName("modeCombo");
        _modeCombo.addItemListener(e -> {
            if (!_switching && e.getStateChange() == java.awt.event.ItemEvent.SELECTED) setCurrentMode((ClientMode) e.getItem());
        });
        rebuild();
    }

    private void buildFileMenu() {
        _fileMenu.setMnemonic('F');
        JMenuItem n = new JMenuItem("New Workspace..."), o = new JMenuItem("Open Workspace..."),
                s = new JMenuItem("Save Workspace"), c = new JMenuItem("Close Workspace"), x = new JMenuItem("Exit");
        n.addActionListener(e -> menuItemNewWorkspace_Action(e));
        o.addActionListener(e -> menuItemOpenWorkspace_Action(e));
        s.addActionListener(e -> { if (ClientApp.Workspace() != null) menuItemSave_Action(e); });
        s.setAccelerator(KeyStroke.getKeyStroke('S', java.awt.event.InputEvent.CTRL_DOWN_MASK));
        c.addActionListener(e -> { if (_app != null && _app.closeWorkspace()) workspaceChanged(); });
        x.addActionListener(e -> exit());
        _fileMenu.add(n); _fileMenu.add(o); _fileMenu.add(s); _fileMenu.add(c);
        _fileMenu.addSeparator(); _fileMenu.add(x);
    }

    // ---- File menu
    /** Asks a directory and a name; the workspace is the directory name under it. */
    protected void menuItemNewWorkspace_Action(ActionEvent e) {
        if (app() == null) return;
        JTextField name = new JTextField(20), desc = new JTextField(30);
        JTextField dir = new JTextField(workspaceParent(), 30);
        JButton browse = new JButton("Browse...");
        browse.addActionListener(ev -> {
            JFileChooser fc = new JFileChooser(dir.getText());
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) dir.setText(fc.getSelectedFile().getPath());
        });
        JPanel p = new JPanel(new java.awt.GridLayout(0, 1));
        p.add(new JLabel("Name:")); p.add(name);
        p.add(new JLabel("Description:")); p.add(desc);
        p.add(new JLabel("Directory:"));
        JPanel d = new JPanel(new BorderLayout()); d.add(dir, BorderLayout.CENTER); d.add(browse, BorderLayout.EAST); p.add(d);
        if (JOptionPane.showConfirmDialog(this, p, "New Workspace", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) return;
        String nm = name.getText().trim();
        if (nm.isEmpty() || !nm.matches("[\\w .-]+")) {
            JOptionPane.showMessageDialog(this, "Enter a workspace name (letters, digits, blanks, '.', '-', '_').", "New Workspace", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (new File(dir.getText().trim(), nm).exists()) {
            JOptionPane.showMessageDialog(this, "A workspace " + nm + " already exists in " + dir.getText().trim() + ".", "New Workspace", JOptionPane.ERROR_MESSAGE);
            return;
        }
        setWaitCursor();
        try { app().newWorkspace(dir.getText().trim(), nm, desc.getText().trim()); } finally { setDefaultCursor(); }
    }
    private String workspaceParent() {
        ClientWorkspace ws = ClientApp.Workspace();
        if (ws != null && ws.getWorkspacePath() != null) return new File(ws.getWorkspacePath()).getParent();
        return System.getProperty("user.home");
    }
    /** Asks for a workspace file (or its directory) and opens it. */
    protected void menuItemOpenWorkspace_Action(ActionEvent e) {
        if (app() == null) return;
        JFileChooser fc = new JFileChooser(workspaceParent());
        fc.setDialogTitle("Open Workspace");
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fc.setFileFilter(new javax.swing.filechooser.FileNameExtensionFilter("Workspaces (*" + ClientApp.WORKSPACE_EXTENSION + ")", ClientApp.WORKSPACE_EXTENSION.substring(1)));
        if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
        setWaitCursor();
        try {
            if (!app().openWorkspace(fc.getSelectedFile().getPath()))
                JOptionPane.showMessageDialog(this, "No workspace in " + fc.getSelectedFile(), "Open Workspace", JOptionPane.ERROR_MESSAGE);
        } finally { setDefaultCursor(); }
    }
    /** File > Save: saves the workspace. */
    protected void menuItemSave_Action(ActionEvent e) {
        if (app() != null) app().saveWorkspace();
    }
    /** Lets the modes and the workspace close, then ends the program. */
    public void exit() {
        if (_currentMode != null) closeMode(_currentMode);
        if (app() != null && !app().closeWorkspace()) return;
        dispose();
        System.exit(0);
    }
    private ClientApp app() { return _app != null ? _app : ClientApp.app(); }

    // ---- modes
    public void addMode(Object mode) {
        if (!(mode instanceof ClientMode)) return;
        ClientMode m = (ClientMode) mode;
        if (m._frame == null) m._frame = this;
        m.buildMode();
        _modes.add(m);
        _switching = true;
        _modeCombo.addItem(m);
        _switching = false;
        if (_currentMode == null) setCurrentMode(m);
    }
    public Vector<ClientMode> getModes() { return _modes; }
    /** Makes the mode current: its menus, toolbar, control panel and map tools are shown. */
    public void setCurrentMode(ClientMode mode) {
        if (mode == null || mode == _currentMode) return;
        if (_currentMode != null) closeMode(_currentMode);
        _currentMode = mode;
        _switching = true;
        _modeCombo.setSelectedItem(mode);
        _switching = false;
        rebuild();
        if (ClientApp.Workspace() != null) mode.modeOpening();
        _statusLine.setText("Mode: " + mode);
    }
    /** A closing mode hides the open frames (RmaJFrame.getOpenWindows); the main window is not one of them. */
    private void closeMode(ClientMode mode) {
        _closingMode = true;
        try { mode.modeClosing(); } finally { _closingMode = false; }
    }
    public void setVisible(boolean b) {
        if (!b && _closingMode) return;
        super.setVisible(b);
    }
    private void rebuild() {
        JMenuBar bar = new JMenuBar();
        bar.add(_fileMenu);
        if (_currentMode != null) for (JMenu m : _currentMode.getModeMenus()) bar.add(m);
        bar.add(_helpMenu);
        setJMenuBar(bar);
        _toolBar.removeAll();
        _toolBar.add(new JLabel(" Mode: "));
        _toolBar.add(_modeCombo);
        _modeCombo.setMaximumSize(_modeCombo.getPreferredSize());
        _toolBar.addSeparator();
        if (_currentMode != null) for (JComponent c : _currentMode.getToolBarComponents()) _toolBar.add(c);
        _westPanel.removeAll();
        if (_currentMode != null) {
            JPanel cp = _currentMode.getControlPanel();
            if (cp.getComponentCount() > 0) {
                JPanel holder = new JPanel(new BorderLayout());
                holder.add(cp, BorderLayout.NORTH);
                _westPanel.add(new JScrollPane(holder), BorderLayout.CENTER);
            }
        }
        _toolPanel.removeAll();
        if (_currentMode != null && _currentMode.getMapTools() != null) _toolPanel.add(_currentMode.getMapTools(), BorderLayout.NORTH);
        getContentPane().revalidate();
        getContentPane().repaint();
    }
    public hec.client.ClientMode getCurrentMode() { return _currentMode; }
    public hec.map.MapPanel getMapPanel() {
        if (_mapPanel == null) _mapPanel = new hec.map.MapPanel();
        return _mapPanel;
    }
    /** The modes' item events: selecting a mode in the switch makes it current. */
    public void itemStateChanged(java.awt.event.ItemEvent e) {
        if (e.getSource() == _modeCombo && e.getStateChange() == java.awt.event.ItemEvent.SELECTED) setCurrentMode((ClientMode) e.getItem());
    }

    // ---- workspace
    /** Every mode resets to the current workspace, then the title shows it. */
    public void resetWorkspace() {
        for (ClientMode m : _modes) m.resetWorkspace();
        updateTitle();
    }
    /** Called when a workspace was opened or closed. */
    public void workspaceChanged() {
        resetWorkspace();
        if (_currentMode != null && ClientApp.Workspace() != null) {
            _currentMode.modeOpening();
            _currentMode.updateManagerMaps();
        }
        updateTitle();
        getMapPanel().repaint();
    }
    /** True when every mode lets the workspace close. */
    public boolean workspaceClosing() {
        for (ClientMode m : _modes) if (!m.workspaceClosing()) return false;
        return true;
    }
    /** The application title and the workspace name. */
    public void updateTitle() {
        ClientWorkspace ws = ClientApp.Workspace();
        setTitle(_appTitle + (ws != null ? " " + ws.getTitleName() : ""));
    }
    /** The title, with the server's name when logged in to one. */
    public void setTitle(String title) {
        ClientApp a = app();
        if (a != null && a.getServerDisplayName() != null && a.networked) title += " [" + a.getServerDisplayName() + "]";
        super.setTitle(title);
    }

    // ---- frame settings
    /** Help > Help Topics: the page the app names (its getHelpFile), read as a resource of the app's classes. */
    private void helpTopics() {
        ClientApp a = app();
        String page = a == null ? null : a.getHelpFile();
        java.net.URL url = page == null ? null : a.getClass().getClassLoader().getResource(page);
        if (url != null) try {
            JEditorPane pane = new JEditorPane(url);
            pane.setEditable(false);
            JDialog w = new JDialog(this, "Help Topics", false);
            w.getContentPane().add(new JScrollPane(pane));
            w.setSize(520, 420);
            w.setLocationRelativeTo(this);
            w.setVisible(true);
            return;
        } catch (java.io.IOException ex) { }
        JOptionPane.showMessageDialog(this, "No help is installed.", "Help", JOptionPane.INFORMATION_MESSAGE);
    }
    public void helpAbout() { helpAbout("About"); }
    public void helpAbout(String title) {
        String[] v = rma.util.RMAIO.getVersionStamp();
        Icon icon = rma.swing.RmaImage.getImageIcon(getHelpAboutImageFilename());
        JOptionPane.showMessageDialog(this, getTitle() + "\n" + String.join("\n", v), title, JOptionPane.INFORMATION_MESSAGE, icon);
    }
    protected String getHelpAboutImageFilename() { return null; }
    /** The host's alert panel is not rebuilt; the flag is kept. */
    public void setAlertPanel(boolean show) { _alertPanel = show; }
    public void setApp(hec.client.ClientApp app) { _app = app; }
    public void setAppTitle(String title) { _appTitle = title; }
    public void setDefaultCursor() { setCursor(Cursor.getDefaultCursor()); }
    public void setDefaultSize(int w, int h) { _defaultWidth = w; _defaultHeight = h; }
    public void setGlyphStateFromToolbar() { }
    /** The host's tool palette is not rebuilt (each mode's map tools stay beside the map); the flag is kept. */
    public void setToolPanel(boolean show) { _toolPalette = show; }
    public void setWaitCursor() { setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); }
    public JComboBox<ClientMode> getModeSwitch() { return _modeCombo; }
}
