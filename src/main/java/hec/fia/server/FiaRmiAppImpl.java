/*
 * Server-side FIA application object built on RmiAppImpl. Its constructor names it, records the
 * workspace implementation class by its fully qualified name and sets the app type to "fia".
 */
package hec.fia.server;

import hec.csinterface.RmiWorkspace;
import hec.fia.FiaRmiApp;
import hec.io.Identifier;
import hec.server.RemoteWrapper;
import hec.server.RmiAppImpl;

import java.rmi.RemoteException;

/**
*  The port used to listen for requests is given to the
* constructor. The default is 8089.
*/

public class FiaRmiAppImpl extends RmiAppImpl implements FiaRmiApp
{
    public FiaRmiAppImpl(int port) throws RemoteException
    {          
        super(port); // call to super handles RemoteServer code.
		this.setName("FiaServer");
		this.setWorkspaceClass("hec.fia.server.FiaRmiWorkspaceImpl");
        this.setRmiAppType("fia");
    }
    
    /**
     * Delegates to the port-8089 constructor, then replaces the name "FiaServer" with the given
     * URL.
     */
    public FiaRmiAppImpl(String url) throws RemoteException
    { 
        this(8089);            
        this.setName(url);
    } 

    public String compute() throws RemoteException
    {
        return "This was returned by the Server";
    }

/**
 * The exception is thrown only to be caught, so a warning and stack trace are printed before the
 * call falls through to openWorkspace with no registry and a null wrapper.
 */
public RmiWorkspace createLocalWorkspace(String workspaceName, Identifier 
        dataStoreIdentifier) throws RemoteException
{
    try
    {
    	throw new Exception("Deprecated Method Called.\n Use RmiAppImpl.openWorkspace(String user, Identifier id, String null)");
    }
    catch(Exception e)
    {
        System.out.println("Warning:  "+e);
        e.printStackTrace();
        return super.openWorkspace( workspaceName, dataStoreIdentifier, null, (RemoteWrapper)null );
    }
}
    
/**
 * Uses the same warn-then-delegate pattern, but the given registry is passed on to openWorkspace.
 */
public RmiWorkspace createRemoteWorkspace(String workspaceName, Identifier 
        dataStoreIdentifier, String remoteRegistry) throws RemoteException
{
    try
    {
    	throw new Exception("Deprecated Method Called. FiaRmiAppImpl\n Use RmiAppImpl.newWorkspace(String user, Identifier id, String null)");
    }
    catch(Exception e)
    {
        System.out.println("Warning:  "+e);
        e.printStackTrace();
        return super.openWorkspace( workspaceName, dataStoreIdentifier, remoteRegistry, null );
    }
}
public String[] getBindingSites() throws RemoteException {


	// Fills a three-slot array whose last two entries are fixed host strings on port 8089 rather
	// than values taken from any setting.
	String[] bindingSites = new String[3];
	
	//Make sure that the Machine that the 
	//         fia server is running on is the first one
	//         on the list. 
	bindingSites[0] = this.stringUrl;
	
	bindingSites[1] = "//203.0.113.1:8089/";
	bindingSites[2] = "//203.0.113.3:8089/";

	return bindingSites;
	
  }
	
}
