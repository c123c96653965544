/*
 * Creates a system in memory from the open study with condition 3, without saving or reopening it.
 * It points area North's stage hydrograph at control point Gage and checks that getTSRecordProxies
 * offers exactly one record, a Stage record named Gage.
 */
package hec.fia.model;

import static org.junit.Assert.assertEquals;

import hec.client.ClientWorkspace;
import hec.model.TSRecordProxy;
import hec.watershed.model.Condition;
import hec.watershed.model.Study;
import hec.watershed.model.StudyDataList;

import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A system made from the study in this session (not yet reopened from its file) offers the
 * alternative editor the input record of its area's hydrograph point, under the point's name:
 * FiaSystem.setConfiguration names each new node after its computation point.
 */
public class NewSystemInputRecordsTest {
   @Rule
   public TemporaryFolder tmp = new FiaRunComputeTest.WorkspaceFolder();

   @Test
   public void theAreasStageRecordIsFoundAtItsComputationPoint() throws Exception {
      ClientWorkspace wksp = FiaRunComputeTest.openWorkspace(tmp.getRoot());
      // The watershed file must be written before the study is read from the data list.
      FiaSystemWatershedTest.writeWatershed(wksp.getWorkspacePath(), FiaSystemWatershedTest.WATERSHED);
      Study study = (Study) ((StudyDataList) wksp.getDataListContainer()
         .getDataList("hec.watershed.model.Study")).getOpenStudy();
      Condition config = (Condition) wksp.getDataListContainer()
         .getDataList("hec.watershed.model.Condition").getObject(3L);
      FiaSystem system = (FiaSystem) wksp.newManager("fia", FiaSystem.class.getName());
      system.setConfiguration(study, config);

      ImpactArea north = system.findImpactRegion("North");
      // Flow is off and stage is on, so the offered record's parameter is Stage.
      north._useFlowHydrograph = false;
      north._useStageHydrograph = true;
      north._controlPoint = "Gage";
      Vector proxies = system.getTSRecordProxies();
      // One proxy results, because only North is given a control point here.
      assertEquals(1, proxies.size());
      TSRecordProxy proxy = (TSRecordProxy) proxies.get(0);
      assertEquals("Gage", proxy.getName());
      assertEquals("Stage", proxy.getParamName());
   }
}
