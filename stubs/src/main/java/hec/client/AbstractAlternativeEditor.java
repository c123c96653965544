/*
 * Stand-in for the host framework class hec.client.AbstractAlternativeEditor, written from the program's callers.
 */
package hec.client;

public class AbstractAlternativeEditor extends rma.swing.RmaJDialog implements javax.swing.event.ChangeListener {
    public boolean DEBUG;
    public boolean _okToClearForm;
    public hec.model.ManagerProxyListContainer _wksp;
    public rma.swing.RmaJTable alternativeTable;
    public javax.swing.JComboBox configurationComboBox;
    public javax.swing.JFrame configurationLabel;
    public java.util.Vector m_alternativeList;
    public Object[] m_callback;
    public javax.swing.JFrame m_deleteMenuItem;
    public boolean m_newAlt;
    public javax.swing.JFrame m_newMenuItem;
    public javax.swing.JFrame m_saveAsMenuItem;
    public hec.client.NameDescriptionPanel nameDescriptionPanel;
    public javax.swing.JComboBox systemComboBox;
    public javax.swing.JLabel systemLabel;
    public javax.swing.JTabbedPane tabPane;
    public AbstractAlternativeEditor() { }
    public AbstractAlternativeEditor(java.awt.Frame a0, boolean a1) { }
    protected void buildControls() { }
    public void clearForm() { }
    public hec.model.ModelAlt getModelAlt(hec.io.Identifier a0, String a1) { return null; }
    public String getPaddedName(String a0) { return null; }
    public hec.model.SimulationRun getSimRun(String a0, String a1, String a2) { return null; }
    public void initializeForm() { }
    public boolean isValidName(String a0) { return false; }
    public boolean passesFilter(String a0) { return false; }
    public void setFormEnabled(boolean a0) { }
    public void setIgnoreModifiedEvents(boolean a0) { }
    public void setSelectedAlternative(String a0) { }
    public void stateChanged(javax.swing.event.ChangeEvent a0) { }
    public static class AlternativeTableModel {
        public void addAlternative(hec.model.Manager a0) { }
        public void clearTable() { }
        public Object getAlternativeAt(int a0) { return null; }
        public void removeAlternativeAt(int a0) { }
    }
    public static class SaveAsDialog {
        public SaveAsDialog() { }
        public SaveAsDialog(hec.client.AbstractAlternativeEditor a0, hec.client.AbstractAlternativeEditor a1, String a2, String a3) { }
        public boolean isCanceled() { return false; }
        public void setSaveOnClose(boolean a0) { }
        public void setSelectedNetwork(hec.io.Identifier a0) { }
        public void setVisible(boolean a0) { }
    }
}
