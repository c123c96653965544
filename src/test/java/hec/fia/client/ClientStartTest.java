/*
 * Runs the client's start path on the Swing event thread through invokeAndWait, using FIA's static
 * app and frame holders. An assertion failure inside the lambda comes back wrapped in an
 * InvocationTargetException and fails the test. The networked test picks a free loopback port,
 * starts an RMI server on it and points user.dir at a directory holding the properties file that
 * names it. It wraps the remote file store in a proxy that logs each call, and afterwards checks
 * the log for the expected file operations. user.dir, the remote store and the server are restored
 * in a finally block.
 */
package hec.fia.client;

import static org.junit.Assert.*;

import hec.client.ClientApp;
import hec.client.ClientMode;
import hec.client.LoginInfo;
import hec.csinterface.RmiFileManager;
import hec.data.Parameter;
import hec.fia.model.FiaSystem;
import hec.fia.model.FiaSystemWatershedTest;
import hec.fia.model.fiaGlobalData;
import hec.fia.server.FiaRMIServer;
import hec.io.HecFile;
import hec.io.Identifier;
import hec.server.RMIServer;
import hec.watershed.model.Study;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

import rma.swing.RmaJDialog;

/**
 * The client's start path as FIA.main takes it: login, FIA and FiaFrame with its three modes, a new
 * workspace (a FiaWorkspace with its server side in this process), the modes switched, the global
 * data's money units saved, the workspace closed and opened again; networked, the same against a
 * FiaRMIServer named in the start directory's hec.fia.properties.
 */
public class ClientStartTest
{
	@Test
	public void startNewWorkspaceSwitchModesSaveAndReopen() throws Exception
	{
		// The login takes its user from this property, which the next lines check.
		System.setProperty("login.user", "tester");
		// A workspace left over from an earlier test is cleared first.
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

			// The workspace is created in a "Creek Study" directory under dir, the path reopened
			// below.
			assertTrue(FIA.fiaApp().newWorkspace(dir.getPath(), "Creek Study", "test"));
			FiaWorkspace ws = FIA.fiaWorkspace();
			assertEquals("Creek Study", ws.getTitleName());
			assertEquals("Flood Impact Analysis - Creek Study", FIA.fiaFrame().getTitle());
			assertTrue(ws.getFiaData() instanceof hec.fia.server.FiaRmiWorkspaceImpl);

			Vector<ClientMode> modes = FIA.fiaFrame().getModes();
			assertEquals(3, modes.size());
			for (ClientMode mode : modes) {
				// Each mode is made current in turn, and its menu bar must keep File first and add
				// menus of its own.
				FIA.fiaFrame().setCurrentMode(mode);
				assertSame(mode, FIA.fiaFrame().getCurrentMode());
				JMenuBar bar = FIA.fiaFrame().getJMenuBar();
				assertEquals("File", bar.getMenu(0).getText());
				assertTrue(mode + " shows its menus", bar.getMenuCount() > 2);
			}
			assertTrue("the main window stays shown when a mode closes", FIA.fiaFrame().isVisible());

			Identifier gid = ws.getManagerIdentifier("fia", "hec.fia.model.fiaGlobalData", "global", "fgd");
			fiaGlobalData gd = (fiaGlobalData) ws.newManager("fia", "hec.fia.model.fiaGlobalData");
			// The units are set to $1 and saved, so that reopening has a currency to take its
			// scale from.
			gd.setUnits("$1", gd.getSystemUnits());
			assertTrue(ws.saveManagerAs("fia", gd, gid));
			// Saves the workspace the way the File menu does, before it is closed.
			FIA.fiaFrame().menuItemSave_Action(null);
			assertTrue(FIA.fiaApp().closeWorkspace());
			FIA.fiaFrame().resetWorkspace();
			assertEquals("Flood Impact Analysis", FIA.fiaFrame().getTitle());

			// The scale is set to 0.5 before reopening, so the later check for 1.0 shows that
			// reopening reset it.
			RmaJDialog.setDisplayScale(Parameter.PARAMID_CURENCY, 0.5);
			assertTrue(FIA.fiaApp().openWorkspace(new File(dir, "Creek Study").getPath()));
			// Reopening creates a new workspace object rather than reusing the closed one.
			assertNotSame(ws, FIA.fiaWorkspace());
			assertEquals("Flood Impact Analysis - Creek Study", FIA.fiaFrame().getTitle());
			assertEquals(1, FIA.fiaWorkspace().getManagerIDList("fia", "hec.fia.model.fiaGlobalData").size());
			// FiaFrame.resetWorkspace took the currency scale from the reopened global data ($1)
			assertEquals(1.0, RmaJDialog.getDisplayScale(Parameter.PARAMID_CURENCY), 0);
			FIA.fiaApp().closeWorkspace();
			FIA.fiaFrame().dispose();
		});
	}

	/**
	 * FIA networked: the login offers server 0 of the start directory's hec.fia.properties (its own
	 * port here); a system with two areas saved, locked and unlocked, and reopened: its DSS file and
	 * its lock file are read and written through the server's file manager.
	 */
	@Test(timeout = 30000) // a login that misses the server waits on its error message
	public void networkedLoginFromPropertiesAndFilesThroughServer() throws Exception
	{
		int port;
		// Binding port 0 gets a free port; closing the socket releases it for the RMI server.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		// The port is set before the server is constructed.
		RMIServer.setRmiPort(new String[] {Integer.toString(port)});
		FiaRMIServer server = new FiaRMIServer();
		File start = Files.createTempDirectory("fiastart").toFile();
		File dir = Files.createTempDirectory("fianet").toFile();
		// The login reads server 0 from this file in user.dir.
		Files.write(new File(start, "hec.fia.properties").toPath(),
			("hec.fia.server.FiaRMIServer0=//localhost:" + port + "/FiaServer\n").getBytes("UTF-8"));
		String userDir = System.getProperty("user.dir");
		List<String> calls = new Vector<String>();
		System.setProperty("login.user", "tester");
		// user.dir is switched to the start directory so the properties file is found there; the
		// finally block restores it.
		System.setProperty("user.dir", start.getPath());
		try {
			SwingUtilities.invokeAndWait(() -> {
				ClientApp.setWorkspace(null);
				LoginInfo login = FIA.getLoginInfo("HEC-FIA", true, "FIA");
				FIA.setFiaApp(new FIA(login));
				assertEquals("//localhost:" + port + "/", login.serverURL);
				assertEquals("FiaServer", login.serverName);
				FIA.setFiaFrame(new FiaFrame());
				FIA.fiaFrame().setFiaApp(FIA.fiaApp());
				assertTrue(FIA.fiaApp().newWorkspace(dir.getPath(), "Net", ""));
				// Only calls made after the workspace exists are logged.
				HecFile.setRemoteStore(recording(HecFile.getRemoteStore(), calls));
				FiaWorkspace ws = FIA.fiaWorkspace();
				try {
					FiaSystemWatershedTest.writeWatershed(ws.getWorkspacePath(), ImpactAreaMapTest.TWO_AREAS);
				} catch (java.io.IOException e) {
					throw new RuntimeException(e);
				}
				FiaSystem system = FiaSystemWatershedTest.newSystem(ws, "One", 1);
				Identifier id = system.getIdentifier();
				for (ClientMode m : FIA.fiaFrame().getModes())
					if (m instanceof FiaSystemConfigMode) {
						((FiaSystemConfigMode) m)._system = system;
						// Locking writes One.fsys.lock, checked on the next line; unlocking
						// removes it.
						assertTrue(((FiaSystemConfigMode) m).lockConfiguration(true));
						assertTrue(new File(dir, "Net/fia/One.fsys.lock").isFile());
						assertTrue(((FiaSystemConfigMode) m).lockConfiguration(false));
					}
				assertTrue(FIA.fiaApp().closeWorkspace());
				assertTrue(FIA.fiaApp().openWorkspace(new File(dir, "Net").getPath()));
				// The store in place after reopening is wrapped again, so its calls go into the
				// same log.
				HecFile.setRemoteStore(recording(HecFile.getRemoteStore(), calls));
				FiaSystem back = (FiaSystem) FIA.fiaWorkspace().openManager("fia", id);
				// Both impact areas from the watershed come back through the server.
				assertEquals(2, back.getImpactRegionNames().length);
				FIA.fiaApp().closeWorkspace();
				FIA.fiaFrame().dispose();
			});
			String log = String.join("\n", calls);
			// The DSS file is written to a .tmp file and renamed, then read back; the lock file is
			// written and then deleted.
			for (String call : new String[] {"writeFileBytes .*/Fia\\.dss\\.tmp", "renameFile .*/Fia\\.dss\\.tmp .*/Fia\\.dss",
					"readFileBytes .*/Fia\\.dss", "writeFileBytes .*/One\\.fsys\\.lock", "deleteFile .*/One\\.fsys\\.lock"})
				assertTrue(call + " in\n" + log, Pattern.compile("^" + call + "$", Pattern.MULTILINE).matcher(log).find());
			assertTrue(new File(dir, "Net/fia/Fia.dss").isFile());
			assertFalse(new File(dir, "Net/fia/One.fsys.lock").exists());
		} finally {
			System.setProperty("user.dir", userDir);
			HecFile.setRemoteStore(null);
			server.stopServer();
		}
	}

	/** The server's file manager, noting each call with its paths. */
	static RmiFileManager recording(RmiFileManager store, List<String> calls)
	{
		// Each call is logged as the method name followed by its String arguments, then forwarded
		// to the wrapped store.
		return (RmiFileManager) Proxy.newProxyInstance(RmiFileManager.class.getClassLoader(),
			new Class[] {RmiFileManager.class}, (proxy, m, args) -> {
				StringBuilder call = new StringBuilder(m.getName());
				for (Object a : args) if (a instanceof String) call.append(' ').append(a);
				calls.add(call.toString());
				try {
					return m.invoke(store, args);
				} catch (InvocationTargetException e) {
					// The wrapped store's own exception is rethrown, so callers see the same
					// failure as without the proxy.
					throw e.getCause();
				}
			});
	}
}
