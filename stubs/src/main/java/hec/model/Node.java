/*
 * Stand-in for the host framework class hec.model.Node, written from the program's callers.
 */
package hec.model;

public class Node extends hec.lang.NamedType {
    public Node() { }
    public Node(hec.model.TsRecordContainer a0, int a1) { }
    public void addTSRecord(String a0, String a1, boolean a2) { }
    protected void assignParameter(String a0, String a1) { }
    public int getIndex() { return 0; }
    public hec.map.WorldPt getLocation() { return null; }
    public Integer getStreamIndex() { return null; }
    public Object getStreamStation() { return null; }
    public java.util.Vector getTSRecordProxies() { return null; }
    public hec.model.TSRecordProxy getTSRecordProxy(String a0) { return null; }
    public boolean readData(java.io.BufferedReader a0) { return false; }
    public void setLocation(hec.map.WorldPt a0) { }
    public void setStreamIndex(Object a0) { }
    public void setStreamStation(Object a0) { }
    public boolean writeData(java.io.BufferedWriter a0) { return false; }
}
