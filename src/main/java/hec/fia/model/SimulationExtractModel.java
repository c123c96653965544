/*
 * Gathers the time series that a simulation's flood impact alternatives need, then copies their
 * data for the run's time window from workspace DSS files into the simulation's output DSS file,
 * logging progress to a per-simulation log. runExtract walks the simulation runs and their
 * alternatives. It opens each FIA alternative and its impact-area system through the simulation
 * period, adds derived records to one shared data set, and unloads the managers it opened. It then
 * loads each collected record through the workspace's remote DSS manager and writes a clone,
 * renamed to the output file, through the simulation's manager. It returns true only when no error
 * was counted.
 */
package hec.fia.model;

import hec.client.ClientApp;
import hec.csinterface.DSSManager;
import hec.io.HecFile;
import hec.io.Identifier;
import hec.lang.DSSPathString;
import hec.lang.ModelReference;
import hec.model.AltItem;
import hec.model.ManagerProxyListContainer;
import hec.model.ModelAlt;
import hec.model.RunTimeWindow;
import hec.model.SimulationExtract;
import hec.model.SimulationPeriod;
import hec.model.SimulationRun;
import hec.model.TSDataSet;
import hec.model.TSRecord;
import hec.model.TSRecordImpl;

import java.io.BufferedWriter;
import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

import rma.util.RMAIO;

public class SimulationExtractModel implements SimulationExtract, Serializable{
	/**
	 * Separator printed above and below console error messages so they stand out from other
	 * output.
	 */
	private static final String HASH_LINE = "--------------------------------------------------------------------------------";
	/**
	 * Returns false at once when there are no runs, or when a run has no alternatives; otherwise
	 * failed items are counted and skipped so the extract goes on, and any count above zero makes
	 * the result false.
	 */
	public boolean runExtract(SimulationPeriod simPeriod)
	{
		Vector eSimulationRuns = simPeriod.getSimulationRuns();
		int errorCount=0;
		if (eSimulationRuns == null || eSimulationRuns.size() == 0){
			System.out.println("There are no Simulation Runs created.  Cannot Finish Extract");
			return false;
 		}
		// The log sits in an fia subfolder of the simulation directory; an existing log is
		// reopened, otherwise a new file is created.
		String path=simPeriod.getSimulationPath()+"/"+"fia"+"/"+"SimulationExtract.log";
		Identifier extractLogID = new Identifier(path);
		Identifier id = simPeriod.openFile(extractLogID);
		boolean newFile = false;
		if (id == null){
			extractLogID = simPeriod.newFile(extractLogID);
			newFile = true;	
		}
		else
			extractLogID = id;
		BufferedWriter outBuf = null;
		HecFile extractFile = null;
		try{
			// Failing to get the log file is not fatal: outBuf stays null, and every later log
			// write checks for null first.
			if (extractLogID == null || (extractFile = extractLogID.getFile()) == null)
			{
				System.out.println(HASH_LINE);
				System.out.println("Could not Open FIA Simulation Extract Log.  Operating with out log");
				System.out.println(HASH_LINE);
			}
			else
			{
				// A new file gets a plain writer, while an existing log gets an appending writer
				// so earlier extract entries are kept.
				outBuf = newFile ? extractFile.getBufferedWriter() : 
					extractFile.getAppendedBufferedWriter();
				outBuf.newLine();
				Date date = new Date(System.currentTimeMillis());
				RMAIO.fout(outBuf, "Simulation Extract For " + date);
				RMAIO.fout(outBuf, "Time Window -> " + simPeriod.getTimeWindowString());
			}
		}
		catch (Exception e){
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		// Shared across all runs and alternatives; each name and parameter lookup before
		// createTSRecord stops a record being added twice when several impact areas share a
		// control point.
		TSDataSet uniqueTSRecords = new TSDataSet();
		for (int i = 0; i < eSimulationRuns.size(); i++){
			SimulationRun simRun = (SimulationRun) eSimulationRuns.elementAt(i);
			Vector altList = simRun.getAltList();
			if (altList == null || altList.size() == 0)
				return false;
			for (int j = 0; j < altList.size(); j++){
				AltItem aItem = (AltItem) altList.elementAt(j);
				ModelAlt ma = simRun.getModelAlt(aItem);
				if (ma == null){
					String error = "NULL ModelAlt in extract for" + aItem;
					if (Boolean.getBoolean("DEBUG")){
						System.out.println(HASH_LINE);
						System.out.println(error);
						System.out.println(HASH_LINE);
					}
					if (outBuf != null)
						RMAIO.fout(outBuf,error);
					errorCount++;
					continue;
			 	}
				ModelReference mRef = ma.getModelRef();
				// The alternative is opened from its model reference and, on each later skip path,
				// is unloaded again before continuing.
				FiaAlt fAlt = (FiaAlt) simPeriod.openManager(
											mRef.wkspName, mRef.className, mRef.newId);
				if (fAlt == null){
					String error = "NULL FIA ALT IN EXTRACT";
					if (Boolean.getBoolean("DEBUG")){
						System.out.println(HASH_LINE);
						System.out.println(error);
						System.out.println(HASH_LINE);
					}
					if (outBuf != null)
						RMAIO.fout(outBuf,error);
					errorCount++;
					continue;
				}
				TSDataSet tsDataSet = fAlt.getInputTSDataSet();
				if (tsDataSet == null){
					String error = "No Time Series Data Set Defined For Alternative "+
						fAlt.getName() + "\n" +
						"Continuing the Time Series Extract without it";
					System.out.println(HASH_LINE);
					System.out.println(error);
					System.out.println(HASH_LINE);
					simPeriod.unloadManager("fia", fAlt.getIdentifier());
					if (outBuf != null)
						RMAIO.fout(outBuf, error.replace('\n',' '));
					errorCount++;
					continue;
				}
				FiaSystem fsystem = (FiaSystem) fAlt.getSystem();
				if (fsystem == null){
					String error = "No Impact Area Set Defined For Alternative "+
						fAlt.getName() + "\n" +
						"Continuing the Time Series Extract without it";
					System.out.println(HASH_LINE);
					System.out.println(error);
					System.out.println(HASH_LINE);
					simPeriod.unloadManager("fia", fAlt.getIdentifier());
					if (outBuf != null)
						RMAIO.fout(outBuf, error.replace('\n',' '));
					errorCount++;
					continue;
				}
				Vector impactAreas = fsystem.getImpactRegionVector();
				// A null impact-area list is skipped without counting an error.
				if (impactAreas == null){
					simPeriod.unloadManager("fia", fAlt.getIdentifier());
					continue;
				}
	
				for (int d = 0; d < impactAreas.size(); d++){
					//add extracted time series records for the impact areas.
					fiaIRData irdata = (fiaIRData)impactAreas.elementAt(d);
					// Only impact areas that compute project benefits and report usesResSimResults
					// go on to record creation.
					if ((irdata == null) ||
							!irdata.computesProjectBenefits() ||
							!irdata.usesResSimResults())
						continue;
					if (irdata != null && irdata.usesResSimResults() &&
							irdata._useStageHydrograph || irdata._useFlowHydrograph){
						String param="";
						String hydrographType = "";
						// Stage takes precedence over flow; for example, a stage hydrograph yields
						// a record whose parameter and DSS C part are both STAGE-UNREG.
						if (irdata._useStageHydrograph){
							param = "STAGE-UNREG";
							hydrographType = "Stage";
						}
						else {
							param = "FLOW-UNREG";
							hydrographType = "FLow";
						}
						// The control point's hydrograph record in the alternative's input set is
						// the template: the new record copies its DSS file, units and pathname,
						// changing only the C part.
						TSRecord tsRecord = tsDataSet.getTSRecord(irdata._controlPoint,
									hydrographType);
						if (tsRecord != null){
							if (uniqueTSRecords.getTSRecord(tsRecord.getName(), param)==null){
								TSRecord rssResultRecord= (TSRecord)uniqueTSRecords.
									createTSRecord(tsRecord.getName(),param);
								DSSPathString pstr=new DSSPathString(tsRecord.getDSSPathname());
								pstr.setCPart(param);
								rssResultRecord.setDSSPathname(pstr.getPathname());
								rssResultRecord.setParamName(param);
								rssResultRecord.setDSSFilename(tsRecord.getDSSFilename());
								rssResultRecord.setUnits(tsRecord.getUnits());
								rssResultRecord.setUnitsType(tsRecord.getUnitsType());
							}
							// Adds one FLOW-HOLDOUT record per reservoir at the same location; a
							// list of two reservoirs gives two records, each suffixed with its
							// reservoir name.
							for (int z = 0; z < irdata._reservoirList.size(); z++){
								String resName = (String) irdata._reservoirList.elementAt(z);
								if (uniqueTSRecords.getTSRecord(tsRecord.getName(), 
									"FLOW-HOLDOUT-" + resName) == null){
									TSRecord rssResultRecord2= (TSRecord)uniqueTSRecords.
										createTSRecord(tsRecord.getName(),"FLOW-HOLDOUT-" + resName);
									DSSPathString pstr=new DSSPathString(tsRecord.getDSSPathname());
									pstr.setCPart("FLOW-HOLDOUT-" + resName);
									rssResultRecord2.setDSSPathname(pstr.getPathname());
									rssResultRecord2.setParamName("FLOW-HOLDOUT-" + resName);
									rssResultRecord2.setDSSFilename(tsRecord.getDSSFilename());
									rssResultRecord2.setUnits(tsRecord.getUnits());
									rssResultRecord2.setUnitsType(tsRecord.getUnitsType());
								}
							}
						}
						else {
							if (outBuf != null)
								RMAIO.fout(outBuf, "Failed to locate time series for Impact Area " + 
								irdata.getName() + " at Location " + irdata._controlPoint + 
								" in Time Series Set for Alternative " + fAlt.getName());
						}
					}
				}
				uniqueTSRecords.appendTSRecords(tsDataSet);
				simPeriod.unloadManager("fia", fsystem.getIdentifier());
				simPeriod.unloadManager("fia", fAlt.getIdentifier());
			}
		}
		Vector tsRecords = uniqueTSRecords.getTSRecords();
		String simDSSFile = simPeriod.getSimulationPath() + "/" + 
			simPeriod.getOutputDSSFileName();
		try{
			// Writes go through the simulation's own DSS manager, while reads use the workspace's
			// remote manager.
			DSSManager dssRecManagerTo = simPeriod.getDSSFileManager();
			//the manager used to load data
			DSSManager dssRecManagerFrom = (DSSManager)simPeriod.getProxyList().getWorkspace().getDSSFileManager().getRemote();
			Vector openDssFiles = new Vector();
			for (int i = 0; i < tsRecords.size(); i++){
				TSRecord tsRec = (TSRecord) tsRecords.elementAt(i);
				RunTimeWindow rtw = simPeriod.getRunTimeWindow();
				// The record is cloned before loading, and only the clone's file name is made
				// absolute against the workspace.
				TSRecord tsRecLoad = (TSRecord) ((TSRecordImpl)tsRec).clone();
				ClientApp.app();
				tsRecLoad.setDSSFilename(ClientApp.Workspace().makeAbsolutePath(tsRec.getDSSFilename()));
				
				// Data is read from the run window's lookback time through its end time, so the
				// output also covers the lookback period.
				if (!((TSRecordImpl)tsRecLoad).loadTSData(dssRecManagerFrom,
						rtw.getLookbackTime(), rtw.getEndTime())){
					String error = "Could not load Time Series Data for Time Series Record \n" + 
						tsRec.getDSSPathname() + " from DSS File " + tsRec.getDSSFilename();
						System.out.println(HASH_LINE);
						System.out.println(error);
						System.out.println(HASH_LINE);
						if (outBuf != null)
							RMAIO.fout(outBuf, error.replace('\n',' '));
						errorCount++;
					continue;
				}
				// A second clone carries the loaded data to the output file, which leaves
				// tsRecLoad's source file name free for the log line and the close list.
				TSRecord tsRec2 = (TSRecord) ((TSRecordImpl)tsRecLoad).clone();
				tsRec2.setDSSFilename(simDSSFile);
				if (!((TSRecordImpl)tsRec2).writeTSData(dssRecManagerTo)){
					String error = "Could not write Time Series Data for Time Series Record \n" + 
						tsRec2.getDSSPathname() + " to DSS File " + tsRec2.getDSSFilename();
					System.out.println(HASH_LINE);
					System.out.println(error);
					System.out.println(HASH_LINE);
					if (outBuf != null)
						RMAIO.fout(outBuf, error.replace('\n',' '));
					errorCount++;
				}
				else	
					if (outBuf != null)
						RMAIO.fout(outBuf, "Extracted " + tsRec2.getDSSPathname() + " from " + 
							tsRecLoad.getDSSFilename() + " to " + tsRec2.getDSSFilename());
				// Each source file is listed once so it can be closed after all records are
				// copied; the output file is closed a single time after the loop.
				if (!openDssFiles.contains(tsRecLoad.getDSSFilename()))
					openDssFiles.addElement(tsRecLoad.getDSSFilename());
			}
			for (int j = 0; j < openDssFiles.size(); j++){
				dssRecManagerFrom.close((String) openDssFiles.elementAt(j));
			}
			dssRecManagerTo.close(simDSSFile);
		}
		catch (Exception e){
			// Any exception here ends the copy loop and counts one error, so records after the
			// failing one are not extracted.
			System.out.println("Error during Extract "+ e.getMessage());
			e.printStackTrace();
			errorCount++;
		}
		try{
			// Errors while writing the final line or closing the log are swallowed, so they do not
			// change the returned result.
			if (outBuf != null){
				RMAIO.fout(outBuf, "Extract Complete");
				outBuf.flush();
				outBuf.close();
			}
		}
		catch (Exception e){}
		if (errorCount > 0)
			return false;
		return true;
	}

	public void setWorkspace(ManagerProxyListContainer wksp){
		System.out.println("SimulationExtract.setWorkspace TODO implement me");
		
	}
}
