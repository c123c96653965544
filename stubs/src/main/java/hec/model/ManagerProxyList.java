/*
 * Stand-in for the host framework class hec.model.ManagerProxyList, written from the program's callers.
 */
package hec.model;

public class ManagerProxyList {
    public hec.model.ManagerProxyListContainer getContainer() { return null; }
    public String getModel() { return null; }
    public hec.model.Manager getWorkspace() { return null; }
    public Object loadManager(String a0, hec.io.Identifier a1) throws java.rmi.RemoteException { return null; }
    public hec.model.Manager newManager(String a0) { return null; }
    public Object openManager(String a0, String a1, Object a2) { return null; }
    public void saveManager(String a0, hec.model.Manager a1) { }
    public void unloadManager(hec.io.Identifier a0) { }
    public Object elementAt(int a0) { return null; }
    public int size() { return 0; }
}
