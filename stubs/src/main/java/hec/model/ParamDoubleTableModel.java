/*
 * Stand-in for the host framework class hec.model.ParamDoubleTableModel, written from the program's callers.
 */
package hec.model;

public class ParamDoubleTableModel extends javax.swing.table.DefaultTableModel {
    public int[] colParamId;
    public java.util.Vector rows;
    public ParamDoubleTableModel() { }
    public ParamDoubleTableModel(String[] a0, int[] a1, boolean[] a2) { }
    public int getUnitSystem() { return 0; }
    public void clearAll() { }
    public void setUnitSystem(int a0) { }
}
