/*
 * Lazily opens and caches the "fia" model alternative and its system for a simulation run,
 * registering the run as a modifiable listener on each. getFiaSystem goes through getFiaAlt, so on
 * a cache miss the alternative is opened first. unloading detaches the listeners, unloads both
 * managers and clears the caches, and modifiedStateChanged forwards changes from either cached
 * object as a change to the run's "fia" model alternative.
 */
package hec.fia.model;

import hec.lang.ModelReference;
import hec.model.ManagerProxyListContainer;
import hec.model.ModelAlt;
import hec.model.SimulationRun;

import rma.lang.Modifiable;

public class FiaSimRun extends SimulationRun implements FiaSimulationRun
{

	public FiaSimRun()
	{
		super();
	}
	protected transient FiaSystem _fiaSystem;
	protected transient FiaAlt _fiaAlt;
	
	public String getModelAltWorkspaceName()
	{
		return "fia";
	}

	public String getTrialRunClassName()
	{
		return "hec.fia.model.FiaSimTrialRun";
	}
	
	public void init()
	{
	}
	
	public FiaAlt getFiaAlt() 
	{
		if (_fiaAlt != null)
			return _fiaAlt;
		
		ModelAlt fiaModel = getModelAlt("fia");
		if (fiaModel != null)
		{
			ModelReference mref = fiaModel.getModelRef();
			if (mref == null)
				return null;
			// Opened by the reference's lower-cased workspace name, class name and id; a manager
			// of another type would throw ClassCastException on this cast.
			_fiaAlt = (FiaAlt)_proxyList.openManager(mref.wkspName.toLowerCase(), mref.className, mref.newId);
			if (_fiaAlt != null)
				_fiaAlt.addModifiableListener(this);
		}
		return _fiaAlt;
	}
	
	public FiaSystem getFiaSystem()
	{
		if (_fiaSystem != null)
			return _fiaSystem;
		
		FiaAlt alt = getFiaAlt();
		// A null alternative returns the still-null cache, so a later call tries again.
		if (alt == null)
			return _fiaSystem;
		
		_fiaSystem = (FiaSystem)alt.getSystem();
		if (_fiaSystem != null)
			_fiaSystem.addModifiableListener(this);
		return _fiaSystem;		
	}
	
	@Override
	public void unloading() 
	{
		ManagerProxyListContainer container = _proxyList.getContainer();
		if (_fiaAlt != null)
		{
			_fiaAlt.removeModifiableListener(this);
			container.unloadManager("fia", _fiaAlt.getIdentifier());
			_fiaAlt = null;
		}
		if (_fiaSystem != null)
		{
			_fiaSystem.removeModifiableListener(this);
			container.unloadManager("fia", _fiaSystem.getIdentifier());
			_fiaSystem = null;
		}
		super.unloading();
	}
	
	public void modifiedStateChanged(Modifiable mgr, boolean modified)
	{
		ModelAlt alt = null;
		if (mgr == _fiaAlt || mgr == _fiaSystem)
			alt = getModelAlt("fia");
		
		if (alt != null)
			notifyModifiableListeners(alt, modified);
	}
}
