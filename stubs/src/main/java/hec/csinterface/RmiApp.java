/*
 * Stand-in for the host framework class hec.csinterface.RmiApp, written from the program's callers.
 * The application server a client logs in to: it opens workspaces (directories) for its users.
 */
package hec.csinterface;

import java.rmi.RemoteException;

public interface RmiApp extends java.rmi.Remote {
    /** Entry 0 is the server's own URL. */
    String[] getBindingSites() throws RemoteException;
    /** Opens (or creates, when its file is missing) the workspace whose file id names. */
    RmiWorkspace openWorkspace(String user, hec.io.Identifier id, String registry, hec.server.RemoteWrapper ui) throws RemoteException;
}
