package hec.fia.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import hec.client.ClientApp;
import hec.client.LoginInfo;
import hec.data.ParamDouble;
import hec.fia.client.FIA;
import hec.heclib.util.HecTime;
import hec.io.DSSIdentifier;
import hec.io.Identifier;
import hec.model.ManagerProxyList;
import hec.model.RunInfo;

import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The impact and receding response reports merge two runs computed by FiaRun.compute (the area
 * of FiaRunComputeTest with impact actions at 10 and 12 and receding actions at 12 and 10), as the
 * Simulation mode hands them over: RunInfo entries holding the runs.
 *
 * Run1 stages 9 9 11 13 11 9 9 9 9 (hourly from 0100): reaches 10 at 0300, 12 at 0400, peak 13 at
 * 0400; falls through 12 at 0500 (13 to 11) and through 10 at 0600 (11 to 9).
 * Run2 stages 9 10 10.5 11 12 12.5 11 10 9: reaches 10 at 0200, 12 at 0500, peak 12.5 at 0600;
 * falls through 12 at 0700, through 10 at 0800 (11 to 10) and again at 0900 (10 to 9: the bounds
 * of a falling step are both inclusive), so run2 has a third receding row of its own. Row k of an
 * area holds the k-th event of every run (stage, impact and action of the last run to reach it).
 */
public class ImpactReportsTest {
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   static final double[] STAGES2 = {9, 10, 10.5, 11, 12, 12.5, 11, 10, 9};

   /** Computes Run1 and Run2 in directory root; the RunInfo entries as the Simulation mode lists them. */
   public static Vector computeTwoRuns(java.io.File root) throws Exception {
      String dir = root.getPath().replace('\\', '/');
      ManagerProxyList pl = new ManagerProxyList("fia", dir, null);
      FiaRunComputeTest.build(pl, dir, Double.NEGATIVE_INFINITY, "input.dss");
      FiaSystem sys = (FiaSystem) pl.loadManager(FiaSystem.class.getName(), new Identifier("fia/Sys.fsys"));
      ImpactArea ia = sys.findImpactRegion("IA1");
      ia.newImpactAction(10.0, "Road floods", "Close road");
      ia.newImpactAction(12.0, "Homes flood", "Evacuate");
      ia.newReceedingAction(12.0, "Homes dry", "Return");
      ia.newReceedingAction(10.0, "Road dry", "Open road");
      FiaRunComputeTest.save(pl, sys, dir + "/fia/Sys.fsys", "Sys");
      pl.unloadManager(sys.getIdentifier());

      Vector runs = new Vector();
      for (int r = 1; r <= 2; r++) {
         if (r == 2) {
            int[] times = new int[STAGES2.length];
            HecTime t = new HecTime("01Jan2000", "0100");
            for (int i = 0; i < times.length; i++) {
               times[i] = t.value() + 60 * i;
            }
            new hec.server.DSSManagerImpl().writeTS(new DSSIdentifier(dir + "/input.dss", "//CP1/STAGE//1HOUR/OBS/"),
                  times, STAGES2, "FT", "INST-VAL");
         }
         FiaRun run = new FiaRun("Run" + r);
         run.setProxyList(pl);
         run.setAltPath(dir + "/fia/Alt1.falt");
         run.setDSSOutputFile(dir + "/sim/simulation.dss");
         run.setTimeWindow(FiaRunComputeTest.window());
         assertEquals(true, run.compute());
         RunInfo ri = new RunInfo("Run" + r, "Sim Run" + r);
         ri.run = run;
         runs.add(ri);
      }
      return runs;
   }

   static String text(Object o) {
      if (o instanceof StageTime) {
         StageTime st = (StageTime) o;
         return st.getStage() + " @" + st.getTime().dateAndTime(4);
      }
      return o == null ? "" : o.toString();
   }

   static String row(javax.swing.table.TableModel m, int row) {
      StringBuilder sb = new StringBuilder();
      for (int c = 0; c < m.getColumnCount(); c++) {
         sb.append(c == 0 ? "" : "|").append(text(m.getValueAt(row, c)));
      }
      return sb.toString();
   }

   @Test
   public void impactAndRecedingReportsMergeTwoRunsByStageRow() throws Exception {
      Vector runs = computeTwoRuns(tmp.getRoot());

      ImpactActionRpt impact = new ImpactActionRpt();
      impact.setRunList(runs);
      assertEquals(6, impact.getColumnCount());
      assertEquals(4, impact.getRowCount());
      assertEquals("||||Sim Run1|Sim Run2", row(impact, 0));
      assertEquals("IA1|10.00|Road floods|Close road|01Jan2000 0300|01Jan2000 0200", row(impact, 1));
      assertEquals("|12.00|Homes flood|Evacuate|01Jan2000 0400|01Jan2000 0500", row(impact, 2));
      assertEquals("||||13.00 @01Jan2000 0400|12.50 @01Jan2000 0600", row(impact, 3));

      ReceedingActionRpt receding = new ReceedingActionRpt();
      receding.setRunList(runs);
      // the stage column's units header reads the unit system of the first run (a RunInfo here)
      assertEquals(1, receding.getUnitSystem());
      assertEquals(5, receding.getRowCount());
      assertEquals("IA1|12.00|Homes dry|Return|01 Jan 2000 0500|01 Jan 2000 0700", row(receding, 1));
      assertEquals("|10.00|Road dry|Open road|01 Jan 2000 0600|01 Jan 2000 0800", row(receding, 2));
      // each run's minimum-stage row follows its own event rows, so run1's shares run2's third
      assertEquals("|10.00|Road dry|Open road|9.00 @01Jan2000 0100|01 Jan 2000 0900", row(receding, 3));
      assertEquals("|||||9.00 @01Jan2000 0100", row(receding, 4));
   }

   /** Stages are shown in the unit system of the runs handed over: the client's, SI here. */
   @Test
   public void stagesTakeTheUnitSystemOfTheRunsHandedOver() throws Exception {
      ClientApp app = ClientApp.app();
      if (app == null) FIA.setFiaApp(new FIA(new LoginInfo()));
      System.setProperty("client.unitSystem", "2");
      try {
         Vector runs = computeTwoRuns(tmp.getRoot());
         for (ImpactReport report : new ImpactReport[] {new ImpactActionRpt(), new ReceedingActionRpt()}) {
            report.setRunList(runs);
            Object stage = ((javax.swing.table.TableModel) report).getValueAt(1, 1);
            assertEquals(report.getClass().getSimpleName(), "m", ((ParamDouble) stage).getUnitsString());
         }
      } finally {
         System.clearProperty("client.unitSystem");
         ClientApp.setApp(app);
      }
   }

   /** An area without impact actions is listed with its maximum stage all the same. */
   @Test
   public void anAreaWithoutImpactActionsIsListedWithItsMaximumStage() throws Exception {
      String dir = tmp.getRoot().getPath().replace('\\', '/');
      ManagerProxyList pl = new ManagerProxyList("fia", dir, null);
      FiaRunComputeTest.build(pl, dir, Double.NEGATIVE_INFINITY, "input.dss");
      RunInfo ri = new RunInfo("Run1", "Sim Run1");
      ri.run = FiaRunComputeTest.computed(pl, dir);
      Vector runs = new Vector();
      runs.add(ri);

      ImpactActionRpt impact = new ImpactActionRpt();
      impact.setRunList(runs);
      assertEquals(3, impact.getRowCount());
      assertEquals("IA1||||", row(impact, 1));
      assertEquals("||||13.00 @01Jan2000 0400", row(impact, 2));
   }

   /** A row of the impact table whose impact cell was left blank is saved, and so is the rest of the area. */
   @Test
   public void anImpactActionWithoutImpactIsSavedWithTheRestOfTheArea() throws Exception {
      String dir = tmp.getRoot().getPath().replace('\\', '/');
      ManagerProxyList pl = new ManagerProxyList("fia", dir, null);
      FiaRunComputeTest.build(pl, dir, Double.NEGATIVE_INFINITY, "input.dss");
      FiaSystem sys = (FiaSystem) pl.loadManager(FiaSystem.class.getName(), new Identifier("fia/Sys.fsys"));
      ImpactArea ia = sys.findImpactRegion("IA1");
      ia.newImpactAction(10.0, null, "Close road");
      ia.newReceedingAction(10.0, "Road dry", "Open road");
      FiaRunComputeTest.save(pl, sys, dir + "/fia/Sys.fsys", "Sys");
      pl.unloadManager(sys.getIdentifier());

      sys = (FiaSystem) pl.loadManager(FiaSystem.class.getName(), new Identifier("fia/Sys.fsys"));
      ia = sys.findImpactRegion("IA1");
      assertNotNull(ia.getImpactAction(10.0));
      assertEquals("Close road", ia.getImpactAction(10.0).getResponse());
      assertNotNull(ia.getReceedingAction(10.0));
      assertEquals("Open road", ia.getReceedingAction(10.0).getResponse());
   }
}
