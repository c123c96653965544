/*
 * Declares the contract for a set of impact regions. Regions are found by label or by map point,
 * optionally within a precision, and can be grouped by boundary values. The set also exposes
 * nodes, a stream alignment, shared global data, and summary vectors for damages, hydrographs,
 * projects, locations and boundaries. compute takes a run time window, an analysis window,
 * override data and an index range, and returns an OutputSystem. Observer registration and update
 * use the same shapes as java.util.Observable and Observer.
 */
package hec.fia.model;

import hec.io.Identifier;
import hec.map.WorldPt;
import hec.map.streamAlignment.StreamAlignmentIfc;
import hec.model.CommonDataList;
import hec.model.Node;
import hec.model.RunTimeWindow;
import hec.watershed.model.Condition;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public interface IImpactAreaSet {

    /**
     * Interface methods are implicitly abstract. The declarations written without the keyword,
     * getConfiguration and the no-argument getTSRecordProxies, are no different.
     */
    public abstract String getName();

    public abstract long getLastModifiedTime();

    public abstract int getUnitSystem();

    public abstract int getGmtOffset();

    public abstract void setModified(boolean _modified);

    public abstract Identifier getIdentifier();

    public abstract String[] getImpactRegionNames();

    public abstract ImpactArea findImpactRegion(String aLabel);

    public abstract ImpactArea findImpactRegion(WorldPt aPoint);

    public abstract ImpactArea findImpactRegion(WorldPt aPoint, double precision);

    public abstract Vector sortByBoundary(String de, String[] boundaryValues);

    public abstract CommonDataList getCommonDataList(String type, String parameterType);

    public abstract Vector getManagerIDList(String type, String descriptor);

    public abstract Object openManager(String type, Identifier id);

    public abstract void setGlobalData(IGlobalData globalData);

    public abstract IGlobalData getGlobalData();

    /**
     * getTSRecordProxies is overloaded: one form takes a boolean and the other takes no argument.
     */
    public abstract Vector getTSRecordProxies(boolean X);

    public abstract Vector getDamageSummary();

    public abstract Vector getHydrographSummary();

    public abstract Vector getProjectSummary();

    public abstract Vector getLocationSummary();

    public abstract Vector getBoundarySummary();

    public abstract void printErrorMessage(String x);

    public abstract void printLogMessage(String x);

    public abstract void printMessage(String x);

    public abstract OutputSystem compute(RunTimeWindow runTW, String analysisTW, OverrideData overrideData,int startIndex, int endIndex);

    public abstract StreamAlignmentIfc getStreamAlignment();

    public abstract String[] getImpactAreaAssignResBenefitsList();

    public abstract Vector getNodeVector();

    public abstract Node findNode(String aLabel);

    public abstract String[] getSortedImpactRegionList();

    public abstract boolean backupFile(String fileIn);

    /**
     * Implementations must spell getConfiguraionId exactly this way to implement it.
     */
    public abstract long getConfiguraionId();

    public abstract void addObserver(Observer o);

    public abstract void deleteObserver(Observer o);

    public Condition getConfiguration();

    public abstract Vector getImpactRegionVector();

    public Vector getTSRecordProxies();

    public abstract void updateToWatershed();

    public abstract void update(Observable o, Object arg);

}
