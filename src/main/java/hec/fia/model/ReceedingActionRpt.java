/*
 * Table model that merges the receding events of one or more runs into rows grouped by impact
 * area, with one time column per run. setRunList stores the runs and mergeData walks each run's
 * system output: for every impact area it fills or reuses rows in that area's row list, writing
 * stage, impact and action into shared columns and the event time into column 4 plus the run's
 * index, then writes the minimum flood stage and its time into a following row. Row 0 of the table
 * holds run names; data rows follow, sorted by impact area name. Runs may be RunInfo wrappers or
 * IFiaRun objects.
 */
package hec.fia.model;

import hec.data.ParamDouble;
import hec.data.Parameter;
import hec.heclib.util.HecTime;
import hec.model.RunInfo;
import hec.util.SortedTable;

import java.util.Vector;

import rma.swing.table.AbstractRmaTableModel;
import rma.swing.table.RmaTableModel;

public class ReceedingActionRpt extends AbstractRmaTableModel
	implements ImpactReport
{
	/**
	 * Holds RunInfo or IFiaRun entries; an entry's position fixes its time column.
	 */
	private Vector runList = null;
	/**
	 * Merged rows, each a Vector whose cells are indexed as in the column layout.
	 */
	private Vector dataList = null;
	private Vector colLabels = null;
	private RmaTableModel tableModel = null;
	private int displayUnitSystem = -1;

	/**
	 * ReceedingActionRpt
	 */
	public ReceedingActionRpt()
	{
		runList = new Vector();
		dataList = new Vector();
		colLabels = new Vector();

		colLabels.addElement("Impact Area");
		colLabels.addElement("Stage (%S)");
		colLabels.addElement("Impact");
		colLabels.addElement("Action");
		colLabels.addElement("Time");
	}

	/**
	 * ReceedingActionRpt
	 *
	 * @param list Vector
	 */
	public ReceedingActionRpt(Vector list)
	{
		this();
		setRunList(list);
	}

	/**
	 * isCellEditable
	 *
	 * @param row int
	 * @param col int
	 * @return boolean
	 */
	public boolean isCellEditable(int row, int col)
	{
		return false;
	}

	/**
	 * getColumnClass
	 * 
	 * @param columnIndex
	 * @return 
	 * 
	 */
	public Class getColumnClass(int columnIndex)
	{
		try
		{
			return Class.forName("java.lang.Object");
		}
		catch ( Exception e )
		{
			return null;
		}
	}

	/**
	 * getColumnCount
	 *
	 * @return int
	 */
	public int getColumnCount()
	{
		// With no runs there are five columns so the single Time label still shows; otherwise four
		// fixed columns plus one per run, e.g. three runs give seven.
		if (this.runList.size() == 0)
			return 5;
		else
			return 4 + runList.size();
	}

	public int getRowCount()
	{
		// One extra row for the header of run names.
		return dataList.size()+1;
	}

	/**
	 * getColumnName
	 *
	 * @param col int
	 * @return String
	 */
	public String getColumnName(int col)
	{
		// Every per-run column past the five labels is also named Time, e.g. columns 5 and 6 with
		// three runs.
		if (col >= colLabels.size())
			return "Time";
		else
			return (String)colLabels.elementAt(col);
	}

	/**
	 * getValueAt
	 *
	 * @param row int
	 * @param col int
	 * @return Object
	 */
	public Object getValueAt(int row, int col)
	{
		// Row 0 is blank over the fixed columns and shows the run name from column 4 on, as
		// simRunName-modelAlt when a RunInfo has a model alternative.
		if (row == 0 && col < 4)
			return "";
		else if (row == 0 && col >= 4)
		{
			if ((col - 4) >= runList.size())
				return "";

			Object obj = runList.elementAt(col - 4);

			if (obj instanceof RunInfo)
			{
				RunInfo ri = (RunInfo)obj;

				if (ri.modelAlt != null)
					return ri.simRunName + "-" + ri.modelAlt;
				else
					return ri.simRunName;
			}
			else
			{
				IFiaRun run = (IFiaRun)obj;

				return run.getName();
			}
		}
		else
		{
			// Shifts past the header row so row 1 maps to dataList entry 0.
			row--;

			if (row >= dataList.size())
				return "";

			Vector r = (Vector)dataList.elementAt(row);

			// Indices past the row's end give an empty string; null cells inside it are returned
			// as null.
			if (col >= r.size())
				return "";
			else
				return r.elementAt(col);
		}
	}

	public void setRunList(Vector list)
	{
		if (list == null) return;

		// runList is replaced first, so getUnitSystem inside mergeData reads the new runs.
		runList = list;
		dataList = mergeData(list);
	}

	private Vector mergeData(Vector rlist)
	{
		if (rlist == null) return null;

		SortedTable mergeList = new SortedTable();
		Vector dlist;
		Vector row;
		Vector list;
		boolean found;
		int currentRow = 0;

		for (int i=0; i<rlist.size(); i++)
		{
			// A run whose system output is null is skipped but still keeps its column.
			IFiaRun frun = getFiaRun(rlist.elementAt(i));
			OutputRun orun = frun.getOutput();
			OutputSystem osystem = orun.getSystemOutput();

			if (osystem == null) continue;

			Vector irlist = osystem.getIROutput();
			currentRow = 0;
			found = false;
			for (int j=0; j<irlist.size(); j++)
			{
				OutputIRData oird = (OutputIRData)irlist.elementAt(j);

				// Each area's row list is kept across runs, so a later run reuses the rows an
				// earlier run created at the same positions.
				if (mergeList.get(oird.getName()) == null)
					list = new Vector();
				else
					list = (Vector)mergeList.get(oird.getName());

				// Restarting at 0 puts a run's k-th event in the area's k-th row. Example: run 0
				// has two events for area A, filling rows 0 and 1 and a flood row 2; run 1 with
				// one event writes row 0, then its flood stage into row 1 column 5.
				currentRow = 0;
				if (currentRow < list.size() && list.elementAt(currentRow) != null)
				{
					row = (Vector)list.elementAt(currentRow);
					found = true;
				}
				else
				{
					row = new Vector(4+rlist.size());
					row.setSize(4+rlist.size());
				}

				row.setElementAt(oird.getName(), 0);

				ImpactTime[] stages = oird.getReceedingEvents();
				
				// With no events the name-only row is stored and currentRow moves to 1, so the
				// flood stage goes in the next row.
				if (stages == null || stages.length == 0)
				{
					if (found)
					{
						list.setElementAt(row, currentRow);
						found = false;
					}
					else
					{
						list.addElement(row);
					}
					currentRow++;
				}
				// one row per receding event
				for (int k=0; stages != null && k<stages.length; k++)
				{
					ImpactTime it = stages[k];

					// Stage, impact and action columns are shared by all runs, so a later run
					// overwrites an earlier run's values in the same row; the unit system comes
					// from the first run.
					row.setElementAt(new ParamDouble(it.getStage(), Parameter.PARAMID_STAGE, 
						this.getUnitSystem(), 2), 1);

					// impact
					row.setElementAt(it.getImpact(), 2);

					// action
					row.setElementAt(it.getAction(), 3);

					// time
					row.setElementAt(it.getTime().date(14)+" "+it.getTime().time(), 4+i);
					
					// A reused row is written back at its position; a new row is appended.
					if (found)
					{
						list.setElementAt(row, currentRow);
						found = false;
					}
					else
					{
						list.addElement(row);
					}

					currentRow++;

					// Prepares the next row: the existing one at this position or a fresh one
					// sized to all columns.
					if (currentRow < list.size() && list.elementAt(currentRow) != null)
					{
						row = (Vector)list.elementAt(currentRow);
						found = true;
					}
					else
					{
						row = new Vector(4+rlist.size());
						row.setSize(4+rlist.size());
					}
				}

				// Flood Stage
				if (currentRow < list.size()  && list.elementAt(currentRow) != null)
					row = (Vector) list.elementAt(currentRow);
				else
				{
					// A newly appended flood-stage row holds only this run's StageTime; its other
					// cells stay null.
					row = new Vector();
					row.setSize(4+rlist.size());
					list.addElement(row);
				}
				
				ParamDouble pd = new ParamDouble(oird.getMinFloodStage(), Parameter.PARAMID_STAGE,
					this.getUnitSystem(), 2);
				HecTime time = oird.getMinFloodStageTime();
				row.setElementAt(new StageTime(pd, time), 4+i);
				// Stores the list so new lists are kept and later runs find them.
				mergeList.put(oird.getName(), list);
				found = false;
			}
		}

		String[] keys = mergeList.getSortedKeyList();

		// No areas in any run gives an empty table body.
		if (keys == null)
			return new Vector();

		// Areas are concatenated in sorted name order, each area's rows in position order.
		Vector finalList = new Vector(100);

		for (int i=0; i<keys.length; i++)
		{
			dlist = (Vector)mergeList.get(keys[i]);

			if (dlist != null)
			{
				for (int k=0; k<dlist.size(); k++)
				{
					finalList.addElement(dlist.elementAt(k));
				}
			}
		}

		finalList.trimToSize();

		return finalList;
	}

	public int getColumnParameter(int col)
	{
		// Only the stage column reports a parameter id; every other column returns -1.
		if (col == 1)
			return Parameter.PARAMID_STAGE;
		else
			return -1;
	}

	/**
	 * getGmtOffset
	 *
	 * @return int
	 */
	public int getGmtOffset()
	{
		// Taken from the first run; with no runs it is Integer.MIN_VALUE.
		if (runList != null && runList.size() > 0)
			return getFiaRun(runList.elementAt(0)).getGmtOffset();
		else
			return Integer.MIN_VALUE;
	}

	/**
	 * getUnitSystem
	 *
	 * @return int
	 */
	public int getUnitSystem()
	{
		// Taken from the first run; with no runs the unit system is 1.
		if (runList != null && runList.size() > 0)
			return getFiaRun(runList.elementAt(0)).getUnitSystem();
		else
			return 1;
	}

	IFiaRun getFiaRun(Object obj)
	{
		// A RunInfo is unwrapped through its run field; anything else is cast to IFiaRun directly.
		IFiaRun run;
		if (obj instanceof RunInfo)
		{
			run = (IFiaRun)((RunInfo)obj).run;
		}
		else
		{
			run = (IFiaRun)obj;
		}
		return run;
	}
}
