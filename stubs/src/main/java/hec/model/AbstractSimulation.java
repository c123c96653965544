/*
 * Stand-in for the host framework class hec.model.AbstractSimulation, written from the program's callers.
 */
package hec.model;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import hec.io.Identifier;

/**
 * A simulation: a manager of the workspace (file <workspace>/simulations/<name>/<name>.sim) whose
 * directory holds its own managers: a copy of each simulation run it computes (<run>.simrun), the
 * model run files (fia/<run>.fiarun, .fiaout), the extract log and its output DSS file. Managers of
 * other kinds (global data, systems, alternatives, model alternatives, time-series sets) are the
 * workspace's own, reached through the workspace this simulation belongs to, so what the user edits
 * there is what the next compute uses. The simulation's file lists its own managers (class and
 * file, as ManagerProxyBegin ... ManagerProxyEnd blocks like the workspace file), so a manager
 * made with its class can be opened again by its identifier alone.
 */
public class AbstractSimulation extends hec.model.Manager implements ManagerProxyListContainer {
    public static final String FILE_EXTENSION = "sim";

    private String _lookback = "";
    private String _start = "";
    private String _end = "";
    private int _timeStep = 1;
    private int _timeIncrement = 2;
    private String _outputDSSFileName = "simulation.dss";
    /** File names (in the simulation directory) of the simulation's run copies. */
    private Vector _runFiles = new Vector();
    /** Run name -> time (ms) of its last successful compute. */
    private Hashtable _computeTimes = new Hashtable();
    /** The entries of the own managers' list read from the file, until ownList() takes them. */
    private Vector _ownEntries = new Vector();

    private transient Vector _runs;
    private transient Hashtable _ownManagers = new Hashtable();
    /** Path -> file time when loaded, so a file rewritten by a compute is read again. */
    private transient Hashtable _ownStamps = new Hashtable();
    private transient ManagerProxyList _ownList;
    private transient ManagerProxyListContainer _container;
    private transient boolean _loaded;

    /** The workspace whose managers this simulation uses (the client workspace when not set). */
    public void setContainer(ManagerProxyListContainer container) { _container = container; }
    public ManagerProxyListContainer getContainer() {
        if (_container == null) {
            _container = hec.client.ClientApp.Workspace();
        }
        return _container;
    }

    public String getDisplayName() { return getName(); }

    /** The workspace's server side (RmiWorkspace) that computes this simulation's alternatives. */
    public Object getManagerRmiWorkspace() {
        ManagerProxyListContainer c = getContainer();
        if (c instanceof hec.client.ClientWorkspace) {
            return ((hec.client.ClientWorkspace) c).getData();
        }
        return null;
    }

    /** The simulation's directory: the directory of its file. */
    public String getSimulationPath() {
        Identifier id = getIdentifier();
        if (id == null || id.getPath() == null) {
            return null;
        }
        String p = id.getPath();
        int i = p.lastIndexOf('/');
        return i < 0 ? "." : p.substring(0, i);
    }

    // ---------------------------------------------------------------- time window and output
    public void setTimeWindow(String lookback, String start, String end, int timeStep, int timeIncrement) {
        _lookback = lookback;
        _start = start;
        _end = end;
        _timeStep = timeStep;
        _timeIncrement = timeIncrement;
        setModified(true);
    }
    public hec.model.RunTimeWindow getRunTimeWindow() {
        RunTimeWindow rtw = new RunTimeWindow();
        rtw.setLookbackTime(_lookback);
        rtw.setStartTime(_start);
        rtw.setEndTime(_end);
        rtw.setTimeStep(_timeStep, _timeIncrement);
        return rtw;
    }
    public String getTimeWindowString() { return _lookback + " " + _start + " " + _end; }
    public String getOutputDSSFileName() { return _outputDSSFileName; }

    // ---------------------------------------------------------------- runs
    /** Copies a workspace simulation run into this simulation's directory and adds it. */
    public SimulationRun addSimulationRun(SimulationRun wkspRun) {
        String file = wkspRun.getName() + ".simrun";
        Identifier id = new Identifier(getSimulationPath() + "/" + file);
        id.setName(wkspRun.getName());
        id.setDescription(wkspRun.getDescription());
        if (!wkspRun.writeFile(id)) {
            return null;
        }
        if (!_runFiles.contains(file)) {
            _runFiles.addElement(file);
        }
        _runs = null;
        setModified(true);
        remember(wkspRun, id);
        return (SimulationRun) openOwn(id, wkspRun.getClass().getName());
    }

    /** The simulation's runs, loaded from its directory. */
    public java.util.Vector getSimulationRuns() {
        if (_runs == null) {
            _runs = new Vector();
            for (int i = 0; i < _runFiles.size(); i++) {
                Identifier id = new Identifier(getSimulationPath() + "/" + _runFiles.elementAt(i));
                SimulationRun run = (SimulationRun) openOwn(id, null);
                if (run != null) {
                    run.setIndex(i);
                    _runs.addElement(run);
                }
            }
        }
        return _runs;
    }

    public long getComputeTime(String runName) {
        Long t = (Long) _computeTimes.get(runName);
        return t == null ? Long.MIN_VALUE : t.longValue();
    }
    public void setComputeTime(String runName, long time) {
        _computeTimes.put(runName, Long.valueOf(time));
        setModified(true);
    }

    // ---------------------------------------------------------------- loading
    public boolean isLoaded() { return _loaded; }
    /** Reads the simulation's runs (binding site and start directory are not needed here). */
    public void loadWorkspace(String bindingSite, String startDir) {
        _runs = null;
        getSimulationRuns();
        _loaded = true;
    }

    // ---------------------------------------------------------------- managers
    boolean isOwnPath(String path) {
        String dir = getSimulationPath();
        return path != null && dir != null && path.replace('\\', '/').startsWith(dir + "/");
    }

    /** Loads (once) a manager whose file is in this simulation's directory. */
    Manager openOwn(Identifier id, String className) {
        Manager m = (Manager) _ownManagers.get(id.getPath());
        if (m != null && (m.isModified() || Long.valueOf(id.getFile().lastModified()).equals(_ownStamps.get(id.getPath())))) {
            return m;
        }
        try {
            if (className == null) {
                className = classForFile(id.getPath());
            }
            if (className == null || !id.getFile().canRead()) {
                return null;
            }
            m = (Manager) Class.forName(className).newInstance();
        } catch (Exception e) {
            System.out.println("Simulation: can't create " + className + ": " + e);
            return null;
        }
        m.setIdentifier(id);
        adopt(m);
        if (!m.readFile(id)) {
            return null;
        }
        if (id.getName() == null) {
            id.setName(m.getName()); // the identifier carries the manager's name (annual sets save it)
        }
        if (m instanceof SimulationRun) {
            ((SimulationRun) m).setSimulation(this);
        }
        _ownManagers.put(id.getPath(), m);
        _ownStamps.put(id.getPath(), Long.valueOf(id.getFile().lastModified()));
        return m;
    }

    /**
     * The list of the managers in this simulation's directory (model runs); relative paths start
     * there. It holds the entries of the simulation's file; a change to it marks the simulation
     * modified, so the next save of the simulation writes it.
     */
    ManagerProxyList ownList() {
        if (_ownList == null) {
            _ownList = new ManagerProxyList("fia", getSimulationPath(), this);
            _ownList.setWorkspace(this);
            _ownList.setProxies(_ownEntries);
            _ownList.setChangeListener(() -> setModified(true));
        }
        return _ownList;
    }

    /** Records in the own list the class of a manager saved into this simulation's directory. */
    void remember(Manager m, Identifier id) {
        ManagerProxyList list = ownList();
        if (list.findProxy(id) == null) {
            list.addProxy(new ManagerProxy(list.getModel(), m.getClass().getName(), id));
            setModified(true);
        }
    }

    /**
     * The class of an own manager file: runs keep their class name on the first line "Class=",
     * other managers the class they were saved with (the own list); null when neither tells.
     */
    String classForFile(String path) {
        if (path.endsWith(".simrun")) {
            BufferedReader in = new hec.io.HecFile(path).getBufferedReader();
            if (in != null) {
                try {
                    String l = in.readLine();
                    in.close();
                    if (l != null && l.startsWith("Class=")) {
                        return l.substring(6);
                    }
                } catch (IOException e) {
                    // the own list may still know it
                }
            }
        }
        ManagerProxy mp = ownList().findProxy(new Identifier(path));
        return mp == null ? null : mp.getClassName();
    }

    /**
     * Gives a manager of this simulation its proxy list and the workspace's server side: runs
     * reach their model alternatives through the workspace's list, model runs are saved through
     * the simulation's own list.
     */
    void adopt(Manager m) {
        ManagerProxyListContainer c = getContainer();
        if (m instanceof SimulationRun) {
            if (c != null) {
                m.setProxyList(c.getManagerProxyList("fia"));
            }
        } else {
            m.setProxyList(ownList());
        }
        Object ws = getManagerRmiWorkspace();
        if (ws != null) {
            m.setWorkspace(new hec.server.RemoteWrapper(ws));
        }
    }

    public Manager newManager(String type, String className) {
        try {
            Manager m = (Manager) Class.forName(className).newInstance();
            if (m.getIdentifier() == null) {
                m.setIdentifier(new Identifier());
            }
            adopt(m);
            return m;
        } catch (Exception e) {
            System.out.println("Simulation: can't create " + className + ": " + e);
            return null;
        }
    }

    public Manager openManager(String type, hec.io.Identifier id) {
        if (id == null) {
            return null;
        }
        if (isOwnPath(id.getPath())) {
            return openOwn(id, null);
        }
        ManagerProxyListContainer c = getContainer();
        return c == null ? null : c.openManager(type, id);
    }
    public Object openManager(String type, Object id) {
        if (id instanceof Identifier) {
            return openManager(type, (Identifier) id);
        }
        if (id instanceof String) {
            return openManager(type, new Identifier((String) id));
        }
        return null;
    }

    public Manager openManager(String type, String className, int index) {
        Vector runs = getSimulationRuns();
        for (int i = 0; i < runs.size(); i++) {
            Manager m = (Manager) runs.elementAt(i);
            if (m.getClass().getName().equals(className) && m.getIndex() == index) {
                return m;
            }
        }
        ManagerProxyListContainer c = getContainer();
        return c == null ? null : c.openManager(type, className, index);
    }
    public Manager openManager(String type, String className, Object index) {
        if (index instanceof Number) {
            return openManager(type, className, ((Number) index).intValue());
        }
        return null;
    }

    public boolean saveManager(String type, hec.model.Manager m) {
        if (m == null) {
            return false;
        }
        Identifier id = m.getIdentifier();
        if (id != null && isOwnPath(id.getPath())) {
            if (m.writeFile(id)) {
                _ownManagers.put(id.getPath(), m);
                _ownStamps.put(id.getPath(), Long.valueOf(id.getFile().lastModified()));
                remember(m, id);
                return true;
            }
            return false;
        }
        ManagerProxyListContainer c = getContainer();
        return c != null && c.saveManager(type, m);
    }

    public boolean saveManagerAs(String type, hec.model.Manager m, hec.io.Identifier id) {
        if (m == null || id == null) {
            return false;
        }
        if (isOwnPath(id.getPath())) {
            m.setIdentifier(id);
            saveManager(type, m);
            return true;
        }
        ManagerProxyListContainer c = getContainer();
        return c instanceof hec.client.ClientWorkspace && ((hec.client.ClientWorkspace) c).saveManagerAs(type, m, id);
    }

    public void unloadManager(String type, hec.io.Identifier id) {
        if (id == null) {
            return;
        }
        if (isOwnPath(id.getPath())) {
            Manager m = (Manager) _ownManagers.get(id.getPath());
            if (m != null && !(m instanceof SimulationRun)) {
                _ownManagers.remove(id.getPath());
                m.unloading();
            }
            return;
        }
        ManagerProxyListContainer c = getContainer();
        if (c != null) {
            c.unloadManager(type, id);
        }
    }

    public java.util.Vector getManagerIDList(String type, String className) {
        Vector v = new Vector();
        Vector runs = getSimulationRuns();
        for (int i = 0; i < runs.size(); i++) {
            Manager m = (Manager) runs.elementAt(i);
            if (m.getClass().getName().equals(className)) {
                v.addElement(m.getIdentifier());
            }
        }
        if (v.size() > 0) {
            return v;
        }
        ManagerProxyListContainer c = getContainer();
        Vector w = c == null ? null : c.getManagerIDList(type, className);
        return w == null ? v : w;
    }

    public hec.io.Identifier getManagerIdentifier(String type, String className, String name, String ext) {
        ManagerProxyListContainer c = getContainer();
        if (c instanceof hec.client.ClientWorkspace) {
            return ((hec.client.ClientWorkspace) c).getManagerIdentifier(type, className, name, ext);
        }
        return null;
    }

    public ManagerProxyList getManagerProxyList(String type) {
        ManagerProxyListContainer c = getContainer();
        return c == null ? null : c.getManagerProxyList(type);
    }

    // ---------------------------------------------------------------- the workspace's other parts
    public ManagerProxy getManagerProxy(String type, String className, int index) {
        ManagerProxyListContainer c = getContainer();
        return c == null ? null : c.getManagerProxy(type, className, index);
    }
    public CommonDataList getCommonDataList(String className, String model) {
        ManagerProxyListContainer c = getContainer();
        return c == null ? null : c.getCommonDataList(className, model);
    }
    public Object getChildWorkspace(String name) {
        ManagerProxyListContainer c = getContainer();
        return c == null ? null : c.getChildWorkspace(name);
    }
    public Manager openManager(hec.io.Identifier id) {
        return openManager("fia", id);
    }

    // ---------------------------------------------------------------- file
    public boolean writeFile(hec.io.Identifier id) {
        java.util.List<String> lines = nameLines();
        lines.add("Lookback=" + _lookback);
        lines.add("Start=" + _start);
        lines.add("End=" + _end);
        lines.add("TimeStep=" + _timeStep + ";" + _timeIncrement);
        lines.add("OutputDSS=" + _outputDSSFileName);
        for (int i = 0; i < _runFiles.size(); i++) {
            lines.add("Run=" + _runFiles.elementAt(i));
        }
        java.util.Enumeration e = _computeTimes.keys();
        while (e.hasMoreElements()) {
            Object k = e.nextElement();
            lines.add("Computed=" + k + ";" + _computeTimes.get(k));
        }
        java.io.StringWriter own = new java.io.StringWriter();
        java.io.BufferedWriter out = new java.io.BufferedWriter(own);
        Vector entries = _ownList != null ? _ownList.getProxies() : _ownEntries;
        for (int i = 0; i < entries.size(); i++) {
            ((ManagerProxy) entries.elementAt(i)).write(out);
        }
        try {
            out.flush();
        } catch (IOException ex) {
            // a StringWriter does not fail
        }
        if (own.getBuffer().length() > 0) {
            lines.addAll(java.util.Arrays.asList(own.toString().split("\\R")));
        }
        if (!writeLines(id, lines)) {
            return false;
        }
        if (_runs != null) {
            for (int i = 0; i < _runs.size(); i++) {
                SimulationRun run = (SimulationRun) _runs.elementAt(i);
                if (run.isModified()) {
                    run.writeFile(run.getIdentifier());
                }
            }
        }
        setModified(false);
        return true;
    }

    /** Reads the key=value lines of the file and the blocks of its own managers' list. */
    public boolean readFile(hec.io.Identifier id) {
        BufferedReader in = id.getFile() == null ? null : id.getFile().getBufferedReader();
        if (in == null) {
            return false;
        }
        _runFiles = new Vector();
        _computeTimes = new Hashtable();
        _runs = null;
        Vector entries = new Vector();
        try {
            for (String l = in.readLine(); l != null; l = in.readLine()) {
                int eq = l.indexOf('=');
                if (l.trim().startsWith("ManagerProxyBegin")) {
                    ManagerProxy mp = ManagerProxy.read(in);
                    if (mp != null) {
                        entries.addElement(mp);
                    }
                } else if (eq >= 0) {
                    readValue(l.substring(0, eq), l.substring(eq + 1));
                }
            }
            in.close();
        } catch (IOException e) {
            return false;
        }
        _ownEntries = entries;
        if (_ownList != null) {
            _ownList.setProxies(entries);
        }
        setModified(false);
        return true;
    }

    private void readValue(String key, String val) {
        if (key.equals("Name")) {
            setName(val);
        } else if (key.equals("Description")) {
            setDescription(val.replace('|', '\n'));
        } else if (key.equals("Lookback")) {
            _lookback = val;
        } else if (key.equals("Start")) {
            _start = val;
        } else if (key.equals("End")) {
            _end = val;
        } else if (key.equals("TimeStep")) {
            String[] p = val.split(";");
            _timeStep = AltItem.toInt(p[0], 1);
            _timeIncrement = p.length > 1 ? AltItem.toInt(p[1], 2) : 2;
        } else if (key.equals("OutputDSS")) {
            _outputDSSFileName = val;
        } else if (key.equals("Run")) {
            _runFiles.addElement(val);
        } else if (key.equals("Computed")) {
            int semi = val.lastIndexOf(';');
            try {
                _computeTimes.put(val.substring(0, semi), Long.valueOf(val.substring(semi + 1).trim()));
            } catch (RuntimeException e) {
                // an unreadable entry means the run counts as not computed
            }
        }
    }

    public void unloading() {
        if (_runs != null) {
            for (int i = 0; i < _runs.size(); i++) {
                ((SimulationRun) _runs.elementAt(i)).unloading();
            }
        }
        _runs = null;
        _ownManagers.clear();
        _loaded = false;
    }

    public String toString() { return String.valueOf(getName()); }
}
