/*
 * Stand-in for the host framework class hec.client.SimulationTreeNode, written from the program's callers.
 */
package hec.client;

/** Root node of a simulation tree: the simulation itself. */
public class SimulationTreeNode extends javax.swing.tree.DefaultMutableTreeNode {
    private hec.model.SimulationPeriod _simulation;
    public SimulationTreeNode() { }
    public SimulationTreeNode(hec.model.SimulationPeriod sim) {
        super(sim);
        _simulation = sim;
    }
    public hec.model.SimulationPeriod getSimulation() { return _simulation; }
    public String toString() { return _simulation == null ? "No Simulation" : _simulation.getName(); }
}
