/*
 * Stand-in for the host framework class hec.model.DataListContainer, written from the program's callers.
 */
package hec.model;

public class DataListContainer {
    public hec.model.DataList getDataList(String a0) { return null; }
    public hec.model.DataList getDataList(String a0, String a1) { return null; }
}
