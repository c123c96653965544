/*
 * Stand-in for the host framework class hec.model.SimulationPeriod, written from the program's callers.
 */
package hec.model;

public class SimulationPeriod extends hec.model.Manager {
    public java.util.Vector getManagerIDList(String a0, String a1) { return null; }
    public hec.io.Identifier getManagerIdentifier(String a0, String a1, String a2, String a3) { return null; }
    public Object getManagerProxyList(String a0) { return null; }
    public Object getManagerRmiWorkspace() { return null; }
    public String getOutputDSSFileName() { return null; }
    public hec.model.RunTimeWindow getRunTimeWindow() { return null; }
    public String getSimulationPath() { return null; }
    public java.util.Vector getSimulationRuns() { return null; }
    public String getTimeWindowString() { return null; }
    public Object newManager(String a0, String a1) { return null; }
    public Object openManager(String a0, Object a1) { return null; }
    public Object openManager(String a0, String a1, Object a2) { return null; }
    public void saveManager(String a0, hec.model.Manager a1) { }
    public void unloadManager(String a0, hec.io.Identifier a1) { }
}
