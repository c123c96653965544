/*
 * Stand-in for the host framework class hec.heclib.dss.DSSPathname, written from the program's callers.
 */
package hec.heclib.dss;

public class DSSPathname {
    public static java.util.Vector parseDssPath(String a0) { return null; }
}
