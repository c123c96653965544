/*
 * Stand-in for the host framework class hec.model.SimulationTrialRun, written from the program's callers.
 */
package hec.model;

public class SimulationTrialRun {
    public hec.model.ManagerProxyList _proxyList;
    public SimulationTrialRun() { }
    public SimulationTrialRun(boolean a0) { }
    public Object getFieldObject(java.lang.reflect.Field a0) { return null; }
    public boolean setFieldObject(java.lang.reflect.Field a0, Object a1) { return false; }
    public String getKey() { return null; }
    public hec.model.ModelAlt getModelAlt(String a0) { return null; }
    public String getUserName() { return null; }
    public void notifyModifiableListeners(hec.model.ModelAlt a0, boolean a1) { }
}
