package hec.fia.model;

import hec.data.Parameter;
import hec.data.Units;
import hec.geometry.WorldRect;
import hec.gfx2d.G2dObject;
import hec.heclib.util.HecTime;
import hec.model.RunTimeWindow;
import hec.util.SortedTable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import rma.util.RMAConst;
import rma.util.RMAIO;
import rma.util.lookup.Lookup;
import rma.util.lookup.Lookups;

/**
 * Output Impact Area 
 * 
 */


public class OutputIRData extends Output implements G2dObject
{
	int		_computeType;		// 0=systemWith,1=systemWithout,2=systemWithoutLevee
	Vector[]	_zoneEventList;		// zone event lists
	Vector		_damageList;		// event damage for each event

	String		_streamLocation		= new String();                   
	EventDamage	_totalDamage		= null;
	SortedTable	_impactTime		= null;
	
	Vector _receedingTime 	    = null;
	boolean		_useTotDamage		= false;
    boolean     _useElevationPercent = false;
    Map<String,String> _boundaryMap = new HashMap<String,String>();
    
    Hashtable	_peakHoldoutTable	= new Hashtable();
    
    boolean		_computesProjectBenefits	= true;
    boolean     _computeResBenAlloc     = true;
    
    boolean		_hasLevee			= false;
    boolean		_hasCorpsLevee		= false;

    double      _moneyValue         = 1;
    
    HecTime			_beginTime = new HecTime();
    HecTime			_endTime = new HecTime();

    double			_maxFloodStage = 0.0;
    HecTime			_maxFloodStageTime = new HecTime();
    double			_minFloodStage = 0.0;
    HecTime			_minFloodStageTime = new HecTime();
    double			_maxStage;
    double			_minStage;
    double			_floodStage;
    double			_topOfLevee;
    double			_leveeFailureStage;
    /**
     * Transient, so not kept by Java serialization; after deserialization these are null until
     * setStageTimeSeries is called again.
     */
    transient double[]	_stage;
    transient int[]	_time;
    String      _stageDssFileName;
    String      _stageDssPathName;
    
	int _unitSystem = 1;
	int _offsetFromGmt = 0;
	private double _defaultMaxYValue = Double.NEGATIVE_INFINITY;
	private double _defaultMinYValue = Double.NEGATIVE_INFINITY;
	
	public OutputIRData()
	{		
	}
	
	transient Lookup m_lookup = Lookups.fixed(new Object[] { "" });

	public Lookup getLookup() { return m_lookup; }
	
	public double[] getXValues() {
		return null;
	}
	
	public double[] getYValues(int curveNum) {
		return null;
	}	
	
	/**
	 * constructor used to derive OutputIRData from an impact area
	 * @param irdata ImpactArea
	 */
	public OutputIRData( ImpactArea irdata )
	{
		// With a null impact area every field keeps its default.
		if( irdata != null )
		{
			setName( irdata.getName() );
			setDescription( irdata.getDescription() );

			setStreamLocation( irdata._streamName );

			setUseTotalDamage( irdata.useTotalDamage() );
			
            _useElevationPercent = irdata._useElevationPercent;
			
            // Entries are copied into this object's own map, so later puts or removes on the
            // impact area's map do not show up here.
            Map<String,String> boundaryMap = irdata.getBoundaryMap();
            Set<String> keys = boundaryMap.keySet();
            Iterator<String> iter = keys.iterator();
            while( iter.hasNext() )
            {
               	String key = iter.next();
               	String value = irdata.getBoundary( key );
               	_boundaryMap.put( key, value );
            }
			
            // _leveeTop must be non-null. NEGATIVE_INFINITY means there is no levee top, so
            // _hasLevee is left false.
            if( irdata._leveeTop.doubleValue() != Double.NEGATIVE_INFINITY )
			{
				setHasLevee( true );
			}
			setHasCorpsLevee( irdata._isLeveeCorpsProj );
			
			setFloodStage( irdata._floodStageValue );
			setTopOfLevee( irdata._leveeTop );
            
			this._computesProjectBenefits = irdata.computesProjectBenefits();
            setComputeResBenAlloc( irdata.allocatesBenefitsByHoldouts() );
		}
	}

	
	public int getCurveCount()
	{
		return 1;
	}
	
	/**
	 * Sets the name of the StageDSSFile
	 */
	public void setStageDssFileName(String name)
	{
		_stageDssFileName = name;
	}

	/**
	 * Gets the name of the StageDSSFile
	 */
	public String getStageDssFileName()
	{
		return _stageDssFileName;
	}

	/**
	 * Sets the pathname of the StageDSSFile
	 */
	public void setStageDssPathName(String name)
	{
		_stageDssPathName = name;
	}

	/**
	 * Gets the pathname of the StageDSSFile
	 */
	public String getStageDssPathName()
	{
		return _stageDssPathName;
	}

	/**
	 * Sets the money value used throughout the model.
	 */
	public void setMoneyValue(double d)
	{
		_moneyValue = d;
	}

	/**
	 * Gets the money value used throughout the model.
	 */
	public double getMoneyValue()
	{
		return _moneyValue;
	}

	/**
	 * Sets the begin time and end time of the run.
	 */
	public void setRunTimeWindow(RunTimeWindow runtime)
	{
		// The begin edge is the lookback time, so the plotted time range includes the lookback
		// period.
		_beginTime = new HecTime(runtime.getLookbackTime());
		_endTime = new HecTime(runtime.getEndTime());
	}

	public HecTime getBeginTime()
	{
		return _beginTime;
	}

	public HecTime getEndTime()
	{
		return _endTime;
	}
	
	public void loadStageTS()
	{
		
	}

	public void setStageTimeSeries(int[] time, double[] stage)
	{
		_time = time;
		_stage = stage;
	}

	public double[] getStages()
	{
		// Tries loadStageTS first; the result can still be null if no series was ever set.
		if (_stage == null)
			loadStageTS();
		return _stage;
	}

	public int[] getTimes()
	{
		if (_time == null)
			loadStageTS();
		return _time;
	}

	public void setComputeType( int s )
	{
		_computeType = s;
	}

	public int getComputeType()
	{
		return _computeType;
	}

	public void setMaxStage( double s )
	{
		_maxStage = s;
	}

	public void setMaxFloodStage( double d,HecTime timeOfMax )
	{
		_maxFloodStage = d;
		// Keeps the caller's HecTime reference, so later changes to it by the caller show up here.
		_maxFloodStageTime = timeOfMax;
	}

	public void setMinFloodStage( double d,HecTime timeOfMin )
	{
		_minFloodStage = d;
		_minFloodStageTime = timeOfMin;
		// Boolean.getBoolean is true only when the DEBUG system property is "true". In that case
		// timeOfMin must be non-null, because it is formatted here.
		if(Boolean.getBoolean("DEBUG"))
			System.out.println("Output Data Setting Minimum Stage/Time -> " + _minFloodStage + " " + _minFloodStageTime.dateAndTime(4));
	}
	
	public double getMaxFloodStage()
	{
		return _maxFloodStage;
	}

	public HecTime getMaxFloodStageTime()
	{
		return _maxFloodStageTime;
	}

	public double getMinFloodStage()
	{
		if(Boolean.getBoolean("DEBUG"))
			System.out.println("Output Data Getting Minimum Stage -> " + _minFloodStage);
		return _minFloodStage;
	}
	
	public HecTime getMinFloodStageTime()
	{
		if(Boolean.getBoolean("DEBUG"))
			System.out.println("Output Data Getting Minimum Time -> "
				+ (_minFloodStageTime != null ? _minFloodStageTime.dateAndTime(4) : null));
		return _minFloodStageTime;
	}
	
	public double getMaxStage()
	{
		return _maxStage;
	}

	public void setMinStage( double s )
	{
		_minStage = s;
	}

	public double getMinStage()
	{
		return _minStage;
	}

	public void setFloodStage( double s )
	{
		_floodStage = s;
	}

	public double getFloodStage()
	{
		return _floodStage;
	}

	public void setTopOfLevee( double s )
	{
		_topOfLevee = s;
	}

	public double getTopOfLevee()
	{
		return _topOfLevee;
	}

	public void setLeveeFailureStage( double s )
	{
		_leveeFailureStage = s;
	}

	public double getLeveeFailureStage()
	{
		return _leveeFailureStage;
	}

	public void setHasCorpsLevee( boolean b )
	{
		_hasCorpsLevee = b;
	}

	public boolean hasCorpsLevee()
	{
		return _hasCorpsLevee;
	}

	public void setHasLevee( boolean b )
	{
		_hasLevee = b;
	}

	public boolean hasLevee()
	{
		return _hasLevee;
	}

	public void setComputesProjectBenefits( boolean b )
	{
		_computesProjectBenefits = b;
	}

	public boolean getComputesProjectBenefits()
	{
		return _computesProjectBenefits;
	}

    public void setComputeResBenAlloc( boolean b )
    {
        _computeResBenAlloc = b;
    }

    public boolean getComputeResBenAlloc()
    {
        return _computeResBenAlloc;
    }

    public void setPeakHoldout( String resname, double flow )
    {
        // Hashtable rejects a null key, so resname must be non-null. Setting the same name again
        // replaces the earlier flow.
        _peakHoldoutTable.put( resname, new Double( flow ) );
    }

    public double getPeakHoldout( String resname )
    {
        Double d = (Double)_peakHoldoutTable.get( resname );
        if( d == null )
        {
            // NEGATIVE_INFINITY is returned for a reservoir with no recorded holdout.
            return Double.NEGATIVE_INFINITY;
        }
        return d.doubleValue();
    }

    public boolean useTotalDamage()
	{
		return _useTotDamage;
	}

    public void setUseTotalDamage( boolean useTD ){
        _useTotDamage = useTD;
    }

    public boolean useElevationPercent()
	{
		return _useElevationPercent;
	}

	public void setStreamLocation( String stream )
	{
		// A null stream leaves the previous location unchanged.
		if( stream == null )
		{
			return;
		}
		_streamLocation = stream;
	}

	public String getStreamLocation()
	{
		return _streamLocation;
	}

	public void setZoneEventList( Vector[] list )
	{
		_zoneEventList = list;
	}
	
	public Vector[] getZoneEventList()
	{
		return _zoneEventList;
	}
	
	public void setEventDamageList( Vector list )
	{
		_damageList = list;
	}
	
	public Vector getEventDamageList()
	{
		// Returns a shallow copy, so callers can add or remove elements without changing the
		// stored list. The elements are still shared. setEventDamageList must have been called
		// first.
		return (Vector)_damageList.clone();
	}
	
	public void setTotalDamage( EventDamage ed )
	{
		_totalDamage = ed;
	}
	
	
	public EventDamage  getTotalDamage()
	{
		return _totalDamage;
	}

	@Override
	public Object getFieldObject(Field fld)
	{
		try
		{
			// Reflective access used for generic field get/set. Fields not accessible from this
			// class are handed to Output.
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
			// IllegalArgumentException (a wrong value type, or a field not on this class) also
			// falls back to Output.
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
	
	/** 
	 * sets the impact time table
	 */
	public void setImpactTimeTable(SortedTable table)
	{
		_impactTime = table;
	}
	
	/** 
	 * sets the Receeding time vector
	 */
	public void setReceedingTimeTable(Vector table){
		
		_receedingTime = table;
	}
	
	/**
	 * Gets the receding time events.
	 */
	public ImpactTime[] getReceedingEvents() 
	{
		// setReceedingTimeTable must have been called first. Every element must be an ImpactTime,
		// or copyInto throws ArrayStoreException.
		ImpactTime[] data = new ImpactTime[ _receedingTime.size() ];
		_receedingTime.copyInto( data );
		return data;
	}
	
	/** 
	 * gets the impact time table keys, which are elevations
	 */
	public double[] getImpactElevations()
	{
		// Returns null, not an empty array, when there is no table or it has no entries.
		if( (_impactTime == null) || _impactTime.isEmpty() )
		{
			return null;
		}
		
		double[] stage = new double[ _impactTime.size() ];
		Object[] keys = _impactTime.getSortedKeyObjects();
		for( int i = 0; i < keys.length; i++ )
		{
			// Keys may be stored as numbers or strings, so each is parsed. The order follows
			// getSortedKeyObjects.
			stage[ i ] = RMAIO.parseDouble( keys[ i ] );
		}

		return stage;
	}
	
	/** 
	 * gets the impact time for an elevation
	 */
	public ImpactTime getImpactTime(double key)
	{
		// NEGATIVE_INFINITY is treated as "no elevation".
		if( ( key == Double.NEGATIVE_INFINITY ) || ( _impactTime == null ) ) {
			return null;
		}
		
		ImpactTime  ia = (ImpactTime) _impactTime.get( new Double(key) );
		if( ia == null ) {
			// The table may be keyed by the string form instead, e.g. 12.5 is looked up as "12.5".
			ia = (ImpactTime) _impactTime.get( Double.toString(key) );
		}
		return ia;
	}
	
	/**
	 * get index value representing catIndex
	 */
	public int getDamageCategoryIndex(String damageCategory)
	{
		// setTotalDamage must have been called first.
		return _totalDamage.getDamageCategoryIndex(damageCategory);
	}
	
	public boolean checkBoundary( String boundaryGroupName, String boundary )
	{
		if( boundary == null )
		{
			return false;
		}
		// A missing group or a null boundary never matches. The comparison ignores case, so
		// "North" matches "NORTH".
		String value = _boundaryMap.get( boundaryGroupName );
		if( value == null ) {
			return false;
		}
		return value.equalsIgnoreCase( boundary );
	}
	
	/**
	 * Plot Type is the type of plot we want to generate.  This could
	 * either be a time series or a consequence plot.
	 */
	public static final int TS_PLOT = 0;
	public static final int DAMAGE_PLOT = 1;
	private int m_plotType = TS_PLOT;
	/**
	 * Determines what type of plot to use.
	 * @param plotType The value of the plot type.
	 */
	public void setPlotType(int plotType)
	{
		m_plotType = plotType;
	}
	/**
	 * Gets the X axis name.
	 * @return The name of the X Axis.
	 */	
	public String getXAxisName()
	{
		if(m_plotType == TS_PLOT)
		{
			return "Minutes";
		}
		return "Damage";
	}

	/**
	 * Gets the Y axis name.
	 * @return The name of the Y Axis.
	 */	
	public String getYAxisName()
	{
		String str;
		// Any compute type other than 0, 1 or 2 gets the plain "Stage" label.
		if (_computeType == FiaRun.COMPUTE_WITHPROJ)
		{
			str = "with Project\nStage";
		}
		else if(_computeType == FiaRun.COMPUTE_WITHOUTPROJ)
		{
			str = "w/o Project\nStage";
		}
		else if(_computeType == FiaRun.COMPUTE_WITHOUTLEVEE)
		{
			str = "w/o Levee\nStage";
		}
		else
		{
			str = "Stage";
		}
		return str;
	}

	/**
	 * Gets the X axis type.
	 * @return The type of the X Axis.
	 */	
	public int getXAxisType()
	{
		return 1;
	}

	/**
	 * Gets the Y axis type.
	 * @return The type of the Y Axis.
	 */	
	public int getYAxisType()
	{
		return 0;
	}
	
	/**
	 * Nothing to load.
	 */
	public void load()
	{
		
	}
	
	/**
	 * Nothing to unload.
	 */
	public void unload()
	{
		
	}

	public int getXParameterId()
	{
		return -1;
	}
	
	public int getUnitSystem()
	{
		return _unitSystem;
	}
	
	public int getYParameterId()
	{
		return Parameter.PARAMID_STAGE;
	}

	
	/* (non-Javadoc)
	 * @see hec.gfx2d.G2dObject#getGmtOffset()
	 */
	public int getGmtOffset()
	{
		return _offsetFromGmt;
	}
	
	/**
	 * sets the gmt offset from GMT;
	 * @param offset
	 */
	public void setGmtOffset( int offset )
	{
		_offsetFromGmt = offset;
	}
	
	/**
	 * sets the unit system for output time series
	 *	 
	 * @param unitSystem EnglishUnits or Si Units
	 * @see Units
	 */
	public void setUnitSystem( int unitSystem )
	{
		// Validation happens before assignment, so an invalid ID leaves the current unit system in
		// place.
		if( !Units.isValidUnitsSystem( unitSystem ) )
		{
			throw new IllegalArgumentException(
				"ERROR <OutputIRData.setUnitSystem()> : Invalid Unit system ID "
				+ unitSystem );
		}
		_unitSystem = unitSystem;
	}

	public WorldRect getBounds()
	{
		WorldRect rc = new WorldRect();
		double fac = 1.;
		// Only the begin time's increment is read, and it scales both edges. Increment 2
		// multiplies by 60 and 3 by 1440, e.g. a value of 3 with increment 3 gives 4320. Increment
		// 0 divides by 60. Any other increment leaves the value unscaled.
		int timeIncrement = _beginTime.timeIncrement();
		if (timeIncrement == 0)
			fac = 1./60.;
		else if (timeIncrement == 2)
			fac = 60.;
		else if (timeIncrement == 3)
			fac = 60.*24.;
		rc.w = _beginTime.value()*fac;
		rc.e = _endTime.value()*fac;
		rc.s = _minStage;
		rc.n = _maxStage;
		return rc;
	}

	public WorldRect getDamageBounds()
	{
		WorldRect rc = new WorldRect();
		double	maxdamage = 0.;
		// setTotalDamage must have been called first.
		if (_useTotDamage)
		{
			maxdamage = _totalDamage.getTotalDamage();
		}
		else
		{
			// Sums every category index except the last, e.g. with 4 categories it adds indices 0
			// to 2.
			for (int j = 0; j < _totalDamage.numDamageCat()-1; ++j)
				maxdamage += _totalDamage.getDamage(j);
		}
		rc.w = 0.;
		// Scaled by the money value, e.g. 2,500,000 / 1000 = 2500. A money value of 0 gives
		// Infinity or NaN, by double division.
		rc.e = maxdamage/_moneyValue;
		rc.s = _minStage;
		rc.n = _maxStage;
		return rc;
	}
	
	/**
	* Gets the string representation of this output
	* @return Name of this output
	*/
	@Override
	public String toString()
	{
		return getName();
	}	
	
	public void setDefaultMaxYValue(double value)
	{
		_defaultMaxYValue = value;
	}
	
	
	public void setDefaultMinYValue(double value)
	{
		_defaultMinYValue = value;
	}
	
	public double getDefaultMinYValue()
	{
		return _defaultMinYValue;
	}
	
	public double getDefaultMaxYValue()
	{
		return _defaultMaxYValue;
	}
	
	public boolean hasDefaultMaxYValue()
	{
		return RMAConst.isValidValue(_defaultMaxYValue);
	}
	
	public boolean hasDefaultMinYValue()
	{
		return RMAConst.isValidValue(_defaultMinYValue);
	}
	
	/* (non-Javadoc)
	 * @see hec.gfx2d.G2dObject#getLineStyleName()
	 */
	public String getLineStyleName()
	{
		return "";
	}

	/* (non-Javadoc)
	 * @see hec.gfx2d.G2dObject#canSwapXYValues()
	 */
	public boolean canSwapXYValues()
	{
		return false;
	}

	/* (non-Javadoc)
	 * @see hec.gfx2d.G2dObject#swapXYValues()
	 */
	public boolean swapXYValues()
	{
		return false;
	}

	/* (non-Javadoc)
	 * @see hec.gfx2d.G2dObject#setSwapXYValues(boolean)
	 */
	public void setSwapXYValues( boolean b )
	{
	}
	
	/**
	 * @return the map of boundary group names to boundary names
	 */
	public Map<String,String> getBoundaryMap()
	{
		// Returns the live map, so edits made through it change this object's boundaries.
		return _boundaryMap;
	}
	
   /**
    * @param boundaryGroup
    * @param boundaryName
    */
   public void setBoundary( String boundaryGroup, String boundaryName )
   {
   		// A null group is ignored. A null name is stored as an empty string, so the group still
   		// has a map entry.
   		if (boundaryGroup == null)
			return;

		_boundaryMap.put(boundaryGroup, (boundaryName != null ? boundaryName : "") );
   }
}
