/*
 * Draws one impact-response data set into a plot viewport in one of two views, picked by whether
 * the scale name contains "damage". The damage view puts damage on the x axis and stage on the y
 * axis. It stacks one rectangle per zone event (or one per damage category within each event) and
 * adds horizontal lines for flood stage, top of levee and levee failure stage. The time-series
 * view fills each zone event as a polygon, draws the same three reference lines with labels, then
 * draws the stage hydrograph in chunks that break at missing values. Observer updates with "reset
 * data" reset the axis parameters and redraw the viewport.
 */
package hec.fia.client;

import hec.data.Parameter;
import hec.fia.model.OutputIRData;
import hec.fia.model.OutputIrDataPlotObject;
import hec.fia.model.ZoneEvent;
import hec.geometry.Scale;
import hec.geometry.WorldRect;
import hec.gfx2d.G2dGlyph;
import hec.gfx2d.G2dObject;
import hec.gfx2d.Gfx2dDrawUtil;
import hec.gfx2d.Viewport;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Vector;

import rma.util.RMAConst;

/**
 * Glyph that draws an OutputIRData either as damages or as a time series,
 * depending on the scale.
 */
public class OutputIRDataGlyph
	extends G2dGlyph
{
	/**
	 * Static scratch buffers shared by every instance; five slots fit the largest zone-event
	 * polygon. Because they are shared, two glyphs must not draw at the same time.
	 */
	static double[] _x = new double[5];
	static double[] _y = new double[5];
	static int[] _ix = new int[5];
	static int[] _iy = new int[5];
	OutputIRData _obj;

	/**
	 * Axis 0 gets the currency parameter in the damage view and no parameter (-1) otherwise.
	 */
	public OutputIRDataGlyph(Viewport view, OutputIrDataPlotObject map, Scale scl)
	{
		super(view,map,scl);
		_obj = map.getOutputIRData();
		if(_scale.getName().indexOf("damage") >= 0)
		{
			_scale.setParameterId(Parameter.PARAMID_CURENCY,0);
		}
		else
		{
			_scale.setParameterId(-1,0);
		}
	}

	/**
	 * On a "reset data" notice from a G2dObject, the axes are set as in the constructor. The y
	 * parameter and unit system are then taken from the notifying object, and the viewport's
	 * limits are reset before it repaints.
	 */
	public void update(Observable o, Object arg)
	{
		if(o instanceof G2dObject && arg == "reset data")
		{
			if(_scale.getName().indexOf("damage") >= 0)
			{
				_scale.setParameterId(Parameter.PARAMID_CURENCY,0);
			}
			else
			{
				_scale.setParameterId(-1,0);
			}
			_scale.setParameterId(((G2dObject)o).getYParameterId(),1);
			_scale.setDataUnitSystem(((G2dObject)o).getUnitSystem());
			_viewport.resetDataLimits(_scale);
			_viewport.repaint();
		}
	}

	/**
	 * The world coordinate bounding rectangle.
	 */
	public WorldRect getBounds()
	{
		// The bounds must match the view that draw will use, so the same scale-name test picks
		// between damage bounds and time-series bounds.
		if(_scale.getName().indexOf("damage") >= 0)
		{
			return _obj.getDamageBounds();
		}
		else
		{
			return _obj.getBounds();
		}
	}

	public void draw(Graphics g)
	{
		if(_scale.getName().indexOf("damage") >= 0)
		{
			drawDamage(g);
		}
		else
		{
			drawTimeSeries(g);
		}
	}

	public void drawDamage(Graphics g)
	{
		Vector[] zoneEventList = _obj.getZoneEventList();
		if(zoneEventList == null)
			return;
		// The last damage category is taken to be the total, so it is drawn alone when
		// useTotalDamage is true and left out of the per-category stack.
		int numcat = _obj.getTotalDamage().numDamageCat();
		
		double maxdamage, temp, moneyValue = _obj.getMoneyValue();
		for(int i=0;i<zoneEventList.length;i++)
		{
			Enumeration e = zoneEventList[i].elements();
			while( e.hasMoreElements() )
			{
				ZoneEvent ze = (ZoneEvent)e.nextElement();
				if(ze == null)
					continue;
				maxdamage = 0.0;
				if(_obj.useTotalDamage())
				{
					// Damages are divided by the money value before plotting. With damage 5000 and
					// money value 1000, the rectangle spans x = 0 to 5 between the event's min and
					// max stage limits.
					maxdamage = ze.getDamage(numcat-1)/moneyValue;
					drawDamageRect(g,0.0,maxdamage,ze.getMinLimit(),ze.getMaxLimit(), null, Color.red);
				}
				else
				{
					// Categories are stacked from x = 0. With category damages 2 and 3 (after
					// scaling), the rectangles span [0,2] and [2,5].
					for(int j=0;j<numcat-1;j++)
					{
						temp = maxdamage;
						maxdamage += ze.getDamage(j)/moneyValue;
						drawDamageRect(g,temp,maxdamage,ze.getMinLimit(),ze.getMaxLimit(), null, Color.red);
					}
				}
			}
		}


		// The length of the reference lines is the overall total (or the sum of all categories
		// except the last), and it is not divided by the money value.
		maxdamage = 0.0;
		if(_obj.useTotalDamage())
		{
			maxdamage = _obj.getTotalDamage().getTotalDamage();
		}
		else
		{
			for(int j=0;j<_obj.getTotalDamage().numDamageCat()-1;j++)
			{
				maxdamage += _obj.getTotalDamage().getDamage(j);
			}
		}

		// Draw the culprit flood stage
		int npts = 2;
		_x[0] = 0.0;
		_x[1] = maxdamage;
		_y[0] = _obj.getFloodStage();
		_y[1] = _y[0];
		for( int j=0; j<npts; ++j )
		{
			_ix[j] = _scale.e2x( _x[j] );
			_iy[j] = _scale.n2y( _y[j] );
		}
		g.setColor( Color.magenta );
		g.drawLine( _ix[0], _iy[0], _ix[1], _iy[1] );

		// Draw the top of levee
		double levee = _obj.getTopOfLevee();
		double fail = _obj.getLeveeFailureStage();
		// NEGATIVE_INFINITY marks a data set with no levee; in that case neither the levee line
		// nor the failure line is drawn.
		if( levee != Double.NEGATIVE_INFINITY )
		{
			_y[0] = levee;
			_y[1] = _y[0];
			for( int j=0; j<npts; ++j )
			{
				_ix[j] = _scale.e2x( _x[j] );
				_iy[j] = _scale.n2y( _y[j] );
			}
			g.setColor( Color.green.darker() );
			g.drawLine( _ix[0], _iy[0], _ix[1], _iy[1] );

			// Draw the levee failure stage
			if( levee != fail )
			{
				// The failure line is drawn only when its stage differs from the top of levee, so
				// the two lines never sit on top of each other.
				_y[0] = fail;
				_y[1] = _y[0];
				for( int j=0; j<npts; ++j )
				{
					_ix[j] = _scale.e2x( _x[j] );
					_iy[j] = _scale.n2y( _y[j] );
				}
				g.setColor( Color.orange );
				g.drawLine( _ix[0], _iy[0], _ix[1], _iy[1] );
			}
		}
	}

	/**
	 * The d values give the x extent and the s values the stage extent. s1 feeds the top edge y0
	 * and s0 the bottom edge y1, so width and height come out as x1-x0 and y1-y0. A null colour
	 * skips that pass.
	 */
	public void drawDamageRect(Graphics g, double d0, double d1,double s0,double s1, Color fillC, Color lineC)
	{
		int x0 = _scale.e2x(d0);
		int x1 = _scale.e2x(d1);
		int y1 = _scale.n2y(s0);
		int y0 = _scale.n2y(s1);
		if( fillC != null )
		{
			g.setColor( fillC );
			g.fillRect( x0, y0, x1-x0, y1-y0 );
		}
		if( lineC != null )
		{
			g.setColor( lineC );
			g.drawRect( x0, y0, x1-x0, y1-y0 );
		}
	}

	public void drawTimeSeries(Graphics g)
	{
		Vector[] zoneEventList = _obj.getZoneEventList();
		if(zoneEventList == null)
			return;
		double fac;
		// draw each zone event
		for( int i=0; i<zoneEventList.length; ++i )
		{
			Enumeration e = zoneEventList[i].elements();
			while( e.hasMoreElements() )
			{
				ZoneEvent ze = (ZoneEvent)e.nextElement();
				if(ze == null)
					continue;
				// The factor is worked out again for each event, because each event's start time
				// carries its own increment.
				fac = 1.0;
				// Times are scaled by a factor taken from the increment: 0 gives 1/60, 2 gives 60, 3
				// gives 1440, and anything else gives 1. A value of 5 with increment 3 is drawn at
				// x = 7200.
				int timeIncrement = ze.getStartTime().timeIncrement();
				if(timeIncrement == 0)
				{
					fac = 1./60.;
				}
				else if(timeIncrement == 2)
				{
					fac = 60.0;
				}
				else if(timeIncrement == 3)
				{
					fac = 1440.0;
				}
	
				// handle the leading and trailing flat lines
				_x[0] = ze.getStartTime().value() * fac;
				// The first two points form the flat base from start to end time at the event's
				// minimum limit.
				_y[0] = ze.getMinLimit();
				_x[1] = ze.getEndTime().value() * fac;
				_y[1] = _y[0];
				int npts;
				// With no decrease-into time, the shape is a triangle peaking at the maximum value
				// and time. Otherwise it is a five-point trapezoid with a flat top at the maximum
				// limit, running from the decrease-into time to the increase-out time. Either way
				// the last point closes back on the start.
				if( !ze.getDecrIntoTime().isDefined() )
				{
					_x[2] = ze.getMaxTime().value() * fac;
					_y[2] = ze.getMaxValue();
					_x[3] = _x[0];
					_y[3] = _y[0];
					npts = 4;
				}
				else
				{
					_x[2] = ze.getDecrIntoTime().value() * fac;
					_y[2] = ze.getMaxLimit();
					_x[3] = ze.getIncrOutTime().value() * fac;
					_y[3] = _y[2];
					_x[4] = _x[0];
					_y[4] = _y[0];
					npts = 5;
				}
				for( int j=0; j<npts; ++j )
				{
					_ix[j] = _scale.e2x( _x[j] );
					_iy[j] = _scale.n2y( _y[j] );
				}
				g.setColor( Color.cyan );
				// Each polygon is filled in cyan and then outlined in blue, both clipped to the
				// visible rectangle.
				Gfx2dDrawUtil.fillPolygonClipped(g,getVisibleRect(),_ix,_iy,npts);
				g.setColor( Color.blue );
				Gfx2dDrawUtil.plotPolyLineClipped(g,getVisibleRect(),_ix,_iy,npts);
			}
		}

		// scale times by the time increment of the begin time
		fac = 1.0;
		// Unlike the per-event factor, the factor for the reference lines comes from the data
		// set's begin time.
		int timeIncrement = _obj.getBeginTime().timeIncrement();
		if(timeIncrement == 0)
		{
			fac = 1./60.;
		}
		else if(timeIncrement == 2)
		{
			fac = 60.0;
		}
		else if(timeIncrement == 3)
		{
			fac = 1440.0;
		}

		// Draw the culprit flood stage
		int npts = 2;
		_x[0] = _obj.getBeginTime().value() * fac;
		_x[1] = _obj.getEndTime().value() * fac;
		_y[0] = _obj.getFloodStage();
		_y[1] = _y[0];
		for( int j=0; j<npts; ++j )
		{
			_ix[j] = _scale.e2x( _x[j] );
			_iy[j] = _scale.n2y( _y[j] );
		}
		g.setColor( Color.magenta );
		g.drawLine( _ix[0], _iy[0], _ix[1], _iy[1] );
		// Each reference line is labelled 5 pixels from the left edge at the line's screen height.
		g.drawString( "Flood Stage", 5, _iy[0] );

		// Draw the top of levee
		double levee = _obj.getTopOfLevee();
		double fail = _obj.getLeveeFailureStage();
		if( levee != Double.NEGATIVE_INFINITY )
		{
			_y[0] = levee;
			_y[1] = _y[0];
			for( int j=0; j<npts; ++j )
			{
				_ix[j] = _scale.e2x( _x[j] );
				_iy[j] = _scale.n2y( _y[j] );
			}
			g.setColor( Color.green.darker() );
			g.drawLine( _ix[0], _iy[0], _ix[1], _iy[1] );
			g.drawString( "Top of Levee", 5, _iy[0] );

			// Draw the levee failure stage
			if( levee != fail )
			{
				_y[0] = fail;
				_y[1] = _y[0];
				for( int j=0; j<npts; ++j )
				{
					_ix[j] = _scale.e2x( _x[j] );
					_iy[j] = _scale.n2y( _y[j] );
				}
				g.setColor( Color.orange );
				g.drawLine( _ix[0], _iy[0], _ix[1], _iy[1] );
				g.drawString( "Failure Stage", 5, _iy[0] );
			}
		}

		// Now draw the impact response stages
		boolean firstpass;
		double dx, dy;
		int ilen, ioff, imax, i;

		// Stages and times are matched by index; if either array is null, only the zone events and
		// reference lines are drawn.
		int[] times = _obj.getTimes();
		double[] stages = _obj.getStages();
		if( stages == null
			|| times == null )
			return;
		g.setColor( Color.red );

		ilen = stages.length;
		ioff = 0;
		firstpass = true;
		// ioff walks through the stage array in chunks of up to 10,000 points, each chunk stopping
		// early at the first missing value.
		while( ioff < ilen )
		{
			// Grab up to 10,000 pts and stop at a missing value
			if(!firstpass && ioff > 0)
				--ioff;
			imax = 10000;
			if( imax > ilen-ioff )
				imax = ilen - ioff;

			for( i=0; i<imax; ++i )
			{
				dx = times[i+ioff];
				dy = stages[i+ioff];
				if( !RMAConst.isValidValue( dx ) 
					|| !RMAConst.isValidValue( dy ) )
				{
					// At a bad value at position k, i becomes k+1. The k valid points before it
					// are then plotted, and ioff moves past the bad value.
					++i;
					break;
				}

				xarray[i] = _scale.e2x( dx );
				yarray[i] = _scale.n2y( dy );
			}

			// At least two points are needed for a line. The i-1 count leaves out the slot for the
			// bad value, or the last slot of a full chunk.
			if( i > 1 )
			{
				Gfx2dDrawUtil.plotPolyLineClipped( g, getVisibleRect(), xarray, yarray, i-1 );
			}
			ioff += i;
			// A full chunk clears firstpass so the next chunk backs up one point. A chunk ended by
			// a missing value sets it, so the point after the gap is not backed into.
			if( i == imax )
			{
				if(firstpass)
					firstpass = false;
			}
			else
			{
				firstpass = true;
			}
		}
	}
}
