/*
 * Stand-in for the host framework class hec.csinterface.RmiWorkspace, written from the program's callers.
 */
package hec.csinterface;

public interface RmiWorkspace extends java.rmi.Remote {
    default boolean exec(String a0) throws java.rmi.RemoteException { return false; }
    default String getWorkspacePath() { return null; }
    default String makeAbsolutePath(String a0) throws java.rmi.RemoteException { return null; }
    default hec.io.Identifier openFile(String a0, hec.io.Identifier a1) { return null; }
    default void saveWorkspace(String a0) throws java.rmi.RemoteException { }
}
