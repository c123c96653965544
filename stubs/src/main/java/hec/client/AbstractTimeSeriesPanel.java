/*
 * Stand-in for the host framework class hec.client.AbstractTimeSeriesPanel, written from the program's callers.
 */
package hec.client;

public class AbstractTimeSeriesPanel extends javax.swing.JPanel {
    public java.util.Vector _reqTSProxyVec;
    public rma.swing.RmaJTable timeSeriesTable;
    public AbstractTimeSeriesPanel() { }
    public int getAPartCol() { return 0; }
    public int getBPartCol() { return 0; }
    public int getCPartCol() { return 0; }
    public int getDssFileCol() { return 0; }
    public int getEPartCol() { return 0; }
    public int getFPartCol() { return 0; }
    public int getInputCol() { return 0; }
    public int getInputPos(String a0) { return 0; }
    public String getTabname() { return null; }
    public boolean isInputColVisible() { return false; }
    public void setIgnoreModifiedEvents(boolean a0) { }
    public void setInputPos(int a0, int a1) { }
    public void setModified(boolean a0) { }
    public void setProgramOrder(java.util.Vector a0, String a1) { }
    public void windowClosing() { }
}
