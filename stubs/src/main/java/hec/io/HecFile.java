/*
 * Stand-in for the host framework class hec.io.HecFile, written from the program's callers.
 */
package hec.io;

public class HecFile {
    public boolean canRead() { return false; }
    public java.io.BufferedWriter getAppendedBufferedWriter() { return null; }
    public java.io.BufferedReader getBufferedReader() { return null; }
    public java.io.BufferedWriter getBufferedWriter() { return null; }
    public String getName() { return null; }
    public String getPath() { return null; }
    public void save() { }
}
