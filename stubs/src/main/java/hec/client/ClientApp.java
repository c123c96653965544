/*
 * Stand-in for the host framework class hec.client.ClientApp, written from the program's callers.
 * The client application: the login, the application server (a local one when stand-alone, made by
 * createLocalAppServer; looked up over RMI when networked), and the open workspace (made by
 * createWorkspace) with new / open / save / close.
 */
package hec.client;

import hec.io.Identifier;
import java.io.File;
import java.rmi.RemoteException;

public class ClientApp {
    /** The workspace file inside a workspace directory is named after the workspace with this extension. */
    public static final String WORKSPACE_EXTENSION = ".wksp";
    private static ClientApp _app;
    private static HecClientFrame _frame;
    private static ClientWorkspace _workspace;

    public boolean networked;
    protected LoginInfo _loginInfo;
    protected hec.csinterface.RmiApp _appServer;
    protected String _appTitle;
    protected String _serverDisplayName;
    private final CaviServer _cavi = new CaviServer();

    public ClientApp() { this(new LoginInfo()); }
    public ClientApp(hec.client.LoginInfo loginInfo) {
        _loginInfo = loginInfo == null ? new LoginInfo() : loginInfo;
        networked = _loginInfo.networked;
        if (_loginInfo.loginTitle != null) LoginDialog.askNetworked(_loginInfo, getPropertiesClassString(), getAppStartDir());
        if (_app == null) _app = this;
    }
    public static hec.client.ClientWorkspace Workspace() { return _workspace; }
    public static hec.client.ClientApp app() { return _app; }
    public static hec.client.HecClientFrame frame() { return _frame; }
    /**
     * The login: (title, true, appName) asks for the user, the server URL and the server name;
     * (title, imageFile, appClass) asks for the user only. No password is asked or checked.
     * -Dlogin.user=NAME answers it without a dialog (with -Dlogin.serverURL / -Dlogin.serverName
     * for networked mode). The networked login is asked when the application is made, offering
     * server 0 of its properties class (getPropertiesClassString).
     */
    public static hec.client.LoginInfo getLoginInfo(String title, Object a1, java.io.Serializable a2) {
        boolean net = Boolean.TRUE.equals(a1);
        return LoginDialog.ask(title, net);
    }
    public static void setApp(hec.client.ClientApp app) { _app = app; }
    public static void setClientFrame(hec.client.HecClientFrame frame) { _frame = frame; }
    public static void setWorkspace(hec.client.ClientWorkspace ws) { _workspace = ws; }

    public void errMsgBox(hec.msgsystem.Msg msg) {
        if (java.awt.GraphicsEnvironment.isHeadless()) { System.out.println("ERROR: " + msg); return; }
        javax.swing.JOptionPane.showMessageDialog(_frame, String.valueOf(msg), "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
    }
    public hec.csinterface.RmiApp getAppServer() { return _appServer; }
    public String getAppStartDir() { return System.getProperty("user.dir"); }
    /** The hec.properties.HECRemoteProperties class naming the servers the networked login offers; the application names it. */
    public String getPropertiesClassString() { return null; }
    /** The help page (a class path resource) Help > Help Topics shows; the application names it. */
    public String getHelpFile() { return null; }
    public String getAppType() { return "hec"; }
    public hec.client.CaviServer getCaviServer() { return _cavi; }
    /** 1 = English units, 2 = SI (-Dclient.unitSystem). */
    public int getClientUnitSystem() { return Integer.getInteger("client.unitSystem", 1); }
    /** The open workspace's file manager. */
    public hec.server.RemoteWrapper getFileManager() {
        return _workspace == null ? null : new hec.server.RemoteWrapper(_workspace.getData());
    }
    public String getUser() { return _loginInfo.user; }
    public LoginInfo getLoginInfo() { return _loginInfo; }
    public void loadDirectories(String propClass) { }
    public void saveDirectories(String appStartDir, String protectedDir, String workingDir, String forecastDir, int selectedDir, String propClass) { }

    /** Saves the modified managers and writes the workspace file. */
    public void saveWorkspace() {
        if (_workspace == null) return;
        _workspace.saveAllManagers();
        _workspace.saveWorkspace();
    }
    /**
     * The application server: url null gives the local one (createLocalAppServer); otherwise the
     * server bound at url (the login's server name is appended when url ends with '/').
     */
    public void setAppServer(String url) {
        if (url == null) {
            _appServer = createLocalAppServer();
            // used in this process only: it listens for no one
            try { java.rmi.server.UnicastRemoteObject.unexportObject(_appServer, true); } catch (Exception e) { }
            return;
        }
        String name = url;
        if (name.endsWith("/") && _loginInfo.serverName != null) name += _loginInfo.serverName;
        try {
            _appServer = (hec.csinterface.RmiApp) java.rmi.Naming.lookup(name);
            System.out.println("Logged in to " + name);
        } catch (Exception e) {
            System.out.println("Can't reach server " + name + ": " + e);
            _appServer = null;
            if (_frame != null || !java.awt.GraphicsEnvironment.isHeadless())
                javax.swing.JOptionPane.showMessageDialog(null, "Can't reach server " + name + ":\n" + e.getMessage(), "Login", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }
    /** The in-process application server of stand-alone mode; the application supplies it. */
    protected hec.csinterface.RmiApp createLocalAppServer() { return null; }
    /** The client workspace for a workspace's server side; the application may make its own kind. */
    protected ClientWorkspace createWorkspace(hec.server.RemoteWrapper data) { return new ClientWorkspace(this, data); }

    public void setAppTitle(String title) { _appTitle = title; }
    public String getAppTitle() { return _appTitle; }
    public void setServerDisplayName(String name) {
        _serverDisplayName = name;
        if (_frame != null) _frame.updateTitle();
    }
    public String getServerDisplayName() { return _serverDisplayName; }

    /** Creates the workspace directory/name with its workspace file and opens it. */
    public boolean newWorkspace(String directory, String name, String description) {
        File dir = new File(directory, name);
        Identifier id = new Identifier(new File(dir, name + WORKSPACE_EXTENSION).getAbsolutePath());
        id.setName(name);
        id.setDescription(description == null ? "" : description);
        return openWorkspace(id);
    }
    /** Opens the workspace whose file (or directory holding one) is given. */
    public boolean openWorkspace(String path) {
        File f = new File(path);
        if (f.isDirectory()) {
            File[] files = f.listFiles((d, n) -> n.endsWith(WORKSPACE_EXTENSION));
            if (files == null || files.length == 0) return false;
            f = files[0];
        }
        return openWorkspace(new Identifier(f.getAbsolutePath()));
    }
    public boolean openWorkspace(Identifier id) {
        if (_appServer == null) {
            errMsgBox(new hec.msgsystem.Msg("No server to open the workspace with.", 1));
            return false;
        }
        try {
            if (!closeWorkspace()) return false;
            hec.csinterface.RmiWorkspace ws = _appServer.openWorkspace(getUser(), id, null, null);
            if (networked && ws instanceof hec.csinterface.RmiFileManager) hec.io.HecFile.setRemoteStore((hec.csinterface.RmiFileManager) ws);
            setWorkspace(createWorkspace(new hec.server.RemoteWrapper(ws)));
        } catch (RemoteException e) {
            errMsgBox(new hec.msgsystem.Msg("Can't open workspace " + id.getPath() + ":\n" + e.getMessage(), 1));
            return false;
        }
        if (_frame != null) _frame.workspaceChanged();
        return true;
    }
    /**
     * Offers to save the loaded managers with unsaved changes (Cancel keeps the workspace open), lets
     * the modes save theirs, then writes and closes the open workspace.
     */
    public boolean closeWorkspace() {
        if (_workspace == null) return true;
        java.util.Vector<String> modified = _workspace.getManagerProxyList(null).getModifiedManagerNames();
        if (!modified.isEmpty()) {
            int r = javax.swing.JOptionPane.showConfirmDialog(_frame, "Save changes to " + String.join(", ", modified) + "?",
                    "Close Workspace", javax.swing.JOptionPane.YES_NO_CANCEL_OPTION);
            if (r != javax.swing.JOptionPane.YES_OPTION && r != javax.swing.JOptionPane.NO_OPTION) return false;
            if (r == javax.swing.JOptionPane.YES_OPTION) _workspace.saveAllManagers();
        }
        if (_frame != null && !_frame.workspaceClosing()) return false;
        _workspace.saveWorkspace();
        _workspace.closeWorkspace();
        _workspace = null;
        hec.io.HecFile.setRemoteStore(null);
        return true;
    }
}
