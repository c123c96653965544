/*
 * Lets the user name a report, tick simulation runs in a lazily expanded tree, and save them as a
 * new annual project benefits data manager in the current workspace. fillForm installs the tree
 * root, an AnnualBenefitsRootTreeNode. setVisible(false) and saveAndClose both cast the model root
 * to that type, so fillForm has to run before the dialog is shown or closed. Expanding a node
 * builds its children once, through explore. Hiding the dialog schedules cleanUp on the root.
 * saveAndClose validates the name, creates and saves the manager, adds every selected run, then
 * saves again.
 */
package hec.fia.client;

import hec.client.ClientApp;
import hec.client.NameDescriptionPanel;
import hec.fia.client.benefits.AnnualBenefitsRootTreeNode;
import hec.fia.client.benefits.SimulationNode;
import hec.fia.model.AnnualProjectBenefitsData;
import hec.io.Identifier;
import hec.model.AbstractSimulation;
import hec.model.SimulationRun;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;
import rma.swing.tree.CheckBoxTreeRenderer;
import rma.swing.tree.NodeSelectionListener;
import rma.util.RMAIO;

public class BuildAnnualBenefitsDialog extends RmaJDialog {
	/**
	 * One class string drives the duplicate-name lookup, the identifier, and the manager creation,
	 * so all three refer to the same manager type.
	 */
	private static final String ANNUAL_BENFITS_CLASS = "hec.fia.model.AnnualProjectBenefitsData";
	NameDescriptionPanel m_namePanel;
	ButtonCmdPanel m_buttonPanel;
	JTree m_simulationTree;

	public BuildAnnualBenefitsDialog() {
		this((JFrame) null, true);
	}

	public BuildAnnualBenefitsDialog(Frame parent, boolean modal) {
		this(parent, "Build Annual Benefits", modal);
	}

	public BuildAnnualBenefitsDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		createControls();
	}

	private void createControls() {
		getContentPane().setLayout(new GridBagLayout());
		m_namePanel = new NameDescriptionPanel();
		m_buttonPanel = new ButtonCmdPanel(12);
		m_simulationTree = new JTree();
		// The root is hidden, so the root's children show as the top level of the tree.
		m_simulationTree.setRootVisible(false);
		JScrollPane scrollPane = new JScrollPane(m_simulationTree);
		Container c = getContentPane();
		c.add(m_namePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				RmaInsets.INSETS5505, 0, 0));
		// Only the scroll pane has a vertical weight of 1.0, so it takes all extra height when the
		// dialog is resized.
		c.add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				RmaInsets.INSETS5505, 0, 0));
		c.add(m_buttonPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				RmaInsets.INSETS5505, 0, 0));
		m_buttonPanel.addCmdPanelListener(new ButtonCmdPanelListener() {
			public void buttonCmdActionPerformed(ActionEvent e) {
				// Only event IDs 4 and 8 do anything; any other ID from the button panel is
				// ignored.
				switch (e.getID()) {
				case 4:
					BuildAnnualBenefitsDialog.this.close();
					break;
				case 8:
					BuildAnnualBenefitsDialog.this.saveAndClose();
					break;
				}
			}
		});
		m_simulationTree.setCellRenderer(new CheckBoxTreeRenderer());
		NodeSelectionListener selectionListener = new NodeSelectionListener(
				m_simulationTree);
		// The check-box renderer draws the nodes, and the NodeSelectionListener is attached as a
		// mouse listener on this same tree.
		m_simulationTree.addMouseListener(selectionListener);
		m_simulationTree.addTreeExpansionListener(new TreeExpansionListener() {
			public void treeCollapsed(TreeExpansionEvent e) {
			}

			public void treeExpanded(TreeExpansionEvent e) {
				TreePath path = e.getPath();
				// The cast assumes every node that can be expanded is a SimulationNode.
				SimulationNode node = (SimulationNode) path
						.getLastPathComponent();
				// The isExplored guard makes explore run only on the first expansion of a node.
				// nodeStructureChanged then tells the model the children were replaced, so the
				// view redraws them.
				if (!node.isExplored()) {
					DefaultTreeModel model = (DefaultTreeModel) m_simulationTree
							.getModel();
					node.explore();
					model.nodeStructureChanged(node);
				}
			}
		});
		pack();
	}

	/**
	 * Overridden to clean up the tree.
	 */
	@Override
	public void setVisible(boolean b) {
		// cleanUp is deferred with invokeLater, so it runs after super.setVisible(false) has
		// returned and pending events are handled.
		if (!b) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					((AnnualBenefitsRootTreeNode) m_simulationTree.getModel()
							.getRoot()).cleanUp();
				}
			});
		}
		super.setVisible(b);
	}

	/**
	 * Each call installs a fresh root, so ticks from an earlier session do not carry over.
	 */
	public void fillForm() {
		m_simulationTree.setModel(new DefaultTreeModel(
				new AnnualBenefitsRootTreeNode()));
	}

	public void saveAndClose() {
		// Get the name.
		String name = m_namePanel.getName();
		if (name == null || name.equals("")) {
			RMAIO.postError(this, "Annual Project Benefits Report name cannot be blank");
			return;
		}
		// Check if it already exists.
		if (doesExist(name)) {
			RMAIO.postError(this, "A Report already exists with the name - "
					+ name);
			return;
		}
		// Create an id of it.
		Identifier id = ClientApp.Workspace().getManagerIdentifier(
				ClientApp.app().getAppType(), ANNUAL_BENFITS_CLASS,
				m_namePanel.getName(), "annual");
		// The description is set on the identifier before saveManagerAs, so it is stored with the
		// new manager.
		id.setDescription(m_namePanel.getDescription());
		// Create the Annual Benefits Data tabular manager.
		AnnualProjectBenefitsData benefitData = (AnnualProjectBenefitsData) ClientApp
				.Workspace().newManager(ClientApp.app().getAppType(), ANNUAL_BENFITS_CLASS);
		// If the workspace returns no manager, or the save below fails, the dialog closes without
		// a message and no runs are added.
		if (benefitData == null) {
			close();
			return;
		}
		boolean success = ClientApp.Workspace().saveManagerAs(
				ClientApp.app().getAppType(), benefitData, id);
		if (!success) {
			close();
			return;
		}
		// Set the name.
		benefitData.setName(id.getName());
		// Iterate through the tree and add all the alternatives.
		Vector selectedSimulationRuns = ((AnnualBenefitsRootTreeNode) m_simulationTree
				.getModel().getRoot()).getSelectedSimulationRuns();
		// Each selected run is added together with its own simulation. An empty selection still
		// leaves a saved manager with no alternatives.
		for (int i = 0; i < selectedSimulationRuns.size(); i++) {
			SimulationRun simRun = (SimulationRun) selectedSimulationRuns
					.elementAt(i);
			benefitData.addSimulationAlternative(
					(AbstractSimulation) simRun.getSimulation(), simRun);
		}
		// Save the annual benefits tabular manager.
		benefitData.saveManager();
		close();
	}

	/**
	 * Checks for existance of a Report Manager with the same name.
	 */
	private boolean doesExist(String name) {
		// Walks the identifiers of every existing manager of this class and returns true on the
		// first name match.
		Vector idList = ClientApp.Workspace().getManagerIDList(
				ClientApp.app().getAppType(), ANNUAL_BENFITS_CLASS);
		for (int i = 0; i < idList.size(); i++) {
			Identifier managerId = (Identifier) idList.get(i);
			if (managerId.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only hides the dialog; the overridden setVisible then schedules the tree cleanup.
	 */
	public void close() {
		setVisible(false);
	}

	public static void main(String[] args) {
		new BuildAnnualBenefitsDialog((JFrame) null, true).runTest();
	}

	/**
	 * fillForm runs before pack and setVisible, so the tree model exists before the dialog is
	 * sized and shown.
	 */
	public void runTest() {
		fillForm();
		setLocation(150, 150);
		pack();
		setVisible(true);
	}
}
