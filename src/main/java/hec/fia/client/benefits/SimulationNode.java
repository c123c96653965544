/*
 * Builds one level of a Swing tree for a simulation on demand. explore() loads the simulation
 * through the workspace and adds a checkbox child for each simulation run, and
 * getSelectedSimulationRuns() collects the checked runs. cleanUp() then unloads whatever explore()
 * opened, so explore() has to run before runs can be selected or unloaded.
 */
package hec.fia.client.benefits;

import hec.client.ClientApp;
import hec.io.Identifier;
import hec.model.AbstractSimulation;
import hec.model.SimulationRun;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import rma.swing.tree.CheckBoxNode;

public class SimulationNode 
	extends DefaultMutableTreeNode
{
	/**
	 * Set only at the end of a completed explore(), so an early return leaves the node open to
	 * another attempt.
	 */
	boolean m_explored = false;
	AbstractSimulation m_simulation = null;
	Identifier m_simulationId = null;

	public SimulationNode (Identifier simulationId)
	{
		super (simulationId);
		m_simulationId = simulationId;
	}

	public boolean getAllowsChildren()
	{
		return true;
	}

	/**
	 * Always reports a non-leaf so the tree shows an expand handle before explore() has added any
	 * children.
	 */
	public boolean isLeaf()
	{
		return false;
	}

	public boolean isExplored()
	{
		return m_explored;
	}

	public void explore()
	{
		if (m_explored)
			return;

		String [] stringArrayBindingSites = null;
		try
		{
			stringArrayBindingSites = ClientApp.app().getAppServer().getBindingSites ();
		}
		catch (RemoteException re)
		{
			re.printStackTrace();
			// A failed site lookup aborts only in networked mode. Otherwise the sites array is
			// never read, because loadWorkspace then gets null instead of the first site.
			if (ClientApp.app().networked)
				return;
		}

		m_simulation = (AbstractSimulation) ClientApp.Workspace().openManager (ClientApp.app().getAppType(), m_simulationId);
		if ( !m_simulation.isLoaded() )
			m_simulation.loadWorkspace(!ClientApp.app().networked ? null : stringArrayBindingSites[0], getSimStartDir());

		Vector simRuns = m_simulation.getSimulationRuns();
		for(int i = 0; simRuns != null && i < simRuns.size(); i++)
		{
			SimulationRun simRun = (SimulationRun) simRuns.elementAt(i);
			// Null runs are skipped, so the child count can be less than the run count.
			if (simRun != null)
				add(new AlternativeTreeNode(simRun));
		}

		m_explored = true;
	}

	//We want to be able to load both FIA and Cavi simulations
	public String getSimRunClassName()
	{
		if (ClientApp.app().getAppType() == "cavi")
			return "wcds.cavi.model.ForecastRun";
		else
			return "hec.fia.model.FiaSimRun";
	}

	public String getSimStartDir()
	{
		if (ClientApp.app().getAppType() == "cavi")
			return ClientApp.app().getAppStartDir();
		else
			return ClientApp.Workspace().getWorkspacePath();
	}

	public Vector getSelectedSimulationRuns()
	{
		Vector v = new Vector();
		// Every child is an AlternativeTreeNode added by explore(), and before exploring the
		// result is an empty vector.
		for (int i = 0; i < getChildCount(); i++)
		{
			AlternativeTreeNode altNode = (AlternativeTreeNode) getChildAt(i);
			if (altNode.isSelected())
				v.addElement(altNode.getUserObject());
		}
		return v;
	}

	public void cleanUp()
	{
		// Null until explore() reaches openManager, so an unexplored node has nothing to unload.
		if (m_simulation == null)
			return;
		ClientApp.Workspace().unloadManager(ClientApp.app().getAppType(), m_simulation.getIdentifier());
	}

	private class AlternativeTreeNode extends DefaultMutableTreeNode implements CheckBoxNode
	{
		boolean m_selected = false;
		public AlternativeTreeNode (Object userObj)
		{
			super (userObj);
		}

		public boolean isSelected()
		{
			return m_selected;
		}

		public void setSelected(boolean b)
		{
			m_selected = b;
		}

		public int getSelectionMode()
		{
			return 0;
		}
	}

}
