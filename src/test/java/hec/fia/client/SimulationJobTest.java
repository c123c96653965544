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
   @Rule
   public TemporaryFolder tmp = new FiaRunComputeTest.WorkspaceFolder();

   FIASimulationMode mode;

   SimulationPeriod simulation(String inputDss) throws Exception {
      ClientWorkspace w = FiaRunComputeTest.openWorkspace(tmp.getRoot());
      saveSimulationRun(w, FiaRunComputeTest.build(w.getManagerProxyList("fia"), w.getWorkspacePath(), Double.NEGATIVE_INFINITY, inputDss));

      mode = new FIASimulationMode(new HecClientFrame());
      mode.buildMode();
      SimulationPeriod sim = mode.createSimulation(w, "S1", "", "01Jan2000 0100", "01Jan2000 0100",
            "01Jan2000 0900", 1, 2, w.getManagerIDList("fia", FiaSimRun.class.getName()));
      assertTrue(mode.setSimulation(sim));
      return sim;
   }

   /** The model alternative and simulation run of alternative Alt1, saved as the alternative editor saves them. */
   static void saveSimulationRun(ClientWorkspace w, FiaAlt alt) {
      String dir = w.getWorkspacePath();
      ModelAlt malt = (ModelAlt) w.newManager("fia", ModelAlt.class.getName());
      malt.setModelRef(new ModelReference(alt.getIndex(), FiaAlt.class.getName(), "fia"));
      malt.setAltId("Alt1");
      assertTrue(w.saveManagerAs("fia", malt, new Identifier(dir + "/fia/Alt1.malt")));
      SimulationRun run = (SimulationRun) w.newManager("fia", FiaSimRun.class.getName());
      Vector alts = new Vector();
      alts.add(new AltItem("fia", "Alt1", 0, malt.getIndex()));
      run.setAltList(alts);
      run.setUserName("Alt1");
      run.setName(SimulationRun.padName("Alt1"));
      assertTrue(w.saveManagerAs("fia", run, new Identifier(dir + "/fia/" + run.getName() + ".simrun")));
   }

   int compute(SimulationPeriod sim, SimulationProgress progress) {
      mode.createModelRunFiles(sim);
      return mode.compute(sim, sim.getSimulationRuns(), ClientApp.Workspace(), progress);
   }

   @Test
   public void simulationIsComputedOnceAndThenUpToDate() throws Exception {
      SimulationPeriod sim = simulation("input.dss");
      String runName = SimulationRun.padName("Alt1");
      SimulationProgress p = new SimulationProgress();
      assertEquals(p.getText(), 0, compute(sim, p));
      assertTrue(p.getText(), p.getText().contains("Extracted //CP1/STAGE//1HOUR/OBS/"));

      File fia = new File(sim.getSimulationPath(), "fia");
      assertTrue(new File(fia, runName + ".fiaout").isFile());
      // a fresh simulation (as after a restart) opens the model run by its identifier alone
      SimulationPeriod reopened = new SimulationPeriod();
      reopened.setIdentifier(new Identifier(sim.getIdentifier().getPath()));
      reopened.setContainer(ClientApp.Workspace());
      assertTrue(reopened.readFile(reopened.getIdentifier()));
      FiaRun run = (FiaRun) reopened.openManager("fia", new Identifier(new File(fia, runName + ".fiarun").getPath()));
      assertEquals(2000.0, run.getOutput().getSystemOutput().getIROutput("IA1").getTotalDamage().getDamage(0), 1e-6);

      SimulationProgress again = new SimulationProgress();
      assertEquals(again.getText(), 0, compute(sim, again));
      assertTrue(again.getText(), again.getText().contains("Skipping FIA alternative"));
   }

   @Test
   public void aMissingInputRecordFailsTheRunWithMessages() throws Exception {
      SimulationPeriod sim = simulation("missing.dss");
      SimulationProgress p = new SimulationProgress();
      assertEquals(1, compute(sim, p));
      assertTrue(p.getText(), p.getText().contains("Could not load Time Series Data"));
      assertTrue(p.getText(), p.getText().contains("COMPUTE FAILED"));
   }
}
