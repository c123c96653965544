/*
 * Stand-in for the host framework class hec.csinterface.DSSManager, written from the program's callers.
 *
 * Reads and writes DSS records (paired data and regular time series) by file name and pathname.
 * The stand-in implementation is hec.server.DSSManagerImpl.
 */
package hec.csinterface;

public interface DSSManager extends java.rmi.Remote {
    /** Lets go of a file (nothing is held open between calls). */
    void close(String fileName);
    /** The manager to hand to another part of the program (this one). */
    Object getRemote();

    /** A paired data record as [doubleArrayContainer x, Vector of doubleArrayContainer (one per curve)],
     *  or null when the file or record does not exist. */
    java.util.Vector readPD(hec.io.DSSIdentifier id) throws java.rmi.RemoteException;
    /** A paired data record, or null when the file or record does not exist. */
    hec.io.DSSPairedDataContainer readPDContainer(hec.io.DSSIdentifier id);
    /** Writes numCurves curves: y[curve][ordinate], each numOrdinates long. */
    void writePD(hec.io.DSSIdentifier id, double[] x, double[][] y, int numOrdinates, int numCurves, String xtype,
        String ytype, String xunits, String yunits, java.util.Vector labels, boolean replace) throws java.rmi.RemoteException;
    /** Writes one curve. */
    void writePD(hec.io.DSSIdentifier id, double[] x, double[] y, int numOrdinates, boolean replace);
    /** Writes one curve; params are {xtype, ytype, xunits, yunits, label}. */
    void writePD(hec.io.DSSIdentifier id, double[] x, double[] y, int numOrdinates, String[] params, boolean replace)
        throws java.rmi.RemoteException;

    /** The values of a regular time series record between start and end (inclusive), as
     *  {int[] times (HecTime minutes), double[] values (missing = -Infinity), String units, String type};
     *  null when the file or record does not exist. The D part of the pathname is not compared. */
    Object[] readTS(hec.io.DSSIdentifier id, hec.heclib.util.HecTime start, hec.heclib.util.HecTime end)
        throws java.rmi.RemoteException;
    /** Stores time series values in a record, replacing values at the same times. */
    void writeTS(hec.io.DSSIdentifier id, int[] times, double[] values, String units, String type)
        throws java.rmi.RemoteException;
}
