/*
 * Stand-in for the host framework class hec.csinterface.RmiFileManager, written from the program's callers.
 */
package hec.csinterface;

public interface RmiFileManager extends java.rmi.Remote {
    default hec.io.Identifier newFile(Object a0, hec.io.Identifier a1) { return null; }
    default hec.io.Identifier openFile(Object a0, hec.io.Identifier a1) throws java.rmi.RemoteException { return null; }
}
