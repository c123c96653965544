/*
 * One point of the stage transfer list, which fiaIRData writes with _cpStage as x and _indexStage
 * as y.
 */
package hec.fia.model;

import java.io.Serializable;

public class fiaStageStage implements Serializable, Cloneable
{
	/**
	 * Negative infinity marks both stages as unset.
	 */
	public fiaStageStage()
	{
		_cpStage = new Double(Double.NEGATIVE_INFINITY);
		_indexStage = new Double(Double.NEGATIVE_INFINITY);
	}

	public fiaStageStage(double cp, double index)
	{
		_cpStage = new Double(cp);
		_indexStage = new Double(index);
	}

	/**
	 * The given Doubles are kept as they are. writeTransferListToDSS unboxes them, so they must be
	 * non-null when the list is written.
	 */
	public fiaStageStage(Double cp, Double index)
	{
		_cpStage = cp;
		_indexStage = index;
	}

	public Double _cpStage;
	public Double _indexStage;

	public synchronized Object clone()
	{
		try
		{
			fiaStageStage ss = (fiaStageStage) super.clone();
			ss._cpStage = _cpStage;
			ss._indexStage = _indexStage;

			return ss;
		}
		catch (CloneNotSupportedException e)
		{
			System.out.println("Exception: " + e.getMessage());
		}

		return null;
	}
}
