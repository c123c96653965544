/*
 * Stand-in for the host framework class hec.model.SimulationTrialRun, written from the program's callers.
 */
package hec.model;

/**
 * A trial of a simulation run: a variant of its parent run under its own key. This stand-in never
 * makes trials itself (SimulationRun.getTrials is empty); the members let the program's trial
 * classes work when one is handed a parent run.
 */
public class SimulationTrialRun {
    public hec.model.ManagerProxyList _proxyList;
    private boolean _baseTrial;
    private String _key = "";
    private String _userName = "";
    private SimulationRun _parent;

    public SimulationTrialRun() { }
    public SimulationTrialRun(boolean baseTrial) { _baseTrial = baseTrial; }
    public boolean isBaseTrial() { return _baseTrial; }
    public void setParentRun(SimulationRun parent, String key, String userName) {
        _parent = parent;
        _key = key;
        _userName = userName;
        _proxyList = parent == null ? null : parent.getProxyList();
    }
    public Object getFieldObject(java.lang.reflect.Field fld) { return null; }
    public boolean setFieldObject(java.lang.reflect.Field fld, Object obj) { return false; }
    public String getKey() { return _key; }
    public hec.model.ModelAlt getModelAlt(String model) { return _parent == null ? null : _parent.getModelAlt(model); }
    public String getUserName() { return _userName; }
    public void notifyModifiableListeners(hec.model.ModelAlt alt, boolean modified) {
        if (_parent != null) {
            _parent.notifyModifiableListeners(alt, modified);
        }
    }
    public String toString() { return _userName; }
}
