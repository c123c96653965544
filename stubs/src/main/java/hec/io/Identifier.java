/*
 * Stand-in for the host framework class hec.io.Identifier, written from the program's callers.
 * An identifier names a manager file: its path (absolute, or relative to the workspace directory),
 * name, description and index within its class.
 */
package hec.io;

public class Identifier implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String _path;
    private String _name;
    private String _description = "";
    private int _index = -1;

    public Identifier() { }
    public Identifier(String path) { setPath(path); }
    public Identifier(hec.io.Identifier id) { copy(id); }
    public void copy(hec.io.Identifier id) {
        if (id == null) return;
        _path = id._path; _name = id._name; _description = id._description; _index = id._index;
    }
    public String getDescription() { return _description; }
    /** The file at this path; reads and writes go through it. Null when there is no path. */
    public hec.io.HecFile getFile() { return _path == null ? null : new HecFile(_path); }
    public int getIndex() { return _index; }
    public String getName() { return _name; }
    public String getPath() { return _path; }
    public void setDescription(String d) { _description = d; }
    public void setIndex(int i) { _index = i; }
    public void setName(String n) { _name = n; }
    public void setPath(String p) { _path = p == null ? null : p.replace('\\', '/'); }
    public boolean equals(Object o) {
        return o instanceof Identifier && _path != null && _path.equals(((Identifier) o)._path);
    }
    public int hashCode() { return _path == null ? 0 : _path.hashCode(); }
    public String toString() { return _name != null ? _name : String.valueOf(_path); }
}
