/*
 * Stand-in for the host framework class hec.server.RmiAppImpl, written from the program's callers.
 * The application server: openWorkspace creates the workspace class named by setWorkspaceClass
 * through its Integer (port) constructor for the workspace file it is given, loads it and keeps one
 * per file. Called through RMI the workspace is bound in the registry under its name; called in the
 * same process (stand-alone) it is a plain local object.
 */
package hec.server;

import hec.io.Identifier;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;
import java.util.HashMap;
import java.util.Map;

public class RmiAppImpl extends java.rmi.server.UnicastRemoteObject implements hec.csinterface.RmiApp {
    static { if (System.getProperty("java.rmi.server.hostname") == null) System.setProperty("java.rmi.server.hostname", "127.0.0.1"); }
    public String stringUrl;
    private String _name;
    private String _workspaceClass;
    private String _appType;
    private int _port;
    private Registry _registry;
    private final Map<String, RmiWorkspaceImpl> _workspaces = new HashMap<>();

    public RmiAppImpl() throws java.rmi.RemoteException { this(0); }
    public RmiAppImpl(int port) throws java.rmi.RemoteException {
        super(port, null, RMIServer.LOOPBACK);
        _port = port;
    }
    public void setName(String name) { _name = name; }
    public String getName() { return _name; }
    public void setRmiAppType(String type) { _appType = type; }
    public String getRmiAppType() { return _appType; }
    public void setWorkspaceClass(String cls) { _workspaceClass = cls; }
    void setRegistry(Registry r, int port) { _registry = r; _port = port; }

    public String[] getBindingSites() throws RemoteException { return new String[] { stringUrl }; }

    private static boolean calledRemotely() {
        try { java.rmi.server.RemoteServer.getClientHost(); return true; } catch (java.rmi.server.ServerNotActiveException e) { return false; }
    }

    /**
     * The workspace of the file id names (a new one when the file doesn't exist yet: its name is
     * id's name, its directory the file's directory).
     */
    public synchronized hec.csinterface.RmiWorkspace openWorkspace(String user, Identifier id, String registry, RemoteWrapper ui) throws RemoteException {
        if (id == null || id.getPath() == null) throw new RemoteException("openWorkspace: no workspace file given");
        String key = new java.io.File(id.getPath()).getAbsolutePath();
        boolean remote = calledRemotely();
        RmiWorkspaceImpl ws = _workspaces.get(key);
        if (ws == null || ws.isClosed()) {
            try {
                ws = (RmiWorkspaceImpl) Class.forName(_workspaceClass).getConstructor(Integer.class).newInstance(Integer.valueOf(remote ? _port : 0));
            } catch (Exception e) {
                throw new RemoteException("Can't create workspace " + _workspaceClass, e);
            }
            ws._local = !remote;
            ws.stringUrl = stringUrl;
            ws.open(id);
            if (remote && _registry != null) {
                try { _registry.rebind(ws.getName(), ws); } catch (Exception e) { System.out.println("Can't bind workspace " + ws.getName() + ": " + e); }
            } else if (!remote) {
                try { java.rmi.server.UnicastRemoteObject.unexportObject(ws, true); } catch (Exception e) { }
            }
            _workspaces.put(key, ws);
        }
        ws.addUser(user);
        System.out.println("Workspace " + ws.getName() + " opened for " + user + " (" + key + ")");
        return ws;
    }
}
