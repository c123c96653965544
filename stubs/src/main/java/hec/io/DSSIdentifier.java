/*
 * Stand-in for the host framework class hec.io.DSSIdentifier, written from the program's callers.
 */
package hec.io;

public class DSSIdentifier {
    public DSSIdentifier() { }
    public DSSIdentifier(String a0, String a1) { }
    public String getDSSPath() { return null; }
    public String getFileName() { return null; }
    public void setDSSPath(String a0) { }
    public void setFileName(String a0) { }
    public void setType(String a0) { }
}
