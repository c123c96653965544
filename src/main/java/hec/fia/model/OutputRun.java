/*
 * Holds a run's results as three OutputSystem references (system, without-project, without-levee),
 * each set and read on its own through plain accessors with no checks. A generic reflective read
 * and write works on any field of this object and hands the request to the parent class when Java
 * refuses the access.
 */
package hec.fia.model;

import java.lang.reflect.Field;

public class OutputRun extends Output
{
	OutputSystem	_systemOutput;
	OutputSystem	_withoutProjOutput;
	OutputSystem	_withoutLeveeOutput;

	public OutputRun()
	{
	}

	public void setSystemOutput( OutputSystem out )
	{
		_systemOutput = out;
	}

	public OutputSystem getSystemOutput()
	{
		return _systemOutput;
	}

	public void setWithoutProjOutput( OutputSystem out )
	{
		_withoutProjOutput = out;
	}
	
	public OutputSystem getWithoutProjOutput()
	{
		return _withoutProjOutput;
	}
	
	public void setWithoutLeveeOutput( OutputSystem out )
	{
		_withoutLeveeOutput = out;
	}
	

	public OutputSystem getWithoutLeveeOutput()
	{
		return _withoutLeveeOutput;
	}
	
	@Override
	public Object getFieldObject(Field fld)
	{
		try
		{
			Object obj = fld.get( this );
			return obj;
		}
		catch( IllegalAccessException e )
		{
			return super.getFieldObject(fld);
		}
	}
	
	@Override
	public boolean setFieldObject(Field fld,Object fobj)
	{
		try
		{
			// A value of the wrong type or a field from another class is also passed to the parent
			// rather than thrown.
			fld.set( this, fobj );
			return true;
		}
		catch( IllegalAccessException e )
		{
			return super.setFieldObject(fld,fobj);
		}
		catch( IllegalArgumentException ex )
		{
			return super.setFieldObject(fld,fobj);
		}
	}
}
