/*
 * Stand-in for the host framework class hec.io.Identifier, written from the program's callers.
 */
package hec.io;

public class Identifier {
    public Identifier() { }
    public Identifier(String a0) { }
    public Identifier(hec.io.Identifier a0) { }
    public void copy(hec.io.Identifier a0) { }
    public String getDescription() { return null; }
    public hec.io.HecFile getFile() { return null; }
    public int getIndex() { return 0; }
    public String getName() { return null; }
    public String getPath() { return null; }
    public void setDescription(String a0) { }
    public void setIndex(int a0) { }
    public void setName(String a0) { }
    public void setPath(String a0) { }
}
