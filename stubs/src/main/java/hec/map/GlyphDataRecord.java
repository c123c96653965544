/*
 * Stand-in for the host framework class hec.map.GlyphDataRecord, written from the program's callers.
 */
package hec.map;

public class GlyphDataRecord {
    public void write(java.io.BufferedWriter a0) { }
}
