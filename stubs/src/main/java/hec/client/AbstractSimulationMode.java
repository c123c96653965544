/*
 * Stand-in for the host framework class hec.client.AbstractSimulationMode, written from the program's callers.
 */
package hec.client;

public class AbstractSimulationMode extends hec.client.ClientMode {
    public javax.swing.JFrame _alternativeMenu;
    public rma.swing.event.ReflectMultiListener _listener;
    public javax.swing.JMenu _reportsMenu;
    public java.util.Vector _simMenu;
    public hec.client.SimulationTree _simulationTree;
    public AbstractSimulationMode() { }
    public AbstractSimulationMode(hec.client.HecClientFrame a0) { }
    public void activeRunChanged(javax.swing.event.ChangeEvent a0) { }
    public void createModeMenu() { }
    protected void createModePanel() { }
    public java.util.Vector getRunNames(boolean a0, String a1) { return null; }
    public hec.model.SimulationPeriod getSimulation() { return null; }
    public void modeOpening() { }
    public void nodeSelected(rma.swing.tree.CheckBoxNode a0) { }
    public boolean setSimulation(hec.model.SimulationPeriod a0) { return false; }
}
