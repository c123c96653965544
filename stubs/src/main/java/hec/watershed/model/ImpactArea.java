/*
 * Stand-in for the host framework class hec.watershed.model.ImpactArea, written from the program's callers.
 */
package hec.watershed.model;

/** A study impact area: a polygon with colour, label position and its place on a stream. */
public class ImpactArea extends hec.model.DataObject {
    hec.map.WorldRegion _region = new hec.map.WorldRegion();
    hec.map.WorldPt _referencePt;
    java.awt.Color _color = new java.awt.Color(120, 200, 120);
    int _labelPosition;
    int _streamId = -1, _bank;
    Double _indexStation;
    double _beginStation = Double.NaN, _endStation = Double.NaN;

    public ImpactArea() { }
    public ImpactArea(long id, String name, String description) { setId(id); setName(name); setDescription(description); }

    public java.awt.Color getColor() { return _color; }
    public void setColor(java.awt.Color c) { if (c != null) _color = c; }
    public int getLabelPosition() { return _labelPosition; }
    public void setLabelPosition(int p) { _labelPosition = p; }
    /** The given reference point, else the mean of the region's vertices. */
    public hec.map.WorldPt getReferencePt() {
        if (_referencePt != null) return _referencePt;
        hec.map.WorldPt pt = new hec.map.WorldPt();
        int n = 0;
        for (Object o : _region.pts) {
            if (o == null) continue;
            pt.e += ((hec.map.WorldPt) o).e;
            pt.n += ((hec.map.WorldPt) o).n;
            n++;
        }
        if (n > 0) { pt.e /= n; pt.n /= n; }
        return pt;
    }
    public void setReferencePt(hec.map.WorldPt pt) { _referencePt = pt; }
    public hec.map.WorldRegion getRegion() { return _region; }
    public void setRegion(hec.map.WorldRegion r) { if (r != null) _region = r; }
    public int getStreamId() { return _streamId; }
    public void setStreamId(int id) { _streamId = id; }
    public int getBank() { return _bank; }
    public void setBank(int bank) { _bank = bank; }
    public double getBeginStation() { return _beginStation; }
    public void setBeginStation(double s) { _beginStation = s; }
    public double getEndStation() { return _endStation; }
    public void setEndStation(double s) { _endStation = s; }
    public Double getIndexStation() { return _indexStation; }
    public void setIndexStation(Double s) { _indexStation = s; }
}
