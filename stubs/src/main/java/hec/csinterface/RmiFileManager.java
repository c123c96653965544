/*
 * Stand-in for the host framework class hec.csinterface.RmiFileManager, written from the program's callers.
 * openFile answers the identifier when its file exists (null otherwise); newFile creates it.
 * The byte members carry a networked client's file reads and writes to the server.
 */
package hec.csinterface;

import java.rmi.RemoteException;

public interface RmiFileManager extends java.rmi.Remote {
    hec.io.Identifier newFile(Object user, hec.io.Identifier id) throws RemoteException;
    hec.io.Identifier openFile(Object user, hec.io.Identifier id) throws RemoteException;
    boolean fileExists(String path) throws RemoteException;
    long fileModified(String path) throws RemoteException;
    byte[] readFileBytes(String path) throws RemoteException;
    void writeFileBytes(String path, byte[] data, boolean append) throws RemoteException;
    boolean deleteFile(String path) throws RemoteException;
    boolean renameFile(String from, String to) throws RemoteException;
}
