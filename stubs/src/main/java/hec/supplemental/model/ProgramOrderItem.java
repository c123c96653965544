/*
 * Stand-in for the host framework class hec.supplemental.model.ProgramOrderItem, written from the program's callers.
 */
package hec.supplemental.model;

/** One model in the program order of a workspace: its name and its position (1 = first model run). */
public class ProgramOrderItem implements java.io.Serializable, Comparable {
    public static final hec.supplemental.model.ProgramOrderItem FIA_MODEL = new ProgramOrderItem("FIA", 1);
    private String _modelName;
    private int _index;
    public ProgramOrderItem(String modelName, int index) {
        _modelName = modelName;
        _index = index;
    }
    public String getModelName() { return _modelName; }
    public int getIndex() { return _index; }
    public void setIndex(int index) { _index = index; }
    public int compareTo(Object o) { return _index - ((ProgramOrderItem) o)._index; }
    public boolean equals(Object o) {
        return o instanceof ProgramOrderItem && ((ProgramOrderItem) o)._modelName.equalsIgnoreCase(_modelName);
    }
    public int hashCode() { return _modelName.toLowerCase().hashCode(); }
    public String toString() { return _modelName; }
}
