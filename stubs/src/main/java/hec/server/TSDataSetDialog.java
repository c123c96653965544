/*
 * Stand-in for the host framework class hec.server.TSDataSetDialog, written from the program's callers.
 */
package hec.server;

public class TSDataSetDialog {
    public TSDataSetDialog() { }
    public void setTSDataSet(hec.model.TSDataSet a0) { }
    public void setTSProxyFilterList(java.util.Vector a0) { }
    public void setTitle(String a0) { }
    public void setVisible(boolean a0) { }
}
