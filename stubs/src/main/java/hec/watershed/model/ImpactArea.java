/*
 * Stand-in for the host framework class hec.watershed.model.ImpactArea, written from the program's callers.
 */
package hec.watershed.model;

public class ImpactArea extends hec.model.DataObject {
    public java.awt.Color getColor() { return null; }
    public String getDescription() { return null; }
    public long getId() { return 0; }
    public int getLabelPosition() { return 0; }
    public Object getReferencePt() { return null; }
    public hec.map.WorldRegion getRegion() { return null; }
    public void setBank(int a0) { }
    public void setBeginStation(double a0) { }
    public void setEndStation(double a0) { }
    public void setIndexStation(Double a0) { }
    public void setRegion(hec.map.WorldRegion a0) { }
    public void setStreamId(int a0) { }
}
