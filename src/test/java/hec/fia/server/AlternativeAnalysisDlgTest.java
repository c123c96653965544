package hec.fia.server;

import static org.junit.Assert.assertEquals;

import hec.fia.model.FiaRunComputeTest;
import hec.fia.model.ImpactReportsTest;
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
   @Rule
   public TemporaryFolder tmp = new FiaRunComputeTest.WorkspaceFolder();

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

   @Test
   public void tablesShowEachRunAndBaseMinusRun() throws Exception {
      FiaRunComputeTest.openWorkspace(tmp.newFolder("ws"));
      final Vector runs = ImpactReportsTest.computeTwoRuns(tmp.newFolder("runs"));
      final fiaGlobalData global = new fiaGlobalData();
      global.addDamageCategory("RES", 0.0);

      final AlternativeAnalysisDlg[] dlg = new AlternativeAnalysisDlg[1];
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            dlg[0] = new AlternativeAnalysisDlg(null, "Alternative Analysis", false);
            dlg[0].setRunList(runs);
            dlg[0].setGlobalData(global);
            dlg[0].setSystem(null);
            dlg[0].init();
         }
      });
      assertEquals("Sim Run1", dlg[0].baseAltTxt.getText());
      assertEquals("IA1|RES|2000|1500|500", row(dlg[0].urbanDamageTable, 0));
      assertEquals("|Sub-Total|2000|1500|500", row(dlg[0].urbanDamageTable, 1));
      assertEquals("|Total|2000|1500|500", row(dlg[0].urbanDamageTable, 2));
      assertEquals("IA1|RES|20|15|5", row(dlg[0].structureTable, 0));
      assertEquals("IA1|RES|35|27|8", row(dlg[0].populationTable, 0));
      dlg[0].dispose();
   }
}
