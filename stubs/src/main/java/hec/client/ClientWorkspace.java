/*
 * Stand-in for the host framework class hec.client.ClientWorkspace, written from the program's callers.
 */
package hec.client;

public class ClientWorkspace implements hec.model.ManagerProxyListContainer {
    public hec.csinterface.RmiWorkspace _rmiWorkspace;
    public ClientWorkspace() { }
    public ClientWorkspace(hec.client.ClientApp a0, hec.server.RemoteWrapper a1) { }
    public hec.model.Manager newManager(String a0, String a1) { return null; }
    public hec.model.Manager openManager(String a0, String a1, int a2) { return null; }
    public hec.model.Manager openManager(String a0, hec.io.Identifier a1) { return null; }
    public hec.model.Manager openManager(hec.io.Identifier a0) { return null; }
    public hec.model.Manager openManager(String a0, String a1) { return null; }
    public void deleteManager(hec.io.Identifier a0) { }
    public boolean deleteManager(String a0, hec.io.Identifier a1) { return false; }
    public boolean deleteManager(String a0, hec.io.Identifier a1, boolean a2) { return false; }
    public Object getChildWorkspace(String a0) { return null; }
    public hec.csinterface.RmiWorkspace getData() { return null; }
    public hec.model.DataListContainer getDataListContainer() { return null; }
    public Object getGmtOffset() { return null; }
    public hec.model.ManagerProxy getManager(String a0, hec.io.Identifier a1) { return null; }
    public java.util.Vector getManagerIDList(String a0) { return null; }
    public hec.io.Identifier getManagerIdentifier(String a0, String a1, String a2, String a3) { return null; }
    public hec.io.Identifier getRemoteFileID(String a0) { return null; }
    public String getTitleName() { return null; }
    public String getWorkspacePath() { return null; }
    public String lnSeparator() { return null; }
    public String makeAbsolutePath(String a0) { return null; }
    public Object newManager(String a0) { return null; }
    public hec.io.Identifier newRemoteFileID(hec.io.Identifier a0) { return null; }
    public boolean renameManager(String a0, hec.model.Manager a1, hec.io.Identifier a2) { return false; }
    public void saveAllManagers() { }
    public boolean saveManager(hec.model.StreamAlignment a0) { return false; }
    public boolean saveManager(String a0, hec.model.Manager a1) { return false; }
    public boolean saveManagerAs(String a0, hec.model.Manager a1, hec.io.Identifier a2) { return false; }
}
