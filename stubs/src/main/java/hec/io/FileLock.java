/*
 * Stand-in for the host framework class hec.io.FileLock, written from the program's callers.
 * A lock on a file for one user: the file path + ".lock" holds the user's name.
 */
package hec.io;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
    private static File lockFile(String path) { return new File(path + ".lock"); }
    /** True when the file is now locked by this user (it may already have been). */
    public synchronized boolean lock(String path) {
        File f = lockFile(path);
        try {
            if (f.exists()) {
                _holder = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim();
                return _holder.equals(_user);
            }
            if (f.getParentFile() != null) f.getParentFile().mkdirs();
            Files.write(f.toPath(), _user.getBytes(StandardCharsets.UTF_8));
            _holder = _user;
            return true;
        } catch (IOException e) {
            _holder = "?";
            return false;
        }
    }
    /** True when the file is no longer locked by this user; false when another user holds it. */
    public synchronized boolean unlock(String path) {
        File f = lockFile(path);
        if (!f.exists()) return true;
        try {
            _holder = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim();
            if (!_holder.equals(_user)) return false;
            return f.delete();
        } catch (IOException e) {
            return false;
        }
    }
    public boolean isLocked(String path) { return lockFile(path).exists(); }
}
