package hec.fia.model;

import hec.event.DataListEvent;
import hec.event.DataListListener;
import hec.io.HecFile;
import hec.io.Identifier;
import hec.lang.UserId;
import hec.map.MapIdentifier;
import hec.map.MapObjectInterface;
import hec.map.WorldPt;
import hec.map.WorldRect;
import hec.map.WorldRegion;
import hec.map.crs.CoordinateReferenceSystem;
import hec.map.streamAlignment.StreamAlignmentIfc;
import hec.model.CommonDataList;
import hec.model.DataObject;
import hec.model.ITSDataSet;
import hec.model.Manager;
import hec.model.ManagerProxyList;
import hec.model.ManagerProxyListContainer;
import hec.model.Node;
import hec.model.RunTimeWindow;
import hec.model.StreamAlignment;
import hec.model.StreamElement;
import hec.model.TSDataSet;
import hec.model.TSLocation2;
import hec.model.TSManager;
import hec.watershed.model.ComputationPoint;
import hec.watershed.model.Condition;
import hec.watershed.model.ConditionDataList;
import hec.watershed.model.Study;
import hec.watershed.model.StudyDataList;
import hec.watershed.model.WatershedDataList;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.List;
import java.util.Observer;
import java.util.Vector;

import rma.util.RMAFile;
import rma.util.RMAIO;

/**
 * FIA manager that hands impact-region, node, file-body and compute work to one BaseFiaSystem. It
 * keeps the input and output time-series sets and the selected watershed configuration itself.
 */
public class FiaSystem extends Manager
	implements MapObjectInterface, TSManager, Observer, DataListListener,
		IImpactAreaSet, MessagePrinter, ImpactAreaConstants, TSLocation2 {
	TSDataSet   _inputTS=null;
	TSDataSet   _outputTS=null;

	BaseFiaSystem m_baseFiaSystem = new BaseFiaSystem();

	/**
	 * Long.MIN_VALUE means no configuration has been chosen. getConfiguration only tries a lookup
	 * when the id differs from it.
	 */
	long _configurationID = Long.MIN_VALUE;
	String _configurationName = "";
	/**
	 * Not serialized. getConfiguration rebuilds it from _configurationID when it is null.
	 */
	transient Condition _configuration;

	/**
	 * Both constructors register this object and fiaIRData with the base system, which is what
	 * lets addImpactRegion cast its result to fiaIRData.
	 */
	public FiaSystem() {
		  m_baseFiaSystem.setImpactAreaSet(this);
		  m_baseFiaSystem.setImpactAreaClass(fiaIRData.class);
	}
	public FiaSystem(String name) {
		super(name);
		m_baseFiaSystem.setImpactAreaSet(this);
		m_baseFiaSystem.setImpactAreaClass(fiaIRData.class);
	}

	public void init() {
	}


	public ITSDataSet getInputITSDataSet() {
		return getInputTSDataSet();
	}

	public ITSDataSet getOutputITSDataSet() {
		return getOutputTSDataSet();
	}
	public ITSDataSet getITSDataSet(boolean isInput) {
		return getTSDataSet(isInput);
	}

	public TSDataSet getTSDataSet(boolean isInput) {
		if(isInput) {
			return _inputTS;
		} else {
			return _outputTS;
		}
	}
	public void setInputTSData(TSDataSet tsdata) {
		_inputTS = tsdata;

	}
	public TSDataSet getInputTSDataSet() {

		return _inputTS;
	}
	public void setOutputTSData(TSDataSet tsdata) {
		_outputTS = tsdata;
	}

	public TSDataSet getOutputTSDataSet() {
		return _outputTS;
	}

	public DamcalData getDamcalData() {
		return m_baseFiaSystem.getDamcalData();
	}

	public void loadDamcalOutput(Identifier id) {
		m_baseFiaSystem.loadDamcalOutput(id);
	}

	public Vector getImpactRegionLabels() {
		return m_baseFiaSystem.getImpactRegionLabels();
	}

	public Vector sortByBoundary(String boundaryGroup, String[] boundaries) {
		return m_baseFiaSystem.sortByBoundary(boundaryGroup, boundaries);
	}

    public boolean deleteImpactRegion(String name) {
    	return m_baseFiaSystem.deleteImpactRegion(name);
	}

	/**
	 * adds an impact region for the given world region
	 */
	public fiaIRData addImpactRegion(WorldRegion reg) {
		return (fiaIRData) m_baseFiaSystem.addImpactRegion(reg);
	}

	public boolean deleteNode(String name) {
		return m_baseFiaSystem.deleteNode(name);
	}
	public boolean checkExist(String irName) {
		return m_baseFiaSystem.checkExist(irName);
	}

	public CommonDataList getCommonDataList(String className, String model) {
		return getProxyList().getContainer().getCommonDataList(className, model);
	}

	public Vector getManagerIDList(String model, String className) {
		return getProxyList().getContainer().getManagerIDList(model, className);
	}

	public ImpactArea findImpactRegion(String name) {
		return m_baseFiaSystem.findImpactRegion(name);
	}

	public Vector getImpactRegionVector() {
		return m_baseFiaSystem.getImpactRegionVector();
	}

	public String[] getImpactRegionNames() {
		return m_baseFiaSystem.getImpactRegionNames();
	}

	public Object openManager(String modelName, Identifier id) {
		return getProxyList().getContainer().openManager(modelName, id);
	}

	public ImpactArea findImpactRegion(WorldPt wpt) {
		return m_baseFiaSystem.findImpactRegion(wpt);
	}

	public ImpactArea findImpactRegion(WorldPt wpt, double tol) {
		return m_baseFiaSystem.findImpactRegion(wpt, tol);
	}

	/**
	 * Returns the first StreamAlignment listed in the container, or null when there is none.
	 */
	public StreamAlignmentIfc getStreamAlignment() {
		Vector	idList = getProxyList().getContainer().getManagerIDList("", "hec.model.StreamAlignment");
		StreamAlignment alignment = null;
		Identifier streamAlignementId=null;

		if (idList.size()>0) {
			streamAlignementId = (Identifier)idList.elementAt(0);
			if(streamAlignementId!=null) {
				alignment = (hec.model.StreamAlignment)getProxyList().getContainer().openManager(streamAlignementId);
			}
		}

		return alignment;
	}

	/**
	 * Reacts only to watershed ImpactArea events. Type 2 removes the first local region linked to
	 * that id. Type 1 adds a local region for the new area. Other types are ignored.
	 */
	public void dataListChanged(DataListEvent event) {
		String className = event.getObjectClass();
		if(className!=null&&
		   className.equals("hec.watershed.model.ImpactArea")) {
			CommonDataList wdl = (CommonDataList)
				getProxyList().getContainer().
				getCommonDataList("hec.watershed.model.ImpactArea", "");

			long iaId = event.getObjectId();
			// event type 2: impact area removed from the watershed
			if(event.getType() == 2) {
				Vector imapctRegionVector = m_baseFiaSystem.getImpactRegionVector();
				for(int i=0; i<imapctRegionVector.size(); i++) {
					fiaIRData data = (fiaIRData)imapctRegionVector.elementAt(i);
					if(data.getWatershedImpactAreaId()==iaId) {
						// Removing inside the loop is only safe because the loop breaks right
						// after.
						imapctRegionVector.removeElementAt(i);
						setModified(true);
						notifyObservers("DELETE_IMPACT_AREA:"+data.getName());
						break;
					}
				}
			// event type 1: impact area added to the watershed
			} else if(event.getType() == 1) {
				hec.watershed.model.ImpactArea ia = (hec.watershed.model.ImpactArea) wdl.getObject(iaId);
				m_baseFiaSystem.addImpactRegion(ia);
			}
		}
	}

	public Vector getNodeVector() {
		return m_baseFiaSystem.getNodeVector();
	}
	public Node findNode(String name) {
		return m_baseFiaSystem.findNode(name);
	}


	/**
	 * Two-way sync with the open watershed study, in a fixed order. First, unlinked local regions
	 * are pushed to the watershed, and local regions whose watershed area is gone are dropped.
	 * Then watershed areas are pulled back, and nodes are added and then pruned. Pushing first
	 * means newly created watershed areas already carry a local link, so the pull loop updates
	 * them instead of adding duplicates. Returns silently if the study list is not a
	 * StudyDataList.
	 */
	public void updateToWatershed() {
		CommonDataList cdl = getProxyList().getContainer().
			getCommonDataList("hec.watershed.model.Study", "");

		if(!(cdl instanceof StudyDataList)) {
			return;
		}

		//check to see if any of the impact areas are not in watershed
		//if they aren't, add to watershed
		//	if they aren't in wshed, make sure that they don't exist there by name first
		StudyDataList sdl = (StudyDataList) cdl;
		Study stdy = (Study)sdl.getOpenStudy();

		CommonDataList cdl2 = getProxyList().getContainer().
			getCommonDataList("hec.watershed.model.ImpactArea", "");

		WatershedDataList wdl =
			(WatershedDataList) cdl2;
		if(wdl == null) {
			throw new RuntimeException("No Watershed Impact Area Datalist.  This is BAD!!");
		}

		Vector	 idList = getProxyList().getContainer().getManagerIDList("", "hec.model.StreamAlignment");
		StreamAlignment alignment = null;
		Identifier streamAlignementId=null;

		if (idList.size()>0) {
			streamAlignementId = (Identifier)idList.elementAt(0);
			if(streamAlignementId!=null) {
				alignment = (hec.model.StreamAlignment)getProxyList().getContainer().openManager(streamAlignementId);
			}
		}

		for(int j=0; j<m_baseFiaSystem.getImpactRegionVector().size(); j++) {
			fiaIRData data = (fiaIRData) m_baseFiaSystem.
				getImpactRegionVector().elementAt(j);

			// Long.MIN_VALUE marks a region never linked to a watershed impact area.
			if(data.getWatershedImpactAreaId() == Long.MIN_VALUE) {

				boolean foundByName = false;
				long id = Long.MIN_VALUE;

				//Go through NamesVector of WatershedDataList and see if the name
				//matches the name of the impact region
				Vector namesVec = wdl.getNamesVector();
				String iaName = null;

				//For each impact area from the wshd data list
				for(int z=0; z<namesVec.size(); z++) {
					iaName = (String) namesVec.elementAt(z);

					//IF we find an impact area name from wshed which matches the name
					//of the current impact area from fia
					//then set the boolean and break
					if(data.getName().equalsIgnoreCase(iaName)) {
						foundByName = true;
						break;
					}
				}
				//if the name is found in wshed
				//Then go get the actual impact area and copy the impact area to local
				// impact area
				if(foundByName) {
					//retrieve the wshd impact area
					hec.watershed.model.ImpactArea ia =
						(hec.watershed.model.ImpactArea) wdl.getObject(iaName);
						//Copy all the relevant fields
					data.setRegion(ia.getRegion());
					data.setWatershedImpactAreaId(ia.getId());

				//If the name isnt found, then create a new one in watershed
				} else {
					hec.watershed.model.ImpactArea ia =
						(hec.watershed.model.ImpactArea) wdl.newDataObject(
							data.getName(), data.getDescription());
					ia.setRegion(data.getRegion());
					// This is overwritten by the computed index station below when a nearest reach
					// is found.
					ia.setIndexStation(data._station);

					if(alignment!=null) {
						StreamElement elem =
							alignment.findNearestReach(ia.getReferencePt(), new WorldPt());
						if(elem!=null) {
							ia.setStreamId(elem.getIndex());

							// bank is chosen by the side of the reach the reference point lies on
							if(elem.getLine().getNearestLocationSigned(ia.getReferencePt(),
								    new WorldPt()) > 0) {
								ia.setBank(1);
							} else {
								ia.setBank(2);
							}

							// Array layout used here: [0] index station, [1] begin station, [2]
							// end station.
							double[] stations = hec.watershed.model.Study.getStations(elem, ia);
							ia.setIndexStation(stations[0]);
							ia.setBeginStation(stations[1]);
							ia.setEndStation(stations[2]);
						}
					}

					// The object returned by addNewObject2 is the one kept. Its id, not the id of
					// the object built above, becomes the link.
					ia = (hec.watershed.model.ImpactArea)wdl.addNewObject2(ia);
					data.setWatershedImpactAreaId(ia.getId());
				}
			} else {
				if(wdl.getObject(data.getWatershedImpactAreaId())==null) {
					// Stepping j back keeps the element that shifts into slot j from being
					// skipped. For example, removing index 2 of 5 moves the old index 3 into index
					// 2, which is then checked next.
					m_baseFiaSystem.getImpactRegionVector().removeElementAt(j);
					j--;
				}
			}
		}

		// Unloaded only after the push loop, the only place the alignment is used, and only if one
		// was opened.
		if(streamAlignementId!=null) {
			getProxyList().getContainer().unloadManager("", streamAlignementId);
		}

		DataObject[] objs = wdl.getObjects();

		for(int i=0; objs!=null &&  i<objs.length; i++) {
			boolean found = false;
			for(int j=0; j<m_baseFiaSystem.getImpactRegionVector().size(); j++) {
				fiaIRData data = (fiaIRData) m_baseFiaSystem.
					getImpactRegionVector().elementAt(j);
				// Linked by id, so the watershed area overrides the local region's shape, name,
				// description, color and label position.
				if(data.getWatershedImpactAreaId() ==
				   ( (hec.watershed.model.ImpactArea) objs[i]).getId()) {
					data.setRegion( ( (hec.watershed.model.ImpactArea) objs[i]).getRegion());
					data.setName( ( (hec.watershed.model.ImpactArea) objs[i]).getName());
					data.setDescription( ( (hec.watershed.model.ImpactArea) objs[i]).
									   getDescription());
					data.setColor( ( (hec.watershed.model.ImpactArea) objs[i]).
								 getColor());
					data.setLabelPosition( ( (hec.watershed.model.ImpactArea) objs[i]).
										  getLabelPosition());
					found = true;
					break;
				}
			}
			// A watershed area with no linked local region gets a new local region.
			if(!found) {
				m_baseFiaSystem.addImpactRegion( (hec.watershed.model.ImpactArea) objs[i]);
			}
		}

		Object[] compList = stdy.getComputationPointList();
		for(int i=0; compList != null && i<compList.length; i++) {
			ComputationPoint cp = (ComputationPoint) compList[i];
			if(cp!=null) {
				//make sure that this computation point is on the stream

				if(cp.getSnapToStream()) {
					if(m_baseFiaSystem.findNode(cp.getName())==null) {
						System.out.println("Adding " + cp.getName());
						FiaNode onode = (FiaNode) m_baseFiaSystem.addNode(cp.getReferencePt());
						onode.setComputationPoint(cp);
					}
				}
			}
		}

		Object[] objList = stdy.getReservoirList();
		for(int i=0; i<objList.length; i++) {
			hec.watershed.model.Reservoir reservoir = (hec.watershed.model.Reservoir) objList[i];
			if(reservoir!=null) {
				if(m_baseFiaSystem.findNode(reservoir.getName())==null) {
				Node onode = m_baseFiaSystem.addNode(reservoir.getReferencePt());
					onode.setName(reservoir.getName());
					onode.setStreamIndex(reservoir.getStreamId());
					onode.setStreamStation(reservoir.getDownstreamNode().getStreamStation());
					System.out.println("Adding " + onode.getName());
				}
			}
		}

		//walk through FIA Node list and delete all nodes for which there is no
		//longer corresponding watershed object
		for(int i=0; i<m_baseFiaSystem.getNodeVector().size(); i++) {
			Node node = (Node) m_baseFiaSystem.getNodeVector().elementAt(i);
			if(node!=null && node instanceof FiaNode) {
				boolean found = false;
				for(int j=0; compList != null && j<compList.length; j++) {
					ComputationPoint cp = (ComputationPoint) compList[j];
					if(cp!=null) {
						if(cp.getId() == ((FiaNode) node).getComputationPtId()) {
							found = true;
							break;
						}
					}
				}

				for(int j=0; !found && objList != null && j<objList.length; j++) {
					hec.watershed.model.Reservoir reservoir = (hec.watershed.model.Reservoir) objList[j];
					if(reservoir!=null) {
						if(node.getName().equalsIgnoreCase(reservoir.getName())) {
							if(node.getStreamIndex() == reservoir.getStreamId()) {
								// Exact floating-point comparison. The station must equal the
								// value copied from the reservoir when the node was made.
								if(node.getStreamStation() ==
								   reservoir.getDownstreamNode().getStreamStation()) {
									found = true;
									break;
								}
							}

						}
					}
				}

				if(!found) {
					System.out.println("Removing "+node.getName());
					m_baseFiaSystem.deleteNode(node.getName());
				}
			}
		}
	}

	/**
	 * writes the FIA System file to disk
	 */

	public boolean writeFile(Identifier id) {
		HecFile	file = id.getFile();
		if (file == null) return false;

		//prevent from doing an internal reload while writing
		setReloadOk(false);

		// While reload is off, reLoadFile returns false. The finally block turns it back on.
		super.writeFile(id);
		BufferedWriter out = file.getBufferedWriter();
		if(out==null) { setReloadOk(true); return false; }

		try {
			//write out GeneralData at the start of the file
			writeLastModTime(out);
			// These header keys follow the base manager header. The first pass of readFile picks
			// them out by name.
			RMAIO.fout(out, "ConfigurationID=" + _configurationID);
			RMAIO.fout(out, "ConfigurationName=" + _configurationName);

			if (!m_baseFiaSystem.writeFile(out, id.getName())) return false;
			out.flush();
			out.close();
			file.save();
		} catch (Exception e) {
			printMessage("Failed to open file "+id.getPath());
			return false;
		} finally {
			setReloadOk(true);
		}
		return true;
	}

	/**
	 * Reads the file twice. The first pass scans every line for ModifiedTime, ConfigurationID and
	 * ConfigurationName and ignores all other keys. The second pass reopens the file from the
	 * start for the base system. Any exception during reading returns false.
	 */
	public boolean readFile(Identifier id) {
		String inLine = new String();

		HecFile file = id.getFile();
		System.out.println("opening "+file.getPath());

		try {
		BufferedReader reader = file.getBufferedReader();
		while((inLine = reader.readLine())!=null) {

			String type = RMAIO.getType(inLine, "=");
			String param = RMAIO.getParam(inLine, "=");

			if(type.compareTo("ModifiedTime") == 0 ) {
				setLastModifiedTime(RMAIO.parseLong(param));
			} else if (type.compareTo("ConfigurationID")==0) {
				_configurationID = RMAIO.parseLong(param);
			} else if (type.compareTo("ConfigurationName")==0) {
				_configurationName =param;
			}
		}
		reader.close();

		reader = file.getBufferedReader();

		m_baseFiaSystem.readFile(reader);

		reader.close();

			return true;
		} catch(Exception e) {
			return false;
		}

	}

	public boolean readFile(String path) {
		if (path != null)
			setPath(path);
		if (path != null && path.length() != 0) {
			RMAFile file = new RMAFile(path);
			if (file == null) return false;
			return false;
		}
		return false;
	}

	/**
	 * reLoad this system only if it has previously been
	 * successfully loaded
	 */
	public boolean reLoadFile(Identifier id) {
		// Vectors are cleared first so that reading replaces existing regions and nodes instead of
		// adding to them.
		if (getReloadOk()) {
			clearVectorData();
			return readFile(id);
		}
		return false;
	}

	public boolean reLoadFile() {
		if (getReloadOk()) {
			clearVectorData();
			return readFile(_identifier);
		}
		return false;
	}

	/**
	 * clear out data vectors; used for reLoadFile
	 */
	private void clearVectorData() {
		m_baseFiaSystem.clearVectorData();
	}

	public String[] getImpactAreaAssignResBenefitsList() {
		return m_baseFiaSystem.getImpactAreaAssignResBenefitsList();
	}

	public OutputSystem compute(RunTimeWindow timewin, String path,
								OverrideData ord, int computeType,int pass) {
		OutputSystem output = m_baseFiaSystem.compute(timewin, path, ord, computeType, this,pass);
		// A null output is returned as is. Otherwise it takes this manager's unit system.
		if(output!=null) output.setUnitSystem(getUnitSystem());
		return output;
	}
	public OutputSystem compute(RunTimeWindow timewin, String path,
								OverrideData ord, int computeType) {
		OutputSystem output = m_baseFiaSystem.compute(timewin, path, ord, computeType, this);
		if (output != null) output.setUnitSystem(getUnitSystem());
		return output;
	}

	/**
	 * A null config changes nothing. A null study keeps the new config but copies nothing. Unlike
	 * updateToWatershed, nothing here checks for regions or nodes that already exist.
	 */
	public void setConfiguration(Study study, Condition config) {

		if(config==null) return;

		_configuration = config;
		_configurationID = (long) config.getId();
		_configurationName = config.getName();

		if(study==null) return;

		//copy impact areas into local area
		Object[] objs = (Object[])study.getImpactAreaList();
		for(int i=0; objs!=null &&  i<objs.length; i++) {
			m_baseFiaSystem.addImpactRegion( (hec.watershed.model.ImpactArea) objs[i]);
		}

		//copy computation points into local area
		Object[] objList = study.getComputationPointList();
		for(int i=0; objList != null && i<objList.length; i++) {
			ComputationPoint cp = (ComputationPoint) objList[i];
			if(cp!=null) {
				if(cp.getSnapToStream()) {
					FiaNode onode = (FiaNode) m_baseFiaSystem.addNode(cp.getReferencePt());
					onode.setComputationPoint(cp);
				}
			}
		}

		objList = study.getReservoirList();
		for(int i=0; i<objList.length; i++) {
			hec.watershed.model.Reservoir reservoir = (hec.watershed.model.Reservoir) objList[i];
			if(reservoir!=null) {
					Node onode = m_baseFiaSystem.addNode(reservoir.getReferencePt());
					onode.setName(reservoir.getName());
					onode.setStreamIndex(reservoir.getStreamId());
					onode.setStreamStation(reservoir.getDownstreamNode().getStreamStation());
			}
		}
	}

	public long getConfiguraionId() {
		return _configurationID;
	}
	public String getConfigurationName() {
		return _configurationName;
	}

	public Condition getConfiguration() {
		// Lazy lookup in the open study's condition list. When a condition is present, its current
		// name is copied into _configurationName on every call.
		if(_configuration==null && _configurationID != Long.MIN_VALUE) {
			StudyDataList sdl = (StudyDataList) getCommonDataList("hec.watershed.model.Study", "");
			Study stdy = (Study)sdl.getOpenStudy();

			ConditionDataList conditionList =
				(ConditionDataList) getCommonDataList("hec.watershed.model.Condition","");

			_configuration = (hec.watershed.model.Condition)conditionList.getObject(_configurationID);
		}

		if(_configuration!=null) {
			_configurationName = _configuration.getName();
		}

		return _configuration;
	}

	/**
	 * Returns the last modified time for this manager; the returned time is
	 * in milliseconds as counted by the System timer.
	 *
	 * My modified date is the most recently modified of the following:
	 * (1) my locally stored modified date
	 * (2) the modified date of my TS data (input TS data)
	 * (3) modification dates of the global data
	 *
	 * @return the last modified time for this manager
	 *  in milliseconds as counted by the System timer.
	 */
	public long getLastModifiedTime() {
		long lastModifiedTime = super.getLastModifiedTime(); //(1) my local stored time/date

		// (2) check mod time of TS data (if any)
		TSDataSet inputTsDataSet = getInputTSDataSet();
		if (inputTsDataSet != null) {
			long mgrTime = inputTsDataSet.getLastModifiedTime();
			// Long.MAX_VALUE is never taken as a candidate time. Example: local 1000 and TS 2000
			// gives 2000. Local 1000 and TS Long.MAX_VALUE stays 1000.
			lastModifiedTime = ((mgrTime > lastModifiedTime)
				&& (mgrTime != Long.MAX_VALUE)) ? mgrTime : lastModifiedTime;
		}

		// (3) is mod time of global data
		if (m_baseFiaSystem.getGlobalData() != null) {
			long mgrTime = m_baseFiaSystem.getGlobalData().getLastModifiedTime();
			lastModifiedTime = ((mgrTime > lastModifiedTime)
				&& (mgrTime != Long.MAX_VALUE)) ? mgrTime : lastModifiedTime;
		}

		return lastModifiedTime;
	}

	/**
	 * Re-reads this system's data from the given manager's file.
	 * My name, description and identifier are preserved.
	 * @param mgr the manager to refresh from
	 * @return true if this refresh worked
	 */
	public boolean refreshData(Manager mgr) {

		// Order matters. Their identifier is borrowed only for the read. Name, description and
		// identifier are restored before writeFile, so the refreshed data is saved to this
		// manager's own file.
		if (!(mgr instanceof IImpactAreaSet))
			return false;
		IImpactAreaSet theirSys = (IImpactAreaSet)mgr;

		// save my identifier so we don't change it
		Identifier myId = new Identifier(getIdentifier());

		// fashion my identifier to theirs, in order to refresh
		getIdentifier().copy(theirSys.getIdentifier());

		// save my name and description so we don't change them due to refresh
		String myName = getName();
		String myDesc = getDescription();

		// re-read my file from theirs
		setName(theirSys.getName());
		clearVectorData();
		boolean readOk = readFile(theirSys.getIdentifier());


		// restore my name and description
		setName(myName);
		setDescription(myDesc);

		// restore my original identifier
		getIdentifier().copy(myId);

		if (!readOk) {
			// reload my own file so my data is not left empty
			clearVectorData();
			readFile(getIdentifier());
			return false;
		}

		Vector v = m_baseFiaSystem.getImpactRegionVector();
		int size = v.size();
		// Regions read from the other file are pointed back at this system.
		for (int i=0; i<size; i++) {
			fiaIRData irdata = (fiaIRData)v.get(i);
			irdata.setSystem(this);
		}

		writeFile(getIdentifier());
		return true;

	}

	public java.util.List getImpactRegionList() {
		return m_baseFiaSystem.getImpactRegionList();
	}

	/**
	 * returns a newly created manager that is a copy of this manager saved as the
	 * new file; the files and identifiers are moved.
	 * @param directory String
	 * @param filePrefix String
	 * @param _gdContainer ManagerProxyListContainer
	 * @return Manager
	 */
	@SuppressWarnings("unchecked")
	public Manager saveManagerAs(String directory, String filePrefix,
								 ManagerProxyListContainer _gdContainer) {
		// The copy first reads this system's file under this identifier. It is then moved to
		// destId and renamed, e.g. prefix "Alt" and name "Base" give "Alt:Base". It is saved and
		// unloaded before being returned. Returns null when no destination id is available.
		ManagerProxyList proxyList = _gdContainer.getManagerProxyList(_proxyList.getModel());
		FiaSystem copy = (FiaSystem)proxyList.newManager(
			this.getClass().getName());
		Identifier destId = getSaveAsId(directory, filePrefix, copy.getIndex());
		if (destId == null) {
			return null;
		}
		//read this system's file into the new object.
		copy.getIdentifier().copy(getIdentifier());
		copy.setName(getName());
		copy.readFile( getIdentifier());

		//rename dataset
		copy.getIdentifier().copy(destId);
		copy.getIdentifier().setName(filePrefix + ":" + getName());
		copy.setName(filePrefix + ":" + getName());
		copy.setDescription(getDescription());

		List v = copy.getImpactRegionList();
		int size = v.size();
		for (int i=0; i<size; i++) {
			// Regions in the copy must refer to the copy, not to this system.
			fiaIRData irdata = (fiaIRData)v.get(i);
			irdata.setSystem(copy);
		}

		//write new set's file
		proxyList.saveManager(UserId.getUserId(), copy);
		proxyList.unloadManager(copy.getIdentifier());
		return copy;
	}

	public Vector getHydrographInfo() {
		return m_baseFiaSystem.getHydrographInfo();
	}

	public Vector getSortedImpactRegionVector() {
		return m_baseFiaSystem.getSortedImpactRegionVector();
	}

	public String[] getSortedImpactRegionList() {
		return m_baseFiaSystem.getSortedImpactRegionList();
	}

	public Vector getDamageSummary() {
		return m_baseFiaSystem.getDamageSummary();
	}

	public Vector getHydrographSummary() {
		return m_baseFiaSystem.getHydrographSummary();
	}

	public Vector getProjectSummary() {
		return m_baseFiaSystem.getProjectSummary();
	}

	public Vector getLocationSummary() {
		return m_baseFiaSystem.getLocationSummary();
	}

	public Vector getBoundarySummary() {
		return m_baseFiaSystem.getBoundarySummary();
	}

	public TSDataSet getInputTSDataSet2() {
		return getInputTSDataSet();
		}

	public Vector getTSRecordProxies() {
		return m_baseFiaSystem.getTSRecordProxies();
	}
	public Vector getTSRecordProxies(boolean isInput) {
		return m_baseFiaSystem.getTSRecordProxies(isInput);
	}

	public void setGlobalData(IGlobalData globalData) {
		m_baseFiaSystem.setGlobalData(globalData);
	}

	public IGlobalData getGlobalData() {
		return m_baseFiaSystem.getGlobalData();
	}

	public void setMapIdentifier(MapIdentifier id) {
	}

	/**
	 * return a valid temporary MapIdentifier for drawing
	 * @return MapIdentifier
	 */
	public MapIdentifier getMapIdentifier() {
		// A new identifier on each call, named "FIA" and flagged as a manager.
		MapIdentifier id = new MapIdentifier(getIdentifier());
		id.setName("FIA");
		id.setIsManager(true);
		return id;
	}

	public void unload() {
	}

	/**
	 * re-reads this system from its identifier, if it has one
	 * @throws IOException
	 */
	public void load() throws IOException {
		if (_identifier != null) {
			readFile(_identifier);
		}
	}

	public void setExtent(WorldRect rc) {
	}

	public WorldRect getExtent() {
		WorldRect rc = new WorldRect();
		return rc;
	}

	public CoordinateReferenceSystem getCoordinateReferenceSystem() {
		return null;
	}

}
