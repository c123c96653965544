package hec.fia.model;

import hec.data.ParamDouble;
import hec.data.Parameter;
import hec.data.Units;
import hec.util.SortedTable;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

import rma.util.RMAConst;

/**
 * Holds the output of each impact area and system totals summed from them. The totals are only as
 * current as the last addIROutput or updateDamageTotals call.
 */
public class OutputSystem extends Output
{
	// # OutputIRData(s)...
	Vector _irOutputList;

	double _totalSysUrbanDamage;
	int _totalSysStrucDamage;
	int _totalSysPopDamage;

	double _totalSysCropDamage;
	double _totalSysCropAcreageFlooded;

	// Current UnitSystem
	int _unitSystem = 1;

	public OutputSystem()
	{
		super();
		_irOutputList = new Vector();
		_totalSysUrbanDamage = 0.0;
		_totalSysStrucDamage = 0;
		_totalSysPopDamage = 0;
		_totalSysCropDamage = 0.0;
	}

	/**
	 * Recompute the system totals from the impact area outputs, skipping
	 * invalid values.
	 */
	public void updateDamageTotals()
	{
		// Totals are reset before summing, so calling this again rebuilds them rather than adding
		// to them.
		_totalSysUrbanDamage = 0.0;
		_totalSysStrucDamage = 0;
		_totalSysPopDamage = 0;
		_totalSysCropDamage = 0.0;
		_totalSysCropAcreageFlooded = 0.0;

		// Null entries and entries with no damage are skipped. Invalid values add zero.
		for (int i=0; i<_irOutputList.size(); i++)
		{
			OutputIRData irout = (OutputIRData) _irOutputList.get(i);
			if (irout != null)
			{
				EventDamage ed = irout.getTotalDamage();
				if (ed != null)
				{
					addToTotals(ed);
				}
			}
		}
	}

	/**
	 * Updates the totals in place instead of rescanning the list. Invalid values add zero, as in
	 * updateDamageTotals.
	 * An output with no damage is still listed but adds nothing.
	 */
	public void addIROutput(OutputIRData irout)
	{
		if (irout == null) return;

		_irOutputList.addElement(irout);
		EventDamage ed = irout.getTotalDamage();

		if (ed == null)
			return;

		addToTotals(ed);
	}

	/** Adds one output's damage to the system totals; invalid values add zero. */
	private void addToTotals(EventDamage ed)
	{
		_totalSysUrbanDamage += 
			RMAConst.isValidValue(ed.getTotalDamage()) ? 
				ed.getTotalDamage() : 0;
		// Structure and population totals are ints, so += narrows each sum back to
		// int. For example, 3 + 2.5 stores 5.
		_totalSysStrucDamage += 
			RMAConst.isValidValue(ed.getTotalStrucImpacted())
				? ed.getTotalStrucImpacted() : 0.0;
		_totalSysPopDamage += 
			RMAConst.isValidValue(ed.getTotalPopImpacted()) ?
				ed.getTotalPopImpacted() : 0.0;
		_totalSysCropDamage +=
			RMAConst.isValidValue(ed.getTotalCropDamage()) ? 
				ed.getTotalCropDamage() : 0;
		_totalSysCropAcreageFlooded += 
			RMAConst.isValidValue(ed.getTotalCropDamageArea()) ? 
				ed.getTotalCropDamageArea() : 0;
	}

	/**
	 * Set the current Unit System
	 * @param	system	new units system
	 * @throws IllegalArgumentException if invalid unit id
	 */
	public void setUnitSystem( int system )
	{
		// An invalid system throws and leaves the current setting unchanged.
		if ( !Units.isValidUnitsSystem(system) )
		{
			throw new IllegalArgumentException(
				"ERROR <OutputSystem.setUnitSystem()> : Invalid Unit System - " + system);
		}
		else
			_unitSystem = system;
	}

	/**
	 * Get the current Unit System
	 * @return system		current units system
	 */
	public int getUnitSystem()
	{
		return _unitSystem;
	}

	public Vector getIROutput()
	{
		return getIROutput(false);
	}
	
	/**
	 * getIROutput
	 *
	 * @return Vector
	 */
	public Vector getIROutput(boolean withbenefitsonly)
	{
		// The filtered result is a new Vector. The unfiltered one is the internal list itself, so
		// changes a caller makes to it change this object.
		if (withbenefitsonly)
		{
			Vector list = new Vector();
			int imax = _irOutputList.size();
			for (int i=0; i<imax; i++)
			{
				OutputIRData irdata = (OutputIRData)_irOutputList.elementAt(i);
				if (irdata.getComputesProjectBenefits())
					list.add(irdata);
			}
			return list;
		}
		else
			return _irOutputList;
	}

	/**
	 * Returns the first entry whose name matches, or null if none does.
	 */
	public OutputIRData getIROutput(String name)
	{
		Enumeration e = _irOutputList.elements();
		while (e.hasMoreElements())
		{
			OutputIRData oird = (OutputIRData)e.nextElement();

			if (oird.getName().equals(name))
				return oird;
		}

		return null;
	}

	/**
	 * A null holder is ignored. Otherwise the value is tagged as currency in the current unit
	 * system.
	 */
	public void getTotalSysUrbanDamage(ParamDouble pd)
	{
		if (pd == null) return;

		pd.setValue(getTotalSysUrbanDamage());
		pd.setParameterId(Parameter.PARAMID_CURENCY);
		pd.setUnitSystem(this.getUnitSystem());
	}

	/**
	 * getTotalSysUrbanDamage
	 *
	 * @return double
	 */
	public double getTotalSysUrbanDamage()
	{
		return _totalSysUrbanDamage;
	}

	/**
	 * getTotalSysStrucDamage
	 *
	 * @return int
	 */
	public int getTotalSysStrucDamage()
	{
		return _totalSysStrucDamage;
	}

	/**
	 * getTotalSysPopDamage
	 *
	 * @return int
	 */
	public int getTotalSysPopDamage()
	{
		return _totalSysPopDamage;
	}

	public void getTotalSysCropDamage(ParamDouble pd)
	{
		if (pd == null) return;

		pd.setValue(getTotalSysCropDamage());
		pd.setParameterId(Parameter.PARAMID_CURENCY);
		pd.setUnitSystem(this.getUnitSystem());
	}

	public void getTotalCropAcreageFlooded(ParamDouble pd)
	{
		if (pd == null) return;

		pd.setValue(getTotalCropAcreageFlooded());
		pd.setUnitSystem(this.getUnitSystem());
		pd.setParameterId(Parameter.PARAMID_AREAIMPACTED);
	}

	/**
	 * getTotalCropAcreageFlooded
	 *
	 * @return double
	 */
	public double getTotalCropAcreageFlooded()
	{
		return _totalSysCropAcreageFlooded;
	}

	/**
	 * getTotalSysCropDamage
	 *
	 * @return double
	 */
	public double getTotalSysCropDamage()
	{
		return _totalSysCropDamage;
	}

	/**
	 * Same lookup as getIROutput(String), except that a null name returns null at once.
	 */
	public OutputIRData getDataByName(String reach)
	{
		if (reach == null)
			return null;

		for (int i=0;i<_irOutputList.size();i++)
		{
			OutputIRData ird = (OutputIRData)_irOutputList.elementAt(i);

			if (ird.getName().compareTo(reach) == 0)
				return ird;
		}

		return null;
	}

	/**
	 * getFieldObject
	 *
	 * @param fld Field
	 * @return Object
	 */
	@Override
	public Object getFieldObject(Field fld)
	{
		// Fields this class cannot access through reflection are read by the superclass.
		try
		{
			Object obj = fld.get(this);

			return obj;
		}
		catch (IllegalAccessException e)
		{
			return super.getFieldObject(fld);
		}
	}

	/**
	 * setFieldObject
	 *
	 * @param fld Field
	 * @param fobj Object
	 * @return boolean
	 */
	@Override
	public boolean setFieldObject(Field fld, Object fobj)
	{
		// Fields that cannot be accessed, or whose value has the wrong type, go to the superclass.
		// True means the field was set here.
		try
		{
			fld.set(this, fobj);

			return true;
		}
		catch (IllegalAccessException e)
		{
			return super.setFieldObject(fld, fobj);
		}
		catch (IllegalArgumentException iae)
		{
			return super.setFieldObject(fld, fobj);
		}
	}

	/**
	 * Group the impact area outputs by boundary, each group sorted by name.
	 * 
	 * @param boundaryGroup
	 * @param boundaries
	 * @return list of Vector(s), one per boundary
	 * 
	 */
	public Vector sortByBoundary(String boundaryGroup, String[] boundaries)
	{
		// sort list
		Vector sortlist = new Vector();		// list of Vector(s)
		// Null boundaries give an empty list. Otherwise the result has one Vector per boundary, in
		// the same order as the array, even when the group is empty.
		if (boundaries == null)
			return sortlist;
		
		// loop through boundaries
		Vector otherReachVec = (Vector)_irOutputList.clone();
		SortedTable temp = new SortedTable();
		for (int j=0; j<boundaries.length; j++)
		{
			String bndry = boundaries[j];
			// loop through reaches
			Vector boundaryReachVec = new Vector();		// create new list
			// Each boundary scans the full list, so an area that passes checkBoundary for several
			// boundaries appears in each group.
			temp = new SortedTable();
			for (int z=0; z<_irOutputList.size(); z++)
			{
				OutputIRData reach = (OutputIRData)_irOutputList.elementAt(z);
				if (reach.checkBoundary(boundaryGroup, bndry))
				{
					temp.put(reach.getName(), reach);
					otherReachVec.removeElement(reach);
				}
			}
			// get sorted keys
			String[] keys = temp.getSortedKeyList();
			// check for empty
			if (keys == null)
				sortlist.addElement(boundaryReachVec);
			else
			{
				// add names to list
				for (int i=0; i<keys.length; i++)
					boundaryReachVec.addElement(temp.get(keys[i]));
				// add list to main list
				sortlist.addElement(boundaryReachVec);
			}
		}

		return sortlist;
	}

	public SortedTable sortByBoundary2(String[] boundaries)
	{
		// Without a boundary group no area is on a boundary, so every area is listed under "Other".
		return sortByBoundary2(null, boundaries, false);
	}

	/**
	 * The result is keyed by boundary name, plus an "Other" entry for areas left unassigned. Areas
	 * dropped by the benefits filter are never removed from otherReachVec, so they land in
	 * "Other".
	 */
	public SortedTable sortByBoundary2(String boundaryGroup, String[] boundaries, boolean withbenefitsonly)
	{
		// sort list
		SortedTable sortlist = new SortedTable();		// list of SortedTable(s)
		if (boundaries == null)
			return sortlist;

		// loop through boundaries
		Vector otherReachVec = (Vector)_irOutputList.clone();
		SortedTable temp = new SortedTable();
		for (int j=0; j<boundaries.length; j++)		// for each boundary
		{
			temp = new SortedTable();
			// loop through reaches
			for (int z=0; z<_irOutputList.size(); z++)
			{
				OutputIRData reach = (OutputIRData)_irOutputList.elementAt(z);
				// add to list if on boundary
				if ((withbenefitsonly == false || reach.getComputesProjectBenefits() == true) && 
					reach.checkBoundary(boundaryGroup, boundaries[j]))
				{
					temp.put(reach.getName(), reach);
					// Removes only the first equal entry from the list of leftovers.
					otherReachVec.removeElement(reach);
				}
			}
			// add list to sortlist
			sortlist.put(boundaries[j], temp);
		}
		// add other impact areas (not on any of the boundaries)
		temp = new SortedTable();
		for (int z=0; z<otherReachVec.size(); z++)
		{
			OutputIRData reach = (OutputIRData)otherReachVec.elementAt(z);
			temp.put(reach.getName(), reach);
		}
		sortlist.put("Other", temp);

		return sortlist;
	}
}
