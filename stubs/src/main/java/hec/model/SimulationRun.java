/*
 * Stand-in for the host framework class hec.model.SimulationRun, written from the program's callers.
 */
package hec.model;

public class SimulationRun extends hec.model.Manager {
    public SimulationRun() { }
    public void unloading() { }
    public java.util.Vector getAltList() { return null; }
    public hec.model.ModelAlt getModelAlt(Object a0) { return null; }
    public java.util.Vector getModelNames(String a0) { return null; }
    public Object getSimulation() { return null; }
    public java.util.Vector getTrials() { return null; }
    public String getUserName() { return null; }
    public void notifyModifiableListeners(hec.model.ModelAlt a0, boolean a1) { }
    public void setAltList(java.util.Vector a0) { }
    public void setConfigurationId(long a0) { }
    public void setSimulation(hec.model.AbstractSimulation a0) { }
    public void setUserName(String a0) { }
}
