/*
 * Stand-in for the host framework class hec.util.SortedTable, written from the program's callers.
 */
package hec.util;

public class SortedTable {
    public SortedTable() { }
    public void clear() { }
    public Object clone() { return null; }
    public Object remove(Object a0) { return null; }
    public Object get(Object a0) { return null; }
    public String[] getSortedKeyList() { return null; }
    public Object[] getSortedKeyObjects() { return null; }
    public Object[] getSortedKeyObjects(boolean a0) { return null; }
    public boolean isEmpty() { return false; }
    public java.util.Enumeration keys() { return null; }
    public void put(java.io.Serializable a0, Object a1) { }
    public int size() { return 0; }
}
