package hec.fia.client;

import static org.junit.Assert.*;

import hec.client.ClientApp;
import hec.client.ClientMode;
import hec.client.LoginInfo;
import hec.data.Parameter;
import hec.fia.model.fiaGlobalData;
import hec.io.Identifier;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

import rma.swing.RmaJDialog;

/**
 * The client's start path as FIA.main takes it: login, FIA and FiaFrame with its three modes, a new
 * workspace (a FiaWorkspace with its server side in this process), the modes switched, the global
 * data's money units saved, the workspace closed and opened again.
 */
public class ClientStartTest
{
	@Test
	public void startNewWorkspaceSwitchModesSaveAndReopen() throws Exception
	{
		System.setProperty("login.user", "tester");
		ClientApp.setWorkspace(null);
		File dir = Files.createTempDirectory("fiaclient").toFile();
		SwingUtilities.invokeAndWait(() -> {
			LoginInfo login = FIA.getLoginInfo("HEC-FIA", FIA.ABOUT_IMAGE_FILE, FIA.class);
			assertEquals("tester", login.user);
			FIA.setFiaApp(new FIA(login));
			FIA.setFiaFrame(new FiaFrame());
			FIA.fiaFrame().setFiaApp(FIA.fiaApp());
			FIA.fiaFrame().updateTitle();
			FIA.fiaFrame().setVisible(true);
			assertEquals("Flood Impact Analysis", FIA.fiaFrame().getTitle());

			assertTrue(FIA.fiaApp().newWorkspace(dir.getPath(), "Creek Study", "test"));
			FiaWorkspace ws = FIA.fiaWorkspace();
			assertEquals("Creek Study", ws.getTitleName());
			assertEquals("Flood Impact Analysis - Creek Study", FIA.fiaFrame().getTitle());
			assertTrue(ws.getFiaData() instanceof hec.fia.server.FiaRmiWorkspaceImpl);

			Vector<ClientMode> modes = FIA.fiaFrame().getModes();
			assertEquals(3, modes.size());
			for (ClientMode mode : modes) {
				FIA.fiaFrame().setCurrentMode(mode);
				assertSame(mode, FIA.fiaFrame().getCurrentMode());
				JMenuBar bar = FIA.fiaFrame().getJMenuBar();
				assertEquals("File", bar.getMenu(0).getText());
				assertTrue(mode + " shows its menus", bar.getMenuCount() > 2);
			}
			assertTrue("the main window stays shown when a mode closes", FIA.fiaFrame().isVisible());

			Identifier gid = ws.getManagerIdentifier("fia", "hec.fia.model.fiaGlobalData", "global", "fgd");
			fiaGlobalData gd = (fiaGlobalData) ws.newManager("fia", "hec.fia.model.fiaGlobalData");
			gd.setUnits("$1", gd.getSystemUnits());
			assertTrue(ws.saveManagerAs("fia", gd, gid));
			FIA.fiaFrame().menuItemSave_Action(null);
			assertTrue(FIA.fiaApp().closeWorkspace());
			FIA.fiaFrame().resetWorkspace();
			assertEquals("Flood Impact Analysis", FIA.fiaFrame().getTitle());

			RmaJDialog.setDisplayScale(Parameter.PARAMID_CURENCY, 0.5);
			assertTrue(FIA.fiaApp().openWorkspace(new File(dir, "Creek Study").getPath()));
			assertNotSame(ws, FIA.fiaWorkspace());
			assertEquals("Flood Impact Analysis - Creek Study", FIA.fiaFrame().getTitle());
			assertEquals(1, FIA.fiaWorkspace().getManagerIDList("fia", "hec.fia.model.fiaGlobalData").size());
			// FiaFrame.resetWorkspace took the currency scale from the reopened global data ($1)
			assertEquals(1.0, RmaJDialog.getDisplayScale(Parameter.PARAMID_CURENCY), 0);
			FIA.fiaApp().closeWorkspace();
			FIA.fiaFrame().dispose();
		});
	}
}
