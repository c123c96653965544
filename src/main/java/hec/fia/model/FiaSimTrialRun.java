/*
 * Trial-run counterpart of FiaSimRun: it lazily opens and caches the "fia" alternative and its
 * system the same way, listening to both and forwarding their modified-state changes as changes to
 * the trial's "fia" model alternative. Reflective field access is tried on this object first and
 * handed to the superclass only when the direct get or set throws.
 */
package hec.fia.model;

import hec.lang.ModelReference;
import hec.model.ModelAlt;
import hec.model.SimulationTrialRun;

import java.lang.reflect.Field;

import rma.lang.Modifiable;

public class FiaSimTrialRun extends SimulationTrialRun implements
		FiaSimulationRun
{

	public FiaSimTrialRun(boolean isBaseTrial)
	{
		super(isBaseTrial);
	}

	public FiaSimTrialRun()
	{
	}
	
	public void modifiedStateChanged(Modifiable mgr, boolean modified)
	{
		ModelAlt alt = null;
		if (mgr == _fiaAlt || mgr == _fiaSystem)
			alt = getModelAlt("fia");

		if (alt != null)
			notifyModifiableListeners(alt, modified);
	}

	protected transient FiaSystem _fiaSystem;
	protected transient FiaAlt _fiaAlt;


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
			_fiaAlt = (FiaAlt) _proxyList.openManager(mref.wkspName
					.toLowerCase(), mref.className, mref.newId);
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
		if (alt == null)
			return _fiaSystem;

		_fiaSystem = (FiaSystem) alt.getSystem();
		if (_fiaSystem != null)
			_fiaSystem.addModifiableListener(this);
		return _fiaSystem;
	}

	/**
	 * sets the field from this class, falling back to the superclass if that fails
	 */
	@Override
	public boolean setFieldObject(Field fld, Object fobj)
	{
		// A field this object cannot reach, or a value of the wrong type, goes to the superclass
		// setter instead; true here means the direct set succeeded.
		try
		{
			fld.set(this, fobj);
			return true;
		} catch (IllegalAccessException e)
		{
			return super.setFieldObject(fld, fobj);
		} catch (IllegalArgumentException e)
		{
			return super.setFieldObject(fld, fobj);
		}
	}

	/**
	 * reads the field from this class, falling back to the superclass if that fails
	 */
	@Override
	public Object getFieldObject(Field fld)
	{
		try
		{
			Object obj;
			// Only IllegalAccessException falls back to the superclass; an
			// IllegalArgumentException from get reaches the caller.
			obj = fld.get(this);
			return obj;
		} catch (IllegalAccessException e)
		{
			return super.getFieldObject(fld);
		}
	}
	
}
