/*
 * Stand-in for the host framework class hec.io.DSSPairedDataContainer, written from the program's callers.
 *
 * One paired data record as read from a DSS file: the x ordinates and one row of y values per curve.
 */
package hec.io;

public class DSSPairedDataContainer implements java.io.Serializable {
    public String fileName;
    public String fullName;
    public double[] xOrdinates;
    public double[][] yOrdinates;
    public int numberOrdinates;
    public int numberCurves;
    public String xunits, yunits, xtype, ytype;
    public String[] labels;
}
