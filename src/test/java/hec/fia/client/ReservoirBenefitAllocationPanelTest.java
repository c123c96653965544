/*
 * Builds an FiaSystem from the workspace's open study and condition 1, gives Lower Flats one
 * reservoir, and switches holdout allocation off so the panel's table has a share for that
 * reservoir. A share is typed into a new alternative's table and saved, then the same alternative
 * is filled and saved again with no edit. Both times the alternative must hold exactly 33.5 for
 * Upper Lake and Lower Flats, so the fill must show the saved share with its decimals.
 */
package hec.fia.client;

import static org.junit.Assert.assertEquals;

import hec.client.ClientWorkspace;
import hec.fia.model.FiaAlt;
import hec.fia.model.FiaRunComputeTest;
import hec.fia.model.FiaSystem;
import hec.fia.model.ImpactArea;
import hec.watershed.model.Condition;
import hec.watershed.model.Reservoir;
import hec.watershed.model.Study;
import hec.watershed.model.StudyDataList;

import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The alternative editor's reservoir benefit allocation tab, filled and saved as the editor does
 * (setSystem, fillPanel, savePanel), on a system of the example watershed's Existing Conditions
 * whose area Lower Flats uses Upper Lake and takes reservoir benefits.
 */
public class ReservoirBenefitAllocationPanelTest {
   /**
    * WorkspaceFolder is the folder type that FiaRunComputeTest.openWorkspace opens its workspace
    * in.
    */
   @Rule
   public TemporaryFolder tmp = new FiaRunComputeTest.WorkspaceFolder();

   @Test
   public void aShareKeepsItsDecimalsThroughALaterSave() throws Exception {
      ClientWorkspace w = FiaRunComputeTest.openWorkspace(tmp.getRoot());
      Study study = (Study) ((StudyDataList) w.getDataListContainer()
            .getDataList("hec.watershed.model.Study")).getOpenStudy();
      Condition config = (Condition) w.getDataListContainer()
            .getDataList("hec.watershed.model.Condition").getObject(1L);
      FiaSystem sys = (FiaSystem) w.newManager("fia", FiaSystem.class.getName());
      sys.setConfiguration(study, config);
      ImpactArea flats = sys.findImpactRegion("Lower Flats");
      Vector res = config.getProjects("hec.watershed.model.Reservoir");
      // The area takes only the condition's first reservoir, the one the assertions read back as
      // "Upper Lake".
      flats.setReservoirList(new Reservoir[] {(Reservoir) res.get(0)});
      flats.setAllocatesBenefitsByHoldouts(false);
      FiaAlt alt = (FiaAlt) w.newManager("fia", FiaAlt.class.getName());

      ReservoirBenefitAllocationPanel panel = new ReservoirBenefitAllocationPanel();
      panel.setSystem(sys);
      panel.fillPanel(alt);
      // Row 0, column 1 receives the share as text; a delta of 0 in the assertions demands exactly
      // 33.5.
      panel.m_reseroirBenefitAllocTable.setCell("33.5", 0, 1);
      panel.savePanel();
      assertEquals(33.5, alt.getReservoirAlloc("Upper Lake", "Lower Flats"), 0);

      // the alternative shown again and saved with only its description changed
      panel.setSystem(sys);
      panel.fillPanel(alt);
      panel.savePanel();
      assertEquals(33.5, alt.getReservoirAlloc("Upper Lake", "Lower Flats"), 0);
   }
}
