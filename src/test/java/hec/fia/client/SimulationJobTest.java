/*
 * Builds a stand-alone workspace through FiaRunComputeTest, saves each alternative's model
 * alternative and simulation run as the alternative editor does, and makes a simulation with a new
 * FIASimulationMode; compute creates the model run files and then computes every run of the
 * simulation. The mode field is set only by simulation(ClientWorkspace) and read by compute, so a
 * simulation must be made first; RunSettingsTest reuses these helpers and the field. The tests
 * check a two-alternative compute and the skip on recompute, that global data follows a newly
 * opened workspace, and that a missing input file fails the run.
 */
package hec.fia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hec.client.AbstractSimulationMode.SimulationProgress;
import hec.client.ClientApp;
import hec.client.ClientWorkspace;
import hec.client.HecClientFrame;
import hec.fia.model.FiaAlt;
import hec.fia.model.FiaRun;
import hec.fia.model.FiaRunComputeTest;
import hec.fia.model.FiaSimRun;
import hec.fia.model.FiaSystemWatershedTest;
import hec.io.Identifier;
import hec.lang.ModelReference;
import hec.model.AltItem;
import hec.model.ModelAlt;
import hec.model.SimulationPeriod;
import hec.model.SimulationRun;

import java.io.File;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The simulation job in a stand-alone workspace: an alternative with its model alternative and
 * simulation run (as the alternative editor saves them), a simulation over its window, the
 * program's createModelRunFiles, extract (SimulationExtractModel) and compute
 * (FiaRmiWorkspaceImpl.computeAlternative -> FiaRun.compute), then the same compute again.
 */
public class SimulationJobTest {
   /**
    * RunSettingsTest replaces this field with its own folder before calling simulation.
    */
   @Rule
   public TemporaryFolder tmp = new FiaRunComputeTest.WorkspaceFolder();

   /**
    * Set by simulation(ClientWorkspace) and read by compute and by RunSettingsTest.
    */
   FIASimulationMode mode;

   SimulationPeriod simulation(String inputDss) throws Exception {
      ClientWorkspace w = FiaRunComputeTest.openWorkspace(tmp.getRoot());
      // The alternative that build returns is saved with its model alternative and simulation run
      // before the simulation collects the runs.
      saveSimulationRun(w, FiaRunComputeTest.build(w.getManagerProxyList("fia"), w.getWorkspacePath(), Double.NEGATIVE_INFINITY, inputDss));
      return simulation(w);
   }

   /** A simulation S1 of all the workspace's alternatives, as Simulation > New Simulation... makes it. */
   SimulationPeriod simulation(ClientWorkspace w) {
      // Every simulation gets a new mode in a new frame, and buildMode runs before the mode makes
      // a simulation.
      mode = new FIASimulationMode(new HecClientFrame());
      mode.buildMode();
      // The simulation takes the FiaSimRun identifiers saved in the workspace, so every run saved
      // by saveSimulationRun joins it.
      SimulationPeriod sim = mode.createSimulation(w, "S1", "", "01Jan2000 0100", "01Jan2000 0100",
            "01Jan2000 0900", 1, 2, w.getManagerIDList("fia", FiaSimRun.class.getName()));
      assertTrue(mode.setSimulation(sim));
      return sim;
   }

   /** The model alternative and simulation run of an alternative, saved as the alternative editor saves them. */
   static void saveSimulationRun(ClientWorkspace w, FiaAlt alt) {
      String dir = w.getWorkspacePath();
      String name = alt.getName();
      ModelAlt malt = (ModelAlt) w.newManager("fia", ModelAlt.class.getName());
      // The model alternative points at the FIA alternative by its index and class, and the
      // alternative's name is its id.
      malt.setModelRef(new ModelReference(alt.getIndex(), FiaAlt.class.getName(), "fia"));
      malt.setAltId(name);
      assertTrue(w.saveManagerAs("fia", malt, new Identifier(dir + "/fia/" + name + ".malt")));
      SimulationRun run = (SimulationRun) w.newManager("fia", FiaSimRun.class.getName());
      Vector alts = new Vector();
      // The run lists one item that ties model "fia" and the alternative's name to the saved model
      // alternative's index.
      alts.add(new AltItem("fia", name, 0, malt.getIndex()));
      run.setAltList(alts);
      run.setUserName(name);
      // The run's name is the padded alternative name and its file is named after it, the same
      // padName the tests use to find the .fiarun and .fiaout files.
      run.setName(SimulationRun.padName(name));
      assertTrue(w.saveManagerAs("fia", run, new Identifier(dir + "/fia/" + run.getName() + ".simrun")));
   }

   int compute(SimulationPeriod sim, SimulationProgress progress) {
      // The model run files are made again before every compute; the tests read the result as 0 on
      // success and 1 on a failed run.
      mode.createModelRunFiles(sim);
      return mode.compute(sim, sim.getSimulationRuns(), ClientApp.Workspace(), progress);
   }

   /**
    * Alt1 and AltB read the stage at the same gage CP1 from records OBS (peak 13, damage 2000)
    * and HIGH (peak 14, damage 3000) of one input file: each run computes its own.
    */
   @Test
   public void simulationIsComputedOnceAndThenUpToDate() throws Exception {
      ClientWorkspace w = FiaRunComputeTest.openWorkspace(tmp.getRoot());
      String dir = w.getWorkspacePath();
      saveSimulationRun(w, FiaRunComputeTest.build(w.getManagerProxyList("fia"), dir, Double.NEGATIVE_INFINITY, "input.dss"));
      // AltB reads record HIGH of the same input file, with peak 14.
      saveSimulationRun(w, FiaRunComputeTest.alternative(w.getManagerProxyList("fia"), dir, "AltB", "input.dss", "HIGH",
            new double[] {9, 9, 12, 14, 12, 9, 9, 9, 9}));
      SimulationPeriod sim = simulation(w);
      SimulationProgress p = new SimulationProgress();
      assertEquals(p.getText(), 0, compute(sim, p));
      // The progress text records each extracted pathname, one per alternative.
      assertTrue(p.getText(), p.getText().contains("Extracted //CP1/STAGE//1HOUR/OBS/"));
      assertTrue(p.getText(), p.getText().contains("Extracted //CP1/STAGE//1HOUR/HIGH/"));

      File fia = new File(sim.getSimulationPath(), "fia");
      assertTrue(new File(fia, SimulationRun.padName("Alt1") + ".fiaout").isFile());
      // a fresh simulation (as after a restart) opens the model run by its identifier alone
      SimulationPeriod reopened = new SimulationPeriod();
      reopened.setIdentifier(new Identifier(sim.getIdentifier().getPath()));
      // The container is set before readFile so the reopened simulation can open the runs from the
      // workspace.
      reopened.setContainer(ClientApp.Workspace());
      assertTrue(reopened.readFile(reopened.getIdentifier()));
      assertEquals(2000.0, damage(reopened, fia, "Alt1"), 1e-6);
      assertEquals(3000.0, damage(reopened, fia, "AltB"), 1e-6);

      SimulationProgress again = new SimulationProgress();
      assertEquals(again.getText(), 0, compute(sim, again));
      // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
      // number of skip messages: two, one per alternative.
      assertEquals(again.getText(), 2, again.getText().split("Skipping FIA alternative", -1).length - 1);
   }

   static double damage(SimulationPeriod sim, File fia, String alt) {
      // Opens the run file through the simulation and returns the first total damage value of area
      // IA1.
      FiaRun run = (FiaRun) sim.openManager("fia", new Identifier(new File(fia, SimulationRun.padName(alt) + ".fiarun").getPath()));
      return run.getOutput().getSystemOutput().getIROutput("IA1").getTotalDamage().getDamage(0);
   }

   /** After another workspace is opened (the host resets each mode), global data is read from that one. */
   @Test
   public void globalDataIsReadFromTheNewlyOpenedWorkspace() throws Exception {
      simulation("input.dss");
      // Global data is read once from the first workspace, and all managers are saved before a
      // second workspace is made.
      mode.getGlobalData();
      ClientApp.Workspace().saveAllManagers();
      assertTrue(ClientApp.app().newWorkspace(tmp.newFolder().getPath(), "W2", ""));
      ClientWorkspace w = ClientApp.Workspace();
      FiaSystemWatershedTest.writeWatershed(w.getWorkspacePath(), ImpactAreaMapTest.TWO_AREAS);
      // resetWorkspace is called as the host calls it on each mode after another workspace opens.
      mode.resetWorkspace();
      saveSimulationRun(w, FiaRunComputeTest.build(w.getManagerProxyList("fia"), w.getWorkspacePath(), Double.NEGATIVE_INFINITY, "input.dss"));
      assertTrue(mode.setSimulation(mode.createSimulation(w, "S2", "", "01Jan2000 0100", "01Jan2000 0100",
            "01Jan2000 0900", 1, 2, w.getManagerIDList("fia", FiaSimRun.class.getName()))));
      mode.getGlobalData();
      // Canonical paths are compared so that different spellings of the same file still count as
      // equal.
      assertEquals(new File(w.getWorkspacePath(), "fia/global.fgd").getCanonicalPath(),
            new File(mode._globalData.getIdentifier().getPath()).getCanonicalPath());
   }

   @Test
   public void aMissingInputRecordFailsTheRunWithMessages() throws Exception {
      SimulationPeriod sim = simulation("missing.dss");
      SimulationProgress p = new SimulationProgress();
      // A run whose input file is missing makes compute return 1 and writes both messages to the
      // progress text.
      assertEquals(1, compute(sim, p));
      assertTrue(p.getText(), p.getText().contains("Could not load Time Series Data"));
      assertTrue(p.getText(), p.getText().contains("COMPUTE FAILED"));
   }
}
