/*
 * Stand-in for the host framework class hec.client.SimulationTree, written from the program's callers.
 */
package hec.client;

public class SimulationTree {
    public java.util.Vector getSelectedRuns() { return null; }
    public java.util.Vector getSimulationRuns() { return null; }
}
