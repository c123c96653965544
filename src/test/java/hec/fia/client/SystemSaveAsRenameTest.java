/*
 * Each test opens a fresh FIA app and frame on a new workspace holding the two-area watershed and
 * takes the FiaSystemConfigMode from the frame. A menu action that shows a modal ManagerChooser is
 * posted with invokeLater; answer polls for the chooser, selects the row, types name and
 * description and presses OK on the event thread, then waits for the action to finish. Other
 * dialogs are driven with RunSettingsTest's waitFor, find, click and waitUntilClosed. Lock state
 * is read from the .fsys.lock file beside the set's file, and each test ends by closing the
 * workspace and disposing the frame.
 */
package hec.fia.client;

import static org.junit.Assert.*;

import hec.client.ClientApp;
import hec.client.ClientMode;
import hec.client.LoginInfo;
import hec.client.ManagerChooser;
import hec.fia.model.Boundary;
import hec.fia.model.FiaSystem;
import hec.fia.model.FiaSystemWatershedTest;
import hec.io.Identifier;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import rma.swing.RmaJTable;

import org.junit.Test;

/**
 * Impact Area Setup > System > "Save As..." copies the picked system under the typed name and
 * description and makes the copy current; "Rename..." moves the picked system to the typed name.
 * The modal chooser is answered from the test thread.
 */
public class SystemSaveAsRenameTest
{
	/**
	 * Both are set by open(); ws is fetched again after the workspace is reopened.
	 */
	private FiaSystemConfigMode mode;
	private FiaWorkspace ws;

	@Test
	public void saveAsCopiesAndRenameMoves() throws Exception
	{
		open();
		// The system is made on the event thread and made current by assigning the mode's field.
		SwingUtilities.invokeAndWait(() -> mode._system = FiaSystemWatershedTest.newSystem(ws, "One", 1));

		// The source "One" is picked and the copy saved as "Copy"; the asserts check the copy is
		// current, has the areas, and has its file and description.
		answer(mode::systemSaveAs, "One", "Copy", "copy of one");
		assertEquals("Copy", mode._system.getName());
		assertNotNull(mode._system.findImpactRegion("East"));
		assertEquals("copy of one", find("Copy").getDescription());
		assertTrue(new File(ws.getWorkspacePath(), "fia/Copy.fsys").isFile());

		// A rename leaves no identifier and no file under the old name, and the current system
		// takes the new name.
		answer(mode::renameSystem, "Copy", "Moved", "moved copy");
		assertNull(find("Copy"));
		assertEquals("moved copy", find("Moved").getDescription());
		assertFalse(new File(ws.getWorkspacePath(), "fia/Copy.fsys").exists());
		assertTrue(new File(ws.getWorkspacePath(), "fia/Moved.fsys").isFile());
		assertEquals("Moved", mode._system.getName());
		SwingUtilities.invokeAndWait(() -> {
			FIA.fiaApp().closeWorkspace();
			FIA.fiaFrame().dispose();
		});
	}

	/**
	 * System > "New..." saves the set with its configuration and impact areas, so after the
	 * workspace is closed and reopened "Open..." gives it whole. The lock toggle off releases the
	 * lock of an unchanged set; boundaries edited in "Edit Boundary Values..." mark the set
	 * modified, so the unlock offers to save them, and so does Close Workspace.
	 */
	@Test
	public void newSetIsSavedWholeAndUnlockReleasesItsLock() throws Exception
	{
		open();
		// The empty pick matches no row, so the chooser only names the new set.
		answer(() -> menuItem("New...").doClick(), "", "SetOne", "");
		// Closing and reopening happens on the event thread, and ws is fetched again so later
		// paths and lookups use the reopened workspace.
		SwingUtilities.invokeAndWait(() -> {
			FIA.fiaApp().closeWorkspace();
			assertTrue(FIA.fiaApp().openWorkspace(ws.getWorkspacePath()));
			ws = FIA.fiaWorkspace();
		});
		answer(() -> menuItem("Open...").doClick(), "SetOne", "SetOne", "");
		assertEquals("SetOne", mode._system.getName());
		assertEquals("C", mode._system.getConfigurationName());
		assertNotNull(mode._system.findImpactRegion("East"));

		// The lock is a file named after the set's file with ".lock" added.
		File lock = new File(ws.getWorkspacePath(), "fia/SetOne.fsys.lock");
		// For an unchanged set the toggle creates the lock and removes it again without a
		// question.
		SwingUtilities.invokeAndWait(() -> mode._systemLockButton.doClick());
		assertTrue(lock.isFile());
		SwingUtilities.invokeAndWait(() -> mode._systemLockButton.doClick());
		assertFalse(lock.exists());

		// The set is locked again, and a Community boundary "Town" is added to global data so the
		// boundary dialog has a value to assign.
		SwingUtilities.invokeAndWait(() -> {
			mode._systemLockButton.doClick();
			mode._globalData.addBoundary("Community", new Boundary("Town", ""));
		});
		SwingUtilities.invokeLater(() -> menuItem("Edit Boundary Values...").doClick());
		JDialog dlg = RunSettingsTest.waitFor("Edit Boundary Information");
		RmaJTable table = RunSettingsTest.find(dlg, RmaJTable.class, null);
		SwingUtilities.invokeAndWait(() -> table.setCell("Town", 0, 1)); // East, sorted first
		RunSettingsTest.click(RunSettingsTest.find(dlg, JButton.class, "OK"));
		RunSettingsTest.waitUntilClosed(dlg);
		// Accepting the boundary edit marks the set modified.
		assertTrue(mode._system.isModified());
		// Unlocking a modified set shows a modal "Save" question, so the click is posted;
		// answering Yes saves the set, clears the flag and removes the lock.
		SwingUtilities.invokeLater(() -> mode._systemLockButton.doClick());
		dlg = RunSettingsTest.waitFor("Save");
		RunSettingsTest.click(RunSettingsTest.find(dlg, JButton.class, "Yes"));
		RunSettingsTest.waitUntilClosed(dlg);
		assertFalse(lock.exists());
		assertFalse(mode._system.isModified());

		// File > Close Workspace offers to save a set left modified
		SwingUtilities.invokeAndWait(() -> mode._system.setModified(true));
		// Close Workspace asks first, so it is posted and its dialog answered Yes.
		SwingUtilities.invokeLater(() -> FIA.fiaApp().closeWorkspace());
		dlg = RunSettingsTest.waitFor("Close Workspace");
		RunSettingsTest.click(RunSettingsTest.find(dlg, JButton.class, "Yes"));
		RunSettingsTest.waitUntilClosed(dlg);
		assertFalse(mode._system.isModified());
		SwingUtilities.invokeAndWait(() -> FIA.fiaFrame().dispose());
	}

	/** System > "New..." while the open set is locked releases its lock; the new set takes the lock. */
	@Test
	public void newSetWhileLockedReleasesTheOldLock() throws Exception
	{
		open();
		answer(() -> menuItem("New...").doClick(), "", "SetOne", "");
		// SetOne is locked before a second set is made.
		SwingUtilities.invokeAndWait(() -> mode._systemLockButton.doClick());
		File one = new File(ws.getWorkspacePath(), "fia/SetOne.fsys.lock");
		assertTrue(one.isFile());

		// Making SetTwo while SetOne is locked removes SetOne's lock and locks SetTwo.
		answer(() -> menuItem("New...").doClick(), "", "SetTwo", "");
		assertEquals("SetTwo", mode._system.getName());
		assertFalse(one.exists());
		assertTrue(new File(ws.getWorkspacePath(), "fia/SetTwo.fsys.lock").isFile());
		SwingUtilities.invokeAndWait(() -> {
			// SetTwo's lock is toggled off before the workspace is closed.
			mode._systemLockButton.doClick();
			FIA.fiaApp().closeWorkspace();
			FIA.fiaFrame().dispose();
		});
	}

	/** A new workspace with the two-area watershed, in a new main window. */
	private void open() throws Exception
	{
		// The login user is set before FIA builds its login info, and the workspace folder is new
		// for each test.
		System.setProperty("login.user", "tester");
		File dir = Files.createTempDirectory("fiasys").toFile();
		SwingUtilities.invokeAndWait(() -> {
			// The static workspace is cleared so newWorkspace starts from none.
			ClientApp.setWorkspace(null);
			LoginInfo login = FIA.getLoginInfo("HEC-FIA", FIA.ABOUT_IMAGE_FILE, FIA.class);
			FIA.setFiaApp(new FIA(login));
			FIA.setFiaFrame(new FiaFrame());
			FIA.fiaFrame().setFiaApp(FIA.fiaApp());
			assertTrue(FIA.fiaApp().newWorkspace(dir.getPath(), "Sys", ""));
			ws = FIA.fiaWorkspace();
			try {
				// The lambda is a Runnable, so the IOException from writing the watershed is
				// wrapped.
				FiaSystemWatershedTest.writeWatershed(ws.getWorkspacePath(), ImpactAreaMapTest.TWO_AREAS);
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
			// The mode is picked by type; it stays null if the frame has no such mode.
			for (ClientMode m : FIA.fiaFrame().getModes())
				if (m instanceof FiaSystemConfigMode) mode = (FiaSystemConfigMode) m;
		});
	}

	/** The item of the mode's menus with this text. */
	private JMenuItem menuItem(String text)
	{
		// Every mode menu's popup is searched for an exact text match; null when no menu holds the
		// item.
		for (javax.swing.JMenu m : mode.getModeMenus())
			if (button(m.getPopupMenu(), text) != null) return (JMenuItem) button(m.getPopupMenu(), text);
		return null;
	}

	private Identifier find(String name)
	{
		// Finds the FiaSystem identifier whose name matches exactly, or null, so a missing name
		// reads as a removed set.
		Vector ids = ws.getManagerIDList("fia", "hec.fia.model.FiaSystem");
		for (Object o : ids)
			if (name.equals(((Identifier) o).getName())) return (Identifier) o;
		return null;
	}

	/** Runs the menu action on the EDT, picks the row, types name and description, presses OK. */
	private static void answer(Runnable action, String pick, String name, String desc) throws Exception
	{
		// The action is posted so its modal chooser cannot block this thread; the chooser is
		// polled for up to 100 times at 100 ms, about 10 seconds.
		SwingUtilities.invokeLater(action);
		ManagerChooser found = null;
		for (int i = 0; i < 100 && found == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof ManagerChooser && w.isShowing()) found = (ManagerChooser) w;
		}
		assertNotNull("chooser shown", found);
		ManagerChooser c = found;
		SwingUtilities.invokeAndWait(() -> {
			// Every row whose first column equals pick is selected in turn, so with several
			// matches the last one stays selected and with none the selection is unchanged.
			for (int r = 0; r < c._idTable.getRowCount(); r++)
				if (pick.equals(c._idTable.getValueAt(r, 0))) c._idTable.setRowSelectionInterval(r, r);
			c._namePanel.setName(name);
			c._namePanel.setDescription(desc);
			// The OK button is looked up by its text in the chooser's content pane.
			button(c.getContentPane(), "OK").doClick();
		});
		SwingUtilities.invokeAndWait(() -> { }); // the action has finished
	}

	private static AbstractButton button(Container c, String text)
	{
		// Searches depth-first in component order and returns the first button whose text matches
		// exactly, or null.
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
			if (k instanceof Container) {
				AbstractButton b = button((Container) k, text);
				if (b != null) return b;
			}
		}
		return null;
	}
}
