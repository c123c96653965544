/*
 * Stand-in for the host framework class hec.watershed.model.Study, written from the program's callers.
 */
package hec.watershed.model;

/**
 * The study of the workspace's watershed file: its impact areas, computation points,
 * reservoirs, levees and streams come from the file's lists (hec.model.DataListContainer).
 */
public class Study extends hec.model.DataObject {
    transient hec.model.DataListContainer _container;

    public Study() { }
    public void setContainer(hec.model.DataListContainer c) { _container = c; }
    public hec.model.DataListContainer getContainer() { return _container; }

    Object[] list(String className) {
        hec.model.DataList l = _container == null ? null : _container.getDataList(className);
        return l == null ? new Object[0] : l.getObjects();
    }
    public Object[] getImpactAreaList() { return list(ImpactArea.class.getName()); }
    public Object[] getComputationPointList() { return list(ComputationPoint.class.getName()); }
    public Object[] getReservoirList() { return list(Reservoir.class.getName()); }
    public Object[] getLeveeList() { return list(Levee.class.getName()); }
    public Object[] getStreamList() { return list(hec.model.StreamElement.class.getName()); }

    /**
     * Stations of an impact area on a reach: [0] the station of its reference point, [1] the
     * lowest and [2] the highest station of its vertices (stations grow upstream from the
     * reach's downstream end).
     */
    public static double[] getStations(hec.model.StreamElement elem, hec.watershed.model.ImpactArea ia) {
        hec.model.StreamLine line = elem.getLine();
        double[] st = { line.station(ia.getReferencePt()), Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY };
        for (Object o : ia.getRegion().pts) {
            if (o == null) continue;
            double s = line.station((hec.map.WorldPt) o);
            st[1] = Math.min(st[1], s);
            st[2] = Math.max(st[2], s);
        }
        if (st[1] > st[2]) { st[1] = st[0]; st[2] = st[0]; }
        return st;
    }
}
