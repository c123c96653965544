package hec.fia.server;

import hec.server.RMIServer;

import java.rmi.RemoteException;

/** 
 * <p> The class defining the HEC-FIA Remote Method Invocation (RMI) Server 
 * Application.
 * 
 * <p> The objects in the server that can be invoked are: an implementation
 * <p>
 * <i>FiaRmiAppImpl</i>, which implements the FiaRmiApp interface.
 * 
 */

public class FiaRMIServer extends RMIServer
{
    /**
     * Field initializers run after super() returns and before setServer. main sets the port from
     * argv before the server is constructed.
     */
    FiaRmiAppImpl _fiaImpl=new FiaRmiAppImpl(port);
    
    public FiaRMIServer() throws RemoteException
    {
    	super();
        setServer(_fiaImpl);
        startServer();
    }

    static public void main(String argv[])
    {
		// The port has to be set here, before construction reads it.
		setRmiPort(argv);
    	try
    	{
    	   new FiaRMIServer();
           System.out.println("Fia RMI Server started");

    	}
    	catch (Exception ex)
    	{
    		System.out.println("exception: "+ex.getMessage());
    		ex.printStackTrace();
    	}
    }
}
