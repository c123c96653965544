/*
 * Stand-in for the host framework class hec.client.SimulationTreeNode, written from the program's callers.
 */
package hec.client;

public class SimulationTreeNode {
    public hec.model.SimulationPeriod getSimulation() { return null; }
}
