/*
 * Stand-in for the host framework class rma.util.LongVector, written from the program's callers.
 */
package rma.util;

public class LongVector {
    private final java.util.Vector<Long> _values = new java.util.Vector<Long>();
    public boolean contains(long a0) { return _values.contains(a0); }
    public Object get(int a0) { return _values.get(a0); }
    public void add(long a0) { _values.add(a0); }
    public long elementAt(int a0) { return _values.get(a0); }
    public int size() { return _values.size(); }
}
