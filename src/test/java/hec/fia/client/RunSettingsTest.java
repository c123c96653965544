package hec.fia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import hec.client.AbstractSimulationMode.SimulationProgress;
import hec.client.ClientApp;
import hec.client.ClientWorkspace;
import hec.client.HecClientFrame;
import hec.fia.model.FiaRun;
import hec.heclib.util.HecTime;
import hec.io.DSSIdentifier;
import hec.io.Identifier;
import hec.model.AltItem;
import hec.model.ModelAlt;
import hec.model.SimulationPeriod;
import hec.model.SimulationRun;
import hec.model.TSDataSet;
import hec.model.TSRecord;
import hec.server.DSSManagerImpl;
import hec.watershed.model.Condition;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The run settings of a simulation run (the tree's "Edit FIA..." -> FiaSimEditDialog): OK with
 * "Compute Project Benefits" switched on reaches the next compute, which then computes the run
 * without projects and without levee as well. The simulation is SimulationJobTest's.
 */
public class RunSettingsTest {
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   @After
   public void close() {
      if (ClientApp.app() != null) {
         ClientApp.app().closeWorkspace();
      }
      ClientApp.setClientFrame(null);
   }

   /**
    * Without projects an area that uses no ResSim results reads the "Stage-UNREG" record of the
    * alternative's set: 9 9 12 14 12 9 9 9 9, peak 14, damage 3000 (2000 with the project).
    */
   static void unregulatedStages(ClientWorkspace w) throws Exception {
      String dir = w.getWorkspacePath();
      TSDataSet ts = (TSDataSet) w.getManagerProxyList("fia").loadManager(TSDataSet.class.getName(),
            new Identifier(dir + "/fia/Alt1.fits"));
      TSRecord rec = ts.createTSRecord("CP1", "Stage-UNREG");
      rec.setDSSFilename("input.dss");
      rec.setDSSPathname("//CP1/STAGE-UNREG//1HOUR/OBS/");
      assertTrue(ts.saveManager());
      int t0 = new HecTime("01Jan2000", "0100").value();
      int[] times = {t0, t0 + 60, t0 + 120, t0 + 180, t0 + 240, t0 + 300, t0 + 360, t0 + 420, t0 + 480};
      new DSSManagerImpl().writeTS(new DSSIdentifier(dir + "/input.dss", rec.getDSSPathname()), times,
            new double[] {9, 9, 12, 14, 12, 9, 9, 9, 9}, "FT", "INST-VAL");
   }

   @Test
   public void benefitsSwitchedOnInTheRunSettingsReachTheNextCompute() throws Exception {
      SimulationJobTest job = new SimulationJobTest();
      job.tmp = tmp;
      SimulationPeriod sim = job.simulation("input.dss");
      unregulatedStages(ClientApp.Workspace());
      assertEquals(0, job.compute(sim, new SimulationProgress()));
      File runFile = new File(sim.getSimulationPath(), "fia/" + SimulationRun.padName("Alt1") + ".fiarun");
      FiaRun run = new FiaRun();
      run.readFile(new Identifier(runFile.getPath()));
      assertNull(run.getOutput().getWithoutProjOutput());

      HecClientFrame frame = new HecClientFrame();
      frame.addMode(job.mode);
      ClientApp.setClientFrame(frame);
      FiaSimulationRunTreeNode node = (FiaSimulationRunTreeNode) job.mode._simulationTree.getRunNodes().elementAt(0);
      AltItem item = (AltItem) node.m_simulationRun.getAltList().elementAt(0);
      // the alternative editor saves its model alternative with the condition it belongs to
      ModelAlt malt = (ModelAlt) sim.openManager("fia", ModelAlt.class.getName(), item.modelAltIndex);
      malt.addConfiguration(new Condition());
      sim.saveManager("fia", malt);
      node.editFIA(item.modelAltIndex, item.modelName);
      FiaSimEditDialog dlg = node._fiaDialog;
      assertFalse(dlg.computeProjectBenefitsCheck.isSelected());
      dlg.computeProjectBenefitsCheck.setSelected(true);
      dlg.closeDialog(true);

      SimulationProgress p = new SimulationProgress();
      assertEquals(p.getText(), 0, job.compute(sim, p));
      assertTrue(p.getText(), p.getText().contains("FIA Computing Without Levees Condition"));
      run = new FiaRun();
      run.readFile(new Identifier(runFile.getPath()));
      assertTrue(run.getComputeProjBenefits());
      assertEquals(2000.0, run.getOutput().getSystemOutput().getIROutput("IA1").getTotalDamage().getDamage(0), 1e-6);
      assertEquals(3000.0, run.getOutput().getWithoutProjOutput().getIROutput("IA1").getTotalDamage().getDamage(0), 1e-6);
      assertNotNull(run.getOutput().getWithoutLeveeOutput().getIROutput("IA1"));

      // the dialog opened again shows the flag as saved
      node.editFIA(item.modelAltIndex, item.modelName);
      assertTrue(dlg.computeProjectBenefitsCheck.isSelected());
      dlg.closeDialog(false);
   }
}
