package hec.fia.client;

import static org.junit.Assert.*;

import hec.client.ClientApp;
import hec.client.ClientMode;
import hec.client.LoginInfo;
import hec.client.ManagerChooser;
import hec.fia.model.FiaSystem;
import hec.fia.model.FiaSystemWatershedTest;
import hec.io.Identifier;
import hec.watershed.model.Condition;
import hec.watershed.model.Study;
import hec.watershed.model.StudyDataList;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Impact Area Setup > System > "Save As..." copies the picked system under the typed name and
 * description and makes the copy current; "Rename..." moves the picked system to the typed name.
 * The modal chooser is answered from the test thread.
 */
public class SystemSaveAsRenameTest
{
	private FiaSystemConfigMode mode;
	private FiaWorkspace ws;

	@Test
	public void saveAsCopiesAndRenameMoves() throws Exception
	{
		System.setProperty("login.user", "tester");
		File dir = Files.createTempDirectory("fiasys").toFile();
		SwingUtilities.invokeAndWait(() -> {
			ClientApp.setWorkspace(null);
			LoginInfo login = FIA.getLoginInfo("HEC-FIA", FIA.ABOUT_IMAGE_FILE, FIA.class);
			FIA.setFiaApp(new FIA(login));
			FIA.setFiaFrame(new FiaFrame());
			FIA.fiaFrame().setFiaApp(FIA.fiaApp());
			assertTrue(FIA.fiaApp().newWorkspace(dir.getPath(), "Sys", ""));
			ws = FIA.fiaWorkspace();
			try {
				FiaSystemWatershedTest.writeWatershed(ws.getWorkspacePath(), ImpactAreaMapTest.TWO_AREAS);
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
			for (ClientMode m : FIA.fiaFrame().getModes())
				if (m instanceof FiaSystemConfigMode) mode = (FiaSystemConfigMode) m;
			Study study = (Study) ((StudyDataList) ws.getDataListContainer()
				.getDataList("hec.watershed.model.Study")).getOpenStudy();
			Identifier id = ws.getManagerIdentifier("fia", "hec.fia.model.FiaSystem", "One", "fsys");
			FiaSystem system = (FiaSystem) ws.newManager("fia", "hec.fia.model.FiaSystem");
			assertTrue(ws.saveManagerAs("fia", system, id));
			system.setName("One");
			system.setConfiguration(study, (Condition) ws.getDataListContainer()
				.getDataList("hec.watershed.model.Condition").getObject(1L));
			assertTrue(ws.saveManager("fia", system));
			mode._system = system;
		});

		answer(mode::systemSaveAs, "One", "Copy", "copy of one");
		assertEquals("Copy", mode._system.getName());
		assertNotNull(mode._system.findImpactRegion("East"));
		assertEquals("copy of one", find("Copy").getDescription());
		assertTrue(new File(ws.getWorkspacePath(), "fia/Copy.fsys").isFile());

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

	private Identifier find(String name)
	{
		Vector ids = ws.getManagerIDList("fia", "hec.fia.model.FiaSystem");
		for (Object o : ids)
			if (name.equals(((Identifier) o).getName())) return (Identifier) o;
		return null;
	}

	/** Runs the menu action on the EDT, picks the row, types name and description, presses OK. */
	private static void answer(Runnable action, String pick, String name, String desc) throws Exception
	{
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
			for (int r = 0; r < c._idTable.getRowCount(); r++)
				if (pick.equals(c._idTable.getValueAt(r, 0))) c._idTable.setRowSelectionInterval(r, r);
			c._namePanel.setName(name);
			c._namePanel.setDescription(desc);
			button(c.getContentPane(), "OK").doClick();
		});
		SwingUtilities.invokeAndWait(() -> { }); // the action has finished
	}

	private static AbstractButton button(Container c, String text)
	{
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
