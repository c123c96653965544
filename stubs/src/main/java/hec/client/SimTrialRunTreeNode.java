/*
 * Stand-in for the host framework class hec.client.SimTrialRunTreeNode, written from the program's callers.
 */
package hec.client;

/** A trial of a simulation run in the simulation tree. */
public class SimTrialRunTreeNode extends hec.client.SimulationRunTreeNode {
    protected hec.model.SimulationTrialRun m_trialRun;
    public SimTrialRunTreeNode() { }
    public SimTrialRunTreeNode(hec.model.SimulationTrialRun trial, javax.swing.JTree tree) {
        setUserObject(trial);
        m_trialRun = trial;
        _tree = tree;
    }
    public Object getRun() { return m_trialRun; }
    public String toString() { return String.valueOf(m_trialRun); }
}
