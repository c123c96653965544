/*
 * Writes a flow record into a text-format input DSS file and gives an impact area a two-point
 * rating curve. loadHydrograph turns the flow into stage and fills the output data set's Stage-REG
 * record, and writeTSRecords puts it into simulation.dss. A separate record then reads the file
 * back to check each hour. The output set must be initialized with the time window before the load
 * and written after it. Pointing the flow record at a path the file lacks makes the load return 1.
 */
package hec.fia.model;

import static org.junit.Assert.*;

import hec.heclib.util.HecTime;
import hec.io.Identifier;
import hec.model.RunTimeWindow;
import hec.model.TSDataSet;
import hec.model.TSRecord;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An impact area's stage hydrograph from a flow record of the input DSS file (through its rating
 * curve) into its output record, which the output data set writes to the run's DSS file.
 */
public class StageHydrographDssTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void flowRecordBecomesStageRecordInTheOutputDss() throws Exception
	{
		// Every file the test makes, input and output alike, lies under this temporary root and is
		// removed with it.
		File dir = tmp.getRoot();
		try (FileWriter w = new FileWriter(new File(dir, "in.dss")))
		{
			// the DSS stand-in's text format; M is a missing value
			w.write("DSS-STANDIN 1\nTIMESERIES /BASIN/CP1/FLOW//1HOUR/OBS/\nINFO cfs\tINST-VAL\n"
				+ "01Jan2000 0100\t0\n01Jan2000 0200\t500\n01Jan2000 0300\tM\n01Jan2000 0400\t1000\nEND\n");
		}
		// The lookback hour comes before the start, and reading back from lookback to end covers
		// all four hourly input values.
		RunTimeWindow rtw = new RunTimeWindow();
		rtw.setLookbackTime("01Jan2000 0100");
		rtw.setStartTime("01Jan2000 0200");
		rtw.setEndTime("01Jan2000 0400");
		rtw.setTimeStep(1, 2);

		// The system's identifier places it in the temporary folder, next to the DSS files the
		// records name.
		FiaSystem sys = new FiaSystem("Sys");
		sys.setIdentifier(new Identifier(dir.getPath() + "/Sys.fsys"));
		TSDataSet in = new TSDataSet();
		// The record is named CP1, which matches the area's _controlPoint set below.
		TSRecord flow = in.createTSRecord("CP1", "Flow");
		flow.setDSSFilename(dir.getPath() + "/in.dss");
		flow.setDSSPathname("/BASIN/CP1/FLOW/01JAN2000/1HOUR/OBS/");
		TSDataSet out = new TSDataSet();
		TSRecord stage = out.createTSRecord("Area A", "Stage-REG");
		stage.setDSSFilename(dir.getPath() + "/simulation.dss");
		stage.setDSSPathname("//Area A/Stage-REG/01Jan2000/1HOUR/run1/");
		sys.setInputTSData(in);
		sys.setOutputTSData(out);

		// Linear between the points (stage 100, flow 0) and (stage 110, flow 1000): 500 cfs is
		// halfway, so it gives stage 105.
		fiaIRData area = new fiaIRData();
		area.setName("Area A");
		area.setSystem(sys);
		area._controlPoint = "CP1";
		area._wLeveeRatingCurve.addElement(new fiaStageFlow(100.0, 0.0));
		area._wLeveeRatingCurve.addElement(new fiaStageFlow(110.0, 1000.0));
		// Ties the area to the output set's "Area A" / "Stage-REG" record, which is the record the
		// computed stages go into.
		area.addTSRecord("Area A", "Stage-REG", false);
		area._output = new OutputIRData();

		out.initialize(rtw);
		// A return of 0 means the flow was found and converted.
		assertEquals(0, area.loadHydrograph(rtw, new OverrideData(), FiaRun.COMPUTE_WITHPROJ));
		out.writeTSRecords();

		// A new data set reads from simulation.dss, so the values come from the written file and
		// not from the record still held in memory.
		TSRecord back = new TSDataSet().createTSRecord("Area A", "Stage-REG");
		back.setDSSFilename(stage.getDSSFilename());
		back.setDSSPathname(stage.getDSSPathname());
		back.setTimeWindow(rtw.getLookbackTime(), rtw.getEndTime());
		assertTrue(back.loadTSData());
		assertEquals(100.0, back.getTSValueAt(new HecTime("01Jan2000 0100")), 1e-9);
		assertEquals(105.0, back.getTSValueAt(new HecTime("01Jan2000 0200")), 1e-9);
		// The missing input value comes back as negative infinity and is compared exactly.
		assertEquals(Double.NEGATIVE_INFINITY, back.getTSValueAt(new HecTime("01Jan2000 0300")), 0);
		assertEquals(110.0, back.getTSValueAt(new HecTime("01Jan2000 0400")), 1e-9);

		// a record the input DSS file does not hold fails the load
		flow.setDSSPathname("/BASIN/CP2/FLOW//1HOUR/OBS/");
		// The area and window are unchanged, so the failed lookup is the only cause of the nonzero
		// result.
		assertEquals(1, area.loadHydrograph(rtw, new OverrideData(), FiaRun.COMPUTE_WITHPROJ));
	}
}
