/*
 * Stand-in for the host framework class rma.swing.list.RmaListModel, written from the program's callers.
 */
package rma.swing.list;

public class RmaListModel extends javax.swing.DefaultComboBoxModel {
    public RmaListModel() { }
    public RmaListModel(boolean a0) { }
    public RmaListModel(boolean a0, String[] a1) { }
    public RmaListModel(boolean a0, java.util.List a1) { }
    public void setAll(java.util.Vector a0) { }
    public void setEnableSort(boolean a0) { }
}
