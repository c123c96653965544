/*
 * Stand-in for the host framework class hec.map.GlyphDataRecord, written from the program's callers.
 */
package hec.map;

/** Drawing settings of a map layer kept in the workspace file, as "key=value" lines. */
public class GlyphDataRecord {
    public final java.util.LinkedHashMap<String, String> values = new java.util.LinkedHashMap<>();
    public void write(java.io.BufferedWriter out) {
        try {
            for (java.util.Map.Entry<String, String> e : values.entrySet()) {
                out.write(e.getKey() + "=" + e.getValue());
                out.newLine();
            }
        } catch (java.io.IOException ex) {
            System.out.println("GlyphDataRecord: " + ex);
        }
    }
}
