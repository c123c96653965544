/*
 * Stand-in for the host framework class hec.lang.DSSPathString, written from the program's callers.
 */
package hec.lang;

public class DSSPathString {
    public DSSPathString() { }
    public DSSPathString(String a0) { }
    public static String getPathname(String[] a0) { return null; }
    public String getPathname() { return null; }
    public void setAPart(String a0) { }
    public void setCPart(String a0) { }
}
