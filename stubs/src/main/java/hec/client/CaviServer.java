/*
 * Stand-in for the host framework class hec.client.CaviServer, written from the program's callers.
 * Answers classes by name.
 */
package hec.client;

public class CaviServer {
    public Class getClass(String name) throws java.rmi.RemoteException {
        try { return Class.forName(name); } catch (ClassNotFoundException e) { throw new java.rmi.RemoteException("No class " + name, e); }
    }
}
