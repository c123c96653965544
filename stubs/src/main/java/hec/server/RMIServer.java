/*
 * Stand-in for the host framework class hec.server.RMIServer, written from the program's callers.
 */
package hec.server;

public class RMIServer {
    public int port;
    public RMIServer() { }
    public static void setRmiPort(String[] a0) { }
    public void setServer(hec.server.RmiAppImpl a0) { }
    public void startServer() { }
}
