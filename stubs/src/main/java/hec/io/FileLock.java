/*
 * Stand-in for the host framework class hec.io.FileLock, written from the program's callers.
 */
package hec.io;

public class FileLock {
    public FileLock() { }
    public FileLock(String a0, int a1) { }
}
