/*
 * Stand-in for the host framework class hec.map.MapIdentifier, written from the program's callers.
 */
package hec.map;

/** What a workspace file records of one map layer: name, description, file, shown flag, class. */
public class MapIdentifier {
    String _name, _description, _className;
    java.io.File _file;
    boolean _shown = true, _isManager;
    GlyphDataRecord _glyphDataRecord;

    public MapIdentifier() { }
    public MapIdentifier(hec.io.Identifier id) {
        if (id == null) return;
        _name = id.getName();
        _description = id.getDescription();
        if (id.getPath() != null) _file = new java.io.File(id.getPath());
    }
    public String getClassName() { return _className; }
    public void setClassName(String c) { _className = c; }
    public String getDescription() { return _description; }
    public void setDescription(String d) { _description = d; }
    public java.io.File getFile() { return _file; }
    public void setFile(java.io.File f) { _file = f; }
    public hec.map.GlyphDataRecord getGlyphDataRecord() { return _glyphDataRecord; }
    public void setGlyphDataRecord(GlyphDataRecord r) { _glyphDataRecord = r; }
    public Object getMapShown() { return _shown; }
    public void setMapShown(boolean shown) { _shown = shown; }
    public String getName() { return _name; }
    public void setName(String name) { _name = name; }
    public boolean isManager() { return _isManager; }
    public void setIsManager(boolean b) { _isManager = b; }
}
