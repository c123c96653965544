/*
 * Starts FiaRMIServer in this process on a free loopback port and, as a client, looks up
 * FiaServer, calls compute and opens a workspace on it. It then saves a manager through the remote
 * workspace, runs a compute that reports its messages back through a client RmiProgress, and
 * closes the workspace. HecFile's remote store and the server are reset in finally whether the
 * test passes or not.
 */
package hec.fia.server;

import static org.junit.Assert.*;

import hec.client.ClientWorkspace;
import hec.csinterface.ComputableRmiWorkspace;
import hec.csinterface.RmiFileManager;
import hec.csinterface.RmiProgress;
import hec.csinterface.RmiWorkspace;
import hec.fia.FiaRmiApp;
import hec.fia.model.fiaGlobalData;
import hec.io.HecFile;
import hec.model.ComputeInfo;
import hec.io.Identifier;
import hec.server.RMIServer;
import hec.server.RemoteWrapper;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.Naming;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;

import org.junit.Test;

/**
 * FiaRMIServer started in this process on a free loopback port: a client looks FiaServer up,
 * computes, opens a workspace on it and saves a manager there (the server writes the files), and
 * gets a compute's messages back through its RmiProgress.
 */
public class FiaRmiServerTest
{
	@Test
	public void serverAnswersComputeAndOpensWorkspaces() throws Exception
	{
		// Binding port 0 on loopback lets the OS pick a free port, and the socket is closed before
		// the server is started on it.
		int port;
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		// The port is set before the server is constructed, so the server comes up on it.
		RMIServer.setRmiPort(new String[] {Integer.toString(port)});
		FiaRMIServer server = new FiaRMIServer();
		File dir = Files.createTempDirectory("fiarmi").toFile();
		try {
			String url = "//localhost:" + port + "/";
			FiaRmiApp app = (FiaRmiApp) Naming.lookup(url + "FiaServer");
			assertEquals("This was returned by the Server", app.compute());
			// The first binding site is the same URL the client looked up.
			assertEquals(url, app.getBindingSites()[0]);

			Identifier wsId = new Identifier(dir.getPath() + "/Remote Study/Remote Study.wksp");
			wsId.setName("Remote Study");
			// The workspace named "Remote Study" is created by the server and bound in the
			// registry as "Remote_Study".
			RmiWorkspace ws = app.openWorkspace("tester", wsId, null, null);
			assertFalse("a stub, not the server's object", ws instanceof FiaRmiWorkspaceImpl);
			assertTrue(Arrays.asList(java.rmi.registry.LocateRegistry.getRegistry("localhost", port).list()).contains("Remote_Study"));
			assertTrue(new File(dir, "Remote Study/Remote Study.wksp").exists());

			// a networked client's manager is written by the server and listed in its workspace file
			HecFile.setRemoteStore((RmiFileManager) ws);
			// The ClientWorkspace reaches the remote workspace through RemoteWrapper, and with the
			// remote store set, its file writes go through the server.
			ClientWorkspace cw = new ClientWorkspace(null, new RemoteWrapper(ws));
			Identifier id = cw.getManagerIdentifier("fia", "hec.fia.model.fiaGlobalData", "global", "fgd");
			fiaGlobalData gd = (fiaGlobalData) cw.newManager("fia", "hec.fia.model.fiaGlobalData");
			gd.addDamageCategory("Residential", 0.0);
			assertTrue(cw.saveManagerAs("fia", gd, id));
			// The saved file sits under the workspace's fia folder, and the workspace file lists
			// it by this relative path.
			assertTrue(new File(dir, "Remote Study/fia/global.fgd").exists());
			String wsText = new String(Files.readAllBytes(new File(dir, "Remote Study/Remote Study.wksp").toPath()), "UTF-8");
			assertTrue(wsText, wsText.contains("WorkspaceName=Remote Study") && wsText.contains("Path=fia/global.fgd"));

			// a compute's messages come back to the client through its RmiProgress
			final StringBuilder messages = new StringBuilder();
			RmiProgress progress = new RmiProgress() {
				public void printMessage(String msg) { messages.append(msg).append('\n'); }
			};
			ComputeInfo ci = new ComputeInfo();
			ci.modelAltname = "Base";
			ci.uiWrapper = new RemoteWrapper(progress);
			// No model is named Base, so the compute returns 2 and sends its failure message
			// through the progress object.
			assertEquals(2, ((ComputableRmiWorkspace) ws).computeAlternative(ci));
			assertTrue(messages.toString(), messages.toString().contains("Failed to find ModelReference for Base"));
			// Removes the client-side progress object from RMI by force once the compute has run.
			UnicastRemoteObject.unexportObject(progress, true);

			// bound under a name a URL can hold, so the last user's close unbinds it
			ws.closeWorkspace("tester");
			// Closing as the only user removes the registry binding.
			assertFalse(Arrays.asList(java.rmi.registry.LocateRegistry.getRegistry("localhost", port).list()).contains("Remote_Study"));
		} finally {
			// Clears the remote store so later tests write files locally.
			HecFile.setRemoteStore(null);
			server.stopServer();
		}
	}
}
