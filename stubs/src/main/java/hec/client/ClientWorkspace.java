/*
 * Stand-in for the host framework class hec.client.ClientWorkspace, written from the program's callers.
 * The client's view of the open workspace: its RmiWorkspace (a local object when stand-alone, a
 * stub when networked) and its manager list. Stand-alone the list is the server side's own list;
 * networked the client keeps a copy and hands every change back to the server, which writes the
 * workspace file.
 */
package hec.client;

import hec.io.Identifier;
import hec.model.Manager;
import hec.model.ManagerProxyList;
import java.rmi.RemoteException;
import java.util.Vector;

public class ClientWorkspace implements hec.model.ManagerProxyListContainer, rma.lang.Modifiable {
    public hec.csinterface.RmiWorkspace _rmiWorkspace;
    protected ClientApp _app;
    protected ManagerProxyList _proxyList;
    protected String _path;
    protected String _name;
    private hec.model.DataListContainer _dataListContainer;

    /** A workspace with no server side and no managers. */
    public ClientWorkspace() { _proxyList = new ManagerProxyList(null, null, this); }
    public ClientWorkspace(hec.client.ClientApp app, hec.server.RemoteWrapper data) {
        _app = app;
        _rmiWorkspace = (hec.csinterface.RmiWorkspace) data.getRemote();
        try {
            _path = _rmiWorkspace.getWorkspacePath();
            _name = _rmiWorkspace.getTitleName();
        } catch (RemoteException e) {
            throw new IllegalStateException("Workspace not reachable: " + e.getMessage(), e);
        }
        if (_rmiWorkspace instanceof hec.server.RmiWorkspaceImpl) {
            _proxyList = ((hec.server.RmiWorkspaceImpl) _rmiWorkspace)._managerProxys;
            _proxyList.setContainer(this);
        } else {
            _proxyList = new ManagerProxyList(app == null ? null : app.getAppType(), _path, this);
            _proxyList.setWorkspaceWrapper(data);
            try { _proxyList.setProxies(_rmiWorkspace.getManagerProxies()); } catch (RemoteException e) { System.out.println("Manager list: " + e); }
            _proxyList.setChangeListener(() -> {
                try { _rmiWorkspace.setManagerProxies(_proxyList.getProxies()); } catch (RemoteException e) { System.out.println("Manager list not sent: " + e); }
            });
        }
    }

    /** The watershed data of a workspace directory (the map stand-in reads its data file). */
    public static hec.model.DataListContainer newDataListContainer(String directory) {
        return new hec.model.DataListContainer(directory);
    }

    private String user() { return _app == null ? hec.lang.UserId.getUserId() : _app.getUser(); }

    public hec.model.Manager newManager(String model, String className) { return _proxyList.newManager(className); }
    public Object newManager(String className) { return _proxyList.newManager(className); }
    public hec.model.Manager openManager(String model, String className, int index) { return (Manager) _proxyList.openManager(model, className, index); }
    public hec.model.Manager openManager(String model, hec.io.Identifier id) { return _proxyList.openManager(id); }
    public hec.model.Manager openManager(hec.io.Identifier id) { return _proxyList.openManager(id); }
    /** The first manager of the class named. */
    public hec.model.Manager openManager(String model, String className) {
        Vector ids = getManagerIDList(model, className);
        return ids.isEmpty() ? null : openManager((Identifier) ids.get(0));
    }
    public void deleteManager(hec.io.Identifier id) { _proxyList.deleteManager(id, true); }
    public boolean deleteManager(String model, hec.io.Identifier id) { return _proxyList.deleteManager(id, true); }
    public boolean deleteManager(String model, hec.io.Identifier id, boolean deleteFile) { return _proxyList.deleteManager(id, deleteFile); }
    public void unloadManager(String model, hec.io.Identifier id) { _proxyList.unloadManager(id); }
    /** "supplemental": the program order of the workspace; any other (the application's own, "fia"): the workspace's server side. */
    public Object getChildWorkspace(String name) {
        if ("supplemental".equalsIgnoreCase(name)) return new hec.supplemental.SupplementalRmiWorkspace(this);
        return _rmiWorkspace;
    }
    public hec.csinterface.RmiWorkspace getData() { return _rmiWorkspace; }
    public hec.model.DataListContainer getDataListContainer() {
        if (_dataListContainer == null) {
            String dir = _path;
            if (dir == null) {
                // a workspace with no directory: its watershed data lives in a scratch directory
                try {
                    java.io.File tmp = java.nio.file.Files.createTempDirectory("workspace").toFile();
                    tmp.deleteOnExit();
                    new java.io.File(tmp, hec.model.DataListContainer.FILE_NAME).deleteOnExit();
                    dir = tmp.getPath();
                } catch (java.io.IOException e) {
                    dir = System.getProperty("java.io.tmpdir");
                }
            }
            _dataListContainer = newDataListContainer(dir);
        }
        return _dataListContainer;
    }
    public hec.model.CommonDataList getCommonDataList(String className, String model) {
        hec.model.DataList l = getDataListContainer().getDataList(className);
        return l instanceof hec.model.CommonDataList ? (hec.model.CommonDataList) l : null;
    }
    public Object getGmtOffset() { return Integer.valueOf(0); }
    public hec.model.ManagerProxy getManager(String model, hec.io.Identifier id) { return _proxyList.findProxy(id); }
    public hec.model.ManagerProxy getManagerProxy(String model, String className, int index) { return _proxyList.findProxy(className, index); }
    public hec.model.ManagerProxyList getManagerProxyList(String model) { return _proxyList; }
    /** Identifiers of all managers of the model. */
    public java.util.Vector getManagerIDList(String model) { return _proxyList.getIdentifiers(model, null); }
    public java.util.Vector getManagerIDList(String model, String className) { return _proxyList.getIdentifiers(model, className); }
    /** The identifier for a new manager: workspace/model/name.ext (blanks in the name become '_'). */
    public hec.io.Identifier getManagerIdentifier(String model, String className, String name, String ext) {
        String e = ext == null ? "" : (ext.startsWith(".") ? ext : "." + ext);
        String file = name.trim().replaceAll("[\\s/\\\\:*?\"<>|]", "_");
        Identifier id = new Identifier(_path + "/" + model + "/" + file + e);
        id.setName(name);
        hec.model.ManagerProxy existing = _proxyList.findProxy(id);
        id.setIndex(existing != null ? existing.getIdentifier().getIndex() : _proxyList.getIdentifiers(null, className).size());
        return id;
    }
    /** The identifier of the file at path when it exists (null otherwise). */
    public hec.io.Identifier getRemoteFileID(String path) {
        if (_rmiWorkspace == null) return null;
        try { return _rmiWorkspace.openFile(user(), new Identifier(path)); } catch (RemoteException e) { return null; }
    }
    public hec.io.Identifier newRemoteFileID(hec.io.Identifier id) {
        Identifier abs = new Identifier(id);
        abs.setPath(makeAbsolutePath(id.getPath()));
        java.io.BufferedWriter w = abs.getFile().getBufferedWriter();
        try { if (w != null) w.close(); } catch (java.io.IOException e) { return null; }
        return abs;
    }
    public String getTitleName() { return _name; }
    public String getName() { return _name; }
    public String getWorkspacePath() { return _path; }
    public String lnSeparator() { return System.getProperty("line.separator"); }
    public String makeAbsolutePath(String path) {
        if (path == null || rma.util.RMAIO.isFullPath(path)) return path;
        return _path + "/" + path;
    }
    public boolean renameManager(String model, hec.model.Manager m, hec.io.Identifier id) { return _proxyList.renameManager(m, id); }
    public void saveAllManagers() { _proxyList.saveAllManagers(); }
    /** Stream alignments are managers of the watershed data. */
    public boolean saveManager(hec.model.StreamAlignment sa) { return sa != null && _proxyList.saveManager(user(), sa); }
    public boolean saveManager(String model, hec.model.Manager m) { return _proxyList.saveManager(user(), m); }
    public boolean saveManagerAs(String model, hec.model.Manager m, hec.io.Identifier id) { return _proxyList.saveManagerAs(user(), m, id); }
    /** Writes the workspace file. */
    public void saveWorkspace() {
        if (_rmiWorkspace == null) return;
        try { _rmiWorkspace.saveWorkspace(user()); } catch (RemoteException e) { System.out.println("Workspace not saved: " + e); }
    }
    public void closeWorkspace() {
        if (_rmiWorkspace == null) return;
        try { _rmiWorkspace.closeWorkspace(user()); } catch (RemoteException e) { System.out.println("Workspace not closed: " + e); }
    }
}
