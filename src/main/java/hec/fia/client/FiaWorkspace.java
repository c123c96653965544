/*
 * Client workspace for the FIA application. It returns the remote data as a FiaRmiWorkspace and
 * runs a batch file through the remote workspace. It also wraps each way of creating or opening a
 * manager so that a line is printed when the result is a FiaSystem. Every override returns the
 * superclass's manager as it is.
 */
package hec.fia.client;

import hec.client.ClientWorkspace;
import hec.csinterface.RmiWorkspace;
import hec.fia.FiaRmiWorkspace;
import hec.fia.model.FiaSystem;
import hec.io.Identifier;
import hec.model.Manager;
import hec.server.RemoteWrapper;

import java.io.File;
import java.rmi.RemoteException;

/**
 * Client FiaWorkspace.
 * 
 */
public class FiaWorkspace extends ClientWorkspace
{
	public FiaWorkspace(FIA app, RemoteWrapper data) {
		super(app, data);
	}
	
	/**
	 * The cast throws ClassCastException if the wrapped data is not a FiaRmiWorkspace.
	 */
	public FiaRmiWorkspace getFiaData() {
		return (FiaRmiWorkspace)getData();
	}

	/**
	 * Builds fia/damcal.bat under the workspace path and converts '/' to the client JVM's
	 * separator before the remote exec; for example, on Windows a workspace path C:/ws gives
	 * C:\ws\fia\damcal.bat.
	 */
	public boolean runDamcal(String gridCellFile) {
	    String sep = "/";
	    String damcalBat = "fia" + sep + "damcal.bat";
	    RmiWorkspace data = _rmiWorkspace;
		try {
			String cmd = getWorkspacePath() + sep + damcalBat;
		    cmd = cmd.replace('/', File.separatorChar);
			data.exec(cmd);
		}
		catch (RemoteException e) {
			System.out.println("Exception: " + e.getMessage());
			e.printStackTrace();
			return false;
		}
		// Returns false when the remote call throws; the exception is printed.
		return true;
	}

	@Override
	public Manager newManager(String modelname, String classname) {
		Manager mgr = super.newManager(modelname, classname);
		if (mgr instanceof FiaSystem) {
			System.out.println("Retrieved a FiaSystem Manager");
		}
		return mgr;
	}
	
	@Override
	public Manager openManager(String modelname, String className, int index) {
		Manager mgr = super.openManager(modelname, className, index);
		if (mgr instanceof FiaSystem) {
			System.out.println("Retrieved a FiaSystem Manager");
		}
		return mgr;
	}
	@Override
	public Manager openManager(String modelname, Identifier id) {
		Manager mgr = super.openManager(modelname, id);
		if (mgr instanceof FiaSystem) {
			System.out.println("Retrieved a FiaSystem Manager");
		}
		return mgr;
	}
	@Override
	public Manager openManager(Identifier id) {
		Manager mgr = super.openManager(id);
		if (mgr instanceof FiaSystem) {
			System.out.println("Retrieved a FiaSystem Manager");
		}
		return mgr;
	}

}
