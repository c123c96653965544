/*
 * Stand-in for the host framework class hec.model.ManagerProxy, written from the program's callers.
 * One entry of a manager list: the model and class of a manager and the identifier of its file,
 * plus the manager itself while it is loaded. Written to / read from the workspace file.
 */
package hec.model;

import hec.io.Identifier;
import java.io.BufferedReader;
import java.io.IOException;
import rma.util.RMAIO;

public class ManagerProxy implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    String _model;
    String _className;
    Identifier _id;
    transient Manager _manager;
    transient long _loadedStamp;
    /** How many holders opened or saved the loaded manager; unloadManager lets go of it at the last. */
    transient int _users;
    transient ManagerProxyList _list;

    public ManagerProxy() { }
    public ManagerProxy(String model, String className, Identifier id) {
        _model = model; _className = className; _id = new Identifier(id);
    }
    public String getModel() { return _model; }
    public String getClassName() { return _className; }
    public Identifier getIdentifier() { return _id; }
    /** The manager, loaded when it isn't yet. */
    public Object getManager() { return loadManager(null, null); }
    public Object loadManager(Object user, Object ui) {
        if (_list == null) return _manager;
        try { return _list.loadManager(_className, _id); } catch (java.rmi.RemoteException e) { return null; }
    }
    public boolean isLoaded() { return _manager != null; }
    /** Writes the entry as a ManagerProxyBegin ... ManagerProxyEnd block, the path relative to the list's directory. */
    public void write(java.io.BufferedWriter out) {
        RMAIO.fout(out, "ManagerProxyBegin");
        RMAIO.fout(out, "Model=" + _model);
        RMAIO.fout(out, "Class=" + _className);
        RMAIO.fout(out, "Name=" + (_id.getName() == null ? "" : _id.getName()));
        RMAIO.fout(out, "Description=" + (_id.getDescription() == null ? "" : _id.getDescription().replace('\n', '|')));
        RMAIO.fout(out, "Index=" + _id.getIndex());
        String path = _id.getPath();
        if (_list != null) path = RMAIO.getRelativePath(_list.getDirectory(), path);
        RMAIO.fout(out, "Path=" + path);
        RMAIO.fout(out, "ManagerProxyEnd");
    }
    /** Reads the lines after ManagerProxyBegin up to ManagerProxyEnd. */
    public static ManagerProxy read(BufferedReader in) throws IOException {
        ManagerProxy p = new ManagerProxy();
        p._id = new Identifier();
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            if (line.startsWith("ManagerProxyEnd")) break;
            String type = RMAIO.getType(line, "="), param = RMAIO.getParam(line, "=");
            if (type.equals("Model")) p._model = param;
            else if (type.equals("Class")) p._className = param;
            else if (type.equals("Name")) p._id.setName(param);
            else if (type.equals("Description")) p._id.setDescription(param.replace('|', '\n'));
            else if (type.equals("Index")) p._id.setIndex(RMAIO.parseInt(param, -1));
            else if (type.equals("Path")) p._id.setPath(param);
        }
        return p._className == null || p._id.getPath() == null ? null : p;
    }
    public String toString() { return _className + " " + _id.getName() + " (" + _id.getPath() + ")"; }
}
