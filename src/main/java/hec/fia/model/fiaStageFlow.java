/*
 * One stage-discharge point of a rating curve, as read and written by fiaIRData's rating-curve
 * methods.
 */
package hec.fia.model;

import java.io.Serializable;

public class fiaStageFlow implements Serializable, Cloneable
{
	/**
	 * Negative infinity marks both values as unset, the same marker the damage readers use for
	 * -9999.0.
	 */
	public fiaStageFlow()
	{
		_stage = Double.NEGATIVE_INFINITY;
		_flow = Double.NEGATIVE_INFINITY;
	}

	public fiaStageFlow(double stage, double flow)
	{
		_stage = stage;
		_flow = flow;
	}

	public double _stage;
	public double _flow;

	public synchronized Object clone()
	{
		try
		{
			fiaStageFlow sf = (fiaStageFlow) super.clone();
			sf._stage = _stage;
			sf._flow = _flow;

			return sf;
		}
		catch (CloneNotSupportedException e)
		{
			System.out.println("Exception: " + e.getMessage());
		}

		return null;
	}
}
