/*
 * Stand-in for the host framework class hec.util.SortedTable, written from the program's callers.
 */
package hec.util;

import java.util.Comparator;
import java.util.TreeMap;

/**
 * A map whose keys (Strings, Doubles, ...) come back in sorted order. Keys of different classes
 * sort by class name first.
 */
public class SortedTable implements java.io.Serializable, Cloneable {
    private static final Comparator<Object> ORDER = (a, b) -> {
        if (a.getClass() != b.getClass()) return a.getClass().getName().compareTo(b.getClass().getName());
        if (a instanceof Comparable) return ((Comparable) a).compareTo(b);
        return a.toString().compareTo(b.toString());
    };
    private TreeMap<Object, Object> _map = new TreeMap<>(ORDER);

    public SortedTable() { }
    public void clear() { _map.clear(); }
    /** A new table holding the same keys and values. */
    public Object clone() {
        SortedTable t = new SortedTable();
        t._map.putAll(_map);
        return t;
    }
    public Object remove(Object key) { return key == null ? null : _map.remove(key); }
    public Object get(Object key) { return key == null ? null : _map.get(key); }
    public boolean containsKey(Object key) { return key != null && _map.containsKey(key); }
    /** The keys as strings, in key order. */
    public String[] getSortedKeyList() {
        String[] keys = new String[_map.size()];
        int i = 0;
        for (Object k : _map.keySet()) keys[i++] = k.toString();
        return keys;
    }
    public Object[] getSortedKeyObjects() { return getSortedKeyObjects(true); }
    /** The keys ascending, or descending when the argument is false. */
    public Object[] getSortedKeyObjects(boolean ascending) {
        return (ascending ? _map.keySet() : _map.descendingKeySet()).toArray();
    }
    public boolean isEmpty() { return _map.isEmpty(); }
    public java.util.Enumeration keys() { return java.util.Collections.enumeration(_map.keySet()); }
    public java.util.Enumeration elements() { return java.util.Collections.enumeration(_map.values()); }
    public void put(java.io.Serializable key, Object value) {
        if (key == null) return;
        if (value == null) _map.remove(key); else _map.put(key, value);
    }
    public int size() { return _map.size(); }
    public String toString() { return _map.toString(); }
}
