/*
 * Stand-in for the host framework class hec.server.RmiWorkspaceImpl, written from the program's callers.
 */
package hec.server;

public class RmiWorkspaceImpl extends java.rmi.server.UnicastRemoteObject {
    public hec.map.WorldRect _extents;
    public hec.server.RemoteWrapper _fileManager;
    public java.util.Vector _listOfUsers;
    public boolean _local;
    public hec.model.ManagerProxyList _managerProxys;
    public java.util.Vector _mapIdentifiers;
    public String _typeOfWorkspace;
    public hec.io.Identifier identifier;
    public String stringUrl;
    public RmiWorkspaceImpl() throws java.rmi.RemoteException { }
    public RmiWorkspaceImpl(int a0) throws java.rmi.RemoteException { }
    public void getFileManager() { }
    public String getName() { return null; }
    public Object getWorkspaceType() { return null; }
    public void lineWrite(java.io.BufferedWriter a0, String a1) { }
    public hec.io.Identifier newFile(Object a0, hec.io.Identifier a1) { return null; }
    public hec.io.Identifier openFile(Object a0, hec.io.Identifier a1) { return null; }
    public void printErrorMessage(hec.server.RemoteWrapper a0, String a1) { }
    public void readManagerProxy(java.io.BufferedReader a0) { }
    public void readMap(java.io.BufferedReader a0) { }
    public void removeUser(String a0) { }
    public void setFileManager() { }
    public void setName(String a0) { }
    public void writePath(java.io.BufferedWriter a0, String a1, String a2) { }
}
