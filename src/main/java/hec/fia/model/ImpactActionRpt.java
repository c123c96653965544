/*
 * Merges impact area output from several runs into one read-only table, with one time column per
 * run after four fixed columns, and can write that table to a fixed-width text report. setRunList
 * stores the runs and calls mergeData, which groups rows by impact area. Each area gets rows for
 * its stage, impact, action and the time for each run, then a row with each run's max flood stage
 * and time. getValueAt shifts rows by one so that row 0 shows run names above the time columns.
 * saveProjectReport reads back through getColumnCount, getColumnName and getValueAt, so the file
 * matches the table view.
 */
package hec.fia.model;

import hec.client.ClientApp;
import hec.data.ParamDouble;
import hec.data.Parameter;
import hec.heclib.util.HecTime;
import hec.heclib.util.HecTimeArray;
import hec.io.HecFile;
import hec.io.Identifier;
import hec.lang.NamedType;
import hec.model.RunInfo;
import hec.util.SortedTable;

import java.io.BufferedWriter;
import java.util.SimpleTimeZone;
import java.util.Vector;

import javax.swing.event.TableModelListener;

import rma.swing.table.RmaTableModel;
import rma.swing.table.RmaTableModelInterface;
import rma.util.RMAIO;

/**
 * A class that models an impact action report that compares multiple runs.
 */
public class ImpactActionRpt extends NamedType implements
		RmaTableModelInterface, ImpactReport {
	/**
	 * Each element is either a RunInfo wrapping a run or an IFiaRun itself; getFiaRun and
	 * getValueAt accept both forms.
	 */
	private Vector runList = null;
	/**
	 * Merged rows built by mergeData, each a Vector of size 4 plus the number of runs; shown below
	 * the header row.
	 */
	private Vector dataList = null;
	private Vector colLabels = null;
	/**
	 * Never assigned in this class, so getTableModel returns null.
	 */
	private RmaTableModel tableModel = null;
	private int displayUnitSystem = -1;

	/**
	 * Default Constructor
	 */
	public ImpactActionRpt() {
		setName("");
		setDescription("");
		runList = new Vector();
		dataList = new Vector();

		colLabels = new Vector();
		colLabels.addElement("Impact Area");
		// The "%S" is swapped for stage units by replaceUnitTemplate when the report is saved.
		colLabels.addElement("Stage (%S)");
		colLabels.addElement("Impact");
		colLabels.addElement("Action");
		// Only one "Time" label is stored; getColumnName returns "Time" for every index of 4 or
		// more, so every run column shares this title.
		colLabels.addElement("Time");
	}

	/**
	 * Constructor
	 * 
	 * @param runList
	 *            a list of one or more runs
	 */
	public ImpactActionRpt(Vector runList) {
		setName("");
		setDescription("");
		// runList is set only through setRunList, which ignores a null argument.
		dataList = new Vector();

		colLabels = new Vector();
		colLabels.addElement("Impact Area");
		colLabels.addElement("Stage (%S)");
		colLabels.addElement("Impact");
		colLabels.addElement("Action");
		colLabels.addElement("Time");

		setRunList(runList);
	}

	public Class getColumnClass(int columnIndex) {
		try {
			// Every column reports Object, whatever the index.
			return Class.forName("java.lang.Object");
		} catch (Exception e) {
			return null;
		}
	}

	public int getColumnCount() {
		if (runList.size() == 0)
			return 5;
		// Four fixed columns plus one per run; e.g. three runs give seven columns, with the run
		// columns at indices 4 to 6.
		return 4 + runList.size();
	}

	public int getRowCount() {
		// One extra row at index 0 carries the run names.
		return dataList.size() + 1;
	}

	public String getColumnName(int col) {
		if (col >= colLabels.size())
			return "Time";
		return (String) colLabels.elementAt(col);
	}

	public Object getValueAt(int row, int col) {
		// Row 0 is a header row: blank over the four fixed columns and a run name over each run
		// column.
		if ((row == 0) && (col < 4))
			return "";
		if ((row == 0) && (col >= 4)) {
			if ((col - 4) >= runList.size())
				return "";
			Object obj = runList.elementAt(col - 4);
			if (obj instanceof RunInfo) {
				RunInfo ri = (RunInfo) obj;
				if (ri.modelAlt != null)
					return (ri.simRunName + "-" + ri.modelAlt);
				return ri.simRunName;
			} else {
				IFiaRun run = (IFiaRun) obj;
				return run.getName();
			}
		}

		// Moves past the header row, so table row 1 reads dataList element 0.
		row--;
		if (row >= dataList.size())
			return "";
		Vector r = (Vector) dataList.elementAt(row);
		// Cells that no run filled are null, and saveProjectReport writes them as blanks.
		if (col >= r.size())
			return "";
		return r.elementAt(col);
	}

	public void setValueAt(int row, int col) {
	}

	public String getRowName(int row) {
		return new String("");
	}

	public void addTableModelListener(TableModelListener tdl) {
	}

	public void removeTableModelListener(TableModelListener tdl) {
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	public void setValueAt(Object aValue, int row, int col) {
	}

	public void setRunList(Vector list) {
		if (list == null)
			return;
		runList = list;
		// Rebuilds the merged rows at once, so the table reflects the new list without further
		// calls.
		dataList = mergeData(list);
	}

	/**
	 * This method merges the data for all the runs into one table, grouped
	 * by impact area.
	 */
	private Vector mergeData(Vector rlist) {
		// Runs share an area's rows by position: run i writes its time into column 4+i of the k-th
		// row for that area and reuses rows made by earlier runs. E.g. run 0 with two stages makes
		// rows 0 and 1, plus row 2 for its max stage; run 1 with one stage then overwrites stage,
		// impact and action in row 0 and puts its max stage in row 1.
		if (rlist == null)
			return null;

		// This is a table with one entry per impact area.
		// The impact area is the key.
		// The value is a vector of data for that impact area.
		SortedTable mergeList = new SortedTable();

		Vector row;
		int currentRow = 0;
		for (int i = 0; i < rlist.size(); i++) {
			// A run whose system output is null adds nothing, so its column stays blank in every
			// row.
			IFiaRun frun = getFiaRun(rlist.elementAt(i));
			OutputRun orun = frun.getOutput();
			OutputSystem osystem = orun.getSystemOutput();
			if (osystem == null)
				continue;
			Vector irlist = osystem.getIROutput();

			currentRow = 0;
			boolean found = false;

			// For each impact area in the run...
			for (int j = 0; j < irlist.size(); j++) {
				OutputIRData oird = (OutputIRData) irlist.elementAt(j);

				// Get stored data for this impact area.
				Vector list;
				// The area name is the key, so the final rows come out ordered by area.
				if (mergeList.get(oird.getName()) == null)
					list = new Vector();
				else
					list = (Vector) mergeList.get(oird.getName());

				// First row
				currentRow = 0;
				if (currentRow >= list.size()
						|| list.elementAt(currentRow) == null) {
					// setSize fills the row with nulls so that setElementAt at index 4+i is in
					// range; Vector.setElementAt throws for an index at or beyond the size.
					row = new Vector(4 + rlist.size());
					row.setSize(4 + rlist.size());
				} else {
					row = (Vector) list.elementAt(currentRow);
					found = true;
				}
				row.setElementAt(oird.getName(), 0);

				// All the Stage/Impact/Action pairs for this run.
				double[] stages = oird.getImpactElevations();
				// With no impact stages, only a name row is stored, and the max flood stage goes
				// into the next row.
				if (stages == null || stages.length == 0) {
					// First cell has impact area name only.
					if (found)
						list.setElementAt(row, currentRow);
					else
						list.addElement(row);
					found = false;
					currentRow++;
				}
				for (int k = 0; stages != null && k < stages.length; k++) {
					ImpactTime it = oird.getImpactTime(stages[k]);
					row.setElementAt(
							new ParamDouble(it.getStage(),
									Parameter.PARAMID_STAGE, getUnitSystem(),
									2),
							1);
					row.setElementAt(it.getImpact(), 2);
					row.setElementAt(it.getAction(), 3);
					HecTimeArray timeArray = new HecTimeArray(1);
					timeArray.setElementAt(it.getTime(), 0);
					// The GMT offset is in hours and is converted to milliseconds; e.g. -5 gives
					// -18,000,000.
					timeArray.setTimeZone(new SimpleTimeZone(oird
							.getGmtOffset()
							* 60 * 60 * 1000, ""));
					row.setElementAt(timeArray, 4 + i);
					// set data.
					if (found) {
						list.setElementAt(row, currentRow);
						found = false;
					} else
						list.addElement(row);
					// New row.
					currentRow++;
					if (currentRow >= list.size()
							|| list.elementAt(currentRow) == null) {
						row = new Vector(4 + rlist.size());
						row.setSize(4 + rlist.size());
					} else {
						row = (Vector) list.elementAt(currentRow);
						found = true;
					}
				}
				// One more row after the stage rows holds this run's max flood stage; a row newly
				// added here has no area name in column 0.
				if (currentRow >= list.size()
						|| list.elementAt(currentRow) == null) {
					row = new Vector();
					row.setSize(4 + rlist.size());
					list.addElement(row);
				} else
					row = (Vector) list.elementAt(currentRow);

				// Max Flood Stage...
				ParamDouble pd = new ParamDouble(oird.getMaxFloodStage(),
						Parameter.PARAMID_STAGE, getUnitSystem(),
						2);
				HecTime time = oird.getMaxFloodStageTime();
				row.setElementAt(new StageTime(pd, time), 4 + i);

				// Stores the list under the area name, which also adds a newly created list to the
				// table.
				mergeList.put(oird.getName(), list);
				found = false;
			}
		}
		// Areas are joined in key order, and rows within an area keep the order they were made in.
		String[] keys = mergeList.getSortedKeyList();
		// A null key list gives an empty table.
		if (keys == null)
			return new Vector();
		Vector finalList = new Vector(100);
		for (int i = 0; i < keys.length; i++) {
			Vector dlist = (Vector) mergeList.get(keys[i]);
			if (dlist != null)
				for (int k = 0; k < dlist.size(); k++)
					finalList.addElement(dlist.elementAt(k));
		}
		finalList.trimToSize();
		return finalList;
	}

	public RmaTableModel getTableModel() {
		return tableModel;
	}

	public int getNumRuns() {
		return runList.size();
	}

	public void setColEnabled(boolean enbaled, int col) {
	}

	public void setColumnClass(int col, Class cls) {
	}

	public void setColumnNames(String[] colNames) {
	}

	public void setColumnNames(Vector colNames) {
	}

	public void setRowEnabled(boolean enabled, int row) {
	}

	public void resetRowEnabled() {
	}

	public void clearAll() {
	}

	public void deleteRow(int row) {
	}

	public void addRow(Vector row) {
	}

	public void addColumn(String colName) {
	}

	public void addColumn(String colName, Vector data) {
	}

	public Vector getDataVector() {
		return null;
	}

	public Vector getRow(int row) {
		return null;
	}

	public void insertRow(int rowIndex, Vector row) {
	}

	public int getColumnParameter(int col) {
		if (col == 1)
			return Parameter.PARAMID_STAGE;
		return -1;
	}

	public void setColumnParameters(int[] col) {
	}

	public int getGmtOffset() {
		if (runList != null && runList.size() > 0) {
			// The offset and unit system both come from the first run only.
			return getFiaRun(runList.elementAt(0)).getGmtOffset();
		}
		// Integer.MIN_VALUE signals that there are no runs.
		return Integer.MIN_VALUE;
	}

	public int getUnitSystem() {
		if (runList != null && runList.size() > 0) {
			return getFiaRun(runList.elementAt(0)).getUnitSystem();
		}
		// Unit system 1 is the default when there are no runs.
		return 1;
	}

	public void insertRows(int row, int cnt, Vector rowData) {
	}

	public void saveProjectReport(String fileName, String description) {
		if (fileName == null)
			return;
		// The report goes under the workspace's fia folder, and a new remote file id is made if
		// none exists.
		String workspacePath = ClientApp.app().Workspace().getWorkspacePath();
		Identifier id = ClientApp.app().Workspace().getRemoteFileID(
				workspacePath + "/fia/" + fileName);
		if (id == null) {
			Identifier temp = new Identifier(workspacePath + "/fia/"
					+ fileName);
			id = ClientApp.app().Workspace().newRemoteFileID(temp);
		}

		HecFile file = id.getFile();
		BufferedWriter out = file.getBufferedWriter();

		RMAIO.fout(out, "Impact Action Report");
		RMAIO.fout(out, "");
		if (description != null)
			RMAIO.fout(out, description);
		RMAIO.fout(out, "");

		//set column widths

		int[] colWidths = new int[getColumnCount()];

		//impact Area
		colWidths[0] = 20;

		//Stage
		colWidths[1] = 10;

		//Impact
		colWidths[2] = 35;

		//Action
		colWidths[3] = 35;

		//Remaining columns for each run
		for (int i = 4; i < colWidths.length; i++) {
			colWidths[i] = 15;
		}

		//do the headers
		String colNames = new String();
		// Each header is right-justified to its column width; only column 1 gets its "%S"
		// replaced, because getColumnParameter returns -1 for every other column.
		for (int i = 0; i < getColumnCount(); i++) {
			colNames += RMAIO.rightJustify(colWidths[i],
					replaceUnitTemplate(getColumnName(i),
							getColumnParameter(i)));
		}
		RMAIO.fout(out, colNames);

		//print the table to the file
		for (int i = 0; i < getRowCount(); i++) {
			String row = new String();
			for (int j = 0; j < getColumnCount(); j++) {
				Object cell = getValueAt(i, j);
				if (cell == null) {
					row += RMAIO.rightJustify(colWidths[j], "");
				} else {
					row += RMAIO.rightJustify(colWidths[j], cell.toString());
				}
			}
			RMAIO.fout(out, row);
		}

		// Errors while closing are printed, not thrown.
		try {
			out.flush();
			out.close();
		} catch (Exception e) {
			System.out.println("Error in closing file " + fileName);
		}
	}

	private String replaceUnitTemplate(String val, int parameter) {
		int indexL = -1;
		int indexS = -1;
		if (parameter == -1)
			return val;
		// Because && short-circuits, finding "%L" leaves indexS at -1, so "%S" is not searched for
		// in that case.
		if ((indexL = val.indexOf("%L")) == -1
				&& (indexS = val.indexOf("%S")) == -1) {
			return val;
		}

		StringBuffer sb = new StringBuffer(val);

		String unitsLbl = Parameter.getUnitsStringForSystem(parameter,
				getUnitSystem());

		if (indexL >= 0) {
			// Deleting the two characters and then inserting the label replaces the placeholder;
			// e.g. "Stage (%S)" becomes "Stage (ft)" when the label is "ft".
			sb.replace(indexL, indexL + 2, "");
			sb.insert(indexL, unitsLbl);
		}
		if (indexS >= 0) {
			sb.replace(indexS, indexS + 2, "");
			sb.insert(indexS, unitsLbl);
		}
		return sb.toString();
	}

	public void setDisplayUnitsSystem(int sys) {
		this.displayUnitSystem = sys;
	}

	/**
	 * A RunInfo is unwrapped through its run field; any other object is cast directly, and a cast
	 * to a type it does not have throws ClassCastException.
	 */
	IFiaRun getFiaRun(Object obj) {
		IFiaRun run;
		if (obj instanceof RunInfo) {
			run = (IFiaRun) ((RunInfo) obj).run;
		} else {
			run = (IFiaRun) obj;
		}

		return run;
	}
}
