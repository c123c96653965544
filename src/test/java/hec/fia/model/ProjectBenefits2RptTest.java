/*
 * Fills a FiaRun's with-project, without-projects and without-levee outputs by hand instead of
 * computing them. The run is wrapped in a RunInfo, and ProjectBenefits2Rpt builds its urban table
 * from it. urbanRow renders MB's row from column 2 on as header=value pairs. Two settings vary
 * between the cases. One is whether the area splits reservoir benefits by peak holdouts or by the
 * run's allocation, and the other is whether levee benefits are reported.
 */
package hec.fia.model;

import static org.junit.Assert.assertEquals;

import hec.model.RunInfo;

import java.util.Vector;

import javax.swing.table.TableModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ProjectBenefits2Rpt.createReport / calcBenefits on a run with benefits on, in a workspace whose
 * watershed has two reservoirs (A, a Corps project, and B). Area MB has a (non-Corps) levee and
 * urban damages (monetary units $1000) with project 40, without projects 120, without levee 80.
 * Levee shown: total = 120 - 40 = 80, levee = 80 - 40 = 40, the other 40 split among the
 * reservoirs; levee hidden: total = 120 - 80 = 40, all of it split among the reservoirs.
 */
public class ProjectBenefits2RptTest {
   @Rule
   public TemporaryFolder tmp = new FiaRunComputeTest.WorkspaceFolder();

   /**
    * Global data with the single category RES, which the report reads for its category column.
    */
   fiaGlobalData global = new fiaGlobalData();

   @Before
   public void workspace() throws Exception {
      // Reservoir A is flagged as a Corps project and B is not, so the Corps Projects column
      // repeats A's share.
      FiaSystemWatershedTest.writeWatershed(FiaRunComputeTest.openWorkspace(tmp.getRoot()).getWorkspacePath(),
            "[Study]\nname=S\n[Reservoir]\nid=1\nname=A\nlocation=0,0\ncorpsProject=true\n"
            + "[Reservoir]\nid=2\nname=B\nlocation=0,0\n");
      global.addDamageCategory("RES", 0.0);
   }

   /**
    * The same area MB appears in all three outputs and differs only in its category 0 damage. The
    * holdouts A 30 and B 10 give the shares 30/40 and 10/40.
    */
   OutputSystem output(double damage, boolean byHoldouts) {
      OutputIRData ird = new OutputIRData();
      ird.setName("MB");
      ird.setHasLevee(true);
      ird.setComputesProjectBenefits(true);
      ird.setComputeResBenAlloc(byHoldouts);
      ird.setPeakHoldout("A", 30);
      ird.setPeakHoldout("B", 10);
      EventDamage ed = new EventDamage(2, 0);
      // Damages are given in dollars; with monetary units of $1000, 40000 is shown as 40.
      ed.setDamage(0, damage);
      ird.setTotalDamage(ed);
      OutputSystem os = new OutputSystem();
      os.addIROutput(ird);
      return os;
   }

   /** The urban row of MB from 'With Project' on (value cells then percent cells). */
   String urbanRow(boolean byHoldouts, boolean showLevee) {
      FiaRun run = new FiaRun("R");
      run.setComputeProjBenefits(true);
      resBenefitAlloc a = new resBenefitAlloc("A");
      a.setAllocation("MB", 60);
      resBenefitAlloc b = new resBenefitAlloc("B");
      b.setAllocation("MB", 40);
      // MB's allocation is 60 percent to A and 40 percent to B; it is used only when holdout
      // allocation is off.
      run.setReservoirBenefitAllocation(new resBenefitAlloc[] {a, b});
      run.getOutput().setSystemOutput(output(40000, byHoldouts));
      run.getOutput().setWithoutProjOutput(output(120000, byHoldouts));
      run.getOutput().setWithoutLeveeOutput(output(80000, byHoldouts));
      RunInfo ri = new RunInfo("R", "R");
      ri.run = run;
      Vector runs = new Vector();
      runs.add(ri);

      ProjectBenefits2Rpt rpt = new ProjectBenefits2Rpt(global, null, runs, null);
      // Set before createReport, which decides from it whether the levee columns exist.
      rpt.setReportLeveeBenefits(showLevee);
      rpt.createReport("Impact Area", "R");
      TableModel m = rpt.getUrbanReport();
      assertEquals("MB", m.getValueAt(0, 0));
      assertEquals("RES", m.getValueAt(0, 1));
      StringBuilder sb = new StringBuilder();
      for (int c = 2; c < m.getColumnCount(); c++) {
         // Column names may contain line breaks, so they are flattened to spaces before joining.
         sb.append(c == 2 ? "" : " ").append(m.getColumnName(c).replace('\n', ' ')).append('=').append(m.getValueAt(0, c));
      }
      return sb.toString();
   }

   /**
    * Percent cells are rounded to whole numbers: 80/120 gives 67, 10/120 gives 8, and with the
    * 60/40 allocation B's 16 is 13 percent of 120.
    */
   @Test
   public void benefitsSplitIntoLeveeAndReservoirShares() {
      // holdouts 30 and 10 give shares 0.75 and 0.25: levee 40 + A 30 + B 10 = total 80; the Corps
      // column holds A; percents are of the no-projects damage
      assertEquals("With Project=40 No Projects=120 Total=80 Levee=40 A=30 B=10 Corps Projects=30"
            + " Total=67 Levee=33 A=25 B=8 Corps Projects=25", urbanRow(true, true));
      // the run's allocation (60 and 40 percent) splits the non-levee benefit instead
      assertEquals("With Project=40 No Projects=120 Total=80 Levee=40 A=24 B=16 Corps Projects=24"
            + " Total=67 Levee=33 A=20 B=13 Corps Projects=20", urbanRow(false, true));
      // levee hidden: its columns go, total = 120 - 80 = A 30 + B 10, percents are of the total
      assertEquals("With Project=40 No Projects=120 Total=40 A=30 B=10 Corps Projects=30"
            + " Total=100 A=75 B=25 Corps Projects=75", urbanRow(true, false));
   }
}
