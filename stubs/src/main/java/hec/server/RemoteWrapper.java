/*
 * Stand-in for the host framework class hec.server.RemoteWrapper, written from the program's callers.
 * Carries a remote object. When the wrapper travels over RMI, a remote object that is not exported
 * yet (a client's progress window) is exported on the loopback address so the far side can call back.
 */
package hec.server;

public class RemoteWrapper implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private Object _remote;
    public RemoteWrapper() { }
    public RemoteWrapper(Object remote) { _remote = remote; }
    public Object getRemote() { return _remote; }
    public void setRemote(java.rmi.Remote remote) { _remote = remote; }

    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
        Object r = _remote;
        if (r instanceof java.rmi.Remote && !(r instanceof java.io.Serializable) && !java.lang.reflect.Proxy.isProxyClass(r.getClass())) {
            try {
                r = java.rmi.server.RemoteObject.toStub((java.rmi.Remote) r);
            } catch (java.rmi.NoSuchObjectException notExported) {
                r = java.rmi.server.UnicastRemoteObject.exportObject((java.rmi.Remote) r, 0, null, RMIServer.LOOPBACK);
            }
        }
        out.writeObject(r);
    }
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        _remote = in.readObject();
    }
}
