/*
 * Stand-in for the host framework class hec.map.MapIdentifier, written from the program's callers.
 */
package hec.map;

public class MapIdentifier {
    public MapIdentifier() { }
    public MapIdentifier(hec.io.Identifier a0) { }
    public String getClassName() { return null; }
    public String getDescription() { return null; }
    public java.io.File getFile() { return null; }
    public hec.map.GlyphDataRecord getGlyphDataRecord() { return null; }
    public Object getMapShown() { return null; }
    public String getName() { return null; }
    public void setIsManager(boolean a0) { }
    public void setName(String a0) { }
}
