/*
 * Stand-in for the host framework class hec.model.TSDataSet, written from the program's callers.
 */
package hec.model;

public class TSDataSet extends hec.model.Manager implements hec.model.ITSDataSet {
    public TSDataSet() { }
    public void appendTSRecords(hec.model.TSDataSet a0) { }
    public hec.model.TSRecord getTSRecord(String a0, String a1) { return null; }
    public java.util.Vector getTSRecords() { return null; }
    public void initialize(hec.model.RunTimeWindow a0) { }
    public void reLoadFile() { }
    public void updateTSRecordVector(hec.model.Manager a0) { }
    public void writeTSRecords() { }
}
