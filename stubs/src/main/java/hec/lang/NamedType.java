/*
 * Stand-in for the host framework class hec.lang.NamedType, written from the program's callers.
 * A named, described, observable object with a modified flag.
 */
package hec.lang;

public class NamedType extends java.util.Observable implements java.util.Observer, java.lang.Comparable, Cloneable {
    public String _description;
    protected String _name;
    protected boolean _modified;
    public NamedType() { }
    public NamedType(String name) { _name = name; }
    public NamedType(String name, String description) { _name = name; _description = description; }
    public Object clone() throws CloneNotSupportedException { return super.clone(); }
    public int compareTo(Object o) {
        String a = getName() == null ? "" : getName();
        String b = o instanceof NamedType && ((NamedType) o).getName() != null ? ((NamedType) o).getName() : String.valueOf(o);
        return a.compareTo(b);
    }
    public String getDescription() { return _description == null ? "" : _description; }
    /** The value of a field of this object (used by the ascii serializer). */
    public Object getFieldObject(java.lang.reflect.Field f) {
        try { f.setAccessible(true); return f.get(this); } catch (IllegalAccessException e) { return null; }
    }
    public String getName() { return _name; }
    public void rename(String name) { setName(name); setModified(true); }
    public void setDescription(String d) { _description = d; }
    public boolean setFieldObject(java.lang.reflect.Field f, Object value) {
        try { f.setAccessible(true); f.set(this, value); return true; } catch (Exception e) { return false; }
    }
    /** Marking it modified also marks it changed for its observers (the next notifyObservers reaches them). */
    public void setModified(boolean m) {
        _modified = m;
        if (m) setChanged();
    }
    public boolean isModified() { return _modified; }
    public void setName(String name) { _name = name; }
    public void update(java.util.Observable o, Object arg) { }
    public String toString() { return _name == null ? super.toString() : _name; }
}
