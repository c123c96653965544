/*
 * Stand-in for the host framework class hec.model.ManagerProxyList, written from the program's callers.
 * The managers of one directory (a workspace, or a simulation's directory): which ones exist (by
 * model, class, index and file), loading them through the program's readFile (cached until
 * unloaded), creating new ones (the class instantiated by name), saving them through writeFile,
 * renaming and deleting. Relative paths are taken from the list's directory. A change to the list
 * calls the listener set with setChangeListener (the workspace writes its file then).
 */
package hec.model;

import hec.io.HecFile;
import hec.io.Identifier;
import java.util.Vector;

public class ManagerProxyList {
    private final Vector<ManagerProxy> _proxies = new Vector<>();
    private String _model;
    private String _directory;
    private ManagerProxyListContainer _container;
    private hec.server.RemoteWrapper _workspaceWrapper;
    private Manager _workspaceManager;
    private Runnable _changeListener;

    public ManagerProxyList() { }
    /** model: the default model of new entries (the application type); directory: where relative paths start. */
    public ManagerProxyList(String model, String directory, ManagerProxyListContainer container) {
        _model = model; _directory = directory == null ? null : directory.replace('\\', '/'); _container = container;
    }
    public void setContainer(ManagerProxyListContainer c) { _container = c; }
    public hec.model.ManagerProxyListContainer getContainer() { return _container; }
    public String getModel() { return _model; }
    public String getDirectory() { return _directory; }
    public void setDirectory(String d) { _directory = d; }
    /** The wrapper of the workspace (RmiWorkspace) handed to every manager loaded or created here. */
    public void setWorkspaceWrapper(hec.server.RemoteWrapper w) { _workspaceWrapper = w; }
    public hec.server.RemoteWrapper getWorkspaceWrapper() { return _workspaceWrapper; }
    public void setWorkspace(Manager m) { _workspaceManager = m; }
    /** The manager that owns this list (a simulation), or one standing for the workspace directory. */
    public hec.model.Manager getWorkspace() {
        if (_workspaceManager == null) {
            _workspaceManager = new Manager(_directory);
            _workspaceManager.setIdentifier(new Identifier(_directory));
            _workspaceManager.setProxyList(this);
        }
        return _workspaceManager;
    }
    public void setChangeListener(Runnable r) { _changeListener = r; }
    private void changed() { if (_changeListener != null) _changeListener.run(); }

    public String absolute(String path) {
        if (path == null) return null;
        path = path.replace('\\', '/');
        if (rma.util.RMAIO.isFullPath(path) || _directory == null) return path;
        return _directory + "/" + path;
    }
    public synchronized ManagerProxy findProxy(Identifier id) {
        if (id == null || id.getPath() == null) return null;
        String p = normal(absolute(id.getPath()));
        for (ManagerProxy mp : _proxies) if (normal(absolute(mp._id.getPath())).equals(p)) return mp;
        return null;
    }
    private static String normal(String p) {
        try { return new java.io.File(p).getCanonicalPath(); } catch (java.io.IOException e) { return p; }
    }
    public synchronized ManagerProxy findProxy(String className, int index) {
        for (ManagerProxy mp : _proxies)
            if ((className == null || mp._className.equals(className)) && mp._id.getIndex() == index) return mp;
        return null;
    }
    /** The identifiers of the managers of the model and class given (null matches any), in list order. */
    public synchronized Vector getIdentifiers(String model, String className) {
        Vector v = new Vector();
        for (ManagerProxy mp : _proxies) {
            if (className != null && !mp._className.equals(className)) continue;
            if (model != null && mp._model != null && !mp._model.equalsIgnoreCase(model)) continue;
            Identifier id = new Identifier(mp._id);
            id.setPath(absolute(id.getPath()));
            v.add(id);
        }
        return v;
    }
    private int nextIndex(String className) {
        int max = -1;
        for (ManagerProxy mp : _proxies) if (mp._className.equals(className)) max = Math.max(max, mp._id.getIndex());
        return max + 1;
    }
    private Manager instantiate(String className) {
        try {
            Manager m = (Manager) Class.forName(className).getDeclaredConstructor().newInstance();
            m.setProxyList(this);
            m.setWorkspace(_workspaceWrapper);
            return m;
        } catch (Exception e) {
            System.out.println("ManagerProxyList: can't create a " + className + ": " + e);
            return null;
        }
    }
    /** The manager of the file id names: the loaded one, else read through its readFile; null when the file is missing. */
    public Object loadManager(String className, hec.io.Identifier id) throws java.rmi.RemoteException {
        if (id == null || id.getPath() == null) return null;
        if (id.getPath().trim().length() == 0) return null; // an empty path (e.g. an alternative without a time-series set yet) names no file
        ManagerProxy mp;
        synchronized (this) {
            mp = findProxy(id);
            if (mp != null && mp._manager != null) {
                HecFile f = new HecFile(absolute(mp._id.getPath()));
                if (mp._manager.isModified() || f.lastModified() == mp._loadedStamp) { mp._users++; return mp._manager; }
            }
        }
        String cls = className != null ? className : (mp != null ? mp._className : null);
        if (cls == null) return null;
        Identifier fileId = new Identifier(mp != null ? mp._id : id);
        fileId.setPath(absolute(fileId.getPath()));
        if (fileId.getName() == null) fileId.setName(baseName(fileId.getPath()));
        HecFile f = fileId.getFile();
        if (!f.canRead()) return null;
        Manager m = instantiate(cls);
        if (m == null) return null;
        if (fileId.getIndex() < 0) fileId.setIndex(nextIndex(cls));
        m.setIdentifier(fileId);
        m.setName(fileId.getName());
        m.setDescription(fileId.getDescription());
        m.readFile(fileId);
        m.setModified(false);
        synchronized (this) {
            boolean added = false;
            if (mp == null) {
                mp = new ManagerProxy(_model, cls, fileId);
                mp._list = this;
                _proxies.add(mp);
                added = true;
            }
            mp._manager = m;
            mp._users++;
            mp._loadedStamp = f.lastModified();
            if (added) changed();
        }
        return m;
    }
    private static String baseName(String path) {
        String f = rma.util.RMAIO.getFileFromPath(path);
        int dot = f.lastIndexOf('.');
        return dot > 0 ? f.substring(0, dot) : f;
    }
    public Manager openManager(Identifier id) {
        try { return (Manager) loadManager(null, id); } catch (java.rmi.RemoteException e) { return null; }
    }
    /** The manager of the class given with that index (an Integer, or its text). */
    public Object openManager(String model, String className, Object index) {
        int i = index instanceof Number ? ((Number) index).intValue() : rma.util.RMAIO.parseInt(String.valueOf(index), -1);
        ManagerProxy mp = findProxy(className, i);
        if (mp == null) return null;
        try { return loadManager(className, mp._id); } catch (java.rmi.RemoteException e) { return null; }
    }
    /** A new, empty manager of the class named (not in the list until saved). */
    public hec.model.Manager newManager(String className) {
        Manager m = instantiate(className);
        if (m == null) return null;
        Identifier id = new Identifier();
        id.setIndex(nextIndex(className));
        m.setIdentifier(id);
        return m;
    }
    /** Writes the manager through its writeFile and records it in the list (a new entry or an updated one). */
    public boolean saveManager(String user, hec.model.Manager m) {
        if (m == null) return false;
        Identifier id = m.getIdentifier();
        if (id == null || id.getPath() == null) {
            System.out.println("ManagerProxyList.saveManager: " + m.getName() + " has no file");
            return false;
        }
        id.setPath(absolute(id.getPath()));
        if (m.getName() != null) id.setName(m.getName());
        id.setDescription(m.getDescription());
        m.setProxyList(this);
        if (m.getWorkspace() == null) m.setWorkspace(_workspaceWrapper);
        boolean ok = m.writeFile(id);
        synchronized (this) {
            ManagerProxy mp = findProxy(id);
            if (mp == null) {
                if (id.getIndex() < 0 || findProxy(m.getClass().getName(), id.getIndex()) != null) id.setIndex(nextIndex(m.getClass().getName()));
                mp = new ManagerProxy(_model, m.getClass().getName(), id);
                mp._list = this;
                _proxies.add(mp);
            } else {
                mp._id.copy(id);
            }
            if (mp._manager != m) mp._users++;
            mp._manager = m;
            mp._loadedStamp = new HecFile(id.getPath()).lastModified();
        }
        m.setModified(false);
        changed();
        return ok;
    }
    /** Saves the manager under the identifier given (a new entry; the old file stays). */
    public boolean saveManagerAs(String user, hec.model.Manager m, hec.io.Identifier id) {
        Identifier nid = new Identifier(id);
        if (nid.getName() == null) nid.setName(m.getName());
        nid.setIndex(-1);
        m.setIdentifier(nid);
        if (nid.getName() != null) m.setName(nid.getName());
        if (nid.getDescription() != null && !nid.getDescription().isEmpty()) m.setDescription(nid.getDescription());
        return saveManager(user, m);
    }
    /** Moves the manager's file to the identifier given and renames it. */
    public boolean renameManager(hec.model.Manager m, hec.io.Identifier newId) {
        ManagerProxy mp = findProxy(m.getIdentifier());
        String oldPath = m.getIdentifier().getPath() == null ? null : absolute(m.getIdentifier().getPath());
        Identifier nid = new Identifier(newId);
        nid.setPath(absolute(newId.getPath() != null ? newId.getPath() : oldPath));
        nid.setIndex(m.getIndex());
        m.setIdentifier(nid);
        m.setName(nid.getName());
        if (nid.getDescription() != null) m.setDescription(nid.getDescription());
        if (mp != null) synchronized (this) { _proxies.remove(mp); }
        boolean ok = saveManager(hec.lang.UserId.getUserId(), m);
        if (ok && oldPath != null && !normal(oldPath).equals(normal(nid.getPath()))) deleteFile(oldPath);
        return ok;
    }
    private void deleteFile(String path) { new HecFile(path).delete(); }
    /** Removes the manager from the list; its file too when deleteFile. */
    public boolean deleteManager(hec.io.Identifier id, boolean deleteFile) {
        ManagerProxy mp;
        synchronized (this) {
            mp = findProxy(id);
            if (mp == null) return false;
            _proxies.remove(mp);
            if (mp._manager != null) mp._manager.unloading();
        }
        if (deleteFile) deleteFile(absolute(mp._id.getPath()));
        changed();
        return true;
    }
    /** Lets go of the loaded manager; the next load reads its file again. */
    public void unloadManager(hec.io.Identifier id) {
        ManagerProxy mp = findProxy(id);
        if (mp != null && mp._manager != null) {
            if (--mp._users > 0) return;
            Manager m = mp._manager;
            mp._manager = null;
            m.unloading();
        }
    }
    /** Saves every loaded manager that is modified. */
    public void saveAllManagers() {
        for (Object o : new Vector<>(_proxies)) {
            ManagerProxy mp = (ManagerProxy) o;
            if (mp._manager != null && mp._manager.isModified()) saveManager(hec.lang.UserId.getUserId(), mp._manager);
        }
    }
    /** The names of the loaded managers with unsaved changes. */
    public synchronized Vector<String> getModifiedManagerNames() {
        Vector<String> v = new Vector<>();
        for (ManagerProxy mp : _proxies) if (mp._manager != null && mp._manager.isModified()) v.add(mp._manager.getName());
        return v;
    }
    /** The entries (for the workspace file, or to send to a client). */
    public synchronized Vector<ManagerProxy> getProxies() { return new Vector<>(_proxies); }
    /** Replaces the entries, keeping loaded managers whose file is still listed. */
    public synchronized void setProxies(Vector<ManagerProxy> entries) {
        Vector<ManagerProxy> old = new Vector<>(_proxies);
        _proxies.clear();
        for (ManagerProxy e : entries) {
            ManagerProxy mp = new ManagerProxy(e._model, e._className, e._id);
            mp._list = this;
            for (ManagerProxy o : old) if (o._manager != null && normal(absolute(o._id.getPath())).equals(normal(absolute(e._id.getPath())))) { mp._manager = o._manager; mp._loadedStamp = o._loadedStamp; }
            _proxies.add(mp);
        }
    }
    /** Adds an entry read from the workspace file. */
    public synchronized void addProxy(ManagerProxy mp) {
        if (mp == null || findProxy(mp._id) != null) return;
        mp._list = this;
        _proxies.add(mp);
    }
    public Object elementAt(int i) { return _proxies.elementAt(i); }
    public int size() { return _proxies.size(); }
}
