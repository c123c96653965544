/*
 * Builds a temporary FIA workspace and writes a run that carries a failure stage, a peak-stage
 * element, or both, to a .fiarun file. It then reads that file into a second FiaRun and computes
 * only the second run, so every assertion checks values that came through the file. Each test must
 * call workspace() first, because roundTrip depends on the dir and pl fields it sets. The
 * PeakStage helper supplies both the regulated and the unregulated triangles for IA2.
 */
package hec.fia.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hec.heclib.util.HecTime;
import hec.io.Identifier;
import hec.map.WorldRegion;
import hec.model.ManagerProxyList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The run's overrides (PeakStage= and Failure Stage= lines of the .fiarun) written by
 * FiaRun.writeFile, read back by readFile into a fresh run, and what they do to its compute.
 *
 * The workspace of FiaRunComputeTest (area IA1: stage hydrograph 9 9 11 13 11 9 9 9 9 hourly from
 * 01Jan2000 0100, levee top 14) gets a second area IA2 with the same damage and area functions
 * and flood stage 10 that uses the run's peak stage. Hand reckoning:
 * - IA1: the levee top 14 holds the peak 13, damage 0; the run's failure stage 12.5 is overtopped
 *   at 0400 (stage 13): damage 1000 + (13-12)/2 * 2000 = 2000.
 * - IA2: triangle from flood stage 10 at 0300 to 13.5 at 0500, back to 10 at 0700: stages
 *   0400 11.75, 0500 13.5, 0600 11.75: damage 1000 + 0.75 * 2000 = 2500, area 100 + 0.75 * 200 =
 *   250. Without projects the unregulated triangle (peak 12 at 0400) gives 1000.
 */
public class FiaRunOverridesTest {
   /**
    * Each test gets a fresh temporary folder, so its workspace, .fiarun file and simulation DSS
    * file start empty.
    */
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /**
    * Holds the workspace root with forward slashes; it is null until workspace() runs.
    */
   String dir;
   /**
    * The one proxy list through which both the writing run and the reading run load managers.
    */
   ManagerProxyList pl;

   void workspace() throws Exception {
      dir = tmp.getRoot().getPath().replace('\\', '/');
      pl = new ManagerProxyList("fia", dir, null);
      // Builds the base system first; leveeAndPeakStageArea then loads that saved system and
      // extends it, so the two calls cannot be swapped.
      FiaRunComputeTest.build(pl, dir, 14.0, "input.dss");
      leveeAndPeakStageArea(pl, dir);
   }

   /** Gives IA1 of FiaRunComputeTest's system the levee top 14 and adds the peak-stage area IA2. */
   public static void leveeAndPeakStageArea(ManagerProxyList pl, String dir) throws Exception {
      FiaSystem sys = (FiaSystem) pl.loadManager(FiaSystem.class.getName(), new Identifier(dir + "/fia/Sys.fsys"));
      // A levee top of 14 holds the peak stage of 13, so IA1 stays undamaged until a run supplies
      // a lower failure stage.
      sys.findImpactRegion("IA1")._leveeTop = 14.0;
      fiaIRData ia = sys.addImpactRegion(new WorldRegion());
      ia.setName("IA2");
      // Both hydrograph flags are off and the peak-stage flag is on, so IA2's stages come from the
      // run's PeakStage element.
      ia._useFlowHydrograph = false;
      ia._useStageHydrograph = false;
      ia._usePeakStage = true;
      // IA2 uses the same damage and area functions as IA1, so the class comment's hand reckoning
      // applies to both areas.
      FiaRunComputeTest.curves(ia);
      // Saving writes IA2 and the new levee top to Sys.fsys; a system loaded later from that file
      // would lack them otherwise.
      assertTrue(sys.saveManager());
   }

   /**
    * Times are hhmm strings on 01Jan2000. The unregulated triangle is fixed at a peak of 12, from
    * 0200 through 0400 to 0600, and the without-projects damage of 1000 depends on it.
    */
   static PeakStage peak(String area, double stage, String beg, String peak, String end) {
      PeakStage ps = new PeakStage();
      ps.impactArea = area;
      ps.peakStage = stage;
      ps.begTime = new HecTime("01Jan2000", beg);
      ps.peakTime = new HecTime("01Jan2000", peak);
      ps.endTime = new HecTime("01Jan2000", end);
      ps.peakStageUnreg = 12.0;
      ps.begTimeUnreg = new HecTime("01Jan2000", "0200");
      ps.peakTimeUnreg = new HecTime("01Jan2000", "0400");
      ps.endTimeUnreg = new HecTime("01Jan2000", "0600");
      return ps;
   }

   /** Writes the run with the given overrides, then reads it into a new run and computes that. */
   FiaRun roundTrip(Double failureStage, PeakStage ps, boolean benefits) throws Exception {
      // The written run gets only the proxy list, the alternative and the overrides, so the reread
      // run can take its overrides from nothing but the file.
      FiaRun run = new FiaRun("Run1");
      run.setProxyList(pl);
      run.setAltPath(dir + "/fia/Alt1.falt");
      // A null failure stage means the file carries no override, and IA1 keeps its levee top of
      // 14.
      if (failureStage != null) {
         run.setFailureStage("IA1", failureStage);
      }
      if (ps != null) {
         run.addPeakStageElement(ps);
      }
      Identifier id = new Identifier(dir + "/sim/fia/Run1.fiarun");
      assertTrue(run.writeFile(id));

      // Created without a name; output file, time window and benefits flag are set on it here, and
      // everything else the compute uses comes from readFile.
      FiaRun back = new FiaRun();
      back.setProxyList(pl);
      assertTrue(back.readFile(id));
      back.setDSSOutputFile(dir + "/sim/simulation.dss");
      back.setTimeWindow(FiaRunComputeTest.window());
      // With benefits on, the compute also fills the without-projects output that the second test
      // reads.
      back.setComputeProjBenefits(benefits);
      assertTrue("compute", back.compute());
      return back;
   }

   /**
    * Looks up one area's results by name in a system output, either with project or without
    * projects.
    */
   static OutputIRData out(OutputSystem sys, String area) {
      return sys.getIROutput(area);
   }

   @Test
   public void failureStageFromTheRunFileReplacesTheLeveeTop() throws Exception {
      workspace();
      PeakStage ps = peak("IA2", 13.5, "0300", "0500", "0700");
      // Baseline without the override: IA1 has no damage, so the 2000 asserted below comes from
      // the failure stage alone.
      assertEquals(0.0, out(roundTrip(null, ps, false).getOutput().getSystemOutput(), "IA1").getTotalDamage().getDamage(0), 1e-6);
      FiaRun run = roundTrip(12.5, ps, false);
      // The failure stage reads back exactly, with a delta of 0.
      assertEquals(12.5, run.getFailureStage("IA1"), 0);
      OutputIRData ia1 = out(run.getOutput().getSystemOutput(), "IA1");
      assertEquals(2000.0, ia1.getTotalDamage().getDamage(0), 1e-6);
      // The output records the failure stage that the compute actually used.
      assertEquals(12.5, ia1.getLeveeFailureStage(), 0);
   }

   @Test
   public void peakStageFromTheRunFileMakesTheTriangularHydrograph() throws Exception {
      workspace();
      FiaRun run = roundTrip(null, peak("IA2", 13.5, "0300", "0500", "0700"), true);
      PeakStage back = run.getPeakStageElement("IA2");
      assertEquals(13.5, back.peakStage, 0);
      // dateAndTime(4) renders the time as "01Jan2000 0500".
      assertEquals("01Jan2000 0500", back.peakTime.dateAndTime(4));
      // The unregulated times survive the file as well as the regulated ones.
      assertEquals("01Jan2000 0600", back.endTimeUnreg.dateAndTime(4));
      OutputIRData ia2 = out(run.getOutput().getSystemOutput(), "IA2");
      assertEquals(2500.0, ia2.getTotalDamage().getDamage(0), 1e-6);
      assertEquals(250.0, ia2.getTotalDamage().getAreaFlooded(), 1e-6);
      // The without-projects output uses the unregulated triangle of the same element.
      assertEquals(1000.0, out(run.getOutput().getWithoutProjOutput(), "IA2").getTotalDamage().getDamage(0), 1e-6);
   }
}
