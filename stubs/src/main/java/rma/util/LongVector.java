/*
 * Stand-in for the host framework class rma.util.LongVector, written from the program's callers.
 */
package rma.util;

public class LongVector {
    public boolean contains(long a0) { return false; }
    public Object get(int a0) { return null; }
}
