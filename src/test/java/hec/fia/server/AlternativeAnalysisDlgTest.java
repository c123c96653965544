/*
 * Opens AlternativeAnalysisDlg on the event thread over a list of runs and checks table rows as
 * text. The first test uses two computed runs, where each row shows base run, other run and their
 * difference. The second builds two runs by hand with areas in two boundaries, switches to the
 * County view, and checks that each boundary sub-total differences only its own areas. A workspace
 * is opened before the dialog is built in both tests.
 */
package hec.fia.server;

import static org.junit.Assert.assertEquals;

import hec.fia.model.Boundary;
import hec.fia.model.EventDamage;
import hec.fia.model.FiaRun;
import hec.fia.model.FiaRunComputeTest;
import hec.fia.model.ImpactReportsTest;
import hec.fia.model.OutputIRData;
import hec.fia.model.OutputSystem;
import hec.fia.model.fiaGlobalData;

import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rma.swing.RmaJTable;

/**
 * The comparison report (AlternativeAnalysisDlg, as FIASimulationMode.displayDamageSummaryReport
 * fills it) on the two computed runs of ImpactReportsTest: Run1 peaks at 13 (damage 2000, 20
 * structures, 35 people), Run2 at 12.5 (zone 12-14 a quarter flooded: damage 1000 + 0.25 * 2000 =
 * 1500, structures 10 + (int)(0.25 * 20) = 15, people 20 + (int)(0.25 * 30) = 27).
 * Each table shows the base run, the other run and base minus run.
 */
public class AlternativeAnalysisDlgTest {
   /**
    * Holds the workspace and run folders each test creates, removed after the test.
    */
   @Rule
   public TemporaryFolder tmp = new FiaRunComputeTest.WorkspaceFolder();

   /**
    * Joins every column with "|" and prints nulls as empty. ParamDouble cells are cast to long,
    * which drops any fraction (1500.0 prints as 1500), so the expected strings hold whole numbers.
    */
   static String row(RmaJTable t, int row) {
      StringBuilder sb = new StringBuilder();
      for (int c = 0; c < t.getColumnCount(); c++) {
         Object v = t.getValueAt(row, c);
         if (v instanceof hec.data.ParamDouble) {
            v = (long) ((hec.data.ParamDouble) v).getValue();
         }
         sb.append(c == 0 ? "" : "|").append(v == null ? "" : v);
      }
      return sb.toString();
   }

   /** The dialog on these runs as the program opens it, switched to the view named (null keeps the first). */
   static AlternativeAnalysisDlg open(final Vector runs, final fiaGlobalData global, final String view) throws Exception {
      // The one-element array lets the Runnable hand out the dialog it builds; invokeAndWait
      // returns only after run has finished, so dlg[0] is set by then.
      final AlternativeAnalysisDlg[] dlg = new AlternativeAnalysisDlg[1];
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            dlg[0] = new AlternativeAnalysisDlg(null, "Alternative Analysis", false);
            // The run list, global data and system are all set before init, which fills the dialog
            // from them.
            dlg[0].setRunList(runs);
            dlg[0].setGlobalData(global);
            dlg[0].setSystem(null);
            dlg[0].init();
            if (view != null) {
               dlg[0].viewChoice.setSelectedItem(view);
            }
         }
      });
      return dlg[0];
   }

   @Test
   public void tablesShowEachRunAndBaseMinusRun() throws Exception {
      FiaRunComputeTest.openWorkspace(tmp.newFolder("ws"));
      final Vector runs = ImpactReportsTest.computeTwoRuns(tmp.newFolder("runs"));
      final fiaGlobalData global = new fiaGlobalData();
      global.addDamageCategory("RES", 0.0);

      AlternativeAnalysisDlg dlg = open(runs, global, null);
      // The first run in the list is shown as the base run.
      assertEquals("Sim Run1", dlg.baseAltTxt.getText());
      // 2000 with Run1 minus 1500 with Run2 gives the 500 in the last column.
      assertEquals("IA1|RES|2000|1500|500", row(dlg.urbanDamageTable, 0));
      assertEquals("|Sub-Total|2000|1500|500", row(dlg.urbanDamageTable, 1));
      assertEquals("|Total|2000|1500|500", row(dlg.urbanDamageTable, 2));
      // Structures 20 - 15 = 5; people below 35 - 27 = 8.
      assertEquals("IA1|RES|20|15|5", row(dlg.structureTable, 0));
      assertEquals("IA1|RES|35|27|8", row(dlg.populationTable, 0));
      dlg.dispose();
   }

   /**
    * Area A goes in boundary C1 and area B in C2; only category 0's structure count is set, to a
    * for A and b for B.
    */
   static FiaRun boundaryRun(String name, int a, int b) {
      FiaRun run = new FiaRun(name);
      OutputSystem os = new OutputSystem();
      for (int n = 0; n < 2; n++) {
         OutputIRData ird = new OutputIRData();
         ird.setName(n == 0 ? "A" : "B");
         ird.setBoundary("County", n == 0 ? "C1" : "C2");
         EventDamage ed = new EventDamage(2, 0);
         ed.setStrucImpacted(0, n == 0 ? a : b);
         ird.setTotalDamage(ed);
         os.addIROutput(ird);
      }
      run.getOutput().setSystemOutput(os);
      return run;
   }

   /**
    * Boundary view with area A in C1 and B in C2: base run 10 and 20 structures, other run 4 and 5,
    * so each boundary's Sub-Total shows its own base minus run (6, then 15, not 6 + 15).
    */
   @Test
   public void boundarySubTotalOfDifferencesIsPerBoundary() throws Exception {
      FiaRunComputeTest.openWorkspace(tmp.newFolder("ws"));
      final Vector runs = new Vector();
      runs.add(boundaryRun("W", 10, 20));
      runs.add(boundaryRun("WO", 4, 5));
      final fiaGlobalData global = new fiaGlobalData();
      global.addDamageCategory("RES", 0.0);
      global.addBoundary("County", new Boundary("C1", ""));
      global.addBoundary("County", new Boundary("C2", ""));

      AlternativeAnalysisDlg dlg = open(runs, global, "County");
      // Rows 0 and 3 are C1's and C2's area rows; the rows between them are not checked.
      assertEquals("C1|A|RES|10|4|6", row(dlg.structureTableB, 0));
      // 10 - 4 = 6 for C1 alone; C2's sub-total below is 20 - 5 = 15.
      assertEquals("||Sub-Total for C1|10|4|6", row(dlg.structureTableB, 2));
      assertEquals("C2|B|RES|20|5|15", row(dlg.structureTableB, 3));
      assertEquals("||Sub-Total for C2|20|5|15", row(dlg.structureTableB, 5));
      // The grand total sums both boundaries: 10 + 20 = 30, 4 + 5 = 9, 30 - 9 = 21.
      assertEquals("||Total|30|9|21", row(dlg.structureTableB, 6));
      dlg.dispose();
   }
}
