/*
 * Stand-in for the host framework class rma.util.lookup.Lookup, written from the program's callers.
 * A fixed set of objects looked up by class.
 */
package rma.util.lookup;

public class Lookup {
    private final Object[] _items;
    public Lookup(Object[] items) { _items = items == null ? new Object[0] : items.clone(); }
    public <T> T lookup(Class<T> c) {
        for (Object o : _items) if (c.isInstance(o)) return c.cast(o);
        return null;
    }
}
