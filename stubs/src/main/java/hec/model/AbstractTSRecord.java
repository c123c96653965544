/*
 * Stand-in for the host framework class hec.model.AbstractTSRecord, written from the program's callers.
 */
package hec.model;

public class AbstractTSRecord {
    /** The six parts (A to F) of "/A/B/C/D/E/F/"; all null when it is not such a pathname. */
    public static String[] parseDssPath(String pathname) {
        String[] p = hec.lang.DSSPathString.parts(pathname);
        return p == null ? new String[6] : p;
    }
}
