/*
 * Stand-in for the host framework class hec.heclib.dss.DSSPathname, written from the program's callers.
 */
package hec.heclib.dss;

public class DSSPathname {
    /** The six parts (A to F) of "/A/B/C/D/E/F/" as Strings, or null when it is not such a pathname. */
    public static java.util.Vector parseDssPath(String pathname) {
        String[] p = hec.lang.DSSPathString.parts(pathname);
        return p == null ? null : new java.util.Vector(java.util.Arrays.asList(p));
    }
}
