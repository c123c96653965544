/*
 * Stand-in for the host framework class hec.watershed.model.Condition, written from the program's callers.
 */
package hec.watershed.model;

/**
 * A configuration of the study: the reservoirs and levees (projects) in place. The study
 * condition is the one that stands for the study as a whole.
 */
public class Condition extends hec.model.DataObject {
    boolean _studyCondition;
    final java.util.Map<String, long[]> _projectIds = new java.util.HashMap<>();
    transient hec.model.DataListContainer _container;

    public Condition() { }
    public boolean isStudyCondition() { return _studyCondition; }
    public void setStudyCondition(boolean b) { _studyCondition = b; }
    public void setContainer(hec.model.DataListContainer c) { _container = c; }
    /** Sets the ids of the projects of a class (e.g. "hec.watershed.model.Reservoir"). */
    public void setProjectIds(String className, long[] ids) { _projectIds.put(className, ids); }
    public long[] getProjectIds(String className) {
        long[] ids = _projectIds.get(className);
        return ids == null ? new long[0] : ids;
    }
    /** The project objects of a class in this condition, looked up by id in the study's data. */
    public java.util.Vector getProjects(String className) {
        java.util.Vector v = new java.util.Vector();
        hec.model.DataList list = _container == null ? null : _container.getDataList(className);
        if (list == null) return v;
        for (long id : getProjectIds(className)) {
            Object o = list.getObject(id);
            if (o != null) v.add(o);
        }
        return v;
    }
}
