/*
 * Stand-in for the host framework class hec.model.TSRecordImpl, written from the program's callers.
 */
package hec.model;

public class TSRecordImpl implements hec.model.TSRecord {
    public TSRecordImpl() { }
    public TSRecordImpl(hec.model.TSRecordImpl a0) { }
    public Object clone() { return null; }
    public boolean loadTSData(hec.csinterface.DSSManager a0, Object a1, Object a2) { return false; }
    public boolean writeTSData(hec.csinterface.DSSManager a0) { return false; }
}
