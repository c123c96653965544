package hec.fia.model;

import hec.data.Parameter;
import hec.geometry.WorldRect;
import hec.gfx2d.G2dObject;

import rma.util.RMAConst;
import rma.util.lookup.Lookup;
import rma.util.lookup.Lookups;

/**
 * This is the Output Object for the Impact Area.  These are the objects
 * that will be used to generate plots.  They do not hold any
 * data themselves. They simply wrap an OutputIRData object.
 */
public class OutputIrDataPlotObject implements G2dObject
{
	/**
	 * Plot Type is the type of plot we want to generate.  This could
	 * either be a time series or a consequence plot.
	 */
	public static final int TS_PLOT = 0;
	public static final int DAMAGE_PLOT = 1;
	
	private int m_plotType = TS_PLOT;
	private OutputIRData m_outputData = null;
	private double _defaultMaxYValue = Double.NEGATIVE_INFINITY;
	private double _defaultMinYValue = Double.NEGATIVE_INFINITY;	
	
	/**
	 * Requires a non-null output and a plot type of TS_PLOT or DAMAGE_PLOT. Anything else throws
	 * before any field is set.
	 */
	public OutputIrDataPlotObject(OutputIRData oird, int plotType)
	{
		if(oird == null)
		{
			throw new IllegalArgumentException("NULL OutuptIRData Object");
		}
		if((plotType != TS_PLOT)  && (plotType != DAMAGE_PLOT))
		{
			throw new IllegalArgumentException("Invalid Plot Type");
		}
		m_outputData = oird;
		m_plotType = plotType;
	}
	
	transient Lookup m_lookup = Lookups.fixed(new Object[] { "" });

	public Lookup getLookup() { return m_lookup; }
	
	public double[] getXValues() {
		return null;
	}
	
	public double[] getYValues(int curveNum) {
		return null;
	}	
	

	public OutputIRData getOutputIRData()
	{
		return m_outputData;
	}
		
	public int getCurveCount()
	{
		return 1;
	}
	
	public String getName()
	{
		return m_outputData.getName();
	}
	
	public String getXAxisName()
	{
		// Only the X axis depends on the plot type here. The Y axis name, type and parameter come
		// from the wrapped output.
		if(m_plotType == TS_PLOT)
		{
			return "Minutes";
		}
		return "Damage";
	}

	public String getYAxisName()
	{
		return m_outputData.getYAxisName();
	}

	
	
	/**
	 * Time-series plots use X axis type 1; damage plots use 0.
	 */
	public int getXAxisType()
	{
		if(m_plotType == TS_PLOT)
		{
			return 1;
		}

		return 0;
	}

	public int getYAxisType()
	{
		return m_outputData.getYAxisType();
	}
	
	public WorldRect getBounds()
	{
		return m_outputData.getBounds();
	}
	public int getUnitSystem()
	{
		return m_outputData.getUnitSystem();
	}	
	
	
	public int getXParameterId()
	{
		// Damage plots put currency on the X axis; time-series plots report -1.
		if( m_plotType == TS_PLOT)
		{
			return -1;
		}

		return Parameter.PARAMID_CURENCY;
	}
	
	public int getYParameterId()
	{
		return m_outputData.getYParameterId();
	}
	
	/* (non-Javadoc)
	 * @see hec.gfx2d.G2dObject#getGmtOffset()
	 */
	public int getGmtOffset()
	{
		return m_outputData.getGmtOffset();
	}
	
	public void load()
	{
		m_outputData.load();
	}
	public void unload()
	{
		m_outputData.unload();
	}	
	
	/**
	 * These defaults belong to this wrapper and are independent of the wrapped output's own
	 * default Y values.
	 */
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

}
