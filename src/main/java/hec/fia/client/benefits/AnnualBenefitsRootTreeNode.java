/*
 * Root of a tree of simulation nodes, with one child per simulation of the current application
 * type. Children are listed when the node is built and can be listed again later. Gathering
 * selected runs and cleanup pass down through the children.
 */
package hec.fia.client.benefits;

import hec.client.ClientApp;
import hec.io.Identifier;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class AnnualBenefitsRootTreeNode extends DefaultMutableTreeNode
{
    public AnnualBenefitsRootTreeNode()
    {
        super();
        loadChildren();
    }

    public void loadChildren(){
      
      // The node is left without children when no application or workspace exists.
      if (ClientApp.app() == null)
        return;
      
      if (ClientApp.Workspace() == null)
        return;
      
      // Removing first makes repeated calls replace the children instead of adding duplicates.
      removeAllChildren();
        String simulationClass;
        // The "cavi" app type lists forecasts; every other type lists simulation periods.
        if("cavi".equals(ClientApp.app().getAppType())) {
            simulationClass = "wcds.cavi.model.Forecast";
        } else {
            simulationClass = "hec.model.SimulationPeriod";
        }
        Vector v = ClientApp.Workspace().getManagerIDList(ClientApp.app().getAppType(), simulationClass);
        for(int i = 0; i < v.size(); ++i)
        {
            Identifier id = (Identifier)v.elementAt(i);
            SimulationNode node = new SimulationNode(id);
            add(node);
        }        
        
    }
    
    /**
     * Gathers each child's selected runs, in child order, into one flat vector; the casts assume
     * the children are SimulationNodes, as loadChildren adds them.
     */
    public Vector getSelectedSimulationRuns()
    {
        Vector v = new Vector();
        for(int i = 0; i < getChildCount(); ++i)
        {
            SimulationNode simNode = (SimulationNode)getChildAt(i);
            Vector simRuns = simNode.getSelectedSimulationRuns();
            for(int j = 0; j < simRuns.size(); ++j)
            {
                v.addElement(simRuns.elementAt(j));
            }
        }
        return v;
    }
    
    public void cleanUp()
    {
        int numChildNodes = getChildCount();
        for(int i = 0; i < numChildNodes; ++i)
        {
            SimulationNode simNode = (SimulationNode)getChildAt(i);
            simNode.cleanUp();
        }
    }   
}
