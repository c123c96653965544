/*
 * Drives AltTimeSeriesPanel end to end on a saved system. The system has one node with a Flow
 * record and an impact area whose control point is that node, which makes exactly one row. The
 * test fills the panel from an alternative pointing at that system, types a DSS file and pathname
 * parts into the row, and saves. It then reloads the alternative's .fits set from disk and checks
 * the stored filename and pathname.
 */
package hec.fia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import hec.client.ClientWorkspace;
import hec.fia.model.FiaAlt;
import hec.fia.model.FiaNode;
import hec.fia.model.FiaRunComputeTest;
import hec.fia.model.FiaSystem;
import hec.fia.model.ImpactArea;
import hec.io.Identifier;
import hec.map.WorldRegion;
import hec.model.ManagerProxyList;
import hec.model.TSDataSet;
import hec.model.TSRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The alternative editor's time-series tab (AltTimeSeriesPanel on the host's panel): one row per
 * record the system needs (the control point of an impact area), and savePanel creating the
 * alternative's .fits set with each row's DSS file (kept relative to the workspace) and pathname.
 */
public class AltTimeSeriesPanelTest {
   @Rule
   public TemporaryFolder tmp = new FiaRunComputeTest.WorkspaceFolder();

   @Test
   public void savePanelWritesTheAlternativesTimeSeriesSet() throws Exception {
      ClientWorkspace w = FiaRunComputeTest.openWorkspace(tmp.getRoot());
      String dir = w.getWorkspacePath();

      FiaSystem sys = (FiaSystem) w.newManager("fia", FiaSystem.class.getName());
      FiaNode node = new FiaNode(sys, 1);
      node.setName("CP1");
      node.addTSRecord("CP1", "Flow", true);
      sys.getNodeVector().add(node);
      ImpactArea ia = sys.addImpactRegion(new WorldRegion());
      // The impact area's control point names node CP1, and that is what puts CP1's Flow record in
      // the panel.
      ia._controlPoint = "CP1";
      // The system is saved before the alternative refers to its path, because fillPanel reads the
      // system from that file.
      assertTrue(w.saveManagerAs("fia", sys, new Identifier(dir + "/fia/Sys.fsys")));
      FiaAlt alt = (FiaAlt) w.newManager("fia", FiaAlt.class.getName());
      alt.setName("A1");
      alt.setSystemPath(dir + "/fia/Sys.fsys");

      AltTimeSeriesPanel panel = new AltTimeSeriesPanel();
      panel.fillPanel(alt);
      assertEquals(1, panel.timeSeriesTable.getNumRows());
      assertEquals("CP1", panel.timeSeriesTable.getValueAt(0, 0));
      assertEquals("Flow", panel.timeSeriesTable.getValueAt(0, 1));
      // The DSS file is given as an absolute path inside the workspace; the saved record should
      // keep it as "data/in.dss".
      String[] cells = {dir + "/data/in.dss", "A", "GAGE", "FLOW", "1HOUR", "OBS"};
      int[] cols = {panel.getDssFileCol(), panel.getAPartCol(), panel.getBPartCol(), panel.getCPartCol(),
            panel.getEPartCol(), panel.getFPartCol()};
      // Each cell is written into the column the panel reports for that part, so the test does not
      // depend on column order.
      for (int i = 0; i < cols.length; i++) {
         panel.timeSeriesTable.setValueAt(cells[i], 0, cols[i]);
      }
      assertTrue(panel.savePanel());

      assertEquals("fia/A1.fits", alt.getRelativePath(alt.getDataSetPath()));
      TSDataSet back = (TSDataSet) new ManagerProxyList("fia", dir, null).loadManager(TSDataSet.class.getName(),
            new Identifier(dir + "/fia/A1.fits"));
      TSRecord rec = back.getTSRecord("CP1", "Flow");
      assertNotNull(rec);
      assertEquals("data/in.dss", rec.getDSSFilename());
      // The D part is never entered, so the pathname has an empty slot between FLOW and 1HOUR.
      assertEquals("/A/GAGE/FLOW//1HOUR/OBS/", rec.getDSSPathname());
   }
}
