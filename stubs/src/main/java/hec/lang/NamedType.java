/*
 * Stand-in for the host framework class hec.lang.NamedType, written from the program's callers.
 */
package hec.lang;

public class NamedType extends java.util.Observable implements java.util.Observer, java.lang.Comparable, Cloneable {
    public String _description;
    public NamedType() { }
    public NamedType(String a0) { }
    public NamedType(String a0, String a1) { }
    public Object clone() throws CloneNotSupportedException { return super.clone(); }
    public int compareTo(Object a0) { return 0; }
    public String getDescription() { return null; }
    public Object getFieldObject(java.lang.reflect.Field a0) { return null; }
    public String getName() { return null; }
    public void rename(String a0) { }
    public void setDescription(String a0) { }
    public boolean setFieldObject(java.lang.reflect.Field a0, Object a1) { return false; }
    public void setModified(boolean a0) { }
    public void setName(String a0) { }
    public void update(java.util.Observable a0, Object a1) { }
}
