/*
 * Builds a full client window around a new workspace that holds the two-area watershed, opens a
 * system in the Impact Area Setup mode, and drives its map with hand-made mouse events. Everything
 * runs inside one invokeAndWait, so the frame, mode and map are built and queried on the event
 * thread in order, and checked exceptions are wrapped so the lambda can throw them. One point,
 * East's reference point converted from world to local map coordinates, serves both the left click
 * that selects and the right press that opens the popup. The workspace is closed and the frame
 * disposed at the end.
 */
package hec.fia.client;

import static org.junit.Assert.*;

import hec.client.ClientApp;
import hec.client.ClientMode;
import hec.client.LoginInfo;
import hec.fia.model.FiaSystem;
import hec.fia.model.FiaSystemWatershedTest;
import hec.fia.model.fiaIRData;
import hec.io.Identifier;
import hec.map.LocalPt;
import hec.map.MapPanel;
import hec.watershed.model.Condition;
import hec.watershed.model.Study;
import hec.watershed.model.StudyDataList;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The Impact Area Setup map: the open system's areas are drawn by FiaSystemGlyph, a click with the
 * pointer tool selects the area under the mouse, and the right button gives the mode's popup for
 * that area ("View Impact Area" while the system is not locked).
 */
public class ImpactAreaMapTest
{
	/** Two square impact areas side by side and one condition. */
	static final String TWO_AREAS = "[Study]\nname=S\n"
		+ "[ImpactArea]\nid=1\nname=West\nregion=0,0 400,0 400,400 0,400\n"
		+ "[ImpactArea]\nid=2\nname=East\nregion=600,0 1000,0 1000,400 600,400\n"
		+ "[Condition]\nid=1\nname=C\n";

	@Test
	public void clickSelectsAreaAndRightClickGivesItsPopup() throws Exception
	{
		// The login user is set before FIA builds its login info, and createTempDirectory gives
		// every run an empty workspace folder.
		System.setProperty("login.user", "tester");
		File dir = Files.createTempDirectory("fiamap").toFile();
		SwingUtilities.invokeAndWait(() -> {
			try {
				// FIA keeps its app, frame and workspace in static state, so the workspace is
				// cleared here and the app and frame are replaced below.
				ClientApp.setWorkspace(null); // none left open by an earlier test
				LoginInfo login = FIA.getLoginInfo("HEC-FIA", FIA.ABOUT_IMAGE_FILE, FIA.class);
				FIA.setFiaApp(new FIA(login));
				FIA.setFiaFrame(new FiaFrame());
				FIA.fiaFrame().setFiaApp(FIA.fiaApp());
				FIA.fiaFrame().setVisible(true);
				// The workspace must exist before the watershed is written into its path; the mode
				// then reads the two areas and condition 1 from it.
				assertTrue(FIA.fiaApp().newWorkspace(dir.getPath(), "Map", ""));
				FiaWorkspace ws = FIA.fiaWorkspace();
				FiaSystemWatershedTest.writeWatershed(ws.getWorkspacePath(), TWO_AREAS);

				// The mode is picked by type from the frame's modes; if the frame had none, mode
				// stays null and the calls below fail with NullPointerException.
				FiaSystemConfigMode mode = null;
				for (ClientMode m : FIA.fiaFrame().getModes())
					if (m instanceof FiaSystemConfigMode) mode = (FiaSystemConfigMode) m;
				FIA.fiaFrame().setCurrentMode(mode);

				Study study = (Study) ((StudyDataList) ws.getDataListContainer()
					.getDataList("hec.watershed.model.Study")).getOpenStudy();
				// The identifier is made first so that saveManagerAs stores the new system under
				// the name "Map".
				Identifier id = ws.getManagerIdentifier("fia", "hec.fia.model.FiaSystem", "Map", "fsys");
				FiaSystem system = (FiaSystem) ws.newManager("fia", "hec.fia.model.FiaSystem");
				assertTrue(ws.saveManagerAs("fia", system, id));
				system.setConfiguration(study, (Condition) ws.getDataListContainer()
					.getDataList("hec.watershed.model.Condition").getObject(1L));
				// Setting the configuration changes the system, so it is marked unmodified again
				// and closeWorkspace at the end has no changed set to offer for saving.
				system.setModified(false);
				// The system goes straight into the mode's field, and updateManagerMaps then draws
				// it; forceSelectButton(0) makes the first map tool current, the pointer the click
				// below relies on.
				mode._system = system;
				mode.updateManagerMaps();
				mode._mapTools.forceSelectButton(0);

				MapPanel map = FIA.fiaFrame().getMapPanel();
				FiaSystemGlyph glyph = (FiaSystemGlyph) map.findGlyphOfClass(FiaSystemGlyph.class.getName());
				fiaIRData east = (fiaIRData) system.findImpactRegion("East");
				LocalPt pt = map.scale().wp2lp(east.getReferencePt());
				Component canvas = map.viewport();
				// A single left click with no modifiers and popupTrigger false, sent to the
				// viewport rather than the panel.
				canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, 0L, 0,
					pt.x, pt.y, 1, false, MouseEvent.BUTTON1));
				// assertSame requires the very object that findImpactRegion returned, not just an
				// equal one.
				assertSame(east, glyph.getSelectedObject());

				// The right press carries both BUTTON3_DOWN_MASK and popupTrigger true.
				canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0L,
					InputEvent.BUTTON3_DOWN_MASK, pt.x, pt.y, 1, true, MouseEvent.BUTTON3));
				// An open popup is found through the menu selection manager, whose selected path
				// begins with the popup menu.
				MenuElement[] shown = MenuSelectionManager.defaultManager().getSelectedPath();
				assertTrue("popup shown", shown.length > 0 && shown[0] instanceof JPopupMenu);
				JPopupMenu popup = (JPopupMenu) shown[0];
				// Item 0 carries the area's name and item 2 the view action.
				assertEquals("East", ((JMenuItem) popup.getComponent(0)).getText());
				assertEquals("View Impact Area", ((JMenuItem) popup.getComponent(2)).getText());
				// The popup is hidden before the workspace closes and the frame is disposed.
				popup.setVisible(false);
				FIA.fiaApp().closeWorkspace();
				FIA.fiaFrame().dispose();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}
}
