/*
 * Keeps one flood-impact system: an ordered list of impact areas, a list of time-series location
 * nodes, and a DamcalData block of damage-calculation settings, and runs the damage compute over
 * the areas. Areas and nodes added here get this object as an observer. update relays their rename
 * events and global-data changes to this object's own observers as colon-separated strings such as
 * "RENAME_NODE:old:new". readFile and writeFile share a line format of key=value entries with
 * Begin/End blocks, and readFile upgrades files whose Version is below 1000 or 1001.
 * setImpactAreaClass and setImpactAreaSet need to be called before areas are created, added or
 * read, since those paths instantiate the class and dereference the set.
 */
package hec.fia.model;

import hec.data.ParamDouble;
import hec.io.HecFile;
import hec.io.Identifier;
import hec.lang.NamedType;
import hec.map.WorldPt;
import hec.map.WorldRect;
import hec.map.WorldRegion;
import hec.map.streamAlignment.StreamAlignmentIfc;
import hec.model.Node;
import hec.model.RunTimeWindow;
import hec.model.StreamElement;
import hec.model.TSRecordProxy;
import hec.model.WarningTreeNode;
import hec.util.SortedTable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import rma.util.RMAIO;
import rma.util.RMASort;

public class BaseFiaSystem extends NamedType implements ImpactAreaConstants
{
	/**
	 * Shared context handed to every node and impact area created here, through the FiaNode
	 * constructor and setSystem. It also supplies the stream alignment that names an area's stream
	 * and the manager lookup in convertImpactAreaToDollars.
	 */
	IImpactAreaSet _impactAreaSet = null;
	/**
	 * Format version stamped by writeFile; readFile runs its upgrade steps for files whose stored
	 * version is below 1000 or 1001.
	 */
	public static final int VERSION = 1001;
	String _globalDataPath = "";
	/**
	 * ImpactArea objects in insertion order. compute and the summary tables walk it front to back,
	 * while the findImpactRegion overloads search it back to front.
	 */
	Vector _impactRegionVector = new Vector();
	/**
	 * Node objects. After readFile each node sits at the slot equal to its index, so the vector
	 * can hold null gaps; the node loops here skip nulls.
	 */
	Vector _nodeVector = new Vector();
	/**
	 * Passed to ImpactArea.update cast to Observable, so the object set here must also be an
	 * Observable for the add and update paths to work.
	 */
	IGlobalData _globalData = null;

	private DamcalData _damcalData;
	/**
	 * Concrete class instantiated by createImpactArea through its no-argument constructor;
	 * readFile, addImpactRegion(WorldRegion) and the watershed overload all depend on it.
	 */
	Class _impactAreaClass = null;

	/**
	 * Stays -1 unless readFile meets a Version line, so a file without one runs both upgrade
	 * steps; writeFile sets it to VERSION.
	 */
	int _version = -1;

	public BaseFiaSystem()
	{
		super();
		_damcalData = new DamcalData();
	}

	public BaseFiaSystem(String name)
	{
		super(name);
		_damcalData = new DamcalData();
	}

	public void setImpactAreaClass(Class cls)
	{
		_impactAreaClass = cls;
	}

	/**
	 * Returns null when no class has been set or when instantiation throws. The catch takes every
	 * Exception, including the NullPointerException from an unset class, and the callers in this
	 * class use the result without a null check.
	 */
	public ImpactArea createImpactArea()
	{
		ImpactArea ia = null;
		try
		{
			ia = (ImpactArea)_impactAreaClass.newInstance();
		} catch (Exception e)
		{
			// not much to do we just can't create it
		}

		return ia;
	}

	public void setImpactAreaSet(IImpactAreaSet impactAreaSet)
	{
		_impactAreaSet = impactAreaSet;
	}

	public void setGlobalData(IGlobalData data)
	{
		_globalData = data;
	}

	public DamcalData getDamcalData()
	{
		return _damcalData;
	}

	public IGlobalData getGlobalData()
	{
		return _globalData;
	}

	/**
	 * One name per area in vector order; an empty vector yields an empty array, not null.
	 */
	public String[] getImpactRegionNames()
	{
		if (_impactRegionVector.size() == 0) return new String[0];

		String[] labels = new String[_impactRegionVector.size()];
		for (int i = 0; i < _impactRegionVector.size(); i++)
		{
			ImpactArea ird = (ImpactArea)_impactRegionVector.elementAt(i);
			labels[i] = ird.getName();
		}

		return labels;
	}

	/**
	 * The comparison ignores case, so "impact area 2" counts as taken when "Impact Area 2" exists;
	 * addImpactRegion(WorldRegion) relies on this to pick a free default name.
	 * findImpactRegion(String) and findNode, by contrast, match case-sensitively.
	 */
	public boolean checkExist(String irName)
	{
		if (irName == null) return false;
		String[] existingNames = getImpactRegionNames();
		if (existingNames == null || existingNames.length == 0)
			return false;
		for (int i = 0; i < existingNames.length; i++)
		{
			if (irName.equalsIgnoreCase(existingNames[i]))
				return true;
		}
		return false;
	}

	/**
	 *
	 * @param timewin The window to be computed
	 * @param path Where results are to be stored
	 * ***************************************
	 * Main Damage Calculation Method.
	 * Call This method to get damage calculations from Impact Areas
	 * ***************************************
	 */
	public OutputSystem compute(RunTimeWindow timewin, String path,
		OverrideData ord, int computeType, MessagePrinter printer)
	{
		// The pass value 100 matches neither 2 nor 3, so progress for benefit-computing areas
		// lands in the last third of the bar.
		return compute(timewin, path, ord, computeType, printer, 100);
	}

	/**
	 *
	 * @param timewin The window to be computed
	 * @param path Where results are to be stored
	 * ***************************************
	 * Main Damage Calculation Method.
	 * Call This method to get damage calculations from Impact Areas
	 * ***************************************
	 */
	public OutputSystem compute(RunTimeWindow timewin, String path,
		OverrideData ord, int computeType, MessagePrinter printer, int pass)
	{

		// The returned output carries this system's name and gets one entry per area whose compute
		// returned a result.
		OutputSystem output = new OutputSystem();
		output.setName(getName());

		int icnt = 0; // counts up: 0 to _impactRegionVector.size()

		printer.printMessage("Looping over Impact Areas\n");

		// totalSize spans three passes so each pass fills one third of the progress bar: pass 3
		// the first third, pass 2 the second, any other value the last.
		int imax = _impactRegionVector.size();
		int totalSize = _impactRegionVector.size() * 3;
		for (int i = 0; i < imax; i++)
		{
			ImpactArea region = (ImpactArea)_impactRegionVector.elementAt(i);
			if (region == null)
				continue;
			// Areas that don't compute project benefits are skipped unless the run type is
			// COMPUTE_WITHPROJ. A skipped area still counts in icnt, so it is not reported as a
			// failure, whereas a null entry is skipped without counting and so lowers the success
			// count.
			if (!region.computesProjectBenefits() && computeType != FiaRun.COMPUTE_WITHPROJ)
			{
				icnt++;
				continue;
			}
			printer.printStatus("Computing Impact Area " + region.getName());
			// A null result marks that area as failed; it is logged as a warning and left out of
			// icnt.
			OutputIRData regionOut = region.compute(timewin, path, ord, computeType);
			if (regionOut == null)
			{
				printer.printMessage("FiaSystem.compute: Warning - failed to " +
					"compute Impact Area " + region.getName());
			}
			else
			{
				output.addIROutput(regionOut);
				printer.printLogMessage("Impact Area " + region.getName() +
					" Computation complete");
				if (region.computesProjectBenefits())
				{
					// With 4 areas (totalSize 12) at i = 2: pass 3 gives 200/12 = 16, pass 2 gives
					// (4+2)*100/12 = 50, and any other pass gives (8+2)*100/12 = 83, integer
					// division truncating each.
					if (pass == 3)
					{
						printer.setProgress((i * 100) / (totalSize));
					}
					else if (pass == 2)
					{
						printer.setProgress(((_impactRegionVector.size() + i) * 100)
							/ (totalSize));
					}
					else
					{
						printer.setProgress(((_impactRegionVector.size() * 2 + i) * 100)
							/ (totalSize));
					}
				}
				else
				{
					// Areas without project benefits use the full bar, e.g. i = 2 of 4 areas gives
					// 50.
					printer.setProgress((i * 100) / _impactRegionVector.size());
				}
				icnt++;
			}
		}

		// icnt == 0 with at least one area means nothing succeeded or was skipped, so null is
		// returned. An empty system falls through to the success branch and returns an output with
		// no areas.
		if (icnt == 0 && imax > 0)
		{
			printer.printErrorMessage("FiaSystem.compute: All impact area computation failed");
			printer.printErrorMessage("FIA COMPUTE FAILED");
			printer.printStatus("FIA COMPUTE FAILED");
			return null;
		}
		else if (icnt < imax)
		{
			printer.printMessage("FiaSystem.compute: Warning only " +
				Integer.toString(icnt) + " of " + Integer.toString(imax) +
				" impact areas computed successfully");
			printer.printMessage("FIA COMPUTE COMPLETED WITH ERRORS");
			printer.printStatus("FIA COMPUTE COMPLETED WITH ERRORS");
			printer.setProgress(100);
			return output;
		}
		else
		{
			printer.printMessage("Impact Area Computations complete\n");
			printer.printStatus("Damage Computations Successful");
		}

		return output;
	}

	/**
	 *
	 * @return a Vector of TSRecordProxy objects from Nodes
	 * and Impact Areas
	 */
	public Vector getTSRecordProxies()
	{
		// Delegates with isInput true, so only input proxies come back.
		return getTSRecordProxies(true);
	}

	/**
	 *
	 * @param isInput 'true' flag to return only TSRecordProxies that
	 * are input proxies, 'false' flag to return only TSRecordProxies
	 * that are output proxies
	 * @return a Vector of TSRecordProxy objects from Nodes and
	 * Impact Areas.
	 */
	public Vector getTSRecordProxies(boolean isInput)
	{
		// Node proxies are first gathered in a map keyed "name:param", e.g. "TS Location 3:Flow",
		// so impact areas can look them up by control point. A later node proxy with the same key
		// replaces an earlier one.
		Vector tsvec = new Vector();
		Map tstable = new HashMap();
		for (int i = 0; i < _nodeVector.size(); i++)
		{
			Node node = (Node)_nodeVector.elementAt(i);
			if (node != null)
			{
				Vector prxyvec = node.getTSRecordProxies();
				if (prxyvec != null)
				{
					for (int j = 0; j < prxyvec.size(); j++)
					{
						TSRecordProxy proxy = (TSRecordProxy)prxyvec.elementAt(j);
						if (proxy != null && proxy.isInput() == isInput)
						{
							tstable.put(proxy.getName() + ":" + proxy.getParamName(), proxy);
						}
					}
				}
			}
		}

		// Node proxies reach the result only through this loop. Each area first appends its own
		// proxies to tsvec, then the node proxy named after its control point is added for the
		// hydrograph type it uses, so a node proxy that no control point references is not
		// returned.
		for (int i = 0; i < _impactRegionVector.size(); i++)
		{
			ImpactArea irdata = (ImpactArea)_impactRegionVector.elementAt(i);
			if (irdata != null)
			{
				irdata.getTSRecordProxies(tsvec, isInput);
				TSRecordProxy proxy = null;
				TSRecordProxy proxyUnreg = null;
				// Flow is chosen over stage when both flags are set. The "-UNREG" series is pulled
				// in only for areas that compute project benefits without using ResSim results.
				if (irdata._useFlowHydrograph) // We may be found under a node
				{
					proxy = (TSRecordProxy)tstable.get(irdata._controlPoint
						+ ":Flow");
					if (irdata.computesProjectBenefits() && !irdata.usesResSimResults())
					{
						proxyUnreg = (TSRecordProxy)tstable.get(irdata._controlPoint
							+ ":Flow-UNREG");
					}
				}
				else if (irdata._useStageHydrograph) // We may be found under a node
				{
					proxy = (TSRecordProxy)tstable.get(irdata._controlPoint
						+ ":Stage");
					if (irdata.computesProjectBenefits() && !irdata.usesResSimResults())
					{
						proxyUnreg = (TSRecordProxy)tstable.get(irdata._controlPoint
							+ ":Stage-UNREG");
					}
				}

				// The contains check keeps a node proxy shared by several areas from being added
				// more than once.
				if (proxy != null && !tsvec.contains(proxy))
				{
					tsvec.add(proxy);
				}
				if (proxyUnreg != null && !tsvec.contains(proxyUnreg))
				{
					tsvec.add(proxyUnreg);
				}
			}
		}

		return tsvec;
	}

	/**
	 *
	 * @param pt A world point where the node is to be added
	 * @return A Node to be used to add Nodes to the system
	 */
	public Node addNode(WorldPt pt)
	{
		// A null point returns null without changing anything.
		if (pt == null) return null;
		// The new index is one above the highest index in use, starting at 1: indices 1, 2 and 5
		// give 6, and an empty vector gives 1. Gaps left by deleted nodes are not reused, and the
		// cast requires every entry to be a FiaNode.
		int idx = 1;
		// -- find a free node number
		for (int i = 0; i < _nodeVector.size(); i++)
		{
			FiaNode node = (FiaNode)_nodeVector.elementAt(i);
			if (node == null) continue;
			if (idx <= node.getIndex())
			{
				idx = node.getIndex() + 1;
			}
		}
		FiaNode node = new FiaNode(_impactAreaSet, idx);
		// Node name and record names share the index, e.g. "TS Location 6", which is the prefix
		// getTSRecordProxies later matches against an area's control point.
		String name = "TS Location " + Integer.toString(idx);
		node.setName(name);
		node.setLocation(pt);
		// All four series are registered here, including the unregulated ones that readFile
		// otherwise adds to old files through addUnregTSProxies.
		node.addTSRecord(name, "Flow", true);
        node.addTSRecord(name, "Stage", true);
        // Unregulated TSRecords for computing hydrograph benefits
        node.addTSRecord(name, "Flow-UNREG", true);
        node.addTSRecord(name, "Stage-UNREG", true);
        // The node is appended at the end of the vector rather than placed at the slot matching
        // its index.
        _nodeVector.addElement(node);
        // Registering as observer lets update relay this node's rename events; deleteNode and
        // clearVectorData undo the registration.
        node.addObserver(this);
        setModified(true);
        notifyObservers("ADD_NODE:" + name);
        return node;
    }

    /**
     * Exact, case-sensitive match on name; the first match in vector order wins, and null comes
     * back when none matches.
     */
    public Node findNode(String name)
    {
        int imax = _nodeVector.size();
        for (int i = 0; i < imax; i++)
        {
            Node node = (Node)_nodeVector.elementAt(i);
            if (node == null) continue;
            if (node.getName().equals(name))
            {
                return node;
            }
        }
        return null;
    }

    /**
     * Removes only the first node with that name. This system is detached as its observer first,
     * so later node events are not relayed, and "DELETE_NODE:name" is sent; false when no node
     * matches.
     */
    public boolean deleteNode(String name)
    {
        int imax = _nodeVector.size();
        for (int i = 0; i < imax; i++)
        {
            Node node = (Node)_nodeVector.elementAt(i);
            if (node == null) continue;
            if (node.getName().equals(name))
            {
                node.deleteObserver(this);
                _nodeVector.removeElement(node);
                setModified(true);
                notifyObservers("DELETE_NODE:" + name);
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern for impact areas: first exact name match, observer detached,
     * "DELETE_IMPACT_AREA:name" sent, false when none matches.
     */
    public boolean deleteImpactRegion(String name)
    {
        for (int i = 0; i < _impactRegionVector.size(); i++)
        {
            ImpactArea iregion = (ImpactArea)_impactRegionVector.elementAt(i);
            if (iregion == null) continue;
            if (iregion.getName().equals(name))
            {
                iregion.deleteObserver(this);
                _impactRegionVector.removeElement(iregion);
                setModified(true);
                notifyObservers("DELETE_IMPACT_AREA:" + name);
                return true;
            }
        }
        return false;
    }

    /**
     * Searches from the last area to the first (index imax-1 down to 0), so where area polygons
     * overlap, the most recently added area is returned.
     */
    public ImpactArea findImpactRegion(WorldPt wpt)
    {
        int imax = _impactRegionVector.size();
        ImpactArea iregion;

        for (int i = 1; i <= imax; i++)
        {
            iregion = (ImpactArea)_impactRegionVector.elementAt(imax - i);
            if (iregion == null) continue;
            if (iregion.getRegion().contains(wpt))
            {
                return iregion;
            }
        }
        return null;
    }

    /**
     * For each area, last first, polygon containment of the point is tried before the tolerance
     * test. That test accepts an area whose reference point falls in the rectangle built from the
     * point and tol, so a later area with a nearby reference point wins over an earlier area that
     * contains the point.
     */
    public ImpactArea findImpactRegion(WorldPt wpt, double tol)
    {
        WorldRect rc = new WorldRect(wpt, tol);
        int imax = _impactRegionVector.size();
        ImpactArea iregion = null;

        for (int i = 1; i <= imax; i++)
        {
            iregion = (ImpactArea)_impactRegionVector.elementAt(imax - i);
            if (iregion == null) continue;

            if (iregion.getRegion().contains(wpt))
            {
                return iregion;
            }
            else if (rc.contains(iregion.getReferencePt()))
            {
                return iregion;
            }
        }

        return null;
    }

    /**
     * Case-sensitive. With duplicate names the last one in the vector is returned, which is also
     * what getSortedImpactRegionVector gets when mapping names back to areas.
     */
    public ImpactArea findImpactRegion(String name)
    {
        int imax = _impactRegionVector.size();
        ImpactArea iregion = null;

        for (int i = 1; i <= imax; i++)
        {
            iregion = (ImpactArea)_impactRegionVector.elementAt(imax - i);
            if (iregion == null) continue;

            if (iregion.getName().equals(name))
            {
                return iregion;
            }
        }

        return null;
    }

    /**
     * Adds an existing area: it gets the shared system, is refreshed from the global data and is
     * observed. setSystem runs both before and after update, so the area ends up holding this
     * system's set either way.
     */
    public void addImpactRegion(hec.fia.model.ImpactArea ia)
    {
        if (ia == null) return;

        ia.setSystem(_impactAreaSet);
        ia.update((Observable)_globalData, null);
        ia.setSystem(_impactAreaSet);
        ia.addObserver(this);
        // Observers are notified before the area is appended to the vector, and this overload does
        // not call setModified.
        notifyObservers("ADD_IMPACT_AREA:" + ia.getName());
        // _impactAreaSet must be non-null here. The stream name becomes the nearest reach to the
        // area's reference point; with no alignment or no reach found, _streamName keeps its
        // current value.
        StreamAlignmentIfc alignment = _impactAreaSet.getStreamAlignment();
        if (alignment != null)
        {
        	StreamElement elem = alignment.findNearestReach(ia.getReferencePt(), new WorldPt());
        	if (elem != null)
        	{
        		ia._streamName = elem.getName();
        	}
        }
        _impactRegionVector.addElement(ia);
    }

    /**
     * Wraps a watershed impact area in a new instance from createImpactArea, so _impactAreaClass
     * must be set. Here the area is appended before observers are notified, and the system is
     * marked modified. The nearest reach is found from the watershed area's reference point.
     */
    public void addImpactRegion(hec.watershed.model.ImpactArea ia)
    {
        ImpactArea irData = createImpactArea();
        irData.setSystem(_impactAreaSet);
        irData.setWatershedImpactArea(ia);
        irData.update((Observable)_globalData, null);
        irData.setSystem(_impactAreaSet);
        irData.addObserver(this);
        _impactRegionVector.addElement(irData);
        setModified(true);
        notifyObservers("ADD_IMPACT_AREA:" + irData.getName());
        StreamAlignmentIfc alignment = _impactAreaSet.getStreamAlignment();
        if (alignment != null)
        {
        	StreamElement elem = alignment.findNearestReach(ia.getReferencePt(), new WorldPt());
        	if (elem != null)
        	{
        		irData._streamName = elem.getName();
        	}
        }
    }

    /**
     * Creates an area over the region and names it "Impact Area N". The area is appended before
     * naming, so N starts at the new vector size and is raised until checkExist finds no match:
     * with "Impact Area 1" and "Impact Area 3" present, the size after adding is 3, which is
     * taken, so the name becomes "Impact Area 4".
     */
    public ImpactArea addImpactRegion(WorldRegion reg)
    {
        if (reg == null) return null;
        ImpactArea iregion = createImpactArea();

        iregion.setSystem(_impactAreaSet);
        iregion.setRegion(reg);
        _impactRegionVector.addElement(iregion);
        int size = _impactRegionVector.size();
        String name = "Impact Area " + Integer.toString(size);

        while (checkExist(name))
        {
            size++;
            name = "Impact Area " + size;
        }
        iregion.setName(name);
        iregion.setDescription("");
        iregion.update((Observable) _globalData, null);
        iregion.addObserver(this);
        setModified(true);
        notifyObservers("ADD_IMPACT_AREA:" + iregion.getName());
        return iregion;
    }

    /**
     * Copies a new impact area vector to this class.  Before dumping old data,
     * we first delete observers of each existing Impact Area Region that is
     * going to get replaced
     *
     */
    public void setImpactRegionVector(Vector irVec)
    {
        // The new vector is stored as given, not copied. Its areas are neither registered as
        // observed nor given the system here, so their rename events reach this system only if the
        // caller registers it.
        if (_impactRegionVector != null && _impactRegionVector.size() > 0)
        {
            for (int i = 0; i < _impactRegionVector.size(); i++)
            {
                ImpactArea iregion = (ImpactArea)_impactRegionVector.elementAt(i);
                iregion.deleteObserver(this);
            }
        }
        _impactRegionVector = irVec;
        setModified(true);
    }

    /**
     * Same names as getImpactRegionNames in vector order, returned as a Vector.
     */
    public Vector getImpactRegionLabels()
    {
        Vector labels = new Vector();
        for (int i = 0; i < _impactRegionVector.size(); i++)
        {
            ImpactArea ird = (ImpactArea)_impactRegionVector.elementAt(i);
            labels.addElement(ird.getName());
        }

        return labels;
    }

    /**
     * Returns the live vector, so changes made through it bypass observer registration,
     * setModified and notification.
     */
    public Vector getImpactRegionVector()
    {
        return _impactRegionVector;
    }

    /**
     * Returns the live node vector, including any null gaps left by readFile.
     */
    public Vector getNodeVector()
    {
        return _nodeVector;
    }

    public String getGlobalDataPath()
    {
        return _globalDataPath;
    }

    /**
     * Detaches this system from every node and area, then empties both vectors and the damcal
     * flood-index and damage-category lists. The damcal scalar settings and the system name stay,
     * no notification is sent and the modified flag is left as is.
     */
    public void clearVectorData()
    {
        for (int i = 0; i < _nodeVector.size(); i++)
        {
            Node node = (Node)_nodeVector.elementAt(i);
            if (node == null) continue;
            node.deleteObserver(this);
        }

        for (int i = 0; i < _impactRegionVector.size(); i++)
        {
            ((ImpactArea)_impactRegionVector.elementAt(i)).deleteObserver(this);
        }

        _nodeVector.removeAllElements();
        _impactRegionVector.removeAllElements();
        _damcalData._dmgCatData.removeAllElements();
        _damcalData._floodIndex.removeAllElements();
    }

    /**
     *
     * @param in BufferedReader
     * @return Indicates whether reading file was successful.
     *
     * ****************************************************************
     * ********* Main File Reading Method, where Fia file is read.
     * *****
     * This method reads the FiaNode data using the FiaNode class, the
     * Impact Area data using the ImpactArea class, and the Damcal data,
     * like Coverages, rows and columns, the Flood Index DataSets Flood
     * Stage information and the damage category data.
     * *****************************************************************
     **/
    public boolean readFile(BufferedReader in)
    {
        try
        {
            int maxNode = -1;

            // maxNode tracks the highest node slot filled, so the vector can be cut back to that
            // size after the loop.
            String line = in.readLine();
            while (line != null)
            {
            	// Lines without '=' are skipped. The key is the text before the first '=' and the
            	// value everything after it, untrimmed; the block markers written by writeFile end
            	// in '=', which lets them pass this check.
            	int idx = line.indexOf('=');
            	if (idx >= 0)
            	{
                	// Each entry is parsed inside its own try, so a malformed entry is dropped and
                	// reading goes on with the next line.
                	try
                	{
	                    String param = null;
	                    String type = line.substring(0, idx);
	                    param = line.substring(idx + 1);
	                    // --- begin Node data ---
	                    if (type.compareTo("Node") == 0)
	                    {
	                        // An index equal to Integer.MIN_VALUE is taken as unparseable and the
	                        // entry is ignored.
	                        idx = RMAIO.parseInt(param);
	                        if (idx != Integer.MIN_VALUE)
	                        {
	                        	int size = _nodeVector.size();
	                        	// The vector is grown to idx + 50 slots, padded with nulls, so the
	                        	// node can be stored at its own index; the surplus is cut after
	                        	// the loop.
	                        	if (idx + 1 > size)
	                        	{
	                        		_nodeVector.setSize(idx + 50);
	                        	}
	                        	// When the slot is already filled, no new node is read and only
	                        	// maxNode is updated.
	                        	if (_nodeVector.elementAt(idx) != null)
	                        	{
									if (idx > maxNode) maxNode = idx;
	                        	}
	                        	else
	                        	{
		                            FiaNode node = new FiaNode(_impactAreaSet, idx);
		                            // readData consumes the node's own lines from the same reader;
		                            // the node is stored and observed only if that succeeds.
		                            if (node.readData(in))
		                            {
		                                _nodeVector.setElementAt(node, idx);
		                                node.addObserver(this);
		                                if (idx > maxNode) maxNode = idx;
		                            }
	                        	}
	                        }
	                    } // - end Node data -
	                    else if (type.compareTo("Name") == 0)
	                    {
	                    	// Blank names are ignored, keeping the current name. The value is
	                    	// trimmed because writeFile writes "Name= " with a space.
	                    	if (param != null && param.trim().length() > 0)
	                    	{
					 			setName(param.trim());
			 				}
	                    }
	                    else if (type.
			 			compareTo("Coverages") == 0)
	                    {
	                        // The damcal scalars are boxed straight from RMAIO parsing, with no
	                        // range check.
	                        _damcalData._numCoverages = new Integer(RMAIO.
	                            parseInt(param));
	                    }
	                    else if (type.
			 			compareTo("Rows") == 0)
	                    {
	                        _damcalData._numRows = new Integer(RMAIO.parseInt(
	                            param));
	                    }
	                    else if (type.
			 			compareTo("Columns") == 0)
	                    {
	                        _damcalData._numColumns = new Integer(RMAIO.
	                            parseInt(param));
	                    }
	                    else if (type.compareTo("GridCellFile") == 0)
	                    {
	                        _damcalData._gridCellFile = new String(param.trim());
	                    }
	                    else if (type.compareTo("GridCellSize") == 0)
	                    {
	                        _damcalData._gridCellSize = new Double(RMAIO.
	                            parseDouble(param));
	                    }
	                    else if (type.compareTo("DBFormat") == 0)
	                    {
	                        _damcalData._dbFormat = param.trim();
	                    }
	                    else if (type.compareTo("ReachNumber") == 0)
	                    {
	                        _damcalData._reachNumber = new Integer(RMAIO.
	                            parseInt(param));
	                    }
	                    else if (type.compareTo("CategoryNumber") == 0)
	                    {
	                        _damcalData._categoryNumber = new Integer(RMAIO.
	                            parseInt(param));
	                    }
	                    else if (type.compareTo("Topography") == 0)
	                    {
	                        _damcalData._topographyNumber = new Integer(RMAIO.
	                            parseInt(param));
	                    }
	                    else if (type.compareTo("FloodNumber") == 0)
	                    {
	                        _damcalData._floodNumber = new Integer(RMAIO.
	                            parseInt(param));
	                    }
	                    else if (type.compareTo("Begin Damcal Flood Index Stage Data") ==
	                        0)
	                    {
	                        // Reads lines until one whose key is the end marker; keys not listed
	                        // here are ignored, and one FloodIndex is added per block.
	                        FloodIndex fi = new FloodIndex();
	                        while (type.compareTo("End Damcal Flood Index Stage Data") != 0)
	                        {
	                            line = in.readLine();
	                            param = RMAIO.getParam(line, "=");
	                            type = RMAIO.getType(line, "=");

	                            if (type.compareTo("RegionName") == 0)
	                            {
	                                fi._regionName = param;
	                            }
	                            else if (type.compareTo("RegionId") == 0)
	                            {
	                                fi._regionId = new Integer(RMAIO.parseInt(param));
	                            }
	                            else if (type.compareTo("FloodWSEL") == 0)
	                            {
	                                fi._floodWSEL = new Double(RMAIO.parseDouble(param));
	                            }
	                            else if (type.compareTo("WSElevation") == 0)
	                            {
	                                fi._wsElevation = new Double(RMAIO.
	                                    parseDouble(param));
	                            }
	                            else if (type.compareTo("INCWSElevation") == 0)
	                            {
	                                fi._incwsElevation = new Double(RMAIO.
	                                    parseDouble(param));
	                            }
	                        }
	                        _damcalData._floodIndex.addElement(fi);
	                    }
	                    else if (type.compareTo("Begin Damcal Damage Category Data") ==
	                        0)
	                    {
	                        gisDmgCatData dc = new gisDmgCatData();
	                        while (type.compareTo("End Damcal Damage Category Data") != 0)
	                        {
	                            line = in.readLine();
	                            param = RMAIO.getParam(line, "=");
	                            type = RMAIO.getType(line, "=");
	                            if (type.compareTo("DamageCategory") == 0)
	                            {
	                                dc._damageCategory = param;
	                            }
	                            else if (type.compareTo("AvgStructValues") == 0)
	                            {
	                                dc._avgStructValues = new Double(RMAIO.
	                                    parseDouble(param));
	                            }
	                            else if (type.compareTo("DamageableUnits") == 0)
	                            {
	                                dc._damagableUnits = new Integer(RMAIO.
	                                    parseInt(param));
	                            }
	                            else if (type.compareTo("StructureValues") == 0)
	                            {
	                                dc._structureValues = new Double(RMAIO.
	                                    parseDouble(param));
	                            }
	                            else if (type.compareTo("DevelopedLand") == 0)
	                            {
	                                dc._developedLand = new Double(RMAIO.
	                                    parseDouble(param));
	                            }
	                            else if (type.compareTo("ZeroStage") == 0)
	                            {
	                                dc._zeroStage = new Double(RMAIO.parseDouble(param));
	                            }
	                            else if (type.compareTo("DepthValues") == 0)
	                            {
	                                // Tokens are taken in depth/percent pairs, and each pair
	                                // overwrites the previous one, so a line yields one
	                                // fiaDepthValues holding its last pair. writeFile emits one
	                                // pair per line, e.g. "DepthValues= 2.0 35.0" gives depth 2.0
	                                // and 35.0 percent. An odd token count throws, and the
	                                // per-entry catch then drops the whole category.
	                                fiaDepthValues dv = new fiaDepthValues();
	                                StringTokenizer st = new StringTokenizer(param,
	                                    " ", false);
	                                while (st.hasMoreTokens())
	                                {
	                                    dv._depth = new Double(RMAIO.parseDouble(st.
	                                        nextToken()));
	                                    dv._pctStructures = new Double(RMAIO.
	                                        parseDouble(st.nextToken()));
	                                }
	                                dc._depthValues.addElement(dv);
	                            }
	                        }
	                        _damcalData._dmgCatData.addElement(dc);
	                    }
	                    else if (type.compareTo("Impact Region") == 0)
	                    {
	                        // The area is named from the untrimmed value (writeFile writes "Impact
	                        // Region=" with no space) and given the system before readIRData
	                        // consumes its lines. It is kept and observed only if reading
	                        // succeeds.
	                        ImpactArea irData = createImpactArea();
	                        irData.setName(param);
	                        irData.setSystem(_impactAreaSet);
	                        if (irData.readIRData(in))
	                        {
	                            irData.addObserver(this);
	                            _impactRegionVector.addElement(irData);
	                        }
	                    }
	                    else if (type.compareTo("Version") == 0)
	                    {
	                        _version = RMAIO.parseInt(param);
	                    }
                	}
                	catch (Exception e)
                	{
                		// do nothing
                	}
            	}
                line = in.readLine();
            }
            in.close();
            // If no node was read, maxNode goes from -1 to 0 and the node vector ends up empty.
            maxNode++;
            // set the size to the next index, (if last index was 99 we want 100 back)
            _nodeVector.setSize(maxNode);
            // trim to size to set the size back to _nodeVector.size() (100 as per the example above)
            _nodeVector.trimToSize();
        }
        catch (IOException e)
        {
            // An I/O error is only printed; the version upgrades below still run.
            System.out.println("Exception: " + e.getMessage());
        }
        // A freshly read system counts as unmodified unless an upgrade below changes it, so
        // upgraded data shows as needing a save.
        setModified(false);
        // Files below version 1000 get the unregulated series added to each node; files below 1001
        // have each area's urban damage values multiplied by the global monetary-units value.
        if (_version < 1000)
        {
            addUnregTSProxies();
            setModified(true);
        }

        if (_version < 1001)
        {
        	convertImpactAreaToDollars();
        	setModified(true);
        }
        // true on every path that reaches here.
        return true;
    }

    private void convertImpactAreaToDollars()
    {
    	// The first fiaGlobalData manager registered under "fia" supplies the multiplier. With
    	// none found, the factor stays 1.0 and the values are unchanged.
    	Vector idList = _impactAreaSet.getManagerIDList("fia",
		    "hec.fia.model.fiaGlobalData");
    	fiaGlobalData globalData = null;
	    Identifier globalDataId = null;
	    if (idList.size() > 0)
	    {
		    globalDataId = (Identifier) idList.elementAt(0);
		    if (globalDataId != null)
		    {
			    globalData = (fiaGlobalData)
				    _impactAreaSet.openManager("fia", globalDataId);
		    }
	    }
	    double moneyValue = 1.0;
	    if (globalData != null)
	    {
		    moneyValue = globalData.getMonetaryUnitsValue();
	    }
        // Each _urban entry of each damage function is multiplied in place, e.g. a factor of 1000
        // turns 2.5 into 2500. A second run would scale again; readFile runs it once per read, and
        // only for old versions.
        for (int i = 0; i < _impactRegionVector.size(); i++)
        {
            ImpactArea data = (ImpactArea)_impactRegionVector.elementAt(i);
            for (int j = 0; j < data.getNumDamageFunctions(); j++)
            {
                fiaDamageRchDamage damage = (fiaDamageRchDamage)data._damageList.elementAt(j);
                for (int z = 0; z < damage._urban.length; z++)
                {
                    damage._urban[z] *= moneyValue;
            	}
            }
        }
    }

    /**
     * Uses each node's name as the record name, matching the "name:param" keys that
     * getTSRecordProxies builds, e.g. "TS Location 2:Flow-UNREG".
     */
    private void addUnregTSProxies()
    {
    	int imax = _nodeVector.size();
    	for (int i = 0; i < imax; i++)
    	{
    		Node node = (Node)_nodeVector.elementAt(i);
    		if (node != null)
    		{
                node.addTSRecord(node.getName(), "Flow-UNREG", true);
                node.addTSRecord(node.getName(), "Stage-UNREG", true);
    		}
    	}
    }

    /**
     *
     * @param out BufferedWriter It writes the Node Data to a file, the Impact Area
     * data and most of the Damcal Data to a file as well.
     *
     * @return Indicates whether writing to file was successful.
     *
     * ****************************************************************
     * ************** Main File Writing Method
     * *****
     * This method uses both the Node and ImpactArea Classes to Write out
     * these objects separated by the appropriate keywords.
     * *****************************************************************
     *
     */
    public boolean writeFile(BufferedWriter out, String systemName)
    {
        // The version is stamped before anything is written, so it changes even when writing
        // fails.
        _version = VERSION;
        try
        {
            if (out == null) return false;
            // Layout: node entries, then system name and damcal settings, flood-index and
            // damage-category blocks, and impact areas last. readFile dispatches on each key
            // rather than on position.
            for (int i = 0; i < _nodeVector.size(); i++)
            {
                Node node = (Node)_nodeVector.elementAt(i);
                if (node != null)
                {
                    // "Node=" carries the index so readFile can restore the node to the same slot.
                    out.write("Node=" + node.getIndex());
                    out.newLine();
                    node.writeData(out);
                    out.newLine();
                }
            }
            out.newLine();
            RMAIO.fout(out, "Name= " + getName());
            RMAIO.fout(out, "");
            // Null damcal values are written as the text "null".
            RMAIO.fout(out, "Coverages= " + _damcalData._numCoverages);
            RMAIO.fout(out, "Rows= " + _damcalData._numRows);
            RMAIO.fout(out, "Columns= " + _damcalData._numColumns);
            RMAIO.fout(out, "GridCellFile= " + _damcalData._gridCellFile);
            RMAIO.fout(out, "GridCellSize= " + _damcalData._gridCellSize);
            RMAIO.fout(out, "DBFormat= " + _damcalData._dbFormat);
            RMAIO.fout(out, "ReachNumber= " + _damcalData._reachNumber);
            RMAIO.fout(out, "CategoryNumber= " + _damcalData._categoryNumber);
            RMAIO.fout(out, "Topography= " + _damcalData._topographyNumber);
            RMAIO.fout(out, "FloodNumber= " + _damcalData._floodNumber);
            RMAIO.fout(out, "Version= " + _version);
            for (int j = 0; j < _damcalData._floodIndex.size(); j++)
            {
                FloodIndex is = (FloodIndex)_damcalData._floodIndex.elementAt(j);
                // Markers end in '=' so readFile treats them as keyed lines and compares the whole
                // marker text as the key.
                RMAIO.fout(out, "Begin Damcal Flood Index Stage Data=");
                RMAIO.fout(out, "RegionName= " + is._regionName);
                RMAIO.fout(out, "RegionId= " + is._regionId);
                RMAIO.fout(out, "FloodWSEL= " + is._floodWSEL);
                RMAIO.fout(out, "WSElevation= " + is._wsElevation);
                RMAIO.fout(out, "INCWSElevation= " + is._incwsElevation);
                RMAIO.fout(out, "End Damcal Flood Index Stage Data=");
            }
            for (int zz = 0; zz < _damcalData._dmgCatData.size(); zz++)
            {
                gisDmgCatData dc = (gisDmgCatData)_damcalData._dmgCatData.
                    elementAt(zz);
                RMAIO.fout(out, "Begin Damcal Damage Category Data=");
                RMAIO.fout(out, "DamageCategory= " + dc._damageCategory);
                RMAIO.fout(out, "AvgStructValues= " + dc._avgStructValues);
                RMAIO.fout(out, "DamageableUnits= " + dc._damagableUnits);
                RMAIO.fout(out, "StructureValues= " + dc._structureValues);
                RMAIO.fout(out, "DevelopedLand= " + dc._developedLand);
                RMAIO.fout(out, "ZeroStage= " + dc._zeroStage);
                for (int jj = 0; jj < dc._depthValues.size(); jj++)
                {
                    fiaDepthValues dv = (fiaDepthValues)dc._depthValues.
                        elementAt(jj);
                    RMAIO.fout(out, "DepthValues= " + dv._depth + " " +
                               dv._pctStructures);
                }
                RMAIO.fout(out, "End Damcal Damage Category Data=");
            }
            out.newLine();
            for (int i = 0; i < _impactRegionVector.size(); i++)
            {
                ImpactArea ir = (ImpactArea)_impactRegionVector.elementAt(i);
                if (ir != null)
                {
                    out.write("Impact Region=" + ir.getName());
                    out.newLine();
                    // A failed area write stops at once with false, leaving the output partly
                    // written and the modified flag untouched.
                    if (!ir.writeIRData(out, systemName)) return false;
                    out.newLine();
                }
            }
        }
        catch (IOException e)
        {
            System.out.println(e.getMessage());
            return false;
        }
        // The flag is cleared only after a full write. The writer is neither flushed nor closed
        // here, so the caller owns it.
        setModified(false);
        return true;
    }

    /**
     *
     * @param id Key or Identifier that is associated to
     * Damage Calculation results. If this Identifier is incorrect
     * Or corrupted, an error message will be displayed
     *
     * ***************************************************************
     * ******* Method used for Reading and storing of Damcal Output
     * *****
     * This method loads the output Damcal text file that is described
     * By the "Identifier" variable.  This method loads in the Damage
     * Functions used in the Impact Areas and stores them into a
     * Dataset called htable.
     * *****************************************************************
     **/
    public void loadDamcalOutput(Identifier id)
    {
        Hashtable htable = new Hashtable();
        Hashtable dfTable = new Hashtable();
        String line = "";
        String type = "";
        String param = "";
        String irname = "";

        // id must be non-null; its file is opened through HecFile.getBufferedReader.
        HecFile file = id.getFile();
        System.out.println("opening " + file.getPath());

        try
        {
            System.out.println("Loading Damcal Output");
            BufferedReader in = file.getBufferedReader();
            line = in.readLine();
            while (line != null)
            {
                param = RMAIO.getParam(line, "=");
                type = RMAIO.getType(line, "=");
                // -- Load in Damage Functions into hashtable
                if (type.compareTo("Impact Region Name") == 0)
                {
                    // The area name is the value with its first and last characters dropped, so a
                    // value wrapped in one delimiter on each side yields just the inner text.
                    // readDamageFunctions then consumes lines up to the next "Impact Region" key,
                    // and a null table from a read error is not stored.
                    irname = param.substring(1, param.length() - 1);
                    htable = readDamageFunctions(in);
                    if (htable != null)
                    {
                        dfTable.put(irname, htable);
                    }
                }
                line = in.readLine();
            }

            // Each area looks up its table by exact name. Areas without a table get null, which
            // insertDamagetoRegion treats as no change, so their existing damage functions remain.
            for (int jj = 0; jj < _impactRegionVector.size(); jj++)
            {
                ImpactArea irRegion = (ImpactArea)
                    _impactRegionVector.elementAt(jj);
                String key = irRegion.getName();
                htable = (Hashtable)dfTable.get(key);
                insertDamagetoRegion(htable, irRegion._damageList);
            } // * end of Impact Region for loop

        }
        catch (Exception e)
        {
            System.out.println("Unable to Load Damcal Data");
            System.out.println("Exception-> " + e);
            e.printStackTrace();
        }
        // Marked modified even when the load failed.
        setModified(true);
    }

    /**
     * Helper methods used to read in damage functions from Damcal Output
     */
    public Hashtable readDamageFunctions(BufferedReader in)
    {
        Double key;
        int numTokens = 0;
        String type = "";
        String param = "";
        String line = "";
        StringTokenizer st;
        Hashtable htable = new Hashtable();

        try
        {
            line = in.readLine();
            while (line != null)
            {
                param = RMAIO.getParam(line, "=");
                type = RMAIO.getType(line, "=");
                // A damage line "elev v1 v2 ..." creates a function with one _urban slot per value
                // after the elevation, keyed by that elevation as a Double.
                if (type.compareTo("Elev-Damage Func") == 0)
                {
                    st = new StringTokenizer(param, " ", false);
                    fiaDamageRchDamage drd = new fiaDamageRchDamage(
                        st.countTokens() - 1);
                    drd._elevation = new Double(RMAIO.parseDouble(st.nextToken()));
                    numTokens = st.countTokens();
                    for (int zz = 0; zz < numTokens; zz++)
                    {
                        drd._urban[zz] = RMAIO.parseDouble(st.nextToken());
                    }
                    htable.put(drd._elevation, drd);
                }
                else if (type.compareTo("Elev-Area Func") == 0)
                {
                    st = new StringTokenizer(param, " ", false);
                    key = new Double(RMAIO.parseDouble(st.nextToken()));
                    numTokens = st.countTokens();
                    fiaDamageRchDamage drd = (fiaDamageRchDamage)htable.get(key);
                    double sum = 0.0;
                    double value;
                    for (int jj = 0; jj < numTokens; jj++)
                    {
                        value = RMAIO.parseDouble(st.nextToken());
                        if (value != Double.NEGATIVE_INFINITY)
                        {
                            sum += value;
                        }
                    }
                    drd._area = new Double(sum);
                }
                else if (type.compareTo("Elev-Num Struc Func") == 0)
                {
                    // Structure counts are truncated to int, e.g. 12.9 becomes 12, and stored in
                    // order in _structure; the same exact-elevation rule applies.
                    st = new StringTokenizer(param, " ", false);
                    key = new Double(RMAIO.parseDouble(st.nextToken()));
                    numTokens = st.countTokens();
                    fiaDamageRchDamage drd = (fiaDamageRchDamage)htable.get(key);
                    Double tempdbl;
                    for (int ii = 0; ii < numTokens; ii++)
                    {
                        tempdbl = new Double(RMAIO.parseDouble(st.nextToken()));
                        drd._structure[ii] = tempdbl.intValue();
                    }
                }
                else if (type.compareTo("Impact Region") == 0)
                {
                    return htable;
                }
                line = in.readLine();
            }
            return htable;
        }
        catch (Exception e)
        {
            // Any parse or lookup error yields null for this area.
            System.out.println("Error in reading damage functions for specified Impact Area");
            return null;
        }
    }

    /**
     * Replaces vec's contents with ht's values ordered by ascending Double key. A null or empty
     * table, or a null vector, leaves vec unchanged; the keys come out of the hashtable in no
     * fixed order, hence the sort.
     */
    public static void insertDamagetoRegion(Hashtable ht, Vector vec)
    { // method to sort
        if (ht == null || vec == null || ht.isEmpty()) return;
        Enumeration e = ht.keys();
        vec.removeAllElements();
        Double[] keys = new Double[ht.size()];
        keys[0] = (Double)e.nextElement();
        Double tmp = null, tmp2;
        int i = 0, j = 0, k = 0, z = 0;
        // For keys enumerated as 3.0, 1.0, 2.0: keys starts [3.0]. 1.0 is less than 3.0 at z = 0,
        // so 3.0 shifts right, giving [1.0, 3.0]. 2.0 first beats 3.0 at z = 1, giving [1.0, 2.0,
        // 3.0]. Hashtable keys are unique, so ties don't arise.
        for (j = 1; j < ht.size(); j++)
        {
            tmp = (Double)e.nextElement();
//------- insertion sort
            for (z = 0; z < j; z++)
            {
                if (tmp < keys[z])
                {
                    break;
                }
            }
            if (z < j)
            {
                for (k = j; k > z; k--)
                {
                    keys[k] = keys[k - 1];
                }
            }
            keys[z] = tmp;
        }

        for (i = 0; i < keys.length; i++)
        {
            Object obj = ht.get(keys[i]);
            vec.addElement(obj);
        }
    }

    /**
     * Adds one child per impact area, each produced by validating the shared DamcalData; a system
     * with no areas returns just the parent.
     */
    public WarningTreeNode validate()
    {
        WarningTreeNode parent = WarningTreeNode.generateNewValidNode("Fia System");
        for (int i = 0; i < _impactRegionVector.size(); i++)
        {
            ImpactArea ird = (ImpactArea)_impactRegionVector.elementAt(i);
            WarningTreeNode child = _damcalData.validate();
            parent.addNode(child);
        }
        return parent;
    }

    /**
     * Finds the first area whose name equals reach exactly and asks it about the boundary within
     * the group; false when reach is null or no area has that name.
     */
    public boolean checkBoundary(String boundaryGroup, String reach, String boundary)
    {
        if (reach == null) return false;
        for (int i = 0; i < _impactRegionVector.size(); i++)
        {
            ImpactArea ird = (ImpactArea)_impactRegionVector.elementAt(i);
            if (ird.getName().compareTo(reach) == 0)
            {
                return ird.checkBoundary(boundaryGroup, boundary);
            }
        }
        return false;
    }

    /**
     * Returns one Vector per entry of boundaries, in the same order, each holding the areas inside
     * that boundary sorted by name through SortedTable. A boundary with no areas gets an empty
     * Vector, and null boundaries give an empty result.
     */
    public Vector sortByBoundary(String boundaryGroup, String[] boundaries)
    {
        Vector sortlist = new Vector();
        if (boundaries == null) return sortlist;
        Vector otherReachVec = (Vector)_impactRegionVector.clone();
        SortedTable temp = new SortedTable();
        for (int j = 0; j < boundaries.length; j++)
        {
            String bndry = boundaries[j];
            Vector boundaryReachVec = new Vector();
            temp = new SortedTable();
            for (int z = 0; z < _impactRegionVector.size(); z++)
            {
                ImpactArea reach = (ImpactArea)_impactRegionVector.elementAt(z);
                if (checkBoundary(boundaryGroup, reach.getName(), bndry))
                {
                    temp.put(reach.getName(), reach);
					otherReachVec.removeElement(reach);
                }
            }
            String[] keys = temp.getSortedKeyList();
            if (keys == null)
            {
                sortlist.addElement(boundaryReachVec);
            }
            else
            {

                for (int i = 0; i < keys.length; i++)
                {
                    boundaryReachVec.addElement(temp.get(keys[i]));
                }
                sortlist.addElement(boundaryReachVec);
            }
        }
        return sortlist;
    }

    public void update(Observable o, Object arg)
    {
        if (o == null) return;
        // IGlobalData is checked first. A change is forwarded to every area in order, then the
        // system is marked modified and "UPDATE_FROM_GLOBAL" is sent; with no areas nothing
        // happens, not even the notification.
        if (o instanceof IGlobalData)
        {
            if (_impactRegionVector.size() == 0) return;
                // Global Data Changed, Tell all Impact Areas to update
            for (int i = 0; i < _impactRegionVector.size(); i++)
            {
                ImpactArea ird = (ImpactArea)_impactRegionVector.elementAt(i);
                ird.update(o, arg);
            }
            setModified(true);
            notifyObservers("UPDATE_FROM_GLOBAL");
        }
        else if (o instanceof ImpactArea)
        {
            // arg must be a String. Only "RENAME_EVENT:old:new" is relayed, using the second and
            // third colon-separated tokens, so a name containing ':' is cut at the colon; other
            // area events are ignored.
            StringTokenizer strTok = new StringTokenizer((String) arg,
                ":", false);
            String token = strTok.nextToken();
            if (token.equals("RENAME_EVENT"))
            {
                String oldName = strTok.nextToken();
                String newName = strTok.nextToken();
                notifyObservers("RENAME_IMPACT_AREA:" + oldName + ":" + newName);
            }
        }
        else if(o instanceof Node)
        {
            // Same parsing for node events, relayed as "RENAME_NODE:old:new".
            StringTokenizer strTok = new StringTokenizer((String) arg,
                ":", false);
            String token = strTok.nextToken();
            if (token.equals("RENAME_EVENT"))
            {
                String oldName = strTok.nextToken();
                String newName = strTok.nextToken();
                notifyObservers("RENAME_NODE:" + oldName + ":" + newName);
            }
        }
    }

    /**
     * Rows hold name, description and stream name, then one column per boundary map entry in the
     * map's iteration order, with null boundaries shown as "".
     */
    public Vector getBoundarySummary()
    {
        Vector table = new Vector();
        for (int i = 0; i < _impactRegionVector.size(); i++)
        {
            ImpactArea ird = (ImpactArea)_impactRegionVector.elementAt(i);
            Vector row = new Vector();
            row.addElement(ird.getName());
            row.addElement(ird.getDescription());
            row.addElement(ird._streamName);
            Map<String, String> boundaryMap = ird.getBoundaryMap();
            Set<String> keys = boundaryMap.keySet();
			Iterator<String> iter =  keys.iterator();
			while (iter.hasNext())
			{
				String key = iter.next();
				String bndry = boundaryMap.get(key);
				row.addElement(bndry != null ? bndry : "");
			}
            table.addElement(row);
        }
        return table;
    }

    /**
     * Sixteen columns per area: four text columns, then twelve coordinate and station values
     * formatted by RMAIO.toTable. doubleValue is called on each of these fields, so none may be
     * null.
     */
    public Vector getLocationSummary()
    {
        Vector table = new Vector();
        for (int i = 0; i < _impactRegionVector.size(); i++)
        {
            ImpactArea ird = (ImpactArea)_impactRegionVector.elementAt(i);
            Vector row = new Vector();
            row.addElement(ird.getName());
            row.addElement(ird.getDescription());
            row.addElement(ird._streamName);
            row.addElement(ird.getBank());
            row.addElement(RMAIO.toTable(ird._coordinates.doubleValue()));
            row.addElement(RMAIO.toTable(ird._easting.doubleValue()));
            row.addElement(RMAIO.toTable(ird._northing.doubleValue()));
            row.addElement(RMAIO.toTable(ird._zone.doubleValue()));
            row.addElement(RMAIO.toTable(ird._beginningStation.doubleValue()));
            row.addElement(RMAIO.toTable(ird._begEastCoord.doubleValue()));
            row.addElement(RMAIO.toTable(ird._begNorthCoord.doubleValue()));
            row.addElement(RMAIO.toTable(ird._beginningZone.doubleValue()));
            row.addElement(RMAIO.toTable(ird._endingStation.doubleValue()));
            row.addElement(RMAIO.toTable(ird._endEastCoord.doubleValue()));
            row.addElement(RMAIO.toTable(ird._endNorthCoord.doubleValue()));
            row.addElement(RMAIO.toTable(ird._endingZone.doubleValue()));
            table.addElement(row);
        }
        return table;
    }

    /**
     * A fresh ParamDouble is filled for each value, so rows never share one object.
     */
    public Vector getProjectSummary()
    {
        Vector table = new Vector();
        ParamDouble pd = null;
        for (int i = 0; i < _impactRegionVector.size(); i++)
        {
            ImpactArea ird = (ImpactArea)_impactRegionVector.elementAt(i);
            Vector row = new Vector();
            row.addElement(ird.getName());
            row.addElement(ird.getDescription());
            row.addElement(ird._streamName);
            row.addElement(ird._leveeName);
            pd = new ParamDouble();
            ird.getLeveeTop(pd);
            row.addElement(pd);
            pd = new ParamDouble();
            ird.getFailureStage(pd);
            row.addElement(pd);
            row.addElement(ird.getUpstreamReservoirs());
            table.addElement(row);
        }
        return table;
    }

    public Vector getHydrographSummary()
    {
        Vector table = new Vector();
        ParamDouble pd = null;
        for (int i = 0; i < _impactRegionVector.size(); i++)
        {
            ImpactArea ird = (ImpactArea)_impactRegionVector.elementAt(i);
            Vector row = new Vector();
            row.addElement(ird.getName());
            row.addElement(ird.getDescription());
            row.addElement(ird._streamName);
            row.addElement(ird._controlPoint);
            pd = new ParamDouble();
            ird.getFloodStage(pd);
            row.addElement(pd);
            // Exactly one of the three flag columns is true: the third for peak stage, else the
            // second for flow hydrograph, else the first. Peak stage wins when both flags are set.
            if (ird._usePeakStage)
            {
                row.addElement(false);
                row.addElement(false);
                row.addElement(true);
            }
            else if(ird._useFlowHydrograph)
            {
                row.addElement(false);
                row.addElement(true);
                row.addElement(false);
            }
            else
            {
                row.addElement(true);
                row.addElement(false);
                row.addElement(false);
            }

            // "Yes" only when the transfer table is used and the first flag column is the true
            // one.
            if (ird._useTransferTable && !ird._usePeakStage && !ird._useFlowHydrograph)
            {
                row.addElement("Yes");
            }
            else {
                row.addElement("No");
            }
            table.addElement(row);
        }
        return table;
    }

    public Vector getDamageSummary()
    {
        Vector table = new Vector();
        for (int i = 0; i < _impactRegionVector.size(); i++)
        {
            ImpactArea ird = (ImpactArea)_impactRegionVector.elementAt(i);
            Vector row = new Vector();
            row.addElement(ird.getName());
            row.addElement(ird.getDescription());
            row.addElement(ird._streamName);
            row.addElement(ird.usesUrbanDamage());
            row.addElement(ird.usesCropDamage());
            row.addElement(ird.usesStructureDamage());
            row.addElement(ird.usesPopulationDamage());
            // The last column tells whether the area has any impact elevations; null and empty
            // both count as none.
            double[] stages = ird.getImpactElevations();
            if (stages == null || stages.length == 0)
            {
                row.addElement(false);
            }
            else {
                row.addElement(true);
            }
            table.addElement(row);
        }
        return table;
    }

    /**
     * Same flags as the first two of getHydrographSummary's three columns, in name order, so
     * peak-stage areas get two false values. An empty table comes back when there are no areas.
     */
    public Vector getHydrographInfo()
    {
        Vector table = new Vector();
        Vector sortedList = getSortedImpactRegionVector();
        if (sortedList == null) return table;
        for (int i = 0; i < sortedList.size(); i++)
        {
            ImpactArea ird = (ImpactArea)sortedList.elementAt(i);
            Vector row = new Vector();
            row.addElement(ird.getName());
            row.addElement(ird.getDescription());
            if (ird._usePeakStage)
            {
                row.addElement(false);
                row.addElement(false);
            }
            else if(ird._useFlowHydrograph)
            {
                row.addElement(false);
                row.addElement(true);
            }
            else
            {
                row.addElement(true);
                row.addElement(false);
            }
            table.addElement(row);
        }
        return table;
    }

    /**
     * Areas ordered by name with case-sensitive String.compareTo, so uppercase names sort before
     * lowercase ones; null when there are no areas.
     */
    public Vector getSortedImpactRegionVector()
    {
        if (_impactRegionVector.size() == 0) return null;
        String[] labels = new String[_impactRegionVector.size()];
        Vector sortList = new Vector(_impactRegionVector.size());
        // sortList starts as n nulls with the first area in slot 0. Each later area is inserted at
        // its sorted position, pushing the nulls right, and setSize(n) trims them: for names B, A,
        // C the list goes [B,null,null], [A,B,null,null], [A,B,C,null,null], then [A,B,C].
        sortList.setSize(_impactRegionVector.size());
        for (int i = 0; i < _impactRegionVector.size(); i++)
        {
            ImpactArea ir = (ImpactArea)_impactRegionVector.elementAt(i);
            if (ir != null)
                labels[i] = ir.getName();
        }

        sortList.setElementAt(_impactRegionVector.elementAt(0), 0);

        // -- insertion sort labels
        String[] list = new String[labels.length];
        String tmp1, tmp2;

        int j = 0;
        list[0] = labels[0];

        for (int i = 1; i < labels.length; i++)
        {
            tmp1 = labels[i];
            for (j = 0; j < i; j++)
            {
                if (tmp1.compareTo(list[j]) < 0)
                {
                    break;
                }
            }
            if (j < i)
            {
                for (int k = i; k > j; k--)
                {
                    list[k] = list[k - 1];
                }
            }
            list[j] = tmp1;
            // Areas are looked up again by name, so two areas with the same name both resolve to
            // the last of them.
            sortList.insertElementAt(findImpactRegion(tmp1), j);
        }
        sortList.setSize(list.length);
        return sortList;
    }

    /**
     * Names sorted by RMASort.quickSort; null when there are no areas.
     */
    public String[] getSortedImpactRegionList()
    {
        if (_impactRegionVector.size() == 0) return null;
        String[] labels = new String[_impactRegionVector.size()];
        for (int i = 0; i < _impactRegionVector.size(); i++)
        {
            ImpactArea ir = (ImpactArea)_impactRegionVector.elementAt(i);
            if (ir != null)
                labels[i] = ir.getName();
        }
        RMASort.quickSort(labels);

        return labels;
    }

    /**
     * Names of areas that do not allocate benefits by holdouts, sorted; an empty array, not null,
     * when none qualify.
     */
    public String[] getImpactAreaAssignResBenefitsList()
    {
        String[] impactAreaList = new String[0];
        Vector tempVec = new Vector(_impactRegionVector.size());
        for (int i = 0; i < _impactRegionVector.size(); i++)
        {
            ImpactArea ird = (ImpactArea)_impactRegionVector.elementAt(i);
            if (!ird.allocatesBenefitsByHoldouts())
            {
                tempVec.addElement(ird.getName());
            }
        }
        if (tempVec.size() > 0)
        {
            impactAreaList = new String[tempVec.size()];
            tempVec.copyInto(impactAreaList);
            RMASort.quickSort(impactAreaList);
        }

        return impactAreaList;
    }

    /**
     * Returns the same live vector as getImpactRegionVector, typed as a List.
     */
    public List getImpactRegionList()
    {
        return _impactRegionVector;
    }

}
