/*
 * Stand-in for the host framework class hec.csinterface.DSSManager, written from the program's callers.
 */
package hec.csinterface;

public interface DSSManager extends java.rmi.Remote {
    default void close(String a0) { }
    default Object getRemote() { return null; }
    default java.util.Vector readPD(hec.io.DSSIdentifier a0) throws java.rmi.RemoteException { return null; }
    default hec.io.DSSPairedDataContainer readPDContainer(hec.io.DSSIdentifier a0) { return null; }
    default void writePD(hec.io.DSSIdentifier a0, double[] a1, double[][] a2, int a3, int a4, String a5, String a6, String a7, String a8, java.util.Vector a9, boolean a10) throws java.rmi.RemoteException { }
    default void writePD(hec.io.DSSIdentifier a0, double[] a1, double[] a2, int a3, boolean a4) { }
    default void writePD(hec.io.DSSIdentifier a0, double[] a1, double[] a2, int a3, String[] a4, boolean a5) throws java.rmi.RemoteException { }
}
