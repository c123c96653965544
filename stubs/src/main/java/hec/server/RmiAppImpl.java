/*
 * Stand-in for the host framework class hec.server.RmiAppImpl, written from the program's callers.
 */
package hec.server;

public class RmiAppImpl extends java.rmi.server.UnicastRemoteObject {
    public String stringUrl;
    public RmiAppImpl() throws java.rmi.RemoteException { }
    public RmiAppImpl(int a0) throws java.rmi.RemoteException { }
    public hec.csinterface.RmiWorkspace openWorkspace(String a0, hec.io.Identifier a1, String a2, hec.server.RemoteWrapper a3) { return null; }
    public void setName(String a0) { }
    public void setRmiAppType(String a0) { }
    public void setWorkspaceClass(String a0) { }
}
