/*
 * Stand-in for the host framework class hec.model.Manager, written from the program's callers.
 * A manager is a data object kept in one file of the workspace. The program's subclasses read and
 * write that file (readFile / writeFile); the manager list (ManagerProxyList) it belongs to loads,
 * caches, saves and unloads it.
 */
package hec.model;

import hec.io.Identifier;
import java.io.BufferedReader;
import java.util.Vector;

public class Manager extends hec.lang.NamedType implements rma.lang.Modifiable {
    public hec.server.RemoteWrapper _Workspace;
    public hec.io.Identifier _identifier = new Identifier();
    public long _lastModifiedTime;
    public hec.model.ManagerProxyList _proxyList;
    public boolean _reloadOk = true;
    public Object _uiWrapper;
    private transient Vector _modifiableListeners = new Vector();

    public Manager() { }
    public Manager(String name) { setName(name); }

    public long getLastModifiedTime() { return _lastModifiedTime; }
    /** The base reads nothing: true when the file can be read. Subclasses parse it. */
    public boolean readFile(hec.io.Identifier id) {
        return id != null && id.getFile() != null && id.getFile().canRead();
    }
    /** Takes the data of another manager of the same class: it is written to a scratch file and read back. */
    public boolean refreshData(hec.model.Manager orig) {
        if (orig == null || orig.getClass() != getClass()) return false;
        try {
            java.io.File tmp = java.io.File.createTempFile("refresh", ".tmp");
            Identifier tmpId = new Identifier(tmp.getPath());
            Identifier keep = orig._identifier;
            boolean modified = orig.isModified();
            orig.writeFile(tmpId);
            orig._identifier = keep;
            orig.setModified(modified);
            boolean ok = readFile(tmpId);
            tmp.delete();
            setModified(true);
            return ok;
        } catch (java.io.IOException e) {
            System.out.println("refreshData: " + e);
            return false;
        }
    }
    public void setModified(boolean m) {
        boolean changed = m != _modified;
        super.setModified(m);
        if (changed) notifyModifiableListeners(m);
    }
    private void notifyModifiableListeners(boolean m) {
        if (_modifiableListeners == null) return;
        for (Object l : new Vector(_modifiableListeners)) {
            try {
                l.getClass().getMethod("modifiedStateChanged", rma.lang.Modifiable.class, boolean.class).invoke(l, this, m);
            } catch (NoSuchMethodException e) {
                // a listener without the callback
            } catch (Exception e) {
                System.out.println("modifiedStateChanged: " + e);
            }
        }
    }
    public void update(java.util.Observable o, Object arg) { }
    /** The base writes nothing; it makes sure the file's directory exists. Subclasses write the file. */
    public boolean writeFile(hec.io.Identifier id) {
        if (id == null || id.getPath() == null) return false;
        if (hec.io.HecFile.getRemoteStore() == null) {
            java.io.File dir = new java.io.File(id.getPath()).getParentFile();
            if (dir != null) dir.mkdirs();
        }
        return true;
    }
    /**
     * Reads a file of key=value lines: Name and Description are taken here, every other key is
     * handed to each; start runs once the file is open. False when the file cannot be read.
     */
    protected boolean readKeyValues(hec.io.Identifier id, Runnable start, java.util.function.BiConsumer<String, String> each) {
        hec.io.HecFile file = id.getFile();
        BufferedReader in = file == null ? null : file.getBufferedReader();
        if (in == null) return false;
        start.run();
        try {
            for (String l = in.readLine(); l != null; l = in.readLine()) {
                int eq = l.indexOf('=');
                if (eq < 0) continue;
                String key = l.substring(0, eq);
                String val = l.substring(eq + 1);
                if (key.equals("Name")) setName(val);
                else if (key.equals("Description")) setDescription(val.replace('|', '\n'));
                else each.accept(key, val);
            }
            in.close();
        } catch (java.io.IOException e) {
            return false;
        }
        setModified(false);
        return true;
    }
    /** Writes the lines to the file; false when it cannot be written. */
    protected boolean writeLines(hec.io.Identifier id, java.util.List<String> lines) {
        hec.io.HecFile file = id.getFile();
        java.io.BufferedWriter out = file == null ? null : file.getBufferedWriter();
        if (out == null) return false;
        try {
            for (String s : lines) {
                out.write(s);
                out.newLine();
            }
            out.close();
            file.save();
        } catch (java.io.IOException e) {
            return false;
        }
        return true;
    }
    /** The Name and Description lines that readKeyValues reads back. */
    protected java.util.List<String> nameLines() {
        return new java.util.ArrayList<>(java.util.Arrays.asList("Name=" + getName(), "Description=" + String.valueOf(getDescription()).replace('\n', '|')));
    }
    public void addModifiableListener(Object l) { if (l != null && !_modifiableListeners.contains(l)) _modifiableListeners.add(l); }
    public void removeModifiableListener(hec.model.SimulationRun l) { _modifiableListeners.remove(l); }
    /** Copies this manager's file into the directory given (relative to the workspace when not absolute). */
    public boolean backupFile(String dir) {
        if (_identifier == null || _identifier.getPath() == null) return false;
        String target = rma.util.RMAIO.isFullPath(dir) ? dir : makeAbsolutePath(dir);
        java.io.File src = new java.io.File(makeAbsolutePath(_identifier.getPath()));
        if (!src.canRead()) return false;
        try {
            java.io.File t = new java.io.File(target, src.getName());
            t.getParentFile().mkdirs();
            java.nio.file.Files.copy(src.toPath(), t.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (java.io.IOException e) {
            printErrorMessage("Backup of " + src + " failed: " + e);
            return false;
        }
    }
    public void computeComplete(String msg) { printMessage(msg); }
    public hec.csinterface.DSSManager getDSSFileManager() { return new hec.server.DSSManagerImpl(); }
    public int getGmtOffset() { return 0; }
    public hec.io.Identifier getIdentifier() { return _identifier; }
    public int getIndex() { return _identifier == null ? -1 : _identifier.getIndex(); }
    /**
     * The later of time and the ModifiedTime written in the file at path (a manager of the class
     * given); the file's own time when it holds none.
     */
    public long getModTime(String path, String className, long time) {
        if (path == null || path.length() == 0) return time;
        hec.io.HecFile f = new hec.io.HecFile(makeAbsolutePath(path));
        long t = 0;
        BufferedReader in = f.getBufferedReader();
        if (in != null) {
            try {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    if (rma.util.RMAIO.getType(line, "=").equals("ModifiedTime")) { t = rma.util.RMAIO.parseLong(rma.util.RMAIO.getParam(line, "=")); break; }
                }
                in.close();
            } catch (java.io.IOException e) { }
            if (t == 0) t = f.lastModified();
        }
        return Math.max(t, time);
    }
    public hec.model.ManagerProxyList getProxyList() { return _proxyList; }
    /** path relative to the directory of this manager's list (the workspace); path when it is elsewhere. */
    public String getRelativePath(String path) {
        if (path == null) return null;
        String base = baseDirectory();
        return base == null ? path : rma.util.RMAIO.getRelativePath(base, path);
    }
    private String baseDirectory() {
        if (_proxyList != null) return _proxyList.getDirectory();
        if (hec.client.ClientApp.Workspace() != null) return hec.client.ClientApp.Workspace().getWorkspacePath();
        return null;
    }
    public boolean getReloadOk() { return _reloadOk; }
    public hec.io.Identifier getSaveAsId(String directory, String filePrefix, int index) {
        return getSaveAsId(directory, filePrefix, index, _identifier);
    }
    /** directory/prefix_file.ext; with no directory, next to the source file. */
    protected hec.io.Identifier getSaveAsId(String directory, String filePrefix, int index, hec.io.Identifier srcId) {
        if (srcId == null || srcId.getPath() == null) return null;
        String src = makeAbsolutePath(srcId.getPath());
        if (directory == null) directory = rma.util.RMAIO.getDirectoryFromPath(src);
        else if (!rma.util.RMAIO.isFullPath(directory)) directory = makeAbsolutePath(directory);
        Identifier id = new Identifier(directory + "/" + filePrefix + "_" + rma.util.RMAIO.getFileFromPath(src));
        id.setName(filePrefix + ":" + getName());
        id.setDescription(getDescription());
        id.setIndex(index);
        return id;
    }
    public int getUnitSystem() { return hec.client.ClientApp.app() != null ? hec.client.ClientApp.app().getClientUnitSystem() : 1; }
    public hec.server.RemoteWrapper getWorkspace() { return _Workspace; }
    public boolean isModified() { return _modified; }
    public String makeAbsolutePath(String path) {
        if (path == null || rma.util.RMAIO.isFullPath(path)) return path;
        String base = baseDirectory();
        return base == null ? path : base + "/" + path;
    }
    /** Creates the (empty) file when missing and answers its identifier with an absolute path. */
    public hec.io.Identifier newFile(hec.io.Identifier id) {
        Identifier abs = new Identifier(id);
        abs.setPath(makeAbsolutePath(id.getPath()));
        if (!abs.getFile().canRead()) {
            java.io.BufferedWriter w = abs.getFile().getBufferedWriter();
            try { if (w != null) w.close(); else return null; } catch (java.io.IOException e) { return null; }
        }
        return abs;
    }
    /** The identifier with an absolute path when its file exists, null otherwise. */
    public hec.io.Identifier openFile(hec.io.Identifier id) {
        Identifier abs = new Identifier(id);
        abs.setPath(makeAbsolutePath(id.getPath()));
        return abs.getFile() != null && abs.getFile().canRead() ? abs : null;
    }
    private void say(String prefix, String msg) {
        Object ui = _uiWrapper instanceof hec.server.RemoteWrapper ? ((hec.server.RemoteWrapper) _uiWrapper).getRemote() : _uiWrapper;
        if (ui instanceof hec.csinterface.RmiProgress) {
            try { ((hec.csinterface.RmiProgress) ui).printMessage(prefix + msg); return; } catch (java.rmi.RemoteException e) { }
        }
        System.out.println(prefix + msg);
    }
    public void printErrorMessage(String msg) { say("ERROR: ", msg); }
    public void printLogMessage(String msg) { say("", msg); }
    public void printMessage(String msg) { say("", msg); }
    public void printStatus(String msg) { say("", msg); }
    public void printWarningMessage(String msg) { say("WARNING: ", msg); }
    /** Saves through the manager's list (which writes the file and records it), else writes the file. */
    public boolean saveManager() {
        if (_proxyList != null) return _proxyList.saveManager(hec.lang.UserId.getUserId(), this);
        return writeFile(_identifier);
    }
    public boolean saveManagerAs(String user, hec.model.Manager mgr, hec.io.Identifier id) {
        if (_proxyList == null) return false;
        return _proxyList.saveManagerAs(user, mgr, id);
    }
    /**
     * A copy of this manager in the list of container (this manager's list when null) under
     * getSaveAsId(directory, filePrefix, ...), named filePrefix:name, saved.
     */
    public hec.model.Manager saveManagerAs(String directory, String filePrefix, hec.model.ManagerProxyListContainer container) {
        ManagerProxyList list = container != null ? container.getManagerProxyList(_proxyList == null ? null : _proxyList.getModel()) : _proxyList;
        if (list == null) list = _proxyList;
        if (list == null) return null;
        Manager copy = list.newManager(getClass().getName());
        if (copy == null) return null;
        Identifier destId = getSaveAsId(directory, filePrefix, copy.getIndex(), _identifier);
        if (destId == null) return null;
        copy.readFile(new Identifier(makeAbsolutePath(_identifier.getPath())));
        copy.getIdentifier().copy(destId);
        copy.setName(destId.getName());
        copy.setDescription(getDescription());
        list.saveManager(hec.lang.UserId.getUserId(), copy);
        return copy;
    }
    public void setIdentifier(hec.io.Identifier id) {
        _identifier = id;
        if (id != null && getName() == null) setName(id.getName());
    }
    public void setIndex(int i) { _identifier.setIndex(i); }
    public void setLastModifiedTime(long t) { _lastModifiedTime = t; }
    public void setPath(String p) { _identifier.setPath(p); }
    public void setProgress(int p) { }
    public void setProxyList(Object list) { _proxyList = (ManagerProxyList) list; }
    public void setReloadOk(boolean ok) { _reloadOk = ok; }
    public void setUserInterface(Object ui) { _uiWrapper = ui; }
    public void setWorkspace(hec.server.RemoteWrapper ws) { _Workspace = ws; }
    /** Called when the manager's list lets go of it. */
    public void unloading() { }
    /** Stamps the manager with the time now and writes the ModifiedTime line. */
    public void writeLastModTime(java.io.BufferedWriter out) {
        _lastModifiedTime = System.currentTimeMillis();
        rma.util.RMAIO.fout(out, "ModifiedTime=" + _lastModifiedTime);
    }
}
