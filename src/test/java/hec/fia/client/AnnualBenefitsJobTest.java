/*
 * Builds a computed workspace once per test and checks the annual benefits set and its reports.
 * The @Before method turns benefits on in the global data, the system and the alternative. It adds
 * the unregulated stage record and its DSS data, then computes simulation S1 and then S2. saveSet
 * drives BuildAnnualBenefitsDialog to write the .annual set. One test round-trips that file, and
 * the others open report windows through the Reports menu and read cells from their tables. Every
 * frame is disposed after each test, so report windows never carry over.
 */
package hec.fia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import hec.client.AbstractSimulationMode.SimulationProgress;
import hec.client.ClientApp;
import hec.client.ClientWorkspace;
import hec.client.HecClientFrame;
import hec.fia.client.benefits.AnnualBenefitsReportMenu;
import hec.fia.client.benefits.AnnualBenefitsRptDlg;
import hec.fia.model.AnnualProjectBenefitsData;
import hec.fia.model.FiaAlt;
import hec.fia.model.FiaRunComputeTest;
import hec.fia.model.FiaSimRun;
import hec.fia.model.FiaSystem;
import hec.fia.model.fiaGlobalData;
import hec.fia.model.fiaIRData;
import hec.heclib.util.HecTime;
import hec.io.DSSIdentifier;
import hec.io.Identifier;
import hec.model.ManagerProxyList;
import hec.model.SimulationRun;
import hec.model.TSDataSet;
import hec.model.TSRecord;
import hec.server.DSSManagerImpl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rma.swing.tree.CheckBoxNode;

/**
 * Annual project benefits on two computed simulations of one alternative with a levee (top 14,
 * never overtopped: with-project damage 0) and an unregulated stage record, benefits on, in $1.
 * Damage function (FiaRunComputeTest) 10: 0, 12: 1000, 14: 3000. S1 (0100-0900): unregulated
 * peak 14 gives 3000 without projects, regulated peak 13 gives 2000 without the levee. S2
 * (0100-0300): peaks 12 and 11 give 1000 and 500. Levee benefit = without levee - with project.
 */
public class AnnualBenefitsJobTest {
   @Rule
   public TemporaryFolder tmp = new FiaRunComputeTest.WorkspaceFolder();

   /**
    * The record is stored under parameter Stage-UNREG and points at this pathname in input.dss.
    */
   static final String UNREG = "//CP1/STAGE-UNREG//1HOUR/OBS/";
   /**
    * The values are hourly from 0100. The peak of 14 falls at 0400, so S1 (to 0900) sees 14, while
    * S2 (to 0300) sees only 9, 9, 12 and peaks at 12.
    */
   static final double[] UNREG_STAGES = {9, 9, 12, 14, 12, 9, 9, 9, 9};

   FIASimulationMode mode;

   @Before
   public void twoComputedSimulations() throws Exception {
      // FIASimulationMode and the report dialogs take their parent from ClientApp.frame(), so a
      // client frame must exist first.
      ClientApp.setClientFrame(new HecClientFrame());
      ClientWorkspace w = FiaRunComputeTest.openWorkspace(tmp.getRoot());
      String dir = w.getWorkspacePath();
      ManagerProxyList pl = w.getManagerProxyList("fia");
      FiaRunComputeTest.build(pl, dir, 14.0, "input.dss");
      fiaGlobalData global = (fiaGlobalData) pl.loadManager(fiaGlobalData.class.getName(), new Identifier(dir + "/fia/global.fgd"));
      // With units of $1, the report cells equal the damage values of the damage function.
      global.setUnits("$1", "English");
      assertTrue(pl.saveManager("test", global));
      FiaSystem sys = (FiaSystem) pl.loadManager(FiaSystem.class.getName(), new Identifier(dir + "/fia/Sys.fsys"));
      ((fiaIRData) sys.getImpactRegionVector().get(0)).setComputesProjectBenefits(true);
      // Each changed manager is saved, because the compute reads them from disk.
      assertTrue(pl.saveManager("test", sys));
      FiaAlt alt = (FiaAlt) pl.loadManager(FiaAlt.class.getName(), new Identifier(dir + "/fia/Alt1.falt"));
      alt.setComputeProjBenefits(true);
      assertTrue(pl.saveManager("test", alt));
      TSDataSet ts = (TSDataSet) pl.loadManager(TSDataSet.class.getName(), new Identifier(dir + "/fia/Alt1.fits"));
      TSRecord rec = ts.createTSRecord("CP1", "Stage-UNREG");
      rec.setDSSFilename("input.dss");
      rec.setDSSPathname(UNREG);
      assertTrue(pl.saveManager("test", ts));
      int[] times = new int[UNREG_STAGES.length];
      for (int i = 0; i < times.length; i++) {
         // Steps are 60 apart in HecTime value, one hour each, so the nine values span 0100 to
         // 0900.
         times[i] = new HecTime("01Jan2000", "0100").value() + 60 * i;
      }
      new DSSManagerImpl().writeTS(new DSSIdentifier(dir + "/input.dss", UNREG), times, UNREG_STAGES, "FT", "INST-VAL");

      SimulationJobTest.saveSimulationRun(w, alt);
      mode = new FIASimulationMode(ClientApp.frame());
      mode.buildMode();
      // S1 is computed first and S2 second; the round-trip test expects S2 at index 1.
      compute("S1", "01Jan2000 0900");
      compute("S2", "01Jan2000 0300");
   }

   void compute(String name, String end) {
      ClientWorkspace w = ClientApp.Workspace();
      hec.model.SimulationPeriod sim = mode.createSimulation(w, name, "", "01Jan2000 0100", "01Jan2000 0100", end, 1, 2,
            w.getManagerIDList("fia", FiaSimRun.class.getName()));
      assertTrue(mode.setSimulation(sim));
      mode.createModelRunFiles(sim);
      SimulationProgress p = new SimulationProgress();
      // compute returns 0 on success. The progress text is the assertion message, so a failure
      // shows what the compute reported.
      assertEquals(p.getText(), 0, mode.compute(sim, sim.getSimulationRuns(), w, p));
   }

   @After
   public void close() {
      // Disposing every frame keeps a report window from one test from being found by the polling
      // in open() in the next.
      for (Frame f : Frame.getFrames()) {
         f.dispose();
      }
   }

   /** The build dialog as the user leaves it: every simulation expanded, its run checked, a name typed, Save. */
   File saveSet() throws Exception {
      BuildAnnualBenefitsDialog dlg = new BuildAnnualBenefitsDialog();
      dlg.fillForm();
      TreeNode root = (TreeNode) dlg.m_simulationTree.getModel().getRoot();
      assertEquals(2, root.getChildCount());
      for (int i = 0; i < root.getChildCount(); i++) {
         // Each simulation node is expanded and its first child, the alternative's run, is
         // checked.
         dlg.m_simulationTree.expandPath(new TreePath(new Object[] {root, root.getChildAt(i)}));
         ((CheckBoxNode) root.getChildAt(i).getChildAt(0)).setSelected(true);
      }
      dlg.m_namePanel.setName("Set1");
      // saveAndClose writes the set; afterwards exactly one AnnualProjectBenefitsData must be
      // listed in the workspace.
      dlg.saveAndClose();
      Vector ids = ClientApp.Workspace().getManagerIDList("fia", AnnualProjectBenefitsData.class.getName());
      assertEquals(1, ids.size());
      return new File(((Identifier) ids.get(0)).getPath());
   }

   @Test
   public void annualSetRoundTrip() throws Exception {
      File file = saveSet();
      assertTrue(file.getName().endsWith(".annual"));
      AnnualProjectBenefitsData read = new AnnualProjectBenefitsData();
      read.readFile(new Identifier(file.getPath()));
      Identifier[] sims = read.getSimulationIdList();
      assertEquals(2, sims.length);
      assertEquals("S2", sims[1].getName());
      // Simulation paths are absolute, laid out as W/simulations/<name>/<name>.sim under the
      // temporary root.
      assertEquals(new File(tmp.getRoot(), "W/simulations/S2/S2.sim").getPath(), sims[1].getPath());
      assertEquals(1, sims[1].getIndex());
      Identifier runId = read.getSimulationRunIdForSimulation(sims[1]);
      assertEquals(SimulationRun.padName("Alt1"), runId.getName());
      assertEquals(new File(tmp.getRoot(), "W/simulations/S2/" + runId.getName() + ".simrun").getPath(), runId.getPath());
      // written again, the set reads back the same text
      File again = new File(file.getParentFile(), "again.annual");
      assertTrue(read.writeFile(new Identifier(again.getPath())));
      // Writing the read set again must reproduce the file text exactly, which shows that reading
      // loses nothing.
      assertEquals(new String(Files.readAllBytes(file.toPath())), new String(Files.readAllBytes(again.toPath())));
   }

   /** Opens a view through the Reports menu's job and returns the tables of its window. */
   List<TableModel> open(String view, int type) throws Exception {
      File file = saveSet();
      AnnualProjectBenefitsData data = (AnnualProjectBenefitsData) ClientApp.Workspace().openManager("fia", new Identifier(file.getPath()));
      new AnnualBenefitsReportMenu().openAnnualBenefitsReport(data, view, type);
      // The window appears some time after openAnnualBenefitsReport returns, so the loop polls up
      // to 200 times at 50 ms, about 10 seconds.
      for (int t = 0; t < 200; t++) {
         for (Frame f : Frame.getFrames()) {
            if (f instanceof AnnualBenefitsRptDlg && f.isShowing()) {
               List<TableModel> tables = new ArrayList<TableModel>();
               tables(f, tables);
               return tables;
            }
         }
         Thread.sleep(50);
      }
      throw new AssertionError("no report window for " + view);
   }

   /**
    * Depth-first in component order, so the list order is the order the tables appear in the
    * window, which the tests index by.
    */
   static void tables(Container c, List<TableModel> out) {
      for (Component k : c.getComponents()) {
         if (k instanceof JTable) {
            out.add(((JTable) k).getModel());
         } else if (k instanceof Container) {
            tables((Container) k, out);
         }
      }
   }

   static String cell(TableModel m, String rowName, String column) {
      for (int c = 0; c < m.getColumnCount(); c++) {
         // Column names carry line breaks, so each one is turned into spaces before comparing;
         // "Total\nAll Events" then matches "Total All Events".
         if (m.getColumnName(c).replace('\n', ' ').equals(column)) {
            for (int r = 0; r < m.getRowCount(); r++) {
               // Rows are found by their name in column 0; the first match is returned as text.
               if (rowName.equals(m.getValueAt(r, 0))) {
                  return String.valueOf(m.getValueAt(r, c));
               }
            }
         }
      }
      throw new AssertionError(rowName + " / " + column + " not in table");
   }

   @Test
   public void annualTableSumsTheEvents() throws Exception {
      List<TableModel> t = open("Impact Area", AnnualBenefitsReportMenu.TOTAL);
      assertEquals(3, t.size());   // S1, S2, All Events
      assertEquals("3000", cell(t.get(0), "IA1", "Without Project"));
      assertEquals("1000", cell(t.get(1), "IA1", "Without Project"));
      // All Events sums the two simulations: 3000 + 1000 = 4000.
      assertEquals("4000", cell(t.get(2), "IA1", "Without Project"));
      assertEquals("0", cell(t.get(2), "IA1", "With Project"));
      // Levee benefit = (2000 − 0) + (500 − 0) = 2500.
      assertEquals("2500", cell(t.get(2), "IA1", "Levee"));
      assertEquals("4000", cell(t.get(2), "Total", "Total"));
   }

   @Test
   public void projectTableSumsTheEvents() throws Exception {
      List<TableModel> t = open("State", AnnualBenefitsReportMenu.PROJECT);
      // Reservoirs are in the first table and local flood protection projects in the second, so
      // index 1 holds the levee.
      TableModel levee = t.get(1);  // reservoirs, then local flood protection projects
      assertEquals("S1 - Alt1", levee.getColumnName(1));
      assertEquals("2000", cell(levee, "Other", "S1 - Alt1"));
      assertEquals("500", cell(levee, "Other", "S2 - Alt1"));
      // The total column adds the two events: 2000 + 500 = 2500.
      assertEquals("2500", cell(levee, "Other", "Total All Events"));
   }
}
