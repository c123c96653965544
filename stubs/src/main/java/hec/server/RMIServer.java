/*
 * Stand-in for the host framework class hec.server.RMIServer, written from the program's callers.
 * Starts an RMI registry on this machine's loopback address (port from the first argument, default
 * 8089) and binds the application server under its name.
 */
package hec.server;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;

public class RMIServer {
    private static int _rmiPort = 8089;
    public int port;
    private RmiAppImpl _server;
    private Registry _registry;

    static { if (System.getProperty("java.rmi.server.hostname") == null) System.setProperty("java.rmi.server.hostname", "127.0.0.1"); }

    /** Server sockets that listen on the loopback address only. */
    public static final class Loopback implements RMIServerSocketFactory, Serializable {
        public ServerSocket createServerSocket(int port) throws IOException {
            return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        }
        public boolean equals(Object o) { return o instanceof Loopback; }
        public int hashCode() { return 17; }
    }
    public static final Loopback LOOPBACK = new Loopback();

    public RMIServer() { port = _rmiPort; }
    /** The port is the first argument when there is one. */
    public static void setRmiPort(String[] argv) {
        if (argv != null && argv.length > 0) _rmiPort = Integer.parseInt(argv[0].trim());
    }
    public static int getRmiPort() { return _rmiPort; }
    public void setServer(hec.server.RmiAppImpl server) { _server = server; }
    public Registry getRegistry() { return _registry; }
    /** Creates the registry on the port and binds the server under its name. */
    public void startServer() throws java.rmi.RemoteException {
        _registry = LocateRegistry.createRegistry(port, null, LOOPBACK);
        String url = "//localhost:" + port + "/";
        _server.stringUrl = url;
        _server.setRegistry(_registry, port);
        _registry.rebind(_server.getName(), _server);
        System.out.println("Bound " + _server.getName() + " at " + url);
    }
    /** Unbinds the server and closes the registry. */
    public void stopServer() {
        try { _registry.unbind(_server.getName()); } catch (Exception e) { }
        try { java.rmi.server.UnicastRemoteObject.unexportObject(_server, true); } catch (Exception e) { }
        try { java.rmi.server.UnicastRemoteObject.unexportObject(_registry, true); } catch (Exception e) { }
    }
}
