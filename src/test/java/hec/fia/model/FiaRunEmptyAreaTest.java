/*
 * Builds FiaRunComputeTest's workspace, reopens its system and adds a second area named Empty with
 * nothing but a name. The system is saved and unloaded, then Run1 is computed. The test checks
 * that Empty has no output at all while IA1 still comes out at the hand-reckoned 2000.
 */
package hec.fia.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import hec.io.Identifier;
import hec.map.WorldRegion;
import hec.model.ManagerProxyList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A system whose user has filled in one impact area only (the others have no damage function and
 * no hydrograph yet): BaseFiaSystem.compute warns about each empty area and computes the rest.
 */
public class FiaRunEmptyAreaTest {
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   @Test
   public void anAreaWithoutDataIsSkippedAndTheOthersCompute() throws Exception {
      String dir = tmp.getRoot().getPath().replace('\\', '/');
      ManagerProxyList pl = new ManagerProxyList("fia", dir, null);
      FiaRunComputeTest.build(pl, dir, Double.NEGATIVE_INFINITY, "input.dss");
      // The system is opened from its saved file and later saved with saveManager, so it keeps the
      // identifier that build gave it.
      FiaSystem sys = (FiaSystem) pl.openManager(new Identifier(dir + "/fia/Sys.fsys"));
      sys.addImpactRegion(new WorldRegion()).setName("Empty");
      assertTrue(pl.saveManager("test", sys));
      pl.unloadManager(sys.getIdentifier());

      FiaRun run = FiaRunComputeTest.computed(pl, dir);
      // A skipped area leaves no output entry, not an empty one.
      assertNull(run.getOutput().getSystemOutput().getIROutput("Empty"));
      // the hand reckoning of FiaRunComputeTest for the filled-in area
      assertEquals(2000.0, run.getOutput().getSystemOutput().getIROutput("IA1").getTotalDamage().getDamage(0), 1e-6);
   }
}
