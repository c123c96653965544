/*
 * Stand-in for the host framework class hec.model.CommonDataList, written from the program's callers.
 */
package hec.model;

/** A data list shared by all models of the workspace (the watershed data). */
public class CommonDataList extends hec.model.DataList {
    public CommonDataList() { }
    public CommonDataList(String className, DataListContainer container) { super(className, container); }
}
