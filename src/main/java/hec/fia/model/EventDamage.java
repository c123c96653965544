/*
 * Holds the results of one flood event: per-category economic damage, structures impacted and
 * population impacted, and per-crop damage value, damaged area and percent area. It also holds the
 * flooded area and a display unit system. Each indexed setter checks the index, rejects its
 * sentinel value, stores the value and adds it to a matching running total, so a total equals its
 * array sum only when each index is set once after construction or after a clear. Getters return
 * the same sentinels for bad indexes. The ParamDouble overloads wrap a value with a parameter id
 * and this object's unit system.
 */
package hec.fia.model;

import hec.data.ParamDouble;
import hec.data.Parameter;
import hec.data.Units;
import hec.io.AsciiSerializable;

import java.lang.reflect.Field;

/**
 * This is a class used to save the total economic damage, the number of
 * structures and population impacted.
 */
public class EventDamage
        implements AsciiSerializable
{

	/**
	 * Type selectors for getDamage(int,int) and getTotalDamage(int); CROP_DAMAGE and any other
	 * value fall through to Double.NEGATIVE_INFINITY there.
	 */
	public static final int URBAN_DAMAGE = 0,STRUC_DAMAGE = 1,POP_DAMAGE = 2,CROP_DAMAGE = 3;

	/**
	 * Integer.MIN_VALUE marks a count as unset; both constructors overwrite it, and isValid
	 * rejects the sentinel in _numDamageCat, which matters when fields are filled through
	 * setFieldObject instead of a constructor.
	 */
	int     _numDamageCat = Integer.MIN_VALUE, _numCrops = Integer.MIN_VALUE;

	/**
	 * Display units for this object.
	 */
	int _unitSystem = 1;

	/**
	 * Indexed by damage category; _damageValue, _strucImpacted and _popImpacted must each have
	 * length _numDamageCat for isValid to pass.
	 */
	double[]    _damageValue;
	int[]   _strucImpacted, _popImpacted;
	/**
	 * Indexed by crop; each of these must have length _numCrops for isValid to pass.
	 */
	double[] _cropDamageValue, _cropDamageArea, _cropPercentArea;
	String[] _damageCategoryNames;
	String[] _cropNames;
	double  _areaFlooded;
	/**
	 * Running totals built by adding each accepted setter value, not recomputed from the arrays;
	 * clearDamageValues, clearStructureImpactedValues and clearPopulationImpactedValues reset the
	 * first three.
	 */
	double  _totalDamageValue;
	int     _totalStrucImpacted, _totalPopImpacted;
	double _totalCropDamage, _totalCropDamageArea,_totalCropPercentArea;

	public EventDamage()
	{
		// Builds a one-category, one-crop instance with every value and total zero and the names
		// null.
		_numDamageCat =1;
		_damageValue=new double[_numDamageCat];
		_strucImpacted=new int[_numDamageCat];
		_popImpacted=new int[_numDamageCat];
		_damageCategoryNames=new String[_numDamageCat];
		_areaFlooded = 0.0;
		_totalDamageValue = 0.0;
		_totalStrucImpacted = 0;
		_totalPopImpacted = 0;
		_totalCropDamage = 0.0;
		_totalCropDamageArea = 0.0;
		_totalCropPercentArea = 0.0;

		int i=0;
		for(i=0;i<_numDamageCat;i++)
		{
			_damageValue[i]=0.0;
			_strucImpacted[i]=0;
			_popImpacted[i]=0;
		}

		_numCrops =1;
		_cropDamageValue = new double[_numCrops];
		_cropDamageArea = new double[_numCrops];
		_cropPercentArea = new double[_numCrops];
		_cropNames = new String[_numCrops];

		for(i=0;i< _numCrops;i++)
		{
			_cropDamageValue[i]=0.0;
			_cropDamageArea[i]=0.0;
			_cropPercentArea[i]=0.0;
		}

	}

	/**
	 * Creates damage storage sized for the given numbers of damage categories and crops.
	 *
	 * @param   numcat  Number of Damage Categories
	 * @param   numcrop Number of Crops
	 */
	public EventDamage(int numcat,int numcrop)
	{
		// A negative count makes the array allocation throw NegativeArraySizeException; zero gives
		// empty arrays, so every indexed setter then returns false.
		_numDamageCat =numcat;
		_damageValue=new double[numcat];
		_strucImpacted=new int[numcat];
		_popImpacted=new int[numcat];
		_damageCategoryNames=new String[numcat];
		_areaFlooded = 0.0;
		_totalDamageValue = 0.0;
		_totalStrucImpacted = 0;
		_totalPopImpacted = 0;
		_totalCropDamage = 0.0;
		_totalCropDamageArea = 0.0;
		_totalCropPercentArea = 0.0;

		int i=0;
		for(i=0;i<numcat;i++)
		{
			_damageValue[i]=0.0;
			_strucImpacted[i]=0;
			_popImpacted[i]=0;
		}

		_numCrops =numcrop;
		_cropDamageValue = new double[numcrop];
		_cropDamageArea = new double[numcrop];
		_cropPercentArea = new double[numcrop];
		_cropNames = new String[_numCrops];

		for(i=0;i< numcrop;i++)
		{
			_cropDamageValue[i]=0.0;
			_cropDamageArea[i]=0.0;
			_cropPercentArea[i]=0.0;
		}
	}
	public void clearDamageValues()
	{
	  // Zeros every category damage and the damage total together, so the total again matches the
	  // array sum before setDamage accumulates anew.
	  int i=0;
		for(i=0;i<_numDamageCat;i++)
		{
			_damageValue[i]=0.0;
		}
		_totalDamageValue = 0.0;
	}

	public void clearStructureImpactedValues()
	{
	  int i=0;
		for(i=0;i<_numDamageCat;i++)
		{
			_strucImpacted[i]=0;
		}
		_totalStrucImpacted = 0;
	}
	public void clearPopulationImpactedValues()
	{
	  int i=0;
		for(i=0;i<_numDamageCat;i++)
		{
			_popImpacted[i]=0;
		}
		_totalPopImpacted = 0;
	}

	public boolean isValid()
	{
		// Checks that the category count was set and that every value array exists with the length
		// its count requires, e.g. _numDamageCat 3 with a two-element _damageValue fails; the name
		// arrays are not checked.
		if(_numDamageCat == Integer.MIN_VALUE || _numDamageCat == Integer.MIN_VALUE)
			return false;
		if(	_damageValue == null || _damageValue.length != _numDamageCat)
			return false;
		if(	_strucImpacted == null || _strucImpacted.length != _numDamageCat)
			return false;
		if(	_popImpacted == null || _popImpacted.length != _numDamageCat)
			return false;
		if(	_cropDamageValue == null || _cropDamageValue.length != _numCrops)
			return false;
		if(	_cropDamageArea == null || _cropDamageArea.length != _numCrops)
			return false;
		if(	_cropPercentArea == null || _cropPercentArea.length != _numCrops)
			return false;
		return true;

	}

	/**
	 * Set the name of the crop at the given index.
	 *
	 * @param   cropName    name of the crop
	 * @param   idx         index of the crop
	 */
	public void setCropName(String cropName, int idx)
	{
		// The index is not range-checked, so one outside 0 to _numCrops-1 throws
		// ArrayIndexOutOfBoundsException.
		_cropNames[idx] = cropName;
	}
	/**
	 * Get the index of the crop type associated with the specified crop name
	 *
	 * @param   crop        name of the crop in question
	 * @return  int         index of the crop in question
	 */
	public int getCropIndex(String crop)
	{
	  int i;

		// Returns -1 for a null name or no match, otherwise the first index whose name matches
		// ignoring case, e.g. "corn" finds "Corn"; unset (null) names never match.
		if(crop == null)
			return -1;
		for(i = 0; _cropNames != null && i < _cropNames.length; i++)
		{
			if(crop.equalsIgnoreCase(_cropNames[i]))
				return i;
		}
		return -1;
	}
	/**
	 * Set the Damage Category name at the given index
	 *
	 * @param   damageCat   name of the damage category in question
	 * @param   idx         index of the damage category in question
	 */
	public void setDamageCategory(String damageCat, int idx)
	{
		_damageCategoryNames[idx] = damageCat;
	}

	/**
	 * Get the index of the damage type associated with the specified damageCat
	 *
	 * @param   damageCat   name of the damage category in question
	 * @return  int         index of the damage category in question
	 */
	public int getDamageCategoryIndex(String damageCat)
	{
		// Same case-insensitive first-match lookup as getCropIndex, over the category names.
		if(damageCat == null)
			return -1;
		for(int i = 0; _damageCategoryNames != null && i < _damageCategoryNames.length; i++)
		{
			if(damageCat.equalsIgnoreCase(_damageCategoryNames[i]))
				return i;
		}
		return -1;
	}
	/**
	 * Set the display unit system.
	 *
	 * @param   system  system
	 * @throws  IllegalArgumentException
	 */
	public void setUnitSystem(int system)
	{
		// Rejects any system Units.isValidUnitsSystem refuses, leaving the previous system in
		// place.
		if (Units.isValidUnitsSystem(system) == false)
			throw new IllegalArgumentException("ERROR <EventDamage.setUnitSystem()> : " +
			                                   "Invalid Unit System being set " + system);

		_unitSystem = system;
	}

	/**
	 * Get the display unit system.
	 *
	 * @return  unit system
	 */
	public int getUnitSystem()
	{ return _unitSystem;}

	public int numDamageCat(){ return _numDamageCat;}
	public int numCrops(){ return _numCrops;}

	public boolean setDamage(int idx, double damage)
	{
		// Rejects a bad index or Double.NEGATIVE_INFINITY, the value getDamage returns for a bad
		// index. Accepted values are added to the total without removing the old entry: setting
		// index 0 to 5 then 3 leaves _damageValue[0] at 3 but the total at 8.
		if(idx < 0 || idx >= _damageValue.length)
			return false;
		if(damage == Double.NEGATIVE_INFINITY)
			return false;
		_damageValue[idx] = damage;
		_totalDamageValue += damage;
		return true;
	}

	public void getDamage(int idx, int type, ParamDouble pd)
	{
		if(pd == null)
			return;
		// The value is chosen by type through getDamage(int,int), so a bad type or index arrives
		// in pd as a sentinel.
		pd.setValue(getDamage(idx, type));
		pd.setUnitSystem(getUnitSystem());
		pd.setParameterId(Parameter.PARAMID_CURENCY);
	}

	public double  getDamage(int idx, int type)
	{
		// Structure and population counts are ints widened to double, so their bad-index sentinel
		// arrives as -2147483648.0, not NEGATIVE_INFINITY.
		if(type == URBAN_DAMAGE)
			return getDamage(idx);
		if(type == STRUC_DAMAGE)
			return getStrucImpacted(idx);
		if(type == POP_DAMAGE)
			return getPopImpacted(idx);
		return Double.NEGATIVE_INFINITY;
	}
	public void  getTotalDamage(int type, ParamDouble pd)
	{
		if(pd == null)
			return;
		pd.setValue(getTotalDamage(type));
		pd.setUnitSystem(getUnitSystem());
		pd.setParameterId(Parameter.PARAMID_CURENCY);
	}

	public double  getTotalDamage(int type)
	{
		// Picks the running total for the type; crop and unknown types give
		// Double.NEGATIVE_INFINITY.
		if(type == URBAN_DAMAGE)
			return getTotalDamage();
		if(type == STRUC_DAMAGE)
			return getTotalStrucImpacted();
		if(type == POP_DAMAGE)
			return getTotalPopImpacted();
		return Double.NEGATIVE_INFINITY;
	}

	public void getDamage(int idx, ParamDouble pd)
	{
		if(pd == null)
			return;
		pd.setValue(getDamage(idx));
		pd.setParameterId(Parameter.PARAMID_CURENCY);
		pd.setUnitSystem(getUnitSystem());
	}
	public double  getDamage(int idx)
	{
		// A bad index returns Double.NEGATIVE_INFINITY, the same value setDamage refuses to store.
		if(idx < 0 || idx >= _damageValue.length)
			return Double.NEGATIVE_INFINITY;
		return _damageValue[idx];
	}
	public void  getTotalDamage(ParamDouble pd)
	{
		if(pd == null)
			return;
		pd.setValue(getTotalDamage());
		pd.setParameterId(Parameter.PARAMID_CURENCY);
		pd.setUnitSystem(getUnitSystem());
	}

	public double getTotalDamage(){ return _totalDamageValue; }

	public boolean setStrucImpacted(int idx, int damage)
	{
		// Integer.MIN_VALUE is refused because getStrucImpacted returns it for a bad index;
		// accepted counts are added to _totalStrucImpacted.
		if(idx < 0 || idx >= _strucImpacted.length)
			return false;
		if(damage == Integer.MIN_VALUE)
			return false;
		_strucImpacted[idx] = damage;
		_totalStrucImpacted += damage;
		return true;
	}
	public int getTotalStrucImpacted(){ return _totalStrucImpacted; }

	public int getStrucImpacted(int idx)
	{
		if(idx < 0 || idx >= _strucImpacted.length)
			return Integer.MIN_VALUE;
		return _strucImpacted[idx];
	}

	public boolean setPopImpacted(int idx, int damage)
	{
		// Same rules as setStrucImpacted, feeding _totalPopImpacted.
		if(idx < 0 || idx >= _popImpacted.length)
			return false;
		if(damage == Integer.MIN_VALUE)
			return false;
		_popImpacted[idx] = damage;
		_totalPopImpacted += damage;
		return true;
	}
	public int getTotalPopImpacted(){ return _totalPopImpacted; }
	public int getPopImpacted(int idx)
	{
		if(idx < 0 || idx >= _popImpacted.length)
			return Integer.MIN_VALUE;
		return _popImpacted[idx];
	}

	public void setAreaFlooded(double area)
	{ _areaFlooded = area;}

	public double getAreaFlooded()
	{ return _areaFlooded;}

	public boolean setCropDamage(int idx, double damage)
	{
		// Same accept-and-accumulate rule as setDamage, feeding _totalCropDamage.
		if(idx < 0 || idx >= _cropDamageValue.length)
			return false;
		if(damage == Double.NEGATIVE_INFINITY)
			return false;
		_cropDamageValue[idx] = damage;
		_totalCropDamage += damage;
		return true;
	}
	public void getCropDamage(int idx, ParamDouble pd)
	{
		if(pd == null)
			return;
		pd.setValue(getCropDamage(idx));
		pd.setParameterId(Parameter.PARAMID_CURENCY);
		pd.setUnitSystem(getUnitSystem());
	}

	public double  getCropDamage(int idx)
	{
		if(idx < 0 || idx >= _cropDamageValue.length)
			return Double.NEGATIVE_INFINITY;
		return _cropDamageValue[idx];
	}
	public void  getTotalCropDamage(ParamDouble pd)
	{
		if(pd == null)
			return;
		pd.setValue(getTotalCropDamage());
		pd.setParameterId(Parameter.PARAMID_CURENCY);
		pd.setUnitSystem(getUnitSystem());
	}
	public double getTotalCropDamage(){ return _totalCropDamage; }



	public boolean setCropDamageArea(int idx, double damage)
	{
		// Accumulates into _totalCropDamageArea the same way.
		if(idx < 0 || idx >= _cropDamageArea.length)
			return false;
		if(damage == Double.NEGATIVE_INFINITY)
			return false;
		_cropDamageArea[idx] = damage;
		_totalCropDamageArea += damage;
		return true;
	}

	public void getCropDamageArea(int idx, ParamDouble pd)
	{
		if(pd != null)
		{
			pd.setValue(getCropDamageArea(idx));
			// The area wrappers use the area-impacted parameter and zero decimal places, unlike
			// the currency wrappers.
			pd.setParameterId(Parameter.PARAMID_AREAIMPACTED);
			pd.setUnitSystem(getUnitSystem());
			pd.setPrecision(0);
		}
	}
	public double  getCropDamageArea(int idx)
	{
		if(idx < 0 || idx >= _cropDamageArea.length)
			return Double.NEGATIVE_INFINITY;
		return _cropDamageArea[idx];
	}

	public double getTotalCropDamageArea(){ return _totalCropDamageArea; }

	public void  getTotalCropDamageArea(ParamDouble pd)
	{
		if(pd != null)
		{
			pd.setValue(getTotalCropDamageArea());
			pd.setUnitSystem(getUnitSystem());
			pd.setParameterId(Parameter.PARAMID_AREAIMPACTED);
			pd.setPrecision(0);
		}
	}

	public boolean setCropPercentArea(int idx, double damage)
	{
		// Percents are summed into _totalCropPercentArea like the other totals, so that total is a
		// plain sum of per-crop percents.
		if(idx < 0 || idx >= _cropPercentArea.length)
			return false;
		if(damage == Double.NEGATIVE_INFINITY)
			return false;
		_cropPercentArea[idx] = damage;
		_totalCropPercentArea += damage;
		return true;
	}

	public double  getCropPercentArea(int idx)
	{
		if(idx < 0 || idx >= _cropPercentArea.length)
			return Double.NEGATIVE_INFINITY;
		return _cropPercentArea[idx];
	}
	public double getTotalCropPercentArea(){ return _totalCropPercentArea; }
  /**
   * Reads this object's value of a reflected field; an IllegalAccessException becomes null, which
   * callers cannot tell apart from a field holding null.
   */
  public Object getFieldObject(Field fld)
  {
    try
    {
			return fld.get(this);
    }
    catch(IllegalAccessException e)
    {
      return null;
    }
  }
  /**
   * Assigns a reflected field on this object and returns false when access is refused or the
   * value's type does not fit; it bypasses the setters, so totals and the lengths isValid checks
   * are not kept in step.
   */
  public boolean setFieldObject(Field fld, Object fobj)
  {
    try
    {
      fld.set(this, fobj);
      return true;
    }
    catch(IllegalAccessException e)
    {
      return false;
    }
    catch(IllegalArgumentException e)
    {
      return false;
    }
  }

}
