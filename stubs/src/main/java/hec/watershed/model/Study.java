/*
 * Stand-in for the host framework class hec.watershed.model.Study, written from the program's callers.
 */
package hec.watershed.model;

public class Study {
    public static double[] getStations(hec.model.StreamElement a0, hec.watershed.model.ImpactArea a1) { return null; }
    public Object[] getComputationPointList() { return null; }
    public Object[] getImpactAreaList() { return null; }
    public Object[] getReservoirList() { return null; }
}
