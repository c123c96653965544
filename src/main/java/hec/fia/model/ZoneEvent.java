package hec.fia.model;

import hec.heclib.util.HecTime;
import hec.io.AsciiSerializable;

import java.lang.reflect.Field;

/**
* This class is parameter object.  It is used as an object to pass multiple parameters in
* a single object.
*/
public class ZoneEvent implements AsciiSerializable{
	/**
	 * Holds one damage category and one crop.
	 */
	public ZoneEvent(){
		_incrIntoTime=new HecTime();
		_incrOutTime=new HecTime();
		_decrIntoTime=new HecTime();
		_decrOutTime=new HecTime();
		_maxTime=new HecTime();
		_damageValue = new double[1];
		_numStrucImpacted = new int[1];
		_numPopImpacted = new int[1];
		_cropDamageValue = new double[1];
		_cropDamageArea = new double[1];
		init();
	}

	/**
	 * The array lengths set the valid index range for the per-category and per-crop setters and
	 * getters.
	 */
	public ZoneEvent(int dmgCategories, int crops){
		_incrIntoTime=new HecTime();
		_incrOutTime=new HecTime();
		_decrIntoTime=new HecTime();
		_decrOutTime=new HecTime();
		_maxTime=new HecTime();
		_damageValue = new double[dmgCategories];
		_numStrucImpacted = new int[dmgCategories];
		_numPopImpacted = new int[dmgCategories];
		_cropDamageValue = new double[crops];
		_cropDamageArea = new double[crops];
		init();
	}

	/**
	 * Times and arrays are copied, so later changes to either object do not affect the other. The
	 * three per-category arrays of ze must share one length, and so must its two crop arrays.
	 */
	public ZoneEvent(ZoneEvent ze){
		_eventId = ze._eventId;
		_incrIntoTime = new HecTime();
		_incrIntoTime.set(ze._incrIntoTime);
		_incrOutTime = new HecTime();
		_incrOutTime.set(ze._incrOutTime);
		_decrIntoTime = new HecTime();
		_decrIntoTime.set(ze._decrIntoTime);
		_decrOutTime = new HecTime();
		_decrOutTime.set(ze._decrOutTime);
		_maxTime = new HecTime();
		_maxTime.set(ze._maxTime);
		_minLimit = ze._minLimit;
		_maxLimit = ze._maxLimit;
		_maxValue = ze._maxValue;
		_lastValue = ze._lastValue;
		_damageValue=new double[ze._damageValue.length];
		_numStrucImpacted=new int[ze._numStrucImpacted.length];
		_numPopImpacted=new int[ze._numPopImpacted.length];
		_cropDamageValue=new double[ze._cropDamageValue.length];
		_cropDamageArea=new double[ze._cropDamageArea.length];
		_areaFlooded = ze._areaFlooded;
		for (int i=0; i<ze._damageValue.length; i++){
			_damageValue[i] = ze._damageValue[i];
			_numStrucImpacted[i]=ze._numStrucImpacted[i];
			_numPopImpacted[i]=ze._numPopImpacted[i];
		}
		for (int i=0; i<ze._cropDamageValue.length; i++){
			_cropDamageValue[i] = ze._cropDamageValue[i];
			_cropDamageArea[i] = ze._cropDamageArea[i];
		}
	}
	
	/**
	 * Resets the times, maximum and tallies, but keeps the limits and the event id, so the object
	 * can track the next event against the same limits.
	 */
	public void init(){
		_incrIntoTime.setUndefined();
		_incrOutTime.setUndefined();
		_decrIntoTime.setUndefined();
		_decrOutTime.setUndefined();
		_maxTime.setUndefined();
		//initialize to negative because the smallest value
		//passed to the processEvent may be less than 0
		_maxValue = Double.NEGATIVE_INFINITY;
		_lastValue = Double.NEGATIVE_INFINITY;
		for (int i=0; i<_damageValue.length; i++){
			_damageValue[i]=0.0;
			_numStrucImpacted[i]=0;
			_numPopImpacted[i]=0;
		}
		for (int i=0; i<_cropDamageValue.length; i++){
			_cropDamageValue[i]=0.0;
			_cropDamageArea[i]=0.0;
		}
		_areaFlooded = 0.0;
	}
	/**
	* Sets the identifier for this ZoneEvent.
	*/
	public void setEventId(int id){
		_eventId=id;
	}
	
	/**
	* Gets the identifier for this ZoneEvent.
	*/
	public int getEventId(){
		return _eventId;
	}

	/**
	* Sets up the limits for identifiying when an event has occured.
	*/
	public void setLimits(double low, double high){
		_minLimit=low;
		_maxLimit=high;
	}
	
	/**
	* Gets the lower limit for identifying when an event has occured.
	*/
	public double getMinLimit(){
		return _minLimit;
	}
	
	/**
	* Gets the upper limit for identifying when an event has occured.
	*/
	public double getMaxLimit(){
		return _maxLimit;
	}

	/**
	* Gets the maximum value that occured during an event.
	*/
	public double getMaxValue(){
		return _maxValue;
	}

	public HecTime getMaxTime(){
		return _maxTime;
	}
	
	/**
	* Gets the fraction an event ranges between.  0 means the value only reached the
	* minimum limit.  1 means the value reached the maximum limit.
	*/
	public double getFractionImpacted(){
		// With limits 10 and 20 and a maximum of 15, this returns 0.5. If no value was processed,
		// the maximum is negative infinity and this returns 0.
		double val=_maxValue;
		if (val<_minLimit){
			return 0.0;
		}
		if (val>_maxLimit){
			return 1.0;
		}
		return (_maxValue-_minLimit)/(_maxLimit-_minLimit);
	}

	/**
	* Sets the damages caused during an event.
	* @param damage The damages during an event
	*/
	public void setDamage(double damage, int i){
		_damageValue[i]=damage;
	}
	
	/**
	* Gets the damages caused during an event.
	* @return The damages during an event
	*/
	public double getDamage(int i){
		return _damageValue[i];
	}
	
	/**
	* Sets the number of structures impacted during an event.
	* @param damage The number of structures impacted during an event
	*/
	public void setStrucImpacted(int damage, int i){
		_numStrucImpacted[i]=damage;
	}
	
	/**
	* Gets the number of structures impacted during an event.
	* @return The number of structures impacted during an event
	*/
	public int getStrucImpacted(int i){
		return _numStrucImpacted[i];
	}
	
	/**
	* Sets the people impacted during an event.
	* @param damage The number of people impacted during an event.
	*/
	public void setPopImpacted(int damage, int i){
		_numPopImpacted[i]=damage;
	}
	
	/**
	* Gets the number of people impacted during an event.
	* @return The number people impacted during an event
	*/
	public int getPopImpacted(int i){
		return _numPopImpacted[i];
	}

	/**
	* Sets the crop damages caused during an event.
	* @param damage The damages during an event
	*/
	public void setCropDamage(double damage, int i){
		_cropDamageValue[i]=damage;
	}
	
	/**
	* Gets the crop damages caused during an event.
	* @return The damages during an event
	*/
	public double getCropDamage(int i){
		return _cropDamageValue[i];
	}

	/**
	* Sets the crop damage area during an event.
	* @param damage The damaged area during an event
	*/
	public void setCropDamageArea(double damage, int i){
		_cropDamageArea[i]=damage;
	}
	
	/**
	* Gets the crop damage area during an event.
	* @return The damaged area during an event
	*/
	public double getCropDamageArea(int i){
		return _cropDamageArea[i];
	}
	
	/**
	* Sets the damage area during an event.
	* @param area The area damaged during an event.
	*/
	public void setAreaFlooded(double area){
		_areaFlooded=area;
	}
	
	/**
	* Gets the area flooded during an event.
	* @return The area flooded during an event
	*/
	public double getAreaFlooded(){
		return _areaFlooded;
	}
	
	/**
	* Passes info to the ZoneEvent on a particular value during an event.
	* @param time The time of the value.
	* @param val The value 
	*/
	public void processEvent(HecTime time, double val)
	{
		// Values fall into three bands: below the minimum, within the limits, and above the
		// maximum. Each crossing time is set from the transition between the previous value and
		// this one.
		if (val<_minLimit)
		{
			// Dropping below the minimum ends the event. Dropping straight from above the maximum
			// gives both falling times the same time.
			if ((_lastValue != Double.NEGATIVE_INFINITY) && (_lastValue >= _minLimit))
			{
				if (_lastValue>_maxLimit)
					_decrIntoTime.set(time);
				_decrOutTime.set(time);
			}
		}//_minLimit
		else if (val<=_maxLimit)
		{
			if ((_lastValue == Double.NEGATIVE_INFINITY) || (_lastValue < _minLimit))
				_incrIntoTime.set(time);
			else if(_lastValue>_maxLimit)
				_decrIntoTime.set(time);
		}//_maxLimit	
		else if (val>_maxLimit)
		{
			// Only the first crossings are kept. Jumping from below straight above the maximum
			// gives both rising times the same time.
			if (((_lastValue == Double.NEGATIVE_INFINITY) || (_lastValue < _minLimit)) &&
					!_incrIntoTime.isDefined())
				_incrIntoTime.set(time);			
			if (!_incrOutTime.isDefined())
				_incrOutTime.set(time);
		}//final else
		
		// A strict comparison keeps the earliest time of a repeated maximum.
		if ((_maxValue == Double.NEGATIVE_INFINITY) || (_maxValue < val)){
			_maxValue=val;
			_maxTime.set(time);
		}
		_lastValue = val;
	}
	
	public boolean endEvent(HecTime time){
		// Closes an event still in progress at the end of the series. It returns true only when it
		// does so.
		if (_incrIntoTime.isDefined() && !_decrOutTime.isDefined()){
			_decrOutTime.set(time);
			if (!_decrIntoTime.isDefined() && _incrOutTime.isDefined())
				_decrIntoTime.set(time);
			return true;
		}
		return false;
	}
	
	public boolean eventStarted(){
		if (_incrIntoTime.isDefined())
			return true;
		return false;
	}
	
	public boolean eventEnded(){
		if (_decrOutTime.isDefined())
			return true;
		return false;
	}

	public HecTime getStartTime(){
		return _incrIntoTime;
	}
	
	public HecTime getIncrOutTime(){
		return _incrOutTime;
	}
	
	public HecTime getDecrIntoTime(){
		return _decrIntoTime;
	}

	/**
	 * Averages the raw time values: 100 and 160 give 130. Without an upper crossing the maximum's
	 * time is used instead. With neither defined, the start time is returned.
	 */
	public HecTime getRisingMidPtTime(){
		HecTime midpt = new HecTime(_incrIntoTime);
		if (_incrOutTime.isDefined()){
			int m = (_incrIntoTime.value() + _incrOutTime.value()) / 2;
			midpt.set(m);
		}
		else if (_maxTime.isDefined()){
			int m = (_incrIntoTime.value() + _maxTime.value()) / 2;
			midpt.set(m);
		}
		return midpt;
	}
	
	public HecTime getFallingMidPtTime(){
		HecTime midpt = new HecTime(_decrOutTime);
		if (_decrIntoTime.isDefined()){
			int m = (_decrOutTime.value() + _decrIntoTime.value()) / 2;
			midpt.set(m);
		}
		else if (_maxTime.isDefined()){
			int m = (_decrOutTime.value() + _maxTime.value()) / 2;			
			midpt.set(m);
		}
		return midpt;
	}

	public HecTime getEndTime(){
		return _decrOutTime;
	}

	//returns duration in minutes
	public int getDuration(){
		// Scales by the falling time's increment: 0 divides by 60, 2 multiplies by 60 and 3 by
		// 1440. Any other increment is returned unscaled. A difference of 3 with increment 2 gives
		// 180.
		HecTime rising = getRisingMidPtTime();
		HecTime falling = getFallingMidPtTime();
		int d = falling.value()-rising.value();
		if (falling.timeIncrement() == 0){
			d = d/60;
		}
		else if (falling.timeIncrement() == 2){
			d = d*60;
		}
		else if (falling.timeIncrement() == 3){
			d = d*1440;
		}
		return d;
	}
	
	int _eventId = -1;
	HecTime _incrIntoTime;
	HecTime _incrOutTime;
	HecTime _decrIntoTime;
	HecTime _decrOutTime;
	HecTime _maxTime;
	double _minLimit = Double.NEGATIVE_INFINITY;
	double _maxLimit = Double.NEGATIVE_INFINITY;
	double _maxValue = Double.NEGATIVE_INFINITY;
	double _lastValue = Double.NEGATIVE_INFINITY;
	double [] _damageValue;
	int []_numStrucImpacted;
	int []_numPopImpacted;
	double []_cropDamageValue;
	double []_cropDamageArea;
	double _areaFlooded;

	/**
	 * An inaccessible field yields null here, and the setter returns false for an inaccessible
	 * field or a value of the wrong type.
	 */
	public Object getFieldObject(Field fld){
		try{
			Object obj = fld.get(this);
			return obj;
		}
		catch (IllegalAccessException e){
			return null;
		}
	}
	public boolean setFieldObject(Field fld, Object fobj){
		try{
			fld.set(this, fobj);
			return true;
		}
		catch (IllegalAccessException e){
			return false;
		}
		catch (IllegalArgumentException e){
			return false;
		}
	}


}
