/*
 * Stand-in for the host framework class rma.util.lookup.Lookups, written from the program's callers.
 */
package rma.util.lookup;

public class Lookups {
    public static rma.util.lookup.Lookup fixed(Object[] items) { return new Lookup(items); }
}
