/*
 * Stand-in for the host framework class hec.model.DataObject, written from the program's callers.
 */
package hec.model;

/** A named object of a data list (watershed data). Sorted and shown by name. */
public class DataObject extends DataStruct implements Comparable {
    protected String _name = "";
    protected String _description = "";
    public String getName() { return _name; }
    public void setName(String name) { _name = name == null ? "" : name; }
    public String getDescription() { return _description; }
    public void setDescription(String d) { _description = d == null ? "" : d; }
    public int compareTo(Object o) {
        return o instanceof DataObject ? getName().compareToIgnoreCase(((DataObject) o).getName()) : 0;
    }
    public String toString() { return getName(); }
}
