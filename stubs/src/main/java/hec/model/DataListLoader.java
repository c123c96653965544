/*
 * Stand-in for the host framework class hec.model.DataListLoader, written from the program's callers.
 */
package hec.model;

public class DataListLoader {
    public static hec.model.DataListLoader getDataListLoader() { return null; }
    public hec.model.CommonDataList getCommonDataList(String a0) { return null; }
    public hec.model.CommonDataList getCommonDataList(String a0, String a1) { return null; }
}
