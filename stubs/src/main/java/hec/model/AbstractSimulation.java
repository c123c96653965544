/*
 * Stand-in for the host framework class hec.model.AbstractSimulation, written from the program's callers.
 */
package hec.model;

public class AbstractSimulation extends hec.model.Manager {
    public String getDisplayName() { return null; }
    public Object getManagerRmiWorkspace() { return null; }
    public String getSimulationPath() { return null; }
    public java.util.Vector getSimulationRuns() { return null; }
    public boolean isLoaded() { return false; }
    public void loadWorkspace(String a0, String a1) { }
    public Object openManager(String a0, hec.io.Identifier a1) { return null; }
    public Object openManager(String a0, String a1, int a2) { return null; }
    public void unloadManager(String a0, hec.io.Identifier a1) { }
}
