/*
 * Stand-in for the host framework class hec.model.DataList, written from the program's callers.
 */
package hec.model;

import java.util.Vector;

/**
 * The objects of one class of the workspace's watershed data (see DataListContainer), in file
 * order. getObject takes an id (a Number) or a name.
 */
public class DataList {
    protected final String _className;
    protected final Vector<DataObject> _objects = new Vector<>();
    protected DataListContainer _container;
    final java.util.List<hec.event.DataListListener> _listeners = new java.util.ArrayList<>();

    public DataList() { this(null, null); }
    public DataList(String className, DataListContainer container) {
        _className = className;
        _container = container;
    }

    public String getObjectClass() { return _className; }
    public DataListContainer getContainer() { return _container; }

    public hec.model.DataObject getObject(Object key) {
        checkLoaded();
        if (key instanceof Number) {
            long id = ((Number) key).longValue();
            for (DataObject o : _objects) if (o.getId() == id) return o;
        } else if (key instanceof String) {
            for (DataObject o : _objects) if (o.getName().equals(key)) return o;
            for (DataObject o : _objects) if (o.getName().equalsIgnoreCase((String) key)) return o;
        }
        return null;
    }
    public hec.model.DataStruct[] getObjectArray() { return getObjects(); }
    public hec.model.DataObject[] getObjects() {
        checkLoaded();
        return _objects.toArray(new DataObject[0]);
    }
    public int getObjectCount() { checkLoaded(); return _objects.size(); }
    public java.util.Vector getNamesVector() {
        checkLoaded();
        Vector<String> names = new Vector<>();
        for (DataObject o : _objects) names.add(o.getName());
        return names;
    }

    /** The next free id of this list (one more than the highest). */
    public long nextId() {
        long max = 0;
        for (DataObject o : _objects) max = Math.max(max, o.getId());
        return max + 1;
    }

    /** Adds obj (given the next free id when its id is 0 or taken) and tells the listeners. */
    public DataObject addObject(DataObject obj) {
        checkLoaded();
        if (obj.getId() <= 0 || getObject(obj.getId()) != null) obj.setId(nextId());
        _objects.add(obj);
        fire(new hec.event.DataListEvent(this, hec.event.DataListEvent.ADDED, _className, obj.getId()));
        return obj;
    }
    public boolean removeObject(DataObject obj) {
        if (!_objects.remove(obj)) return false;
        fire(new hec.event.DataListEvent(this, hec.event.DataListEvent.REMOVED, _className, obj.getId()));
        return true;
    }

    public void addDataListListener(hec.event.DataListListener l) { _listeners.add(l); }
    public void removeDataListListener(hec.event.DataListListener l) { _listeners.remove(l); }
    protected void fire(hec.event.DataListEvent e) {
        for (hec.event.DataListListener l : new java.util.ArrayList<>(_listeners)) l.dataListChanged(e);
    }

    /** Re-reads the container's file when it changed on disk. */
    protected void checkLoaded() { if (_container != null) _container.reloadIfChanged(); }

    /** Replaces the contents (used by the container when it reads its file). */
    void setObjects(java.util.List<? extends DataObject> objects) {
        _objects.clear();
        _objects.addAll(objects);
    }
}
