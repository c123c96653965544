/*
 * Stand-in for the host framework class hec.client.SimTrialRunTreeNode, written from the program's callers.
 */
package hec.client;

public class SimTrialRunTreeNode extends hec.client.SimulationRunTreeNode {
    public SimTrialRunTreeNode() { }
    public SimTrialRunTreeNode(hec.model.SimulationTrialRun a0, javax.swing.JTree a1) { }
}
