package hec.fia.model;

import java.io.Serializable;

/**
 * A reservoir name plus the flag returned by corpsProject.
 */
public class Reservoir implements Serializable, Cloneable
{
	String _name;
	boolean _corpsProj;

	/**
	 * Reservoir
	 */
	public Reservoir()
	{
		_name = new String("");
		_corpsProj = false;
	}

	/**
	 * Reservoir
	 *
	 * @param name String
	 * @param proj boolean
	 */
	public Reservoir(String name, boolean proj)
	{
		_name = name;
		_corpsProj = proj;
	}

	/**
	 * name
	 *
	 * @return String
	 */
	public String name()
	{
		return _name;
	}

	/**
	 * corpsProject
	 *
	 * @return boolean
	 */
	public boolean corpsProject()
	{
		return _corpsProj;
	}

	/**
	 * setName
	 *
	 * @param name String
	 */
	public void setName(String name)
	{
		// A null name is ignored and the previous name kept.
		if (name == null)
			return;

		_name = name;
	}

	/**
	 * setCorpsProject
	 *
	 * @param proj boolean
	 */
	public void setCorpsProject(boolean proj)
	{
		_corpsProj = proj;
	}

	/**
	 * clone
	 *
	 * @return Object
	 */
	public synchronized Object clone()
	{
		try
		{
			// super.clone already copies both fields, and the String is shared because it is
			// immutable.
			Reservoir res = (Reservoir)super.clone();

			res._name = _name;
			res._corpsProj = _corpsProj;

			return res;
		}
		catch (CloneNotSupportedException e)
		{
			// The class implements Cloneable, so this branch is not reached through super.clone.
			System.out.println("Exception: " + e.getMessage());
		}

		return null;
	}
}
