/*
 * Stand-in for the host framework class hec.model.ITSDataSet, written from the program's callers.
 */
package hec.model;

public interface ITSDataSet {
    default void clearTSRecordList() { }
    default hec.model.TSRecord createTSRecord(String a0, String a1) { return null; }
    default hec.model.TSRecord getTSRecord(String a0, String a1) { return null; }
    default boolean saveManager() { return false; }
    default void setModified(boolean a0) { }
}
