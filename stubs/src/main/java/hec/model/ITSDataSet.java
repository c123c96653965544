/*
 * Stand-in for the host framework class hec.model.ITSDataSet, written from the program's callers.
 */
package hec.model;

public interface ITSDataSet {
    void clearTSRecordList();
    /** A new record of the set for (name, parameter). */
    hec.model.TSRecord createTSRecord(String name, String param);
    /** The set's record for (name, parameter), ignoring case; null when there is none. */
    hec.model.TSRecord getTSRecord(String name, String param);
    boolean saveManager();
    void setModified(boolean modified);
}
