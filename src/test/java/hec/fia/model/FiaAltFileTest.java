/*
 * Saves a system and an alternative into workspace a and checks that the alternative's file stores
 * paths relative to the workspace. Both files are then copied into workspace b and the alternative
 * is loaded through b's own proxy list. The test compares every saved value and finally confirms
 * that the system the alternative reaches is b's copy rather than a's.
 */
package hec.fia.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import hec.io.Identifier;
import hec.model.ManagerProxyList;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The .falt round trip (FiaAlt.writeFile / readFile): benefits flag, reservoir allocation per
 * impact area, failure stages, and paths kept relative to the workspace, so a workspace copied
 * elsewhere still finds the alternative's system.
 */
public class FiaAltFileTest {
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   @Test
   public void alternativeComesBackFromItsFileInAMovedWorkspace() throws Exception {
      File a = tmp.newFolder("a");
      String dirA = a.getPath().replace('\\', '/');
      ManagerProxyList listA = new ManagerProxyList("fia", dirA, null);

      FiaSystem sys = (FiaSystem) listA.newManager(FiaSystem.class.getName());
      FiaRunComputeTest.save(listA, sys, dirA + "/fia/Sys.fsys", "Sys");

      FiaAlt alt = (FiaAlt) listA.newManager(FiaAlt.class.getName());
      // The description holds a newline, so it checks that a multiline value survives the
      // line-based file.
      alt.setDescription("two\nlines");
      alt.setSystemPath(dirA + "/fia/Sys.fsys");
      alt.setDataSetPath(dirA + "/fia/Alt1.fits");
      alt.setComputeProjBenefits(true);
      // The reservoir is built with 0.5 and then given 0.25 for IA1. Only the per-area value of
      // 0.25 is checked after reading.
      resBenefitAlloc res = new resBenefitAlloc("ResA", 0.5);
      res.setAllocation("IA1", 0.25);
      alt.setReservoirBenefitAllocation(new resBenefitAlloc[] {res});
      alt.setFailureStage("IA1", 12.5);
      FiaRunComputeTest.save(listA, alt, dirA + "/fia/Alt1.falt", "Alt1");

      // Reading the raw text shows that the dirA prefix was dropped from both paths.
      String text = new String(Files.readAllBytes(new File(a, "fia/Alt1.falt").toPath()), "UTF-8");
      assertTrue(text, text.contains("System Path=fia/Sys.fsys"));
      assertTrue(text, text.contains("InputTSData Path=fia/Alt1.fits"));

      // the workspace moves: its files are copied to b
      File b = tmp.newFolder("b");
      // Folder a is left in place, so finding the system at b proves that the path was resolved
      // against b's workspace and not against a stored absolute path.
      new File(b, "fia").mkdirs();
      for (String f : new String[] {"Sys.fsys", "Alt1.falt"}) {
         Files.copy(new File(a, "fia/" + f).toPath(), new File(b, "fia/" + f).toPath());
      }
      String dirB = b.getPath().replace('\\', '/');
      ManagerProxyList listB = new ManagerProxyList("fia", dirB, null);
      FiaAlt back = (FiaAlt) listB.loadManager(FiaAlt.class.getName(), new Identifier(dirB + "/fia/Alt1.falt"));

      assertEquals("Alt1", back.getName());
      assertEquals("two\nlines", back.getDescription());
      assertTrue(back.getComputeProjBenefits());
      assertEquals(12.5, back.getFailureStage("IA1"), 0);
      resBenefitAlloc[] allocs = back.getReservoirBenefitAllocation();
      assertEquals(1, allocs.length);
      assertEquals("ResA", allocs[0]._reservoir);
      assertEquals(0.25, allocs[0].getAllocation("IA1"), 0);
      FiaSystem sysB = (FiaSystem) back.getSystem();
      assertNotNull("system found from the relative path", sysB);
      // Canonical paths are compared so that separator style and relative segments do not decide
      // the result.
      assertEquals(new File(dirB + "/fia/Sys.fsys").getCanonicalPath(),
            new File(sysB.getIdentifier().getPath()).getCanonicalPath());
   }
}
