package hec.fia.model;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.swing.table.TableModel;

import org.junit.Test;

/**
 * ProjectBenefitsRpt.createReport for a boundary group (as ProjectBenefitsDlg asks for it): one
 * boundary C1 of group County holds impact areas A and B; categories RES and COM, one crop CORN.
 * With run W: A RES 100 COM 50, B RES 20 COM 0; without run WO: A RES 300 COM 50, B RES 100 COM 10
 * (urban in $1000, structures, people and crop damage in $1000 use the same figures). Sub-Total
 * A: suffered 150, prevented 200 of 350 = 57.1%; B: 20, 90 of 110 = 81.8%; Total 170, 290 of 460 =
 * 63.0%.
 */
public class ProjectBenefitsByBoundaryTest {
   fiaGlobalData global = new fiaGlobalData();

   OutputIRData area(String name, int res, int com) {
      OutputIRData ird = new OutputIRData();
      ird.setName(name);
      ird.setBoundary("County", "C1");
      EventDamage ed = new EventDamage(3, 1);
      ed.setDamage(0, res * 1000.0);
      ed.setDamage(1, com * 1000.0);
      ed.setStrucImpacted(0, res);
      ed.setStrucImpacted(1, com);
      ed.setPopImpacted(0, res);
      ed.setPopImpacted(1, com);
      ed.setCropDamage(0, (res + com) * 1000.0);
      ird.setTotalDamage(ed);
      return ird;
   }

   FiaRun run(String name, int[] a, int[] b) {
      FiaRun run = new FiaRun(name);
      OutputSystem os = new OutputSystem();
      os.addIROutput(area("A", a[0], a[1]));
      os.addIROutput(area("B", b[0], b[1]));
      run.getOutput().setSystemOutput(os);
      return run;
   }

   ProjectBenefitsRpt report() {
      global.addDamageCategory("RES", 0.0);
      global.addDamageCategory("COM", 0.0);
      fiaCropData corn = new fiaCropData();
      corn._name = "CORN";
      global.addCrop(corn);
      global.addBoundary("County", new Boundary("C1", ""));
      Vector runs = new Vector();
      runs.add(run("W", new int[] {100, 50}, new int[] {20, 0}));
      runs.add(run("WO", new int[] {300, 50}, new int[] {100, 10}));
      ProjectBenefitsRpt rpt = new ProjectBenefitsRpt(global, null, runs, null);
      rpt.createReport("County", "W", "WO");
      return rpt;
   }

   /** Category, suffered, prevented and percent of each row whose category cell is filled. */
   static String rows(TableModel m) {
      StringBuilder sb = new StringBuilder();
      for (int r = 0; r < m.getRowCount(); r++) {
         if (m.getValueAt(r, 2) == null) continue;
         sb.append(r == 0 ? "" : "; ").append(m.getValueAt(r, 2));
         for (int c = 3; c < 6; c++) {
            Object v = m.getValueAt(r, c);
            sb.append('|').append(v == null ? "" : v.toString().trim());
         }
      }
      return sb.toString();
   }

   @Test
   public void urbanSubTotalsAndTotalShowPreventedAndPercentOfWithout() {
      assertEquals("RES|100|200|66.7; COM|50|0|0.0; Total Damage|||; Sub-Total|150|200|57.1"
            + "; RES|20|80|80.0; COM|0|10|100.0; Total Damage|||; Sub-Total|20|90|81.8; Total|170|290|63.0",
            rows(report().getUrbanReport()));
   }

   @Test
   public void structurePopulationAndCropSubTotalsStartFreshPerArea() {
      ProjectBenefitsRpt rpt = report();
      String expected = "RES|100|200|66.7; COM|50|0|0.0; Total Damage|||; Sub-Total|150|200|57.1"
            + "; RES|20|80|80.0; COM|0|10|100.0; Total Damage|||; Sub-Total|20|90|81.8; Total|170|290|63.0";
      assertEquals(expected, rows(rpt.getStructureReport()));
      assertEquals(expected, rows(rpt.getPopulationReport()));
      assertEquals("CORN|150|200|57.1; Sub-Total|150|200|57.1; CORN|20|90|81.8; Sub-Total|20|90|81.8"
            + "; Total|170|290|63.0", rows(rpt.getAgReport()));
   }

   /** Area C is only in the without run (RES 30, COM 10): its Sub-Total shows 40 prevented, percent blank. */
   @Test
   public void byImpactAreaSubTotalOfAreaOnlyInWithoutRunShowsWithoutFigureAsPrevented() {
      global.addDamageCategory("RES", 0.0);
      global.addDamageCategory("COM", 0.0);
      Vector runs = new Vector();
      runs.add(run("W", new int[] {100, 50}, new int[] {20, 0}));
      runs.add(run("WO", new int[] {300, 50}, new int[] {100, 10}));
      ((FiaRun) runs.get(1)).getOutput().getSystemOutput().addIROutput(area("C", 30, 10));
      ProjectBenefitsRpt rpt = new ProjectBenefitsRpt(global, null, runs, null);
      rpt.createReport("Impact Area", "W", "WO");
      // rows 0-3 A, 4-7 B, 8-11 C (RES, COM, Total Damage, Sub-Total), 12 Total; C: prevented|percent
      for (TableModel m : new TableModel[] {rpt.getUrbanReport(), rpt.getStructureReport()})
         assertEquals("40|", m.getValueAt(11, 3) + "|" + m.getValueAt(11, 4).toString().trim());
   }
}
