/*
 * Tree node for a simulation trial run that opens the FIA edit dialog for a model alternative
 * chosen by index. The simulation comes from the tree root, and the ModelAlt is opened, shown in
 * the dialog and unloaded again before the dialog appears.
 */
package hec.fia.client;

import hec.client.ClientApp;
import hec.client.SimTrialRunTreeNode;
import hec.client.SimulationTreeNode;
import hec.model.ModelAlt;
import hec.model.SimulationPeriod;
import hec.model.SimulationTrialRun;

import javax.swing.JTree;

/**
	A node on the simulation tree which represents a 
	simulation trial run
*/
public class FiaSimTrialRunTreeNode extends SimTrialRunTreeNode
{
	/**
	 * Created on the first editFIA call and reused for later edits from this node.
	 */
	protected FiaSimEditDialog _fiaDialog;
public FiaSimTrialRunTreeNode(SimulationTrialRun run, JTree tree)
{		
	super(run, tree);
}


protected void editFIA(int index, String mode)
{
	System.out.println("editFia " + index);
	SimulationPeriod simulation = null;
	if (_tree != null)
	{
		SimulationTreeNode root = (SimulationTreeNode)_tree.getModel().getRoot();
		simulation = root.getSimulation();
	}
	// Without a tree, or without a simulation at its root, nothing is opened.
	if (simulation == null) return;

	ModelAlt alt = (ModelAlt)simulation.openManager(ClientApp.app().getAppType(), "hec.model.ModelAlt", index);
	if (alt == null)
	{
		System.out.println("editFia: failed to find ModelAlt with index " + index);
		return;
	}
	if (_fiaDialog == null) 
	{
		ClientApp.app();
		_fiaDialog = new FiaSimEditDialog(ClientApp.frame(), false);
	}

	_fiaDialog.setSimulation(simulation);
	_fiaDialog.fillForm(alt, m_simulationRun);
	// The ModelAlt can be unloaded here because fillForm has already copied its text into the form
	// and opened its own FiaAlt.
	simulation.unloadManager(ClientApp.app().getAppType(), alt.getIdentifier());
	// The dialog is not modal, so this returns at once.
	_fiaDialog.setVisible(true);
}

}
