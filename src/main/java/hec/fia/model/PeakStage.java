/*
 * Stores one impact area's regulated and unregulated peak stage, each with its peak, begin and end
 * times, and converts them to and from a single semicolon-separated line. toString writes nine
 * fields in a fixed order and parseString reads them back by position in that same order, so the
 * two methods must change together.
 */
package hec.fia.model;

import hec.heclib.util.HecTime;

import java.io.Serializable;
import java.util.StringTokenizer;

import rma.util.RMAIO;

public class PeakStage implements Serializable
{
	public String impactArea = new String("");
	public double peakStage = Double.NEGATIVE_INFINITY;
	public HecTime peakTime = new HecTime();
	public HecTime begTime = new HecTime();
	public HecTime endTime = new HecTime();
	public double peakStageUnreg = Double.NEGATIVE_INFINITY;
	public HecTime peakTimeUnreg = new HecTime();
	public HecTime begTimeUnreg = new HecTime();
	public HecTime endTimeUnreg = new HecTime();

	/**
	 * toString
	 *
	 * @return String
	 */
	public String toString()
	{
		// Each time is written as its date and time joined by one space; parseString splits each
		// time field at its first space, so the date part must not contain a space.
		return impactArea + ";" + Double.toString(peakStage) + ";" +
			peakTime.date(4) + " " + peakTime.time() + ";" +
			begTime.date(4) + " " + begTime.time() + ";" +
			endTime.date(4) + " " + endTime.time() + ";" +
			Double.toString(peakStageUnreg) + ";" +
			peakTimeUnreg.date(4) + " " + peakTimeUnreg.time() + ";" +
			begTimeUnreg.date(4) + " " + begTimeUnreg.time() + ";" +
			endTimeUnreg.date(4) + " " + endTimeUnreg.time();
	}

	/**
	 * parseString
	 *
	 * @param str String
	 */
	public void parseString(String str)
	{
		// A null line leaves every field unchanged.
		if (str == null)
			return;

		StringTokenizer strTok = new StringTokenizer(str, ";", false);

		// Fields are matched by position, so a line with fewer tokens updates only the leading
		// fields and leaves the rest at their current values.
		if (strTok.hasMoreTokens())
			this.impactArea = strTok.nextToken();

		if (strTok.hasMoreTokens())
			this.peakStage = RMAIO.parseDouble(strTok.nextToken());

		if (strTok.hasMoreTokens())
		{
			String str2 = strTok.nextToken();

			// A time token with no space gives i = -1, and substring(0, -1) then throws
			// StringIndexOutOfBoundsException.
			int i = str2.indexOf(" ");

			this.peakTime = new HecTime(str2.substring(0, i),str2.substring(i + 1));
		}

		if (strTok.hasMoreTokens())
		{
			String str2 = strTok.nextToken();

			int i = str2.indexOf(" ");

			this.begTime = new HecTime(str2.substring(0, i),str2.substring(i + 1));
		}

		if (strTok.hasMoreTokens())
		{
			String str2 = strTok.nextToken();

			int i = str2.indexOf(" ");

			this.endTime = new HecTime(str2.substring(0, i),str2.substring(i + 1));
		}

		if (strTok.hasMoreTokens())
			this.peakStageUnreg = RMAIO.parseDouble(strTok.nextToken());

		if (strTok.hasMoreTokens())
		{
			String str2 = strTok.nextToken();

			int i = str2.indexOf(" ");

			this.peakTimeUnreg = new HecTime(str2.substring(0, i),str2.substring(i + 1));
		}

		if (strTok.hasMoreTokens())
		{
			String str2 = strTok.nextToken();

			int i = str2.indexOf(" ");

			this.begTimeUnreg = new HecTime(str2.substring(0, i),str2.substring(i + 1));
		}

		if (strTok.hasMoreTokens())
		{
			String str2 = strTok.nextToken();

			int i = str2.indexOf(" ");

			this.endTimeUnreg = new HecTime(str2.substring(0, i),str2.substring(i + 1));
		}
	}

	/**
	 * PeakStage
	 */
	public PeakStage()
	{
		super();
	}
}
