/*
 * Adds FIA behaviour to the generic simulation mode: it builds the FIA report and edit menus,
 * keeps the per-run report submenus matched to the runs selected in the simulation tree, and opens
 * report and editor dialogs for the open simulation. Run results live in files named <simulation
 * path>/fia/<run name>.fiarun, opened through the client's remote file manager and read into
 * FiaRun objects. Most reports show their dialog at once, read the runs on a worker thread, then
 * hand the data to the Swing event thread with invokeLater, and closing the dialog early stops the
 * loading. _activeSimRun (set by setActiveSimRun), the _system derived from it and the lazily
 * loaded _globalData cache are shared by nearly every action. createModeMenu must run before
 * setSimulation or updateMenus, since those use the menu fields it fills.
 */
package hec.fia.client;

import hec.client.AbstractSimulationMode;
import hec.client.ClientApp;
import hec.client.ClientWorkspace;
import hec.client.HecClientFrame;
import hec.client.HecG2dDialog;
import hec.client.PopupMenuHandler;
import hec.client.SimulationRunTreeNode;
import hec.csinterface.RmiFileManager;
import hec.dssgui.DataReference;
import hec.dssgui.Group;
import hec.fia.client.benefits.AnnualBenefitsReportMenu;
import hec.fia.client.benefits.DisplayAnnualBenefitsDialog;
import hec.fia.model.FailureStageTbl;
import hec.fia.model.FiaAlt;
import hec.fia.model.FiaRun;
import hec.fia.model.FiaSimRun;
import hec.fia.model.FiaSimulationRun;
import hec.fia.model.FiaSystem;
import hec.fia.model.ImpactActionRpt;
import hec.fia.model.ImpactReport;
import hec.fia.model.ProjectBenefits2Rpt;
import hec.fia.model.ReceedingActionRpt;
import hec.fia.model.SimulationExtractModel;
import hec.fia.model.fiaGlobalData;
import hec.fia.server.AlternativeAnalysisDlg;
import hec.fia.server.AlternativeOutputDlg;
import hec.fia.server.FailureStageDlg;
import hec.fia.server.GlobalFrame;
import hec.fia.server.HydrographEditDlg;
import hec.fia.server.ImpactAreaDlg;
import hec.fia.server.SummaryReportDlg;
import hec.heclib.util.HecTime;
import hec.io.Identifier;
import hec.lang.ModelReference;
import hec.map.MapGlyph;
import hec.map.ModelDrawingAttributeSet;
import hec.model.ModelAlt;
import hec.model.Node;
import hec.model.RunInfo;
import hec.model.RunTimeWindow;
import hec.model.SimulationExtract;
import hec.model.SimulationPeriod;
import hec.model.SimulationRun;
import hec.model.SimulationTrialRun;
import hec.model.TSRecord;
import hec.model.TSRecordProxy;
import hec.msgsystem.Msg;
import hec.server.RemoteWrapper;
import hec.watershed.client.WatershedDisplayMode;
import hec.watershed.model.Condition;
import hec.watershed.model.ConditionDataList;
import hec.watershed.model.Study;
import hec.watershed.model.StudyDataList;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableModel;

import rma.swing.event.ReflectMultiListener;
import rma.swing.tree.CheckBoxNode;
import rma.util.RMAIO;

/**
 * Class to handle simulation computations and reports
 *
 */
public class FIASimulationMode extends AbstractSimulationMode
	implements WatershedDisplayMode
{
	/**
	 * Public mode name, also passed to setMenuName in the constructor as the menu title.
	 */
	public static final String MODE_NAME = "Simulation";
	private static final String SIMULATION_TYPE = "Simulation";
	/**
	 * Fully qualified class name of FiaSimRun, handed to the base class through
	 * getSimulationRunClass.
	 */
	private static final String SIMULATION_RUN_CLASS = FiaSimRun.class.getName();

	/**
	 * Created on the first getPopupMenuHandler call and reused afterwards.
	 */
	private FIAPopupMenuHandler _popupMenuHandler;
	/**
	 * Impact area editor, built on the first editImpactArea call and reused, with fresh global
	 * data and system handed to it on each call.
	 */
	ImpactAreaDlg	_impactAreasFrame;
	/**
	 * Global data editor, built on the first displayGlobalDataEditor call and reused.
	 */
	GlobalFrame		_globalFrame;
	/**
	 * Study found by openStudy; it stays null until a study is open, and modeOpening uses that
	 * null to decide whether to look one up.
	 */
	Study			_study;
	/**
	 * Cache filled by getGlobalData; null means not loaded yet (or creation failed), and
	 * resetWorkspace sets it back to null so the next call reloads it.
	 */
	fiaGlobalData	_globalData;
	/**
	 * FIA system of the active run, recomputed in activeRunChanged; menuBenefitReport_Action can
	 * also fill it when it is null.
	 */
	FiaSystem		_system;

	//menu vars
	JMenuItem		_editGlobalDataMenu, _editImpactAreasMenu,
					_editPeakStageMenu, _editFailureStagesMenu;
	/**
	 * Submenus holding one item per FIA run; makeAlternativeReportsMenu rebuilds them and
	 * syncReportMenuWithTree hides the items for runs not selected.
	 */
	JMenu			_projectBenefitsReportMenu, _alternativeReportMenu, _inputSummaryReportMenu;

	/**
	 * Built on first use by displayAlternativeEditor and then refilled on each call.
	 */
	AlternativeEditor _alternativeEditor;

	/**
	 * Active run when it is a FiaSimulationRun, otherwise null; see setActiveSimRun.
	 */
	FiaSimulationRun _activeSimRun;

	/** constructor */
	public FIASimulationMode(final HecClientFrame frame)
	{
		super(frame);
		// Each string passed with _listener.add below names a method of this class, for example
		// displayImpactReport or editFailureStage.
		_listener = new ReflectMultiListener();
		setMenuName(MODE_NAME);
	}

	/**
	 * create the mode specific sub panel.
	 */
	protected void createModePanel()
	{
		super.createModePanel();
	}

	public void nodeSelected(CheckBoxNode node)
	{
		// After the base class handles the tree selection, the per-run report items are filtered
		// to the runs now selected.
		super.nodeSelected(node);
		syncReportMenuWithTree();
	}


	public void createModeMenu()
	{
		// The base menu setup runs first, because _simMenu and _reportsMenu are used right after
		// it.
		super.createModeMenu();

		//create the FIA specific menus
		_simMenu.add(new DisplayAnnualBenefitsDialog());
		
		// The three per-run submenus are created empty; makeAlternativeReportsMenu fills them once
		// a simulation with FIA runs is open.
		_inputSummaryReportMenu = new JMenu("Input Summary");
		_reportsMenu.add(_inputSummaryReportMenu);


		_alternativeReportMenu = new JMenu("Alternative Report");
		_reportsMenu.add(_alternativeReportMenu);

		_projectBenefitsReportMenu = new JMenu("Project Benefits");
		_reportsMenu.add(_projectBenefitsReportMenu);

		_reportsMenu.add(new AnnualBenefitsReportMenu());

		JMenuItem menuItem;
		// The second argument is the keyboard mnemonic of each report item.
		menuItem = new JMenuItem("Impact Response", KeyEvent.VK_I);
		menuItem.addActionListener(_listener.add(this, menuItem, "displayImpactReport"));
		_reportsMenu.add(menuItem);
		menuItem = new JMenuItem("Receding Response", KeyEvent.VK_R);
		menuItem.addActionListener(_listener.add(this, menuItem,
				"displayReceedingImpactReport"));
		_reportsMenu.add(menuItem);
		menuItem = new JMenuItem("Comparision Report", KeyEvent.VK_C);
		menuItem.addActionListener(_listener.add(this, menuItem, "displayDamageSummaryReport"));
		_reportsMenu.add(menuItem);


		// The reports menu goes onto the menu bar once all of its items have been added.
		addMenu(_reportsMenu);



		// Starts disabled; setSimulation turns it on when a non-null simulation opens.
		_editGlobalDataMenu = new JMenuItem("Global Data...");
		_editGlobalDataMenu.setEnabled(false);
		_editGlobalDataMenu.addActionListener(_listener.add(this, _editGlobalDataMenu,
				"displayGlobalDataEditor"));
		addEditMenuItem(_editGlobalDataMenu);

		_editImpactAreasMenu = new JMenuItem("Impact Areas...");
		_editImpactAreasMenu.setEnabled(false);
		_editImpactAreasMenu.addActionListener(_listener.add(this, _editImpactAreasMenu,
				"editImpactAreas"));
		addEditMenuItem(_editImpactAreasMenu);

		_editPeakStageMenu = new JMenuItem("Peak Stage Values...", KeyEvent.VK_P);
		_editPeakStageMenu.setEnabled(false);
		_editPeakStageMenu.addActionListener(_listener.add(this, _editPeakStageMenu,
				"editPeakStage"));
		addEditMenuItem(_editPeakStageMenu);

		_editFailureStagesMenu = new JMenuItem("Failure Stages...", KeyEvent.VK_F);
		_editFailureStagesMenu.setEnabled(false);
		_editFailureStagesMenu.addActionListener(_listener.add(this,
                                                               _editFailureStagesMenu,
				                               "editFailureStage"));
		addEditMenuItem(_editFailureStagesMenu);
	}

	/**
	 * get the selected configuration
	 * @return the current selected configuration
	 */
	public Condition getSelectedCondition()
	{
		// Returns null unless there is an active FIA run with a system; otherwise the system's
		// configuration id is used as the key into the workspace's common Condition list.
		if (_activeSimRun == null)
			return null;

		FiaSystem system = _activeSimRun.getFiaSystem();
		if (system == null)
			return null;

		long configId = system.getConfiguraionId();

		ConditionDataList conditionList = (ConditionDataList)
                ClientApp.Workspace().getCommonDataList("hec.watershed.model.Condition", "");
		return (Condition) conditionList.getObject(configId);
	}

	/**
	 * Creates the missing FIA run files for the simulation runs of the simulation
	 * @param simulation
	 */
	protected void createModelRunFiles(final SimulationPeriod simulation)
	{
		// For each simulation run that has an FIA model, makes sure its .fiarun file exists and
		// creates and saves a new FiaRun manager when it does not; for example, simulation path
		// /w/sim1 with model name alt1 gives /w/sim1/fia/alt1.fiarun.
		if (simulation == null)
			return;

		final Vector simRuns = simulation.getSimulationRuns();
		if (simRuns == null)
			return;

		for (int i = 0; i < simRuns.size(); i++)
		{
			final SimulationRun simRun = (SimulationRun) simRuns.elementAt(i);
			if (simRun == null)
				continue;

			// Runs with no FIA model are skipped, and only the first FIA model name of a run is
			// used.
			final Vector v = simRun.getModelNames("fia");
			if (v == null || v.size() == 0)
				continue;

			//use the first FIA model name
			final String runName = (String) v.get(0);

			Identifier openedId = null;
			//check to see if the file already exists.
			final String fiaRunPath = simulation.getSimulationPath() + "/" +  
                "fia" + "/" + runName + "." + "fiarun";
			final Identifier runId = new Identifier(fiaRunPath);

			// The remote file manager is fetched again for every run.
			final RmiFileManager fm = (RmiFileManager)
                ClientApp.app().getFileManager().getRemote();

			try
			{
				openedId = fm.openFile(ClientApp.app().getUser(), runId);
			}
			catch (final RemoteException re)
			{
				// A remote error on one run is logged and shown, then the loop moves on to the
				// next run.
				System.out.println("RemoteException opening " + fiaRunPath +
                					" error " + re);
				ClientApp.app().errMsgBox(new Msg("Error opening FIA run file.", 1));
				continue;
			}

			// A null identifier from openFile is taken to mean the run file does not exist yet.
			if (openedId == null)
			{
				//file not found, create new fia run
				FiaRun fiaRun = (FiaRun)simulation.newManager("fia", "hec.fia.model.FiaRun");
				// If the new manager cannot be created, the method returns and the remaining runs
				// are not checked.
				if (fiaRun == null)
				{
					ClientApp.app().errMsgBox(new Msg("Failed to load FIA run file.", 1));
					return;
				}

				fiaRun.getIdentifier().setPath(runId.getPath());
				fiaRun.getIdentifier().setName(runName);
				// New runs write their DSS output to simulation.dss directly under the simulation
				// path.
				fiaRun.setDSSOutputFile(simulation.getSimulationPath() + "/" + "simulation.dss");
				simulation.saveManager("fia", fiaRun);
			}
		}
	}

	/** Sets the current simulation
	 * @param period The simulation to set
	 * @return true if the simulation is opened in the calling method
	 */
	public boolean setSimulation(final SimulationPeriod period)
	{
		// Menu state changes only when the base class reports that the simulation was set.
		boolean b = super.setSimulation(period);
		if (b)
		{
			//enable/disable the edit menus
			boolean enabled = (period != null);
			_editGlobalDataMenu.setEnabled(enabled);
			_editImpactAreasMenu.setEnabled(enabled);
			_reportsMenu.setEnabled(enabled);
			_alternativeMenu.setEnabled(enabled);
			_editPeakStageMenu.setEnabled(enabled);
			_editFailureStagesMenu.setEnabled(enabled);

			// Rebuilds the per-run report submenus for the new simulation and filters them to the
			// tree selection.
			updateMenus();
		}
		return b;
	}

	/** Gets the simulation model extract object
	 * @return the simulation  extract model
	 */
	protected SimulationExtract getExtractModel()
	{
		return new SimulationExtractModel();
	}

	/** gets the simulation type
	 *  @return the simulation type
	 */
	protected String getSimulationType()
	{
		return SIMULATION_TYPE;
	}

	/**
	 * Displays the alternative editor with the given alternative selected
	 */
	public void displayAlternativeEditor(String altName)
	{
		SimulationPeriod simulation = getSimulation();
		if (simulation == null)
		{
			// Without an open simulation the editor has nothing to list, so the user is warned and
			// nothing opens.
			JOptionPane.showMessageDialog(_frame,
					"Please create/open a Simulation before editing Alternatives",
					"No Simulation",
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		try
		{
			_frame.setWaitCursor();
			// The editor is created once, placed relative to the map panel, and then refilled from
			// the simulation on every call, so it shows the simulation's current alternatives.
			if (_alternativeEditor == null)
			{
				_alternativeEditor = new AlternativeEditor(_frame, false);
				_alternativeEditor.setLocationRelativeTo(_frame.getMapPanel());
			}

			// The simulation is cast to ManagerProxyListContainer, so it must implement that type.
			_alternativeEditor.fillForm((hec.model.ManagerProxyListContainer) simulation);
			_alternativeEditor.setSelectedAlternative(altName);
			_alternativeEditor.setVisible(true);
		}
		finally
		{
			// The finally block restores the default cursor even when filling or showing the
			// editor throws.
			_frame.setDefaultCursor();
		}

	}

	/**
	 * Gets the simulation  run class for the simulation
	 * @return the simulation  run class
	 */
	protected String getSimulationRunClass()
	{
		return SIMULATION_RUN_CLASS;
	}

	protected String getWorkspaceType()
	{
		return "fia";
	}

	/**
	 * Gets the popup menu handler
	 * @return the hec.fia.client.FIAPopupMenuHandler
	 */
	public PopupMenuHandler getPopupMenuHandler()
	{
		// Created lazily so the handler is built only when a popup is first needed.
		if (_popupMenuHandler == null)
		{
			_popupMenuHandler = new FIAPopupMenuHandler(this);
		}
		return _popupMenuHandler;
	}

	/** Event called when an active run is changed in the tree
	 * @param evt the event
	 */
	public void activeRunChanged(final ChangeEvent evt)
	{
		// _system is recomputed from _activeSimRun only after the base handling returns, so it
		// follows whichever run is active then.
		super.activeRunChanged(evt);
		if (_activeSimRun != null)
		{
			_system = _activeSimRun.getFiaSystem();
		}
		else
		{
			_system = null;
		}
	}

	/**
	 * Closes the alternative editor
	 */
	protected void closeAlternativeEditor()
	{
	}

	/**
	 *
	 *  Method to make reports menu out of the fiaruns in the current simulation period.
	 */
	private void makeAlternativeReportsMenu()
	{
		// Each submenu is cleared before rebuilding so that repeated calls do not add duplicate
		// items.
		if (_alternativeReportMenu.getItemCount() > 0)
			_alternativeReportMenu.removeAll();

		if (_inputSummaryReportMenu.getItemCount() > 0)
			_inputSummaryReportMenu.removeAll();

		if (_projectBenefitsReportMenu.getItemCount() > 0)
			_projectBenefitsReportMenu.removeAll();

		// With no simulation or workspace the cleared submenus keep their previous enabled state.
		final SimulationPeriod simulation = getSimulation();
		if (simulation == null)
			return;

		ClientWorkspace wksp = ClientApp.Workspace();
		if (wksp == null)
			return;

		String oldVersion = simulation.getSimulationPath() + "/" +
            "fia";

		// With no FIA runs the three submenus are disabled and left empty.
		Vector fiaRunNames = getRunNames(false, "fia"); 
		if (fiaRunNames == null || fiaRunNames.size() < 1)
		{
			_alternativeReportMenu.setEnabled(false);
			_inputSummaryReportMenu.setEnabled(false);
			_projectBenefitsReportMenu.setEnabled(false);
			return;
		}

		for (int i = 0; i < fiaRunNames.size(); i++)
		{
			// The raw run name becomes the action command, while the label shown is the converted
			// user name; syncMenuWithTree compares that label with the selected runs' strings.
			final String name = fiaRunNames.get(i).toString();
			final String name2 = convertRunIDtoName(name);

			JMenuItem menuItem1 = new JMenuItem(name2);
			menuItem1.setActionCommand(name);
			menuItem1.setName("AlternativeReport");
			menuItem1.addActionListener(new ActionListener()
			{
				// Each listener keeps its own copy of the run name, so every item opens the report
				// for its own run.
				private final String runName = name;
				public void actionPerformed(final ActionEvent e){displayAlternativeReport(runName);}
			});

			JMenuItem menuItem2 = new JMenuItem(name2);
			menuItem2.setActionCommand(name);
			menuItem2.setName("InputSummary");
			menuItem2.addActionListener(new ActionListener()
			{
				private final String runName = name;
				public void actionPerformed(final ActionEvent e){displaySummaryReport(runName);}
			});

			JMenuItem menuItem3 = new JMenuItem(name2);
			menuItem3.setActionCommand(name);
			menuItem3.setName("InputSummary");
			menuItem3.addActionListener(new ActionListener()
			{
				private final String runName = name;
				public void actionPerformed(final ActionEvent e){displayBenefitReport(runName);}
			});

			_alternativeReportMenu.add(menuItem1);
			_inputSummaryReportMenu.add(menuItem2);
			_projectBenefitsReportMenu.add(menuItem3);
		}
		// A submenu is enabled only when it received at least one item.
		_alternativeReportMenu.setEnabled(_alternativeReportMenu.getMenuComponentCount() != 0);
		_inputSummaryReportMenu.setEnabled(_inputSummaryReportMenu.getMenuComponentCount() != 0);
		_projectBenefitsReportMenu.setEnabled(_projectBenefitsReportMenu.getMenuComponentCount() != 0);
	}

	/**
	 * Maps an FIA run id to the user-visible name: the first run whose first FIA model name equals
	 * the id gives its user name, otherwise the first trial whose key equals it; for example, id
	 * alt1 on a run named Base Plan returns Base Plan, and an unmatched id is returned unchanged.
	 */
	String convertRunIDtoName(String name)
	{
		if (name == null || name.length() == 0)
			return name;

		SimulationPeriod simulation = getSimulation();
		if (simulation == null)
			return name;

		Vector runs = simulation.getSimulationRuns();
		int runSize;
		if (runs == null || (runSize = runs.size()) == 0)
			return name;

		for (int i = 0; i < runSize; i++)
		{
			SimulationRun run = (SimulationRun) runs.get(i);
			if (run == null)
				continue;

			Vector v = run.getModelNames("fia");
			// A run's own FIA model name is checked before its trials, so a run match wins over a
			// trial with the same key.
			if (v.size() > 0 && v.elementAt(0).toString().equals(name))
				return run.getUserName();

			Vector trials = run.getTrials();
			int trialSize;
			if (trials == null || (trialSize = trials.size()) == 0)
				continue;

			for (int j = 0; j < trialSize; j++)
			{
				SimulationTrialRun trial = (SimulationTrialRun) trials.get(j);
				if (trial == null)
					continue;

				if (trial.getKey().equals(name))
					return trial.getUserName();
			}
		}

		return name;
	}

	protected void updateMenus()
	{
		// The rebuild must come before syncing, since syncing hides the items that the rebuild has
		// just created.
		makeAlternativeReportsMenu();
		syncReportMenuWithTree();
	}

	/**
	 * Method to turn on the reports whose runs are selected in the tree for this simulation.
	 *
	 */
	void syncReportMenuWithTree()
	{
		// The toString of each selected run is the text that report item labels are matched
		// against.
		Vector runs = _simulationTree.getSelectedRuns();
		Vector runNames = new Vector(runs.size());
		for (int i = 0; i < runs.size(); i++)
		{
			runNames.add(runs.get(i).toString());
		}

		syncMenuWithTree(_alternativeReportMenu, runNames);
		syncMenuWithTree(_inputSummaryReportMenu, runNames);
		syncMenuWithTree(_projectBenefitsReportMenu, runNames);
	}

	void syncMenuWithTree(JMenu menu, Vector runNames)
	{
		// First pass sets each item's visibility, second pass enables the submenu if any item is
		// visible; an empty submenu ends up disabled.
		int size = menu.getMenuComponentCount();
		for (int i = 0; i < size; i++)
		{
			Component comp = menu.getMenuComponent(i);
			if (comp instanceof JMenuItem)
			{
				JMenuItem mi = (JMenuItem) comp;
				// The match is an exact, case-sensitive comparison of the item label with a
				// selected run's string.
				mi.setVisible(runNames.contains(mi.getText()));
			}
		}

		boolean enabled = false;
		for (int i = 0; i < size; i++)
		{
			Component comp = menu.getMenuComponent(i);
			if (comp.isVisible())
			{
				enabled = true;
				break;
			}
		}

		menu.setEnabled(enabled);
	}

	/** gets the global fia data of the simulation, creating it if none exists
	 */
	void getGlobalData()
	{
		// Lazily loads the FIA global data into _globalData: the first fiaGlobalData manager of
		// the simulation is opened, or if none exists a new one named global with extension fgd is
		// created and saved. Callers must check _globalData afterwards, because it stays null when
		// creation or opening fails. The cache is not tied to the simulation passed in; only
		// resetWorkspace clears it.
		SimulationPeriod sim = getSimulation();
		if (sim == null)
			return;

		// Global data is loaded once per workspace and then served from the cache.
		if (_globalData == null)
		{
			final String managerType = "fia";
			final String managerClass = fiaGlobalData.class.getName();
			Vector v = sim.getManagerIDList(managerType, managerClass);

			if (v.size() <= 0)
			{
				// fia global data not found, so create new one
				Identifier id = sim.getManagerIdentifier(managerType, managerClass, "global", "fgd");
				id.setDescription("Fia Global Data");
				_globalData = (fiaGlobalData)sim.newManager(managerType, managerClass);
				// If saving the new manager fails, the cache is set back to null so the next call
				// tries again.
				boolean success = sim.saveManagerAs(managerType, _globalData, id);
				if (!success)
				{
					ClientApp.app().errMsgBox(new Msg("Unable to create Global Data", 1));
					_globalData = null;
				}
			}
			else
			{
				// When several global data managers exist, the first identifier in the list is
				// used.
				Identifier id = (Identifier)v.elementAt(0);
				if (id != null)
				{
					_globalData = (fiaGlobalData)sim.openManager(managerType,id);
				}
			}
		}
	}

	/**
	 * Method to display the Global Data Editor form
	 *
	 */
	void displayGlobalDataEditor()
	{
		SimulationPeriod sim = getSimulation();
		if (sim == null)
			return;

		String file = null;
		if (file == null)
			file = "";

		// The frame is created once and reused, with its parent set again on every call.
		if (_globalFrame == null)
                {
			_globalFrame = new GlobalFrame(_frame, false);
                }

		if (_globalFrame == null)
			return;

		_globalFrame.setParent(_frame);

		// The editor opens only if global data could be loaded or created.
		getGlobalData();
		if (_globalData == null)
			return;

		_globalFrame.setGlobalData(_globalData);
		_globalFrame.setVisible(true);
	}

	/** Loads the FIA runs of the simulation in the background and
	 *  shows them in the Compare Alternatives Report.
	 *
	 */
	public void displayDamageSummaryReport()
	{
		// Shows the comparison dialog at once and reads every FIA run of the simulation on a
		// worker thread. The selected runs in the tree are not used here; getRunNames returns all
		// FIA runs.
		ClientWorkspace wksp = ClientApp.Workspace();
		if (wksp == null)
			return;

		final SimulationPeriod simulation = getSimulation();
		if (simulation == null)
		{
			System.out.println("No Simulation is available");
			JOptionPane.showMessageDialog(_frame, "No Simulation Selected", "Warning",
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		final String simulationPath = simulation.getSimulationPath();
		final String user = ClientApp.app().getUser();

		Vector runList = getRunNames(false, "fia");

		if (runList == null || runList.size() <= 0)
		{
			System.out.println("damageSummaryReport:No runs Selected");
			JOptionPane.showMessageDialog(_frame, "No Runs Selected", "Warning",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		// A final copy so that the anonymous Runnable can read the list.
		final Vector fiaRunList = runList;

		final AlternativeAnalysisDlg reportFrame = new AlternativeAnalysisDlg(_frame,
                                                                              "Alternative Analysis", false);
		// The dialog is shown before loading so the wait cursor is visible, and closing it acts as
		// a cancel for the worker.
		reportFrame.setVisible(true);
		reportFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		reportFrame.setTitle("Compare Alternatives Report - " +
				ClientApp.Workspace().getTitleName());

		Runnable fiaRun = new Runnable()
		{
			public void run()
			{
		    	Vector runVec = new Vector();

		    	// The loop stops early once the dialog is closed; each RunInfo's runName gives the
		    	// file <simulation path>/fia/<runName>.fiarun.
		    	for (int i=0; i< fiaRunList.size() && reportFrame.isVisible(); i++)
		    	{
		    		RunInfo ri = (RunInfo)fiaRunList.get(i);
		    		String fileName = ri.runName;

		    		Identifier id = new Identifier(simulationPath + "/" + "fia" +
                        "/" + fileName + "." + "fiarun");
		    		try
		    		{
		    			// A failure to open one file logs it and skips that run; a null identifier
		    			// means the file is missing and is also skipped.
		    			id = wksp.getData().openFile(user, id);
		    		}
		    		catch (Exception e)
		    		{
		    			System.out.println("Error opening file " + id.getPath() +
                            " Error:" + e);
		    			continue;
		    		}
		    		if (id == null)
		    			continue;

		    		FiaRun run = new FiaRun();
		    		run.setWorkspace(new RemoteWrapper(simulation.getManagerRmiWorkspace()));
		    		run.readFile(id);
		    		// The loaded FiaRun is attached to the same RunInfo object from the run list,
		    		// which is then collected for the report.
		    		ri.run = run;
		    		runVec.addElement(ri);
		    	}
		    	if (!reportFrame.isVisible())
		    		return;

		    	final FiaSystem system;

		    	// The system comes from the first loaded run's system path; if no run could be
		    	// loaded it stays null.
		    	if(runVec.size() > 0)
		    	{
		    		RunInfo ri = (RunInfo)runVec.get(0);
		    		String path = ((FiaRun)ri.run).getSystemPath();
		    		system = (FiaSystem)simulation.openManager("fia", new Identifier(path));
		    	}
		    	else
		    	{
		    		system = null;
		    	}

		    	// Visibility is checked between the slow steps so that work stops as soon as the
		    	// user closes the dialog.
		    	if (!reportFrame.isVisible())
		    		return;

		    	// Global data is loaded on the worker thread here, before the dialog is updated.
		    	getGlobalData();
		    	if (!reportFrame.isVisible())
		    		return;

		    	// Dialog updates are posted to the Swing event thread, and init runs only if the
		    	// dialog is still open.
		    	SwingUtilities.invokeLater(new Runnable()
		    	{
		    		public void run()
		    		{
		    			reportFrame.setRunList(runVec);
		    			reportFrame.setGlobalData(_globalData);
		    			reportFrame.setSystem(system);
		    			if (reportFrame.isVisible())
		    			{
		    				reportFrame.init();
				    		reportFrame.setCursor(Cursor.getDefaultCursor());
		    			}
		    		}
		    	});
			}
		};

		// A plain new thread per request; the caller does not wait for it.
		Thread worker = new Thread(fiaRun);
	    worker.start();
	}

	/** Shows the receding response report for the FIA runs of the simulation.
	 */
	public void displayReceedingImpactReport()
	{
		// Both response reports share displayImpactReportDialog and differ only in the report
		// model and the title.
		displayImpactReportDialog(new ReceedingActionRpt(), "Receding Response Report");
	}

	/** Shows the impact response report for the FIA runs of the simulation.
	 */
	public void displayImpactReport()
	{
		displayImpactReportDialog(new ImpactActionRpt(), "Impact Response Report");
	}

	private void displayImpactReportDialog(ImpactReport report, String title)
	{
		ClientWorkspace wksp = ClientApp.Workspace();
		if (wksp == null)
			return;

		final SimulationPeriod simulation = getSimulation();
		if (simulation == null)
		{
			System.out.println("No Simulation is available");
			JOptionPane.showMessageDialog(_frame, "No Simulation Selected", "Warning",
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		// This path already ends in /fia, so only the run name and extension are appended below.
		final String simulationPath = simulation.getSimulationPath() + "/" +
            "fia";

		// The frame's wait cursor is reset on the early return below, when the dialog is closed
		// during loading, and after the data has been set.
		_frame.setWaitCursor();

		Vector runList = getRunNames(false, "fia");

		if (runList == null || runList.size() <= 0)
		{
			System.out.println("displayImpactReport: no FIA runs found");
			_frame.setDefaultCursor();
			return;
		}

		Vector globalIds = null;

		final ImpactActionDlg iaDialog = new ImpactActionDlg(_frame, false);
		iaDialog.setTitle(title + " - " +  ClientApp.Workspace().getTitleName());

		// A final alias so the inner Runnable can reach the report model.
		final ImpactReport iar = report;

		iaDialog.setVisible(true);
		iaDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		final Vector fiaRunList = runList;
		final String user = ClientApp.app().getUser();

		Runnable fiarun = new Runnable()
		{
			public void run()
			{
				final int size = fiaRunList.size();
				final Vector runVec = new Vector(size);

				// Same loading pattern as the comparison report: skip files that fail to open or
				// are missing, and stop when the dialog is closed.
				for (int i=0; i< size && iaDialog.isVisible(); i++)
				{
					RunInfo ri = (RunInfo)fiaRunList.get(i);
					String fileName = ri.runName;

					Identifier id = new Identifier(simulationPath + "/" + fileName + "." +
                        "fiarun");
					try
					{
						id = wksp.getData().openFile(user, id);
					}
					catch (Exception e)
					{
						System.out.println("Error opening file " + id.getPath() +
                            " Error " + e);
						continue;
					}
					if (id == null)
						continue;

					FiaRun run = new FiaRun();
					run.setWorkspace(new RemoteWrapper(simulation.getManagerRmiWorkspace()));
					run.readFile(id);
					ri.run = run;
					runVec.addElement(ri);
				}
				if (!iaDialog.isVisible())
				{
					_frame.setDefaultCursor();
					return;
				}

				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						iar.setRunList(runVec);
						// setData takes a TableModel, so the report passed in must also implement
						// TableModel or this cast throws.
						iaDialog.setData((TableModel)iar);

						_frame.setDefaultCursor();
		    			iaDialog.setCursor(Cursor.getDefaultCursor());
		    			if (iaDialog.isVisible())
		    				iaDialog.setVisible(true);
					}
				});
			}
		};

		Thread worker = new Thread(fiarun);
		worker.start();
	}

	/**
	 * Method to display the Alternative Report form
	 *
	 */
	void displayAlternativeReport(String simRunName)
	{

		// The try/finally restores the default cursor on every exit path, including the early
		// returns.
		try
		{
			if (getSimulation() == null)
			{
				_frame.setDefaultCursor();
				JOptionPane.showMessageDialog(_frame, "No Forecast has been opened",
					"Warning", JOptionPane.INFORMATION_MESSAGE);
				return;
			}

			// The run is the first in the tree whose name starts with simRunName, so with runs
			// listed as Alt 2 then Alt, the name Alt matches Alt 2; the match must be a FiaSimRun
			// or the cast throws.
			Vector runs = _simulationTree.getSimulationRuns();
			FiaSimRun fRun = null;
			for (int z = 0; runs != null && z < runs.size(); z++)
			{
				SimulationRun temp = (SimulationRun) runs.elementAt(z);
				if (temp.getName().startsWith(simRunName))
				{
					fRun = (FiaSimRun) temp;
					break;
				}
			}

			if (fRun == null)
			{
				_frame.setDefaultCursor();
				JOptionPane.showMessageDialog(_frame, "No Active Forecast Run",
					"Warning", JOptionPane.INFORMATION_MESSAGE);
				return;
			}

			FiaAlt fAlt = fRun.getFiaAlt();
			if (fAlt == null)
			{
				_frame.setDefaultCursor();
				JOptionPane.showMessageDialog(_frame,
					"No Fia Alternative For the Active Forecast Run", "Warning",
					JOptionPane.INFORMATION_MESSAGE);
				return;
			}

			// Global data is opened here straight from fia/global.fgd instead of through the
			// getGlobalData cache.
			Identifier gid = new Identifier("fia/global.fgd");
			fiaGlobalData global = (fiaGlobalData)getSimulation().openManager("fia", gid);
			if (global == null)
			{
				_frame.setDefaultCursor();
				JOptionPane.showConfirmDialog(_frame,
					"Unable to open FIA Global Data", "Warning!",
                	JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
				return;
			}

			AlternativeOutputDlg reportFrame = null;
			reportFrame = new AlternativeOutputDlg(_frame, false);
			if (reportFrame == null)
				return;

			// Every FIA model name is printed to the console; only the first is used to build the
			// run file path.
			Vector runNames = fRun.getModelNames("fia");
			for (int i = 0; i < runNames.size(); i++)
				System.out.println (runNames.elementAt(i));

			String runPath = getSimulation().getSimulationPath() + "/" +
                "fia" + "/" +
                runNames.elementAt(0) + "." + "fiarun";
			Identifier id = new Identifier(runPath);
			try 
			{
				// An exception while opening returns with no message beyond the console log, and
				// the finally block resets the cursor.
				id = getSimulation().openFile(id);
		                
		    	}
			catch (Exception e)
			{
				System.out.println("Error opening file " + id.getPath() + " Error " + e);
				return;
			}
			// A null identifier means the run has no results file, so the user is asked to run an
			// FIA compute first.
			if (id == null)
			{
				_frame.setDefaultCursor();
				JOptionPane.showConfirmDialog(_frame,
					"No Run Exisits for " + runPath + 
					".\nPlease run a successful FIA compute.", "Warning!",
                	JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
				return;
			}

			FiaRun run = new FiaRun();
			// The proxy list and workspace are attached before readFile, and a run without output
			// shows no report.
			run.setProxyList(getSimulation().getManagerProxyList("fia"));
			run.setWorkspace(new RemoteWrapper(getSimulation().getManagerRmiWorkspace()));
			run.readFile(id);
			if (run == null || run.getOutput() == null)
			{
		        	return;
			}

			reportFrame.setAlternativeName(fAlt.getName());
			// RunInfo pairs the FIA run's name with the simulation run's string.
			RunInfo ri = new RunInfo(run.getName(), fRun.toString());
			ri.run = run;
			reportFrame.setRun(ri);
			// The report takes its price index, crop names and damage categories from the global
			// data and its system from the FIA alternative, and init is called only after all of
			// them are set.
			reportFrame.setPriceIndex(global.getPriceIndex());
			reportFrame.setGlobalData(global);
			reportFrame.setSystem((FiaSystem) fAlt.getSystem());
			reportFrame.setCropNamesList(global.getCropNames());

			reportFrame.setTitle("Alternative Report - " +
				ClientApp.Workspace().getTitleName());
			reportFrame.setDamageCategoryList(global.getDamageCategoryList());
			reportFrame.init();
			reportFrame.setVisible(true);
		}
		finally
		{
			_frame.setDefaultCursor();
		}
	}

	/**
	 * Method to display the Alternative Input Summary form
	 *
	 */
	void displaySummaryReport(String simRunName)
	{
		if (getSimulation() == null)
		{
			JOptionPane.showMessageDialog(_frame, "No Simulation has been opened",
					"Warning", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		Vector runs = _simulationTree.getSimulationRuns();
		FiaSimRun fRun = null;
		// Uses the same prefix lookup as displayAlternativeReport: the first tree run whose name
		// starts with simRunName.
		for (int z = 0; runs != null && z < runs.size(); z++)
		{
			SimulationRun temp = (SimulationRun) runs.elementAt(z);
			if (temp.getName().startsWith(simRunName))
			{
				fRun = (FiaSimRun) temp;
				break;
			}
		}

		if (fRun == null)
		{
			_frame.setDefaultCursor();
			JOptionPane.showMessageDialog(_frame, "No Active Forecast Run",
				"Warning", JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		// The system comes from the matched run, not from the active-run _system field.
		FiaSystem system = fRun.getFiaSystem();
		SummaryReportDlg reportDlg = new SummaryReportDlg(_frame, false);
		reportDlg.setTitle("Input Summary Report - " + 
				ClientApp.Workspace().getTitleName());
		reportDlg.setSystem(system);

		String units;
		// Without global data the report cannot get its measurement units, so it returns without
		// showing the dialog.
		getGlobalData();
		if (_globalData == null)
			return;

		units = _globalData.getSystemUnits();
		reportDlg.setMeasurementUnits(units);

		FiaAlt fAlt = fRun.getFiaAlt();
		// A run without an FIA alternative shows an empty alternative name.
		String altName = (fAlt != null ? fAlt.getName() : "");
		reportDlg.setAlternativeName(altName);
		reportDlg.setRunName(fRun.getName());
		reportDlg.init();
		reportDlg.setVisible(true);
      }

	/**
	 * Method to display the FIA benefits report.
	 *
	 */
	public void displayBenefitReport(String simRunName)
	{
		ClientWorkspace wksp = ClientApp.Workspace();
		if (wksp == null)
			return;

		final SimulationPeriod simulation = getSimulation();
		if (simulation == null)
		{
			JOptionPane.showMessageDialog(_frame, "No Simulation Available", "Warning",
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		Vector runList = getRunNames(false, "fia");
		final Vector globalIds = null;
		if (runList == null || runList.size() <= 0)
			return;

		Vector tempRunList = new Vector();

		// Keeps only the entries whose runName equals simRunName exactly, unlike the prefix match
		// of the other per-run reports; for example, simRunName alt1 keeps alt1 but not alt10.
		for (int i = 0; i < runList.size(); i++)
		{
			RunInfo ri = (RunInfo) runList.elementAt(i);
			if (ri.runName.equals(simRunName))
				tempRunList.addElement(ri);

		}

		runList = tempRunList;

		final Vector fiaRunList = runList;

		_frame.setWaitCursor();

		// This path already ends in /fia, so the worker appends only the run name and extension.
		String simulationPath = simulation.getSimulationPath() + "/" +
            "fia";

		final ProjectBenefits2Dlg dlg = new ProjectBenefits2Dlg(_frame, false, "Project Benefits");
		dlg.setTitle("Project Benefits Report - " +
													ClientApp.Workspace().getTitleName());
		final String spath = simulationPath;
		// The dialog is shown before loading and closing it stops the worker loop.
		dlg.setVisible(true);
		dlg.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		final String user = ClientApp.app().getUser();

		Runnable fiaRun = new Runnable()
		{
			public void run()
			{
		    	int size = fiaRunList.size();
		    	final Vector runVec = new Vector(size);

		    	for (int i=0; i< size && dlg.isVisible(); i++)
		    	{
		    		RunInfo ri = (RunInfo)fiaRunList.get(i);
		    		String fileName = ri.runName;

		    		Identifier id = new Identifier(spath + "/" + fileName + "." +
		    			"fiarun");
		    		try
		    		{
		    			id = wksp.getData().openFile(user, id);
		    		}
		    		catch (Exception e)
		    		{
		    			System.out.println("Error opening file " + id.getPath() +
                            " Error " + e);
		    			continue;
		    		}
		    		if (id == null)
		    			continue;

		    		FiaRun run = new FiaRun();
		    		run.setWorkspace(new RemoteWrapper(simulation.getManagerRmiWorkspace()));
		    		run.readFile(id);
		    		ri.run = run;
		    		runVec.addElement(ri);
		    	}
		    	if (!dlg.isVisible())
		    	{
                    // _frame is reached through FIASimulationMode.this because this code runs
                    // inside the anonymous Runnable.
                    FIASimulationMode.this._frame.setDefaultCursor();
		    		return;
		    	}

		    	SwingUtilities.invokeLater(new Runnable()
		    	{
		    		public void run()
		    		{
		    			// Global data is loaded on the event thread here, and the report uses the
		    			// active-run _system together with a freshly constructed HecTime.
		    			getGlobalData();
		    			dlg.setData(new ProjectBenefits2Rpt(_globalData, _system, runVec, new HecTime()));
	                    FIASimulationMode.this._frame.setDefaultCursor();
		    			dlg.setCursor(Cursor.getDefaultCursor());
		    			if (dlg.isVisible())
		    				dlg.init();
		    		}
		    	});
			}
		};

		Thread worker = new Thread(fiaRun);
	    worker.start();
	}

	/**
	 * Method to display the annual benefits report.
	 *
	 */
	public void displayAnnualReport(String simRunName)
	{
		final ClientWorkspace wksp = ClientApp.Workspace();
		if (wksp == null)
			return;

		final SimulationPeriod simulation = getSimulation();
		if (simulation == null)
		{
			JOptionPane.showMessageDialog(_frame, "No Simulation Available", "Warning",
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		Vector runList = getRunNames(false, "fia");
		final Vector globalIds = null;
		if (runList == null || runList.size() <= 0)
			return;

		Vector tempRunList = new Vector();

		for (int i = 0; i < runList.size(); i++)
		{
			RunInfo ri = (RunInfo) runList.elementAt(i);
			if (ri.runName.equals(simRunName))
			{
				tempRunList.addElement(ri);
				tempRunList.addElement(ri);
			}
		}

		runList = tempRunList;

		final Vector fiaRunList = runList;

		_frame.setWaitCursor();

		String simulationPath = simulation.getSimulationPath() + "/" +
            "fia";

		final ProjectBenefits2Dlg dlg = new ProjectBenefits2Dlg(_frame, false,
                                                                "Annual Project Benefits");
		dlg.setTitle("Annual Benefits Report - " +
                     ClientApp.Workspace().getTitleName());
		final String spath = simulationPath;
		dlg.setVisible(true);
		dlg.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		final String user = ClientApp.app().getUser();

		Runnable fiaRun = new Runnable()
		{
			public void run()
			{
		    	int size = fiaRunList.size();
		    	final Vector runVec = new Vector(size);

		    	for (int i=0; i< size && dlg.isVisible(); i++)
		    	{
		    		RunInfo ri = (RunInfo)fiaRunList.get(i);
		    		String fileName = ri.runName;

		    		Identifier id = new Identifier(spath + "/" + fileName + "." +
		    			"fiarun");
		    		try
		    		{
		    			id = wksp.getData().openFile(user, id);
		    		}
		    		catch (Exception e)
		    		{
		    			System.out.println("Error opening file " + id.getPath() +
                            " Error " + e);
		    			continue;
		    		}
		    		if (id == null)
		    			continue;

		    		FiaRun run = new FiaRun();
		    		run.setWorkspace(new RemoteWrapper(simulation.getManagerRmiWorkspace()));
		    		run.readFile(id);
		    		ri.run = run;
		    		runVec.addElement(ri);
		    	}
		    	if (!dlg.isVisible())
		    	{
	                FIASimulationMode.this._frame.setDefaultCursor();
		    		return;
		    	}

		    	SwingUtilities.invokeLater(new Runnable()
		    	{
		    		public void run()
		    		{
		    			getGlobalData();
		    			dlg.setData(new ProjectBenefits2Rpt(_globalData, _system, runVec, new HecTime()));
		    			FIASimulationMode.this._frame.setDefaultCursor();
		    			dlg.setCursor(Cursor.getDefaultCursor());
		    			if (dlg.isVisible())
		    				dlg.init();
		    		}
		    	});
			}
		};

		Thread worker = new Thread(fiaRun);
	    worker.start();
	}

	/**
	 * Method to display the window to edit the Impact Areas
	 *
	 */
	public void editImpactAreas()
	{
		// A null region opens the editor with no region selected.
		editImpactArea(null);
	}

	/** Method to display the window to edit the hydrograph (peak stage) values
	 *  of the active run.
	 */
	public void editPeakStage()
	{
		// Before the modal editor opens, this requires an open simulation, an active run with a
		// system, a first FIA model name on that run, and a readable run file.
		if (getSimulation() == null)
		{
			System.out.println("No Simulation Opened");
			JOptionPane.showMessageDialog(_frame, "No Simulation Selected", "Warning",
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		if (_system == null)
		{
			JOptionPane.showConfirmDialog(_frame,
					"A Run needs to be set active before this action can be done", "Warning!",
							JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
			return;
		}

		Vector v = ((SimulationRun)_activeSimRun).getModelNames("fia");
		if (v == null || v.size() == 0)
		{
			JOptionPane.showConfirmDialog(_frame,
				"A run needs to be created before this action can be done", "Warning!",
					JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
			return;
		}

		// getFIARun shows its own error box on failure, after which this warning appears as well.
		FiaRun run = getFIARun((String)v.get(0));
		if (run == null)
		{
			JOptionPane.showConfirmDialog(_frame,
				"A run needs to be created before this action can be done", "Warning!",
					JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
			return;
		}

		// The dialog is modal, so this call blocks until the user closes it.
		HydrographEditDlg dlg = new HydrographEditDlg(_frame, true); 
		dlg.setTitle("Edit Hydrograph Values");
		getGlobalData();
		dlg.setData(_system, _globalData, run);
		dlg.setVisible(true);
	}

	/**
	 * Method to display the window to edit the Failure Stages
	 *
	 */
	public void editFailureStage()
	{
		// The dialog is built before the checks below, so an early return leaves it unused and
		// never shown.
		FailureStageDlg dialog = new FailureStageDlg(_frame, true);
		dialog.setTitle("Edit Failure-Stage Values");

		if (_system == null)
		{
			JOptionPane.showConfirmDialog(_frame,
				"A Run needs to be set active before this action can be done", "Warning!",
					JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
			return;
		}
		Vector v = ((SimulationRun)_activeSimRun).getModelNames("fia");
		if (v == null || v.size() == 0)
		{
			JOptionPane.showConfirmDialog(_frame,
				"A run needs to be created before this action can be done", "Warning!",
					JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
			return;
		}

		FiaRun run = getFIARun((String)v.get(0));
		if (run == null)
		{
			JOptionPane.showConfirmDialog(_frame,
				"A run needs to be created before this action can be done", "Warning!",
					JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
			return;
		}


		// The table wraps the system and run; because the dialog is modal, the canceled check runs
		// only after it closes, and the run is saved unless the user canceled.
		dialog.setData(new FailureStageTbl(_system, run));
		dialog.setVisible(true);

		if (!dialog.isCanceled())
		{
			//update the run
			run.saveManager();
		}
	}

	/**
	 * Resets the workspace and reopens the study
	 */
	public void resetWorkspace()
	{
		// The cached global data is cleared so the next getGlobalData reads it again, and reports
		// stay disabled until setSimulation enables them.
		super.resetWorkspace();
		_globalData = null;

		_reportsMenu.setEnabled(false);

		// openStudy posts its own error when no study is found, so nothing more is done here.
		if (!openStudy(false))
			return;
	}

	/**
	 * Opens the study when the mode is opened, if none is open yet
	 */
	public void modeOpening()
	{
		super.modeOpening();

		// A study is looked up only the first time the mode opens; later openings keep the
		// existing one.
		if (_study == null)
		{
			if (!openStudy(false))
				return;
		}

	}

	/**
	 * Method to update the manager maps for all the simulation managers
	 *
	 */
	public void updateManagerMaps()
	{
		// When the active run has a system and a study is open, the study is added as a map layer
		// with six of its layer types switched off, then the map repaints and the report menus are
		// rebuilt.
		super.updateManagerMaps();

		if (_activeSimRun != null)
		{
			FiaSystem system = _activeSimRun.getFiaSystem();
			if (system == null)
				return;

			if (_study != null)
			{
				Vector vec = new Vector();
				vec.addElement(_study);
				try
				{
					_frame.getMapPanel().addManagerMaps(vec);

					//turn off the layers within the study to be viewed.
					MapGlyph studyGlyph = _frame.getMapPanel().findGlyphOfClass(
					                          "hec.watershed.client.StudySystemGlyph");
					if (studyGlyph != null)
					{
						ModelDrawingAttributeSet mdas = studyGlyph.getAttributeSet();
						// These attribute names must match the layer names of the study glyph for
						// the layers to be hidden.
						mdas.setAttribute("Diversions", false);
						mdas.setAttribute("Channel Modifications", false);
						mdas.setAttribute("Off Channel Storage", false);
						mdas.setAttribute("Other Projects", false);
						mdas.setAttribute("Impact Areas", false);
						mdas.setAttribute("Computation Points", false);
					}

					_frame.getMapPanel().paintMap();

				}
				catch (IOException e)
				{
				}
			}
			// Menus are rebuilt whenever the active run has a system, even when no study is open.
			updateMenus();
		}
	}

	/**
	 * Displays the impact area editor, selecting the given region if not null
	 */
	public void editImpactArea(String regionName)
	{
		SimulationPeriod sim = getSimulation();
		if (sim == null)
			return;

		_frame.setWaitCursor();
		try
		{
			// The dialog is reused, and global data and system are handed over on every call
			// because the active run may have changed since the last call.
			if (_impactAreasFrame == null)
				_impactAreasFrame = new ImpactAreaDlg(_frame, "Impact Area Editor", false);

			getGlobalData();
			_impactAreasFrame.setGlobalData(_globalData);
			_impactAreasFrame.setSystem(_system);

			if (regionName != null)
				_impactAreasFrame.selectRegion(regionName);

			_impactAreasFrame.setVisible(true);
		}
		catch (Exception e)
		{
		}
		finally
		{
			_frame.setDefaultCursor();
		}
	}

	/**
	 * Display the benefit report for the FIA run of the active run
	 */
	public void menuBenefitReport_Action()
	{
		// Opens the Project Benefits report for the active run's FIA run. The run is reopened by
		// its identifier through openManager, and the report's start time comes from that run's
		// time window.
		SimulationPeriod sim = getSimulation();
		if (sim == null)
			return;

		FiaRun run = getFIARun();
		if (run == null)
			return;

		try
		{
			_frame.setWaitCursor();
			getGlobalData();
			Vector runVec = new Vector();
			RunTimeWindow rtw = new RunTimeWindow();
			Vector runList = new Vector();
			runList.addElement(run.getIdentifier());
			// The list holds just the one run identifier, so the loop opens a single run.
			for (int i=0; i< runList.size(); i++)
			{
				Identifier id = (Identifier) runList.elementAt(i);
				run = (FiaRun)sim.openManager("fia", id);
	    		runVec.addElement(run);
			}

			if (runVec.size() > 0)
			{
				FiaRun r = (FiaRun)runVec.elementAt(0);
				rtw = r.getRunTimeWindow();
			}

			// When no active system is known, the system is opened from the run's system path,
			// updated with the global data, marked unmodified so the update made here leaves it
			// unchanged, and stored in _system for later calls.
			if (runVec.size() > 0 && _system == null)
			{
				String path = ((FiaRun)runVec.elementAt(0)).getSystemPath();
				_system = (FiaSystem)sim.openManager("fia", path);
				_system.update(_globalData, null);
				_system.setModified(false);
				_system.setGlobalData(_globalData);
			}

			ProjectBenefits2Dlg dlg = new ProjectBenefits2Dlg(_frame, false);
			dlg.setData(new ProjectBenefits2Rpt(_globalData, _system, runVec, rtw.getStartTime()));
			dlg.setVisible(true);
		}
		finally
		{
			_frame.setDefaultCursor();
		}
	}

	/**
	 * Gets the current FIA run to be used.
	 * <p>This is the run that is associated with the FIA alternative which is applied to the current
	 * active run.
	 * @return the FIA run
	 */
	public FiaRun getFIARun()
	{
		// Uses the first FIA model name of the active run and returns null when it has none.
		Vector v = ((SimulationRun)_activeSimRun).getModelNames("fia");
		if (v == null || v.size() == 0)
		{
			return null;
		}

		//use the first FIA model name
		final String runName = (String) v.get(0);
		return getFIARun(runName);
	}

	/**
	 * Opens the named run file through the remote file manager and returns its FiaRun manager, or
	 * null with an error box. A missing file is an error here, unlike createModelRunFiles, which
	 * creates one.
	 */
	public FiaRun getFIARun(String runName)
	{
		SimulationPeriod simulation = getSimulation();
		if (simulation == null)
			return null;

		Identifier openedId = null;
		//check to see if the file already exists.
		String fiaRunPath = simulation.getSimulationPath() + "/" + "fia" + "/" +
            runName + "." + "fiarun";
		Identifier runId = new Identifier(fiaRunPath);

		RmiFileManager fm = (RmiFileManager)ClientApp.app().getFileManager().getRemote();

		try
		{
			openedId = fm.openFile(ClientApp.app().getUser(), runId);
		}
		catch (RemoteException re)
		{
			System.out.println("RemoteException opening " + fiaRunPath + " error " + re);
			ClientApp.app().errMsgBox(new Msg("Error opening FIA run file.", 1));
			return null;
		}

		if (openedId == null)
		{
			ClientApp.app().errMsgBox(new Msg("Failed to open FIA run file.", 1));
			return null;
		}

		// If no manager is registered for the file yet, a new one is created, read from the file
		// and saved so that later openManager calls find it.
		FiaRun fiaRun = (FiaRun)simulation.openManager("fia", openedId);
		if (fiaRun == null)
		{
			fiaRun = (FiaRun)simulation.newManager("fia", "hec.fia.model.FiaRun");
			if (fiaRun == null)
			{
				ClientApp.app().errMsgBox(new Msg("Failed to load FIA run file.", 1));
				return null;
			}

			// The path is set before readFile, while the name and description are copied
			// afterwards because they come from the file's contents.
			fiaRun.getIdentifier().setPath(openedId.getPath());
			fiaRun.readFile(openedId);
			fiaRun.getIdentifier().setName(fiaRun.getName());
			fiaRun.getIdentifier().setDescription(fiaRun.getDescription());
			fiaRun.setDSSOutputFile(simulation.getSimulationPath() + "/" +
                "simulation.dss");
			simulation.saveManager("fia", fiaRun);
		}
		return fiaRun;
	}

	/**
	 * Method to plot the input time series of a node, taken from the FIA alternative
	 * of the current active run
	 * @param nodename
	 * @param param
	 */
	public void plotNode(String nodename, String param)
	{
		// Follows the chain active run, FIA model alternative, FiaAlt, node in _system, time
		// series proxy for param, then the record in the alternative's input data, and returns
		// silently when any link is missing.
		ModelAlt fiaModel = ((SimulationRun)_activeSimRun).getModelAlt("fia");
		final ModelReference mref = fiaModel.getModelRef();
		if (mref == null)
			return;

		FiaAlt alt = (FiaAlt) getSimulation().openManager("fia", mref.className,
                                                      mref.newId);
		if (alt == null || _system == null || getSimulation() == null)
			return;

		Node node = _system.findNode(nodename);
		if (node == null)
			return;

		TSRecordProxy tsproxy = node.getTSRecordProxy(param);
		if (tsproxy == null)
			return;

		//Getting TSRecord from the inputTSData of FiaAlt
		TSRecord tsrec = alt.getInputTSDataSet().getTSRecord(tsproxy.getName(), param);
		if (tsrec == null)
			return;

		// display the plot
		try
		{
			// The plot reads the record's DSS pathname from the simulation's output DSS file under
			// the simulation path.
			String filename = getSimulation().getSimulationPath();
			filename = filename + "/" + getSimulation().getOutputDSSFileName();
			String path = tsrec.getDSSPathname();
			Vector dataReferenceList = new Vector();
			DataReference dataRef = new DataReference(path, filename);
			dataRef.setGmtOffset(ClientApp.Workspace().getGmtOffset());
			dataReferenceList.addElement(dataRef);
			// The group and window title read like Flow at N1 for param Flow and node N1, and the
			// plot uses the simulation's time window.
			String groupName = param + " at " + nodename;
			String timeWindow = getSimulation().getTimeWindowString();
			Group group = new Group(groupName, dataReferenceList, timeWindow);
			HecG2dDialog gfxdlg = new HecG2dDialog(_frame, groupName, false, group);
			gfxdlg.setVisible(true);
		}
		catch(Exception e)
		{
			System.out.println("PSM fix this");
		}
	}

	/**
	 * Returns true when a study is open, posting an error otherwise; when the study data list is
	 * missing, _study keeps its previous value and the result depends on it.
	 */
	private boolean openStudy(boolean lockit)
	{
		final ClientWorkspace wksp = ClientApp.Workspace();
		if (wksp == null)
			return false;

		StudyDataList sdl = (StudyDataList)wksp.getDataListContainer().getDataList("hec.watershed.model.Study");
		if (sdl != null)
		{
			_study = (Study) sdl.getOpenStudy();
		}
		else
		{
			System.out.println("openStudy: Failed to find StudyDataList");
			RMAIO.postError(_frame, "openStudy: Failed to find StudyDataList");
		}

		//make sure we have a study
		if (_study == null)
		{
			RMAIO.postError(_frame, "Study is NULL");
			return false;
		}
		return true;
	}

	public SimulationRun getActiveRun()
	{
		// Returns null when the active run is not an FIA run.
		return (SimulationRun) _activeSimRun;
	}

	protected void setActiveSimRun(SimulationRun run)
	{
		// Non-FIA runs clear the active run, so the FIA actions see null instead of a run of
		// another type.
		if (run instanceof FiaSimulationRun)
			_activeSimRun = (FiaSimulationRun) run;
		else
			_activeSimRun = null;
	}

	/** constructs a new FiaSimulationRunTreeNode
	 * @param run the run
	 * @param tree the tree to place the run in
	 * @return the new FiaSimulationRunTreeNode
	 */
	public SimulationRunTreeNode newSimulationRunTreeNode(SimulationRun run, final JTree tree)
	{
		// Trial runs get a trial tree node; the casts through Object let the instanceof test and
		// the cast compile even if the two types are not statically related.
		if ((Object) run instanceof SimulationTrialRun)
		{
			return new FiaSimTrialRunTreeNode((SimulationTrialRun) (Object) run, tree);
		}
		else
		{
			return new FiaSimulationRunTreeNode(run, tree);
		}
	}
}
