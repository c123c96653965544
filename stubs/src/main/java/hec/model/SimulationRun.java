/*
 * Stand-in for the host framework class hec.model.SimulationRun, written from the program's callers.
 */
package hec.model;

import java.util.Vector;

/**
 * A simulation run (.simrun manager): the model alternatives it runs (AltItem: model, alternative
 * name, program position, ModelAlt index), the user's name for it and its configuration. Its
 * manager name is the run's F-part name: the alternative names padded to NAME_LENGTH and joined in
 * program order, which is also the name of its model runs (getModelNames).
 */
public class SimulationRun extends hec.model.Manager {
    /** Width of one model's part of a run name (ComputeInfo.nameMultiplier). */
    public static final int NAME_LENGTH = 16;

    private Vector _altList = new Vector();
    private String _userName = "";
    private long _configurationId = -1;
    private transient AbstractSimulation _simulation;
    private transient boolean _modelAltModified;

    public SimulationRun() { }

    /** An alternative name cut or padded with '_' to NAME_LENGTH characters. */
    public static String padName(String name) {
        StringBuilder sb = new StringBuilder(name == null ? "" : name.trim().replace(' ', '_'));
        if (sb.length() > NAME_LENGTH) {
            sb.setLength(NAME_LENGTH);
        }
        while (sb.length() < NAME_LENGTH) {
            sb.append('_');
        }
        return sb.toString();
    }

    public void unloading() {
        _simulation = null;
    }
    public Vector getAltList() { return _altList; }
    public void setAltList(Vector list) { _altList = list == null ? new Vector() : list; }

    /** The alternative item of a model ("fia"), or null. */
    public AltItem getAltItem(String model) {
        for (int i = 0; i < _altList.size(); i++) {
            AltItem item = (AltItem) _altList.elementAt(i);
            if (item != null && item.modelName.equalsIgnoreCase(model)) {
                return item;
            }
        }
        return null;
    }

    /** The ModelAlt manager of an AltItem, or of the item of the named model; loaded through this run's workspace. */
    public hec.model.ModelAlt getModelAlt(Object key) {
        AltItem item = key instanceof AltItem ? (AltItem) key : getAltItem(String.valueOf(key));
        if (item == null || _proxyList == null || _proxyList.getContainer() == null) {
            return null;
        }
        return (ModelAlt) _proxyList.getContainer().openManager(item.modelName.toLowerCase(), ModelAlt.class.getName(),
                item.modelAltIndex);
    }

    /** The run names of the given model: the padded alternative names of the program order up to that model. */
    public Vector getModelNames(String model) {
        Vector v = new Vector();
        AltItem item = getAltItem(model);
        if (item == null) {
            return v;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < _altList.size(); i++) {
            AltItem a = (AltItem) _altList.elementAt(i);
            if (a != null && a.position <= item.position && a != item) {
                sb.append(padName(a.altName));
            }
        }
        sb.append(padName(item.altName));
        v.addElement(sb.toString());
        return v;
    }

    public Object getSimulation() { return _simulation; }
    public void setSimulation(hec.model.AbstractSimulation sim) { _simulation = sim; }
    /** Trial runs are not made by this stand-in: always empty. */
    public Vector getTrials() { return new Vector(); }
    public String getUserName() { return _userName; }
    public void setUserName(String name) { _userName = name == null ? "" : name; }
    public long getConfigurationId() { return _configurationId; }
    public void setConfigurationId(long id) { _configurationId = id; }

    /** Called by a run when its model alternative changed; the next compute of the run is forced. */
    public void notifyModifiableListeners(hec.model.ModelAlt alt, boolean modified) {
        if (modified) {
            _modelAltModified = true;
        }
    }
    public boolean isModelAltModified() { return _modelAltModified; }
    public void setModelAltModified(boolean b) { _modelAltModified = b; }

    public String toString() {
        return _userName != null && _userName.length() > 0 ? _userName : String.valueOf(getName());
    }

    public boolean writeFile(hec.io.Identifier id) {
        java.util.List<String> lines = nameLines();
        lines.add(0, "Class=" + getClass().getName());
        lines.add("UserName=" + _userName);
        lines.add("ConfigurationId=" + _configurationId);
        for (int i = 0; i < _altList.size(); i++) {
            lines.add("Alt=" + ((AltItem) _altList.elementAt(i)).toFileString());
        }
        if (!writeLines(id, lines)) {
            return false;
        }
        setModified(false);
        return true;
    }

    public boolean readFile(hec.io.Identifier id) {
        return readKeyValues(id, () -> _altList = new Vector(), (key, val) -> {
            if (key.equals("UserName")) {
                _userName = val;
            } else if (key.equals("ConfigurationId")) {
                try {
                    _configurationId = Long.parseLong(val.trim());
                } catch (NumberFormatException e) {
                    _configurationId = -1;
                }
            } else if (key.equals("Alt")) {
                _altList.addElement(AltItem.parse(val));
            }
        });
    }
}
