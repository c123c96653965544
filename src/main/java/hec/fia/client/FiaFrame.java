/*
 * Main application window for flood impact analysis, built on the shared client frame. The
 * constructor sizes the window, hides the alert and tool panels, registers three modes and loads
 * the icon, then fills in the title and currency display scale from the open workspace.
 * resetWorkspace finds the workspace's first fiaGlobalData manager, takes its monetary unit value
 * and sets the currency display scale for dialogs and frames to the inverse of that value. Save
 * actions write through the client app's workspace and then refresh the title.
 */
package hec.fia.client;

import hec.client.ClientApp;
import hec.client.HecClientFrame;
import hec.data.Parameter;
import hec.fia.model.fiaGlobalData;
import hec.io.Identifier;
import hec.watershed.client.WatershedConfigMode;

import java.awt.Button;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Vector;

import rma.swing.RmaImage;
import rma.swing.RmaJDialog;
import rma.swing.RmaJFrame;
import rma.swing.event.ReflectMultiListener;

/**
 * Win FIA Frame class. Derives from HecClientFrame.
 * 
 */
public class FiaFrame extends HecClientFrame implements ActionListener,
		ItemListener {

	ReflectMultiListener rml = new ReflectMultiListener();

	private static boolean DEBUG = Boolean.getBoolean("fiaframe.debug");

	/**
	 * constructor
	 * 
	 */
	public FiaFrame() {
		super();
		setSize(750, 550);
		setDefaultSize(750, 550);

		setAlertPanel(false);
		setToolPanel(false);

		// Modes are registered before the title and workspace are read, so they exist once
		// resetWorkspace runs.
		createModes();
		Image im = RmaImage.loadURLImage(this, "Images/fia.gif");
		if (im != null) {
			setIconImage(im);
			RmaJFrame.setDefaultIconImage(im);
		}

		// The title is built from the workspace title name when a workspace is open; without one
		// only the fixed text is used.
		updateTitle();
		resetWorkspace();
		setAppTitle("HEC-FIA -");
		menuItemHelpTopics.setEnabled(true);
		scriptMenu.setEnabled(false);
	}

	public void setMonetaryViewInDollars() {
		// The display scale multiplies stored currency values for display: a stored 250000 shows
		// as 250000 here, 250 at .001 and 2.5 at .00001.
		RmaJDialog.setDisplayScale(Parameter.PARAMID_CURENCY, 1.0);
	}

	public void setMonetaryViewInThousands() {
		RmaJDialog.setDisplayScale(Parameter.PARAMID_CURENCY, .001);
	}

	public void setMonetaryViewInHundredThousands() {
		RmaJDialog.setDisplayScale(Parameter.PARAMID_CURENCY, .00001);
	}

	/**
	 * Sets the FIA application in the app()
	 */
	public void setFiaApp(FIA app) {
		super.setApp(app);
	}

	/**
	 * Updates the displayed title
	 */
	public void updateTitle() {
		String title = "Flood Impact Analysis";
		if (hec.client.ClientApp.app().Workspace() != null)
			title += " - "
					+ hec.client.ClientApp.app().Workspace().getTitleName();
		setTitle(title);
	}

	/**
	 * Handles the resetting of the client workspace. It allows the
	 * application to do additional resets based on the workspace contents.
	 * 
	 */
	public void resetWorkspace() {
		super.resetWorkspace();
		// Stays null when the list's first entry is null or the manager cannot be opened, and the
		// method then returns without changing the scale.
		fiaGlobalData gd = null;

		// Objects in the workspace may have been removed.
		// Re-synch parameter unit displays.
		if (hec.client.ClientApp.app().Workspace() == null)
			return;

		double scale;
		Vector gList = hec.client.ClientApp.app().Workspace()
				.getManagerIDList("fia", "hec.fia.model.fiaGlobalData");
		if (gList.size() > 0) {
			// Only the first global data manager is consulted, even if the workspace lists
			// several.
			Identifier id = (Identifier) gList.elementAt(0);
			if (id != null) {
				gd = (fiaGlobalData) hec.client.ClientApp.app().Workspace()
						.openManager("fia", id);
			}

			if (gd == null) {
				return;
			}
			scale = gd.getMonetaryUnitsValue();
			// The unit value is inverted to get the display scale: a unit value of 1000 gives
			// 0.001, the same view as setMonetaryViewInThousands.
			RmaJDialog.setDisplayScale(Parameter.PARAMID_CURENCY, 1.0 / scale);
			RmaJFrame.setDisplayScale(Parameter.PARAMID_CURENCY, 1.0 / scale);
			// The manager is unloaded once its unit value has been read.
			gd.getProxyList().unloadManager(gd.getIdentifier());
		}
	}

	/**
	 * actionPerformed.
	 */
	public void actionPerformed(ActionEvent e) {

		Object widget = e.getSource();

		if (widget instanceof Button) {
			Button b = (Button) widget;
		} // Button.

		else if (widget instanceof MenuItem) {
			MenuItem m = (MenuItem) widget;
		} // MenuItem.

	} // actionPerformed.

	void menuSaveAll_Action(ActionEvent e) {
		hec.client.ClientApp.app().Workspace().saveAllManagers();
	}

	/**
	 * Create the application modes.
	 */
	void createModes() {
		// Modes are added in this order: watershed configuration, system configuration, then
		// simulation.
		super.addMode(new WatershedConfigMode(this));
		super.addMode(new FiaSystemConfigMode(this));
		super.addMode(new FIASimulationMode(this));
	}

	/**
	 * Overridden File Save menu item action handler
	 */
	protected void menuItemSave_Action(ActionEvent e) {
		// The title is refreshed after saving because saving may change the workspace's title
		// name.
		hec.client.ClientApp.app().saveWorkspace();
		updateTitle();
	}

	public void helpAbout() {
		helpAbout("About HEC-FIA");
	}

	protected String getHelpAboutImageFilename() {
		return "Images/fiaLarge.gif";
	}

}
