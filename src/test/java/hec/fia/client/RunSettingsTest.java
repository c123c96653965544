/*
 * Each test builds SimulationJobTest's workspace and simulation, edits run settings through the
 * real dialogs, computes, and reads the saved .fiarun file to check damages. A modal dialog is
 * opened with invokeLater so the test thread stays free to drive it: waitFor polls the open
 * windows by title, find walks the component tree, click presses a button on the event thread, and
 * waitUntilClosed waits for the window to hide and then for the work still queued behind it. After
 * each test the workspace is closed and every window disposed, so no static frame or open dialog
 * reaches the next test.
 */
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
import hec.fia.model.FiaRunOverridesTest;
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

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import rma.swing.RmaJTable;
import rma.util.RMAIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Run settings, peak stages and failure stages of a simulation run, on SimulationJobTest's
 * simulation: what the user sets in FiaSimEditDialog, HydrographEditDlg and FailureStageDlg is
 * saved and reaches the next compute.
 */
public class RunSettingsTest {
   /**
    * A fresh folder per test, handed to SimulationJobTest in place of its own.
    */
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   @After
   public void close() {
      // The workspace is closed only when an app exists, since a test can fail before one is made.
      if (ClientApp.app() != null) {
         ClientApp.app().closeWorkspace();
      }
      ClientApp.setClientFrame(null);
      for (Window win : Window.getWindows()) {
         win.dispose();
      }
   }

   /**
    * Without projects an area that uses no ResSim results reads the "Stage-UNREG" record of the
    * alternative's set: 9 9 12 14 12 9 9 9 9, peak 14, damage 3000 (2000 with the project).
    */
   static void unregulatedStages(ClientWorkspace w) throws Exception {
      // Loads the alternative's time-series set Alt1.fits, adds the CP1 "Stage-UNREG" record
      // pointing at a pathname in input.dss, saves the set, and then writes that record into the
      // workspace's input.dss.
      String dir = w.getWorkspacePath();
      TSDataSet ts = (TSDataSet) w.getManagerProxyList("fia").loadManager(TSDataSet.class.getName(),
            new Identifier(dir + "/fia/Alt1.fits"));
      TSRecord rec = ts.createTSRecord("CP1", "Stage-UNREG");
      rec.setDSSFilename("input.dss");
      rec.setDSSPathname("//CP1/STAGE-UNREG//1HOUR/OBS/");
      assertTrue(ts.saveManager());
      // Steps of 60 from t0 give nine hourly values from 0100 to 0900, the window of
      // SimulationJobTest's simulation.
      int t0 = new HecTime("01Jan2000", "0100").value();
      int[] times = {t0, t0 + 60, t0 + 120, t0 + 180, t0 + 240, t0 + 300, t0 + 360, t0 + 420, t0 + 480};
      new DSSManagerImpl().writeTS(new DSSIdentifier(dir + "/input.dss", rec.getDSSPathname()), times,
            new double[] {9, 9, 12, 14, 12, 9, 9, 9, 9}, "FT", "INST-VAL");
   }

   /**
    * The tree's "Edit FIA..." -> FiaSimEditDialog: OK with "Compute Project Benefits" switched on
    * reaches the next compute, which then computes the run without projects and without levee too.
    */
   @Test
   public void benefitsSwitchedOnInTheRunSettingsReachTheNextCompute() throws Exception {
      SimulationJobTest job = new SimulationJobTest();
      job.tmp = tmp;
      SimulationPeriod sim = job.simulation("input.dss");
      unregulatedStages(ClientApp.Workspace());
      // The first compute runs with the flag off, so the run file holds no without-projects
      // output.
      assertEquals(0, job.compute(sim, new SimulationProgress()));
      // The run file is found by the padded alternative name in the simulation's fia folder, the
      // same naming SimulationJobTest uses.
      File runFile = new File(sim.getSimulationPath(), "fia/" + SimulationRun.padName("Alt1") + ".fiarun");
      FiaRun run = new FiaRun();
      run.readFile(new Identifier(runFile.getPath()));
      assertNull(run.getOutput().getWithoutProjOutput());

      // The mode is put into a new frame that is registered with ClientApp before the tree node
      // opens its dialog.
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
      // The flag starts off; selecting it and closing with true takes the OK path.
      assertFalse(dlg.computeProjectBenefitsCheck.isSelected());
      dlg.computeProjectBenefitsCheck.setSelected(true);
      dlg.closeDialog(true);

      SimulationProgress p = new SimulationProgress();
      // The progress text is passed as the assertion message, so a failing compute shows its log.
      assertEquals(p.getText(), 0, job.compute(sim, p));
      assertTrue(p.getText(), p.getText().contains("FIA Computing Without Levees Condition"));
      run = new FiaRun();
      run.readFile(new Identifier(runFile.getPath()));
      assertTrue(run.getComputeProjBenefits());
      // With the project the damage is 2000; the without-projects run reads the unregulated
      // record, peak 14, for 3000.
      assertEquals(2000.0, run.getOutput().getSystemOutput().getIROutput("IA1").getTotalDamage().getDamage(0), 1e-6);
      assertEquals(3000.0, run.getOutput().getWithoutProjOutput().getIROutput("IA1").getTotalDamage().getDamage(0), 1e-6);
      assertNotNull(run.getOutput().getWithoutLeveeOutput().getIROutput("IA1"));

      // the dialog opened again shows the flag as saved
      node.editFIA(item.modelAltIndex, item.modelName);
      assertTrue(dlg.computeProjectBenefitsCheck.isSelected());
      dlg.closeDialog(false);
   }

   /**
    * Edit > "Peak Stage Values..." and "Failure Stages..." of the Simulation mode right after the
    * simulation is made, driven as a user would (the modal dialogs off the test thread), on the
    * system of FiaRunOverridesTest (IA1 behind a levee with top 14, IA2 on peak stages): an end
    * time before the peak is refused with one message; the saved values reach the first compute,
    * whose damages are those of FiaRunOverridesTest's hand reckoning (IA1 stays dry without the
    * failure stage), and the dialogs opened again show them.
    */
   @Test
   public void peakAndFailureStagesFromTheEditMenuReachTheNextCompute() throws Exception {
      // Each test makes its own SimulationJobTest and points its folder at this test's folder
      // before building the simulation.
      SimulationJobTest job = new SimulationJobTest();
      job.tmp = tmp;
      SimulationPeriod sim = job.simulation("input.dss");
      ClientWorkspace w = ClientApp.Workspace();
      // Gives the workspace the levee area IA1 and the peak-stage area IA2 of FiaRunOverridesTest.
      FiaRunOverridesTest.leveeAndPeakStageArea(w.getManagerProxyList("fia"), w.getWorkspacePath());
      final FIASimulationMode mode = job.mode;
      File runFile = new File(sim.getSimulationPath(), "fia/" + SimulationRun.padName("Alt1") + ".fiarun");

      // editPeakStage shows a modal dialog, so it is posted with invokeLater; waitFor then finds
      // the dialog from this thread.
      SwingUtilities.invokeLater(new Runnable() {
         public void run() { mode.editPeakStage(); }
      });
      JDialog dlg = waitFor("Edit Hydrograph Values");
      final RmaJTable table = find(dlg, RmaJTable.class, null);
      // Table row 1 is IA2, the only area read from peak stages.
      assertEquals("IA2", table.getCell(1, 0));
      // The values fill columns 4 to 11 of row 1; the end time in column 7 (0400) lies before the
      // time in column 5 (0500), so OK is refused, and the message reports table row 1 as "Row #
      // 2".
      final String[] row = {"13.5", "01Jan2000 0500", "01Jan2000 0300", "01Jan2000 0400",
         "12", "01Jan2000 0400", "01Jan2000 0200", "01Jan2000 0600"};
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            for (int c = 0; c < row.length; c++) {
               table.setCell(row[c], 1, c + 4);
            }
         }
      });
      click(find(dlg, JButton.class, "OK"));
      JDialog error = waitFor("Error!");
      assertEquals("Peak Time is greater that End Time in Row # 2", find(error, JOptionPane.class, null).getMessage());
      click(find(error, JButton.class, "OK"));
      waitUntilClosed(error);
      // After the message is dismissed no other "Error!" dialog may still be showing, so one
      // refusal gives exactly one message.
      for (Window win : Window.getWindows()) {
         assertFalse("a second message", win.isShowing() && win instanceof JDialog && "Error!".equals(((JDialog) win).getTitle()));
      }
      // Column 7 becomes 0700, after the 0500 peak, so the second OK is accepted and the dialog
      // closes.
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() { table.setCell("01Jan2000 0700", 1, 7); }
      });
      click(find(dlg, JButton.class, "OK"));
      waitUntilClosed(dlg);

      SwingUtilities.invokeLater(new Runnable() {
         public void run() { mode.editFailureStage(); }
      });
      dlg = waitFor("Edit Failure-Stage Values");
      final JTable fsTable = find(dlg, RmaJTable.class, null);
      SwingUtilities.invokeAndWait(new Runnable() {
         // The failure stage "12.5" is set through the table model at row 0, column 3.
         public void run() { fsTable.getModel().setValueAt("12.5", 0, 3); }
      });
      click(find(dlg, JButton.class, "OK"));
      waitUntilClosed(dlg);

      SimulationProgress p = new SimulationProgress();
      assertEquals(p.getText(), 0, job.compute(sim, p));
      // IA1 gives 2000 and IA2 2500, the damages of FiaRunOverridesTest's hand reckoning.
      assertEquals(2000.0, damage(runFile, "IA1"), 1e-6);
      assertEquals(2500.0, damage(runFile, "IA2"), 1e-6);

      SwingUtilities.invokeLater(new Runnable() {
         public void run() { mode.editPeakStage(); }
      });
      dlg = waitFor("Edit Hydrograph Values");
      RmaJTable again = find(dlg, RmaJTable.class, null);
      // The cell is parsed back to a number, so the check holds however the dialog formats 13.5.
      assertEquals(13.5, RMAIO.parseDouble(again.getCell(1, 4)), 0);
      assertEquals("01Jan2000 0700", again.getCell(1, 7));
      click(find(dlg, JButton.class, "Cancel"));
      waitUntilClosed(dlg);
      SwingUtilities.invokeLater(new Runnable() {
         public void run() { mode.editFailureStage(); }
      });
      dlg = waitFor("Edit Failure-Stage Values");
      assertEquals(12.5, RMAIO.parseDouble(find(dlg, RmaJTable.class, null).getModel().getValueAt(0, 3)), 0);
      click(find(dlg, JButton.class, "Cancel"));
      waitUntilClosed(dlg);
   }

   /**
    * Edit > "Peak Stage Values...": a row refused on OK (end time before the peak) and then
    * Cancel leave the run's peak stages as saved before; the dialog opened again shows them and
    * the next compute uses them (IA2 damage 2500, as in the test above).
    */
   @Test
   public void refusedPeakStageEditLeavesTheSavedPeakStages() throws Exception {
      SimulationJobTest job = new SimulationJobTest();
      job.tmp = tmp;
      SimulationPeriod sim = job.simulation("input.dss");
      ClientWorkspace w = ClientApp.Workspace();
      FiaRunOverridesTest.leveeAndPeakStageArea(w.getManagerProxyList("fia"), w.getWorkspacePath());
      final FIASimulationMode mode = job.mode;
      File runFile = new File(sim.getSimulationPath(), "fia/" + SimulationRun.padName("Alt1") + ".fiarun");
      final String[] row = {"13.5", "01Jan2000 0500", "01Jan2000 0300", "01Jan2000 0700",
         "12", "01Jan2000 0400", "01Jan2000 0200", "01Jan2000 0600"};
      // Three passes over one dialog: pass 0 saves a valid row (end 0700), pass 1 moves the end to
      // 0400, is refused, dismisses the message and cancels, and pass 2 checks that the row saved
      // in pass 0 is still shown.
      for (int pass = 0; pass < 3; pass++) {
         SwingUtilities.invokeLater(new Runnable() {
            public void run() { mode.editPeakStage(); }
         });
         JDialog dlg = waitFor("Edit Hydrograph Values");
         final RmaJTable table = find(dlg, RmaJTable.class, null);
         if (pass == 0) {
            SwingUtilities.invokeAndWait(new Runnable() {
               public void run() {
                  for (int c = 0; c < row.length; c++) {
                     table.setCell(row[c], 1, c + 4);
                  }
               }
            });
            click(find(dlg, JButton.class, "OK"));
         } else if (pass == 1) {
            SwingUtilities.invokeAndWait(new Runnable() {
               public void run() { table.setCell("01Jan2000 0400", 1, 7); }
            });
            click(find(dlg, JButton.class, "OK"));
            JDialog error = waitFor("Error!");
            click(find(error, JButton.class, "OK"));
            waitUntilClosed(error);
            click(find(dlg, JButton.class, "Cancel"));
         } else {
            assertEquals(13.5, RMAIO.parseDouble(table.getCell(1, 4)), 0);
            assertEquals("01Jan2000 0700", table.getCell(1, 7));
            click(find(dlg, JButton.class, "Cancel"));
         }
         // Every pass waits for its dialog to close before the next opens, so waitFor cannot
         // return the previous one.
         waitUntilClosed(dlg);
      }
      SimulationProgress p = new SimulationProgress();
      assertEquals(p.getText(), 0, job.compute(sim, p));
      // IA2's damage of 2500 shows the compute used the peak stages saved in pass 0, not the
      // refused edit.
      assertEquals(2500.0, damage(runFile, "IA2"), 1e-6);
   }

   /**
    * Reads the run file fresh and returns the first total damage value of the named area in the
    * system output.
    */
   static double damage(File runFile, String area) {
      FiaRun run = new FiaRun();
      run.readFile(new Identifier(runFile.getPath()));
      return run.getOutput().getSystemOutput().getIROutput(area).getTotalDamage().getDamage(0);
   }

   /**
    * Polls up to 200 times at 50 ms (about 10 seconds) for a showing JDialog whose title matches
    * exactly, and fails with an AssertionError if none appears.
    */
   static JDialog waitFor(String title) throws InterruptedException {
      for (int i = 0; i < 200; i++) {
         for (Window win : Window.getWindows()) {
            if (win instanceof JDialog && win.isShowing() && title.equals(((JDialog) win).getTitle())) {
               return (JDialog) win;
            }
         }
         Thread.sleep(50);
      }
      throw new AssertionError("no window " + title);
   }

   static void waitUntilClosed(Window win) throws Exception {
      // Waits at most as long as waitFor, then asserts the window really is hidden.
      for (int i = 0; i < 200 && win.isShowing(); i++) {
         Thread.sleep(50);
      }
      assertFalse(win.isShowing());
      // what the menu action does after its modal dialog closed (saving the run) is done
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() { }
      });
   }

   static void click(final AbstractButton b) {
      // doClick is posted rather than run here, so a modal dialog opened by the button never
      // blocks the test thread.
      SwingUtilities.invokeLater(new Runnable() {
         public void run() { b.doClick(); }
      });
   }

   /** The first component of a class (with the text, for buttons) in a window. */
   static <T> T find(Container c, Class<T> cls, String text) {
      // Searches depth-first in component order and returns the first match, or null when there is
      // none; text must be null unless the class is a button class, since a match is cast to
      // AbstractButton before its text is compared.
      for (Component child : c.getComponents()) {
         if (cls.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
            return cls.cast(child);
         }
         if (child instanceof Container) {
            T t = find((Container) child, cls, text);
            if (t != null) {
               return t;
            }
         }
      }
      return null;
   }
}
