/*
 * Stand-in for the host framework class hec.server.RmiWorkspaceImpl, written from the program's callers.
 * The server side of a workspace: a directory with its workspace file (read and written by the
 * subclass's load / saveWorkspace), its map list and its manager list, and file access for clients.
 */
package hec.server;

import hec.io.Identifier;
import hec.model.ManagerProxy;
import hec.model.ManagerProxyList;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.rmi.RemoteException;
import java.util.Vector;

public class RmiWorkspaceImpl extends java.rmi.server.UnicastRemoteObject
        implements hec.csinterface.RmiWorkspace, hec.csinterface.RmiFileManager, hec.model.ManagerProxyListContainer {
    public hec.map.WorldRect _extents = new hec.map.WorldRect(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
    public hec.server.RemoteWrapper _fileManager;
    public java.util.Vector _listOfUsers = new Vector();
    public boolean _local;
    public hec.model.ManagerProxyList _managerProxys;
    public java.util.Vector _mapIdentifiers = new Vector();
    public String _typeOfWorkspace;
    public hec.io.Identifier identifier;
    public String stringUrl;
    private String _name;
    private String _directory;
    private boolean _closed;
    private transient hec.model.DataListContainer _dataListContainer;

    public RmiWorkspaceImpl() throws java.rmi.RemoteException { this(0); }
    public RmiWorkspaceImpl(int port) throws java.rmi.RemoteException { super(port, null, RMIServer.LOOPBACK); }

    /** Sets up the workspace of the file id names and loads it (subclass load). */
    public void open(Identifier id) {
        identifier = new Identifier(id);
        identifier.setPath(new File(id.getPath()).getAbsolutePath().replace('\\', '/'));
        _directory = rma.util.RMAIO.getDirectoryFromPath(identifier.getPath());
        String name = id.getName();
        if (name == null) {
            name = new File(identifier.getPath()).getName();
            if (name.indexOf('.') > 0) name = name.substring(0, name.indexOf('.'));
        }
        setName(name);
        identifier.setName(name);
        _managerProxys = new ManagerProxyList(_typeOfWorkspace, _directory, this);
        _managerProxys.setWorkspaceWrapper(new RemoteWrapper(this));
        _managerProxys.setChangeListener(() -> { try { saveWorkspace("server"); } catch (RemoteException e) { } });
        new File(_directory).mkdirs();
        setFileManager();
        load();
        if (!new File(identifier.getPath()).exists()) {
            try { saveWorkspace("server"); } catch (RemoteException e) { }
        }
    }
    /** Reads the workspace file (the subclass does). */
    public boolean load() { return false; }
    public boolean isClosed() { return _closed; }

    public void addUser(String user) { if (!_listOfUsers.contains(user)) _listOfUsers.add(user); }
    public void removeUser(String user) { _listOfUsers.remove(user); if (_listOfUsers.isEmpty()) _closed = true; }
    public void closeWorkspace(String user) throws RemoteException { saveWorkspace(user); removeUser(user); }

    public void getFileManager() { if (_fileManager == null || _fileManager.getRemote() == null) setFileManager(); }
    public void setFileManager() { _fileManager = new RemoteWrapper(this); }
    /** The name the workspace is bound under (blanks and other characters a URL can't hold become '_'). */
    public String getName() { return _name == null ? null : _name.replaceAll("[^A-Za-z0-9._-]", "_"); }
    /** The workspace's name as the user gave it. */
    public String getTitleName() { return identifier != null && identifier.getName() != null ? identifier.getName() : _name; }
    public void setName(String name) { _name = name; }
    public String getWorkspaceDescription() { return identifier == null ? "" : identifier.getDescription(); }
    public Object getWorkspaceType() { return _typeOfWorkspace; }
    public String getWorkspacePath() { return _directory; }
    public void saveWorkspace(String user) throws RemoteException { }

    public void lineWrite(java.io.BufferedWriter out, String line) { rma.util.RMAIO.fout(out, line); }
    /** key followed by the path relative to the workspace directory. */
    public void writePath(java.io.BufferedWriter out, String path, String key) {
        lineWrite(out, key + rma.util.RMAIO.getRelativePath(_directory, path));
    }
    /** Reads a map entry up to MapEnd into the map list. */
    public void readMap(java.io.BufferedReader in) {
        hec.map.MapIdentifier map = new hec.map.MapIdentifier();
        try {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                line = line.trim();
                if (line.startsWith("MapEnd")) break;
                String type = rma.util.RMAIO.getType(line, "="), param = rma.util.RMAIO.getParam(line, "=");
                if (type.equals("Name")) map.setName(param);
                else if (type.equals("Description")) map.setDescription(param);
                else if (type.equals("Path")) map.setFile(new File(makeAbsolutePath(param)));
                else if (type.equals("Shown")) map.setMapShown(Boolean.parseBoolean(param));
                else if (type.equals("Class")) map.setClassName(param);
            }
        } catch (IOException e) {
            System.out.println("readMap: " + e);
        }
        _mapIdentifiers.add(map);
    }
    /** Reads a manager entry up to ManagerProxyEnd into the manager list. */
    public void readManagerProxy(java.io.BufferedReader in) {
        try { _managerProxys.addProxy(ManagerProxy.read(in)); } catch (IOException e) { System.out.println("readManagerProxy: " + e); }
    }
    public void printErrorMessage(hec.server.RemoteWrapper ui, String msg) {
        Object p = ui == null ? null : ui.getRemote();
        if (p instanceof hec.csinterface.RmiProgress) {
            try { ((hec.csinterface.RmiProgress) p).printMessage("ERROR: " + msg); return; } catch (RemoteException e) { }
        }
        System.out.println("ERROR: " + msg);
    }

    // ---- RmiWorkspace
    public boolean exec(String cmd) throws RemoteException {
        try {
            Process p = new ProcessBuilder(cmd).directory(new File(_directory)).inheritIO().start();
            return p.waitFor() == 0;
        } catch (Exception e) {
            throw new RemoteException("exec " + cmd, e);
        }
    }
    public String makeAbsolutePath(String path) {
        if (path == null || rma.util.RMAIO.isFullPath(path)) return path;
        return _directory + "/" + path;
    }
    public java.util.Vector getManagerProxies() { return _managerProxys.getProxies(); }
    /** A client's list replaces this one, and the workspace file is written. */
    public void setManagerProxies(java.util.Vector entries) throws RemoteException {
        _managerProxys.setProxies(entries);
        saveWorkspace("client");
    }

    // ---- files (RmiFileManager)
    private File file(String path) { return new File(makeAbsolutePath(path)); }
    private Identifier absolute(Identifier id) {
        Identifier a = new Identifier(id);
        a.setPath(makeAbsolutePath(id.getPath()));
        return a;
    }
    public hec.io.Identifier openFile(String user, hec.io.Identifier id) { return openFile((Object) user, id); }
    public hec.io.Identifier openFile(Object user, hec.io.Identifier id) {
        if (id == null || id.getPath() == null) return null;
        return file(id.getPath()).exists() ? absolute(id) : null;
    }
    public hec.io.Identifier newFile(Object user, hec.io.Identifier id) {
        if (id == null || id.getPath() == null) return null;
        File f = file(id.getPath());
        try {
            f.getParentFile().mkdirs();
            if (!f.exists()) f.createNewFile();
        } catch (IOException e) {
            return null;
        }
        return absolute(id);
    }
    public boolean fileExists(String path) { return file(path).canRead(); }
    public long fileModified(String path) { return file(path).lastModified(); }
    public byte[] readFileBytes(String path) throws RemoteException {
        File f = file(path);
        if (!f.canRead()) return null;
        try { return Files.readAllBytes(f.toPath()); } catch (IOException e) { throw new RemoteException("read " + path, e); }
    }
    public void writeFileBytes(String path, byte[] data, boolean append) throws RemoteException {
        File f = file(path);
        try {
            f.getParentFile().mkdirs();
            if (append) Files.write(f.toPath(), data, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            else Files.write(f.toPath(), data);
        } catch (IOException e) {
            throw new RemoteException("write " + path, e);
        }
    }
    public boolean deleteFile(String path) { return file(path).delete(); }
    /** Moves the file, replacing the one at to. */
    public boolean renameFile(String from, String to) {
        try {
            Files.move(file(from).toPath(), file(to).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // ---- ManagerProxyListContainer (server-side managers)
    public hec.model.ManagerProxyList getManagerProxyList(String model) { return _managerProxys; }
    public java.util.Vector getManagerIDList(String model, String className) { return _managerProxys.getIdentifiers(model, className); }
    public hec.model.Manager newManager(String model, String className) { return _managerProxys.newManager(className); }
    public hec.model.Manager openManager(hec.io.Identifier id) { return _managerProxys.openManager(id); }
    public hec.model.Manager openManager(String model, hec.io.Identifier id) { return _managerProxys.openManager(id); }
    public hec.model.Manager openManager(String model, String className, int index) { return (hec.model.Manager) _managerProxys.openManager(model, className, index); }
    public boolean saveManager(String user, hec.model.Manager m) { return _managerProxys.saveManager(user, m); }
    public void unloadManager(String model, hec.io.Identifier id) { _managerProxys.unloadManager(id); }
    public hec.model.CommonDataList getCommonDataList(String model, String name) {
        hec.model.DataList l = getDataListContainer().getDataList(name);
        return l instanceof hec.model.CommonDataList ? (hec.model.CommonDataList) l : null;
    }
    public hec.model.DataListContainer getDataListContainer() {
        if (_dataListContainer == null) _dataListContainer = hec.client.ClientWorkspace.newDataListContainer(_directory);
        return _dataListContainer;
    }
}
