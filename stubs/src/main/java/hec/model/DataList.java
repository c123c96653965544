/*
 * Stand-in for the host framework class hec.model.DataList, written from the program's callers.
 */
package hec.model;

public class DataList {
    public hec.model.DataObject getObject(Object a0) { return null; }
    public hec.model.DataStruct[] getObjectArray() { return null; }
    public hec.model.DataObject[] getObjects() { return null; }
}
