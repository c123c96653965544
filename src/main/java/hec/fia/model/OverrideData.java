/*
 * Serializable holder for a failure table and a sorted peak-stage table, both initially null.
 */
package hec.fia.model;

import hec.util.SortedTable;

import java.io.Serializable;
import java.util.Hashtable;

public class OverrideData implements Serializable
{
	public Hashtable failureTable;
	public SortedTable peakStageTable;

	public OverrideData()
	{
	}
}
