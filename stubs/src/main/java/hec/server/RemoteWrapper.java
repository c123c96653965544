/*
 * Stand-in for the host framework class hec.server.RemoteWrapper, written from the program's callers.
 */
package hec.server;

public class RemoteWrapper {
    public RemoteWrapper() { }
    public RemoteWrapper(Object a0) { }
    public Object getRemote() { return null; }
    public void setRemote(java.rmi.Remote a0) { }
}
