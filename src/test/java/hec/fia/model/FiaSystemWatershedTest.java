/*
 * Opens a client workspace and writes the watershed text for every test. Each test then creates a
 * system from the open study and condition 3 through newSystem. The tests check which areas, nodes
 * and configuration are copied over, and that they survive a save, unload and reopen cycle. They
 * also check that updateToWatershed follows a rewritten watershed file, and that boundary values
 * set in BoundaryEditDlg's table reach the right area. The shared watershed has two square impact
 * areas and one diagonal stream. It also has two computation points and a reservoir, and condition
 * 3 lists reservoir 1.
 */
package hec.fia.model;

import static org.junit.Assert.*;

import hec.client.ClientWorkspace;
import hec.fia.server.BoundaryEditDlg;
import hec.io.Identifier;
import hec.map.WorldPt;
import hec.model.Node;
import hec.watershed.model.Condition;
import hec.watershed.model.Study;
import hec.watershed.model.StudyDataList;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Impact area systems made from the workspace's watershed study, as FiaSystemConfigMode makes
 * them (newSystem: FiaSystem.setConfiguration, then saveManagerAs), saved and reopened through the
 * workspace's managers, brought up to date with a changed watershed (updateToWatershed), and given
 * boundary values per impact area in BoundaryEditDlg.
 */
public class FiaSystemWatershedTest
{
	/**
	 * Sections are written in brackets and followed by key=value lines, and each region is a list
	 * of space-separated x,y vertices. The stream runs from (0,1000) to (1000,0), so Gage at
	 * (500,500) lies at station hypot(500,500), about 707.1.
	 */
	static final String WATERSHED =
		"[Study]\nname=Test Study\n"
		+ "[Stream]\nid=1\nname=Creek\npoints=0,1000 1000,0\n"
		+ "[ImpactArea]\nid=1\nname=North\nregion=0,600 400,600 400,1000 0,1000\n"
		+ "[ImpactArea]\nid=2\nname=South\nregion=600,0 1000,0 1000,400 600,400\n"
		+ "[ComputationPoint]\nid=7\nname=Gage\nlocation=500,500\nstream=1\n"
		+ "[ComputationPoint]\nid=8\nname=Outlet\nlocation=1000,0\nstream=1\n"
		+ "[Reservoir]\nid=1\nname=Dam\nlocation=100,900\nstream=1\n"
		+ "[Condition]\nid=3\nname=Existing\nreservoirs=1\n";

	@Rule
	public TemporaryFolder tmp = new FiaRunComputeTest.WorkspaceFolder();

	ClientWorkspace wksp;

	@Before
	public void openWorkspace() throws Exception
	{
		// The workspace must be open before the watershed file is written, because writeWatershed
		// needs the workspace path.
		wksp = FiaRunComputeTest.openWorkspace(tmp.getRoot());
		writeWatershed(WATERSHED);
	}

	void writeWatershed(String text) throws Exception
	{
		writeWatershed(wksp.getWorkspacePath(), text);
	}

	/** Writes a workspace's watershed file; a new time stamp makes the workspace read it again. */
	public static void writeWatershed(String workspacePath, String text) throws java.io.IOException
	{
		File f = new File(workspacePath, "watershed.txt");
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		// Pushes the modification time 2 to 3 seconds past the real write time, so that a rewrite
		// in a test still gets a different time stamp from the @Before write within the same
		// second.
		f.setLastModified(f.lastModified() + 2000 + (long) (Math.random() * 1000));
	}

	/** What FiaSystemConfigMode.newSystem does once the chooser returned name and configuration. */
	public static FiaSystem newSystem(ClientWorkspace wksp, String name, long condition)
	{
		// The study is the workspace's open study, and the condition is looked up by its id.
		Study study = (Study) ((StudyDataList) wksp.getDataListContainer()
			.getDataList("hec.watershed.model.Study")).getOpenStudy();
		Condition config = (Condition) wksp.getDataListContainer()
			.getDataList("hec.watershed.model.Condition").getObject(condition);
		// The identifier is derived from the name and the fsys extension before the manager
		// exists. setConfiguration runs before saveManagerAs, so the saved file holds the copied
		// areas and nodes.
		Identifier id = wksp.getManagerIdentifier("fia", "hec.fia.model.FiaSystem", name, "fsys");
		FiaSystem system = (FiaSystem) wksp.newManager("fia", "hec.fia.model.FiaSystem");
		system.setName(name);
		system.setConfiguration(study, config);
		assertTrue(wksp.saveManagerAs("fia", system, id));
		return system;
	}

	/**
	 * Returns the first point of the area's region polygon; the cast is needed because pts
	 * elements come out as Object.
	 */
	static WorldPt firstVertex(ImpactArea area)
	{
		return (WorldPt) area.getRegion().pts.elementAt(0);
	}

	@Test
	public void newSystemCopiesStudyAreasAndNodes()
	{
		FiaSystem system = newSystem(wksp, "Base", 3);

		// Area names come back in the order they appear in the watershed text.
		assertEquals(Arrays.asList("North", "South"), Arrays.asList(system.getImpactRegionNames()));
		fiaIRData north = (fiaIRData) system.findImpactRegion("North");
		assertEquals(1, north.getWatershedImpactAreaId());
		assertEquals(new WorldPt(0, 600), firstVertex(north));
		// The point (200,800) lies inside North's square, which spans x 0 to 400 and y 600 to
		// 1000, so the point lookup must return the same object.
		assertSame(north, system.findImpactRegion(new WorldPt(200, 800)));

		FiaNode gage = (FiaNode) system.findNode("Gage");
		assertEquals(7, gage.getComputationPtId());
		assertEquals(1, gage.getStreamIndex());
		assertEquals(Math.hypot(500, 500), gage.getStreamStation(), 1e-6);
		assertNotNull(system.findNode("Outlet"));
		Node dam = system.findNode("Dam");
		assertEquals(new WorldPt(100, 900), dam.getLocation());
		// Three nodes: the two computation points and the reservoir.
		assertEquals(3, system.getNodeVector().size());

		assertEquals(3, system.getConfiguraionId());
		assertEquals("Existing", system.getConfiguration().getName());
	}

	@Test
	public void savedSystemReopensWithAreasNodesAndConfiguration()
	{
		FiaSystem system = newSystem(wksp, "Base", 3);
		assertTrue(wksp.saveManager("fia", system));
		Identifier id = system.getIdentifier();
		// Unloading drops the copy in memory, so openManager must read the file; assertNotSame
		// below checks this.
		wksp.unloadManager("fia", id);

		Vector ids = wksp.getManagerIDList("fia", "hec.fia.model.FiaSystem");
		assertEquals(1, ids.size());
		FiaSystem back = (FiaSystem) wksp.openManager("fia", (Identifier) ids.elementAt(0));
		assertNotSame(system, back);
		assertEquals("Base", back.getName());
		assertEquals(Arrays.asList("North", "South"), Arrays.asList(back.getImpactRegionNames()));
		fiaIRData south = (fiaIRData) back.findImpactRegion("South");
		assertEquals(2, south.getWatershedImpactAreaId());
		assertEquals(4, south.getRegion().pts.size());
		assertEquals(new WorldPt(600, 0), firstVertex(south));
		assertEquals(7, ((FiaNode) back.findNode("Gage")).getComputationPtId());
		assertEquals(new WorldPt(500, 500), back.findNode("Gage").getLocation());
		assertNotNull(back.findNode("Outlet"));
		assertEquals(new WorldPt(100, 900), back.findNode("Dam").getLocation());
		assertEquals("Existing", back.getConfiguration().getName());
	}

	@Test
	public void updateWithWatershedAddsRenamesAndRemoves() throws Exception
	{
		FiaSystem system = newSystem(wksp, "Base", 3);
		// The rewritten text renames South, drops North, and puts a new area Middle in place of
		// the Outlet point, so Outlet disappears as well.
		writeWatershed(WATERSHED
			.replace("name=South", "name=South Bank")
			.replace("[ImpactArea]\nid=1\nname=North\nregion=0,600 400,600 400,1000 0,1000\n", "")
			.replace("[ComputationPoint]\nid=8\nname=Outlet\nlocation=1000,0\nstream=1\n",
				"[ImpactArea]\nid=5\nname=Middle\nregion=400,400 600,400 600,600 400,600\n"));

		// Works on the system already in memory, without reopening it.
		system.updateToWatershed();

		// The surviving area keeps its place, and the new area follows it.
		assertEquals(Arrays.asList("South Bank", "Middle"), Arrays.asList(system.getImpactRegionNames()));
		assertEquals(5, ((fiaIRData) system.findImpactRegion("Middle")).getWatershedImpactAreaId());
		assertNull(system.findNode("Outlet"));
		assertNotNull(system.findNode("Gage"));
		assertNotNull(system.findNode("Dam"));
	}

	@Test
	public void boundaryDialogAssignsBoundariesPerImpactArea()
	{
		FiaSystem system = newSystem(wksp, "Base", 3);
		// Global data with one boundary type, Community, that offers the boundary Town.
		fiaGlobalData global = new fiaGlobalData();
		global.addBoundary("Community", new Boundary("Town", ""));
		// The dialog has a null owner and is modal, but it is never shown; setData, fillForm and
		// saveForm drive it directly.
		BoundaryEditDlg dlg = new BoundaryEditDlg((java.awt.Frame) null, true);
		dlg.setData(global, system);
		dlg.fillForm();
		JTable table = findTable(dlg.getContentPane());
		// Column 0 holds area names; the loop searches the headers from column 1, so the test does
		// not depend on where the dialog places Community.
		int col = 1;
		while (!"Community".equals(table.getColumnName(col))) col++;
		assertEquals("North", table.getValueAt(0, 0));
		assertEquals("South", table.getValueAt(1, 0));
		// An area with no boundary shows "-None-" in the table.
		assertEquals("-None-", table.getValueAt(1, col));

		table.setValueAt("Town", 1, col);
		// saveForm writes the table cells back into the system's impact areas.
		dlg.saveForm();
		assertEquals("Town", system.findImpactRegion("South").getBoundary("Community"));
		// North, which was left untouched, keeps an empty boundary.
		assertEquals("", system.findImpactRegion("North").getBoundary("Community"));
		dlg.dispose();
	}

	/**
	 * Depth-first search that returns the first JTable in component order, or null when there is
	 * none.
	 */
	static JTable findTable(Container c)
	{
		for (Component child : c.getComponents()) {
			if (child instanceof JTable) return (JTable) child;
			if (child instanceof Container) {
				JTable t = findTable((Container) child);
				if (t != null) return t;
			}
		}
		return null;
	}
}
