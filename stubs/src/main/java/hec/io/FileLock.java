/*
 * Stand-in for the host framework class hec.io.FileLock, written from the program's callers.
 * A lock on a file for one user: the file path + ".lock" holds the user's name. The lock file is
 * read and written through HecFile, so a networked client's locks are the server's files.
 */
package hec.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

public class FileLock implements java.io.Serializable {
    public static final int READ = 2;
    public static final int WRITE = 4;
    private String _user;
    private int _type;
    private String _holder;

    public FileLock() { this(System.getProperty("user.name"), WRITE); }
    public FileLock(String user, int type) { _user = user; _type = type; }
    public String getUser() { return _user; }
    public int getType() { return _type; }
    /** Who held the lock when lock / unlock failed. */
    public String getHolder() { return _holder; }
    private static HecFile lockFile(String path) { return new HecFile(path + ".lock"); }
    private static String holder(HecFile f) throws IOException {
        BufferedReader r = f.getBufferedReader();
        if (r == null) throw new IOException("can't read " + f);
        try (BufferedReader in = r) {
            String user = in.readLine();
            return user == null ? "" : user.trim();
        }
    }
    /** True when the file is now locked by this user (it may already have been). */
    public synchronized boolean lock(String path) {
        HecFile f = lockFile(path);
        try {
            if (f.canRead()) {
                _holder = holder(f);
                return _holder.equals(_user);
            }
            BufferedWriter w = f.getBufferedWriter();
            if (w == null) throw new IOException("can't write " + f);
            try (BufferedWriter out = w) { out.write(_user); }
            _holder = _user;
            return true;
        } catch (IOException e) {
            _holder = "?";
            return false;
        }
    }
    /** True when the file is no longer locked by this user; false when another user holds it. */
    public synchronized boolean unlock(String path) {
        HecFile f = lockFile(path);
        if (!f.canRead()) return true;
        try {
            _holder = holder(f);
            if (!_holder.equals(_user)) return false;
            return f.delete();
        } catch (IOException e) {
            return false;
        }
    }
    public boolean isLocked(String path) { return lockFile(path).canRead(); }
}
