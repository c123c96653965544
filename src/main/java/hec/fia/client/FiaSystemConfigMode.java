/*
 * A client mode for setting up impact-area systems. It adds a toolbar showing the active system,
 * its lock toggle and its configuration, map tools, and System, Alternative and Edit menu items
 * that are routed through a shared ReflectMultiListener to the handler methods below. When the
 * workspace is reset it loads or creates the workspace's global data, stream alignment and open
 * watershed study. The current FiaSystem lives in _system; creating, opening or saving as a system
 * unlocks and unloads the old one, registers the new one as an observer of _globalData, and
 * refreshes the map. The lock toggle calls lockConfiguration, and the result decides which edit
 * menus and open dialogs are enabled.
 */
package hec.fia.client;

import hec.client.ClientApp;
import hec.client.ClientMode;
import hec.client.ClientWorkspace;
import hec.client.HecClientFrame;
import hec.client.IdentifierTableModel;
import hec.client.ManagerChooser;
import hec.csinterface.RmiFileManager;
import hec.fia.model.FiaSystem;
import hec.fia.model.fiaGlobalData;
import hec.fia.model.fiaIRData;
import hec.fia.server.BoundaryEditDlg;
import hec.fia.server.ImpactAreaDlg;
import hec.io.FileLock;
import hec.io.Identifier;
import hec.lang.NamedType;
import hec.map.ButtonGifStrings;
import hec.map.LocalPt;
import hec.map.MapGlyph;
import hec.map.MapToolPanel;
import hec.map.ModelDrawingAttributeSet;
import hec.map.MousePanAdapter;
import hec.model.Manager;
import hec.model.StreamAlignment;
import hec.msgsystem.Msg;
import hec.server.RmiFileCallBackImpl;
import hec.supplemental.SupplementalRmiWorkspace;
import hec.watershed.client.WatershedDisplayMode;
import hec.watershed.model.Condition;
import hec.watershed.model.ConditionDataList;
import hec.watershed.model.Study;
import hec.watershed.model.StudyDataList;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;

import rma.swing.ClosableDialog;
import rma.swing.RmaImage;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;
import rma.swing.RmaJFrame;
import rma.swing.RmaJTextField;
import rma.swing.event.ReflectMultiListener;
import rma.util.RMAIO;

/**
 * Acts as a ClientMode of the client frame and also as a WatershedDisplayMode; every workspace
 * call it makes is scoped to MODELNAME.
 */
public class FiaSystemConfigMode extends ClientMode implements
		WatershedDisplayMode {
	/**
	 * Model name passed to every workspace manager call; the class name and extension below
	 * identify system managers in choosers and identifiers.
	 */
	private static final String MODELNAME = "fia";
	private static final String SYSTEM_CLASSNAME = "hec.fia.model.FiaSystem";
	private static final String SYSTEM_EXTENSION = "fsys";

	/**
	 * Loaded by resetWorkspace and modeOpening, and put on the map first when the map is rebuilt.
	 */
	StreamAlignment _alignment;
	Study _study;
	RmaJTextField _systemTextField;
	RmaJTextField _configurationTxt;
	/**
	 * The current system, or null when none is open; every system handler below replaces or clears
	 * it.
	 */
	FiaSystem _system;
	/**
	 * Shared global data, one per workspace; the current system is registered as its observer and
	 * given it through setGlobalData.
	 */
	fiaGlobalData _globalData;
	/**
	 * Created on first use and reused; updateGUIState changes its editability only while it is
	 * visible.
	 */
	ImpactAreaDlg _impactAreaDlg;
	AlternativeEditor _alternativeEditor;
	/**
	 * Rebuilt on each editBoundaryValues call and kept here so updateGUIState can reach it while
	 * it is shown.
	 */
	BoundaryEditDlg _boundariesEditDialog;

	JMenuItem _systemSaveMenuItem;
	JMenuItem _systemSaveAsMenuItem;
	JMenuItem _systemRenameMenuItem;
	JMenuItem _editImpactAreasMenuItem;
	JMenuItem _editBoundaryMenuItem;
	JMenuItem _editAlternativeMenuItem;
	JMenuItem _updateToWatershed;
	JToggleButton _systemLockButton;
	/**
	 * Holds the listeners that tie each menu item or button to the handler method of this mode
	 * named by its string.
	 */
	ReflectMultiListener _rml;
	/**
	 * Built when the field is initialised, before the constructor body runs, so createModeMenu can
	 * add it to the System menu.
	 */
	EditGlobalDataAction editGlobalAction = new EditGlobalDataAction();
	/**
	 * Callback returned by lockManager when the system is locked, and handed back to unlockManager
	 * when it is unlocked.
	 */
	RmiFileCallBackImpl _networkCallBack;

	/**
	 * _rml must exist before the three builders, because each of them registers listeners through
	 * it.
	 */
	public FiaSystemConfigMode(HecClientFrame clientFrame) {
		super(clientFrame);
		_rml = new ReflectMultiListener();
		createFrameToolBar();
		createModeToolbar();
		createModeMenu();
	}

	private void createFrameToolBar() {
		JLabel label;

		label = new JLabel();
		label.setText("System:");
		label.setToolTipText("Active System Name");
		addToolBarComponent(label);

		_systemTextField = new RmaJTextField();
		_systemTextField.setEditable(false);
		// Only the width of the field's own preferred size is replaced, with 125; the same
		// Dimension is reused for the configuration field so both fields are the same size.
		Dimension dim = _systemTextField.getPreferredSize();
		dim.width = 125;
		_systemTextField.setMinimumSize(dim);
		_systemTextField.setPreferredSize(dim);
		_systemTextField.setToolTipText("Active System Name");
		addToolBarComponent(_systemTextField);

		// The unlocked icon shows when the toggle is off and the selected icon when it is on; each
		// click goes to editConfiguration, which can undo the click.
		_systemLockButton = new JToggleButton(RmaImage
				.getImageIcon("Images/smallGreenUnLock.gif"));
		Insets insets = RmaInsets.insets(0, 0, 0, 0);
		_systemLockButton.setMargin(insets);
		_systemLockButton.setSelectedIcon(RmaImage
				.getImageIcon("Images/smallGreenLock.gif"));
		_systemLockButton.setToolTipText("System Locked Status");
		_systemLockButton.addActionListener(_rml.add(this, _systemLockButton,
				"editConfiguration"));
		addToolBarComponent(_systemLockButton);

		JLabel systemLabel = new JLabel();
		systemLabel.setText("Configuration:");
		systemLabel.setToolTipText("Configuration associated with the System");
		addToolBarComponent(systemLabel);

		_configurationTxt = new RmaJTextField();
		_configurationTxt.setEditable(false);
		_configurationTxt.setMinimumSize(dim);
		_configurationTxt.setPreferredSize(dim);
		_configurationTxt.setToolTipText("Configuration associated with the System");
		
		addToolBarComponent(_configurationTxt);
	}

	@Override
	public String toString() {
		return getScriptableName();
	}

	public String getScriptableName() {
		return "Impact Area Setup";
	}

	private void createModeMenu() {

		JMenu menu;
		JMenuItem menuItem = null;

		setMenuName("System");
		menu = new JMenu("System");
		menu.setMnemonic('s');
		addMenu(menu);
		menu.add(editGlobalAction);
		menu.addSeparator();

		menuItem = new JMenuItem("New...", 'n');
		menuItem.addActionListener(_rml.add(this, menuItem, "newSystem"));
		menu.add(menuItem);

		menuItem = new JMenuItem("Open...", 'o');
		menuItem.addActionListener(_rml.add(this, menuItem, "openSystem"));
		menu.add(menuItem);

		// Save, Save As, Rename and Edit Boundary start disabled and are enabled only once a
		// system is locked, by updateGUIState or updateManagerMaps; New, Open and Delete stay
		// enabled.
		_systemSaveMenuItem = new JMenuItem("Save", 's');
		_systemSaveMenuItem.setEnabled(false);
		_systemSaveMenuItem.addActionListener(_rml.add(this,
				_systemSaveMenuItem, "saveSystem"));
		menu.add(_systemSaveMenuItem);

		_systemSaveAsMenuItem = new JMenuItem("Save As...", 'a');
		_systemSaveAsMenuItem.setEnabled(false);
		_systemSaveAsMenuItem.addActionListener(_rml.add(this,
				_systemSaveAsMenuItem, "systemSaveAs"));
		menu.add(_systemSaveAsMenuItem);

		_systemRenameMenuItem = new JMenuItem("Rename...", 'r');
		_systemRenameMenuItem.setEnabled(false);
		_systemRenameMenuItem
				.addActionListener(_rml.add(this, _systemRenameMenuItem,
						"renameSystem"));
		menu.add(_systemRenameMenuItem);

		menuItem = new JMenuItem("Delete...", 'd');
		menuItem.addActionListener(_rml.add(this, menuItem, "deleteSystem"));
		menu.add(menuItem);

		menu.addSeparator();
		
		_editBoundaryMenuItem = new JMenuItem("Edit Boundary Values...", 'b');
		_editBoundaryMenuItem.setEnabled(false);
		_editBoundaryMenuItem
				.addActionListener(_rml.add(this, _editBoundaryMenuItem,
						"editBoundaryValues"));
		menu.add(_editBoundaryMenuItem);

		// Starts enabled, unlike its neighbours, until updateManagerMaps or updateGUIState sets it
		// from the lock state.
		_updateToWatershed = new JMenuItem("Update with Watershed");
		_updateToWatershed
				.addActionListener(_rml.add(this, _updateToWatershed,
						"updateWithWaterhsed"));
		menu.add(_updateToWatershed);

		menu = new JMenu("Alternative");
		menu.setMnemonic('a');
		_editAlternativeMenuItem = new JMenuItem("Edit...", 'e');
		_editAlternativeMenuItem.addActionListener(_rml.add(this,
				_editAlternativeMenuItem, "displayAlternativeEditor"));
		menu.add(_editAlternativeMenuItem);
		addMenu(menu);

		// Goes into the frame's Edit menu rather than the System menu.
		_editImpactAreasMenuItem = new JMenuItem("Impact Areas...");
		_editImpactAreasMenuItem.addActionListener(_rml.add(this,
				_editImpactAreasMenuItem, "editImpactAreas"));
		addEditMenuItem(_editImpactAreasMenuItem);
	}

	/**
	 * Builds a single column of map tool buttons; each adapter is named by a class-name string in
	 * its ButtonGifStrings.
	 */
	protected void createModeToolbar() {
		GridBagConstraints gbc;
		JToggleButton button;
		ButtonGifStrings bgstr;

		// create maptools
		setMapTools(new MapToolPanel(_frame.getMapPanel()));

		// gridx 0 with gridy RELATIVE places each button below the one before it; the same
		// constraints object is reused for all four buttons.
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.NONE;

		button = new JToggleButton();
		bgstr = new ButtonGifStrings();
		bgstr.up = "Images/Point.gif";
		bgstr.down = "Images/Point.gif";
		bgstr.over = "Images/Point.gif";
		bgstr.on = "Images/Point.gif";
		bgstr.toolTipText = "Pointer Tool";
		bgstr.borderPainted = true;
		bgstr.adapter = "hec.map.PointerMouseAdapter";
		_mapTools.addToolButton(button, bgstr, gbc);

		button = new JToggleButton();
		bgstr = new ButtonGifStrings();
		bgstr.up = "Images/ZoomUp.gif";
		bgstr.down = "Images/ZoomDown.gif";
		bgstr.over = "Images/ZoomUp.gif";
		bgstr.on = "Images/ZoomDown.gif";
		bgstr.toolTipText = "Zoom Tool";
		bgstr.borderPainted = true;
		bgstr.adapter = "hec.map.MouseZoomAdapter";
		bgstr.cursorType = Cursor.CROSSHAIR_CURSOR;
		_mapTools.addToolButton(button, bgstr, gbc);

		button = new JToggleButton();
		bgstr = MousePanAdapter.buildDefaultButtonGifStrings();
		_mapTools.addToolButton(button, bgstr, gbc);

		button = new JToggleButton();
		bgstr = new ButtonGifStrings();
		bgstr.up = "Images/Icons/impact.gif";
		bgstr.down = "Images/Icons/impactSel.gif";
		bgstr.over = "Images/Icons/impact.gif";
		bgstr.on = "Images/Icons/impactSel.gif";
		bgstr.adapter = "hec.fia.client.FiaSystemMouseAdapter";
		bgstr.borderPainted = true;
		// Set only before the last button, so the space left over in the column falls below it and
		// the buttons stay at the top.
		gbc.weighty = 1.0; // extra vertical space goes here

		_mapTools.addToolButton(button, bgstr, gbc);

		// Makes the pointer tool, the first button added, the active tool.
		_mapTools.selectButton(0);
	}

	/**
	 * Runs when the workspace changes: the old global data is dropped, then global data, the
	 * alignment and the study are loaded in that order.
	 */
	public void resetWorkspace() {
		super.resetWorkspace();
		_systemTextField.setEditable(false);
		_configurationTxt.setEditable(false);
		// Detaches the current system from the global data that is about to be replaced, so it no
		// longer receives updates from it.
		if (_globalData != null)
			_globalData.deleteObserver(_system);

		if (ClientApp.app().Workspace() == null)
			return;
		// At most one global data manager is used; when several identifiers are listed, only the
		// first is opened.
		Vector idlist = ClientApp.app().Workspace().getManagerIDList(MODELNAME,
				"hec.fia.model.fiaGlobalData");
		// For an empty list a manager named "global" is created and saved; if the save fails, an
		// error is shown and _globalData is left null.
		if (idlist.size() <= 0) {
			Identifier id = ClientApp
					.app()
					.Workspace()
					.getManagerIdentifier(MODELNAME, "hec.fia.model.fiaGlobalData",
							"global", "fgd");
			id.setDescription("Fia Global Data");
			_globalData = (fiaGlobalData) ClientApp.app().Workspace().newManager(
					MODELNAME, "hec.fia.model.fiaGlobalData");
			boolean success = ClientApp.app().Workspace().saveManagerAs(MODELNAME,
					_globalData, id);
			if (!success) {
				ClientApp.app().errMsgBox(
						new Msg("Unable to create Global Data", 1));
				_globalData = null;
			}
		} else {
			Identifier id = (Identifier) idlist.elementAt(0);
			if (id != null) {
				_globalData = (fiaGlobalData) ClientApp.app().Workspace().openManager(
						MODELNAME, id);
			}
		}

		// The alignment is cleared and reloaded by openStreamAlignment, and the pointer tool is
		// forced back on.
		_alignment = null;
		if (_mapTools != null) {
			_mapTools.forceSelectButton(0);
		}

		// The study is opened only after the alignment has opened.
		if (!openStreamAlignment(false))
			return;

		if (!openStudy(false))
			return;

	}

	/**
	 * Unloads the global data manager and clears the field before the workspace goes away; the
	 * result is the one returned by super.
	 */
	public boolean workspaceClosing() {
		boolean b = super.workspaceClosing();

		if (_globalData != null) {
			ClientApp.app().Workspace()
					.unloadManager(MODELNAME, _globalData.getIdentifier());
			_globalData = null;
			b &= true;
		}
		if (editGlobalAction != null)
			editGlobalAction.workspaceClosing();
		return b;
	}

	/**
	 * The toggle's selection is the only record of the lock state.
	 */
	public boolean isSystemLocked() {
		return _systemLockButton.isSelected();
	}

	/**
	 * Called after the toggle has flipped. When locking or unlocking fails, the toggle is set
	 * back, so it always shows the state actually in effect.
	 */
	public void editConfiguration() {
		boolean selected = _systemLockButton.isSelected();
		if (!lockConfiguration(selected)) {
			_systemLockButton.setSelected(!selected);
		}
	}

	/**
	 * Locks (true) or unlocks (false) the current system on the remote file manager. It returns
	 * false when the lock fails or the user cancels the save prompt, and then the GUI state is
	 * left as it was.
	 */
	public boolean lockConfiguration(boolean lockit) {
		RmiFileManager fm = (RmiFileManager) ClientApp.app().getFileManager()
				.getRemote();
		if (lockit) {
			// With no remote file manager there is nothing to lock, so the menus are updated,
			// true is returned and the toggle stays selected.
			if (fm == null) {
				updateGUIState(lockit);
				return true;
			}
			new FileLock(ClientApp.app().getUser(), 4);
			// One-element array used as an out parameter: lockManager stores the callback in it,
			// and the callback is kept for the unlock.
			RmiFileCallBackImpl rc[] = new RmiFileCallBackImpl[1];
			if (_system != null) {
				if (!lockManager(_system,
						"Failed to lock System - " + _system.getName(), null, null, rc))
					return false;
				_networkCallBack = rc[0];
			}
		} else {
			// Saving is offered only for a modified system. Cancel keeps the lock, Yes saves
			// before unlocking, No unlocks and keeps the edits in memory unsaved; an unchanged
			// system is unlocked at once.
			if (_system != null && _system.isModified()) {
				int opt = JOptionPane.showConfirmDialog(_frame,
						"Configuration has changed. Save Changes?", "Save",
						JOptionPane.YES_NO_CANCEL_OPTION);
				switch (opt) {
				case JOptionPane.YES_OPTION:
					if (_system != null && _system.isModified())
						saveSystem();
					break;
				case JOptionPane.CANCEL_OPTION:
					return false;
				case JOptionPane.NO_OPTION:
				default:
					break;
				}
			}
			// The callback saved when locking is handed back here; if the unlock fails, false is
			// returned and the menus stay enabled.
			if (_system != null && !unlockManager(_system,
					"failed to unlock Reservoir Network ", _networkCallBack, null))
				return false;
		}
		updateGUIState(lockit);
		return true;
	}

	/**
	 * Dialogs that are not visible are skipped; when next opened they take isSystemLocked()
	 * themselves, in editImpactArea and editBoundaryValues.
	 */
	protected void updateGUIState(boolean locked) {
		if (_impactAreaDlg != null && _impactAreaDlg.isVisible()) {
			_impactAreaDlg.setEditable(locked);
		}
		if (_boundariesEditDialog != null && _boundariesEditDialog.isVisible()) {
			_boundariesEditDialog.setEditable(locked);
		}
		if (_alternativeEditor != null && _alternativeEditor.isVisible()) {
			_alternativeEditor.setEnabled(locked);
		}
		// Every system edit menu item follows the lock: enabled only while the system is locked.
		_systemRenameMenuItem.setEnabled(locked);
		_systemSaveAsMenuItem.setEnabled(locked);
		_systemSaveMenuItem.setEnabled(locked);
		_editImpactAreasMenuItem.setEnabled(locked);
		_editBoundaryMenuItem.setEnabled(locked);
		_editAlternativeMenuItem.setEnabled(locked);
		_updateToWatershed.setEnabled(locked);
	}

	/**
	 * Refreshes the toolbar text, menu states and map after the current system changes.
	 */
	public void updateManagerMaps() {
		// With no system, every edit item is disabled and both text fields show "None".
		if (_system == null) {
			_systemSaveMenuItem.setEnabled(false);
			_systemSaveAsMenuItem.setEnabled(false);
			_systemRenameMenuItem.setEnabled(false);
			_editBoundaryMenuItem.setEnabled(false);
			_editImpactAreasMenuItem.setEnabled(false);
			_editAlternativeMenuItem.setEnabled(false);
			_updateToWatershed.setEnabled(false);
			_configurationTxt.setText("None");
			_systemTextField.setText("None");
		}

		else {
			// Applies the toggle's current state to the system now in _system; for example,
			// opening a system while the toggle is on tries to lock it, and a failure clears the
			// toggle before the isSystemLocked checks below.
			editConfiguration();
			_systemTextField.setText(_system.getName());
			Condition config = _system.getConfiguration();
			_configurationTxt.setText(config != null ? config.getName(): "None");
			_editImpactAreasMenuItem.setEnabled(isSystemLocked());
			_editBoundaryMenuItem.setEnabled(isSystemLocked());
			_systemSaveMenuItem.setEnabled(isSystemLocked());
			_systemSaveAsMenuItem.setEnabled(isSystemLocked());
			_systemRenameMenuItem.setEnabled(isSystemLocked());
			_editAlternativeMenuItem.setEnabled(isSystemLocked());
			_updateToWatershed.setEnabled(isSystemLocked());
		}
		super.updateManagerMaps();

		// Only this mode's managers are drawn, in the order alignment, system, study, and the
		// study only when a system exists; the map is rebuilt only while this mode is the current
		// one.
		Vector vec = new Vector();
		if (_frame.getCurrentMode() == this) {
			// Because this is FIA mode there is no need to display anything but
			// what FIA needs.
			if (_alignment != null)
				vec.addElement(_alignment);

			if (_system != null) {
				vec.addElement(_system);

				if (_study != null)
					vec.addElement(_study);
			}

			_frame.setGlyphStateFromToolbar();

			_frame.getMapPanel().resetManagerMaps(vec);

			// Switches off these layers of the study glyph so the map shows the study without
			// them.
			MapGlyph studyGlyph = _frame.getMapPanel().findGlyphOfClass(
					"hec.watershed.client.StudySystemGlyph");
			if (studyGlyph != null) {
				ModelDrawingAttributeSet mdas = studyGlyph.getAttributeSet();
				mdas.setAttribute("Diversions", false);
				mdas.setAttribute("Channel Modifications", false);
				mdas.setAttribute("Off Channel Storage", false);
				mdas.setAttribute("Other Projects", false);
				mdas.setAttribute("Impact Areas", false);
			}

			// Waits for the paint to finish before the frame repaints.
			_frame.getMapPanel().paintMap();
			_frame.getMapPanel().waitforPaintComplete();
			_frame.repaint();
		}
	}

	/**
	 * Offers to save a changed system, then always returns true, so closing the mode is never
	 * blocked by the outcome.
	 */
	public boolean validateManagers() {
		if (_system != null)
			checkAndSaveManagerChanges(MODELNAME, _system, SYSTEM_CLASSNAME,
					SYSTEM_EXTENSION);
		return true; // allow mode close

	}

	/**
	 * Invoked when this mode has been made visible.
	 */
	public void modeOpening() {
		// The alignment and the study are loaded only if they are not loaded yet; the study is
		// skipped when the alignment fails to open.
		if (_alignment == null) {
			if (!openStreamAlignment(true))
				return;
		}

		if (_study == null) {
			if (!openStudy(false))
				return;
		}
	}

	public void modeClosing() {

		super.modeClosing();
		// Each visible dialog is hidden. A modified ClosableDialog goes through closeDialog
		// instead, so it can deal with its own changes.
		Vector v = RmaJDialog.getOpenWindows();
		int size = v.size();
		for (int i = 0; i < size; i++) {
			RmaJDialog dialog = (RmaJDialog) v.get(i);
			if (dialog != null && dialog.isVisible()) {
				if (dialog.isModified() && (dialog instanceof ClosableDialog)) {
					ClosableDialog cd = (ClosableDialog) dialog;
					cd.closeDialog();
				} else
					dialog.setVisible(false);
			}
		}
		// Then every visible RmaJFrame is hidden.
		v = RmaJFrame.getOpenWindows();
		size = v.size();
		for (int i = 0; i < size; i++) {
			RmaJFrame frame = (RmaJFrame) v.get(i);
			if (frame != null && frame.isVisible())
				frame.setVisible(false);
		}
	}

	// ////////////////////////////////////////////

	public Condition getSelectedCondition() {
		// The current system's configuration, or null when no system is open.
		if (_system == null)
			return null;
		return _system.getConfiguration();
	}

	// ////////////////////////////////////////////
	// //////// PRIVATE METHODS ////////////////////
	// ////////////////////////////////////////////

	private boolean openStreamAlignment(boolean lockit) {
		// Returns false only when there is no workspace or the listed alignment fails to open;
		// when none is listed, a new one is created with path "stream.align" and saved.
		ClientWorkspace wksp = ClientApp.app().Workspace();
		if (wksp == null)
			return false;
		Vector idlist = wksp.getManagerIDList("hec.model.StreamAlignment");
		if (idlist.size() <= 0) {
			_alignment = (StreamAlignment) wksp
					.newManager("hec.model.StreamAlignment");
			Identifier id = _alignment.getIdentifier();
			id.setPath("stream.align");
			wksp.saveManager(_alignment);
		} else {
			Identifier id = (Identifier) idlist.elementAt(0);
			if (id != null) {
				_alignment = (StreamAlignment) wksp.openManager(id);
				if (_alignment == null) {
					JOptionPane.showMessageDialog(_frame,
							"Failed to Open Stream Alignment");
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Opens the corresponding Watershed study
	 */
	private boolean openStudy(boolean lockit) {

		// Takes the study the Watershed study list reports as open.
		ClientWorkspace wksp = ClientApp.app().Workspace();
		if (wksp == null)
			return false;

		StudyDataList sdl = (StudyDataList) wksp.getDataListContainer()
				.getDataList("hec.watershed.model.Study");
		// When the study list is missing, _study keeps its earlier value, so an earlier study
		// still lets this return true after the error is posted.
		if (sdl != null) {
			_study = (Study) (Object) sdl.getOpenStudy();

		} else {
			System.out.println("openStudy: Failed to find StudyDataList");
			RMAIO.postError(ClientApp.frame(),
					"openStudy: Failed to find StudyDataList");
		}
		// False makes resetWorkspace and modeOpening stop here.
		if (_study == null) {
			RMAIO.postError(ClientApp.frame(), "Study is NULL");
			return false;
		}
		return true;
	}

	/**
	 * Passing null opens the editor with no region preselected.
	 */
	private void editImpactAreas() {
		editImpactArea(null);
	}

	/**
	 * Opens the shared impact area editor on the current system, selecting regionName when it is
	 * not null.
	 */
	private void editImpactArea(String regionName) {
		if (_system == null) {
			JOptionPane.showMessageDialog(_frame,
					"You must create a system first!", "No System Available",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		// The editor needs at least one impact region in the system.
		if (_system.getImpactRegionVector().size() == 0) {
			JOptionPane.showMessageDialog(_frame,
					"You must create a Impact Area first!",
					"No Impact Area Available", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		try {
			ClientApp.frame().setCursor(
					Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// Created once, with false as its third argument, and reused; the system and global
			// data are set again on each call so it shows the current ones.
			if (_impactAreaDlg == null) {
				_impactAreaDlg = new ImpactAreaDlg(ClientApp.frame(),
						"Impact Area Editor", false);
			}

			_impactAreaDlg.setSystem(_system);
			_impactAreaDlg.setGlobalData(_globalData);
			if (regionName != null) {
				_impactAreaDlg.selectRegion(regionName);
			}

			// Editable only while the system is locked; the finally block restores the cursor even
			// when the dialog throws.
			_impactAreaDlg.setEditable(isSystemLocked());
			_impactAreaDlg.setVisible(true);
		} finally {
			ClientApp.frame().setCursor(
					Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * Requires a study open in Watershed. The new system is saved under the chosen name once its
	 * name and configuration are set.
	 */
	private void newSystem() {

		// Needs an open watershed study and at least one Condition; otherwise an error is posted
		// and nothing changes.
		Study study = null; // activeStudy
		ClientWorkspace wksp = ClientApp.app().Workspace(); // Get WorkSpace
		if (wksp == null)
			return;

		StudyDataList sdl = (StudyDataList) wksp.getDataListContainer()
				.getDataList("hec.watershed.model.Study"); // Go to Watershed and
															// get StudyDataList
		if (sdl != null) { // if data is present
			study = (Study) (Object) sdl.getOpenStudy(); // get the active Study
		}

		if (sdl != null && study != null) {
			
			ConditionDataList conditionList = (ConditionDataList) wksp
					.getDataListContainer().getDataList(
							"hec.watershed.model.Condition");
			
			if(conditionList == null || 
							conditionList.getObjectCount() == 0){
				System.out.println("No Conditions Available");
				RMAIO.postError(ClientApp.frame(), "Create a configuration before creating a system");
				return;
			}
			
			
			// Lets the user save or discard changes to the current system first; a result below 1
			// stops the creation.
			if (checkAndSaveManagerChanges(MODELNAME, _system, SYSTEM_CLASSNAME,
					SYSTEM_EXTENSION) < 1)
				return;

			long flags = 11L;
			ManagerChooser chooser = new ManagerChooser(ClientApp.frame(), true,
					3, flags);
			chooser.setNameFilter("^[#_a-zA-Z0-9][^:].*");
			chooser.setTitle("Create New System");
			chooser.setManagerType(MODELNAME, SYSTEM_CLASSNAME, "System",
					SYSTEM_EXTENSION);

			chooser.setVisible(true);

			if (!chooser.ok())
				return;

			Identifier newid = chooser.getIdentifier();
			if (newid == null)
				return;

			// Identifier built from the name entered in the chooser, with the entered description
			// copied onto it.
			Identifier id = ClientApp.app().Workspace()
					.getManagerIdentifier(MODELNAME, SYSTEM_CLASSNAME,
							newid.getName(), SYSTEM_EXTENSION);

			id.setDescription(newid.getDescription());
			FiaSystem newSystem = (FiaSystem) ClientApp.app().Workspace()
					.newManager(MODELNAME, SYSTEM_CLASSNAME);
			if (newSystem == null)
				return;

			newSystem.setName(newid.getName());

			// Ties the new system to the open study and the configuration picked in the chooser,
			// before the first save.
			newSystem.setConfiguration(study, chooser.getConfiguration());

			boolean success = ClientApp.app().Workspace()
					.saveManagerAs(MODELNAME, newSystem, id);
			if (!success) {
				ClientApp.app().errMsgBox(
						new Msg("Unable to create new System", 1));
				return;
			}

			// The old system is unlocked if it is locked, detached from the global data and
			// unloaded before the new one replaces it.
			if (_system != null) {
				if (isSystemLocked())
					lockConfiguration(false);
				_globalData.deleteObserver(_system);
				ClientApp.app().Workspace()
						.unloadManager(MODELNAME, _system.getIdentifier());
			}
			// Swap-in sequence shared with openSystem and systemSaveAs: register as observer, give
			// it the global data, pull the current values once with update, and clear the modified
			// flag so that pull does not count as an edit.
			_system = newSystem;
			_globalData.addObserver(_system);
			_system.setGlobalData(_globalData);
			_system.update(_globalData, null);
			_system.setModified(false);
			updateManagerMaps();
			return;
		}
		else{
			System.out.println("openStudy: Failed to find StudyDataList");
			RMAIO.postError(ClientApp.frame(),
					"Create a watershed before creating a system");
		}
	}

	/**
	 * Asks about unsaved changes, lets the user pick a system, and makes the chosen one current;
	 * the wait cursor is reset in finally on every exit.
	 */
	private void openSystem() {
		if (checkAndSaveManagerChanges(MODELNAME, _system, SYSTEM_CLASSNAME,
				SYSTEM_EXTENSION) < 1)
			return;
		ClientApp.frame().setWaitCursor();
		try {
			long flags = 1L;
			ManagerChooser chooser = new ManagerChooser(_frame, true,
					4, flags);
			chooser.setNameFilter("^[#_a-zA-Z0-9][^:].*");
			chooser.setTitle("Open System");
			chooser.setManagerType(MODELNAME, SYSTEM_CLASSNAME, "System",
					SYSTEM_EXTENSION);
			chooser.setVisible(true);
			if (!chooser.ok())
				return;

			Identifier newid = chooser.getIdentifier();
			if (newid == null)
				return;

			FiaSystem newSystem = (FiaSystem) ClientApp.app().Workspace()
					.openManager(MODELNAME, newid);
			if (newSystem == null) {
				ClientApp.app().errMsgBox(
						new Msg("Unable to open System", 1));
				return;
			}
			// lockConfiguration(false) is called whatever the toggle shows, so a modified old
			// system brings up the save prompt before it is unloaded.
			if (_system != null) {
				lockConfiguration(false);
				ClientApp.app().Workspace()
						.unloadManager(MODELNAME, _system.getIdentifier());
			}
			if (_system != null) {
				_globalData.deleteObserver(_system);
				ClientApp.app().Workspace()
						.unloadManager(MODELNAME, _system.getIdentifier());
			}
			// The opened system goes through the same swap-in steps as in newSystem, then
			// updateManagerMaps applies the lock toggle to it.
			_system = newSystem;
			_globalData.addObserver(_system);
			_system.setGlobalData(_globalData);
			_system.update(_globalData, null);
			_system.setModified(false);
			updateManagerMaps();
		} finally {
			ClientApp.frame().setDefaultCursor();
		}
	}

	/**
	 * Writes the current system through the workspace and posts an error on failure; the modified
	 * flag is not touched here.
	 */
	void saveSystem() {
		if (!ClientApp.app().Workspace().saveManager(MODELNAME, _system))
			RMAIO.postError(ClientApp.frame(),
					"An Error Occurred when createing a new Impact Area System!\nSave aborted");
	}

	/**
	 * Chooser subclass that exposes the typed name and description and the selected row, so one
	 * dialog gives both a source and a target; its table is made editable.
	 */
	public class ManagerChooser2 extends ManagerChooser {
		public ManagerChooser2(Frame parent, boolean modal, int mode_, long flags) {
			super(parent, modal, mode_, flags);
			this._idTable.setIsEditable(true);
		}

		public String getEnteredName() {
			return this._namePanel.getName();
		}

		public String getEnteredDescription() {
			return this._namePanel.getDescription();
		}

		/**
		 * Returns null when no table row is selected.
		 */
		public Identifier getSelectedIdentifier() {
			if (this._idTable.getSelectedRow() > -1)
				return ((IdentifierTableModel) this._idTable.getModel())
						.getIdentifierAt(this._idTable.getSelectedRow());
			else
				return null;
		}
	}

	// -----------------------------

	void systemSaveAs() {
		// The row selected in the chooser is the source system and the typed name is the target.
		ManagerChooser2 chooser = new ManagerChooser2(_frame, true,
				5, 1L);
		chooser.setTitle("HEC FIA - Save Impact Area Set");
		chooser.setNameFilter("^[#_a-zA-Z0-9][^:].*");
		chooser.setManagerType(MODELNAME, SYSTEM_CLASSNAME, "",
				SYSTEM_EXTENSION);
		chooser.setVisible(true);
		if (!chooser.ok())
			return;

		Identifier selectedId = chooser.getSelectedIdentifier();
		if (selectedId == null)
			return;
		// The source is opened and saved so its file is current before readFile copies it into the
		// new manager.
		FiaSystem oldSystem = (FiaSystem) ClientApp.app().Workspace()
				.openManager(MODELNAME, selectedId);
		if (oldSystem == null)
			return;
		oldSystem.saveManager();

		FiaSystem newsystem = (FiaSystem) ClientApp.app().Workspace()
				.newManager(MODELNAME, SYSTEM_CLASSNAME);
		if (newsystem == null) {
			RMAIO
					.postError(
							ClientApp.frame(),
							"An Error Occurred when createing a new Impact Area System!\nSave aborted");
			return;
		}

		Identifier newSystemId = ClientApp
				.app()
				.Workspace()
				.getManagerIdentifier(MODELNAME, SYSTEM_CLASSNAME,
						chooser.getEnteredName(), SYSTEM_EXTENSION);
		newSystemId.setDescription(chooser.getEnteredDescription());
		newsystem.setIdentifier(newSystemId);
		// The new manager's own index is kept before readFile and restored afterwards, along with
		// the new name and description, so the copy keeps these and not the source's.
		int idx = newsystem.getIndex();
		newsystem.setName(oldSystem.getName());

		newsystem.readFile(oldSystem.getIdentifier());

		newsystem.setName(newSystemId.getName());
		newsystem.setDescription(newSystemId.getDescription());
		newsystem.setIndex(idx);

		if (!ClientApp.app().Workspace()
				.saveManagerAs(MODELNAME, newsystem, newSystemId)) {
			ClientApp.app().errMsgBox(
					new Msg("Unable to save System", 1));
			return;
		}

		// Any changes to the old current system are offered for saving before it is detached and
		// unloaded, and the copy becomes current.
		if (_system != null) {
			checkAndSaveManagerChanges(MODELNAME, _system, SYSTEM_CLASSNAME,
					"Impact Region System");
			_globalData.deleteObserver(_system);
			ClientApp.app().Workspace()
					.unloadManager(MODELNAME, _system.getIdentifier());
		}
		_system = newsystem;
		_globalData.addObserver(_system);
		_system.setGlobalData(_globalData);
		_system.update(_globalData, null);
		_system.setModified(false);
		updateManagerMaps();
		// The workspace is saved for the current user as well; a failure only shows a warning, and
		// the new system stays current.
		try {
			ClientApp.app().Workspace()
					.getData()
					.saveWorkspace(
							ClientApp.app().getUser());
		} catch (Exception e) {
			JOptionPane.showConfirmDialog(_frame,
					"Unable to Save FIA configuration", "Warning!",
					JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
		}
	}

	// -------------------

	public void renameSystem() {
		// Opens a chooser whose selected row is the system to rename and whose identifier carries
		// the new name.
		String oldName = _system.getName();
		Vector netList = ClientApp.app().Workspace()
				.getManagerIDList(MODELNAME, SYSTEM_CLASSNAME);
		_system.getIdentifier();
		boolean found = false;

		ManagerChooser2 chooser = new ManagerChooser2(_frame, true,
				6, 1L);
		chooser.setTitle("Rename System As");
		chooser.setNameFilter("^[#_a-zA-Z0-9][^:].*");
		chooser.setManagerType(MODELNAME, SYSTEM_CLASSNAME, "System",
				SYSTEM_EXTENSION);
		chooser.setVisible(true);
		if (!chooser.ok())
			return;

		Identifier selectedManager = chooser.getSelectedIdentifier();
		Identifier newId = chooser.getIdentifier();
		Manager renameManager = null;

		// With no row selected, an error is posted and the chooser opens again through a recursive
		// call.
		if (selectedManager == null) {
			RMAIO.postError(getFrame(), "Please Select a system to rename!");
			renameSystem();
			return;
		}

		try {
			ClientApp.frame().setWaitCursor();
			// The selected system is loaded separately and unloaded in finally, whether or not the
			// rename succeeds.
			renameManager = ClientApp.app().Workspace()
					.openManager(MODELNAME, selectedManager);
			if (renameManager == null) {
				RMAIO.postError(getFrame(),
						"An error occurred while trying to rename system "
								+ selectedManager.getName() + "!");
				return;
			}
			if (ClientApp.app().Workspace()
					.renameManager(MODELNAME, renameManager, newId))
				updateManagerMaps();
		} finally {
			if (renameManager != null)
				ClientApp.app().Workspace()
						.unloadManager(MODELNAME, renameManager.getIdentifier());
			_frame.setDefaultCursor();
		}
	}

	// --------------------------

	public void deleteSystem() {
		// Several systems can be picked; they are deleted in the order listed.
		ManagerChooser chooser = new ManagerChooser(_frame, true,
				2, 1L);
		chooser.setMultipleSelectionsAllowed(true);

		chooser.setTitle("FIA - Delete System");
		chooser.setManagerType(MODELNAME, SYSTEM_CLASSNAME, "System",
				SYSTEM_EXTENSION);
		chooser.setNameFilter("^[#_a-zA-Z0-9][^:].*");
		chooser.setVisible(true);
		if (!chooser.ok())
			return;

		Vector idList = chooser.getIdentifierList();
		int size = idList.size();

		if (size == 0) {
			System.out.println("No Systems selected to delete");
			return;
		}

		for (int i = 0; i < size; i++) {
			Identifier id = (Identifier) idList.get(i);

			boolean success = ClientApp.app().Workspace()
					.deleteManager(MODELNAME, id, true);
			// The first failed deletion returns at once, so later selections are not deleted and
			// the map is not refreshed.
			if (!success) {
				System.out.println("Unable to delete specified network "
						+ id.getPath());
				return;
			}
			// When the deleted path matches the current system's path, _system is cleared, and
			// updateManagerMaps then disables the edit items.
			if (_system != null && _system.getIdentifier().getPath().equals(id.getPath()))
				_system = null;
		}
		updateManagerMaps();
	}

	public void displayAlternativeEditor() {
		Vector customWks = ClientApp.app().Workspace().getManagerIDList(
				MODELNAME, SYSTEM_CLASSNAME);
		// Needs at least one system listed in the workspace, not just a current one.
		if (customWks.size() < 1) {
			JOptionPane
					.showMessageDialog(_frame,
							"Please create a System before creating an Alternative",
							"No Systems", JOptionPane.WARNING_MESSAGE);
			return;
		}
		try {
			_frame.setWaitCursor();
			// Created once, with false as its second argument, and placed relative to the map
			// panel; later calls reuse it.
			if (_alternativeEditor == null) {
				_alternativeEditor = new AlternativeEditor(_frame, false);
				_alternativeEditor.setLocationRelativeTo(_frame.getMapPanel());
			}
			// The program order comes from the "supplemental" child workspace for this app type;
			// any exception there is caught, and the editor is still filled and shown.
			SupplementalRmiWorkspace supWksp = (SupplementalRmiWorkspace) ClientApp
					.app().Workspace().getChildWorkspace("supplemental");
			try {
				Vector programOrder = supWksp.getOrderedModels(ClientApp.app()
						.getAppType());
				_alternativeEditor.setProgramOrder(programOrder, "FIA");
			} catch (Exception e) {
			}
			_alternativeEditor.fillForm(ClientApp.app().Workspace());
			if (_system != null)
				_alternativeEditor.setSelectedSystem(_system);
			_alternativeEditor.setVisible(true);
		} finally {
			_frame.setDefaultCursor();
		}
	}

	private void editBoundaryValues() {
		// A new dialog on every call, given the global data and the current system, and editable
		// only while the system is locked.
		_boundariesEditDialog = new BoundaryEditDlg(_frame, true);
		_boundariesEditDialog.setTitle("Edit Boundary Information");
		_boundariesEditDialog.setData(_globalData, _system);
		_boundariesEditDialog.setEditable(isSystemLocked());
		_boundariesEditDialog.setVisible(true);
	}

	// Updates the system's geography data from the Watershed.
	public void updateWithWaterhsed() {
		// Does nothing when no system is open.
		if(_system == null)
			return;
		try {
			ClientApp.frame().setWaitCursor();

			_system.updateToWatershed();

			// Marked modified so that unlocking or closing the mode later offers to save the
			// updated geography.
			_system.setModified(true);

			_frame.getMapPanel().paintMap();
			_frame.getMapPanel().waitforPaintComplete();
			_frame.repaint();
		} finally {
			ClientApp.frame().setDefaultCursor();
		}
	}

	/**
	 * Only impact region data gets a popup; false is returned for any other object.
	 */
	@Override
	public boolean objectPopupMenu(NamedType obj, LocalPt pt) {
		if (obj instanceof fiaIRData)
			return objectPopupMenu((fiaIRData) obj, pt);
		return false;
	}

	public boolean objectPopupMenu(fiaIRData obj, LocalPt pt) {

		// The first item shows the region name as a heading, followed by a separator and the edit
		// or view action.
		JPopupMenu menu = new JPopupMenu(obj.getName());
		JMenuItem mitem = new JMenuItem(obj.getName());

		menu.add(mitem);
		menu.addSeparator();
		menu.add(new EditImpactAreaAction(obj));
		menu.show(_frame.getMapPanel().viewport(), pt.x, pt.y);
		return true;
	}

	/**
	 * Popup action that opens the impact area editor with its region preselected by name.
	 */
	class EditImpactAreaAction extends AbstractAction {
		fiaIRData _ird;

		public EditImpactAreaAction(fiaIRData ird) {
			// The label reflects the lock state when the menu is built, not when the item is
			// clicked.
			super(isSystemLocked() ? "Edit Impact Area" : "View Impact Area");
			_ird = ird;
		}

		public void actionPerformed(ActionEvent e) {
			editImpactArea(_ird.getName());
		}
	}
}
