/*
 * Stand-in for the host framework class rma.util.RMAFile, written from the program's callers.
 */
package rma.util;

public class RMAFile extends java.io.File {
    public RMAFile() { super(""); }
    public RMAFile(String path) { super(path); }
    /** The file, its path resolved against the open workspace when relative. */
    public java.io.File getRelativePath() {
        if (isAbsolute() || hec.client.ClientApp.Workspace() == null) return this;
        return new java.io.File(hec.client.ClientApp.Workspace().getWorkspacePath(), getPath());
    }
}
