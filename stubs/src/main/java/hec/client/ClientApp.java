/*
 * Stand-in for the host framework class hec.client.ClientApp, written from the program's callers.
 */
package hec.client;

public class ClientApp {
    public boolean networked;
    public ClientApp() { }
    public ClientApp(hec.client.LoginInfo a0) { }
    public static hec.client.ClientWorkspace Workspace() { return null; }
    public static hec.client.ClientApp app() { return null; }
    public static hec.client.HecClientFrame frame() { return null; }
    public static hec.client.LoginInfo getLoginInfo(String a0, Object a1, java.io.Serializable a2) { return null; }
    public static void setApp(hec.client.ClientApp a0) { }
    public static void setClientFrame(hec.client.HecClientFrame a0) { }
    public static void setWorkspace(hec.client.ClientWorkspace a0) { }
    public void errMsgBox(hec.msgsystem.Msg a0) { }
    public hec.csinterface.RmiApp getAppServer() { return null; }
    public String getAppStartDir() { return null; }
    public String getAppType() { return null; }
    public hec.client.CaviServer getCaviServer() { return null; }
    public int getClientUnitSystem() { return 0; }
    public hec.server.RemoteWrapper getFileManager() { return null; }
    public String getUser() { return null; }
    public void loadDirectories(String a0) { }
    public void saveDirectories(String a0, String a1, String a2, String a3, int a4, String a5) { }
    public void saveWorkspace() { }
    public void setAppServer(String a0) { }
    public void setAppTitle(String a0) { }
    public void setServerDisplayName(String a0) { }
}
