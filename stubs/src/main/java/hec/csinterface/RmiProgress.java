/*
 * Stand-in for the host framework class hec.csinterface.RmiProgress, written from the program's callers.
 * Where a compute's messages go (a client's window or console).
 */
package hec.csinterface;

public interface RmiProgress extends java.rmi.Remote {
    void printMessage(String msg) throws java.rmi.RemoteException;
}
