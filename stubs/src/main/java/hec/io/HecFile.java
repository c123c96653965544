/*
 * Stand-in for the host framework class hec.io.HecFile, written from the program's callers.
 * A file on this machine; in a networked client (setRemoteStore) the bytes go to and come from the
 * server's file manager, so the server reads and writes the workspace files.
 */
package hec.io;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class HecFile {
    private static hec.csinterface.RmiFileManager _remoteStore;
    private final String _path;

    public HecFile(String path) { _path = path; }

    /** Set by a networked client: file access goes to the server's file manager. */
    public static void setRemoteStore(hec.csinterface.RmiFileManager store) { _remoteStore = store; }
    public static hec.csinterface.RmiFileManager getRemoteStore() { return _remoteStore; }

    public boolean canRead() {
        if (_remoteStore != null) {
            try { return _remoteStore.fileExists(_path); } catch (java.rmi.RemoteException e) { return false; }
        }
        return new File(_path).canRead();
    }
    public long lastModified() {
        if (_remoteStore != null) {
            try { return _remoteStore.fileModified(_path); } catch (java.rmi.RemoteException e) { return 0; }
        }
        return new File(_path).lastModified();
    }
    public java.io.BufferedWriter getAppendedBufferedWriter() { return writer(true); }
    /** A reader over the file, or null when it can't be read. */
    public java.io.BufferedReader getBufferedReader() {
        try {
            if (_remoteStore != null) {
                byte[] b = _remoteStore.readFileBytes(_path);
                return b == null ? null : new BufferedReader(new StringReader(new String(b, StandardCharsets.UTF_8)));
            }
            return Files.newBufferedReader(new File(_path).toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
    /** A writer that replaces the file (its directory is created when missing). */
    public java.io.BufferedWriter getBufferedWriter() { return writer(false); }

    private BufferedWriter writer(final boolean append) {
        try {
            if (_remoteStore != null) {
                final hec.csinterface.RmiFileManager store = _remoteStore;
                return new BufferedWriter(new StringWriter() {
                    boolean closed;
                    public void close() throws IOException {
                        if (closed) return;
                        closed = true;
                        store.writeFileBytes(_path, toString().getBytes(StandardCharsets.UTF_8), append);
                    }
                });
            }
            File f = new File(_path);
            if (f.getParentFile() != null) f.getParentFile().mkdirs();
            return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f, append), StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.out.println("HecFile: can't write " + _path + ": " + e);
            return null;
        }
    }
    /** Deletes the file; false when it could not be deleted. */
    public boolean delete() {
        if (_remoteStore != null) {
            try { return _remoteStore.deleteFile(_path); } catch (java.rmi.RemoteException e) { return false; }
        }
        return new File(_path).delete();
    }
    /** Moves the file to dest, replacing dest; false when it could not be moved. */
    public boolean renameTo(HecFile dest) {
        if (_remoteStore != null) {
            try { return _remoteStore.renameFile(_path, dest._path); } catch (java.rmi.RemoteException e) { return false; }
        }
        try {
            Files.move(new File(_path).toPath(), new File(dest._path).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
    public String getName() { return new File(_path).getName(); }
    public String getPath() { return _path; }
    /** Writers hand their text on when closed, so nothing is left to do here. */
    public void save() { }
    public String toString() { return _path; }
}
