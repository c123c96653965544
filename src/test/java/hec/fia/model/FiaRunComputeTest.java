/*
 * Shared fixture for the FIA model tests, with compute checks of its own. build saves global data
 * and a one-area system, then calls alternative to save a time-series set, write stages to
 * input.dss and save the alternative. compute and computed point a FiaRun at Alt1 and compute it
 * over window(), and damage takes IA1's total EventDamage. Managers are saved through save and
 * then unloaded. Callers keep this order: build (or build and then edit the saved files), then
 * compute.
 */
package hec.fia.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import hec.client.ClientApp;
import hec.client.ClientWorkspace;
import hec.client.LoginInfo;
import hec.fia.client.FIA;
import hec.heclib.util.HecTime;
import hec.io.DSSIdentifier;
import hec.io.Identifier;
import hec.map.WorldRegion;
import hec.model.ManagerProxyList;
import hec.model.RunTimeWindow;
import hec.model.TSDataSet;
import hec.model.TSRecord;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FiaRun.compute on a workspace of one impact area (stage hydrograph, one damage category):
 * global data, system (with its curves in Fia.dss), alternative, time-series set and an input DSS
 * record are saved through the program's own writeFile, then the run loads and computes them.
 *
 * Hand reckoning: damage function rows (elevation: urban, total, structures, structure total,
 * -, population) 10: 0, 12: 1000/10/20, 14: 3000/30/50; area 10: 0, 12: 100, 14: 300. The stage
 * peaks at 13: zone 10-12 fully flooded, zone 12-14 half (fraction (13-12)/(14-12)). Damage =
 * 1000 + 0.5 * 2000 = 2000, area = 100 + 0.5 * 200 = 200, structures = 10 + (int)(0.5 * 20) = 20,
 * population = 20 + (int)(0.5 * 30) = 35.
 */
public class FiaRunComputeTest {
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /**
    * Nine hourly stages for 0100 to 0900, matching window(). They start and end below flood stage
    * 10 and peak at 13 at 0400.
    */
   static final double[] STAGES = {9, 9, 11, 13, 11, 9, 9, 9, 9};

   /**
    * failureOverride, when given, replaces IA1's failure stage for this run only. null leaves the
    * run without one.
    */
   FiaRun compute(double leveeTop, Double failureOverride) throws Exception {
      // Every call uses the rule's root, so the two computes of the levee test share one workspace
      // folder.
      String dir = tmp.getRoot().getPath().replace('\\', '/');
      ManagerProxyList pl = new ManagerProxyList("fia", dir, null);
      build(pl, dir, leveeTop, "input.dss");

      FiaRun run = new FiaRun("Run1");
      run.setProxyList(pl);
      run.setAltPath(dir + "/fia/Alt1.falt");
      run.setDSSOutputFile(dir + "/sim/simulation.dss");
      if (failureOverride != null) {
         run.setFailureStage("IA1", failureOverride);
      }
      run.setTimeWindow(window());
      assertTrue("compute", run.compute());
      return run;
   }

   /** 01Jan2000 0100 to 0900, hourly. */
   public static RunTimeWindow window() {
      RunTimeWindow rtw = new RunTimeWindow();
      rtw.setLookbackTime("01Jan2000 0100");
      rtw.setStartTime("01Jan2000 0100");
      rtw.setEndTime("01Jan2000 0900");
      rtw.setTimeStep(1, 2);
      return rtw;
   }

   /**
    * Saves global data, the system Sys of area IA1 (files dir/fia/...) and the alternative Alt1 of
    * the stages STAGES at //CP1/STAGE//1HOUR/OBS/; the set's record names the file inputDss
    * (another name leaves the record missing).
    */
   public static FiaAlt build(ManagerProxyList pl, String dir, double leveeTop, String inputDss) throws Exception {
      fiaGlobalData global = (fiaGlobalData) pl.newManager(fiaGlobalData.class.getName());
      // RES is the only category, which makes it index 0 in getDamage(0) and getStrucImpacted(0).
      global.addDamageCategory("RES", 0.0);
      global.setUrbanPriceIndex(1.0);
      save(pl, global, dir + "/fia/global.fgd", "global");

      FiaSystem sys = (FiaSystem) pl.newManager(FiaSystem.class.getName());
      sys.setGlobalData(global);
      fiaIRData ia = sys.addImpactRegion(new WorldRegion());
      ia.setName("IA1");
      // A stage hydrograph at CP1 is used, and CP1 is the location of the record that alternative
      // creates.
      ia._useFlowHydrograph = false;
      ia._useStageHydrograph = true;
      ia._controlPoint = "CP1";
      ia._leveeTop = leveeTop;
      curves(ia);
      save(pl, sys, dir + "/fia/Sys.fsys", "Sys");

      FiaAlt alt = alternative(pl, dir, "Alt1", inputDss, "OBS", STAGES);
      // The system is unloaded after saving, so it is loaded from Sys.fsys when used again.
      pl.unloadManager(sys.getIdentifier());
      return alt;
   }

   /**
    * Saves the time-series set and the alternative of that name on system Sys (files dir/fia/...),
    * the set's record CP1 Stage naming the file inputDss and path //CP1/STAGE//1HOUR/<fpart>/,
    * and writes the stages (hourly from 01Jan2000 0100) at that path in dir/input.dss.
    */
   public static FiaAlt alternative(ManagerProxyList pl, String dir, String name, String inputDss, String fpart,
         double[] stages) throws Exception {
      // The A and D parts are empty; C is STAGE, E is 1HOUR, and F is chosen by the caller.
      String path = "//CP1/STAGE//1HOUR/" + fpart + "/";
      TSDataSet ts = (TSDataSet) pl.newManager(TSDataSet.class.getName());
      TSRecord rec = ts.createTSRecord("CP1", "Stage");
      rec.setDSSFilename(inputDss);
      rec.setDSSPathname(path);
      save(pl, ts, dir + "/fia/" + name + ".fits", name);
      int[] times = new int[stages.length];
      HecTime t = new HecTime("01Jan2000", "0100");
      for (int i = 0; i < times.length; i++) {
         // HecTime values are in minutes, so adding 60 per index gives 0100, 0200 and onward,
         // matching the 1HOUR interval.
         times[i] = t.value() + 60 * i;
      }
      // The stages always go into dir/input.dss, whatever name the record was given at 471.
      new hec.server.DSSManagerImpl().writeTS(new DSSIdentifier(dir + "/input.dss", path), times, stages, "FT", "INST-VAL");

      FiaAlt alt = (FiaAlt) pl.newManager(FiaAlt.class.getName());
      // The paths are given relative to the workspace, the form FiaAltFileTest expects to find in
      // the file.
      alt.setSystemPath("fia/Sys.fsys");
      alt.setDataSetPath("fia/" + name + ".fits");
      save(pl, alt, dir + "/fia/" + name + ".falt", name);
      pl.unloadManager(alt.getIdentifier());
      return alt;
   }

   /** Flood stage 10, no ResSim results, and the damage and area curves of the hand reckoning. */
   public static void curves(fiaIRData ia) {
      // Flood stage 10 is the lowest point of both curves, where damage and area are 0.
      ia._floodStageValue = 10.0;
      ia.setUseResSimResults(false);
      ia.getElevationDamageFuntion().addPair(10.0, new double[] {0, 0, 0, 0, 0, 0});
      // Example at the peak 13: damage 1000 + 0.5 * (3000 - 1000) = 2000.
      ia.getElevationDamageFuntion().addPair(12.0, new double[] {1000, 1000, 10, 10, 0, 20});
      ia.getElevationDamageFuntion().addPair(14.0, new double[] {3000, 3000, 30, 30, 0, 50});
      ia.getElevationAreaFunction().addPair(10.0, 0.0);
      ia.getElevationAreaFunction().addPair(12.0, 100.0);
      ia.getElevationAreaFunction().addPair(14.0, 300.0);
   }

   /** A new stand-alone workspace root/W, opened by the program's FIA app for user "tester". */
   public static ClientWorkspace openWorkspace(File root) throws Exception {
      LoginInfo login = new LoginInfo();
      login.user = "tester";
      FIA app = new FIA(login);
      // Registering the app is what lets ClientApp.Workspace() return the workspace that
      // newWorkspace just created.
      FIA.setFiaApp(app);
      assertTrue(app.newWorkspace(root.getPath(), "W", ""));
      return ClientApp.Workspace();
   }

   /** A temporary folder whose workspace (openWorkspace) is closed after the test, before the folder goes. */
   public static class WorkspaceFolder extends TemporaryFolder {
      @Override
      protected void after() {
         // The null checks let tests that never opened a workspace use this rule too. Closing
         // happens before super.after() deletes the folder it lives in.
         if (ClientApp.app() != null) {
            if (ClientApp.Workspace() != null) ClientApp.Workspace().saveAllManagers(); // nothing left to offer
            ClientApp.app().closeWorkspace();
         }
         super.after();
      }
   }

   static void save(ManagerProxyList pl, hec.model.Manager m, String path, String name) {
      // The identifier and the manager get the same name, so the file and the loaded manager
      // agree. A failed save fails the test with its path in the message.
      Identifier id = new Identifier(path);
      id.setName(name);
      m.setName(name);
      assertTrue("save " + path, pl.saveManagerAs("test", m, id));
   }

   /** Run1 of dir's Alt1, computed into sim/simulation.dss over window(). */
   static FiaRun computed(ManagerProxyList pl, String dir) {
      FiaRun run = new FiaRun("Run1");
      run.setProxyList(pl);
      run.setAltPath(dir + "/fia/Alt1.falt");
      run.setDSSOutputFile(dir + "/sim/simulation.dss");
      run.setTimeWindow(window());
      assertTrue("compute", run.compute());
      return run;
   }

   static EventDamage damage(FiaRun run) {
      // Outputs are looked up by area name, and a missing IA1 output fails here rather than with a
      // null pointer later.
      OutputIRData out = run.getOutput().getSystemOutput().getIROutput("IA1");
      assertNotNull("IA1 output", out);
      return out.getTotalDamage();
   }

   @Test
   public void damageAreaStructuresPopulationOfOneArea() throws Exception {
      EventDamage d = damage(compute(Double.NEGATIVE_INFINITY, null));
      assertEquals(2000.0, d.getDamage(0), 1e-6);
      assertEquals(200.0, d.getAreaFlooded(), 1e-6);
      assertEquals(20, d.getStrucImpacted(0));
      assertEquals(35, d.getPopImpacted(0));
   }

   @Test
   public void leveeHoldsBelowItsTopAndIsOvertoppedAbove() throws Exception {
      // top 14 above the peak 13: every step is protected, nothing floods
      assertEquals(0.0, damage(compute(14.0, null)).getDamage(0), 1e-6);
      // the run's failure stage 12.5 replaces the top: the peak overtops it, the area floods
      assertEquals(2000.0, damage(compute(14.0, 12.5)).getDamage(0), 1e-6);
   }

   @Test
   public void reloadedRunKeepsOneAllocationPerReservoir() throws Exception {
      String dir = tmp.getRoot().getPath().replace('\\', '/');
      ManagerProxyList pl = new ManagerProxyList("fia", dir, null);
      FiaRun run = (FiaRun) pl.newManager(FiaRun.class.getName());
      run.setReservoirBenefitAllocation(new resBenefitAlloc[] {new resBenefitAlloc("ResA", 0.5)});
      save(pl, run, dir + "/fia/Run1.fiarun", "Run1");
      // Rereading the saved file must replace the in-memory allocation list rather than add to it,
      // which leaves 1 entry, not 2.
      assertTrue(run.reLoadFile());
      assertEquals(1, run.getDataRecord()._resAllocList.size());
   }

   @Test
   public void keysAfterAlternativeResultsAreRead() throws Exception {
      File f = tmp.newFile("Run1.fiarun");
      // The Compute Project Benefets key follows an Alternative Results block with an empty name
      // list, so readFile must carry on past that block's End line.
      java.nio.file.Files.write(f.toPath(), ("Run Name=Run1\nAlternative Results=\nAlternative Name=Alt1\n"
            + "Alternative Results End=\nCompute Project Benefets=true\n").getBytes("UTF-8"));
      // There is no proxy list here; readFile is called on its own.
      FiaRun run = new FiaRun();
      assertTrue(run.readFile(new Identifier(f.getPath())));
      assertTrue(run.getComputeProjBenefits());
   }
}
