/*
 * Drives ImpactAreaDlg against a workspace from FiaRunComputeTest.openWorkspace, with a new
 * FiaSystem "Base" configured from the open study and condition 1, and global data of two damage
 * categories and two crops. openDialog builds the dialog on the EDT and calls the fill methods in
 * place of showing it, choosing the first levee with a typed top of 311.5 and an Auto failure
 * stage. Tests edit the tables and fields on the EDT and push them into the areas with
 * validateAndSet, then check the areas in memory or save, unload and reopen the system. Message
 * boxes and the modal double crop dialog are answered from the test thread by polling
 * Window.getWindows while the action runs through invokeLater.
 */
package hec.fia.server;

import static org.junit.Assert.*;

import hec.client.ClientWorkspace;
import hec.fia.client.EditDoubleCropsDlg;
import hec.fia.model.FiaRunComputeTest;
import hec.fia.model.FiaSystem;
import hec.fia.model.fiaCropData;
import hec.fia.model.fiaCropPercent;
import hec.fia.model.fiaGlobalData;
import hec.fia.model.fiaIRData;
import hec.fia.model.fiaStageFlow;
import hec.io.Identifier;
import hec.watershed.model.Condition;
import hec.watershed.model.Study;
import hec.watershed.model.StudyDataList;

import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rma.swing.RmaJTable;
import rma.swing.RmaMessageBox;
import rma.util.RMAIO;

/**
 * The impact area dialog on a system made from the example watershed (areas Millbrook and Lower
 * Flats, the Millbrook levee): what its pages hold goes into the areas through validateAndSet, is
 * saved with the system (system file and Fia.dss) and read back when the system is opened again.
 */
public class ImpactAreaDlgTest
{
	/**
	 * WorkspaceFolder is a TemporaryFolder, so each test starts with its own workspace root.
	 */
	@Rule
	public TemporaryFolder tmp = new FiaRunComputeTest.WorkspaceFolder();

	ClientWorkspace wksp;
	FiaSystem system;
	/**
	 * Kept in a field because it is assigned inside an EDT lambda, where a local variable could
	 * not be assigned.
	 */
	ImpactAreaDlg dlg;

	@Before
	public void openDialog() throws Exception
	{
		wksp = FiaRunComputeTest.openWorkspace(tmp.getRoot());
		// as FiaSystemConfigMode.newSystem does
		Study study = (Study) ((StudyDataList) wksp.getDataListContainer()
			.getDataList("hec.watershed.model.Study")).getOpenStudy();
		Condition config = (Condition) wksp.getDataListContainer()
			.getDataList("hec.watershed.model.Condition").getObject(1L);
		system = (FiaSystem) wksp.newManager("fia", "hec.fia.model.FiaSystem");
		// Saving the new system as Base.fsys gives it the identifier that the save, unload and
		// reopen steps of the tests use.
		assertTrue(wksp.saveManagerAs("fia", system,
			wksp.getManagerIdentifier("fia", "hec.fia.model.FiaSystem", "Base", "fsys")));
		system.setName("Base");
		system.setConfiguration(study, config);
		fiaGlobalData gd = new fiaGlobalData();
		gd.addDamageCategory("Residential", 30);
		gd.addDamageCategory("Commercial", 60);
		// Corn is the primary crop and Wheat the secondary one that the double crop test picks for
		// Corn.
		gd.addCrop(crop("Corn", fiaCropData.PRIMARY_CROP));
		gd.addCrop(crop("Wheat", fiaCropData.SECONDARY_CROP));
		onEdt(() -> {
			dlg = new ImpactAreaDlg(null, "Impact Area Editor", false);
			dlg.setSystem(system);
			dlg.setGlobalData(gd);
			// Millbrook is selected before the pages are filled, so every page shows its data.
			dlg.selectRegion("Millbrook");
			// what setVisible(true) does
			dlg.fillForm();
			dlg.fillProjectsPage();
			dlg.fillHydrographPage();
			dlg.fillDamageFunctionPage();
			dlg.fillImpactTable();
			// the Millbrook levee, its top typed in, the failure stage left to Auto
			dlg._leveeComboBox.setSelectedIndex(0);
			// With Auto unchecked the typed 311.5 is taken; it comes back as _leveeTop after the
			// reopen.
			dlg._leveeTopAutoCheck.setSelected(false);
			dlg._leveeTopTxt.setText("311.5");
		});
	}

	@After
	public void closeWorkspace() throws Exception
	{
		onEdt(() -> dlg.dispose());
	}

	static fiaCropData crop(String name, int type)
	{
		fiaCropData c = new fiaCropData();
		c._name = name;
		c.setCropType(type);
		return c;
	}

	/**
	 * invokeAndWait blocks until the EDT has run r, and an exception thrown inside r, such as a
	 * failed assertion, is rethrown here wrapped in an InvocationTargetException, failing the
	 * test.
	 */
	static void onEdt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Values go in stage, flow pairs, pair i filling row i; eight values give four rows, and an
	 * odd last value is dropped by the integer division.
	 */
	static void ratingCurve(RatingCurvePanel panel, double... stageFlow)
	{
		for (int i = 0; i < stageFlow.length / 2; i++)
		{
			panel.jRatingCurveTable.setCell(Double.valueOf(stageFlow[2 * i]), i, 0);
			panel.jRatingCurveTable.setCell(Double.valueOf(stageFlow[2 * i + 1]), i, 1);
		}
	}

	@Test
	public void enteredAreaIsSavedWithTheSystemAndReopened() throws Exception
	{
		onEdt(() -> {
			ratingCurve(dlg.jRcPanel, 300, 0, 305, 1000, 310, 5000, 315, 12000);
			// damage per category over four elevations
			dlg.jRadio_Damage.setSelected(true);
			// Columns are elevation, Residential and Commercial; the two damage columns come back
			// as getYArray(0) and getYArray(1).
			double[][] rows = {{300, 0, 0}, {302, 50000, 20000}, {305, 200000, 150000}, {310, 500000, 400000}};
			for (int r = 0; r < rows.length; r++)
				for (int c = 0; c < 3; c++)
					dlg.jDamageFunctionTable.setCell(Double.valueOf(rows[r][c]), r, c);
			dlg.jImpactTable.setCell("306", 0, 0);
			dlg.jImpactTable.setCell("Main Street floods", 0, 1);
			dlg.jImpactTable.setCell("Close Main Street", 0, 2);
			// the area combo stores Millbrook before it shows Lower Flats
			dlg.cmbDmgReach.setSelectedItem("Lower Flats");
			// Refilled so the rating curve table shows Lower Flats; its two rows come back as a
			// curve of size 2.
			dlg.fillHydrographPage();
			ratingCurve(dlg.jRcPanel, 285, 0, 290, 800);
			// A single validateAndSet saves Lower Flats' curve while Millbrook's entries survive
			// as well, as the checks after the reopen show.
			assertTrue(dlg.validateAndSet());
		});
		assertTrue(wksp.saveManager("fia", system));
		Identifier id = system.getIdentifier();
		wksp.unloadManager("fia", id);

		FiaSystem back = (FiaSystem) wksp.openManager("fia", id);
		assertNotSame(system, back);
		fiaIRData mill = (fiaIRData) back.findImpactRegion("Millbrook");
		assertEquals(4, mill._wLeveeRatingCurve.size());
		assertEquals(12000, ((fiaStageFlow) mill._wLeveeRatingCurve.elementAt(3))._flow, 0);
		assertArrayEquals(new double[] {300, 302, 305, 310}, mill.getElevationDamageFuntion().getXArray(), 0);
		assertArrayEquals(new double[] {0, 50000, 200000, 500000}, mill.getElevationDamageFuntion().getYArray(0), 0);
		assertArrayEquals(new double[] {0, 20000, 150000, 400000}, mill.getElevationDamageFuntion().getYArray(1), 0);
		assertEquals(311.5, mill._leveeTop, 0);
		assertEquals((312.5 + 309.0) / 2, mill._failureStage, 1e-9);
		assertEquals("Close Main Street", mill.getImpactAction(306).getResponse());
		fiaIRData flats = (fiaIRData) back.findImpactRegion("Lower Flats");
		assertEquals(2, flats._wLeveeRatingCurve.size());
		assertEquals(800, ((fiaStageFlow) flats._wLeveeRatingCurve.elementAt(1))._flow, 0);
		assertEquals(0, flats.getElevationDamageFuntion().size());
		// Lower Flats got no damage rows and no impacts, so its damage function is empty and its
		// impact elevations are null.
		assertNull(flats.getImpactElevations());
	}

	/** validateAndSet on the EDT, answering the message box it may show; returns its message. */
	String validateAnsweringMessage(AtomicReference<Boolean> result) throws Exception
	{
		// result stays null until validateAndSet returns, which is what answeringMessage waits
		// for.
		return answeringMessage(() -> result.set(dlg.validateAndSet()), result);
	}

	/** Runs the action on the EDT until it sets done, answering the message box it may show; returns its message. */
	static String answeringMessage(Runnable action, AtomicReference<Boolean> done) throws Exception
	{
		// invokeLater, not invokeAndWait: a modal message box blocks the action on the EDT, and
		// this thread must stay free to close it.
		SwingUtilities.invokeLater(action);
		String message = null;
		// Waits at most 200 times 50 ms, 10 seconds, and stops as soon as done is set.
		for (int i = 0; i < 200 && done.get() == null; i++)
		{
			for (Window w : Window.getWindows())
				if (w instanceof RmaMessageBox && w.isShowing())
				{
					message = ((RmaMessageBox) w).getMessage();
					// Disposed on the EDT; closing the modal box lets the blocked action go on and
					// set done. If more than one box shows, the last message is returned.
					SwingUtilities.invokeLater(w::dispose);
				}
			Thread.sleep(50);
		}
		// An empty invokeAndWait lets queued disposals and the rest of the action finish before
		// the message is returned.
		onEdt(() -> { });
		return message;
	}

	@Test
	public void failureStageAboveLeveeTopIsRefusedBlankTakesTheTop() throws Exception
	{
		onEdt(() -> {
			dlg._leveeFailStageAutoCheck.setSelected(false);
			// 312 is above the top of 311.5, so it must be refused.
			dlg._failureStageTxt.setText("312");
		});
		AtomicReference<Boolean> ok = new AtomicReference<>();
		assertEquals("Failure Stage maximum height is the top of the Levee", validateAnsweringMessage(ok));
		assertFalse(ok.get());
		fiaIRData mill = (fiaIRData) system.findImpactRegion("Millbrook");
		assertEquals(311.5, mill._leveeTop, 0);
		// The refusal keeps the failure stage at negative infinity, though the top of 311.5 has
		// already been stored.
		assertEquals(Double.NEGATIVE_INFINITY, mill._failureStage, 0);

		onEdt(() -> dlg._failureStageTxt.setText(""));
		// Reset so the polling waits for this second call rather than returning at once.
		ok.set(null);
		assertNull(validateAnsweringMessage(ok));
		assertTrue(ok.get());
		// A blank failure stage takes the levee top.
		assertEquals(311.5, mill._failureStage, 0);
	}

	/** OK with a failure stage above the levee top shows the message and leaves the dialog open with the entry. */
	@Test
	public void okRefusedByTheFailureStageKeepsTheDialogOpen() throws Exception
	{
		onEdt(() -> {
			// The dialog was built non-modal, so setVisible returns; the levee entries are made
			// again after it is shown, and the check is on that shown dialog.
			dlg.setVisible(true);
			dlg.fillProjectsPage();
			dlg._leveeComboBox.setSelectedIndex(0);
			dlg._leveeTopAutoCheck.setSelected(false);
			dlg._leveeTopTxt.setText("311.5");
			dlg._leveeFailStageAutoCheck.setSelected(false);
			dlg._failureStageTxt.setText("312");
		});
		AtomicReference<Boolean> done = new AtomicReference<>();
		assertEquals("Failure Stage maximum height is the top of the Levee",
			answeringMessage(() -> { dlg.ButtonOk_Action(); done.set(true); }, done));
		assertTrue(dlg.isVisible());
		assertEquals("312", dlg._failureStageTxt.getText());
	}

	/** A unique crop percent typed in, the Crops tab left and shown again: the percent is still there. */
	@Test
	public void uniqueCropPercentIsKeptWhenTheCropsTabIsLeftAndShownAgain() throws Exception
	{
		onEdt(() -> {
			dlg.setVisible(true);
			dlg.jTabbedPanel.setSelectedComponent(dlg.jPanelDmgFunctions);
			dlg.jRadio_Area.setSelected(true);
			dlg.jDamageFunctionTable.setCell(Double.valueOf(300), 0, 0);
			dlg.jDamageFunctionTable.setCell(Double.valueOf(40), 0, 1);
			dlg.jTabbedPanel.setSelectedComponent(dlg.jPanelCrops);
			dlg.jRadioUnique.setSelected(true);
			int r = 0;
			while (RMAIO.parseDouble(dlg.jUniqueCropTable.getCell(r, 0)) != 300) r++;
			dlg.jUniqueCropTable.setCell("25", r, 2);
			// Leaving the Crops tab and coming back is the step that must not lose the 25.
			dlg.jTabbedPanel.setSelectedComponent(dlg.jPanelDmgFunctions);
			dlg.jTabbedPanel.setSelectedComponent(dlg.jPanelCrops);
			assertEquals(300, RMAIO.parseDouble(dlg.jUniqueCropTable.getCell(r, 0)), 0);
			assertEquals(25, RMAIO.parseDouble(dlg.jUniqueCropTable.getCell(r, 2)), 0);
		});
	}

	/**
	 * Depth-first search that returns the first RmaJTable among the nested components, or null if
	 * there is none.
	 */
	static RmaJTable tableIn(Container c)
	{
		for (java.awt.Component k : c.getComponents())
		{
			if (k instanceof RmaJTable)
				return (RmaJTable) k;
			RmaJTable t = k instanceof Container ? tableIn((Container) k) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	@Test
	public void doubleCropChosenInEditIsKeptWithTheNewlyPlantedCrop() throws Exception
	{
		onEdt(() -> {
			dlg.fillCropsPage();
			// Row 0 is Corn: column 1 ticks it and column 2 gives 60, which comes back as
			// _percentPlanted.
			dlg.jCropTable.setCell(Boolean.TRUE, 0, 1);
			dlg.jCropTable.setCell("60", 0, 2);
			dlg.jUseDoubleCropping.setSelected(true);
		});
		// Edit opens the modal double crop dialog: choose Wheat for Corn and press its OK
		SwingUtilities.invokeLater(() -> dlg.ButtonEditDoubleCrops_Action());
		EditDoubleCropsDlg edit = null;
		// Polls up to 10 seconds, sleeping 50 ms after each look at the open windows.
		for (int i = 0; i < 200 && edit == null; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w instanceof EditDoubleCropsDlg && w.isShowing())
					edit = (EditDoubleCropsDlg) w;
		// An effectively final copy that the lambda below can use.
		EditDoubleCropsDlg shown = edit;
		onEdt(() -> {
			tableIn(shown.getContentPane()).setCell("Wheat", 0, 1);
			// saveForm keeps the choice, and hiding the modal dialog lets
			// ButtonEditDoubleCrops_Action return.
			shown.saveForm();
			shown.setVisible(false);
		});
		onEdt(() -> assertTrue(dlg.validateAndSet()));
		fiaCropPercent corn = (fiaCropPercent) ((fiaIRData) system.findImpactRegion("Millbrook"))._cropList.elementAt(0);
		assertEquals("Corn", corn._cropName);
		assertEquals("Wheat", corn._doubleCrop);
		assertEquals(60, corn._percentPlanted, 0);
	}

	/**
	 * Upper Lake ticked in the reservoir table's checkbox and saved; the reopened system's area OK'd
	 * again with its reservoir rows never shown: Upper Lake is still associated.
	 */
	@Test
	public void reservoirTickedInItsCheckboxStaysAssociatedWhenOkdAgainUnseen() throws Exception
	{
		onEdt(() -> {
			// editCellAt starts the cell's checkbox editor, and doClick ticks it as a user click
			// would.
			assertTrue(dlg.reservoirTable.editCellAt(0, 1));
			((JCheckBox) dlg.reservoirTable.getEditorComponent()).doClick();
			assertTrue(dlg.validateAndSet());
		});
		assertTrue(wksp.saveManager("fia", system));
		Identifier id = system.getIdentifier();
		wksp.unloadManager("fia", id);
		FiaSystem back = (FiaSystem) wksp.openManager("fia", id);
		onEdt(() -> {
			// The same dialog now points at the reopened system; only fillForm and
			// fillProjectsPage run, so the reservoir rows are never shown before OK.
			dlg.setSystem(back);
			dlg.selectRegion("Millbrook");
			dlg.fillForm();
			dlg.fillProjectsPage();
			assertTrue(dlg.validateAndSet());
		});
		fiaIRData mill = (fiaIRData) back.findImpactRegion("Millbrook");
		// Both the id 1 and the name Upper Lake must survive the second validateAndSet.
		assertArrayEquals(new long[] {1}, mill.getReservoirIdList());
		assertEquals(Arrays.asList("Upper Lake"), mill._reservoirList);
	}
}
