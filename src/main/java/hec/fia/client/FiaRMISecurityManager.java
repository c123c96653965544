/*
 * Security manager for an RMI client that refuses most sensitive operations when the calling code
 * came from a non-system class loader, and allows them for locally loaded code. Most checks call
 * inLoadedClass and throw RMISecurityException with a short reason key. Link and property checks
 * use the class loader depth instead. Connection checks allow loaded code to reach only the host
 * named in its URL security context, comparing resolved addresses when the names differ. Package
 * checks walk each dotted prefix of a package name and consult boolean system properties.
 */
package hec.fia.client;

import java.io.FileDescriptor;
import java.lang.reflect.Member;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.rmi.RMISecurityException;
import java.rmi.RMISecurityManager;
import java.rmi.server.RMIClassLoader;

public class FiaRMISecurityManager extends RMISecurityManager {

    /**
     * Returns true if executing code was loaded by a class loader
     * other than the system class loader.
     */
    private boolean inLoadedClass() {
	return inClassLoader();
    }


    public Object getSecurityContext() {
	// Returns whatever context RMIClassLoader gives for the current class loader; checkConnect
	// needs it to be a URL.
	return (RMIClassLoader.getSecurityContext(currentClassLoader()));
    }

    public synchronized void checkCreateClassLoader() {
	if (inLoadedClass()) {
	    throw new RMISecurityException("classloader");
	}
    }

    public synchronized void checkAccess(Thread t) {
	if (inLoadedClass()) {
	    throw new RMISecurityException("thread");
	}
    }

    public synchronized void checkAccess(ThreadGroup g){
	if (inLoadedClass()){
	    throw new RMISecurityException("threadgroup");
	}
    }

    public synchronized void checkExit(int status) {
	if (inLoadedClass()) {
	    throw new RMISecurityException("exit", String.valueOf(status));
	}
    }
    
    public synchronized void checkExec(String cmd) {
	if (inLoadedClass()) {
	    throw new RMISecurityException("exec", cmd);
	}
    }

    public synchronized void checkLink(String lib) {
	// Native library linking is denied only when the nearest class loader is two or three frames
	// deep in the call stack.
	switch (classLoaderDepth()) {
	case 2:	
	case 3:
	    throw new RMISecurityException("link", lib);
	}
    }

    public synchronized void checkPropertiesAccess() {
	// Bulk property access is denied only at class loader depth 2; other depths are allowed.
	if (classLoaderDepth() == 2) {
	    throw new RMISecurityException("properties");
	}
    }
    

    public synchronized void checkPropertyAccess (String key) {
	// A property is readable from depth 2 only if "<key>.rmi" is set to true
	if (classLoaderDepth() == 2) {
	    String prop;
	    // For key "user.dir" this reads "user.dir.rmi", and any value other than "true" in any
	    // case is denied.
	    prop = System.getProperty(key + ".rmi");
	    if (!("true".equalsIgnoreCase(prop))) {
		throw new RMISecurityException("properties");
	    }
	}
    }

    public synchronized void checkRead(String file) {
	if (inLoadedClass()) {
	    throw new RMISecurityException("file.read", file);
	}
    }
    
    public void checkRead(String file, Object context) {
	if (inLoadedClass()) {
	    throw new RMISecurityException("file.read", file);
	}
    }
    
    public synchronized void checkWrite(String file) {
	if (inLoadedClass()) {
	    throw new RMISecurityException("file.write", file);
	}

    }
    
    public void checkDelete(String file) {
	if (inLoadedClass()) {
	    throw new RMISecurityException("file.delete", file);
	}
    }
    
    public synchronized void checkRead(FileDescriptor fd) {
        // An invalid descriptor is always denied; a valid one is allowed for local code, or for
        // loaded code inside java.net.SocketInputStream.
        if (((inLoadedClass())
             && (!inClass("java.net.SocketInputStream")))
            || (!fd.valid())) {
            throw new RMISecurityException("fd.read");
        }
    }

    public synchronized void checkWrite(FileDescriptor fd) {
        if (((inLoadedClass())
             && (!inClass("java.net.SocketOutputStream")))
            || (!fd.valid())) {
            throw new RMISecurityException("fd.write");
        }
    }

    public synchronized void checkListen(int port) {
	if (inLoadedClass()) {
	    throw new RMISecurityException("socket.listen", String.valueOf(port));
	}
    }

    public synchronized void checkAccept(String host, int port) {
	if (inLoadedClass()) {
	    throw new RMISecurityException("socket.accept", host + ":" +  String.valueOf(port));
	}

    }

    public void checkMulticast (InetAddress maddr) {
	if (inLoadedClass()) {
	    throw new RMISecurityException("checkmulticast");
	}
    }

    public void checkMulticast (InetAddress maddr, byte ttl) {
	if (inLoadedClass()) {
	    throw new RMISecurityException("checkmulticast");
	}	
    }


    public synchronized void checkConnect(String host, int port) {
	if (!inLoadedClass()) {		// Allow any access from local code
	    return;
	}

	// Allow connects made from within the RMI TCP transport.
	int depth = classDepth("sun.rmi.transport.tcp.TCPChannel");
	// A depth above 1 means the TCP transport class sits on the call stack below the current
	// check, so its connects are allowed.
	if (depth > 1) {
	    return;
	}

	Object context = getSecurityContext();
	// Loaded code without a URL context has no host to compare against and is refused.
	if (context == null || !(context instanceof URL)) {
	    throw new RMISecurityException("checkConnect", "To " + host + ":" + port);
	}

	checkConnect(((URL) context).getHost(), host);
    }


    private synchronized void checkConnect(String fromHost, String toHost) {
	try {
	    // inCheck is raised for the length of the host check and cleared in the finally block even
	    // when a denial is thrown.
	    inCheck = true;
	    
	    InetAddress toHostAddr;
	    // Identical names are allowed as long as the name resolves; an unresolvable host is
	    // denied.
	    if (fromHost.equals(toHost)) {
		try {
		    toHostAddr = InetAddress.getByName(toHost);
		} catch (UnknownHostException x) {
		    throw new RMISecurityException("checkConnect", "To " + toHost);
		}		
	    } else {
		try {
		    toHostAddr = InetAddress.getByName(toHost);
		    InetAddress fromHostAddr = InetAddress.getByName(fromHost);
		    // Different names are allowed only when both resolve to the same address, for example
		    // a hostname and its own IP address.
		    if (fromHostAddr.equals(toHostAddr)) {
			return;
		    }

		    throw new RMISecurityException("checkConnect", "To " + toHost);
		} catch (UnknownHostException x) {
		    throw new RMISecurityException("checkConnect", "To " + toHost);
		}
	    }


	} finally {
	    inCheck = false;
	}

    }

    public void checkConnect(String host, int port, Object context) {
	checkConnect(host, port);
	// A supplied context is checked as well, after the plain host and port check has already
	// passed.
	if (context != null) {
	    if (!(context instanceof URL)) {
		throw new RMISecurityException("checkConnect (unknown context)", "To " + host);
	    }
	    
	    checkConnect(((URL) context).getHost(), host);
	}
    }

    public synchronized boolean checkTopLevelWindow (Object window) {
	// Top-level windows are always allowed, whatever loaded the caller.
	return true;
    }

    public synchronized void checkPackageAccess(String pkg) {
	if (!inLoadedClass()) {
	    return;
	}

	String prop;
	// Only prefixes ending at a dot are tested: "a.b.c" checks "package.restrict.access.a" and
	// "package.restrict.access.a.b", not the full name; a name with no dot, or starting with one,
	// checks nothing.
	int i = pkg.indexOf('.');
	while (i > 0) {
	    String subpkg = pkg.substring(0,i);
	    prop = "package.restrict.access." + subpkg;
	    if (Boolean.getBoolean(prop)) {
		throw new RMISecurityException("checkpackageaccess", pkg);
	    }

	    i = pkg.indexOf('.', i + 1);
	}
    }

    public synchronized void checkPackageDefinition(String pkg) {
	if (!inLoadedClass()) {
	    return;
	}

	String prop;
	// Same prefix walk as checkPackageAccess, using the "package.restrict.definition." properties.
	int i = pkg.indexOf('.');
	while (i > 0) {
	    String subpkg = pkg.substring(0,i);
	    prop = "package.restrict.definition." + subpkg;
	    if (Boolean.getBoolean(prop)) {
		throw new RMISecurityException("checkpackagedefinition", pkg);
	    }
	    i = pkg.indexOf('.', i + 1);
	}
    }

    public synchronized void checkSetFactory() {
	if (inLoadedClass()) {
	    throw new RMISecurityException("cannotsetfactory");
	}	
    }

    public void checkPrintJobAccess() {
	if (inLoadedClass()) {
	    throw new RMISecurityException("getPrintJob");
	}	
    }
    
    public void checkSystemClipboardAccess() {
	if (inLoadedClass()) {
	    throw new RMISecurityException("checksystemclipboardaccess");
	}	
    }

    public void checkAwtEventQueueAccess(){
	if (inLoadedClass()) {
	    throw new RMISecurityException("checkawteventqueueaccess");
	}	
    }
    
    public void checkMemberAccess(Class clazz, int which) {
	// Public members are always reachable; any other access is denied when a non-null current
	// class loader differs from the target class's loader.
	if (which == Member.PUBLIC) {
	    return;			// Allow normal public access
	}

	ClassLoader currentLoader = currentClassLoader();
	if ((currentLoader != null) && 
	    (currentLoader != clazz.getClassLoader())) {
	    throw new RMISecurityException("checkmemberaccess");
	}
	
    }

    public void checkSecurityAccess(String provider) {
	if (inLoadedClass()) {
	    throw new RMISecurityException("checksecurityaccess", provider);
	}
    }

}
