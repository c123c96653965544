/*
 * Shows a model alternative's ID, name, description and configuration as read-only text, with one
 * editable "compute project benefits" flag, buttons that pass control to the current FIA
 * simulation mode, and an Overrides menu. The caller first gives the simulation with setSimulation
 * and then calls fillForm. fillForm fills the fields, opens the FiaAlt to read its flag, unloads
 * it again, and rebuilds the override menus from the run's FIA model names. Global data is opened
 * from the simulation the first time it is edited and kept until closeDialog unloads it.
 * closeDialog writes the flag back when saving and clears the per-simulation state, so both calls
 * are needed again before the next use.
 */
package hec.fia.client;

import hec.client.AbstractSimulationMode;
import hec.client.ClientApp;
import hec.client.ClientMode;
import hec.fia.model.FiaAlt;
import hec.fia.model.fiaGlobalData;
import hec.fia.server.GlobalFrame;
import hec.io.Identifier;
import hec.lang.ModelReference;
import hec.model.DataList;
import hec.model.DataObject;
import hec.model.ManagerProxyListContainer;
import hec.model.ModelAlt;
import hec.model.SimulationPeriod;
import hec.model.SimulationRun;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaInsets;
import rma.swing.RmaJCheckBox;
import rma.swing.RmaJDescriptionField;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTextField;
import rma.swing.event.ReflectMultiListener;
import rma.util.LongVector;

/**
	Editor for the FIA settings of a simulation's model alternative
*/


public class FiaSimEditDialog extends RmaJDialog
												implements ActionListener
{
	protected RmaJTextField configurationTxt;
	protected RmaJTextField idTxt;
	protected RmaJTextField modelAltTxt;
	protected RmaJCheckBox computeProjectBenefitsCheck;
	protected RmaJDescriptionField descriptionTxt;

	/**
	 * Connects each of the three editor buttons to a method of this dialog named by a string;
	 * created in buildControls.
	 */
	protected ReflectMultiListener _listener;
	protected JButton gdButton;
	protected JButton iaButton;
	protected JButton altButton;
	/**
	 * Both override submenus are rebuilt by fillForm with one item per distinct FIA model name of
	 * the run.
	 */
	protected JMenu _fsOverrideMenu;		// failure stage override
	protected JMenu _psOverrideMenu;		// peak stage override

	/**
	 * Set by fillForm and kept after its manager is unloaded, so closeDialog can write the flag
	 * and editAlternative can read its name; cleared by closeDialog.
	 */
	protected FiaAlt _fiaAlt    = null;
	/**
	 * Created on the first global data edit and reused afterwards; closeDialog does not clear it.
	 */
	protected GlobalFrame _globalFrame  = null;
	/**
	 * Opened on demand by editGlobalData, then unloaded and cleared by closeDialog.
	 */
	protected fiaGlobalData _globalData = null;
	/**
	 * Must be set through setSimulation before editGlobalData runs, because that method
	 * dereferences it.
	 */
	protected SimulationPeriod _simulation = null;
	protected SimulationRun _simRun = null;
	protected ModelAlt _modelAlt = null;

/**
 * Both constructors build the whole layout at once, so every control exists before fillForm is
 * called.
 */
public FiaSimEditDialog(JDialog parent, boolean modal)
{
	super(parent, modal);
	buildControls();
}

public FiaSimEditDialog(JFrame parent, boolean modal)
{
	super(parent, modal);
	buildControls();
}

/**
 * Lays out a four-column grid. Rows 0 to 2 hold label and field pairs, with the description
 * spanning columns 1 to 3. Row 3 holds the compute options, row 4 the three editor buttons and row
 * 5 the command buttons.
 */
private void buildControls()
{
	getContentPane().setLayout(new GridBagLayout());
	setTitle("FIA Editor");
	setResizable(false);

	JLabel label = new JLabel("Configuration:", SwingConstants.RIGHT);
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.gridx = 0; gbc.gridy = 0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = RmaInsets.insets(5, 5, 0, 0);
	getContentPane().add(label, gbc);

	configurationTxt = new RmaJTextField();
	// The configuration, ID, model alt and description fields are display only; the check box is
	// the only value that closeDialog copies back into the FiaAlt.
	configurationTxt.setEditable(false);
	gbc = new GridBagConstraints();
	gbc.gridx = 1; gbc.gridy = 0;
	gbc.weightx = 1D;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = RmaInsets.insets(5, 5, 0, 0);
	getContentPane().add(configurationTxt, gbc);

	label = new JLabel("ID:", SwingConstants.RIGHT);
	gbc = new GridBagConstraints();
	gbc.gridx = 2; gbc.gridy = 0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = RmaInsets.insets(5, 5, 0, 0);
	getContentPane().add(label, gbc);

	idTxt = new RmaJTextField();
	idTxt.setEditable(false);
	gbc = new GridBagConstraints();
	gbc.gridx = 3; gbc.gridy = 0;
	gbc.weightx = 1D;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = RmaInsets.insets(5, 5, 0, 5);
	getContentPane().add(idTxt, gbc);

	label = new JLabel("Model Alt:", SwingConstants.RIGHT);
	gbc = new GridBagConstraints();
	gbc.gridx = 0; gbc.gridy = 1;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = RmaInsets.insets(5, 5, 0, 0);
	getContentPane().add(label, gbc);

	modelAltTxt = new RmaJTextField();
	modelAltTxt.setEditable(false);
	gbc = new GridBagConstraints();
	gbc.gridx = 1; gbc.gridy = 1;
	gbc.weightx = 1D;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = RmaInsets.insets(5, 5, 0, 0);
	getContentPane().add(modelAltTxt, gbc);

	label = new JLabel("Description:", SwingConstants.RIGHT);
	gbc = new GridBagConstraints();
	gbc.gridx = 0; gbc.gridy = 2;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = RmaInsets.insets(5, 5, 0, 0);
	getContentPane().add(label, gbc);

	descriptionTxt = new RmaJDescriptionField();
	descriptionTxt.setEditable(false);
	descriptionTxt.setColumns(20);
	gbc = new GridBagConstraints();
	gbc.gridx = 1; gbc.gridy = 2;
	gbc.gridwidth = 3;
	gbc.weightx = 1D;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = RmaInsets.insets(5, 5, 0, 5);
	getContentPane().add(descriptionTxt, gbc);

	// the compute options panel

	JPanel computeOptionsPanel = new JPanel(new GridBagLayout());
	gbc = new GridBagConstraints();
	gbc.gridx = 0; gbc.gridy = 3;
	gbc.gridwidth = 4;
	gbc.weightx = 1D;
	gbc.weighty = 0D;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = RmaInsets.insets(5, 5, 0, 5);
	getContentPane().add(computeOptionsPanel, gbc);
	computeOptionsPanel.setBorder(new TitledBorder("Compute Options"));

	computeProjectBenefitsCheck = new RmaJCheckBox("Compute Project Benefits");
	computeOptionsPanel.add(computeProjectBenefitsCheck,
		new GridBagConstraints(0,0,1,1,
		1.0,1.0,
		GridBagConstraints.NORTHWEST,
		GridBagConstraints.NONE,
		RmaInsets.insets(0, 5, 0, 0),
		0,0));

	JPanel buttonPanel = new JPanel(new GridBagLayout());
	buttonPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
	gbc = new GridBagConstraints();
	gbc.gridx = 0; gbc.gridy = 4;
	gbc.gridwidth = 4;
	gbc.weightx = 1D;
	gbc.weighty = 1D;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = RmaInsets.insets(5, 5, 5, 5);
	getContentPane().add(buttonPanel, gbc);

	gdButton = new JButton("Global Data ...");
	gdButton.setMnemonic('G');
	gbc = new GridBagConstraints();
	gbc.gridx = 0; gbc.gridy = 0;
	gbc.weightx = 1D;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = RmaInsets.insets(5, 5, 5, 0);
	buttonPanel.add(gdButton, gbc);
	// The listener has to exist before the first add call below.
	_listener = new ReflectMultiListener();
	// The third argument names a method of this dialog; keep it in step if editGlobalData,
	// editImpactAreas or editAlternative is renamed.
	gdButton.addActionListener(_listener.add(this, gdButton, "editGlobalData"));

	iaButton = new JButton("Impact Areas ...");
	iaButton.setMnemonic('I');
	gbc = new GridBagConstraints();
	gbc.gridx = 1; gbc.gridy = 0;
	gbc.weightx = 1D;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = RmaInsets.insets(5, 5, 5, 5);
	buttonPanel.add(iaButton, gbc);
	iaButton.addActionListener(_listener.add(this, iaButton, "editImpactAreas"));

	altButton = new JButton("Alternative ...");
	altButton.setMnemonic('A');
	gbc = new GridBagConstraints();
	gbc.gridx = 0; gbc.gridy = 1;
	gbc.gridwidth = 2;
	gbc.weightx = 1D;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = RmaInsets.insets(5,5,5,5);
	buttonPanel.add(altButton, gbc);
	altButton.addActionListener(_listener.add(this, altButton, "editAlternative"));

	ButtonCmdPanel cmdPanel = new ButtonCmdPanel(12);
	getContentPane().add(cmdPanel,new GridBagConstraints(0,5,4,1,1.0,0.0,
		GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL,
		RmaInsets.insets(0,5,5,5),0,0));
	cmdPanel.addCmdPanelListener(new ButtonCmdPanelListener() {
		public void buttonCmdActionPerformed(ActionEvent e) {
			// An event ID of 8 closes and saves the check box state, and 4 closes without saving;
			// any other ID leaves the dialog open.
			if (e.getID() == 8)
						closeDialog(true);
			else if (e.getID() == 4)
						closeDialog(false);
		}
	});

	JMenuBar menuBar = new JMenuBar();
	JMenu menu = new JMenu("Overrides");
	menu.setMnemonic('O');
	menuBar.add(menu);

	_psOverrideMenu = new JMenu("Peak Stage");
	_psOverrideMenu.setMnemonic('P');
	menu.add(_psOverrideMenu);

	_fsOverrideMenu = new JMenu("Failure Stage");
	_fsOverrideMenu.setMnemonic('F');
	menu.add(_fsOverrideMenu);
	setJMenuBar(menuBar);
}

/**
 * Delegates with a null argument only when the current mode is a FIASimulationMode; in any other
 * mode the button does nothing.
 */
public void editImpactAreas()
{
	ClientApp.app();
	ClientMode mode = ClientApp.frame().getCurrentMode();
	if (mode instanceof FIASimulationMode)
		((FIASimulationMode)mode).editImpactArea(null);
}

public void editGlobalData()
{
	// The frame is built once and re-parented to the current client frame on every call; its
	// editability follows this dialog's.
	if (_globalFrame == null)
	{
		ClientApp.app();
		_globalFrame = new GlobalFrame(ClientApp.frame(), true);
	}
	GlobalFrame frame = _globalFrame;
	ClientApp.app();
	frame.setParent(ClientApp.frame());
	_globalFrame.setEditable(isEditable());

	// Looks up the global data by class name in the simulation's "fia" manager list and opens only
	// the first identifier; later calls reuse it without reopening.
	if (_globalData == null)
	{
		Vector idlist = _simulation.getManagerIDList("fia", "hec.fia.model.fiaGlobalData");
		if (idlist.size() > 0)
		{
			Identifier id = (Identifier)idlist.elementAt(0);
			if (id != null)
				_globalData = (fiaGlobalData)_simulation.openManager("fia", id);
		}
	}
	// An empty list, or a null first entry, returns here without showing the frame.
	if (_globalData == null) return;
	_globalFrame.setGlobalData(_globalData);
	_globalFrame.setVisible(true);
}

public void closeDialog(boolean saveContents)
{
	// Global data opened by editGlobalData is unloaded on every close, whether or not the contents
	// are saved.
	if (_globalData != null)
		_simulation.unloadManager("fia", _globalData.getIdentifier());
	if (_fiaAlt != null && saveContents)
	{
		_fiaAlt.setComputeProjBenefits(computeProjectBenefitsCheck.isSelected());
		// fillForm unloaded the alternative, so a changed flag is saved here for the next compute.
		if (_fiaAlt.isModified()) _fiaAlt.saveManager();
	}
	// After this reset, setSimulation and fillForm must run again before the next use;
	// _globalFrame is kept for reuse.
	_globalData = null;
	_fiaAlt = null;
	_simRun = null;
	_simulation = null;
	setVisible(false);
}

/**
 * The tree nodes call this right before fillForm, and editGlobalData depends on it.
 */
public void setSimulation(SimulationPeriod sim)
{
	_simulation = sim;
}

public void fillForm(ModelAlt  alt, SimulationRun run)
{
	try
	{
		_simRun = run;
		// The fields are cleared first, so a null or unresolvable alternative leaves no text from
		// the previous one.
		idTxt.setText("");
		modelAltTxt.setText("");
		descriptionTxt.setText("");
		configurationTxt.setText("");
		// With no alternative, the impact area and global data buttons are disabled and the method
		// returns; the finally block still packs and positions the dialog.
		if (alt == null)
		{
			iaButton.setEnabled(false);
			gdButton.setEnabled(false);
			return;
		}

		ManagerProxyListContainer wksp = alt.getProxyList().getContainer();
		idTxt.setText(alt.getAltId());
		modelAltTxt.setText(alt.getName());
		descriptionTxt.setText(alt.getDescription());
		// The configuration shown is the first ID in the alternative's configuration list, looked
		// up in the workspace's Condition data list; if the list or the object is missing, the
		// field stays empty.
		LongVector lv = alt.getConfigurationIds();
		ClientApp.app();
		DataList dl  = ClientApp.Workspace().getDataListContainer().getDataList("hec.watershed.model.Condition");

		if (dl != null)
		{
			DataObject c = (dl.getObject(lv.get(0)));
			if (c != null) configurationTxt.setText(c.toString());
		}
		ModelReference ref = alt.getModelRef();
		// Opens the FIA alternative with the model reference's workspace name, class name and
		// newId.
		_fiaAlt =  (FiaAlt)wksp.openManager(ref.wkspName, ref.className, ref.newId);
		String proxyName = null;
		// If it cannot be opened, the three buttons and the check box are disabled and the box is
		// unchecked, so closeDialog has nothing to save.
		if (_fiaAlt == null)
		{
			System.out.println("setModelForecastAlt: failed to find FiaAlt index=" + ref.id);
			iaButton.setEnabled(false);
			gdButton.setEnabled(false);
			altButton.setEnabled(false);
			computeProjectBenefitsCheck.setSelected(false);
			computeProjectBenefitsCheck.setEnabled(false);
			return;
		}
		iaButton.setEnabled(true);
		gdButton.setEnabled(true);
		altButton.setEnabled(true);
		computeProjectBenefitsCheck.setEnabled(true);
		// The flag is read before the manager is unloaded on the next line; _fiaAlt keeps the
		// object for closeDialog.
		computeProjectBenefitsCheck.setSelected(_fiaAlt.getComputeProjBenefits());
		wksp.getManagerProxyList("fia").unloadManager(_fiaAlt.getIdentifier());

		// Emptied on each fill, so items from an earlier run do not remain.
		_psOverrideMenu.removeAll();
		_fsOverrideMenu.removeAll();

		ClientApp.app();
		ClientMode mode = ClientApp.frame().getCurrentMode();
		// one override menu item per distinct FIA model name in the run
		if (run != null && mode instanceof AbstractSimulationMode)
		{
			AbstractSimulationMode simMode = (AbstractSimulationMode)mode;
			// Drops duplicate names and keeps the order in which they first appear; for example,
			// [A, B, A] gives items A and B.
			Vector runNames = new Vector();
			Vector v = run.getModelNames("fia");
			for (int j = 0; j < v.size(); j++)
			{
				if (!runNames.contains(v.get(j)))
					runNames.add(v.get(j));
			}

			int i;
			for (i = 0; i < runNames.size(); i++)
			{
				String name = runNames.get(i).toString();
				// Each name gives two items, one in each submenu. Both are handled by
				// actionPerformed, which passes the name stored with setName on to the override
				// method.
				JMenuItem menuItem = new JMenuItem(name);
				menuItem.setActionCommand("peakStageOverride");
				menuItem.addActionListener(this);
				menuItem.setName(name);
				_psOverrideMenu.add(menuItem);
				menuItem = new JMenuItem(name);
				menuItem.setActionCommand("failureStageOverride");
				menuItem.addActionListener(this);
				menuItem.setName(name);
				_fsOverrideMenu.add(menuItem);
			}
		}


		// A submenu without items is disabled, for example when run is null or the mode is not an
		// AbstractSimulationMode.
		_fsOverrideMenu.setEnabled(_fsOverrideMenu.getMenuComponentCount() != 0);
		_psOverrideMenu.setEnabled(_psOverrideMenu.getMenuComponentCount() != 0);
	}
	finally
	{
		// Runs on every path, including both early returns, so the dialog is always packed and
		// positioned.
		pack();
		setLocation();
	}

}

/**
 * Opens the failure stage editor of the current FIASimulationMode; in any other mode nothing
 * happens.
 */
protected void failureStageOverride(String runName)
{
	ClientApp.app();
	ClientMode mode = ClientApp.frame().getCurrentMode();
	if (mode instanceof FIASimulationMode)
		((FIASimulationMode)mode).editFailureStage();
}

/**
 * Opens the peak stage editor of the current FIASimulationMode; in any other mode nothing happens.
 */
protected void peakStageOverride(String runName)
{
	ClientApp.app();
	ClientMode mode = ClientApp.frame().getCurrentMode();
	if (mode instanceof FIASimulationMode)
		((FIASimulationMode)mode).editPeakStage();
}

/**
 * The override menu items are the only components here that register this dialog as listener,
 * hence the cast; unknown action commands are ignored.
 */
public void actionPerformed(ActionEvent e)
{
	JMenuItem mi = (JMenuItem)e.getSource();
	if (mi.getActionCommand().equals("peakStageOverride"))
		peakStageOverride(mi.getName());
	else if (mi.getActionCommand().equals("failureStageOverride"))
		failureStageOverride(mi.getName());
}

/**
 * Uses the name of the FiaAlt held since fillForm; before fillForm or after closeDialog, only a
 * message is printed.
 */
protected void editAlternative()
{
	ClientApp.app();
	ClientMode mode = ClientApp.frame().getCurrentMode();
	if (mode instanceof FIASimulationMode)
	{
		if (_fiaAlt != null)
			((FIASimulationMode)mode).displayAlternativeEditor(_fiaAlt.getName());
		else
			System.out.println("Failed to find FIA alternative");
	}
}

}
