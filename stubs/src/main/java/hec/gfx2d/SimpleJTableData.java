/*
 * Stand-in for the host framework class hec.gfx2d.SimpleJTableData, written from the program's callers.
 */
package hec.gfx2d;

public class SimpleJTableData {
    public String name;
    public String xunits;
    public String yunits;
    public SimpleJTableData() { }
    public void addToPairedDataContainerReveresed(boolean a0) { }
    public void clearData() { }
    public hec.geometry.WorldRect getBounds() { return null; }
    public String getName() { return null; }
    protected double parseValue(Object a0, int a1) { return 0; }
    public void setData(rma.swing.RmaJTable a0, int a1, int a2) { }
    public void setName(String a0) { }
    public void setStartRow(int a0) { }
    public void setXAxisType(int a0) { }
    public String stripUnitsFromLabel(String a0) { return null; }
}
