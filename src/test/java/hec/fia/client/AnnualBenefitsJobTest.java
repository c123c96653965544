package hec.fia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import hec.client.AbstractSimulationMode.SimulationProgress;
import hec.client.ClientApp;
import hec.client.ClientWorkspace;
import hec.client.HecClientFrame;
import hec.client.LoginInfo;
import hec.fia.model.FiaAlt;
import hec.fia.model.FiaRunComputeTest;
import hec.fia.model.FiaSimRun;
import hec.fia.model.FiaSystem;
import hec.heclib.util.HecTime;
import hec.io.DSSIdentifier;
import hec.io.Identifier;
import hec.model.TSDataSet;
import hec.model.TSRecord;
import hec.server.DSSManagerImpl;
import hec.lang.ModelReference;
import hec.model.AltItem;
import hec.model.ManagerProxyList;
import hec.model.ModelAlt;
import hec.model.SimulationPeriod;
import hec.model.SimulationRun;

import java.util.Vector;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Explore: two simulations computed with benefits.
 */
public class AnnualBenefitsJobTest {
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   @After
   public void close() {
      if (ClientApp.app() != null) {
         ClientApp.app().closeWorkspace();
      }
   }

   FIASimulationMode mode;
   static final String UNREG = "//CP1/STAGE-UNREG//1HOUR/OBS/";
   static final double[] UNREG_STAGES = {9, 9, 12, 14, 12, 9, 9, 9, 9};

   void workspace() throws Exception {
      FIA app = new FIA(new LoginInfo());
      FIA.setFiaApp(app);
      assertTrue(app.newWorkspace(tmp.getRoot().getPath(), "W", ""));
      ClientWorkspace w = ClientApp.Workspace();
      String dir = w.getWorkspacePath();
      ManagerProxyList pl = w.getManagerProxyList("fia");
      FiaAlt alt = FiaRunComputeTest.build(pl, dir, 14.0, "input.dss");
      FiaSystem sys = (FiaSystem) pl.loadManager(FiaSystem.class.getName(), new Identifier(dir + "/fia/Sys.fsys"));
      ((hec.fia.model.fiaIRData) sys.getImpactRegionVector().get(0)).setComputesProjectBenefits(true);
      assertTrue(pl.saveManager("test", sys));
      alt = (FiaAlt) pl.loadManager(FiaAlt.class.getName(), new Identifier(dir + "/fia/Alt1.falt"));
      alt.setComputeProjBenefits(true);
      assertTrue(pl.saveManager("test", alt));
      TSDataSet ts = (TSDataSet) pl.loadManager(TSDataSet.class.getName(), new Identifier(dir + "/fia/Alt1.fits"));
      TSRecord rec = ts.createTSRecord("CP1", "Stage-UNREG");
      rec.setDSSFilename("input.dss");
      rec.setDSSPathname(UNREG);
      assertTrue(pl.saveManager("test", ts));
      int[] times = new int[UNREG_STAGES.length];
      for (int i = 0; i < times.length; i++) {
         times[i] = new HecTime("01Jan2000", "0100").value() + 60 * i;
      }
      new DSSManagerImpl().writeTS(new DSSIdentifier(dir + "/input.dss", UNREG), times, UNREG_STAGES, "FT", "INST-VAL");

      ModelAlt malt = (ModelAlt) w.newManager("fia", ModelAlt.class.getName());
      malt.setModelRef(new ModelReference(alt.getIndex(), FiaAlt.class.getName(), "fia"));
      malt.setAltId("Alt1");
      assertTrue(w.saveManagerAs("fia", malt, new Identifier(dir + "/fia/Alt1.malt")));
      SimulationRun run = (SimulationRun) w.newManager("fia", FiaSimRun.class.getName());
      Vector alts = new Vector();
      alts.add(new AltItem("fia", "Alt1", 0, malt.getIndex()));
      run.setAltList(alts);
      run.setUserName("Alt1");
      assertTrue(w.saveManagerAs("fia", run, new Identifier(dir + "/fia/" + SimulationRun.padName("Alt1") + ".simrun")));
      mode = new FIASimulationMode(new HecClientFrame());
      mode.buildMode();
   }

   SimulationPeriod computed(String name, String end) {
      ClientWorkspace w = ClientApp.Workspace();
      SimulationPeriod sim = mode.createSimulation(w, name, "", "01Jan2000 0100", "01Jan2000 0100", end, 1, 2,
            w.getManagerIDList("fia", FiaSimRun.class.getName()));
      assertTrue(mode.setSimulation(sim));
      mode.createModelRunFiles(sim);
      SimulationProgress p = new SimulationProgress();
      assertEquals(p.getText(), 0, mode.compute(sim, sim.getSimulationRuns(), w, p));
      System.out.println(p.getText());
      return sim;
   }

   @Test
   public void explore() throws Exception {
      workspace();
      SimulationPeriod s1 = computed("S1", "01Jan2000 0900");
      SimulationPeriod s2 = computed("S2", "01Jan2000 0300");
      System.out.println(ClientApp.Workspace().getManagerIDList("fia", "hec.model.SimulationPeriod"));
      BuildAnnualBenefitsDialog dlg = new BuildAnnualBenefitsDialog();
      dlg.fillForm();
      javax.swing.tree.TreeNode root = (javax.swing.tree.TreeNode) dlg.m_simulationTree.getModel().getRoot();
      for (int i = 0; i < root.getChildCount(); i++) {
         hec.fia.client.benefits.SimulationNode sn = (hec.fia.client.benefits.SimulationNode) root.getChildAt(i);
         dlg.m_simulationTree.expandPath(new javax.swing.tree.TreePath(new Object[] {root, sn}));
         System.out.println(sn + " children " + sn.getChildCount());
         ((rma.swing.tree.CheckBoxNode) sn.getChildAt(0)).setSelected(true);
      }
      dlg.m_namePanel.setName("Set1");
      dlg.saveAndClose();
      Vector ids = ClientApp.Workspace().getManagerIDList("fia", "hec.fia.model.AnnualProjectBenefitsData");
      System.out.println("annual ids " + ids);
      Identifier aid = (Identifier) ids.get(0);
      System.out.println(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(aid.getPath()))));
      hec.fia.model.AnnualProjectBenefitsData d = new hec.fia.model.AnnualProjectBenefitsData();
      d.readFile(new Identifier(aid.getPath()));
      for (Identifier sid : d.getSimulationIdList()) {
         System.out.println(sid.getIndex() + " " + sid.getName() + " " + sid.getPath() + " -> " + d.getSimulationRunIdForSimulation(sid).getPath());
      }
      hec.fia.model.FiaRun fr = new hec.fia.model.FiaRun();
      fr.readFile(new Identifier(s1.getSimulationPath() + "/fia/Alt1____________.fiarun"));
      System.out.println("benefits " + fr.getComputeProjBenefits() + " out " + fr.getOutput());
      hec.fia.model.EventDamage ed = fr.getOutput().getWithoutProjOutput().getIROutput("IA1").getTotalDamage();
      System.out.println("wop " + ed.getDamage(0) + " ncat " + ed.numDamageCat() + " " + ed.getDamage(0, 0) + " tot " + ed.getTotalDamage(0));
      Vector rl = new Vector(); rl.add(fr);
      hec.fia.model.ProjectBenefits2Rpt pr = new hec.fia.model.ProjectBenefits2Rpt((hec.fia.model.fiaGlobalData) ClientApp.Workspace().openManager("fia", (Identifier) ClientApp.Workspace().getManagerIDList("fia", "hec.fia.model.fiaGlobalData").get(0)), null, rl, null);
      pr.createReport("Impact Area", "");
      javax.swing.JTable jt = new javax.swing.JTable(pr.getUrbanReport());
      javax.swing.JPanel jp = new javax.swing.JPanel(); jp.add(jt); dump(jp);
      hec.fia.model.AnnualProjectBenefitsData m = (hec.fia.model.AnnualProjectBenefitsData) ClientApp.Workspace().openManager("fia", aid);
      String[][] views = {{"Impact Area", "0"}, {"State", "0"}, {"Subbasin", "0"}, {"State", "1"}, {"Subbasin", "1"}};
      for (String[] v : views) {
         java.awt.Frame[] before = java.awt.Frame.getFrames();
         new hec.fia.client.benefits.AnnualBenefitsReportMenu().openAnnualBenefitsReport(m, v[0], Integer.parseInt(v[1]));
         hec.fia.client.benefits.AnnualBenefitsRptDlg f = null;
         for (int t = 0; t < 100 && f == null; t++) {
            Thread.sleep(100);
            for (java.awt.Frame fr : java.awt.Frame.getFrames()) {
               if (fr instanceof hec.fia.client.benefits.AnnualBenefitsRptDlg && fr.isVisible() && !java.util.Arrays.asList(before).contains(fr)) f = (hec.fia.client.benefits.AnnualBenefitsRptDlg) fr;
            }
         }
         assertNotNull(v[0], f);
         System.out.println("=== " + v[0] + " " + v[1] + " " + f.getTitle());
         dump(f);
         f.setVisible(false);
         f.dispose();
      }
   }

   static void dump(java.awt.Container c) {
      for (java.awt.Component k : c.getComponents()) {
         if (k instanceof javax.swing.JTable) {
            javax.swing.table.TableModel tm = ((javax.swing.JTable) k).getModel();
            StringBuilder sb = new StringBuilder("TABLE\n");
            for (int j = 0; j < tm.getColumnCount(); j++) sb.append(String.valueOf(tm.getColumnName(j)).replace('\n', ' ')).append(" | ");
            sb.append("\n");
            for (int r = 0; r < tm.getRowCount(); r++) {
               for (int j = 0; j < tm.getColumnCount(); j++) sb.append(tm.getValueAt(r, j)).append(" | ");
               sb.append("\n");
            }
            System.out.println(sb);
         } else if (k instanceof javax.swing.JList) {
            javax.swing.ListModel lm = ((javax.swing.JList) k).getModel();
            for (int i = 0; i < lm.getSize(); i++) System.out.println("title: " + lm.getElementAt(i));
         } else if (k instanceof javax.swing.JLabel) {
            System.out.println("label: " + ((javax.swing.JLabel) k).getText());
         }
         if (k instanceof java.awt.Container) dump((java.awt.Container) k);
      }
   }
}
