/*
 * Stand-in for the host framework class hec.model.Node, written from the program's callers.
 */
package hec.model;

/**
 * A point of a model network where time series live: index, location, stream id and station,
 * and the time-series records (TSRecordProxy, one per parameter). writeData writes
 * "Node <key>=value" lines ending with "End Node="; readData reads them back through
 * assignParameter.
 */
public class Node extends hec.lang.NamedType {
    protected TsRecordContainer _container;
    protected int _index;
    protected hec.map.WorldPt _location = new hec.map.WorldPt();
    protected int _streamIndex = -1;
    protected double _streamStation;
    protected java.util.Vector _tsRecordProxies = new java.util.Vector();

    public Node() { }
    public Node(hec.model.TsRecordContainer container, int index) { _container = container; _index = index; }

    public int getIndex() { return _index; }
    public hec.map.WorldPt getLocation() { return _location; }
    public void setLocation(hec.map.WorldPt pt) { if (pt != null) _location = pt; }
    public int getStreamIndex() { return _streamIndex; }
    public void setStreamIndex(int index) { _streamIndex = index; }
    public double getStreamStation() { return _streamStation; }
    public void setStreamStation(double station) { _streamStation = station; }

    /** Adds a record of parameter param to this node (the name is the node's). */
    public void addTSRecord(String name, String param, boolean isInput) {
        if (getTSRecordProxy(param) != null) return;
        TSRecordProxy p = new TSRecordProxy();
        p.setName(name);
        p.setParamName(param);
        p.setInput(isInput);
        _tsRecordProxies.addElement(p);
    }
    public java.util.Vector getTSRecordProxies() { return _tsRecordProxies; }
    /** The node's records carry the node's name, also after a rename (FiaNode.setComputationPoint). */
    public void setName(String name) {
        super.setName(name);
        if (_tsRecordProxies != null) for (Object o : _tsRecordProxies) ((TSRecordProxy) o).setName(name);
    }
    public hec.model.TSRecordProxy getTSRecordProxy(String param) {
        for (Object o : _tsRecordProxies) {
            TSRecordProxy p = (TSRecordProxy) o;
            if (param != null && param.equals(p.getParamName())) return p;
        }
        return null;
    }

    protected void assignParameter(String type, String param) {
        param = param.trim();
        try {
            if (type.equals("Node Name")) setName(param);
            else if (type.equals("Node Description")) setDescription(param);
            else if (type.equals("Node Location")) { hec.map.WorldPt pt = new hec.map.WorldPt(); pt.parseString(param); _location = pt; }
            else if (type.equals("Node StreamIndex")) _streamIndex = Integer.parseInt(param);
            else if (type.equals("Node StreamStation")) _streamStation = Double.parseDouble(param);
            else if (type.equals("Node TSRecord")) {
                int c = param.lastIndexOf(',');
                String p = c < 0 ? param : param.substring(0, c);
                boolean input = c < 0 || Boolean.parseBoolean(param.substring(c + 1));
                addTSRecord(getName(), p, input);
            }
        } catch (NumberFormatException e) {
            System.out.println("Node: bad value " + type + "=" + param);
        }
    }

    /** Reads lines up to "End Node"; false when the input ends first. */
    public boolean readData(java.io.BufferedReader in) {
        try {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("End Node")) return true;
                int i = line.indexOf('=');
                if (i > 0) assignParameter(line.substring(0, i).trim(), line.substring(i + 1));
            }
        } catch (java.io.IOException e) {
            System.out.println("Node: " + e);
        }
        return false;
    }

    public boolean writeData(java.io.BufferedWriter out) {
        try {
            line(out, "Node Name=" + (getName() == null ? "" : getName()));
            if (getDescription() != null && getDescription().length() > 0) line(out, "Node Description=" + getDescription());
            line(out, "Node Location=" + _location);
            line(out, "Node StreamIndex=" + _streamIndex);
            line(out, "Node StreamStation=" + _streamStation);
            for (Object o : _tsRecordProxies) {
                TSRecordProxy p = (TSRecordProxy) o;
                line(out, "Node TSRecord=" + p.getParamName() + "," + p.isInput());
            }
            line(out, "End Node=");
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    static void line(java.io.BufferedWriter out, String s) throws java.io.IOException {
        out.write(s);
        out.newLine();
    }
}
