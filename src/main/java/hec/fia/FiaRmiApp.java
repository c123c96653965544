package hec.fia;

import hec.csinterface.RmiApp;

import java.rmi.RemoteException;

/**
 * The most basic interface that allows for communication between an FIA
 * client and an FIA server. 
 *  
 *  @see hec.csinterface.RmiApp
 */


public interface FiaRmiApp extends RmiApp 
{
	/**
	 * Remote call; transport failures surface as RemoteException to the caller.
	 */
	public String compute() throws RemoteException;
	
	   
 }
