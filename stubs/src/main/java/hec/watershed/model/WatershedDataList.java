/*
 * Stand-in for the host framework class hec.watershed.model.WatershedDataList, written from the program's callers.
 */
package hec.watershed.model;

public class WatershedDataList extends hec.model.CommonDataList {
    public Object addNewObject2(hec.watershed.model.ImpactArea a0) { return null; }
    public java.util.Vector getNamesVector() { return null; }
    public Object newDataObject(String a0, String a1) { return null; }
}
