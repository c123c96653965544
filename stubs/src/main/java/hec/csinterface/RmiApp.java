/*
 * Stand-in for the host framework class hec.csinterface.RmiApp, written from the program's callers.
 */
package hec.csinterface;

public interface RmiApp extends java.rmi.Remote {
    default String[] getBindingSites() throws java.rmi.RemoteException { return null; }
}
