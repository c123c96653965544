/*
 * Stand-in for the host framework class hec.model.DataStruct, written from the program's callers.
 */
package hec.model;

/** Base of the objects held in data lists: a numeric id, unique within its list. */
public class DataStruct implements java.io.Serializable {
    protected long _id;
    public long getId() { return _id; }
    public void setId(long id) { _id = id; }
}
