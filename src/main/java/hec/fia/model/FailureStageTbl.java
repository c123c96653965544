/*
 * Presents one row per impact region name of an IImpactAreaSet, with columns for region name,
 * levee name, top of levee and failure stage, so the failure stages of a FailureAnalysis can be
 * edited. setData must run first: it captures the region names and the run's failure table, which
 * later reads and edits use. Failure-stage edits go into that held table, and commit hands it back
 * to the run through setFailureTable.
 */
package hec.fia.model;

import hec.client.ClientApp;
import hec.data.ParamDouble;
import hec.data.Parameter;
import hec.model.CommonDataList;
import hec.watershed.model.Levee;
import hec.watershed.model.Study;
import hec.watershed.model.StudyDataList;

import java.util.Hashtable;

import javax.swing.event.TableModelListener;

import rma.swing.table.RmaTableModel;
import rma.util.RMAIO;

public class FailureStageTbl extends RmaTableModel{
	FailureAnalysis run;
	IImpactAreaSet system;
	String[] irNames;
	Hashtable table;


	/**
	 * Leaves all fields null, so setData must be called before rows are read.
	 */
	FailureStageTbl(){}

	public FailureStageTbl(IImpactAreaSet sys, FailureAnalysis r){
		setData(sys, r);
	}
	public void setData(IImpactAreaSet sys, FailureAnalysis r){
		// Null arguments leave the previous state untouched.
		if(sys == null || r == null){
			return;
		}
		run = r;
		system = sys;
		irNames = sys.getImpactRegionNames();

		table = run.getFailureTable();
	}
	/**
	 * Replaces the region set without reloading irNames or table; call setData to refresh them.
	 */
	public void setSystem(IImpactAreaSet sys){
		system = sys;
	}
	public void setRun(FailureAnalysis r){
		run = r;
	}
	public int getRowCount() {
		if(irNames == null){
			return 0;
		}
		return irNames.length;
	}

	public int getColumnCount() {
		return 4;
	}
	public String getColumnName(int col){
		switch(col){
			case 0:
				return "Impact Area Name";
			case 1:
				return "Levee Name";
			case 2:
				return "Top Of Levee (%S)";
			case 3:
				return "Failure Stage (%S)";
			default:
				return "";
		}
	}

	public Object getValueAt(int row, int col) {

		// The region is looked up by the row's name on every call.
		ImpactArea ird = system.findImpactRegion(irNames[row]);
		switch(col){
			case 0:
				return irNames[row];
			case 1:{
				Levee levee = loadLevee(ird.getLeveeId());
				return levee!=null?levee.getName():"";
			}
			case 2:
				if(ird._leveeTop == null)
					return null;
				return new ParamDouble(ird._leveeTop.doubleValue(),
					 Parameter.PARAMID_LENGTH, system.getUnitSystem());
			case 3:{
				// A missing entry or NEGATIVE_INFINITY in the table falls back to the region's own
				// _failureStage, so a region never edited shows its default stage.
				Double dbl = (Double)table.get(irNames[row]);
				if(dbl == null || dbl.doubleValue() == Double.NEGATIVE_INFINITY){
					return new ParamDouble(ird._failureStage,
						 Parameter.PARAMID_LENGTH, system.getUnitSystem());
				}
				else{
					return new ParamDouble(dbl.doubleValue(),
						Parameter.PARAMID_LENGTH, system.getUnitSystem());

				}
			}
			default:
				return "";
		}
	}

	private Levee loadLevee(long id)
	{
		// Long.MIN_VALUE marks a region with no levee.
		if(id == Long.MIN_VALUE)
			return null;

		ClientApp.app();
		// The levee is looked up only while a study is open in the workspace; with none, a warning
		// is printed and the levee column shows an empty name.
		StudyDataList sdl = (StudyDataList) ClientApp.Workspace().getCommonDataList("hec.watershed.model.Study", "");
		Study stdy = (Study) (Object) sdl.getOpenStudy();
		if(stdy == null)
		{
			System.out.println("----------------------------------------------------------------------------------------");
			System.out.println("| WARNING : fiaIRData.getName() - No Open Study - FIX IT                               |");
			System.out.println("----------------------------------------------------------------------------------------");
			return null;
		}
		ClientApp.app();
		CommonDataList wdl = ClientApp.Workspace().getCommonDataList("hec.watershed.model.Levee", "");
		return (Levee)wdl.getObject(id);
	}

	public String getRowName(int row) {
		return "";
	}

	public void addTableModelListener(TableModelListener tdl) {
	}

	public void removeTableModelListener(TableModelListener tdl) {
	}

	public boolean isCellEditable(int row, int col) {
		// Only the failure stage column is editable, and only for a region whose top of levee is
		// set and not NEGATIVE_INFINITY.
		if(col != 3)
			return false;
		ImpactArea ird = system.findImpactRegion(irNames[row]);
		if(ird == null)
			return false;
		if(ird._leveeTop == null || ird._leveeTop.doubleValue() == Double.NEGATIVE_INFINITY)
			return false;
		return true;
	}

	public void setValueAt(Object aValue, int row, int col) {
		ImpactArea ird = system.findImpactRegion(irNames[row]);
		switch(col){
			case 1:
				ird._leveeName = (String) aValue;
				break;
			case 2:
				ird._leveeTop =new Double(( String) aValue);
				break;
			case 3:
				// NEGATIVE_INFINITY is stored so getValueAt falls back to the region default;
				// negative stages are ignored, keeping the previous entry; zero or positive values
				// replace it, e.g. 12.5 is stored and -3 changes nothing.
				double dbl = RMAIO.parseDouble(aValue);
				if(dbl == Double.NEGATIVE_INFINITY){
					table.put(irNames[row], new Double(dbl));
				}
					//otherwise check for negative values.
				else if(dbl < 0.0){
					return;
				}
				else{
					table.put(irNames[row], new Double(dbl));
				}
				break;

		}
	}

	public Class getColumnClass(int columnIndex) {
		// A failed class lookup returns null, the same as an unknown column.
		try{
		switch(columnIndex){
			case 0:
			case 1:
				return Class.forName("java.lang.String");
			case 2:
			case 3:
				return Class.forName("hec.data.ParamDouble");
			default:
				return null;
		}
		}catch(Exception e){
			return null;
		}
	}

	public  void commit(){
		// Hands the held table, with its edits, to the run.
		run.setFailureTable(table);
	}

	public void setColumnClass(int col, Class cls) { }

	public int getUnitSystem() {
		return system.getUnitSystem();
	}

	public int getColumnParameter(int col) {
		// Columns 2 and 3 carry lengths, matching the PARAMID_LENGTH values getValueAt builds;
		// other columns give -1.
		if(col == 2 || col == 3)
			return Parameter.PARAMID_LENGTH;
		else{
			return -1;
		}
	}
}
