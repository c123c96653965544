/*
 * Holds agricultural and urban price index factors, each defaulting to 1.0, each with its own date
 * string.
 */
package hec.fia.model;

import java.io.Serializable;

public class fiaPriceIndex implements Serializable, Cloneable
{
	public Double _agPriceIndex = new Double(1.0);
	public String _agDate = new String("");
	public Double _urbanPriceIndex = new Double(1.0);
	public String _urbanDate = new String("");

	/**
	 * The copy shares the same immutable Double and String values; null is returned only if
	 * cloning fails.
	 */
	public synchronized Object clone()
	{
		try
		{
			fiaPriceIndex pi = (fiaPriceIndex) super.clone();
			pi._agPriceIndex = _agPriceIndex;
			pi._agDate = _agDate;
			pi._urbanPriceIndex = _urbanPriceIndex;
			pi._urbanDate = _urbanDate;

			return pi;
		}
		catch (CloneNotSupportedException e)
		{
			System.out.println("Exception: " + e.getMessage());
		}

		return null;
	}
}
