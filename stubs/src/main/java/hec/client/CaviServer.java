/*
 * Stand-in for the host framework class hec.client.CaviServer, written from the program's callers.
 */
package hec.client;

public class CaviServer {
    public Class getClass(String a0) throws java.rmi.RemoteException { return null; }
}
