/*
 * Stand-in for the host framework class hec.client.SimulationRunTreeNode, written from the program's callers.
 */
package hec.client;

public class SimulationRunTreeNode {
    public javax.swing.JTree _tree;
    public hec.model.SimulationRun m_simulationRun;
    public SimulationRunTreeNode() { }
    public SimulationRunTreeNode(hec.model.SimulationRun a0, javax.swing.JTree a1) { }
}
