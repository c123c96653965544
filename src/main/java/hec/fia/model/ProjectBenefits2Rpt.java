/*
 * Builds project-benefit report tables from an FIA run's computed damages. It compares
 * with-project, no-project and without-levee outputs for each impact area and shares the benefits
 * among the levee and each reservoir. createReport stores the chosen run and boundary type.
 * createByImpactRegion then groups impact-area outputs by boundary through createSortedLists, adds
 * rows per impact area through createRowsForKeyList and the two row builders, and appends boundary
 * and grand total rows. calcBenefits fills one row of values and percentages, and sumBenefits
 * folds rows into running totals; both treat negative infinity as "no value". The four resulting
 * table models are read by the getters, getColumnGroup and getTotalRows, and saveProjectReport
 * writes them out as fixed-width text.
 */
package hec.fia.model;

import hec.client.ClientApp;
import hec.heclib.util.HecTime;
import hec.io.HecFile;
import hec.io.Identifier;
import hec.model.DataList;
import hec.model.DataStruct;
import hec.model.RunInfo;
import hec.util.SortedTable;
import hec.watershed.model.Study;
import hec.watershed.model.StudyDataList;

import java.io.BufferedWriter;
import java.util.Enumeration;
import java.util.Vector;

import rma.swing.table.RmaTableModel;
import rma.util.RMAIO;

/**
 * Holds one generated report at a time. Every createReport call replaces the four table models and
 * the total-row indices, and setReportLeveeBenefits rebuilds them as empty models.
 */
public class ProjectBenefits2Rpt implements IProjectBenefitsRpt {
	/**
	 * Indices into the per-table arrays (row vectors, value arrays, _totalRows). URBAN_TABLE and
	 * STRUC_TABLE also select the damage type passed to EventDamage, and POP_TABLE forces a single
	 * total row per impact area.
	 */
	public static final int URBAN_TABLE 	= 0;
	public static final int STRUC_TABLE 	= 1;
	public static final int POP_TABLE 		= 2;
	public static final int AG_TABLE 		= 3;

	/**
	 * Chooses between two layouts. When on, there is a separate levee column and percentages are
	 * of the no-project damage. When off, there is no levee column and percentages are of the
	 * total benefit; see calcBenefits and sumBenefits.
	 */
	boolean m_reportLeveeBenefits = true;

	/**
	 * Holds only runs whose project-benefit flag was set when the constructor ran;
	 * createByImpactRegion looks runs up here by name.
	 */
	Vector _runList = new Vector();
	OutputRun _output = null;
	OutputSystem _os = null;
	Vector _irdList = null;
	fiaGlobalData _globalData = null;
	/**
	 * Parallel to _corpsReservoirProject: position n gives the name and Corps flag of the
	 * reservoir whose benefits fill the n-th reservoir column.
	 */
	String[] _resNames = null;
	boolean[] _corpsReservoirProject = null;

	ReportsTableModel _urbanTable = null;
	ReportsTableModel _structureTable = null;
	ReportsTableModel _populationTable = null;
	ReportsTableModel _agTable = null;
	/**
	 * One vector per table, holding the one-based row counts recorded just after each total row is
	 * added; getTotalRows turns these into zero-based indices.
	 */
	Vector[] _totalRows;

	Vector _byAreaColNames=null;
	Vector _byBoundaryColNames=null;
	Vector _cropsAreaColNames = null;
	Vector _cropsBoundaryColNames=null;
	Vector _editable=null;
	String[] _reportTypes;
	/**
	 * Divisor applied to urban and crop damages so they are reported in the workspace's monetary
	 * units; structure and population values are not scaled.
	 */
	double _moneyValue;
	HecTime _fiscalYear = new HecTime ();
	SortedTable _mergeUrbanDamage = null;
	SortedTable _mergeStructureDamage = null;
	SortedTable _mergePopulationDamage = null;
	SortedTable _mergeCropDamage = null;
	String _nl = null;

	/** keep track of with and without for saving report to text file
		@see saveProjectReport*/
	String _with;
	String _without;
	String _reportType;

/**
 * Accepts run entries either as RunInfo wrappers or as FiaRun objects (see getFiaRun) and keeps
 * only those that compute project benefits. Empty table models are built at once, so the getters
 * return models even before createReport.
 */
public ProjectBenefits2Rpt(fiaGlobalData gd, FiaSystem fs, Vector rl, HecTime year){
	_runList = new Vector ();
	for (int i = 0; i < rl.size (); i ++){
		FiaRun run = getFiaRun (rl.get (i));
		if (run.getComputeProjBenefits()){
			_runList.addElement (run);
		}
	}
	_globalData = gd;
	// A null year keeps the default HecTime created when the field was initialized.
	if (year != null){
		_fiscalYear = year;
	}
	new Vector ();
	_moneyValue = _globalData.getMonetaryUnitsValue ();
	// Boundary types offered to the view; any of these may be passed to createReport, where
	// "Impact Area" means no boundary column.
	_reportTypes = new String[10];
	_reportTypes[0] = "Impact Area";
	_reportTypes[1] = "Corps District";
	_reportTypes[2] = "State";
	_reportTypes[3] = "County";
	_reportTypes[4] = "Township";
	_reportTypes[5] = "Watershed";
	_reportTypes[6] = "Subbasin";
	_reportTypes[7] = "Congressional District";
	_reportTypes[8] = "Community";
	_reportTypes[9] = "Flood Control District";

	buildDataModels();
}

/**
 * Rebuilds the column headers and empty table models from the workspace's current reservoir list.
 * The reservoir count and order fixed here must match the rows built later from _resNames.
 */
private void buildDataModels (){
	_byAreaColNames = new Vector();
	_byBoundaryColNames = new Vector();

	//get reservoir names
	StudyDataList sdl = (StudyDataList)ClientApp.app().Workspace().getDataListContainer().getDataList("hec.watershed.model.Study", "");
	Study stdy = (Study)(Object)sdl.getOpenStudy();
	DataList wdl = ClientApp.app().Workspace().getDataListContainer().getDataList("hec.watershed.model.Reservoir", "");
	DataStruct[] dolist = wdl.getObjectArray();

	// A missing reservoir list counts as zero reservoirs, leaving only the With, No Projects,
	// Total, Levee and Corps columns.
	int numReservoirs = dolist != null ? dolist.length : 0;
	_resNames = new String[numReservoirs];
	_corpsReservoirProject = new boolean[numReservoirs];

	for (int zz = 0; zz < numReservoirs; zz++){
		_resNames[zz] = ((hec.watershed.model.Reservoir)(Object)dolist[zz]).getName();
		_corpsReservoirProject[zz] = ((hec.watershed.model.Reservoir)(Object)dolist[zz]).isCorpsProject();
	}

	String[] resNames = _resNames;
	/*
	 *  0-"Damage Categories"
	 *  1-"With"
	 *  2-"No Projects"
	 *  3 to 3+numReservoirs-"Levee", <reservoir names>
	 *  3+numReservoir - "Corps Projects"
	 *
	 *  2*(2+numReservoir+1) for results and percent benefit columns
	 *  2 for Name/Boundary and "ID" string
	 */
	int columnCnt = 2*(2+numReservoirs+1)+1;

	// Every column is read-only, and this one vector is shared by all four table models.
	_editable = new Vector();
	for (int i=0; i<columnCnt+2;i++){
	  _editable.addElement(new Boolean(false));
	}

	// The header follows the value layout of calcBenefits after two label cells: with, no-project,
	// then the benefit block (total, levee, reservoirs, Corps), then the same block as
	// percentages. With two reservoirs and levee benefits on, this gives 2+2+5+5 = 14 names.
	_byAreaColNames = new Vector();
	_byAreaColNames.addElement("Impact Area");
	_byAreaColNames.addElement("Damage\nCategories");
	_byAreaColNames.addElement("With\nProject");
	_byAreaColNames.addElement("No\nProjects");
	_byAreaColNames.addElement("Total");
	if (m_reportLeveeBenefits) _byAreaColNames.addElement("Levee");
	for (int n=0; n<numReservoirs; n++) {
		_byAreaColNames.addElement(resNames[n]);
	}
	_byAreaColNames.addElement("Corps\nProjects");
	_byAreaColNames.addElement("Total");
	if (m_reportLeveeBenefits) _byAreaColNames.addElement("Levee");
	for (int n=0; n<numReservoirs; n++) {
		_byAreaColNames.addElement(resNames[n]);
	}
	_byAreaColNames.addElement("Corps\nProjects");

	// Boundary reports add a leading boundary-name column, which shifts every later column right
	// by one.
	_byBoundaryColNames = new Vector();
	_byBoundaryColNames.addElement("Boundary");
	_byBoundaryColNames.addElement("Impact Area");
	_byBoundaryColNames.addElement("Damage\nCategories");
	_byBoundaryColNames.addElement("With\nProject");
	_byBoundaryColNames.addElement("No\nProjects");
	_byBoundaryColNames.addElement("Total");
	if (m_reportLeveeBenefits) _byBoundaryColNames.addElement("Levee");
	for (int n=0; n<numReservoirs; n++) {
		_byBoundaryColNames.addElement(resNames[n]);
	}
	_byBoundaryColNames.addElement("Corps\nProjects");
	_byBoundaryColNames.addElement("Total");
	if (m_reportLeveeBenefits) _byBoundaryColNames.addElement("Levee");
	for (int n=0; n<numReservoirs; n++) {
		_byBoundaryColNames.addElement(resNames[n]);
	}
	_byBoundaryColNames.addElement("Corps\nProjects");

	// Crop tables reuse the same headers, with the category column retitled for crops (index 1, or
	// index 2 when a boundary column leads).
	_cropsAreaColNames = (Vector)_byAreaColNames.clone();
	_cropsAreaColNames.setElementAt("Crop\nNames", 1);
	_cropsBoundaryColNames = (Vector)_byBoundaryColNames.clone();
	_cropsBoundaryColNames.setElementAt("Crop\nNames", 2);

	_agTable = new ReportsTableModel(_cropsAreaColNames, new Vector(), _editable);
	_structureTable = new ReportsTableModel(_byAreaColNames, new Vector(), _editable);
	_urbanTable = new ReportsTableModel(_byAreaColNames, new Vector(), _editable);
	_populationTable = new ReportsTableModel(_byAreaColNames, new Vector(), _editable);

}

/**
 * Rebuilding discards any generated report, so createReport must be called again to refill the
 * tables with or without the levee columns.
 */
public void setReportLeveeBenefits (boolean report){
	m_reportLeveeBenefits=report;
	buildDataModels ();
}

/**
 * returns whether or Levee benefits are reported in a separate column
 * @return whether or Levee benefits are reported in a separate column
 */
public boolean getReportLeveeBenefits (){
	return m_reportLeveeBenefits;
}

/**
	@param reportType - "Impact Area" or other report type
*/
public int[] getColumnGroup(int id, String reportType){
	if(id == URBAN_TABLE){
		int[] cgid = new int[2];
		if(_reportType.equals("Impact Area")){
			cgid[0] = 2;
			cgid[1] = 3;
			return cgid;
		}
		else{
			cgid[0] = 3;
			cgid[1] = 4;
			return cgid;
		}
	}
	String[] resNames = _resNames;
	int numReservoirs = 0;
	if (resNames != null) numReservoirs = resNames.length;
	int numBaseDamageColumns = m_reportLeveeBenefits ? 3 : 2;

	int[] cgid = new int[numBaseDamageColumns+numReservoirs];
	int base = 0;
	if(id == STRUC_TABLE){
		base = 4;
	}
	else{
		base = 4+(numBaseDamageColumns+resNames.length);
	}
	if(!_reportType.equals("Impact Area")){
		base++;
	}
	for(int i=0; i<cgid.length; i++){
		cgid[i] = base+i;
	}
	return cgid;

}

/**
 * get the row indices for table of type (URBAN_TABLE, STRUC_TABLE, etc)
 */
public int[] getTotalRows(int type){
	if(_totalRows == null) return null;
	Vector vec = _totalRows[type];
	if(vec == null) return null;
	int[] rows = new int[vec.size()];
	for(int i=0; i<vec.size(); i++){
		rows[i] = ((Integer)vec.elementAt(i)).intValue()-1;
	}
	return rows;
}

/**
 * Returns without change when either argument is null. The stored with name, the empty without
 * name and the report type are reused as header lines by saveProjectReport.
 */
public void createReport (String reportType, String with){
	String without="";
	if (reportType == null || with == null) return;
	_with = with;
	_without = without;
	_reportType = reportType;
	createByImpactRegion (with, reportType);
}

/**
 * Builds all four tables for the named run in one pass. Rows are grouped by boundary in sorted key
 * order, with each group followed by a Total row. The "Other" group comes next, and boundary
 * reports end with a grand Total row. The finished vectors replace the table models. If any of the
 * three outputs is missing, it returns and leaves the previous tables in place.
 */
public void createByImpactRegion(String runname, String reportType){
	FiaRun run = null;
	// Stops at the run whose name matches runname.
	for (Enumeration e = _runList.elements(); e.hasMoreElements(); ){
		run = (FiaRun)e.nextElement();
		if (run.getName().equals(runname))
			break;
		}
	if (run == null){
		return;
	}
	if (!run._computeProjBenefits){
		return;
	}
	_output = run.getOutput();

	if (_output == null){
		return;
	}

	// Slot 0 is the with-project output, 1 the no-project output and 2 the without-levee output;
	// createSortedLists and createRowsForKeyList keep this order.
	OutputSystem[] sysOutput = new OutputSystem[3];
	sysOutput[0] = _output.getSystemOutput();
	sysOutput[1] = _output.getWithoutProjOutput();
	sysOutput[2] = _output.getWithoutLeveeOutput();

	if(sysOutput[0] == null){
		System.out.println("Unable to retrieve System Output Data for Impact Areas. ");
		System.out.println("Check to make sure that FIA computes ran successfully for run "+ run.getName() + "!");
		return;
	}
	if(sysOutput[1] == null){
		System.out.println("Unable to retrieve \"No Projects\" Data for Impact Areas. ");
		System.out.println("Check to make sure that FIA computes ran successfully for run "+ run.getName() + "!");
		return;
	}
	if(sysOutput[2] == null){
		System.out.println("Unable to retrieve Without Levee Data for Impact Areas.  ");
		System.out.println("Check to make sure that FIA computes ran successfully for run "+ run.getName() + "!");
		return;
	}

	String[] resNames = _resNames;
	int numReservoirs = 0;
	if (resNames != null) numReservoirs = resNames.length;
	// Same width as the value layout in calcBenefits: with, no-project, total, levee, one per
	// reservoir and Corps, then one percentage per slot from total through Corps. Two reservoirs
	// give 12 values.
	int columnCnt = 2*(2+numReservoirs+1)+ 2;
	// The first index is the table (URBAN_TABLE..AG_TABLE). These arrays hold the current row, the
	// impact-area total, the boundary total and the run total.
	double irVal[][] = new double[4][columnCnt];			//individual IR value
	double irtotVal[][] = new double[4][columnCnt];	//total value for this IR
	double totalVal[][] = new double[4][columnCnt];	//total value for this Boundary type
	double grantotalVal[][] = new double[4][columnCnt];	//total value for this run
	// Negative infinity marks a column with no value yet, so sumBenefits sets the first value
	// instead of adding it to zero.
	for(int j=0; j<4; j++){
		for(int i=0; i<columnCnt; i++){
			grantotalVal[j][i] = Double.NEGATIVE_INFINITY;
		}
	}
	Vector[] data = new Vector[4];
	int i;
	for(i=0; i<4; i++){
		data[i] = new Vector();
	}
	int[] nrows = new int[4];
	for(i=0; i<4; i++){
		nrows[i] = 0;
	}
	// Reset for each report so getTotalRows reflects only this run and boundary type.
	_totalRows = new Vector[4];
	for (i=0; i<4; i++){
		_totalRows[i] = new Vector();
	}
	Vector[] irdList = new Vector[3];
	boolean withbenefitsonly  = true;
	for(i=0; i<3; i++) {
		irdList[i] = sysOutput[i].getIROutput(withbenefitsonly);
	}
	SortedTable[] irdSort = new SortedTable[3];
		// Each returned table maps a boundary name to a sorted table of impact-area outputs keyed
		// by impact-area name, one per slot of sysOutput.
		SortedTable[] sortList = createSortedLists(reportType, sysOutput);
		String[] boundKeyList = sortList[0].getSortedKeyList();		//this call gives you the list of boundary names
		// Named boundaries are handled here and "Other" after the loop, so its group always comes
		// last. The boundary total is reset for each boundary.
		for(int jj=0; jj<boundKeyList.length; jj++){
			for(int j=0; j<4; j++){
				for(i=0; i<columnCnt; i++){
					totalVal[j][i] = Double.NEGATIVE_INFINITY;
				}
			}
			if(!boundKeyList[jj].equals("Other")){
				for(i=0; i<3; i++){
					irdSort[i] = (SortedTable)sortList[i].get(boundKeyList[jj]);
				}
				// The key list comes from the with-project output. Impact areas missing from the
				// other two outputs become "Was not Computed" rows in createRowsForKeyList.
				String irKeyList[] = irdSort[0].getSortedKeyList();
				if(irKeyList != null){
					createRowsForKeyList(irKeyList, irdSort, run, nrows, irVal, irtotVal, totalVal, data,boundKeyList[jj]);
					for(int j=0; j<4; j++){
						// The boundary total row has the same leading label cells as the data
						// rows: a blank boundary cell for boundary reports, then "Total" and a
						// blank category cell.
						Vector currow = new Vector();
						if(!reportType.equals("Impact Area")) {
							currow.addElement("");
						}
						currow.addElement("Total");
						currow.addElement("");
						for(i=0; i<columnCnt; i++){
							currow.addElement(RMAIO.setPrecision2(totalVal[j][i], 0));
						}
						data[j].addElement(currow);
						nrows[j]++;
						_totalRows[j].addElement(new Integer(nrows[j]));
						// Folds this boundary's total into the run total used by the final Total
						// row.
						sumBenefits(totalVal[j], grantotalVal[j], resNames.length);
					}
				}
			}
		}													// end going through all boundaries

		for(i=0; i<3; i++){
			irdSort[i] = (SortedTable)sortList[i].get("Other");
		}

		if (irdSort[0] != null) {
			String irKeyList[] = irdSort[0].getSortedKeyList();
			if(irKeyList != null){
				for(int j=0; j<4; j++){
					for(i=0; i<columnCnt; i++){
						totalVal[j][i] = Double.NEGATIVE_INFINITY;
					}
				}
				// Passing "Impact Area" as the boundary makes createRowsForKeyList leave out the
				// boundary cell, matching the header that has no boundary column.
				String boundaryKey2 = "Other";
				if(reportType.equalsIgnoreCase("Impact Area"))			//total row has no boundary type if "Impact Area" is boundary type.
					boundaryKey2 = reportType;
				createRowsForKeyList(irKeyList, irdSort, run, nrows, irVal, irtotVal, totalVal, data, boundaryKey2);
				for(int j=0; j<4; j++){
					Vector currow = new Vector();
					if(!reportType.equals("Impact Area")) {
						currow.addElement("");
					}
					currow.addElement("Total");
					currow.addElement("");
					for(i=0; i<columnCnt; i++){
						currow.addElement(RMAIO.setPrecision2(totalVal[j][i], 0));
					}
					data[j].addElement(currow);
					nrows[j]++;
					_totalRows[j].addElement(nrows[j]);
					sumBenefits(totalVal[j], grantotalVal[j], resNames.length);
				}
			}
		}									// process rows for irSort[]

		// The grand Total row is appended only for boundary reports, with its label in the first
		// cell and blanks in the next two.
		if(!reportType.equals("Impact Area")){
			for(int j=0; j<4; j++){
				Vector currow = new Vector();
				currow.addElement("Total");
				currow.addElement("");
				currow.addElement("");
				for(i=0; i<columnCnt; i++){
					currow.addElement(RMAIO.setPrecision2(grantotalVal[j][i], 0));
				}
				data[j].addElement(currow);
				nrows[j]++;
				_totalRows[j].addElement(nrows[j]);
			}
		}
	/**
	 * remove Levee columns if not showing levee benefits
	 */
	Vector colnames = _byBoundaryColNames;
	Vector cropColNames = _cropsBoundaryColNames;
	// These are row positions after the label cells. Index 5 holds slot 3 (levee) and index
	// 8+numReservoirs its percent slot when there is no boundary column. Boundary reports have one
	// extra leading cell, so both indices shift by one.
	int leveeColumnIndex1 = 8 + numReservoirs;
	int leveeColumnIndex2 = 5;
	if(reportType.equals("Impact Area")){
		colnames = _byAreaColNames;
		cropColNames = _cropsAreaColNames;
	}
	else{
		leveeColumnIndex1++;
		leveeColumnIndex2++;
	}

	// Removes the higher index first so that the lower one still points at the levee value. With
	// two reservoirs in an "Impact Area" report, index 10 (levee percent) is dropped, then index 5
	// (levee value). Rows shorter than an index, such as "Was not Computed" rows, are left alone.
	if(!m_reportLeveeBenefits){
		for ( int idx = 0; idx < data.length; idx++ )
		{
			Vector table = data[idx];
			for(int rowIdx = 0; rowIdx < table.size(); rowIdx++) {
				if(((Vector)table.elementAt(rowIdx)).size() > leveeColumnIndex1)
					((Vector)table.elementAt(rowIdx)).removeElementAt(leveeColumnIndex1);
				if(((Vector)table.elementAt(rowIdx)).size() >leveeColumnIndex2)
					((Vector)table.elementAt(rowIdx)).removeElementAt(leveeColumnIndex2);
			}
		}
	}
	// New models replace the old ones, so a view must fetch them again through the getters after
	// each report.
	_urbanTable = new ReportsTableModel(colnames, data[0], _editable);
	_structureTable = new ReportsTableModel(colnames, data[1], _editable);
	_populationTable = new ReportsTableModel(colnames, data[2], _editable);
	_agTable = new ReportsTableModel(cropColNames, data[3], _editable);

}

/**
 * Asks the global data for the boundary names of reportType, using an empty list when it has none.
 * Each output then groups its impact-area data by those boundaries with the with-benefits-only
 * flag set. Index i of the result comes from sysOutput[i].
 */
SortedTable[] createSortedLists(String reportType, OutputSystem[] sysOutput){
	String[] boundaries = null;
	boundaries = _globalData.getBoundaryNames(reportType);
	if(boundaries==null) {
		boundaries = new String[0];
	}

	SortedTable[] sortList = new SortedTable[3];
	boolean withbenefitsonly = true;
	if(boundaries == null){
		Vector[] irdList = new Vector[3];
		int i;
		for( i=0; i<3; i++){
			irdList[i] = sysOutput[i].getIROutput(withbenefitsonly);
		}
		SortedTable[] irdSort = new SortedTable[3];
		for(i=0; i<3; i++){
			irdSort[i] = new SortedTable();
		}
		for(int j=0; j<3; j++){
			for(i=0; i<irdList[j].size(); i++){
				OutputIRData ird = (OutputIRData)irdList[j].elementAt(i);
				irdSort[j].put(ird.getName(), ird);
			}
		}
		for(i=0; i<3; i++){
			sortList[i] = new SortedTable();
			sortList[i].put("Impact Area", irdSort[i]);
		}
	}
	else{
		for(int i=0; i<3; i++){
			sortList[i] = sysOutput[i].sortByBoundary2(reportType, boundaries, withbenefitsonly);
		}
	}
	return sortList;
}

/**
 * loop through all irs and create table rows for the sorted uban, structure, pop and crops data
 */
void createRowsForKeyList(String[] irKeyList, SortedTable[] irSort, FiaRun run, int[] nrows,
								  double[][] irVal, double[][] irtotVal, double[][] totalVal, Vector[] data, String boundary){


	String[] dcLabels = _globalData.getAllDamageCategoryNames();
	String[] cropLabels = _globalData.getCropNames();
	String[] resNames = _resNames;
	int numReservoirs = 0;
	if (resNames != null) numReservoirs = resNames.length;
	boolean resCorpsFlags[] = _corpsReservoirProject;
	// One share per reservoir, rewritten for every impact area before the row builders read it.
	double[] resBen = new double[numReservoirs];
	for (int j=0; j<irKeyList.length; j++){
		String bnd=null;
		// There is no boundary cell for "Impact Area". Otherwise the boundary name appears only on
		// the group's first impact area, and later ones get a blank cell.
		if(boundary.equals("Impact Area")){
			bnd = null;
		}
		else{
			if(j==0)
				bnd=boundary;
			else{
				bnd = "";
			}

		}
		OutputIRData wpIrd = (OutputIRData)irSort[0].get(irKeyList[j]);
		OutputIRData wopIrd = (OutputIRData)irSort[1].get(irKeyList[j]);
		OutputIRData wolIrd = (OutputIRData)irSort[2].get(irKeyList[j]);			//without levee for comparing reservoir parition share
		// All three outputs must exist for the impact area; otherwise a single placeholder row is
		// added instead.
		if(wpIrd != null && wopIrd != null && wolIrd != null){
			EventDamage wpEd = wpIrd.getTotalDamage();
			EventDamage wopEd = wopIrd.getTotalDamage();
			EventDamage wolEd = wolIrd.getTotalDamage();

			// Shares come either from peak holdouts, normalized to sum to one, or from the run's
			// per-reservoir allocation percentages. Example: holdouts of 30 and 10 give shares
			// 0.75 and 0.25; allocations of 60 and 40 percent give 0.6 and 0.4.
			if(wopIrd.getComputeResBenAlloc()){
				double totalHoldout = 0;
				for(int i=0; i<resNames.length; i++){
					resBen[i] = wopIrd.getPeakHoldout(resNames[i]);
					// Negative-infinity holdouts stay as they are and calcBenefits skips them.
					// When the total is not positive, the raw holdouts are kept as the shares.
					if(resBen[i] != Double.NEGATIVE_INFINITY) totalHoldout += resBen[i];
				}
				if(totalHoldout > 0){
					for(int i=0; i<resBen.length; i++){
						if(resBen[i] != Double.NEGATIVE_INFINITY) resBen[i] = resBen[i]/totalHoldout;
					}
				}
			}else{
				for(int i=0; i<resNames.length; i++){
					resBen[i] = run.getReservoirAlloc(resNames[i], irKeyList[j])/100.0;
				}
			}

			// Each builder returns the number of rows it added. nrows therefore tracks the row
			// count, and the value stored in _totalRows is the one-based position of that impact
			// area's Total row.
			nrows[0] += createIRRowsByArea(wpIrd, wpEd, wopEd, wolEd, resBen,
														 resNames, resCorpsFlags,
														 irVal[0], irtotVal[0], totalVal[0],
														 data[0], dcLabels, URBAN_TABLE, bnd);
			_totalRows[0].addElement(nrows[0]);
			nrows[1] += createIRRowsByArea(wpIrd, wpEd, wopEd, wolEd, resBen,
														 resNames, resCorpsFlags,
														 irVal[1], irtotVal[1], totalVal[1],
														 data[1], dcLabels, STRUC_TABLE, bnd);
					_totalRows[1].addElement(nrows[1]);
			nrows[2] += createIRRowsByArea(wpIrd, wpEd, wopEd, wolEd, resBen,
														 resNames, resCorpsFlags,
														 irVal[2], irtotVal[2], totalVal[2],
														 data[2], dcLabels, POP_TABLE, bnd);
			nrows[3] += createCropRowsByArea(wpIrd, wpEd, wopEd, wolEd, resBen,
														 resNames, resCorpsFlags,
														 irVal[3], irtotVal[3], totalVal[3],
														 data[3], cropLabels, bnd);
			_totalRows[3].addElement(nrows[3]);
		}
		else{
			// The same row vector is shared by all four tables.
			Vector row = new Vector();
			if (bnd != null) row.addElement(bnd);
			row.addElement(irKeyList[j] + " - Was not Computed");
			for(int i=0; i<data.length; i++){
				data[i].addElement(row);
			}
		}
	}			//end going through all irs
}				//end createRowsForKeyList

/**
 * Appends one row per damage category for an impact area, then its Total row, and returns how many
 * rows it added. Category values go into irVal and are summed into irtotVal; the impact-area total
 * is then added to the boundary total in totalVal. Population tables, and impact areas set to use
 * total damage, skip the category rows and compute the total row directly.
 */
int createIRRowsByArea(OutputIRData wpIrd, EventDamage wpEd, EventDamage wopEd, EventDamage wolEd,
								    double[] resBen, String[] resNames, boolean[] resCorpsFlags,
								    double[] irVal, double[] irtotVal, double[] totalVal,
								    Vector tabdata, String[] dcLabels, int damageType, String boundary){
	int columnCnt = irVal.length;
	int nrow = 0;
	double fac = 1;
	// Only urban damages are converted to monetary units here.
	if(damageType == URBAN_TABLE) fac /= _moneyValue;
	for(int i=0; i<columnCnt; i++){
		irtotVal[i] = Double.NEGATIVE_INFINITY;
	}
	Vector currow = new Vector();
	if(boundary != null) currow.addElement(boundary);
	currow.addElement(wpIrd.getName());
	// Category indices run from 0 up to two below numDamageCat(), so the last index gets no row of
	// its own.
	if(!wpIrd.useTotalDamage() && (damageType != POP_TABLE)){
		for(int n=0; n<wpEd.numDamageCat()-1; n++){
			for(int i=0; i<columnCnt; i++){
				irVal[i] = Double.NEGATIVE_INFINITY;
			}
			double wpVal = wpEd.getDamage(n,  damageType) * fac;
			double wopVal = wopEd.getDamage(n, damageType) * fac;
			double wolVal = wolEd.getDamage(n, damageType) * fac;
			calcBenefits(wpIrd, wpVal, wopVal, wolVal, resBen, resCorpsFlags, irVal);
			sumBenefits(irVal, irtotVal, resNames.length);
			// The first category row carries the impact-area name and boundary; later rows start
			// with blank cells so the columns line up.
			currow.addElement(dcLabels[n]);
			for(int i=0; i<columnCnt; i++){
				currow.addElement(RMAIO.setPrecision2(irVal[i], 0));
			}
			tabdata.addElement(currow);
			nrow++;
			currow = new Vector();
			if(boundary != null) currow.addElement("");
			currow.addElement("");
		}
	}
	else{
		// With no category rows, the Total row follows the impact-area name on the same line.
		double wpVal = wpEd.getTotalDamage(damageType) * fac;
		double wopVal = wopEd.getTotalDamage(damageType) * fac;
		double wolVal = wolEd.getTotalDamage(damageType) * fac;
		calcBenefits(wpIrd, wpVal, wopVal, wolVal, resBen, resCorpsFlags, irtotVal);
	}
	sumBenefits(irtotVal, totalVal, resNames.length);

	currow.addElement("Total");
	for(int i=0; i<columnCnt; i++){
		currow.addElement(RMAIO.setPrecision2(irtotVal[i], 0));
	}
	tabdata.addElement(currow);
	nrow++;
	return nrow;
}

/**
 * Follows the pattern of createIRRowsByArea, but with one row per crop and every crop damage
 * divided into monetary units. The crop count is the smaller of the damage's crop count and the
 * label count. With no crop labels, only the Total row is added, with irtotVal still unset.
 */
int createCropRowsByArea(OutputIRData wpIrd, EventDamage wpEd, EventDamage wopEd, EventDamage wolEd,
								    double[] resBen, String[] resNames, boolean[] resCorpsFlags,
								    double[] irVal, double[] irtotVal, double[] totalVal,
								    Vector tabdata, String[] cropLabels, String boundary){
	int columnCnt = irVal.length;
	int nrow = 0;
	for(int i=0; i<columnCnt; i++){
		irtotVal[i] = Double.NEGATIVE_INFINITY;
	}
	Vector currow = new Vector();
	if(boundary != null) currow.addElement(boundary);
	currow.addElement(wpIrd.getName());
	int nMax = wpEd.numCrops();
	if(cropLabels != null){
		if(cropLabels.length < nMax){
			nMax = cropLabels.length;
		}
		for(int n=0; n<nMax; n++){
			for(int i=0; i<columnCnt; i++){
				irVal[i] = Double.NEGATIVE_INFINITY;
			}
			double wpVal = wpEd.getCropDamage(n) / _moneyValue;
			double wopVal = wopEd.getCropDamage(n) / _moneyValue;
			double wolVal = wolEd.getCropDamage(n) / _moneyValue;
			calcBenefits(wpIrd, wpVal, wopVal, wolVal, resBen, resCorpsFlags, irVal);
			sumBenefits(irVal, irtotVal, resNames.length);
			currow.addElement(cropLabels[n]);
			for(int i=0; i<columnCnt; i++){
				currow.addElement(RMAIO.setPrecision2(irVal[i], 0));
			}

			tabdata.addElement(currow);
			nrow++;
			currow = new Vector();
			if(boundary != null) currow.addElement("");
			currow.addElement("");
		}
	}
	sumBenefits(irtotVal, totalVal, resNames.length);
	currow.addElement("Total");
	for(int i=0; i<columnCnt; i++){
		currow.addElement(RMAIO.setPrecision2(irtotVal[i], 0));
	}
	tabdata.addElement(currow);
	nrow++;
	return nrow;

}

/**
 * Fills val with one row: slot 0 with-project damage, 1 no-project damage, 2 total benefit, 3
 * levee benefit, 4.. reservoir shares, then Corps, then percentages. With levee benefits on, the
 * total benefit is no-project minus with-project and the levee takes without-levee minus
 * with-project. Otherwise the total benefit is no-project minus without-levee and no levee amount
 * is split off. What remains after the levee is split by resBen.
 */
void calcBenefits(OutputIRData oird, double wpval, double wopval, double wolval, double[] resBen, boolean[] resCorpsFlags, double[] val){
	// wpval, wopval wolval are assumed to be positive values
	double corpsval = Double.NEGATIVE_INFINITY;
	double leveeBen = 0;

	if(m_reportLeveeBenefits){
		val[0] = wpval;
		val[1] = wopval;
		val[2] = wopval - wpval;
		leveeBen = wolval - wpval;
	}
	else{
		val[0] = wpval;
		val[1] = wopval;
		val[2] = wopval - wolval;
		leveeBen = 0;
	}
	// The levee slot is set only for impact areas that have a levee; a Corps levee starts the
	// Corps sum with the levee benefit.
	if(oird.hasLevee()){
		val[3]=leveeBen;
		if(oird.hasCorpsLevee()){
			corpsval=leveeBen;
		}
	}
	// Example with levee on: with-project 40, no-project 100 and without-levee 70 give a total of
	// 60 and a levee benefit of 30. Shares of 0.75 and 0.25 give 22.5 and 7.5. If the levee and
	// the first reservoir are Corps, the Corps slot is 52.5.
	for(int i=0; i<resBen.length; i++){
		if(resBen[i] != Double.NEGATIVE_INFINITY){
			//split non-levee benefits
			val[4+i]=(val[2]-leveeBen)*resBen[i];
			if(resCorpsFlags[i]){
				if(corpsval==Double.NEGATIVE_INFINITY) corpsval=val[4+i];
				else corpsval+=val[4+i];
			}
		}
	 }
	 // The Corps slot sits right after the last reservoir, at index 4 plus the reservoir count,
	 // and stays negative infinity when nothing is Corps.
	 val[4+resBen.length]=corpsval;

	 //percent benefits reported as percent of total
	 //     val[5+numReservoirs..]=val[2..]/divisorTotal*100
	 double divisorTotal = m_reportLeveeBenefits ? wopval : val[2];

	 //compute percent benefits columns if the without project value is set and nonzero and the divisor is nonzero
	 if(wopval != Double.NEGATIVE_INFINITY && wopval != 0 && divisorTotal != 0)
		 for(int i=0; i<3+resBen.length; i++){
			int ii = 5+ resBen.length + i;
			int jj = 2+i;
			if(val[jj] != Double.NEGATIVE_INFINITY)  val[ii]=(val[jj]/divisorTotal)*100;
		 }
}

/**
 Add to running total for report table, if benefits are present in val[]
 @param val - benefit values for this row in the table
 @param totalVal - running total row values
 @param numRes - number of reservoir columns for project benefits data
 */
void sumBenefits(double[] val, double[] totalVal, int numRes){
	int i;
	// Covers the value slots from 0 through Corps. Each value goes through setPrecision2 at zero
	// places and is parsed back before adding, so totals are built from the same text conversion
	// used for the cells.
	for( i=0; i<5+numRes; i++){
		if(val[i] != Double.NEGATIVE_INFINITY){
			if(totalVal[i] == Double.NEGATIVE_INFINITY){
				totalVal[i] = RMAIO.parseDouble(RMAIO.setPrecision2(val[i], 0));
			}
			else{
				totalVal[i] += RMAIO.parseDouble(RMAIO.setPrecision2(val[i], 0));
			}
		}
	}

	//recompute Total Row percentages after totaling columns
	int iwop = m_reportLeveeBenefits ? 1 : 2;
	if(totalVal[iwop] != Double.NEGATIVE_INFINITY && totalVal[iwop] != 0)
		for(i=0; i<3+numRes; i++){
			int ii = 5+ numRes + i;
			int jj = 2+i;
			if(totalVal[jj] != Double.NEGATIVE_INFINITY){
				totalVal[ii]=totalVal[jj]/totalVal[iwop]*100.0;
				totalVal[ii] = RMAIO.parseDouble(RMAIO.setPrecision2(totalVal[ii], 0));
			}
		}


}
/**
 *returns the urban damage report for the run and boundary set on the view
 */
public RmaTableModel getUrbanReport(){
 return _urbanTable;
}

/**
 *returns the structure damage report for the run and boundary set on the view
 */
public RmaTableModel getStructureReport(){
	return _structureTable;
}

/**
 *returns the population damage report for the run and boundary set on the view
 */
public RmaTableModel getPopulationReport(){
	return _populationTable;
}

/**
 *returns the agriculture damage report for the run and boundary set on the view
 */
public RmaTableModel getAgReport(){
	return _agTable;
}

/**
 * returns the impact region get sub boundary types
 * String[] subRegionRpt = damageReportView.getReportTypes()
 */
public String[] getReportTypes() {
	return _reportTypes;
}

/**
 * returns array of run names.  returns null if there is no run list
 */
public String[] getRunNames(){
	// Lists only the runs kept by the constructor, so runs without project benefits are absent.
	if(_runList == null) return null;
	String[] runNames = new String[_runList.size()];
	for(int i=0; i<_runList.size(); i++) {
		FiaRun frun = (FiaRun)_runList.elementAt(i);
		runNames[i] = frun.getName();
	}
	return runNames;
}

public String getFiscalYear(){
	return _fiscalYear.date();
}

/** set Fiscal year.
	If null, the current fiscal year is kept
*/
public void setFiscalYear(HecTime year){
	if(year != null){
		_fiscalYear = year;
	}
}

 /** @param fileName - relative to watershed project dir, under fia sub directory
	 @param description - description - save for project
 */
public void saveProjectReport(String fileName, String description){
	if (fileName == null){
		return;
	}
	_nl = ClientApp.app().Workspace().lnSeparator();
	HecFile file;
	Identifier id;
	String workspacePath = ClientApp.app().Workspace().getWorkspacePath();
	// Reuses the workspace's remote file id for this path when one exists; otherwise it registers
	// a new one, so the same file is used on later saves.
	id =  ClientApp.app().Workspace().getRemoteFileID(workspacePath + "/fia/" + fileName);
	if (id == null) {
		Identifier temp = new Identifier(workspacePath + "/fia/" + fileName);
		id = ClientApp.app().Workspace().newRemoteFileID(temp);
	}

	file = id.getFile();
	BufferedWriter out = file.getBufferedWriter();

	// Header lines come from the last createReport call; before any call, the With and report-type
	// lines show null.
	RMAIO.fout(out, "Project Benefits Report");
	RMAIO.fout(out, "");
	RMAIO.fout(out, "With: " + _with);
	RMAIO.fout(out, "Without: " + _without);
	RMAIO.fout(out, "Flood Damage Report By " + _reportType);
	if (description != null){
		RMAIO.fout(out, description);
	}
	RMAIO.fout(out, "");

	// Tables are written in urban, structure, population and crop order, each with its own title
	// and header line.
	writeUrbanData(out);
	writeStructureData(out);
	writePopulationData(out);
	writeAgData(out);
	try {
		out.flush();
		out.close();
	}
	catch (Exception e){
		System.out.println("Error in closing file " + fileName);
	}
}

/** write urban data to out buffered writer for ReportToFile
 */
void writeUrbanData(BufferedWriter out){
	if (out == null){
		return;
	}
	int colWidth[] = new int[_urbanTable.getColumnCount()];
	String colHdr = new String();
	for (int i=0; i<colWidth.length; i++){
		if (_urbanTable.getColumnName(i).compareTo("Damage Categories") == 0){
			if (_globalData.getMaxDamageCategoryLength() > 25){
				colWidth[i] = _globalData.getMaxDamageCategoryLength() + 5;
			}
			else{
				colWidth[i] = 25;
			}
		}
		colWidth[i] = 20;
		colHdr+= RMAIO.sprintf(colWidth[i], _urbanTable.getColumnName(i));
	}
	RMAIO.fout(out, "Project Benefits for Urban Areas");
	RMAIO.fout(out, "");
	RMAIO.fout(out, colHdr);
	// getValueAt returns null past the end of a short row, such as a "Was not Computed" row, so
	// those cells are written as blanks of the column width.
	for (int j=0; j<_urbanTable.getRowCount(); j++){
		String row = new String();
		for (int x=0; x<_urbanTable.getColumnCount(); x++){
			String cell = (String)_urbanTable.getValueAt(j,x);
			if (cell == null){
				row += RMAIO.sprintf(colWidth[x],"");
			}
			else{
				row += RMAIO.sprintf(colWidth[x], cell);
			}
		}
		RMAIO.fout(out, row);
	}
}

/** write structure data to out buffered writer for ReportToFile
 */
void writeStructureData(BufferedWriter out){
	if (out == null){
		return;
	}
	int colWidth[] = new int[_structureTable.getColumnCount()];
	String colHdr = new String();
	for (int i=0; i<colWidth.length; i++){
		if (_structureTable.getColumnName(i).compareTo("Damage Categories") == 0){
			if (_globalData.getMaxDamageCategoryLength() > 25){
				colWidth[i] = _globalData.getMaxDamageCategoryLength() + 5;
			}
			else{
				colWidth[i] = 25;
			}
		}
		colWidth[i] = 20;
		colHdr+= RMAIO.sprintf(colWidth[i], _structureTable.getColumnName(i));
	}
	RMAIO.fout(out, "Project Benefits for Structures");
	RMAIO.fout(out, "");
	RMAIO.fout(out, colHdr);
	for (int j=0; j<_structureTable.getRowCount(); j++){
		String row = new String();
		for (int x=0; x<_structureTable.getColumnCount(); x++){
			String cell = (String)_structureTable.getValueAt(j,x);
			if (cell == null){
				row += RMAIO.sprintf(colWidth[x],"");
			}
			else{
				row += RMAIO.sprintf(colWidth[x], cell);
			}
		}
		RMAIO.fout(out, row);
	}
}

/** write data for population mitigation damage report to out for ReportToFile
 */
void writePopulationData(BufferedWriter out){
	if (out == null){
		return;
	}
	int colWidth[] = new int[_populationTable.getColumnCount()];
	String colHdr = new String();
	for (int i=0; i<colWidth.length; i++){
		if (_populationTable.getColumnName(i).compareTo("Damage Categories") == 0){
			if (_globalData.getMaxDamageCategoryLength() > 25){
				colWidth[i] = _globalData.getMaxDamageCategoryLength() + 5;
			}
			else{
				colWidth[i] = 25;
			}
		}
		colWidth[i] = 20;
		colHdr+= RMAIO.sprintf(colWidth[i], _populationTable.getColumnName(i));
	}
	RMAIO.fout(out, "Project Benefits for Population");
	RMAIO.fout(out, "");
	RMAIO.fout(out, colHdr);
	for (int j=0; j<_populationTable.getRowCount(); j++){
		String row = new String();
		for (int x=0; x<_populationTable.getColumnCount(); x++){
			String cell = (String)_populationTable.getValueAt(j,x);
			if (cell == null){
				row += RMAIO.sprintf(colWidth[x],"");
			}
			else{
				row += RMAIO.sprintf(colWidth[x], cell);
			}
		}
		RMAIO.fout(out, row);
	}
}

/** write data for agriculture damage table to out for ReportToFile
 */
void writeAgData(BufferedWriter out){
	if (out == null){
		return;
	}
	int colWidth[] = new int[_agTable.getColumnCount()];
	String colHdr = new String();
	for (int i=0; i<colWidth.length; i++){
		if (_agTable.getColumnName(i).compareTo("Damage Categories") == 0){
			if (_globalData.getMaxDamageCategoryLength() > 25){
				colWidth[i] = _globalData.getMaxDamageCategoryLength() + 5;
			}
			else{
				colWidth[i] = 25;
			}
		}
		colWidth[i] = 20;
		colHdr+= RMAIO.sprintf(colWidth[i], _agTable.getColumnName(i));
	}
	RMAIO.fout(out, "Project Benefits for Crops");
	RMAIO.fout(out, "");
	RMAIO.fout(out, colHdr);
	for (int j=0; j<_agTable.getRowCount(); j++){
		String row = new String();
		for (int x=0; x<_agTable.getColumnCount(); x++){
			String cell = (String)_agTable.getValueAt(j,x);
			if (cell == null){
				row += RMAIO.sprintf(colWidth[x],"");
			}
			else{
				row += RMAIO.sprintf(colWidth[x], cell);
			}
		}
		RMAIO.fout(out, row);
	}
}

//*******************************************************************************************
//*******************************************************************************************
//*******************************************************************************************
class ReportsTableModel extends rma.swing.table.RmaTableModel {
	public ReportsTableModel(Vector columnNames, Vector rows, Vector editable) {
		super(columnNames, rows, editable);
	}
	public boolean isCellEditable(int row, int col) {
		return false;
	}
	public Object getValueAt(int row, int col) {
	  // Out-of-range rows or columns, and columns past the end of a short row, give null instead
	  // of throwing.
	  if ( (row<getRowCount()) && (col<getColumnCount()) && (row >= 0) && (col >= 0)){
		Vector rowVec = (Vector) rows.elementAt(row);
		if (col >=rowVec.size()){
			return null;
		}
		return rowVec.elementAt(col);
	  }
	  return null;
	}
   /**
    * Edits are ignored, matching isCellEditable.
    */
   public void setValueAt(Object val, int row, int col) {
   }
}
/**
 * Unwraps a RunInfo to the FiaRun it holds. Any other object is cast directly, so it must be a
 * FiaRun or the cast throws.
 */
FiaRun getFiaRun (Object obj){
	FiaRun run;
	if (obj instanceof RunInfo){
		run = (FiaRun)(((RunInfo)obj).run);
	}
	else{
		run = (FiaRun) obj;
	}
	return run;
}

}
