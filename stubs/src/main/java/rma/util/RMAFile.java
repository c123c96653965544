/*
 * Stand-in for the host framework class rma.util.RMAFile, written from the program's callers.
 */
package rma.util;

public class RMAFile {
    public RMAFile() { }
    public RMAFile(String a0) { }
    public java.io.File getRelativePath() { return null; }
}
