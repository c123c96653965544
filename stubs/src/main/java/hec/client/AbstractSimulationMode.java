/*
 * Stand-in for the host framework class hec.client.AbstractSimulationMode, written from the program's callers.
 */
package hec.client;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

import hec.io.Identifier;
import hec.model.AltItem;
import hec.model.ComputeInfo;
import hec.model.ModelAlt;
import hec.model.SimulationPeriod;
import hec.model.SimulationRun;

/**
 * The host's simulation mode, as a plain stand-in: the Simulation menu (New Simulation, Open,
 * Compute, Close), the Alternative and Reports menus, and a control panel with the tree of the open
 * simulation's runs. New and Open let the mode create the simulation's model run files, so they can
 * be edited before a compute. Compute saves the simulation, lets the mode create any run files still
 * missing, runs the mode's extract, then hands each selected run's model alternatives (as
 * ComputeInfo) to the workspace's server side (ComputableRmiWorkspace.computeAlternative) on a
 * worker thread, showing the messages in a compute window.
 */
public class AbstractSimulationMode extends hec.client.ClientMode {
    public static final String SIMULATION_CLASS = "hec.model.SimulationPeriod";

    public JMenu _alternativeMenu;
    public rma.swing.event.ReflectMultiListener _listener;
    public javax.swing.JMenu _reportsMenu;
    public JMenu _simMenu;
    public hec.client.SimulationTree _simulationTree;

    private SimulationPeriod _simulation;
    private SimulationRunTreeNode _activeNode;
    private JLabel _simLabel;
    private JMenuItem _computeItem, _closeItem;
    private boolean _built;
    private ComputeWindow _computeWindow;

    public AbstractSimulationMode() { }
    public AbstractSimulationMode(hec.client.HecClientFrame frame) {
        super(frame);
    }

    /** Builds the menus and the panel once, after the subclass's constructor (the frame's addMode calls it). */
    public void buildMode() {
        if (_built) {
            return;
        }
        _built = true;
        createModeMenu();
        createModePanel();
    }

    // ================================================================ hooks of the program
    public void createModeMenu() {
        _simMenu = new JMenu("Simulation");
        _simMenu.add(new AbstractAction("New Simulation...") {
            public void actionPerformed(ActionEvent e) { newSimulation(); }
        });
        _simMenu.add(new AbstractAction("Open Simulation...") {
            public void actionPerformed(ActionEvent e) { openSimulation(); }
        });
        _computeItem = _simMenu.add(new AbstractAction("Compute") {
            public void actionPerformed(ActionEvent e) { computeSimulation(); }
        });
        _closeItem = _simMenu.add(new AbstractAction("Close Simulation") {
            public void actionPerformed(ActionEvent e) { closeSimulation(); }
        });
        _computeItem.setEnabled(false);
        _closeItem.setEnabled(false);
        _simMenu.addSeparator();
        setMenu(_simMenu);

        _alternativeMenu = new JMenu("Alternative");
        _alternativeMenu.add(new AbstractAction("Edit...") {
            public void actionPerformed(ActionEvent e) {
                SimulationRun run = getActiveRun();
                AltItem item = run == null ? null : run.getAltItem(getWorkspaceType());
                displayAlternativeEditor(item == null ? null : item.altName);
            }
        });
        _alternativeMenu.setEnabled(false);
        addMenu(_alternativeMenu);

        _reportsMenu = new JMenu("Reports");
        _reportsMenu.setEnabled(false);
    }

    protected void createModePanel() {
        _simulationTree = new SimulationTree(this);
        _simLabel = new JLabel("Simulation: none");
        JPanel panel = new JPanel(new BorderLayout(2, 2));
        panel.add(_simLabel, BorderLayout.NORTH);
        panel.add(new JScrollPane(_simulationTree), BorderLayout.CENTER);
        panel.setPreferredSize(new java.awt.Dimension(220, 300));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(2, 2, 2, 2);
        addControlPanelComponent(panel, gbc);
    }

    public void modeOpening() { buildMode(); }
    public void activeRunChanged(ChangeEvent evt) { }
    /** Called after a run's check box was toggled. */
    public void nodeSelected(rma.swing.tree.CheckBoxNode node) { }
    protected void updateMenus() { }
    protected void createModelRunFiles(SimulationPeriod simulation) { }
    protected hec.model.SimulationExtract getExtractModel() { return null; }
    protected String getSimulationType() { return "Simulation"; }
    protected String getSimulationRunClass() { return SimulationRun.class.getName(); }
    protected String getWorkspaceType() { return ClientApp.app() == null ? "fia" : ClientApp.app().getAppType(); }
    protected void closeAlternativeEditor() { }
    public void displayAlternativeEditor(String altName) { }
    public PopupMenuHandler getPopupMenuHandler() { return null; }
    protected void setActiveSimRun(SimulationRun run) { }
    public SimulationRun getActiveRun() {
        return _activeNode == null || !(_activeNode.getRun() instanceof SimulationRun) ? null
                : (SimulationRun) _activeNode.getRun();
    }
    public SimulationRunTreeNode newSimulationRunTreeNode(SimulationRun run, javax.swing.JTree tree) {
        return new SimulationRunTreeNode(run, tree);
    }

    // ================================================================ simulation
    public hec.model.SimulationPeriod getSimulation() { return _simulation; }

    /** Shows a simulation (null closes the shown one); its first run becomes the active run. */
    public boolean setSimulation(hec.model.SimulationPeriod period) {
        buildMode();
        _simulation = period;
        _activeNode = null;
        _simulationTree.setSimulation(period);
        _simLabel.setText(period == null ? "Simulation: none" : "Simulation: " + period.getName());
        _computeItem.setEnabled(period != null);
        _closeItem.setEnabled(period != null);
        Vector nodes = _simulationTree.getRunNodes();
        if (nodes.size() > 0) {
            makeActive((SimulationRunTreeNode) nodes.elementAt(0));
        } else {
            setActiveSimRun(null);
            activeRunChanged(new ChangeEvent(this));
        }
        for (int i = 0; i < _simulationTree.getRowCount(); i++) {
            _simulationTree.expandRow(i);
        }
        return true;
    }

    /** Makes the run of a tree node the active run. */
    public void makeActive(SimulationRunTreeNode node) {
        if (_activeNode != null) {
            _activeNode.setActive(false);
        }
        _activeNode = node;
        node.setActive(true);
        ((javax.swing.tree.DefaultTreeModel) _simulationTree.getModel()).nodeChanged(node);
        Object run = node.getRun();
        setActiveSimRun(run instanceof SimulationRun ? (SimulationRun) run : null);
        activeRunChanged(new ChangeEvent(run == null ? this : run));
        updateManagerMaps();
    }

    /**
     * The run (model) names of the simulation's runs for a model, as RunInfo (runName = the model
     * run's name, simRunName = the run's name as the user sees it).
     * @param selectedOnly only the runs checked in the tree
     */
    public java.util.Vector getRunNames(boolean selectedOnly, String model) {
        Vector v = new Vector();
        if (_simulation == null) {
            return v;
        }
        Vector runs = selectedOnly ? _simulationTree.getSelectedRuns() : _simulationTree.getSimulationRuns();
        for (int i = 0; i < runs.size(); i++) {
            if (!(runs.elementAt(i) instanceof SimulationRun)) {
                continue;
            }
            SimulationRun run = (SimulationRun) runs.elementAt(i);
            Vector names = run.getModelNames(model);
            for (int j = 0; j < names.size(); j++) {
                v.addElement(new hec.model.RunInfo((String) names.elementAt(j), run.toString()));
            }
        }
        return v;
    }

    /** A map object's popup comes from the mode's popup menu handler. */
    public boolean objectPopupMenu(hec.lang.NamedType obj, hec.map.LocalPt pt) {
        PopupMenuHandler h = getPopupMenuHandler();
        return h != null && h.objectPopupMenu(obj, pt);
    }

    /** The map shows the active run's networks (its SimulationRunGlyph), under what the mode adds. */
    public void updateManagerMaps() {
        SimulationRun run = getActiveRun();
        if (_frame == null || run == null) {
            return;
        }
        Vector v = new Vector();
        v.addElement(run);
        _frame.getMapPanel().resetManagerMaps(v);
    }

    public void resetWorkspace() {
        super.resetWorkspace();
        if (_built) {
            setSimulation(null);
        }
    }

    // ================================================================ menu actions
    ClientWorkspace workspace() {
        ClientWorkspace w = ClientApp.Workspace();
        if (w == null) {
            JOptionPane.showMessageDialog(_frame, "Please open a workspace first", "No Workspace",
                    JOptionPane.WARNING_MESSAGE);
        }
        return w;
    }

    public void newSimulation() {
        ClientWorkspace w = workspace();
        if (w == null) {
            return;
        }
        Vector runIds = w.getManagerIDList(getWorkspaceType(), getSimulationRunClass());
        if (runIds == null || runIds.size() == 0) {
            JOptionPane.showMessageDialog(_frame, "Please create an Alternative before creating a Simulation",
                    "No Alternatives", JOptionPane.WARNING_MESSAGE);
            return;
        }
        NewSimulationDialog dlg = new NewSimulationDialog(_frame, runIds, existingSimulationNames());
        dlg.setVisible(true);
        if (dlg.canceled) {
            return;
        }
        SimulationPeriod sim = createSimulation(w, dlg.name, dlg.description, dlg.lookback, dlg.start, dlg.end,
                dlg.timeStep, dlg.timeIncrement, dlg.selectedRuns);
        if (sim == null) {
            JOptionPane.showMessageDialog(_frame, "Failed to create the simulation " + dlg.name, "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        closeSimulation();
        setSimulation(sim);
    }

    Vector existingSimulationNames() {
        Vector names = new Vector();
        Vector ids = ClientApp.Workspace().getManagerIDList(getWorkspaceType(), SIMULATION_CLASS);
        for (int i = 0; ids != null && i < ids.size(); i++) {
            names.addElement(String.valueOf(((Identifier) ids.elementAt(i)).getName()).toLowerCase());
        }
        return names;
    }

    /**
     * Makes and saves a simulation in <workspace>/simulations/<name>: its time window, a copy of
     * each chosen workspace simulation run and the mode's model run files of those runs.
     */
    public SimulationPeriod createSimulation(ClientWorkspace w, String name, String description, String lookback,
            String start, String end, int timeStep, int timeIncrement, Vector runIds) {
        String type = getWorkspaceType();
        SimulationPeriod sim = new SimulationPeriod();
        sim.setName(name);
        sim.setDescription(description);
        sim.setTimeWindow(lookback, start, end, timeStep, timeIncrement);
        Identifier id = new Identifier(w.getWorkspacePath() + "/simulations/" + name + "/" + name + "."
                + hec.model.AbstractSimulation.FILE_EXTENSION);
        id.setName(name);
        id.setDescription(description);
        sim.setIdentifier(id);
        sim.setContainer(w);
        for (int i = 0; i < runIds.size(); i++) {
            Identifier rid = (Identifier) runIds.elementAt(i);
            SimulationRun run = (SimulationRun) w.openManager(type, rid);
            if (run == null || sim.addSimulationRun(run) == null) {
                return null;
            }
        }
        createModelRunFiles(sim);
        if (!w.saveManagerAs(type, sim, id)) {
            return null;
        }
        return sim;
    }

    public void openSimulation() {
        ClientWorkspace w = workspace();
        if (w == null) {
            return;
        }
        Vector ids = w.getManagerIDList(getWorkspaceType(), SIMULATION_CLASS);
        if (ids == null || ids.size() == 0) {
            JOptionPane.showMessageDialog(_frame, "There are no simulations in this workspace", "Open Simulation",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        Object choice = JOptionPane.showInputDialog(_frame, "Simulation:", "Open Simulation",
                JOptionPane.PLAIN_MESSAGE, null, ids.toArray(), ids.elementAt(0));
        if (choice == null) {
            return;
        }
        SimulationPeriod sim = (SimulationPeriod) w.openManager(getWorkspaceType(), (Identifier) choice);
        if (sim == null) {
            JOptionPane.showMessageDialog(_frame, "Failed to open simulation " + choice, "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        closeSimulation();
        sim.setContainer(w);
        sim.loadWorkspace(null, w.getWorkspacePath());
        createModelRunFiles(sim);
        setSimulation(sim);
    }

    public void closeSimulation() {
        SimulationPeriod sim = _simulation;
        if (sim == null) {
            return;
        }
        closeAlternativeEditor();
        ClientWorkspace w = ClientApp.Workspace();
        if (w != null) {
            if (sim.isModified()) {
                w.saveManager(getWorkspaceType(), sim);
            }
            sim.unloading();
            w.unloadManager(getWorkspaceType(), sim.getIdentifier());
        }
        setSimulation(null);
    }

    // ================================================================ compute
    public void computeSimulation() {
        final SimulationPeriod sim = _simulation;
        if (sim == null) {
            JOptionPane.showMessageDialog(_frame, "Please create or open a Simulation first", "No Simulation",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        final Vector runs = _simulationTree.getSelectedRuns();
        if (runs.size() == 0) {
            JOptionPane.showMessageDialog(_frame, "No runs are selected in the simulation tree", "Compute",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        final ClientWorkspace w = ClientApp.Workspace();
        w.saveManager(getWorkspaceType(), sim);
        createModelRunFiles(sim);
        if (_computeWindow == null) {
            _computeWindow = new ComputeWindow(_frame);
        }
        final ComputeWindow win = _computeWindow;
        win.start("Computing " + sim.getName());
        _computeItem.setEnabled(false);
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    compute(sim, runs, w, win);
                } catch (Throwable e) {
                    e.printStackTrace(System.out);
                    win.printErrorMessage("Compute failed: " + e);
                } finally {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            win.finish();
                            _computeItem.setEnabled(_simulation != null);
                            updateManagerMaps();
                            updateMenus();
                        }
                    });
                }
            }
        }, "Simulation compute");
        t.start();
    }

    /** The compute itself (worker thread): extract, then each run's model alternatives in program order. */
    public int compute(SimulationPeriod sim, Vector runs, ClientWorkspace w, SimulationProgress progress) {
        int failed = 0;
        hec.model.SimulationExtract extract = getExtractModel();
        if (extract != null) {
            progress.printMessage("Extracting time series for " + sim.getName() + " ...");
            extract.setWorkspace(w);
            if (!extract.runExtract(sim)) {
                progress.printErrorMessage("The time-series extract had errors, see "
                        + sim.getSimulationPath() + "/" + getWorkspaceType() + "/SimulationExtract.log");
            }
            progress.printLog(sim.getSimulationPath() + "/" + getWorkspaceType() + "/SimulationExtract.log");
        }
        Object ws = sim.getManagerRmiWorkspace();
        if (!(ws instanceof hec.csinterface.ComputableRmiWorkspace)) {
            progress.printErrorMessage("The workspace can't compute (no computable server side)");
            return runs.size();
        }
        hec.server.RemoteWrapper ui = progress.wrapper(ClientApp.app() != null && ClientApp.app().networked);
        for (int i = 0; i < runs.size(); i++) {
            if (!(runs.elementAt(i) instanceof SimulationRun)) {
                continue;
            }
            SimulationRun run = (SimulationRun) runs.elementAt(i);
            progress.printMessage("\n=== Run " + run + " ===");
            Vector alts = run.getAltList();
            boolean ok = true;
            for (int j = 0; alts != null && j < alts.size(); j++) {
                AltItem item = (AltItem) alts.elementAt(j);
                ModelAlt malt = run.getModelAlt(item);
                if (malt == null || malt.getModelRef() == null) {
                    progress.printErrorMessage("No model alternative " + item + " for run " + run);
                    ok = false;
                    continue;
                }
                ComputeInfo ci = computeInfo(sim, run, item, malt, ui);
                int rc;
                try {
                    rc = ((hec.csinterface.ComputableRmiWorkspace) ws).computeAlternative(ci);
                } catch (Exception e) {
                    Throwable c = e;
                    while (c.getCause() != null && c.getCause() != c) {
                        c = c.getCause();
                    }
                    progress.printErrorMessage("Compute of " + item.altName + " failed: " + c);
                    rc = 2;
                }
                if (rc == 0) {
                    sim.setComputeTime(ci.altname, System.currentTimeMillis());
                    run.setModelAltModified(false);
                    progress.printMessage("Computed " + item.altName + " (" + ci.altname + ")");
                } else if (rc == 1) {
                    progress.printMessage(item.altName + " is up to date");
                } else {
                    progress.printErrorMessage("COMPUTE FAILED for " + item.altName);
                    ok = false;
                }
            }
            if (!ok) {
                failed++;
            }
        }
        w.saveManager(getWorkspaceType(), sim);
        progress.printMessage(failed == 0 ? "\nSimulation compute complete." : "\nSimulation compute finished, "
                + failed + " run(s) failed.");
        return failed;
    }

    /** What a workspace needs to compute one model alternative of a run. */
    ComputeInfo computeInfo(SimulationPeriod sim, SimulationRun run, AltItem item, ModelAlt malt,
            hec.server.RemoteWrapper ui) {
        ComputeInfo ci = new ComputeInfo();
        ci.modelRef = malt.getModelRef();
        String runName = (String) run.getModelNames(item.modelName).elementAt(0);
        ci.altname = runName;
        ci.modelAltname = runName;
        ci.forecastpath = sim.getSimulationPath();
        ci.nameMultiplier = SimulationRun.NAME_LENGTH;
        ci.modelPosition = runName.length() / SimulationRun.NAME_LENGTH;
        ci.inputPosition = ci.modelPosition - 1;
        ci.runTimeWindow = sim.getRunTimeWindow();
        ci.outputDSSFileName = sim.getOutputDSSFileName();
        ci.modelAltComputeTime = sim.getComputeTime(runName);
        // A run is computed again when its run file (peak stages, failure stages) changed since
        // the last compute or its model alternative told of a change.
        hec.io.HecFile runFile = new hec.io.HecFile(sim.getSimulationPath() + "/" + item.modelName + "/" + runName + ".fiarun");
        ci.doCompute = run.isModelAltModified() || ci.modelAltComputeTime == Long.MIN_VALUE
                || runFile.lastModified() > ci.modelAltComputeTime;
        ci.uiWrapper = ui;
        ci.user = ClientApp.app() == null ? System.getProperty("user.name") : ClientApp.app().getUser();
        return ci;
    }

    // ================================================================ progress
    /** Where a compute's messages go (the compute window; tests may hand their own). */
    public static class SimulationProgress implements hec.csinterface.RmiProgress {
        protected final StringBuffer _text = new StringBuffer();
        public void printMessage(String msg) { append(msg); }
        public void printErrorMessage(String msg) { append("ERROR: " + msg); }
        public void printWarningMessage(String msg) { append("WARNING: " + msg); }
        public void printLogMessage(String msg) { append(msg); }
        public void printStatus(String msg) { }
        public void setProgress(int percent) { }
        protected synchronized void append(String msg) {
            _text.append(msg).append('\n');
            System.out.println(msg);
        }
        public synchronized String getText() { return _text.toString(); }
        /** Shows the newest block of an extract log. */
        public void printLog(String path) {
            java.io.BufferedReader in = new hec.io.HecFile(path).getBufferedReader();
            if (in == null) {
                return;
            }
            Vector lines = new Vector();
            try {
                for (String l = in.readLine(); l != null; l = in.readLine()) {
                    if (l.startsWith("Simulation Extract For")) {
                        lines.clear();
                    }
                    lines.addElement(l);
                }
                in.close();
            } catch (java.io.IOException e) {
                return;
            }
            for (int i = 0; i < lines.size(); i++) {
                append("  " + lines.elementAt(i));
            }
        }
        /** This object for the workspace's messages; exported for RMI when the workspace is remote. */
        private transient java.rmi.Remote _stub;
        public hec.server.RemoteWrapper wrapper(boolean remote) {
            hec.server.RemoteWrapper w = new hec.server.RemoteWrapper();
            if (remote) {
                try {
                    if (_stub == null) {
                        _stub = java.rmi.server.UnicastRemoteObject.exportObject(this, 0);
                    }
                    w.setRemote(_stub);
                    return w;
                } catch (java.rmi.RemoteException e) {
                    System.out.println("Compute messages stay on the server: " + e);
                }
            }
            w.setRemote(this);
            return w;
        }
    }

    /** The window a compute writes to. */
    static class ComputeWindow extends SimulationProgress {
        final javax.swing.JDialog _dlg;
        final javax.swing.JTextArea _area = new javax.swing.JTextArea(24, 80);
        final JLabel _status = new JLabel(" ");
        final javax.swing.JProgressBar _bar = new javax.swing.JProgressBar(0, 100);
        final javax.swing.JButton _close = new javax.swing.JButton("Close");

        ComputeWindow(java.awt.Frame owner) {
            _dlg = new javax.swing.JDialog(owner, "Compute", false);
            _area.setEditable(false);
            JPanel south = new JPanel(new BorderLayout());
            south.add(_status, BorderLayout.NORTH);
            south.add(_bar, BorderLayout.CENTER);
            south.add(_close, BorderLayout.EAST);
            _close.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) { _dlg.setVisible(false); }
            });
            _dlg.getContentPane().add(new JScrollPane(_area), BorderLayout.CENTER);
            _dlg.getContentPane().add(south, BorderLayout.SOUTH);
            _dlg.pack();
            _dlg.setLocationRelativeTo(owner);
        }
        void start(String title) {
            synchronized (this) {
                _text.setLength(0);
            }
            _dlg.setTitle(title);
            _area.setText("");
            _bar.setValue(0);
            _bar.setIndeterminate(true);
            _close.setEnabled(false);
            _dlg.setVisible(true);
        }
        void finish() {
            _bar.setIndeterminate(false);
            _bar.setValue(100);
            _close.setEnabled(true);
        }
        protected void append(final String msg) {
            super.append(msg);
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    _area.append(msg + "\n");
                    _area.setCaretPosition(_area.getDocument().getLength());
                }
            });
        }
        public void printStatus(final String msg) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() { _status.setText(msg); }
            });
        }
        public void setProgress(final int percent) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() { _bar.setValue(percent); }
            });
        }
    }

    // ================================================================ new simulation dialog
    /** Name, description, time window and the alternatives (workspace simulation runs) to run. */
    static class NewSimulationDialog extends javax.swing.JDialog {
        boolean canceled = true;
        String name, description, lookback, start, end;
        int timeStep, timeIncrement;
        Vector selectedRuns = new Vector();

        final javax.swing.JTextField nameField = new javax.swing.JTextField(20);
        final javax.swing.JTextField descField = new javax.swing.JTextField(20);
        final javax.swing.JTextField lookbackDate = new javax.swing.JTextField("01Jan2000", 10);
        final javax.swing.JTextField lookbackTime = new javax.swing.JTextField("0000", 5);
        final javax.swing.JTextField startDate = new javax.swing.JTextField("01Jan2000", 10);
        final javax.swing.JTextField startTime = new javax.swing.JTextField("0100", 5);
        final javax.swing.JTextField endDate = new javax.swing.JTextField("03Jan2000", 10);
        final javax.swing.JTextField endTime = new javax.swing.JTextField("0000", 5);
        static final String[] STEPS = {"15MIN", "30MIN", "1HOUR", "6HOUR", "1DAY"};
        static final int[][] STEP_CODES = {{15, 1}, {30, 1}, {1, 2}, {6, 2}, {1, 3}};
        final javax.swing.JComboBox stepBox = new javax.swing.JComboBox(STEPS);
        final javax.swing.JList runList;
        final Vector existingNames;

        NewSimulationDialog(java.awt.Frame owner, Vector runIds, Vector existingNames) {
            super(owner, "New Simulation", true);
            this.existingNames = existingNames;
            stepBox.setSelectedIndex(2);
            runList = new javax.swing.JList(runIds);
            runList.setSelectionInterval(0, runIds.size() - 1);
            runList.setCellRenderer(new javax.swing.DefaultListCellRenderer() {
                public java.awt.Component getListCellRendererComponent(javax.swing.JList l, Object v, int i,
                        boolean s, boolean f) {
                    Identifier id = (Identifier) v;
                    String n = id.getName() == null || id.getName().length() == 0
                            ? rma.util.RMAIO.getFileFromPath(id.getPath()) : id.getName();
                    n = n.replaceAll("_+$", "");
                    String d = id.getDescription() == null ? "" : id.getDescription();
                    return super.getListCellRendererComponent(l, n + (d.length() > 0 ? "  - " + d : ""), i, s, f);
                }
            });
            JPanel p = new JPanel(new GridBagLayout());
            GridBagConstraints g = new GridBagConstraints();
            g.insets = new Insets(3, 3, 3, 3);
            g.anchor = GridBagConstraints.WEST;
            g.fill = GridBagConstraints.HORIZONTAL;
            row(p, g, 0, "Name:", nameField, null);
            row(p, g, 1, "Description:", descField, null);
            row(p, g, 2, "Lookback (date, time):", lookbackDate, lookbackTime);
            row(p, g, 3, "Start (date, time):", startDate, startTime);
            row(p, g, 4, "End (date, time):", endDate, endTime);
            row(p, g, 5, "Time step:", stepBox, null);
            g.gridx = 0;
            g.gridy = 6;
            g.gridwidth = 3;
            p.add(new JLabel("Alternatives to run (one simulation run each):"), g);
            g.gridy = 7;
            g.fill = GridBagConstraints.BOTH;
            g.weighty = 1;
            JScrollPane sp = new JScrollPane(runList);
            sp.setPreferredSize(new java.awt.Dimension(300, 120));
            p.add(sp, g);
            JPanel buttons = new JPanel();
            javax.swing.JButton ok = new javax.swing.JButton("OK");
            javax.swing.JButton cancel = new javax.swing.JButton("Cancel");
            buttons.add(ok);
            buttons.add(cancel);
            ok.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) { ok(); }
            });
            cancel.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) { setVisible(false); }
            });
            getRootPane().setDefaultButton(ok);
            getContentPane().add(p, BorderLayout.CENTER);
            getContentPane().add(buttons, BorderLayout.SOUTH);
            pack();
            setLocationRelativeTo(owner);
        }

        static void row(JPanel p, GridBagConstraints g, int y, String label, java.awt.Component a,
                java.awt.Component b) {
            g.gridy = y;
            g.gridwidth = 1;
            g.gridx = 0;
            p.add(new JLabel(label), g);
            g.gridx = 1;
            g.gridwidth = b == null ? 2 : 1;
            p.add(a, g);
            if (b != null) {
                g.gridx = 2;
                p.add(b, g);
            }
        }

        /** The values, or the first mistake found (null when none). */
        String check() {
            name = nameField.getText().trim();
            description = descField.getText().trim();
            if (name.length() == 0 || !name.matches("[A-Za-z0-9_][A-Za-z0-9_ .-]*")) {
                return "Please enter a simulation name (letters, digits, blank, _ . -)";
            }
            if (existingNames.contains(name.toLowerCase())) {
                return "A simulation named \"" + name + "\" already exists";
            }
            hec.heclib.util.HecTime lb = new hec.heclib.util.HecTime(lookbackDate.getText().trim(), lookbackTime.getText().trim());
            hec.heclib.util.HecTime st = new hec.heclib.util.HecTime(startDate.getText().trim(), startTime.getText().trim());
            hec.heclib.util.HecTime en = new hec.heclib.util.HecTime(endDate.getText().trim(), endTime.getText().trim());
            if (!lb.isDefined() || !st.isDefined() || !en.isDefined()) {
                return "Please enter dates as 01Jan2000 and times as 2400";
            }
            if (lb.greaterThan(st) || !en.greaterThan(st)) {
                return "The time window must have lookback <= start < end";
            }
            lookback = lb.dateAndTime(4);
            start = st.dateAndTime(4);
            end = en.dateAndTime(4);
            int[] code = STEP_CODES[stepBox.getSelectedIndex()];
            timeStep = code[0];
            timeIncrement = code[1];
            int[] sel = runList.getSelectedIndices();
            selectedRuns = new Vector();
            for (int i = 0; i < sel.length; i++) {
                selectedRuns.addElement(runList.getModel().getElementAt(sel[i]));
            }
            if (selectedRuns.size() == 0) {
                return "Please select at least one alternative to run";
            }
            return null;
        }

        void ok() {
            String err = check();
            if (err != null) {
                JOptionPane.showMessageDialog(this, err, "New Simulation", JOptionPane.WARNING_MESSAGE);
                return;
            }
            canceled = false;
            setVisible(false);
        }
    }
}
