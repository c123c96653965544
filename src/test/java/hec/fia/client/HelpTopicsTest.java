/*
 * Opens the main window on the event thread, clicks Help Topics and polls for the help dialog,
 * then checks the page its editor pane shows.
 */
package hec.fia.client;

import static org.junit.Assert.*;

import hec.client.ClientApp;
import hec.client.LoginInfo;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Help > Help Topics of the main window opens the page FIA names (fia/startfia.htm). */
public class HelpTopicsTest
{
	@Test
	public void helpTopicsShowsTheProgramsPage() throws Exception
	{
		System.setProperty("login.user", "tester");
		SwingUtilities.invokeAndWait(() -> {
			LoginInfo login = FIA.getLoginInfo("HEC-FIA", FIA.ABOUT_IMAGE_FILE, FIA.class);
			FIA.setFiaApp(new FIA(login));
			FIA.setFiaFrame(new FiaFrame());
			FIA.fiaFrame().setFiaApp(FIA.fiaApp());
			assertNotNull("the main window has its icon", FIA.fiaFrame().getIconImage());
		});
		// invokeLater leaves the test thread free to poll while the click is handled.
		SwingUtilities.invokeLater(() -> FIA.fiaFrame().menuItemHelpTopics.doClick());
		JEditorPane page = null;
		// Polls up to 50 times at 100 ms, about 5 seconds, for a showing dialog titled Help
		// Topics.
		for (int i = 0; i < 50 && page == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && "Help Topics".equals(((JDialog) w).getTitle()))
					page = (JEditorPane) ((JScrollPane) ((JDialog) w).getContentPane().getComponent(0)).getViewport().getView();
		}
		assertNotNull("Help Topics opens a window with the page", page);
		assertTrue(page.getPage().toString().endsWith("fia/startfia.htm"));
		SwingUtilities.invokeAndWait(() -> ClientApp.frame().dispose());
	}
}
