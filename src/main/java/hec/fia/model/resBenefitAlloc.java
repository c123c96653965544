package hec.fia.model;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import rma.util.RMAIO;

public class resBenefitAlloc implements Serializable,Cloneable
{
	/**
	*	Constructors
	*/
	public resBenefitAlloc()
	{
		_reservoir    = new String("");
		// NEGATIVE_INFINITY means no allocation was given. getAllocation returns the same value
		// for an unset area, so a stored NEGATIVE_INFINITY cannot be told apart from a missing
		// entry.
		_allocation   = Double.NEGATIVE_INFINITY;
		allocTable    = new Hashtable();
	}

	public resBenefitAlloc(String resName, double alloc)
	{
		if(resName == null)
			_reservoir = "";
		else
			_reservoir = resName;

		_allocation = alloc;
		allocTable    = new Hashtable();
	}

	public resBenefitAlloc(String resName)
	{
		if(resName == null)
			_reservoir = "";
		else
			_reservoir = resName;

		_allocation = Double.NEGATIVE_INFINITY;
		allocTable    = new Hashtable();
	}


	/**
	* overload of the clone method in java.lang.Object, this should be synchronized
	* for multithreading
	* @return Object
	*/
	public synchronized Object clone()
	{
		try
		{
			resBenefitAlloc ba = (resBenefitAlloc) super.clone();
			ba._reservoir      = _reservoir;
			ba._allocation     = _allocation;
			// The table copy shares its keys and values, which are immutable Strings and Doubles,
			// so the two objects' tables can change independently.
			ba.allocTable      = (Hashtable) allocTable.clone();
			return ba;
        }
		catch(CloneNotSupportedException e)
        {
            System.out.println("Exception: " + e.getMessage());
            return null;
        }
	}

	/**
	*	Members which store reservoir benefit allocation to specific impact regions
	*/
	public String _reservoir;    //Name of the reservoir
	public double _allocation;     //Default allocation of the reservoir on which
								   //no specific allocation has been made

	//A hashtable which allows us to store an allocation for each impact area
	//The key is the name of the impact area and the value is a Double
	private Hashtable allocTable;

	/**
	*	setAllocation is a method for storing an allocation
	*	value for a benefit. The allocation is associated with
	*	a specific impact area.
	*/
	public void setAllocation(String impactArea, double value)
	{
		// Null or empty names are dropped silently. An existing entry with the same name is
		// replaced.
		if(impactArea == null || impactArea.length() == 0)
			return;

		allocTable.put(impactArea, new Double(value));
	}

	/**
	*	getAllocation is a method for obtaining the benefit
	*	allocation value for a given impact area.
	*	If no allocation has been set for the given impact
	*	area, Double.NEGATIVE_INFINITY is returned.
	*/
	public double getAllocation(String impactArea)
	{
		if(impactArea == null || impactArea.length() == 0)
			return Double.NEGATIVE_INFINITY;

		Double value = (Double) allocTable.get(impactArea);

		if(value == null)
			return Double.NEGATIVE_INFINITY;

		return value.doubleValue();
	}

	public String[][] getAllocationTable()
	{
		// Rows come in hashtable order, which is neither sorted nor insertion order. The value
		// column holds Double.toString text such as "0.5".
		String[][] table = new String[allocTable.size()][2];

		Enumeration e = allocTable.keys();

		int i = 0;

		while(e.hasMoreElements())
		{
			table[i][0] = (String) e.nextElement();
			table[i][1] = ((Double) allocTable.get(table[i][0])).toString();
			i++;
		}

		return table;
	}

	public void setAllocationTable(String[][] table)
	{
		if(table == null)
			return;

		// Rows are merged into the current table rather than replacing it. Each row needs two
		// columns, and a non-numeric value throws NumberFormatException from new Double.
		for(int i = 0; i < table.length; i++)
			allocTable.put(table[i][0], new Double(table[i][1]));
	}


	/**
	* toString will be used to move object to the string table
	* @return String
	*/
	public String toString()
	{
		//buff format:  res;
		String retValue = new String(_reservoir + ";");
		String ianame;

		// Output is "reservoir;area:value;area:value". For example, reservoir R1 with area A at
		// 0.25 gives "R1;A:0.25". _allocation is not written.
		Enumeration e = allocTable.keys();

		int i = 0;

		while(e.hasMoreElements())
		{
			ianame = (String) e.nextElement();

			retValue += ianame;
			retValue += ":";
			retValue += ((Double) allocTable.get(ianame)).toString();
			retValue += ";";
		}

		// The last ';' is trimmed, so with no areas "R1;" becomes "R1". The length test always
		// passes because a ';' was appended.
		if(retValue.length() > 0)
			retValue = retValue.substring(0,retValue.length()-1);

		return retValue;
	}

	/**
	* parseString is how string data gets read into the server object
	* @param String
	* @return void
	*/
	public void parseString(String value)
	{
		if(value == null || value.length() == 0)
			return;

		// StringTokenizer skips empty tokens, so the first non-empty token becomes the reservoir
		// name and repeated ';' between entries are ignored.
		StringTokenizer strTok = new StringTokenizer(value, ";", false);

		if(!strTok.hasMoreElements())
			return;

		_reservoir = strTok.nextToken(); //the reservoir name

		// Parsed entries merge into the existing table. An entry with no ':' value is stored as
		// NEGATIVE_INFINITY, which reads back as unset.
		while(strTok.hasMoreElements())
		{
			StringTokenizer sTok = new StringTokenizer(strTok.nextToken(), ":", false);

			String ia;
			double val;

			ia = null;
			val = Double.NEGATIVE_INFINITY;

			if(sTok.hasMoreElements())
				ia = sTok.nextToken();

			if(sTok.hasMoreElements())
				val = RMAIO.parseDouble(sTok.nextToken());

			if(ia != null)
				setAllocation(ia,val);
		}
	}

}
