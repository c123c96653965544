/*
 * Stand-in for the host framework class hec.csinterface.RmiWorkspace, written from the program's callers.
 * The server side of a workspace: its directory, its file, and its manager list (getManagerProxies /
 * setManagerProxies carry the list to and from a networked client).
 */
package hec.csinterface;

import java.rmi.RemoteException;

public interface RmiWorkspace extends java.rmi.Remote {
    /** Runs a command on the workspace's machine; true when it exits with 0. */
    boolean exec(String cmd) throws RemoteException;
    String getWorkspacePath() throws RemoteException;
    String makeAbsolutePath(String path) throws RemoteException;
    hec.io.Identifier openFile(String user, hec.io.Identifier id) throws RemoteException;
    void saveWorkspace(String user) throws RemoteException;
    void closeWorkspace(String user) throws RemoteException;
    String getName() throws RemoteException;
    String getTitleName() throws RemoteException;
    String getWorkspaceDescription() throws RemoteException;
    java.util.Vector getManagerProxies() throws RemoteException;
    void setManagerProxies(java.util.Vector entries) throws RemoteException;
}
