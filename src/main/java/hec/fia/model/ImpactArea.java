/*
 * Holds one flood impact area's settings and functions and runs its damage compute. These include
 * the region and reference point, boundary names, levee and control-point values, rating curves,
 * the stage transfer table, crop percentages, reservoir links, impact actions, and the
 * elevation-area and elevation-damage functions. writeIRData and readIRData exchange the settings
 * as "key=value" lines ending at "DR EndData", while the DSS hooks, createTSRecord, addTSRecord
 * and getSystemInputTSDataSet do nothing or return null in this class. compute runs
 * initializeCompute (zones and stage series), computeFloodEvents (per-zone flood events),
 * computeDamages (area, urban and crop totals) and, for some without-project runs,
 * computePeakHoldout. The transient compute fields are shared state that each step fills for the
 * next, so these steps only work in that order.
 */
package hec.fia.model;

import hec.data.Parameter;
import hec.heclib.util.HecTime;
import hec.io.DSSIdentifier;
import hec.io.Identifier;
import hec.lang.DSSPathString;
import hec.lang.NamedType;
import hec.map.WorldPt;
import hec.map.WorldRegion;
import hec.model.CommonDataList;
import hec.model.ITSDataSet;
import hec.model.ModelConst;
import hec.model.PairedValues;
import hec.model.PairedValuesExt;
import hec.model.ReturnStatusConstants;
import hec.model.RunTimeWindow;
import hec.model.TSLocation2;
import hec.model.TSRecord;
import hec.model.TSRecordProxy;
import hec.model.ValueSet;
import hec.util.SortedTable;
import hec.watershed.model.Levee;
import hec.watershed.model.Study;
import hec.watershed.model.StudyDataList;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Observable;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import rma.text.ColorFormatter;
import rma.util.RMAConst;
import rma.util.RMAIO;

/** A base class for the data and compute methods of the Flood Impact Analysis Program.
* In the Flood Impact Analysis conceptual model, a Flood Impact Area stores general
* study information, information about which hydrographs will be used, the elevation-storage
* functions and the interval and event damage functions for multiple damage categories.
*/
public class ImpactArea extends NamedType implements Serializable, TSLocation2, Cloneable, ReturnStatusConstants
{
	// file format version written by writeIRData
	private int IMPACT_AREA_VERSION = 1001;
	private static final boolean DEBUG = Boolean.getBoolean("DEBUG");
	private static final String FIA_COMPUTE_DEBUG = "FIA_COMPUTE_DEBUG";

	/**
	 * DSS F parts handed to the rating-curve read and write hooks: the with-levee curve is stored
	 * under the first and the without-levee curve under the second.
	 */
	private static final String WITH_PROJECT_RCURVE_FPART = "Discharge Hydrograph";
	private static final String WITHOUT_PROJECT_RCURVE_FPART = "WO Levee Discharge Hydrograph";
	protected static final int MAX_DSS_PATH_LENGTH = 64;


	/** Number of days after a levee failure before the levee is considered rebuilt.
	*/
	protected static final int LEVEE_REBUILD_DAYS = 45;


	/**
	 * Owning set; it supplies the unit system, GMT offset, DSS directory, common data lists,
	 * global data and log output. setModified checks it for null, but setSystem, readIRData,
	 * getLevee and every compute step dereference it, so it must be assigned first.
	 */
	protected IImpactAreaSet _system = null;

	/**
	 * Watershed impact area id, saved by writeIRData; the object beside it is transient, so after
	 * deserialization only the id survives and the cached reference is null.
	 */
	private long m_watershedImpactAreaId = Long.MIN_VALUE;
	private transient hec.watershed.model.ImpactArea m_watershedImpactArea = null;

	protected String monetaryUnits = "";
	protected String measurementUnits = "";
	/**
	 * DSS pathname parts; readIRData sets apart from the owning set's name or from studyName, and
	 * the other parts stay empty here.
	 */
	protected String apart,bpart,cpart,dpart,epart,fpart;
	protected String studyName = "";
	protected DSSIdentifier dssId;

	/**
	 * Boundary group name to boundary name, written as one "Boundary=group::name" line per entry
	 * and cleared at the start of readIRData before being rebuilt.
	 */
	protected Map<String, String> _boundaryMap = new HashMap<String, String>();

	/**
	 * Long.MIN_VALUE means no levee is linked; setLevee and getLevee both reset the id to that
	 * value. The Levee object is transient and is resolved from the id by getLevee.
	 */
	protected long _leveeId = Long.MIN_VALUE;
	protected transient Levee _levee = null;
	public String _leveeName;
	public String _leveeDescription;
	/**
	 * _leveeTop and _failureStage use NEGATIVE_INFINITY for unset. getFailureStage falls back to
	 * the levee top when no failure stage is set, and computeFloodEvents also treats a failure
	 * stage of 0 as unset.
	 */
	public Double _leveeTop;
	public double _failureStage;
	public boolean _autoComputeLeveeTop = true;
	public boolean _autoComputeFailureStage = true;
	public String _controlPoint;
	/**
	 * Stage at which a flood event starts in computeFloodEvents; when unset, the first elevation
	 * of the damage function takes its place.
	 */
	public Double _floodStageValue;
	/**
	 * Hydrograph source flags. loadHydrograph tests flow, then stage, then peak stage and uses the
	 * first that is true, so setting more than one has no further effect; _useTransferTable
	 * applies only to the stage hydrograph.
	 */
	public boolean _useFlowHydrograph = true;
	public boolean _useStageHydrograph = false;
	public boolean _useTransferTable = false;
	public boolean _usePeakStage = false;
	/**
	 * fiaStageFlow pairs; interpolateStage walks them in vector order and expects flow to increase
	 * along the vector.
	 */
	public Vector _wLeveeRatingCurve;		// a.k.a. Flow Hydrograph
	public Vector _woLeveeRatingCurve; 	// a.k.a. WO Levee Flow Hydrograph

	//WSP Transfer data
	public Vector _wspTransferList;

	// peak stage - duration data
	private double _peakStage;
	/**
	 * Peak-stage description, saved together on one "PeakStage=" line as stage;peak;begin;end and
	 * restored with defaults for missing parts.
	 */
	private HecTime _peakTime;
	private HecTime _begTime;
	private HecTime _endTime;

	// population adjustment
	private double _populationAdjustment = 1.0;

	/**
	 * _useElevationPercent selects the crop source: true uses cumulative per-elevation percentages
	 * in _elevationCropList, false uses one planted percent per crop in _cropList.
	 * _useDoubleCropping adds damage for each crop entry's _doubleCrop, and only when the
	 * elevation mode is off.
	 */
	public boolean _useElevationPercent = false;
	public boolean _useDoubleCropping = false;
	public Vector _cropList;
	public Vector _reservoirList;
	/**
	 * Reservoir ids that match the names in _reservoirList by position when set through
	 * setReservoirList; setReservoirIdList replaces the ids alone. A non-empty array enables
	 * computePeakHoldout for without-project runs.
	 */
	private long[] _reservoirIdList = new long[0];
	/**
	 * Keyed by Double elevation; computeCropDamageForCrop looks rows up by the exact elevations of
	 * the area function, so the keys must equal those elevations.
	 */
	public SortedTable _elevationCropList;
	/**
	 * Damage category keys. usesUrbanDamage, usesStructureDamage, usesPopulationDamage and
	 * computeUrbanDamage read damage rows as three blocks of n+1 columns, n categories then a
	 * total, for urban damage, structures and population; for n = 2 the blocks are columns 0-2,
	 * 3-5 and 6-8.
	 */
	private int[] damageFunctionKeys = null;
	protected Vector _damageList;
	/**
	 * Elevation-area function; consecutive rows bound the area zones, and the area difference
	 * between them gives each zone's area.
	 */
	protected PairedValues _elevationAreaFunction;
	/**
	 * Elevation-damage function with one row per elevation and one value per curve; consecutive
	 * rows bound the damage zones, and value differences give each zone's damage.
	 */
	protected PairedValuesExt _elevationDamageFunction;

	// Damage Function Storage Flags
	private boolean _useTotalDmg = false;
	/**
	 * Storage flags saved by writeIRData. _transferDss and _ratingCurveDss are set during writing
	 * from whether the transfer list and with-levee curve are non-empty; readIRData calls a DSS
	 * reader only when its flag and useDSS are both true.
	 */
	private boolean _dmgFunDss = true;
	private boolean _ratingCurveDss = true;
	private boolean _transferDss = true;
	private boolean useOldDssApart = true;


	//Streamstats Params and Stage params
	public String _streamName;
	public Double _station;
	public Double _coordinates;
	public Double _northing;
	public Double _easting;
	public Double _zone;
	public Double _beginningStation;
	public Double _endingStation;
	public Double _begEastCoord;
	public Double _begNorthCoord;
	public Double _beginningZone;
	public Double _endEastCoord;
	public Double _endNorthCoord;
	public Double _endingZone;
	public Integer _bank;
	public Double _agPriceIndex;
	public String _agDate;
	public Double _urbanPriceIndex;
	public String _urbanDate;
	public Double _rchPos;
	public Double _rchOffset;

	/**
	 * The color is kept as a name; setColor and getColor convert through ColorFormatter.
	 */
	public String _color;
	private int _labelPosition = 0;


	/** Flag to indicate if project benefits should be computed for this impact area */
	public boolean _computeProjectBenefits = true;
	/**
	 * _computeBenefits, saved as ComputeResBenefits, enables computePeakHoldout. For
	 * without-project runs, _useResSimResults decides whether the loaders read the regulated
	 * record and relabel it as unregulated, or read a stored unregulated record.
	 */
	private boolean _computeBenefits = true;
	private boolean _useResSimResults = true;

	public boolean _isLeveeCorpsProj = false;


	/**
	 * Impact actions for rising and receding stages, each keyed by Double stage, so two actions at
	 * the same stage cannot coexist.
	 */
	private SortedTable _impactTable;
	private SortedTable _receedingEventsTable;

	/**
	 * Centroid of the region's points, recomputed by setRegion; readIRData also loads it from the
	 * ReferencePt line.
	 */
	WorldPt _referencePt = new WorldPt();

	WorldRegion _region = new WorldRegion();

	private String[] damageCategories;
	private boolean useDSS;

	/**
	 * NEGATIVE_INFINITY, and Integer.MIN_VALUE for the bank, marks a numeric field as unset
	 * throughout this class, and the compute and accessor methods test for exactly these markers.
	 */
	public ImpactArea()
	{
		apart = "";
		bpart = "";
		cpart = "";
		dpart = "";
		epart = "";
		fpart = "";
		useDSS = false;
		useOldDssApart = true;

		_leveeName = new String();
		_leveeDescription = new String();
		_leveeTop = new Double(Double.NEGATIVE_INFINITY);
		_failureStage = Double.NEGATIVE_INFINITY;

		_streamName = new String();
		_station = new Double(Double.NEGATIVE_INFINITY);
		_coordinates = new Double(Double.NEGATIVE_INFINITY);
		_northing = new Double(Double.NEGATIVE_INFINITY);
		_easting = new Double(Double.NEGATIVE_INFINITY);
		_zone = new Double(Double.NEGATIVE_INFINITY);
		_beginningStation = new Double(Double.NEGATIVE_INFINITY);
		_endingStation = new Double(Double.NEGATIVE_INFINITY);
		_begEastCoord = new Double(Double.NEGATIVE_INFINITY);
		_begNorthCoord = new Double(Double.NEGATIVE_INFINITY);
		_beginningZone = new Double(Double.NEGATIVE_INFINITY);
		_endEastCoord = new Double(Double.NEGATIVE_INFINITY);
		_endNorthCoord = new Double(Double.NEGATIVE_INFINITY);
		_endingZone = new Double(Double.NEGATIVE_INFINITY);
		_bank = new Integer(Integer.MIN_VALUE);

		_controlPoint = new String();
		_floodStageValue = new Double(Double.NEGATIVE_INFINITY);

		_wspTransferList = new Vector();

		_peakStage = Double.NEGATIVE_INFINITY;
		// Overrides the 1.0 field initializer, so a new area reports an unset adjustment until one
		// is read or set.
		_populationAdjustment = Double.NEGATIVE_INFINITY;
		_peakTime = new HecTime();
		_endTime = new HecTime();
		_begTime = new HecTime();

		_damageList = new Vector();
		_elevationAreaFunction = new PairedValues();
		_elevationDamageFunction = new PairedValuesExt();

		_agPriceIndex = new Double(Double.NEGATIVE_INFINITY);
		_agDate = new String("");
		_urbanPriceIndex = new Double(Double.NEGATIVE_INFINITY);
		_urbanDate = new String("");
		_rchPos = new Double(Double.NEGATIVE_INFINITY);
		_rchOffset = new Double(Double.NEGATIVE_INFINITY);

		_elevationCropList = new SortedTable();
		_cropList = new Vector();
		_reservoirList = new Vector();
		_woLeveeRatingCurve = new Vector();
		_wLeveeRatingCurve = new Vector();

		_color = "green";

		_impactTable = new SortedTable();
		_receedingEventsTable = new SortedTable();

	}

	/** constructor from a region
	* @param sys the impact area set which owns this flood impact area
	* @param reg the region of this flood impact area
	*/
	public ImpactArea(IImpactAreaSet sys, WorldRegion reg)
	{
		// setSystem derives the Fia.dss identifier and setRegion computes the reference point, so
		// both run before the object is used.
		this();
		setSystem( sys);
		setRegion( reg);
	}


	/** constructor from watershed model impact area
	* @param sys the impact area set which owns this flood impact area
	* @param ia  impact area for this flood impact area
	*/
	public ImpactArea(IImpactAreaSet sys, hec.watershed.model.ImpactArea ia)
	{
		// setWatershedImpactArea copies the name, description, color, label position and region
		// from the watershed area and records its id; ia must not be null.
		this(sys, ia.getRegion());
		setSystem( sys);
		setWatershedImpactArea( ia);
	}


	/** gets the elevation area function
	* @return pointer to paired elevation area function
	*/
	public PairedValues getElevationAreaFunction()
	{
		return _elevationAreaFunction;
	}
	/** gets the elevation damage function
	* @return pointer to paired elevation damage function
	*/
	public PairedValuesExt getElevationDamageFuntion()
	{
		return _elevationDamageFunction;
	}

	private CommonDataList getReservoirDataList()
	{
		// Looks up the study list and its open study, then returns the owning set's reservoir data
		// list.
		StudyDataList sdl = (StudyDataList)_system.getCommonDataList( "hec.watershed.model.Study", "");
		Study stdy = (Study)sdl.getOpenStudy();
		CommonDataList wdl = _system.getCommonDataList("hec.watershed.model.Reservoir", "");
		return wdl;
	}

	public void setWatershedImpactArea( hec.watershed.model.ImpactArea ia)
	{
		this.m_watershedImpactAreaId = ia.getId();
		this.m_watershedImpactArea = ia;
		setName( ia.getName());
		setDescription( ia.getDescription());
		setColor( ia.getColor());
		setLabelPosition( ia.getLabelPosition());
		setRegion( ia.getRegion());
	}
	public void setColor( Color color)
	{
		_color = ColorFormatter.nameForColor( color);
	}
	public Color getColor()
	{
		return ColorFormatter.colorForName( _color);
	}
	public void setLabelPosition( int pos)
	{
		_labelPosition = pos;
	}
	public int getLabelPosition()
	{
		return _labelPosition;
	}
	public long getWatershedImpactAreaId()
	{
		return m_watershedImpactAreaId;
	}
	public void setWatershedImpactAreaId( long id)
	{
		// Clearing the cached object keeps it from pointing at a different area than the new id.
		m_watershedImpactAreaId = id;
		m_watershedImpactArea = null;
	}
	/**
	 * Both values come from the owning set, which must already be assigned.
	 */
	public int getUnitSystem()
	{
		return _system.getUnitSystem();
	}
	public int getGmtOffset()
	{
		return _system.getGmtOffset();
	}
	/**
	gets the owning impact area set
	@return pointer to the impact area set
	*/
	public IImpactAreaSet getImpactAreaSet()
	{
		return _system;
	}

	/** sets the owning impact area set and the DSS identifier for the Fia.dss file.
	* @param sys - the owning system
	*/
	public void setSystem(IImpactAreaSet sys)
	{
		// The set is stored before the try block, so it is kept even when building the DSS
		// identifier fails; such a failure is only printed and leaves dssId as it was. The file is
		// Fia.dss in the directory of the set's identifier path, the same file createFiaDssPath
		// returns.
		_system = sys;

		try
		{
			Identifier id = _system.getIdentifier();

			String pathName = RMAIO.getDirectoryFromPath( id.getPath());
			RMAIO.getDirectoryFromPath( pathName);

			studyName = studyName;
			dssId = new DSSIdentifier();
			dssId.setType("hec.heclib.dss.HecPairedData");
			dssId.setFileName(pathName+"/"+"Fia.dss");

		}
		catch( Exception e)
		{
			System.out.println(e);
		}

	}
	public void setModified( boolean flag)
	{
		// Only a true flag is passed up to the owning set; clearing this area's flag never clears
		// the set's flag.
		super.setModified(flag);
		if( flag )
		{
			if( _system != null)
				_system.setModified(flag);
		}
	}

	public WorldRegion getRegion()
	{
		return _region;
	}

	public void setRegion( WorldRegion region)
	{
		// A null region is ignored, and the previous region and reference point stay. Otherwise
		// the reference point becomes the mean of the points: the first point initialises it, the
		// rest are summed in, and the sum is divided by the count. For (0,0), (4,0) and (4,2) the
		// sums are e = 8 and n = 2, giving (2.67, 0.67).
		if( region != null)
		{
			_region = region;
			for(int i = 0; i < region.pts.size(); i++)
			{
				WorldPt pt = (WorldPt)region.pts.elementAt(i);
				if( pt != null)if( i == 0)
					_referencePt.init(pt);
				else
				{
					_referencePt.e += pt.e;
					_referencePt.n += pt.n;
				}
			}
			double xnum = region.pts.size();
			if( xnum > 1)
			{
				_referencePt.e /= xnum;
				_referencePt.n /= xnum;
			}
		}
	}

	public WorldPt getReferencePt()
	{
		return _referencePt;
	}

	/**
	* Interpolate between two values on a flow stage relationship to compute stage based on flow
	* @param flow the input flow
	* @param ratingCurve vector of stage flow pair objects for the specified rating curve
	* @return interpolated stage value
	 */
	private double interpolateStage(double flow, Vector ratingCurve)
	{
		// Linear interpolation over the rating curve in vector order; the first point whose flow
		// is at or above the input closes the bracket. Flows below the first point return its
		// stage and flows above the last point return the last stage. A single-point curve always
		// returns its stage, and an empty curve returns NEGATIVE_INFINITY. With (stage 10, flow
		// 100) and (stage 12, flow 200), a flow of 150 gives 10 + 2 × 50 / 100 = 11.
		double value = Double.NEGATIVE_INFINITY;
		if( ratingCurve.size() < 1) return Double.NEGATIVE_INFINITY;
		fiaStageFlow rec0 = null, rec1 = null;
		int imax = ratingCurve.size();
		if(imax == 1)
		{
			rec1 = (fiaStageFlow)ratingCurve.elementAt(0);
			if(rec1 != null)value = rec1._stage;
			return value;
		}
		for(int i=0; i<imax; i++)
		{
			rec1 = (fiaStageFlow)ratingCurve.elementAt(i);
			if( rec1 == null) break;
			if(rec1._flow>=flow)
			{
				if(i == 0)
				{value = rec1._stage; return value;}
				value = rec0._stage +
				(rec1._stage-rec0._stage)*(flow-rec0._flow)/(rec1._flow-rec0._flow);
				return value;
			}
			rec0 = rec1;
		}
		return rec1._stage;
	}
	/**  writes flood impact area data
	* @param out the writer to write the data to
	* @param systemName the system name
	* @return true if the data was written, false if writing failed
	*/
	public boolean writeIRData(BufferedWriter out, String systemName)
	{
		// Writes one line per setting in a fixed order and ends with "DR EndData=", which
		// readIRData stops on; the DSS hooks for the transfer list, damage functions and rating
		// curves are called partway through. Any exception prints its trace and returns false
		// without clearing the modified flag.
		java.lang.String strout = new String();
		// Saved files always declare the new DSS layout, so a later readIRData builds apart from
		// the set name and performs the DSS reads.
		useDSS = true;
		useOldDssApart = false;

		try
		{
			String tab = "    ";
			strout = new String("");


			out.write("Impact Region Description="+getDescription());
			out.newLine();
			// readIRData compares this version with 1001 to choose between the current and the
			// older damage-function reader.
			RMAIO.fout(out,"Version="+IMPACT_AREA_VERSION);
			strout = "ReferencePt= "+_referencePt.toString();
			out.write( strout, 0, strout.length());
			out.newLine();

			RMAIO.fout(out,"WatershedImpactAreaId="+this.m_watershedImpactAreaId);

			RMAIO.fout(out,"UseDSS= "+(new Boolean(useDSS)).toString());
			RMAIO.fout(out,"UseOldDssApart="+(new Boolean(useOldDssApart)).toString());
			RMAIO.fout(out,"ComputeProjectBenefits="+(new Boolean(_computeProjectBenefits)).toString());
			RMAIO.fout(out,"ComputeResBenefits="+(new Boolean(_computeBenefits)).toString());
			RMAIO.fout(out,"UseResSimResults="+(new Boolean(_useResSimResults)).toString());
			RMAIO.fout(out,"Measurement Units="+measurementUnits);
			RMAIO.fout(out,"Monetary Units="+monetaryUnits);
			strout = "Region= "+_region.toString();
			out.write(strout, 0, strout.length());
			out.newLine();

			//Write map of Boundaries
			{
				Set<String> keys = _boundaryMap.keySet();
				Iterator<String> iter = keys.iterator();
				while( iter.hasNext() )
				{
					String key = iter.next();
					String bndry = _boundaryMap.get(key);
					strout = "Boundary="+key+"::"+bndry;
					out.write(strout, 0, strout.length());
					out.newLine();
				}
			}

			//streamstats info
			strout = "STREAM NAME= "+_streamName;
			out.write(strout, 0, strout.length());
			out.newLine();

			strout = "STATION= "+_station.toString();
			out.write(strout, 0, strout.length());
			out.newLine();
			strout = "COORDINATES= "+_coordinates.toString();
			out.write(strout, 0, strout.length());
			out.newLine();
			strout = "NORTHING= "+_northing.toString();
			out.write(strout, 0, strout.length());
			out.newLine();
			strout = "EASTING= "+_easting.toString();
			out.write(strout, 0, strout.length());
			out.newLine();
			strout = "ZONE= "+_zone.toString();
			out.write(strout, 0, strout.length());
			out.newLine();

			strout = "BEGINING STATION= "+_beginningStation.toString();
			out.write(strout, 0, strout.length());
			out.newLine();
			strout = "ENDING STATION= "+_endingStation.toString();
			out.write(strout, 0, strout.length());
			out.newLine();
			strout = "BEG EASTING COORD= "+_begEastCoord.toString();
			out.write(strout, 0, strout.length());
			out.newLine();
			strout = "BEG NORTHING COORD= "+_begNorthCoord.toString();
			out.write(strout, 0, strout.length());
			out.newLine();
			strout = "BEGINING ZONE= "+_beginningZone.toString();
			out.write(strout, 0, strout.length());
			out.newLine();
			strout = "END EASTING COORD= "+_endEastCoord.toString();
			out.write(strout, 0, strout.length());
			out.newLine();
			strout = "END NORTHING COORD= "+_endNorthCoord.toString();
			out.write(strout, 0, strout.length());
			out.newLine();
			strout = "ENDING ZONE= "+_endingZone.toString();
			out.write(strout, 0, strout.length());
			out.newLine();
			strout = "BANK= "+_bank.toString();
			out.write(strout, 0, strout.length());
			out.newLine();

			/// stage and flow control point data -----------------------------
			strout = "FLOOD STAGE VALUE= "+_floodStageValue.toString();
			out.write(strout, 0, strout.length());
			out.newLine();
			strout = "WSPControlPoint= "+_controlPoint;
			out.write(strout, 0, strout.length());
			out.newLine();
			RMAIO.fout(out, "UseFlowHydrograph= "+_useFlowHydrograph);
			RMAIO.fout(out, "UseStageHydrograph= "+_useStageHydrograph);
			RMAIO.fout(out, "UseTransferTable= "+_useTransferTable);
			RMAIO.fout(out, "UsePeakStage="+_usePeakStage);

			// write the peak stage values.
			strout = "PeakStage= "+Double.toString(_peakStage)+";"+_peakTime.date()+";"+_begTime.date()+";"+_endTime.date();
			// The fields are joined with ';' so readIRData can split them back into stage, peak
			// time, begin time and end time.
			RMAIO.fout(out, strout);



			//write WSPTransfer table DSS if exists
			if(_wspTransferList.size() > 0)
			{
				// The flag records whether the transfer hook was asked to write anything, so
				// readIRData reads the table back only in that case.
				writeTransferListToDSS(systemName);
				_transferDss = true;
			}
			else
				_transferDss = false;

			//Levee Data
			RMAIO.fout(out, "LeveeName= "+_leveeName);
			RMAIO.fout(out, "LeveeID="+_leveeId);
			RMAIO.fout(out, "LeveeDescription= "+_leveeDescription);
			RMAIO.fout(out, "LeveeTop= "+_leveeTop.toString());
			RMAIO.fout(out, "FailureStage= "+Double.toString(_failureStage));
			RMAIO.fout(out, "LeveeCorpProj= "+(new Boolean(_isLeveeCorpsProj)).toString());

			// Keys are written with a trailing ';', so {3, 7} gives "Damage Function Keys= 3;7;",
			// and the StringTokenizer in readIRData drops the empty tail. Null keys write an empty
			// list.
			strout = "Damage Function Keys= ";

			if(damageFunctionKeys != null)
			{
				for(int z = 0; z < damageFunctionKeys.length; z++)
				{
					strout += Integer.toString(damageFunctionKeys[z])+";";
				}
			}
			RMAIO.fout(out, strout);
			writeDamageFunctionsToDSS(systemName);
			RMAIO.fout(out, "Use Total Damage="+(new Boolean(_useTotalDmg)));
			RMAIO.fout(out, "UseElevationPercent="+(new Boolean(_useElevationPercent)).toString());


			RMAIO.fout(out, "UseDoubleCropping="+_useDoubleCropping);
			// Each crop entry is bracketed by BeginCropListEntry and EndCropListEntry lines;
			// readIRData reads the lines in between until the End marker.
			for(int i = 0; i < _cropList.size(); ++i)
			{
				fiaCropPercent cp = (fiaCropPercent)_cropList.elementAt(i);
				strout = "BeginCropListEntry=";
				out.write( strout, 0, strout.length());
				out.newLine();
				strout = tab+"CropName= "+cp._cropName;
				out.write( strout, 0, strout.length());
				out.newLine();
				// DoubleCrop is written only when set, so a read-back entry without one keeps a
				// null _doubleCrop and is skipped by double cropping.
				if( cp._doubleCrop != null)
					RMAIO.fout(out, tab+"DoubleCrop="+cp._doubleCrop);
				strout = tab+"PercentPlanted= "+cp._percentPlanted.toString();
				out.write( strout, 0, strout.length());
				out.newLine();
				RMAIO.fout(out, tab+"Selected= "+(new Boolean(cp._selected)));
				strout = "EndCropListEntry=";
				out.write( strout, 0, strout.length());
				out.newLine();
				out.newLine();
			}

			if(_elevationCropList != null && _elevationCropList.size() > 0)
			{
				// Elevation rows are written in sorted key order, each as one ElevCropPercent line
				// that ElevationCropPercent.parseString reads back.
				Object[] enumeration = _elevationCropList.getSortedKeyObjects();
				if(enumeration != null)
				{
					for(int i = 0; i < enumeration.length; i++)
					{
						ElevationCropPercent ecp = (ElevationCropPercent)_elevationCropList.get(enumeration[i]);
						RMAIO.fout(out, "ElevCropPercent="+ecp.toString());
					}
				}
			}

			// reservoirs selected
            if ( _reservoirIdList != null && _reservoirIdList.length > 0 )
            {
                // The ids are joined with commas and the final comma is cut off, so {5, 9} gives
                // "ReservoirIDList=5,9"; nothing is written for an empty array.
                StringBuffer idBuf = new StringBuffer("ReservoirIDList=");
                for ( int i = 0; i < _reservoirIdList.length; ++i )
                    idBuf.append(_reservoirIdList[i]).append(',');
                out.write( idBuf.substring(0,idBuf.length()-1));
                out.newLine();
            }
			// Names are written one per line and appended to _reservoirList on read.
			for(int i = 0; i < _reservoirList.size(); ++i)
			{
				//reservoir name
				strout = "ReservoirListEntry= "+_reservoirList.elementAt(i).toString();
				out.write( strout, 0,strout.length());
				out.newLine();
			}

			//fia Price index factor

			strout = "Urban Price Index Factor= "+_urbanPriceIndex.toString();
			out.write( strout, 0, strout.length());
			out.newLine();
			strout = "Urban Date= "+_urbanDate.toString();
			out.write( strout, 0, strout.length());
			out.newLine();
			strout = "Ag Price Index Factor= "+_agPriceIndex.toString();
			out.write( strout, 0, strout.length());
			out.newLine();
			strout = "Ag Date= "+_agDate.toString();
			out.write( strout, 0, strout.length());
			out.newLine();

			strout = "RchPos= "+_rchPos.toString();
			out.write( strout, 0, strout.length());
			out.newLine();
			strout = "RchOffset= "+_rchOffset.toString();
			out.write( strout, 0, strout.length());
			out.newLine();

			//with levee curve
			if( _wLeveeRatingCurve.size()>0)
			{
				// The with-levee curve is passed to the hook only when it has points, and its flag
				// records that. The without-levee curve below is always passed and has no flag,
				// and readIRData always reads it back when useDSS is set.
				writeRatingCurveToDSS( _wLeveeRatingCurve, systemName, WITH_PROJECT_RCURVE_FPART);
				_ratingCurveDss = true;
			}
			else
				_ratingCurveDss = false;
			//without levee curve
			writeRatingCurveToDSS( _woLeveeRatingCurve, systemName, WITHOUT_PROJECT_RCURVE_FPART);



			strout = "Color= "+_color;
			out.write( strout, 0, strout.length());
			out.newLine();

			RMAIO.fout(out, "LabelPosition="+_labelPosition);

			//impact actions
			java.lang.Object[] stages = _impactTable.getSortedKeyObjects();
			// Actions are written in sorted stage order; readIRData re-keys them by the stage
			// parsed from each line.
			if(stages != null)
			{
				for(int i = 0; i < stages.length; i++)
				{
					ImpactAction ia = (ImpactAction)_impactTable.get((Double)stages[i]);
					if(ia != null)
					{
						RMAIO.fout(out, "Impact Action= "+ia.toString());
					}
				}
			}

			//receeding events
			stages = _receedingEventsTable.getSortedKeyObjects();
			if(stages != null)
			{
				for(int i = 0; i < stages.length; i++)
				{
					ImpactAction ia = (ImpactAction)_receedingEventsTable.get((Double)stages[i]);
					if(ia != null)
					{
						RMAIO.fout(out, "Receeding Impact Action= "+ia.toString());
					}
				}
			}

			//storage flags
			RMAIO.fout(out, "DmgFunDss= "+(new Boolean(_dmgFunDss)).toString());
			// These flags are written after the hooks above have run, so they describe what this
			// save stored.
			RMAIO.fout(out, "TransferDss="+(new Boolean(_transferDss)).toString());
			RMAIO.fout(out, "RatingCurveDss="+(new Boolean(_ratingCurveDss)).toString());

			RMAIO.fout(out, "PopulationAdjustment= "+Double.toString(_populationAdjustment));

			// End marker; readIRData stops at this key and leaves anything after it unread.
			out.write( "DR EndData=");
			out.newLine();
			out.newLine();
		}
		catch(Exception e)
		{
			System.out.println("Exception: "+e.getMessage());
			e.printStackTrace();
			return false;
		}
		// The area is marked unmodified and true is returned once writing completes.
		setModified(false);
		return true;
	}


	/**
	* reads flood impact area data
	* @param in - the incoming BufferedReader
	* @return false if the read fails, true if it succeeds
	*/
	public boolean readIRData(BufferedReader in)
	{

		// Reads lines until the "DR EndData" key or the end of the stream, matching each key
		// exactly and ignoring unknown ones. Only the boundary map is cleared first; transfer
		// pairs, stage-flow pairs, crops and reservoir names are appended, so the object should be
		// freshly constructed. After the text, apart is chosen, and when UseDSS was read as true
		// the DSS hooks refill the transfer table, rating curves and damage functions.
		java.lang.String line = "";
		java.lang.String param = "";
		java.lang.String type = "";
		_boundaryMap.clear();		// clear out the map
		// Stays -1 for files without a Version line, which sends them to the older damage-function
		// reader.
		int version = -1;			// to get the version number

		try
		{
			for(line = in.readLine(); line != null; line = in.readLine())
			{
				param = RMAIO.getParam(line, "=");
				type = RMAIO.getType(line, "=");

				if(type.compareTo("WatershedImpactAreaId")==0)
					m_watershedImpactAreaId = RMAIO.parseLong(param);
				else if(type.compareTo("Version")==0)
				{
					version = RMAIO.parseInt(param);
				}
				else if( type.compareTo("UseDSS")==0)
					useDSS = (new Boolean(param)).booleanValue();
				else if(type.compareTo("UseOldDssApart")==0)
					useOldDssApart = (new Boolean(param)).booleanValue();
				else if( type.compareTo("DmgFunDss")==0)
					_dmgFunDss = (new Boolean(param)).booleanValue();
				else if( type.compareTo("ComputeProjectBenefits")==0)
					_computeProjectBenefits = (new Boolean(param)).booleanValue();
				else if( type.compareTo("ComputeResBenefits")==0)
					_computeBenefits = (new Boolean(param)).booleanValue();
				else if( type.compareTo("UseResSimResults")==0)
					_useResSimResults = (new Boolean(param)).booleanValue();
				else if(type.compareTo("TransferDss")==0)
					_transferDss = (new Boolean(param)).booleanValue();
				else if( type.compareTo("RatingCurveDss")==0)
					_ratingCurveDss = (new Boolean(param)).booleanValue();
				else if( type.compareTo("Measurement Units")==0)
					measurementUnits = param;
				else if( type.compareTo("Monetary Units")==0)
					monetaryUnits = param;
				else if( type.compareTo("Impact Region Description")==0)
					setDescription(param);
				else if( type.compareTo("ReferencePt")==0)
					_referencePt.parseString(param);
				else if( type.compareTo("Region")==0)
					_region.parseString(param);
				// Read in the boundary keys
				else if( type.compareTo("Boundary")==0)
				{
					// StringTokenizer treats each ':' as a delimiter, so "County::Lake" yields
					// County and Lake, and a name containing ':' keeps only the part before that
					// colon. Entries with an empty key are dropped.
					StringTokenizer tokenizer = new StringTokenizer(param,"::",false);
					String key = (tokenizer.hasMoreTokens()?tokenizer.nextToken():"");
					String value = (tokenizer.hasMoreTokens()?tokenizer.nextToken():"");
					if ( key.length() > 0 )
					{
						_boundaryMap.put(key, value);
					}
				}
				// For backwards compatibility, read in the older boundary keys
				else if( type.compareTo("CorpsName")==0)
					_boundaryMap.put(IGlobalData.BOUNDARY_NAMES[0], param);
				else if( type.compareTo("StateName")==0)
					_boundaryMap.put(IGlobalData.BOUNDARY_NAMES[1], param);
				else if( type.compareTo("TownshipName")==0)
					_boundaryMap.put(IGlobalData.BOUNDARY_NAMES[2], param);
				else if( type.compareTo("WatershedName")==0)
					_boundaryMap.put(IGlobalData.BOUNDARY_NAMES[3], param);
				else if( type.compareTo("SubbasinName")==0)
					_boundaryMap.put(IGlobalData.BOUNDARY_NAMES[4], param);
				else if( type.compareTo("CongressName")==0)
					_boundaryMap.put(IGlobalData.BOUNDARY_NAMES[5], param);
				else if( type.compareTo("CommunityName")==0)
					_boundaryMap.put(IGlobalData.BOUNDARY_NAMES[7], param);
				else if( type.compareTo("CountyName")==0)
					_boundaryMap.put(IGlobalData.BOUNDARY_NAMES[6], param);
				else if( type.compareTo("FloodName")==0)
					_boundaryMap.put(IGlobalData.BOUNDARY_NAMES[8], param);

				else if( type.compareTo("STREAM NAME")==0)
					_streamName = param;
				else if(type.compareTo("STATION")==0)
					_station = new Double(RMAIO.parseDouble(param));
				else if(type.compareTo("COORDINATES")==0)
					_coordinates = new Double(RMAIO.parseDouble(param));
				else if(type.compareTo("NORTHING")==0)
					_northing = new Double(RMAIO.parseDouble(param));
				else if(type.compareTo("EASTING")==0)
					_easting = new Double(RMAIO.parseDouble(param));
				else if(type.compareTo("ZONE")==0)
					_zone = new Double(RMAIO.parseDouble(param));
				else if(type.compareTo("BEGINING STATION")==0)
					_beginningStation = new Double(RMAIO.parseDouble(param));
				else if(type.compareTo("ENDING STATION")==0)
					_endingStation = new Double(RMAIO.parseDouble(param));
				else if(type.compareTo("BEG EASTING COORD")==0)
					_begEastCoord = new Double(RMAIO.parseDouble(param));
				else if(type.compareTo("BEG NORTHING COORD")==0)
					_begNorthCoord = new Double(RMAIO.parseDouble(param));
				else if(type.compareTo("BEGINING ZONE")==0)
					_beginningZone = new Double(RMAIO.parseDouble(param));
				else if(type.compareTo("END EASTING COORD")==0)
					_endEastCoord = new Double(RMAIO.parseDouble(param));
				else if(type.compareTo("END NORTHING COORD")==0)
					_endNorthCoord = new Double(RMAIO.parseDouble(param));
				else if(type.compareTo("ENDING ZONE")==0)
					_endingZone = new Double(RMAIO.parseDouble(param));
				else if(type.compareTo("BANK")==0)
					_bank = new Integer(RMAIO.parseInt(param));
				else if(type.compareTo("WSPControlPoint")==0)
					_controlPoint = param;
				else if(type.compareTo("FLOOD STAGE VALUE")==0)
					_floodStageValue = new Double(RMAIO.parseDouble(param));

				// reading the stage stage curve stuff
				else if(type.compareTo("UseFlowHydrograph")==0)
					_useFlowHydrograph = (new Boolean(param)).booleanValue();
				else if(type.compareTo("UseStageHydrograph")==0)
					_useStageHydrograph = (new Boolean(param)).booleanValue();
				else if(type.compareTo("UseTransferTable")==0)
					_useTransferTable = (new Boolean(param)).booleanValue();
				else if(type.compareTo("UsePeakStage")==0)
					_usePeakStage = (new Boolean(param)).booleanValue();
				else if( type.compareTo("PeakStage") == 0)	//_peakStage +";"+_peakTime.date()+";"+_begTime.date()+";"+_endTime.date();
				{
					// Missing fields take defaults: the stage becomes NEGATIVE_INFINITY and each
					// time becomes an empty HecTime.
					java.util.StringTokenizer st = new java.util.StringTokenizer(param,";",false);
					_peakStage = st.hasMoreTokens()?RMAIO.parseDouble(st.nextToken()):Double.NEGATIVE_INFINITY;
					_peakTime = st.hasMoreTokens()?new HecTime(st.nextToken()):new HecTime();
					_begTime = st.hasMoreTokens()?new HecTime(st.nextToken()):new HecTime();
					_endTime = st.hasMoreTokens()?new HecTime(st.nextToken()):new HecTime();
				}

				else if(type.compareTo("WSP Stage") == 0)
				{
					// Inline transfer pair "cpStage indexStage"; tokens past the second are
					// ignored. Double.valueOf throws on bad text, which ends the whole read with
					// false.
					fiaStageStage s = new fiaStageStage();
					java.util.StringTokenizer st = new java.util.StringTokenizer(param," ",false);
					int i =0;
					while( st.hasMoreTokens())
					{
						if(i == 0)
						{
							s._cpStage = Double.valueOf(st.nextToken());
						}
						else if(i == 1)
						{
							s._indexStage = Double.valueOf(st.nextToken());
						}
						++i;
					}
					_wspTransferList.addElement(s);
				}
				else if(type.compareTo("LeveeName")==0)
					_leveeName = param;
				else if(type.compareTo("LeveeID")==0)
					_leveeId = RMAIO.parseLong(param);
				else if(type.compareTo("LeveeDescription")==0)
					_leveeDescription = param;
				else if( type.compareTo("LeveeTop")==0)
					_leveeTop = new Double(RMAIO.parseDouble(param));
				else if(type.compareTo("FailureStage")==0)
					_failureStage = RMAIO.parseDouble(param);
				else if(type.compareTo("LeveeCorpProj")==0)
				_isLeveeCorpsProj = (new Boolean(param)).booleanValue();
				else if(type.compareTo("UseElevationPercent")==0)
					_useElevationPercent = (new Boolean(param)).booleanValue();
				else if(type.compareTo("UseDoubleCropping")==0)
					_useDoubleCropping = (new Boolean(param)).booleanValue();
				else if(type.compareTo("BeginCropListEntry")==0)
				{
					// Reads the entry's own lines until EndCropListEntry; an entry without that
					// line consumes the rest of the input.
					fiaCropPercent r = new fiaCropPercent();
					while(type.compareTo("EndCropListEntry")!=0)
					{
						line = in.readLine();
						param = RMAIO.getParam(line, "=");
						type = RMAIO.getType(line, "=");
						if(type.compareTo("CropName")==0)
							r._cropName = param;
						else if( type.compareTo("DoubleCrop")==0)
							r._doubleCrop = param;
						else if(type.compareTo("PercentPlanted")==0)
							r._percentPlanted = new Double(RMAIO.parseDouble(param));
						else if(type.compareTo("Selected")==0)
							r._selected = (new Boolean(param)).booleanValue();
					}
					_cropList.addElement(r);
				}

				else if(type.compareTo("ElevCropPercent")==0)
				{
					ElevationCropPercent ecp = new ElevationCropPercent();
					// Rows whose parse returns -1 are dropped; a row at an elevation already
					// present replaces the earlier one.
					if(ecp.parseString(param) != -1)
					{
						Double elevation = new Double(ecp.elevation());
						_elevationCropList.put(elevation,ecp);
					}
				}
				else if(type.compareTo("ReservoirIDList")==0)
				{
					java.util.StringTokenizer strTok = new java.util.StringTokenizer(param,",",false);
                    // Sized by the token count, so the array always matches the number of ids
                    // listed.
                    _reservoirIdList = new long[strTok.countTokens()];
					int i = 0;
					while( strTok.hasMoreElements())
					{
                        _reservoirIdList[i++] = RMAIO.parseLong(strTok.nextToken());
					}
				}
				else if(type.compareTo("ReservoirListEntry")==0)
					_reservoirList.addElement(param);
				else if( type.compareTo("Damage Function Keys") == 0)
				{
					java.util.StringTokenizer st = new java.util.StringTokenizer(param,";",false);
					damageFunctionKeys = new int[st.countTokens()];
					int count = 0;
					while(st.hasMoreTokens())
					{
						damageFunctionKeys[count] = RMAIO.parseInt(st.nextToken());
						count++;
					}
				}
				else if( type.compareTo("Use Total Damage") == 0)
					_useTotalDmg = (new Boolean(param)).booleanValue();

				//fia price index factor
				else if(type.compareTo("Ag Price Index Factor")==0)
					_agPriceIndex = new Double(RMAIO.parseDouble(param));
				else if(type.compareTo("Urban Price Index Factor")==0)
					_urbanPriceIndex = new Double(RMAIO.parseDouble(param));
				else if(type.compareTo("Urban Date")==0)
					_urbanDate = new String(param);
				else if(type.compareTo("Ag Date")==0)
					_agDate = new String(param);
 				else if(type.compareTo("RchPos")==0)
					_rchPos = new Double(RMAIO.parseDouble(param));
				else if(type.compareTo("RchOffset")==0)
					_rchOffset = new Double(RMAIO.parseDouble(param));

				else if(type.compareTo("StageFlowListEntry")==0)
				{
					// Inline with-levee rating pair "stage flow", appended to _wLeveeRatingCurve;
					// when RatingCurveDss and useDSS are true, the DSS read of the same curve
					// follows after the text.
					fiaStageFlow sf = new fiaStageFlow();
					java.util.StringTokenizer st = new java.util.StringTokenizer(param," ",false);
					int i =0;
					while( st.hasMoreTokens())
					{
						if(i == 0)
						{
							sf._stage = RMAIO.parseDouble(st.nextToken());
						}
						else if(i == 1)
						{
							sf._flow = RMAIO.parseDouble(st.nextToken());
						}
						++i;
					}
					_wLeveeRatingCurve.addElement(sf);
				}

				else if(type.compareTo("Color")==0)
					_color = new String(param);
				else if(type.compareTo("LabelPosition")==0)
					_labelPosition = RMAIO.parseInt(param);
				else if(type.compareTo("Impact Action")==0)
				{
					// The parent is set before parsing. A line that runs out of fields throws
					// NoSuchElementException and is skipped. The action is keyed by its parsed
					// stage and replaces any earlier action at that stage.
					ImpactAction ia = new ImpactAction();
					ia.setParent(this);
					try
					{
						ia.parseString(param);
						_impactTable.put(new Double(ia.getStage()),ia);
					}
					catch (NoSuchElementException e)
					{
						continue;
					}
				}
				else if(type.compareTo("Receeding Impact Action")==0)
				{
					ImpactAction ia = new ImpactAction();
					ia.setParent(this);
					try
					{
						ia.parseString(param);
						_receedingEventsTable.put(new Double(ia.getStage()),ia);
					}
					catch (NoSuchElementException e)
					{
						continue;
					}
				}
				else if( type.compareTo("PopulationAdjustment")==0)
					_populationAdjustment = RMAIO.parseDouble(param,1);

				// once we get this we need to finish
				if(type.compareTo("DR EndData")==0)
					break;
			}
		}
		catch(Exception e)
		{
			// A failure returns before apart and the DSS data are set, leaving the fields read so
			// far in place and the modified flag unchanged.
			System.out.println("Unable to finish reading the IR Data File");
			System.out.println("Exception: "+e.getMessage());
			return false;
		}

		// set the apart to be the system name when using the new dss apart
		if(!useOldDssApart)
		{
			// The set name becomes apart with '/' replaced by '_', because '/' separates the parts
			// of a DSS pathname.
			apart = _system.getName();
			apart = apart.replace('/', '_');
		}
		else
			apart = studyName;
		{
			// Both functions are emptied whatever useDSS says; without a DSS read they stay empty
			// after readIRData.
			_elevationAreaFunction.clearValues();
			_elevationDamageFunction.clearValues();
		}
		if(useDSS)
		{
			if(_transferDss)
				readTrasferListFromDSS();

			if(_ratingCurveDss)
				readRatingCurveFromDSS( _wLeveeRatingCurve, WITH_PROJECT_RCURVE_FPART);

			if(_dmgFunDss)
			{
				// Version 1001 and later use the current reader. Older files use the old reader,
				// and covertToNewDamageFunctionStorage then rebuilds both functions from
				// _damageList.
				if(version >= 1001)
					readDamageFunctionsFromDss();
				else
				{
					//old damage function read
					readDamageFunctionsFromDssOld();

					// take old data and convert to new format
					covertToNewDamageFunctionStorage();
				}
			}

			readRatingCurveFromDSS( _woLeveeRatingCurve, WITHOUT_PROJECT_RCURVE_FPART);
		}
		// From here on the area counts as using DSS with the new apart, matching what writeIRData
		// saves.
		useOldDssApart = false;
		useDSS = true;

		setModified(false);
		return true;
	}


	/**
	* converts old elevation damage data to the new format for writing out and storing in the dialog.
	*/
	public void covertToNewDamageFunctionStorage( )
	{
		// Rebuilds both functions from the fiaDamageRchDamage rows in _damageList. Each row adds
		// its (elevation, area) pair and one damage row that concatenates its urban, structure and
		// population arrays, with invalid values turned into NEGATIVE_INFINITY. With three urban
		// values the row has nine columns: urban at 0-2, structure at 3-5 and population at 6-8.
		// The loop runs over the urban length, so the structure and population arrays must be at
		// least that long.
		_elevationAreaFunction.clearValues();
		_elevationDamageFunction.clearValues();

		for( int i = 0; i < _damageList.size(); i++ )
		{
			fiaDamageRchDamage data = (fiaDamageRchDamage)_damageList.get(i);
			_elevationAreaFunction.addPair( data._elevation, data._area );

			// damage function
			// combine the data to fit into one damage file
			double[] functionData = null;
			double[] urbanDmg = data._urban;
			int[] strucDmg = data._structure;
			int[] popDmg = data._population;
			int size = urbanDmg.length + strucDmg.length + popDmg.length;
			functionData = new double[size];
			for( int z = 0; z < urbanDmg.length; z++ )
			{
				functionData[z] = RMAConst.isValidValue(urbanDmg[z]) ? urbanDmg[z] : Double.NEGATIVE_INFINITY;
				functionData[z+urbanDmg.length] = RMAConst.isValidValue(strucDmg[z]) ? strucDmg[z] : Double.NEGATIVE_INFINITY;
				functionData[z+ 2*urbanDmg.length] = RMAConst.isValidValue(popDmg[z]) ? popDmg[z] : Double.NEGATIVE_INFINITY;
			}
			_elevationDamageFunction.addPair( data._elevation, functionData );
		}
	}

	/**Main entry point, does nothing.
	*@param args	String[] function arguments
	*/
	public static void main(String[] args)
	{
	}

	/**
	 * Compares the boundary stored for the group, ignoring case; a null boundary or a group with
	 * no entry gives false.
	 */
	public boolean checkBoundary(String boundaryGroup, String boundary)
	{
		if ( boundary == null )
			return false;

		String bundaryName = _boundaryMap.get(boundaryGroup);

		if ( bundaryName == null )
			return false;

		return bundaryName.equalsIgnoreCase(boundary);
	}

	/**
	* updates from global data calls update general
	* @param o -the Observable object
	* @param arg - the string describing what is to be updated, could be null
	*/
	public void update(Observable o, java.lang.Object arg)
	{
		// Reacts only to IGlobalData notifications. A non-null arg is a ':'-separated command
		// whose first token is AddCategory, DeleteCategory:<curve index>, UnitsUpdate,
		// CropDeletion:<crop> or CropAddition:<crop>. A null arg triggers a full resync through
		// updateGeneral. After a category change the keys are replaced by the global data's
		// current keys.
		if (o == null)
			return;

		if ((o instanceof IGlobalData) && (arg != null))
		{
			StringTokenizer strTok = new StringTokenizer((String)arg, ":", false);
			String token = strTok.nextToken();

			if (token.equals("AddCategory"))
			{
				int numCurves = _elevationDamageFunction.getNumberCurves();

				// Inserts one curve of NEGATIVE_INFINITY values at numCurves-1, before the current
				// last curve; with nine curves it goes in at index 8.
				_elevationDamageFunction.insertCurve(numCurves-1, Double.NEGATIVE_INFINITY);

				damageFunctionKeys = ((IGlobalData)o).getDCKeys();
			}

			if (token.equals("DeleteCategory"))
			{
				token = strTok.nextToken();
				// The second token is the index of the curve to remove.
				_elevationDamageFunction.removeCurve(RMAIO.parseInt(token));

				damageFunctionKeys = ((IGlobalData)o).getDCKeys();
			}

			if (token.equals("UnitsUpdate"))
			{
				monetaryUnits = ((IGlobalData)o).getMonetaryUnits();
				measurementUnits = ((IGlobalData)o).getSystemUnits();
			}

			if (token.equals("CropDeletion"))
			{
				token = strTok.nextToken();
				for(int z = 0; z < _cropList.size(); z++)
				{
					fiaCropPercent cp = (fiaCropPercent)_cropList.elementAt(z);
					if(cp._cropName.equalsIgnoreCase(token))
					{
						_cropList.removeElement(cp);
					}
				}

				// The deleted crop is also removed from every elevation row.
				Enumeration enumeration = _elevationCropList.keys();
				ElevationCropPercent ecp = null;
				while(enumeration.hasMoreElements())
				{
					ecp = (ElevationCropPercent)_elevationCropList.get(enumeration.nextElement());
					ecp.deleteCrop(token);
				}
			}

			if (token.equals("CropAddition"))
			{
				token = strTok.nextToken();
				// Only crops whose type is PRIMARY_CROP get a crop-list entry, unselected and at 0
				// percent; each elevation row gets the crop with an unset value.
				if(((IGlobalData)o).getCrop(token).getCropType() == fiaCropData.PRIMARY_CROP)
				{
					fiaCropPercent cp = new fiaCropPercent();
					cp._cropName = token;
					cp._percentPlanted = new Double(0.0);
					cp._selected = false;
					_cropList.addElement(cp);
					Enumeration enumeration = _elevationCropList.keys();
					ElevationCropPercent ecp = null;
					while(enumeration.hasMoreElements())
					{
						ecp = (ElevationCropPercent)_elevationCropList.get(enumeration.nextElement());
						ecp.addCrop(token, Double.NEGATIVE_INFINITY);
					}
				}
			}
		}
		else if ((o instanceof IGlobalData) && (arg == null))
		{
			if(damageFunctionKeys == null)
			{
				// An empty array lets updateGeneral run its key reconciliation instead of skipping
				// it.
				damageFunctionKeys = new int[0];
			}

			updateGeneral((IGlobalData)o);

			// Keys are replaced only after updateGeneral, so updateGeneral compares the global
			// keys with the area's previous keys.
			damageFunctionKeys = ((IGlobalData)o).getDCKeys();
		}
	}

	/**
	* updates all general Flood Impact Area from global data
	* @param fgd - the FiaGlobal Data object
	*/
	public void updateGeneral(IGlobalData fgd)
	{
		// Reconciles the area with global data in order. It removes curves for keys the global
		// data no longer has, inserts curves for new global keys, then syncs the crop list and the
		// units. When the area has keys and the global key array is null, it returns right after
		// the removals, before crops and units are touched. damageFunctionKeys itself is not
		// changed here.
		if(fgd == null)
			return;

		if(damageFunctionKeys != null)
		{
			int key;
			int numKeys = damageFunctionKeys.length;
			for(int i = 0; i < damageFunctionKeys.length; i++)
			{
				key = damageFunctionKeys[i];
				if(!fgd.containsDCKey(key))
				{
					// cur shifts i back by the number of keys already removed; for keys [a, b, c]
					// with b and c missing, both removals use cur = 1. Removals go from the
					// highest index down, so earlier removals do not move the later targets.
					int cur = i - (damageFunctionKeys.length - numKeys);
					_elevationDamageFunction.removeCurve(cur + 2*numKeys);
					_elevationDamageFunction.removeCurve(cur + numKeys);
					_elevationDamageFunction.removeCurve(cur);
					numKeys-=1;
				}
			}

			int[] dcKeys = fgd.getDCKeys();
			if(dcKeys == null)
				return;

			for(int i = 0; i < dcKeys.length; i++)
			{
				key = dcKeys[i];
				if(!containsKey(key))
				{
					// For each new key, three NEGATIVE_INFINITY curves are inserted at 3n-1, 2n-1
					// and n-1, highest first, where n is the key count left after removals; for n
					// = 2 that is indexes 5, 3 and 1.
					_elevationDamageFunction.insertCurve((3*numKeys - 1), Double.NEGATIVE_INFINITY);

					_elevationDamageFunction.insertCurve((2*numKeys - 1), Double.NEGATIVE_INFINITY);

					_elevationDamageFunction.insertCurve((numKeys - 1), Double.NEGATIVE_INFINITY);
				}
			}
		}

		String[] crops = fgd.getCropNames();
		boolean found = false;
		if(crops != null)
		{
			for(int z = 0; z < _cropList.size(); z++)
			{
				fiaCropPercent cp = (fiaCropPercent)_cropList.elementAt(z);
				for(int j = 0; j < crops.length; j++)
				{
					// Crop names match ignoring case; entries without a matching global crop are
					// removed.
					if(cp._cropName.equalsIgnoreCase(crops[j]))
					{
						found = true;
						break;
					}
				}
				if(!found)
					_cropList.removeElement(cp);
				found = false;
			}

			found = false;
			for(int i = 0; i < crops.length; i++)
			{
				for(int j = 0; j < _cropList.size(); j++)
				{
					fiaCropPercent cp = (fiaCropPercent)_cropList.elementAt(j);
					if(cp._cropName.equalsIgnoreCase(crops[i]))
					{
						found = true;
						break;
					}
				}
				// Missing global crops of PRIMARY_CROP type are added unselected, with 0 percent
				// planted.
				if(!found)
				{
					if(fgd.getCrop(crops[i]).getCropType() == fiaCropData.PRIMARY_CROP)
					{
						fiaCropPercent cp = new fiaCropPercent();
						cp._cropName = crops[i];
						cp._percentPlanted = new Double(0.0);
						cp._selected = false;
						_cropList.addElement(cp);
					}
				}
				found = false;
			}
		}
		else
		{
			// No global crop names means no crop entries.
			_cropList.removeAllElements();
		}

		monetaryUnits = fgd.getMonetaryUnits();
		measurementUnits = fgd.getSystemUnits();
	}

	public boolean containsKey(int key)
	{
		// Requires damageFunctionKeys to be non-null.
		for(int i = 0; i < damageFunctionKeys.length; i++)
		{
			if(key == damageFunctionKeys[i])
				return true;
		}
		return false;
	}


	public void setDamageFunctionKeys(int[] keys)
	{
		damageFunctionKeys = keys;
	}


	public int[] getDamageFunctionKeys()
	{
		return damageFunctionKeys;
	}

	public void setPeakStageValues(double ps, HecTime pt, HecTime bt, HecTime et)
	{
		// The call is ignored unless all three times are given, so the stored values are never
		// partly updated.
		if(pt == null || bt == null || et == null)
			return;
		_peakStage = ps;
		_peakTime = pt;
		_begTime = bt;
		_endTime = et;
	}

	public double getPeakStage()
	{
		return _peakStage;
	}

	public HecTime getPeakTime()
	{
		return _peakTime;
	}

	public HecTime getBegTime()
	{
		return _begTime;
	}

	public HecTime getEndTime()
	{
		return _endTime;
	}

	/** creates a new receeding action
	 * @param s - the stage to create the action at
	 * @param i - passed to the ImpactAction constructor
	 * @param r - passed to the ImpactAction constructor
	 */
	public void newReceedingAction( double s, String i, String r)
	{
		ImpactAction ia = new ImpactAction( s, i, r);
		ia.setParent( this);
		// Keyed by stage, so a new action replaces any action already at the same stage.
		_receedingEventsTable.put( new java.lang.Double( s), ia);
	}

	/** gets an array of doubles ( stages) for contained receeding actions
	 * @return a array of doubles
	 */
	public double[] getReceedingElevations()
	{
		// Returns null rather than an empty array when there are no receding actions;
		// setRecedingImpactTime checks for both.
		if(_receedingEventsTable.isEmpty())
			return null;
		double[] stage = new double[_receedingEventsTable.size()];
		java.lang.Object[] keys = _receedingEventsTable.getSortedKeyObjects(false);
		for(int i= 0; i < keys.length; i++)
		{
			stage[i] = ((Double)keys[i]).doubleValue();
		}
		return stage;
	}

	/** gets an receeding action
	 * @param key - the key (stage) of the action
	 * @return ImpactAction object
	 */
	public ImpactAction getReceedingAction( double key)
	{
		// NEGATIVE_INFINITY is the unset marker and never names an action; other keys must equal a
		// stored stage exactly.
		if( key == Double.NEGATIVE_INFINITY) return null;
		ImpactAction ia = (ImpactAction) _receedingEventsTable.get( new Double(key));
		return ia;
	}

	/** creates a new Impact action
	 * @param s - the stage to create the action at
	 * @param i - passed to the ImpactAction constructor
	 * @param r - passed to the ImpactAction constructor
	 */
	public void newImpactAction(double s, String i, String r)
	{
		ImpactAction ia = new ImpactAction(s, i, r);
		ia.setParent(this);
		_impactTable.put(new java.lang.Double(s), ia);
	}

	/** gets an array of doubles (stages) of all the impact actions
	 * @return array of doubles
	 */
	public double[] getImpactElevations()
	{
		if(_impactTable.isEmpty())
			return null;
		double[] stage = new double[_impactTable.size()];
		java.lang.Object[] keys = _impactTable.getSortedKeyObjects();
		for(int i= 0; i < keys.length; i++)
		{
			stage[i] = ((Double)keys[i]).doubleValue();

		}
		return stage;
	}

	/** gets an impact action at a specific stage
	 * @param key - stage to get it at
	 * @return ImpactAction object
	 */
	public ImpactAction getImpactAction(double key)
	{
		if( key == Double.NEGATIVE_INFINITY) return null;
		ImpactAction ia = (ImpactAction) _impactTable.get(new java.lang.Double(key));
		return ia;
	}

	/** clears out all currently held receeding actions
	*/
	public void clearReceedingActions()
	{
		_receedingEventsTable.clear();
	}

	/** clears out all currently held impact actions
	 */
	public void clearImpactActions()
	{
		_impactTable.clear();
	}

	/** gets the impact action at the given stage, or the one at the stage preceding it
	 * @param key
	 * @return ImpactAction object
	 */
	public ImpactAction interpolateImpactAction( double key)
	{
		// Returns the action at exactly the given stage if there is one. Otherwise it walks the
		// keys in enumeration order and, on reaching the first stage at or above the input,
		// returns the action at the last stage below it. With stages 10, 20 and 30, an input of 25
		// gives the action at 20, 5 gives null because nothing lies below, and 35 gives null
		// because nothing lies at or above.
		if ( key == Double.NEGATIVE_INFINITY)
			return null;

		ImpactAction ia = (ImpactAction) _impactTable.get(new java.lang.Double(key));
		if(ia != null)
			return ia;

		Enumeration keys = _impactTable.keys();
		double value0 = Double.NEGATIVE_INFINITY;
		while( keys.hasMoreElements())
		{
			double value1 = ((Double)keys.nextElement()).doubleValue();
			if ( value1 < key )
			{value0 = value1; continue;}

			if( value0 == Double.NEGATIVE_INFINITY)
				return null;

			return (ImpactAction) _impactTable.get(new java.lang.Double(value0));
		}
		return null;
	}




	/** set the state of the "use total damage" flag
	 * @param value-boolean for the state
	 */
	public void setUseTotalDamage(boolean value)
	{
		_useTotalDmg=value;
	}


	/** the state of the "use total damage" flag
	 * @return  boolean value of the state
	 */
	public boolean useTotalDamage()
	{
		return _useTotalDmg;
	}

	/** returns the bank value as a string
	 * @return String object for the bank value
	 */
	public String getBank()
	{
		// 0, 1 and 2 map to Right, Left and Both; anything else, including the Integer.MIN_VALUE
		// default, gives N/A.
		switch (_bank)
		{
			case 0:
				return "Right";
			case 1:
				return "Left";
			case 2:
				return "Both";
			default:
				return "N/A";
		}
	}

	protected String createFiaDssPath()
	{
		// Builds the same Fia.dss location that setSystem stores in dssId; requires the owning
		// set.
		Identifier id = _system.getIdentifier();

		String pathName = RMAIO.getDirectoryFromPath( id.getPath());
		return pathName + "/" + "Fia.dss";
	}

	/**
	* Hook for writing the elevation damage function to DSS; does nothing in this class.
	* @param systemName - system name
	*/
	public void writeDamageFunctionsToDSS(String systemName)
	{
	}


	/**
	* Hook for reading the old style elevation damage function from DSS; does nothing in this class.
	*/
	public void readDamageFunctionsFromDssOld()
	{
	}


	/**
	* Hook for reading the elevation damage function from DSS; does nothing in this class.
	*/
	public void readDamageFunctionsFromDss()
	{
	}

	/**  Hook for writing the stage stage transfer table to DSS; does nothing in this class.
	* @param systemName
	*/
	public void writeTransferListToDSS( String systemName)
	{
	}

	/**
	* Hook for reading the stage stage transfer table from DSS; does nothing in this class.
	*/
	public void readTrasferListFromDSS()
	{
	}

	/**
	* Hook for reading a rating (stage flow) curve from DSS; does nothing in this class.
	*/
	public void readRatingCurveFromDSS(Vector ratingCurve, String dssFPart)
	{
	}

	/**
	* Hook for writing a rating (stage flow) curve to DSS; does nothing in this class.
	*/
	public void writeRatingCurveToDSS(Vector ratingCurve, String systemName, String dssFPart)
	{
	}

	/**
	* records the first time each impact action stage is reached.
	* @param stage - stage value
	* @param currTime - HecTime object for the current time
	* @param itTable - SortedTable of the Impact Times
	*/
	private void setImpactTime( double stage, HecTime currTime, SortedTable itTable)
	{
		// For every impact stage at or below the current stage, records the current time the first
		// time that stage is reached; later steps leave the entry alone unless its time is null.
		// With impact stages 10 and 20, a stage of 12 at t1 records stage 10 at t1, and 25 at t2
		// then records only stage 20 at t2.
		double[] stages = getImpactElevations();
		if(stages==null || stages.length==0 || currTime == null || itTable ==null) return;
		for(int i = 0; i < stages.length; i++)
		{
			ImpactAction ia = getImpactAction(stages[i]);
			if(stage >= stages[i])
			{
				Double stageKey = new Double(stages[i]);
				ImpactTime it = (ImpactTime)(Object)itTable.get(stageKey);
				if(it == null)
				{
					it = new ImpactTime(ia, currTime);
					itTable.put(stageKey, it);
				}
				else
				{
					if(it.getTime()==null)
						it.setTime(currTime);
				}
			}
		}

	}

	/** records receeding actions whose stage lies between the last and the current stage while the stage falls
	 * @param  currentstage - stage to check
	 * @param  lastStage - stage at the previous time step
	 * @param  currTime - current time step
	 * @param  itTable - impact time table
	 */
	private void setRecedingImpactTime(double currentstage, double lastStage, HecTime currTime, Vector itTable)
	{
		// Acts only on a falling step. Each receding stage within [current, last] gets a new
		// ImpactTime appended, so every falling crossing adds another entry; a drop from 18 to 14
		// with receding stages 15 and 20 records only 15.
		double[] stages = getReceedingElevations();
		if(stages==null || stages.length==0 || currTime == null || itTable ==null) return;
		if(currentstage < lastStage)
		{
			for(int i = 0; i < stages.length; i++)
			{
				ImpactAction ia = getReceedingAction(stages[i]);
				ImpactTime it = null;
				if(stages[i] >= currentstage && stages[i] <= lastStage)
				{
					it = new ImpactTime(ia, currTime);
					itTable.addElement(it);
				}
			}
		}
	}

	/**
	* gets a string of comma seperated names of upstream reservoirs
	* @return String of reservoir names
	*/
	public String getUpstreamReservoirs()
	{
		// Names are joined with ", " and the trailing separator is cut; no reservoirs gives an
		// empty string.
		java.lang.String list = new String();
		for(int i = 0; i < _reservoirList.size(); i++)
		{
			list += (String)_reservoirList.elementAt(i)+", ";
		}
		if(list.length()>2)
			list = list.substring(0,list.length()-2);
		return list;
	}

    public void setReservoirIdList( long[] reservoirIdList )
    {
        // Null is ignored and the current ids stay.
        if ( reservoirIdList == null )
            return;
        _reservoirIdList = reservoirIdList;
    }
    public void setReservoirList(hec.watershed.model.Reservoir[] reservoirList)
    {
        // Null is ignored; otherwise names and ids are replaced together so they stay aligned by
        // position.
        if ( reservoirList == null )
            return;
        _reservoirList.clear();
        _reservoirIdList = new long[reservoirList.length];
        for ( int i = 0; i < reservoirList.length; ++i )
        {
            _reservoirIdList[i] = reservoirList[i].getId();
            _reservoirList.add(reservoirList[i].getName());
        }
    }
    public long[] getReservoirIdList()
    {
        return _reservoirIdList;
    }
    public List getReservoirNames()
    {
        return _reservoirList;
    }

    public void setLevee(Levee levee)
    {
        // Null unlinks the levee: the id, name and Corps flag are reset, while the description,
        // top and failure stage are kept.
        if ( levee == null )
        {
            _levee = null;
            _leveeId = Long.MIN_VALUE;
            _leveeName = "";
            _isLeveeCorpsProj = false;
            return;
        }
        _levee = levee;
        _leveeId = levee.getId();
        _leveeName = _levee.getName();
        _isLeveeCorpsProj = _levee.isCorpsProject();
    }
    public Levee getLevee()
    {
        // Resolves the levee by id through the owning set's levee data list. Without an open study
        // it returns null but keeps the id. If the id is not found it is reset to Long.MIN_VALUE,
        // so later calls return null at once.
        if ( _leveeId == Long.MIN_VALUE )
            return null;

		StudyDataList sdl = (StudyDataList)_system.getCommonDataList( "hec.watershed.model.Study", "");
		Study stdy = (Study)sdl.getOpenStudy();
		if(stdy == null)
		{
			System.out.println("----------------------------------------------------------------------------------------");
			System.out.println("| WARNING : fiaIRData.getName() - No Open Study - FIX IT                               |");
			System.out.println("----------------------------------------------------------------------------------------");
			return null;
		}

        CommonDataList wdl = _system.getCommonDataList("hec.watershed.model.Levee", "");
        Levee levee = (Levee)wdl.getObject( _leveeId);
        if ( levee == null )
            _leveeId = Long.MIN_VALUE;
        return levee;
    }
    public long getLeveeId()
    {
        return _leveeId;
    }
    public String getLeveeName()
    {
        return _leveeName;
    }
	public void getLeveeTop(hec.data.ParamDouble pd)
	{
		if( pd == null)
			return;
		pd.setValue(_leveeTop);
		pd.setParameterId(hec.data.Parameter.PARAMID_ELEV);
		pd.setUnitSystem(getUnitSystem());
		pd.setPrecision( 2);
	}
	public double getLeveeTop()
	{
		return _leveeTop;
	}
	public void getFloodStage(hec.data.ParamDouble pd)
	{
		if( pd == null)
			return;
		pd.setValue(_floodStageValue);
		pd.setParameterId(hec.data.Parameter.PARAMID_STAGE);
		pd.setUnitSystem(getUnitSystem());
		pd.setPrecision( 2);
	}
	public void getFailureStage(hec.data.ParamDouble pd)
	{
		double value;
		// An unset failure stage falls back to the levee top, as in getFailureStage below.
		if(_failureStage == Double.NEGATIVE_INFINITY)
		{
			value = _leveeTop;
		}
		else
			value = _failureStage;

		pd.setValue( value);
		pd.setParameterId(hec.data.Parameter.PARAMID_ELEV);
		pd.setUnitSystem(getUnitSystem());
		pd.setPrecision( 2);
	}
	public double getFailureStage()
	{
		if(_failureStage == Double.NEGATIVE_INFINITY)
			return _leveeTop;
		return _failureStage;
	}
	/**
	* gets the index of a crop given the name
	* @return int value for index of crop
	*/
	public int cropNameIndex( String name)
	{
		// Matches case-sensitively and returns the last matching index, or -1 when there is no
		// match or the name is null.
		if( name == null) return -1;
		String n;
		int idx = -1;
		for(int i = 0; i < _cropList.size(); i++)
		{
			n = ((fiaCropPercent)_cropList.elementAt(i))._cropName;
			if(n.equals(name))
				idx = i;
		}
		return idx;
	}

	/** gets the number of damage functions( number of damage categories selected)
	* @return int value for number of damage functions
	*/
	public int getNumDamageFunctions()
	{
		// Counts rows (elevations) of the damage function.
		return _elevationDamageFunction.size();
	}

	/** gets a double array for the elevations in the area function
	* @return a double array of elevations
	*/
	public double[] getAreaFunctionElevations()
	{
		return _elevationAreaFunction.getXArray();
	}

	/** gets a double array for the elevations in the damage function
	 * @return a double array of elevations
	 */
	public double[] getDamageFunctionElevations()
	{
		return _elevationDamageFunction.getXArray();
	}

	/**
	* gets a double array for the areas in the area function
	* @return double array of areas
	*/
	public double[] getAreaFunctionsAreas()
	{
		return _elevationAreaFunction.getYArray();
	}

	/** gets a list of the row holding a single damage function and elevation
	* @param index - the index ( row)
	* @return List
	 */
	public List getDamageFunctionRowxx(int index)
	{
		// Builds 1 + 3n cells for n keys. The first is the elevation, then come n currency values
		// from columns 0..n-1, then columns n..2n-1 and 2n..3n-1 converted through RMAIO.toTable.
		// For n = 2 the cells are elevation, y0, y1, y2, y3, y4, y5. An out-of-range index gives
		// null.
		if(index < 0 || index >= _elevationDamageFunction.size())
		{
			return null;
		}

		int damageFunctionKeyLength = (damageFunctionKeys != null ? damageFunctionKeys.length : 0);

		List damageFunctionRow = new ArrayList(1+3*damageFunctionKeyLength);

		for( int i = 0; i < 1+3*damageFunctionKeyLength; i++ )
		{
			damageFunctionRow.add(null);
		}
		List dataVector = _elevationDamageFunction.getDataVector();
		ValueSet vs = (ValueSet)dataVector.get(index);

		hec.data.ParamDouble pd = new hec.data.ParamDouble( vs.xval, Parameter.PARAMID_ELEV,
			getUnitSystem(), 2);
		damageFunctionRow.set(0, pd);
		int size = damageFunctionKeyLength;
		for(int i = 0; i < size; i++)
		{
			damageFunctionRow.set(1+i, new hec.data.ParamDouble( vs.yval[i], Parameter.PARAMID_CURENCY, getUnitSystem(), 2));
			damageFunctionRow.set(1+size+i, RMAIO.toTable(vs.yval[size + i]));
			damageFunctionRow.set(1+2*size+i, RMAIO.toTable( vs.yval[2*size+i]));
		}

		return damageFunctionRow;
	}

	/** adds an elevation damage row
	 * @param row - List of the row, elevation first
	 */
	public void setDamageFunctionRowxx(List row)
	{
		if( row == null)
			return;

		if(row.size() == 0)
			return;

		// A row is skipped when it is null, empty, or its first cell does not parse to a set
		// elevation.
		if(RMAIO.parseDouble(row.get(0)) == Double.NEGATIVE_INFINITY)
			return;

		int length = row.size();

		int categories = (length-2)/3;
		new fiaDamageRchDamage(categories);
		double elevation = RMAIO.parseDouble(row.get(0));

		// Sized to the current curve count; the cells after the elevation fill it in order, and
		// curves past the end of the row stay 0.
		double[] yvalues = new double[_elevationDamageFunction.getNumberCurves()];

		for(int i = 0; i < yvalues.length; i++)
		{
			int rowIndex = i+1;
			if (rowIndex >= row.size()) {
				break;
			}
			yvalues[i] = RMAIO.parseDouble(row.get(rowIndex));
		}

		_elevationDamageFunction.addPair( elevation, yvalues);
	}


	/** interpolates the regulated stage at the current time from the peak stage values
	* @param  curtime - current time step
	* @param  peakStage - Object describing the peak stage values
	* @return the interpolated stage
	*/

	double interpolatePeakStage(HecTime curtime, PeakStage peakStage) {
		// Builds a triangular hydrograph. Before the begin time and from the end time on, it
		// returns 0.5 below the flood stage, which keeps those steps under the event threshold
		// when a flood stage is set. Between begin and peak it rises linearly from the base to the
		// peak stage, and between peak and end it falls back. The base is the flood stage, or the
		// first damage-function elevation when that is unset. With base 10, peak 14, begin 0 h,
		// peak 4 h and end 12 h, both 2 h and 8 h give 12.
		if ( curtime == null || peakStage == null )
			return Double.NEGATIVE_INFINITY;
		double y1 = peakStage.peakStage;
		double y0 = _floodStageValue;
		double floodStage = y0;
		double x = curtime.getTimeInMillis();
		if(!RMAConst.isValidValue(floodStage))
		{
			y0 = _elevationDamageFunction.getXValue(_zoneDamageStart);
		}
		if(curtime.lessThan(peakStage.begTime)) return _floodStageValue-.5;
		if(curtime.lessThan(peakStage.peakTime)) {
			double x0 = peakStage.begTime.getTimeInMillis();
			double x1 = peakStage.peakTime.getTimeInMillis();
			double value = y0 + (y1 -y0)*(x-x0)/(x1-x0);
			return value;
		}
		if(curtime.lessThan(peakStage.endTime)) {
			double x0 = peakStage.peakTime.getTimeInMillis();
			double x1 = peakStage.endTime.getTimeInMillis();
			double value = y1 + (y0 -y1)*(x-x0)/(x1-x0);
			return value;
		}
		return _floodStageValue-.5;
	}


	double interpolatePeakStageUnreg(HecTime curtime, PeakStage peakStage) {


		// Same triangle as interpolatePeakStage, built from the unregulated peak stage and the
		// unregulated begin, peak and end times.
		if ( curtime == null || peakStage == null )
			return Double.NEGATIVE_INFINITY;

		double y1 = peakStage.peakStageUnreg;
		double y0 = _floodStageValue;
		double floodStage = y0;
		double x = curtime.getTimeInMillis();
		if(!RMAConst.isValidValue(floodStage))
		{
			y0 = _elevationDamageFunction.getXValue(_zoneDamageStart);
		}
		if(curtime.lessThan(peakStage.begTimeUnreg)) return _floodStageValue-.5;
		if(curtime.lessThan(peakStage.peakTimeUnreg)) {
			double x0 = peakStage.begTimeUnreg.getTimeInMillis();
			double x1 = peakStage.peakTimeUnreg.getTimeInMillis();
			double value = y0 + (y1 -y0)*(x-x0)/(x1-x0);
			return value;
		}
		if(curtime.lessThan(peakStage.endTimeUnreg)) {
			double x0 = peakStage.peakTimeUnreg.getTimeInMillis();
			double x1 = peakStage.endTimeUnreg.getTimeInMillis();
			double value = y1 + (y0 -y1)*(x-x0)/(x1-x0);
			return value;
		}
		return _floodStageValue-.5;
	}





	/**
	* interpolates between two stage stage values on the transfer table.
	* @param xval the control point stage
	* @return the interpolated stage value
	 */
	double interpolateStageHydrograph(double xval)
	{
		// Same rules as interpolateStage, applied to _wspTransferList pairs ordered by increasing
		// _cpStage: outside the table it clamps to the first or last index stage, and inside it
		// interpolates linearly between the bracketing pairs. With (5 → 100) and (7 → 104), a
		// control-point stage of 6 gives 102.
		double value = Double.NEGATIVE_INFINITY;
		if( _wspTransferList.size() < 1) return Double.NEGATIVE_INFINITY;
		fiaStageStage rec0 = null, rec1 = null;
		int imax = _wspTransferList.size();
		if(imax == 1)
		{
			rec1 = (fiaStageStage)_wspTransferList.elementAt(0);
			if(rec1 != null)value = rec1._indexStage;
			return value;
		}
		for(int i=0; i<imax; i++)
		{
			rec1 = (fiaStageStage)_wspTransferList.elementAt(i);
			if( rec1 == null) break;
			if(rec1._cpStage>=xval)
			{
				if(i == 0)
				{value = rec1._indexStage; return value;}
				value = rec0._indexStage +
						(rec1._indexStage-rec0._indexStage)*
						(xval-rec0._cpStage)/(rec1._cpStage-rec0._cpStage);
				return value;
			}
			rec0 = rec1;
		}
		return rec1._indexStage;
	}


	/** checks to see if a specific reservoir is used by the impact area
	 * @param res-String representing the reservoir
	 * @return True if it is used, false if it is not
	 */
	public boolean usesReservoir(String res)
	{
		if( res == null ) return false;

		// Exact, case-sensitive match against the stored reservoir names.
		for(int i = 0; i < this._reservoirList.size(); i++)
		{
			String reservoir = (String)_reservoirList.elementAt(i);
			if(reservoir.equals(res)) return true;
		}
		return false;
	}


	/**
	* checks to see if any urban damage exists
	* @return true if urban damage exists, false if it doesn't
	*/
	public boolean usesUrbanDamage()
	{
		if(_elevationDamageFunction.size() == 0)
			return false;

		boolean useUrbanDamage = false;
		List dataValues = _elevationDamageFunction.getDataVector();
		// Reads only the first row. The urban columns are 0..n-1, one per category, or the single
		// total column n when total damage is used; any set value there counts.
		int start = (_useTotalDmg ? damageFunctionKeys.length : 0);
		int stop = (_useTotalDmg ? damageFunctionKeys.length+1 : damageFunctionKeys.length);
		ValueSet vs = (ValueSet)dataValues.get(0);

		for (int i = start; i < stop; i++)
		{
			if(vs.yval[i] != Double.NEGATIVE_INFINITY)
			{
				useUrbanDamage = true;
			}
		}
		return useUrbanDamage;
	}

	/**
	* checks to see if any structure damage exists
	* @return true if structure damage exists, false if it doesn't
	*/
	public boolean usesStructureDamage()
	{
		if(_elevationDamageFunction.size() == 0)
			return false;

		boolean useStructureDamage = false;
		List dataValues = _elevationDamageFunction.getDataVector();
		// The structure columns are n+1..2n per category, or the total column 2n+1.
		int start = (_useTotalDmg ? 2*damageFunctionKeys.length+1 : damageFunctionKeys.length+1);
		int stop = (_useTotalDmg ? 2*damageFunctionKeys.length+2 : 2*damageFunctionKeys.length+1);
		ValueSet vs = (ValueSet)dataValues.get(0);

		for (int i = start; i < stop; i++)
		{
			if(vs.yval[i] != Double.NEGATIVE_INFINITY)
			{
				useStructureDamage = true;
			}
		}
		return useStructureDamage;
	}

	/**
	* checks to see if any population damage exists
	* @return true if population damage exists, false if it doesn't
	*/
	public boolean usesPopulationDamage()
	{
		if(_elevationDamageFunction.size() == 0)
			return false;

		boolean usePopulationDamage = false;
		List dataValues = _elevationDamageFunction.getDataVector();
		// The population columns are 2n+2..3n+1 per category, or the total column 3n+2; the check
		// on yval's length keeps a short row from being read past its end.
		int start = (_useTotalDmg ? 3*damageFunctionKeys.length+2 : 2*damageFunctionKeys.length+2);
		int stop = (_useTotalDmg ? 3*damageFunctionKeys.length+3 : 3*damageFunctionKeys.length+2);
		ValueSet vs = (ValueSet)dataValues.get(0);
		for(int i = start; i < stop && vs.yval != null && i < vs.yval.length; i++)
		{
			if(vs.yval[i] != Double.NEGATIVE_INFINITY)
			{
				usePopulationDamage = true;
			}
		}
		return usePopulationDamage;
	}

	/**
	* checks to see if any crop damage exists
	* @return true if crop damage exists, false if it doesn't
	*/
	public boolean usesCropDamage()
	{
		boolean useCropDamage = false;
		int i = 0;

		// Elevation mode counts any set percentage in any row; otherwise any selected crop entry
		// counts.
		if(_useElevationPercent)
		{
			java.lang.Object[] enumeration = _elevationCropList.getSortedKeyObjects();
			if(enumeration != null)
			{
				for(i = 0; i < enumeration.length; i++)
				{
					ElevationCropPercent ecp = (ElevationCropPercent)_elevationCropList.get(enumeration[i]);
					String[] cropNames = ecp.getCropNames();
					for(int j = 0; j < cropNames.length; j++)
					{
						if(ecp.getValue(cropNames[j]) != Double.NEGATIVE_INFINITY)
							useCropDamage = true;
					}
				}
			}
		}
		else
		{
			for(i = 0; i < _cropList.size(); i++)
			{
				fiaCropPercent cropPercent = (fiaCropPercent)_cropList.elementAt(i);
				if(cropPercent._selected)
					useCropDamage = true;
			}
		}
		return useCropDamage;
	}


	/**
	 * Compute state, rebuilt by each compute call and not persisted. It holds the stage series and
	 * its times, the with-levee stages for the levee test, the global data and the output. For
	 * both area and damage zones it also holds the current ZoneEvent and the list of finished
	 * events per zone.
	 */
	protected transient Vector _tsrecordVector;
	transient OutputIRData _output;
	transient IGlobalData _globaldata;
	transient int _numareazones;
	/**
	 * The start offsets are set only to 0, by createAreaZones and createDamageZones.
	 */
	transient int _zoneAreaStart;
	transient Vector[] _zoneAreaEventList;

	transient ZoneEvent[] _zoneAreaEvent;
	transient int _numdamagezones;
	transient int _zoneDamageStart;
	transient Vector[] _zoneDamageEventList;
	transient ZoneEvent[] _zoneDamageEvent;
	transient double[] _stages;
	transient double[] _withLeveeStages;
	transient int[] _times;

	protected TSRecord createTSRecord(TSRecord record)
	{
		// Returns null in this class; loadFlowHydrograph, loadStageHydrograph and
		// computePeakHoldout use it to copy a record.
		return null;
	}

	/** This gets the TSRecord proxy object for the specified parameter
	*  @param param
	*  @param isinput
	*  @return the TSRecordProxy for param
	 */
	public TSRecordProxy getTSRecordProxy(String param, boolean isinput)
	{
		// Creates the vector lazily, then returns the first proxy whose parameter name matches
		// ignoring case and whose input flag equals isinput, or null.
		if( _tsrecordVector == null) _tsrecordVector = new Vector();
		TSRecordProxy rec = null;
		for(int i=0; i<_tsrecordVector.size(); i++)
		{
			rec = (TSRecordProxy)_tsrecordVector.elementAt(i);
			if( rec == null) continue;
			if(param.equalsIgnoreCase(rec.getParamName()))
			{
				if(rec.isInput() == isinput)
				{
					return rec;
				}
			}
		}
		return null;
	}

	/** adds a time series record; returns null in this class
	 * @param name - the TSRecord name
	 * @param param -the TSRecord param name
	 * @param isinput - the input/output flag
	 * @return the TSRecordProxy for the added record
	 */
	public TSRecordProxy addTSRecord(String name, String param, boolean isinput)
	{
		return null;
	}

	/* tells the TSRecord proxy to remove the record by name
	 * @param proxyName - the TSRecordProxy name
	 * @return true if successful
	 */
	public boolean removeTSRecord( String proxyName)
	{
		// Removes the first proxy with that name, ignoring case.
		if( _tsrecordVector == null) _tsrecordVector = new Vector();
		TSRecordProxy rec = null;
		for(int i=0; i<_tsrecordVector.size(); i++)
		{
			rec = (TSRecordProxy)_tsrecordVector.elementAt(i);
			if( rec == null) continue;
			if(proxyName.equalsIgnoreCase(rec.getName()))
			{
				_tsrecordVector.removeElementAt(i);
				return true;
			}
		}
		return false;
	}

	/* gets a double array of that data for the specified TSRecord
	 * @param param - the param name
	 * @return a double array
	 */
	public double[] getTSArray(String param)
	{
		// Among proxies for param, an output record's array is returned at once; otherwise the
		// array of the last input record found is returned. An input followed by an output proxy
		// returns the output array, and two inputs return the second one's.
		if( _tsrecordVector == null) _tsrecordVector = new Vector();
		double[] tsarray = null;
		for(int i=0; i<_tsrecordVector.size(); i++)
		{
			TSRecordProxy rec = (TSRecordProxy)_tsrecordVector.elementAt(i);
			if( rec == null) continue;
			if(param.equalsIgnoreCase(rec.getParamName()))
			{
				tsarray = rec.getTSArray();
				if(!rec.isInput()) return tsarray;
			}
		}
		return tsarray;
	}

	/* gets a double array of the data for the specified parameter and direction
	 * @param param
	 * @param isinput
	 * @return the double array
	 */
	public double[] getTSArray(String param, boolean isinput)
	{
		// Returns the array of the first proxy that matches both direction and parameter, or null.
		if( _tsrecordVector == null) _tsrecordVector = new Vector();
		double[] tsarray = null;
		for(int i=0; i<_tsrecordVector.size(); i++)
		{
			TSRecordProxy rec = (TSRecordProxy)_tsrecordVector.elementAt(i);
			if( rec == null) continue;
			if( rec.isInput() == isinput)
			{
				if(param.equalsIgnoreCase(rec.getParamName()))
				{
					tsarray = rec.getTSArray();
					break;
				}
			}
		}
		return tsarray;
	}

	/* gets the time array of the data for the record
	 * @param param - TSRecord param name
	 * @param isinput - flag of input or output record
	 * @return int array of times
	 */
	public int[] getTSTimeArray(String param, boolean isinput)
	{
		// Returns the times of the first proxy that matches both direction and parameter, or null.
		if( _tsrecordVector == null) _tsrecordVector = new Vector();
		int[] tsarray = null;
		for(int i=0; i<_tsrecordVector.size(); i++)
		{
			TSRecordProxy rec = (TSRecordProxy)_tsrecordVector.elementAt(i);
			if( rec == null) continue;
			if( rec.isInput() == isinput)
			{
				if(param.equalsIgnoreCase(rec.getParamName()))
				{
					tsarray = rec.getTimeArray();
					break;
				}
			}
		}
		return tsarray;
	}

	/** adds the regulated and unregulated output stage proxies to vec
	 * @param vec - vector to add the proxies to
	 * @param isInput - nothing is added for input
	 */
	public void getTSRecordProxies(Vector vec,boolean isInput)
	{
		// Only output proxies are offered, regulated stage first and then unregulated stage, each
		// added through addTSRecord when absent; addTSRecord returns null in this class, so a
		// missing proxy is left out.
		if(isInput) return;
		if( _tsrecordVector == null) _tsrecordVector = new Vector();
		TSRecordProxy proxy = getTSRecordProxy(ModelConst.PARAMSTR_STAGE+"-REG",false);
		if(proxy == null)
		{
			proxy = addTSRecord( getName(), ModelConst.PARAMSTR_STAGE+"-REG",false);
		}
		if(proxy != null) vec.addElement(proxy);
		proxy = getTSRecordProxy(ModelConst.PARAMSTR_STAGE+"-UNREG",false);
		if(proxy == null)
		{
			proxy = addTSRecord( getName(), ModelConst.PARAMSTR_STAGE+"-UNREG",false);
		}
		if(proxy != null) vec.addElement(proxy);
	}

	public OutputIRData compute(RunTimeWindow timewin, String path, OverrideData ord, int computeType)
	{
		// Runs the steps in order and returns null with a logged message at the first one that
		// fails: initialise (zones and stage series), flood events, damages, peak holdouts for
		// without-project runs, then finalizeCompute. Holdouts run only when peak-stage mode is
		// off, holdout benefits are on and reservoir ids exist.
		if(initializeCompute(timewin, ord, computeType) != 0)
		{
			_system.printErrorMessage("fiaIRData.compute: Failed to initialize compute for "+getName());
			return null;
		}

		if(computeFloodEvents(timewin, ord, computeType) != 0)
		{
			_system.printErrorMessage("fiaIRData.compute: Failed to process flood events for "+getName());
			return null;
		}

		if(computeDamages() != 0)
		{
			_system.printErrorMessage("fiaIRData.compute: Failed to compute damages for "+getName());
			return null;
		}

		if(computeType == FiaRun.COMPUTE_WITHOUTPROJ)
		{
			if(!_usePeakStage && _computeBenefits && _reservoirIdList != null && _reservoirIdList.length > 0)
			{
				if(computePeakHoldout(timewin) != 0)
				{
					_system.printErrorMessage("fiaIRData.compute: Failed to Compute/Assign "+
							"Reservoir Benefit Allocations for "+getName());
					return null;
				}
			}
		}
		if(finalizeCompute() != 0)
		{
			_system.printErrorMessage("fiaIRData.compute: Failed to finalize compute for "+getName());
			return null;
		}
		return _output;
	}

	int initializeCompute(RunTimeWindow timewin, OverrideData ord, int computeType)
	{
		// _output must exist before createDamageZones, which registers its zone list in it.
		_globaldata = _system.getGlobalData();

		_output = new OutputIRData(this);

		_output.setComputeType(computeType);
		_output.setMoneyValue(_globaldata.getMonetaryUnitsValue());
		_output.setTimeWindow(timewin);
		_output.setRunTimeWindow(timewin);
		_output.setUnitSystem(getUnitSystem());
		_output.setGmtOffset(getGmtOffset());

		int imax = _elevationDamageFunction.size();
		// Any row with an unset elevation in either function aborts the compute.
		for(int i=0; i<_elevationDamageFunction.size(); i++)
		{
			if(_elevationDamageFunction.getXValue(i) == Double.NEGATIVE_INFINITY)
			{
				_system.printErrorMessage("fiaIRData.initializeCompute: invalid damage function data at row "+Integer.toString(i));
				return 1;
			}
		}

		imax = _elevationAreaFunction.size();
		for(int i=0; i<_elevationAreaFunction.size(); i++)
		{
			if(_elevationAreaFunction.getXValue(i) == Double.NEGATIVE_INFINITY)
			{
				_system.printErrorMessage("fiaIRData.initializeCompute: invalid damage function data at row "+Integer.toString(i));
				return 1;
			}
		}

		boolean areaok = true;
		boolean damageok = true;
		boolean structok = true;
		boolean popok = true;

		_output.setMaxStage(_elevationDamageFunction.getXValue(_elevationDamageFunction.size()-1));
		_output.setMinStage(_elevationDamageFunction.getXValue(0));

		if(createAreaZones() != 0)
		{
			_system.printErrorMessage("fiaIRData.initializeCompute: Failed to create area damage zones");
			return 1;
		}

		if(createDamageZones() != 0)
		{
			_system.printErrorMessage("fiaIRData.initializeCompute: Failed to create damage zones");
			return 1;
		}

		if(loadHydrograph(timewin, ord, computeType) != 0)
		{
			_system.printErrorMessage("fiaIRData.initializeCompute: Failed to load hydrograph");
			return 1;
		}
		return 0;
	}

	int createAreaZones()
	{
		// An empty area function is accepted with zero zones. Otherwise n rows give n-1 zones
		// between consecutive elevations, cut short at the first unset elevation, and ending up
		// with no zones is an error. Elevations 100, 102 and 105 give zones 100-102 and 102-105.
		_zoneAreaStart = 0;
		_numareazones = 0;

		if(_elevationAreaFunction.size() <= 0)
		{
			_numareazones = 0;
			_zoneAreaEventList = new Vector[_numareazones];
			_zoneAreaEvent = new ZoneEvent[_numareazones];
			return 0;
		}
		_zoneAreaStart = 0;
		_numareazones = _elevationAreaFunction.size() - 1;
		Vector zevec = new Vector();
		int numCrops = _globaldata.getNumCrops();

		double damage0 = _elevationAreaFunction.getXValue(_zoneAreaStart);
		for(int i=0; i<_numareazones; i++)
		{
			double damage = _elevationAreaFunction.getXValue(i+1+_zoneAreaStart);
			if(damage0 == Double.NEGATIVE_INFINITY || damage == Double.NEGATIVE_INFINITY)
			{
				_numareazones = i;
				break;
			}
			// Area zones carry no damage categories, only crop slots.
			ZoneEvent ze = new ZoneEvent(0, numCrops);
			ze.setLimits(damage0, damage);
			zevec.add(ze);
			damage0 = damage;
		}
		if(_numareazones == 0)
		{
			_system.printErrorMessage("fiaIRData.createAreaZones: No area damage zones defined for this Imapct Area: "+getName());
			return 1;
		}
		_zoneAreaEventList = new Vector[_numareazones];
		_zoneAreaEvent = new ZoneEvent[_numareazones];
		for(int i=0; i<_numareazones; i++)
		{
			_zoneAreaEventList[i] = new Vector();
			_zoneAreaEvent[i] = (ZoneEvent)zevec.elementAt(i);
		}
		return 0;
	}

	int createDamageZones()
	{
		// Same zoning as createAreaZones, applied to the damage function with per-category slots;
		// the event lists are registered in the output whether or not any zones exist.
		_zoneDamageStart = 0;
		_numdamagezones = 0;

		if(_elevationDamageFunction.size() <= 0)
		{
			_numdamagezones = 0;
			_zoneDamageEventList = new Vector[_numdamagezones];
			_output.setZoneEventList(_zoneDamageEventList);
			_zoneDamageEvent = new ZoneEvent[_numdamagezones];
			return 0;
		}
		_zoneDamageStart = 0;
		_numdamagezones = _elevationDamageFunction.size() - 1;
		int numCats = _globaldata.getNumDamageCategories()+1;	// add one for total damage
		int numCrops = _globaldata.getNumCrops();
		Vector zevec = new Vector();
		double damage0 = _elevationDamageFunction.getXValue(_zoneDamageStart);
		for(int i=0; i<_numdamagezones; i++)
		{
			double damage = _elevationDamageFunction.getXValue(i+1+_zoneDamageStart);
			if(damage0 == Double.NEGATIVE_INFINITY || damage == Double.NEGATIVE_INFINITY)
			{
				_numdamagezones = i;
				break;
			}
			ZoneEvent ze = new ZoneEvent(numCats, numCrops);
			ze.setLimits(damage0, damage);
			zevec.add(ze);
			damage0 = damage;
		}
		if(_numdamagezones == 0)
		{
			_system.printErrorMessage("fiaIRData.createDamageZones: No damage zones defined for this Imapct Area: "+getName());
			return 1;
		}
		_zoneDamageEventList = new Vector[_numdamagezones];
		_output.setZoneEventList(_zoneDamageEventList);
		_zoneDamageEvent = new ZoneEvent[_numdamagezones];
		for(int i=0; i<_numdamagezones; i++)
		{
			_zoneDamageEventList[i] = new Vector();
			_zoneDamageEvent[i] = (ZoneEvent)zevec.elementAt(i);
		}
		return 0;
	}

	int loadHydrograph(RunTimeWindow timewin, OverrideData ord, int computeType)
	{
		TSRecordProxy proxy = null;
		// The unregulated stage proxy serves without-project runs and the regulated one all other
		// runs. Its arrays seed _stages and _times, and its DSS names go to the output. The
		// selected loader then refills the arrays in place when their length equals the step
		// count, or replaces them otherwise.
		if(computeType == FiaRun.COMPUTE_WITHOUTPROJ)
		{
			proxy = getTSRecordProxy(ModelConst.PARAMSTR_STAGE+"-UNREG",false);
			_stages = getTSArray(ModelConst.PARAMSTR_STAGE+"-UNREG",false);
			_times = getTSTimeArray(ModelConst.PARAMSTR_STAGE+"-UNREG",false);
		}
		else
		{
			proxy = getTSRecordProxy(ModelConst.PARAMSTR_STAGE+"-REG",false);
			_stages = getTSArray(ModelConst.PARAMSTR_STAGE+"-REG",false);
			_times = getTSTimeArray(ModelConst.PARAMSTR_STAGE+"-REG",false);
		}
		if(_stages == null)
		{
			_system.printErrorMessage("fiaIRData.compute: Failed to get output stage time series");
			return 1;
		}

		_output.setStageDssFileName(proxy.getDSSFilename());
		_output.setStageDssPathName(proxy.getDSSPathname());
		_output.setStageTimeSeries( _times, _stages);

		// Flow, stage and peak stage are tried in that order; with none selected the compute
		// fails.
		if(_useFlowHydrograph)
		{
			return loadFlowHydrograph(timewin, computeType);
		}
		else if(_useStageHydrograph)
		{
			return loadStageHydrograph(timewin, computeType);
		}
		else if(_usePeakStage)
		{
			return loadPeakStageHydrograph(timewin, ord, computeType);
		}
		else
		{
			_system.printErrorMessage("fiaIRData.loadHydrograph: invalid hydrograph type selection");
			return 1;
		}

	}

	int loadFlowHydrograph(RunTimeWindow timewin, int computeType)
	{
		// getSystemInputTSDataSet returns null in this class, which this method reports as a
		// failure.
		ITSDataSet tsdata =  getSystemInputTSDataSet();
		if(tsdata == null)
		{
			_system.printErrorMessage("fiaIRData.loadFlowHydrograph: failed to access input time series data set");
			return 1;
		}
		TSRecord rec;
		// Regulated flow is read unless this is a without-project run with ResSim results turned
		// off. When a without-project run reads regulated flow, a copy is relabelled FLOW-UNREG in
		// both its C part and its parameter name.
		if(_useResSimResults||computeType != FiaRun.COMPUTE_WITHOUTPROJ)
		{
			rec = tsdata.getTSRecord(_controlPoint, "Flow");
			if(rec == null)
			{
				_system.printErrorMessage("fiaIRData.loadFlowHydrograph: Failed to access input time series record");
				return 1;
			}

			if(computeType == FiaRun.COMPUTE_WITHOUTPROJ)	// create an unreg record
			{
				rec = createTSRecord(rec);
				DSSPathString pstr = new DSSPathString( rec.getDSSPathname());
				pstr.setCPart( "FLOW-UNREG");
				rec.setDSSPathname(pstr.getPathname());
				rec.setParamName( "FLOW-UNREG");
			}
		}
		else
		{
			// Need to get the unregulated time series
			rec = tsdata.getTSRecord(_controlPoint, "Flow-UNREG");
			if(rec == null)
			{
				_system.printErrorMessage("fiaIRData.loadFlowHydrograph: Failed to access unreg input time-series record");
				return 1;
			}
		}
		// The record covers the lookback time through the end, so the step times read below fall
		// inside it.
		rec.setTimeWindow(timewin.getLookbackTime(),timewin.getEndTime());
		if(!rec.loadTSData())
		{
			_system.printErrorMessage("fiaIRData.loadFlowHydrograph: Failed to read dss data for "+rec.getDSSPathname()+
				" for "+rec.getTimeWindowString()+" from "+rec.getDSSFilename());
			return 1;
		}

		int numsteps = timewin.getNumSteps();
		HecTime curtime = timewin.getTimeAtStep(0);
		// converts times to minutes
		double fac = 1.0;
		// Maps the time increment code to the factor applied to each step value: 0 → 1/60, 1 → 1,
		// 2 → 60 and 3 → 24 × 60.
		int timeIncrement = curtime.timeIncrement();
		if(timeIncrement == 0) fac = 1./60.;
		else if(timeIncrement == 1) fac = 1;
		else if(timeIncrement == 2) fac = 60;
		else if(timeIncrement == 3) fac = 24*60;
		Vector ratingCurvePtr = null;

		if ( Boolean.getBoolean("DEBUG"))
			_system.printLogMessage(getName()+" - Checking for With/Without Levee Rating Curve, Compute Type = "+computeType);
		// The without-levee curve is preferred for every compute type, and the with-levee curve is
		// used when it is empty.
		ratingCurvePtr = _woLeveeRatingCurve;

		if( ratingCurvePtr == null || ratingCurvePtr.size() == 0) {
			if ( Boolean.getBoolean("DEBUG"))
				_system.printLogMessage("WITHOUTPROJ - WO Levee Rating Curve Undefined, Switching to With Leveee Rating Curve");
			ratingCurvePtr = _wLeveeRatingCurve;
		}

		if ( ratingCurvePtr == null ) {
			_system.printErrorMessage("fiaIRData.loadFlowHydrograhp: Failed to find the correct Flow Hydrograhh for the"+
				"With/Without Levee Option. The ComputeType = "+computeType+".");
			return 1;
		} else if (  ratingCurvePtr.size() == 0 ) {
			String ratingCurve = ratingCurvePtr == _wLeveeRatingCurve ? "With Levee" : "With out Levee";
			_system.printLogMessage("WARNING: "+getName()+" :  Compute type = "+FiaRun.getStringForComputeType(computeType)+
			" and the " +  ratingCurve + " rating curve is empty.  Continuing with compute, results may be suspect." );

		}
		if(_times == null || _times.length != numsteps) _times = new int[numsteps];
		if(_stages == null || _stages.length != numsteps) _stages = new double[numsteps];
		// Stages from the with-levee curve, kept separately so computeFloodEvents can test them
		// against the levee top.
		_withLeveeStages = new double[numsteps];	// to preserve project stage
		for(int i=0; i<numsteps; i++)
		{
			// Each step starts unset and stays unset when the flow is missing; a set step stores
			// the step value times fac, so a value of 10 with a factor of 60 gives 600.
			_times[i] = Integer.MIN_VALUE;
			_stages[i] = Double.NEGATIVE_INFINITY;
			curtime = timewin.getTimeAtStep(i);
			if(curtime == null) break;

			double flow = rec.getTSValueAt(curtime);
			if(flow != Double.NEGATIVE_INFINITY)
			{
				_times[i] = (int)(curtime.value()*fac);
				_stages[i] = interpolateStage(flow , ratingCurvePtr);
				_withLeveeStages[i] = interpolateStage(flow , _wLeveeRatingCurve);
			}
		}

		return 0;
	}

	int loadStageHydrograph(RunTimeWindow timewin, int computeType)
	{
		ITSDataSet tsdata =  getSystemInputTSDataSet();
		if(tsdata == null)
		{
			_system.printErrorMessage("fiaIRData.loadStageHydrograph: failed to access input time series data set");
			return 1;
		}
		TSRecord rec;
		// Same record choice as loadFlowHydrograph, with the relabelled copy named STAGE-UNREG.
		if(_useResSimResults||computeType != FiaRun.COMPUTE_WITHOUTPROJ)
		{
			rec = tsdata.getTSRecord(_controlPoint, "Stage");
			if(rec == null)
			{
				_system.printErrorMessage("fiaIRData.loadStageHydrograph: Failed to access input time series record @ ControlPoint: "+_controlPoint);
				return 1;
			}

			if(computeType == FiaRun.COMPUTE_WITHOUTPROJ)	// create an unreg record
			{
				rec = createTSRecord(rec);
				DSSPathString pstr = new DSSPathString( rec.getDSSPathname());
				pstr.setCPart( "STAGE-UNREG");
				rec.setDSSPathname(pstr.getPathname());
				rec.setParamName( "STAGE-UNREG");
			}
		}
		else
		{
			// Need to get the unregulated time series
			rec = tsdata.getTSRecord(_controlPoint, "Stage-UNREG");
			if(rec == null)
			{
				_system.printErrorMessage("fiaIRData.loadStageHydrograph: Failed to access unreg input time-series record");
				return 1;
			}
		}
		rec.setTimeWindow(timewin.getLookbackTime(),timewin.getEndTime());
		if(!rec.loadTSData())
		{
			_system.printErrorMessage("fiaIRData.loadStageHydrograph: Failed to read dss data for "+rec.getDSSPathname()+
				" for "+rec.getTimeWindowString()+" from "+rec.getDSSFilename());
			return 1;
		}

		int numsteps = timewin.getNumSteps();
		HecTime curtime = timewin.getTimeAtStep(0);
		// converts times to minutes
		double fac = 1.0;
		int timeIncrement = curtime.timeIncrement();
		// As in loadFlowHydrograph, except that code 1 has no branch and keeps the factor at 1.
		if(timeIncrement == 0) fac = 1./60.;
		else if(timeIncrement == 2) fac = 60;
		else if(timeIncrement == 3) fac = 24*60;
		if(_times == null || _times.length != numsteps) _times = new int[numsteps];
		if(_stages == null || _stages.length != numsteps) _stages = new double[numsteps];
		for(int i=0; i<numsteps; i++)
		{
			_times[i] = Integer.MIN_VALUE;
			_stages[i] = Double.NEGATIVE_INFINITY;
			curtime = timewin.getTimeAtStep(i);
			if(curtime == null) break;
			_times[i] = (int)(curtime.value()*fac);
			_stages[i] = rec.getTSValueAt(curtime);
			// With the transfer table on, a set stage is replaced by its transferred stage; if the
			// table returns unset, the raw stage stays.
			if(_stages[i] != Double.NEGATIVE_INFINITY && _useTransferTable)
			{
				// transfer the stage through the transfer table
				double temp=interpolateStageHydrograph(_stages[i]);
				if(temp != Double.NEGATIVE_INFINITY) _stages[i]=temp;
			}
		}
		// Shares the same array, so the levee test uses these (possibly transferred) stages.
		_withLeveeStages = _stages;
		return 0;
	}


	int loadPeakStageHydrograph(RunTimeWindow timewin, OverrideData ord, int computeType) 
	{
		PeakStage peakStage = null;
		// The peak description is looked up by this area's name in the override data, which must
		// not be null.
		if(ord.peakStageTable != null )
			peakStage = (PeakStage)(Object)ord.peakStageTable.get(getName());


		if(peakStage == null)
		{
			_system.printErrorMessage("fiaIRData.loadPeakStageHydrograph: No Peak Stage Hydrograph");
			return 1;
		}

		if(Boolean.getBoolean("PEAK_STAGE_DEBUG")) System.out.println("Impact Area "+getName()+" - Peak Stage Value = "+peakStage.peakStage);

		int numsteps = timewin.getNumSteps();
		HecTime curtime = timewin.getTimeAtStep(0);
		// converts times to minutes
		double fac = 1.0;
		int timeIncrement = curtime.timeIncrement();
		if(timeIncrement == 0) fac = 1./60.;
		else if(timeIncrement == 2) fac = 60;
		else if(timeIncrement == 3) fac = 24*60;
		if(_times == null || _times.length != numsteps) _times = new int[numsteps];
		if(_stages == null || _stages.length != numsteps) _stages = new double[numsteps];
		for(int i=0; i<numsteps; i++)
		{
			_times[i] = Integer.MIN_VALUE;
			_stages[i] = Double.NEGATIVE_INFINITY;
			curtime = timewin.getTimeAtStep(i);
			if(curtime == null) break;
			_times[i] = (int)(curtime.value()*fac);
			double temp=	Double.NEGATIVE_INFINITY;
			// Without-project runs use the unregulated peak, and all other runs use the regulated
			// one.
			if(computeType != FiaRun.COMPUTE_WITHOUTPROJ)
				temp = interpolatePeakStage(curtime,peakStage);
			else
				temp = interpolatePeakStageUnreg(curtime,peakStage);
			if(temp != Double.NEGATIVE_INFINITY) _stages[i]=temp;
		}
		_withLeveeStages = _stages;
		return 0;
	}

	int computeFloodEvents(RunTimeWindow timewin, OverrideData ord, int computeType)
	{
		// Walks the stage series once and splits it into flood events: an event starts at the
		// first step at or above the flood stage and ends at the first later step below it. During
		// an event each area and damage zone processes the step, and any zone event that ends is
		// copied, tagged with the event id and stored before the zone resets. Steps with an unset
		// stage are skipped, and steps taken while an intact levee holds are left out of events.
		double floodstage = _floodStageValue;	// choose the input elevation
		if(floodstage == Double.NEGATIVE_INFINITY) floodstage = _elevationDamageFunction.getXValue(_zoneDamageStart);

		boolean inFloodEvent = false;
		int eventId = -1;
		boolean leveePresent = false;
		boolean leveeActive = false;
		HecTime leveeRebuildTime = new HecTime();


		// Only with-project runs model a levee. The top starts as the levee top, is replaced by
		// the failure stage when that is set and nonzero, and then by an override from
		// ord.failureTable when that is set and nonzero; a set result activates the levee.
		double topOfLevee = _leveeTop;
		if(computeType == FiaRun.COMPUTE_WITHPROJ) {
			double leveeFailureOveride = Double.NEGATIVE_INFINITY;
			if (ord.failureTable!=null && ord.failureTable.get(getName())!=null)
				leveeFailureOveride = (Double)ord.failureTable.get(getName());

			//Levee Failure property is the top of Levee if not set.
			if(( _failureStage != Double.NEGATIVE_INFINITY) && ( _failureStage != 0))
			{
				topOfLevee = _failureStage;
			}

			if(leveeFailureOveride != Double.NEGATIVE_INFINITY && leveeFailureOveride != 0) 
				topOfLevee = leveeFailureOveride;
			
			if(topOfLevee != Double.NEGATIVE_INFINITY) {
				leveeActive = true;
				leveePresent = true;
			}
		}
		_output.setLeveeFailureStage(topOfLevee);
		int numsteps = timewin.getNumSteps();
		HecTime curtime = timewin.getTimeAtStep(0);
		int numzones = _zoneDamageEventList.length;
		int numAreaZones = _zoneAreaEventList.length;
		double maxstage = Double.MIN_VALUE;
		HecTime maxStageTime = timewin.getTimeAtStep(0);
		double minstage = Double.MAX_VALUE;
		HecTime minStageTime = timewin.getTimeAtStep(0);

		java.util.Vector receedingTimeTable = null;
		SortedTable impactTimeTable = new SortedTable();
		receedingTimeTable = new Vector();
		_output.setImpactTimeTable(impactTimeTable);
		_output.setReceedingTimeTable(receedingTimeTable);

		for(int i=0; i<numsteps; i++)
		{
			curtime = timewin.getTimeAtStep(i);
			if(curtime == null) break;

			if(_stages[i] == Double.NEGATIVE_INFINITY)
			{
				continue;
			}


			if(maxstage < _stages[i])
			{
				maxstage = _stages[i];
				maxStageTime = timewin.getTimeAtStep(i);
			}
			if(_stages[i]< minstage)
			{
				minstage = _stages[i];
				minStageTime = new HecTime(timewin.getTimeAtStep(i));

				if(Boolean.getBoolean("FIA_COMPUTE_DEBUG"))
				{
					System.out.println("Setting Minimum Stage -> " + minstage + " " + minStageTime.dateAndTime(4));
				}

			}
			// Impact and receding times are recorded before the levee test, so they follow the
			// stage series even while the levee holds.
			setImpactTime(_stages[i], curtime , impactTimeTable);
			if(i > 0)setRecedingImpactTime(_stages[i], _stages[i-1] , curtime ,receedingTimeTable);


			if(leveePresent)
			{
				// A with-levee stage above the top breaches the levee and sets the rebuild time to
				// 45 days after this step, and each later overtopping step pushes that time again.
				// A breach on Julian day 100 at 06:00 rebuilds at day 145 06:00, and the first
				// step after that at or below the top reactivates the levee.
				if(_withLeveeStages[i] > topOfLevee)
				{
					leveeActive = false;
					leveeRebuildTime.set(curtime);
					int jul = leveeRebuildTime.julian()+LEVEE_REBUILD_DAYS;
					leveeRebuildTime.setJulian(jul);
				}
				else if(!leveeActive && curtime.greaterThan(leveeRebuildTime)) leveeActive = true;
				if(leveeActive) continue;
			}

			// eventId starts at -1, so the first event gets id 0.
			if(!inFloodEvent && _stages[i] >= floodstage)
			{
				inFloodEvent = true;
				++eventId;
			}

			if(inFloodEvent)
			{
				for(int j=0; j<numAreaZones; j++)
				{
					_zoneAreaEvent[j].processEvent(curtime, _stages[i]);
					if(_zoneAreaEvent[j].eventEnded())
					{
						ZoneEvent ze = new ZoneEvent(_zoneAreaEvent[j]);
						ze.setEventId(eventId);
						_zoneAreaEventList[j].addElement(ze);
						_zoneAreaEvent[j].init();
					}
				}
				for(int j=0; j<numzones; j++)
				{
					_zoneDamageEvent[j].processEvent(curtime, _stages[i]);
					if(_zoneDamageEvent[j].eventEnded())
					{
						ZoneEvent ze = new ZoneEvent(_zoneDamageEvent[j]);
						ze.setEventId(eventId);
						_zoneDamageEventList[j].addElement(ze);
						_zoneDamageEvent[j].init();
					}
				}
				// Falling below the flood stage closes every open zone event at this step and ends
				// the flood event.
				if(_stages[i]<floodstage)
				{
					for(int j=0; j<numzones; j++)
					{
						if(_zoneDamageEvent[j].endEvent(curtime))
						{
							ZoneEvent ze = new ZoneEvent(_zoneDamageEvent[j]);
							ze.setEventId(eventId);
							_zoneDamageEventList[j].addElement(ze);
							_zoneDamageEvent[j].init();
						}
					}
					for(int j=0; j<numAreaZones; j++)
					{
						if(_zoneAreaEvent[j].endEvent(curtime))
						{
							ZoneEvent ze = new ZoneEvent(_zoneAreaEvent[j]);
							ze.setEventId(eventId);
							_zoneAreaEventList[j].addElement(ze);
							_zoneAreaEvent[j].init();
						}
					}
					inFloodEvent = false;
				}
			}
		}
		// Zone events still open at the end of the series are closed at the last step's time.
		for(int j=0; j<numzones; j++)
		{
			if(_zoneDamageEvent[j].endEvent(curtime))
			{
				ZoneEvent ze = new ZoneEvent(_zoneDamageEvent[j]);
				ze.setEventId(eventId);
				_zoneDamageEventList[j].addElement(ze);
				_zoneDamageEvent[j].init();
			}
		}
		for(int j=0; j<numAreaZones; j++)
		{
			if(_zoneAreaEvent[j].endEvent(curtime))
			{
				ZoneEvent ze = new ZoneEvent(_zoneAreaEvent[j]);
				ze.setEventId(eventId);
				_zoneAreaEventList[j].addElement(ze);
				_zoneAreaEvent[j].init();
			}
		}
		// maxstage starts at Double.MIN_VALUE and minstage at Double.MAX_VALUE, and both times
		// default to the first step.
		_output.setMaxFloodStage(maxstage, maxStageTime);
		_output.setMinFloodStage(minstage, minStageTime);

		// Output Maximum Flood Stage this value might not be the peak is one is missing from the time series
		_system.printLogMessage("\nMaximum Stage "+RMAIO.setPrecision2(maxstage, 2));

		return 0;
	}

	int computeDamages()
	{
		// One slot per damage category plus a total slot, and one slot per crop; area, urban and
		// crop results all go into this object, in that order.
		EventDamage irTotalDamage = new EventDamage(_globaldata.getNumDamageCategories()+1, _globaldata.getNumCrops());
		irTotalDamage.setUnitSystem(getUnitSystem());

		_output.setTotalDamage(irTotalDamage);

		if(computeAreaFlooded(irTotalDamage) != 0)
		{
			_system.printErrorMessage("fiaIRData.computeDamages: Failed to compute area flooded");
			return 1;
		}

		if(computeUrbanDamage(irTotalDamage) != 0)
		{
			_system.printErrorMessage("fiaIRData.computeDamages: Failed to compute urban damage");
			return 1;
		}

		if(computeCropDamage(irTotalDamage) != 0)
		{
			_system.printErrorMessage("fiaIRData.computeDamages: Failed to compute crop damage");
			return 1;
		}
		return 0;
	}

	int computeAreaFlooded(EventDamage irTotalDamage)
	{
		_system.printLogMessage("\nComputing Area Flooded");
		_system.printLogMessage("Zone\tEvent\tArea\tArea Flooded");

		// Each zone's area is the area gain between its bounds, with zone 0 taking the full area
		// at its top, and each zone event floods that area times its impacted fraction. Areas 0,
		// 50 and 120 give zone areas of 50 and 70. A zone-0 event at fraction 1 with a nested
		// zone-1 event at 0.5 floods 50 + 35 = 85.
		double damage = _elevationAreaFunction.getXValue(_zoneAreaStart);
		double area = _elevationAreaFunction.getYValue(_zoneAreaStart);
		for(int j=0; j<_numareazones; j++)
		{
			double area0 = area;
			area = _elevationAreaFunction.getYValue(j+1+_zoneDamageStart);
			double damage0 = damage;
			damage = _elevationAreaFunction.getXValue(j+1+_zoneDamageStart);

			double zonearea = area - area0;
			if( j == 0) zonearea = area;

			int numevents = _zoneAreaEventList[j].size();
			ZoneEvent ze=null, ze0=null;
			for(int l=0; l<numevents; l++)
			{
				if(ze != null) ze0 = ze;
				ze = (ZoneEvent)_zoneAreaEventList[j].elementAt(l);
				if(ze == null) continue;
				double za = area - area0;
				if( j == 0) za += area0;

				double zf = ze.getFractionImpacted();

				double zfa = za*zf;
				ze.setAreaFlooded(zfa);
				_system.printLogMessage(j+"\t"+l+"\t"+RMAIO.setPrecision2(za, 3)+"\t"+RMAIO.setPrecision2(zfa, 3));
			}
		}
		double totalArea = 0;

		// Only events recorded in zone 0 start an event total. Each higher zone adds the largest
		// flooded area among its events that lie within that event's time span, and the area total
		// is the largest event sum.
		for(int j=0; _zoneAreaEventList.length > 0 && j<_zoneAreaEventList[0].size(); j++)
		{
			ZoneEvent zebase = (ZoneEvent)_zoneAreaEventList[0].get(j);
			double eventArea = zebase.getAreaFlooded();
			for(int k=1; k<_numareazones; k++)
			{
				double maxArea = 0;
				for(int l=0; l<_zoneAreaEventList[k].size(); l++)
				{
					ZoneEvent ze = (ZoneEvent)_zoneAreaEventList[k].elementAt(l);
					if(ze.getStartTime().greaterThanEqualTo(zebase.getStartTime())&&ze.getEndTime().lessThanEqualTo(zebase.getEndTime()))
					{
						if(maxArea<ze.getAreaFlooded()) maxArea = ze.getAreaFlooded();
					}
				}
				eventArea += maxArea;
			}
			_system.printLogMessage("Event "+j+", Area Flooded "+RMAIO.setPrecision2(eventArea, 3));
			if(totalArea < eventArea) totalArea = eventArea;
		}
		irTotalDamage.setAreaFlooded(totalArea);
		_system.printLogMessage("\nTotal Area Flooded "+RMAIO.setPrecision2(totalArea, 3)+"\n\n");
		return 0;
	}

	int computeUrbanDamage(EventDamage irTotalDamage)
	{
		// The price index is the area's own when positive, else the global one when positive, else
		// 1.
		double urbanPriceIndex = 1.0;
		double updatedpriceindex = _urbanPriceIndex;
		if(updatedpriceindex != Double.NEGATIVE_INFINITY && updatedpriceindex > 0 )
		{
			urbanPriceIndex = updatedpriceindex;
		}
		else
		{
			updatedpriceindex = _globaldata.getUrbanPriceIndex();
			if(updatedpriceindex != Double.NEGATIVE_INFINITY && updatedpriceindex > 0 )
			{
				urbanPriceIndex = updatedpriceindex;
			}
		}

		int numDC = _globaldata.getNumDamageCategories();
		Vector damcatlist = _globaldata.getDamageCategoryList();
		int endCat = 0;
		int startCat = 0;

		// Total mode computes only the total column n; otherwise it computes columns 0..n-1, one
		// per category.
		if(_useTotalDmg)
		{
			startCat = _globaldata.getNumDamageCategories();
			endCat = startCat+1;
		}
		else
			endCat = _globaldata.getNumDamageCategories();

		int numcat = endCat;
		for(int i= startCat; i < endCat; i++)
		{
			fiaDamageCategoryData damcat = (fiaDamageCategoryData)damcatlist.elementAt(i);
			if(damcat == null) continue;
			double dryoutMinutes = damcat._period*1440.0; // convert days to minutes

			// compute urban damage
			_system.printLogMessage("Zone\tCategory\tEvent\tMaxVal\tDamage\tCurVal\tDryoutDays");
			double elevation = _elevationDamageFunction.getXValue(_zoneDamageStart);
			double urbanDamage = _elevationDamageFunction.getYValue(_zoneDamageStart,i);
			double structureDamage = _elevationDamageFunction.getYValue(_zoneDamageStart,0+(numDC+1));
			double populationDamage = _elevationDamageFunction.getYValue(_zoneDamageStart,0+(3*numDC+2));

			for(int j=0; j<_numdamagezones; j++)
			{
				double elevation0 = elevation;
				double urbanDamage0 = urbanDamage;
				double structureDamage0 = structureDamage;
				double populationDamage0 = populationDamage;

				elevation = _elevationDamageFunction.getXValue(j+1+_zoneDamageStart);
				urbanDamage = _elevationDamageFunction.getYValue(j+1+_zoneDamageStart,i);
				structureDamage = _elevationDamageFunction.getYValue(j+1+_zoneDamageStart,i+(numDC+1));
				populationDamage = _elevationDamageFunction.getYValue(j+1+_zoneDamageStart,3*numDC+2);


				double maxValue = 0;
				double zonedamage = 0;
				// maxValue is the damage gained between the zone's bounds, with zone 0 taking the
				// full value at its top, and it stays 0 when either bound is unset. Structures use
				// the same increment from column i + n + 1.
				if(!(urbanDamage == Double.NEGATIVE_INFINITY || urbanDamage0 == Double.NEGATIVE_INFINITY))
				{
					maxValue = urbanDamage - urbanDamage0;
					if( j == 0) maxValue = urbanDamage;
				}

				// don't convert max value until final output
				double currentValue = maxValue;
				double damfac = 1.0;
				int maxStructImpacted = 0;
				int calcStructImpacted = 0;
				if(!(structureDamage == Double.NEGATIVE_INFINITY || structureDamage0 == Double.NEGATIVE_INFINITY))
				{
					maxStructImpacted = (int)(structureDamage - structureDamage0);
					if( j == 0) maxStructImpacted = (int)(structureDamage);
				}

				int maxPopImpacted = 0;
				int calcPopImpacted = 0;
				// Population comes from the total column 3n+2; in per-category mode it is counted
				// only for the last category, so it is not repeated for each category.
				if(_useTotalDmg)
				{
					if(!(populationDamage== Double.NEGATIVE_INFINITY || populationDamage0 == Double.NEGATIVE_INFINITY))
					{
						maxPopImpacted = (int)(populationDamage- populationDamage0);
						if( j == 0) maxPopImpacted = (int)(populationDamage);
					}
				}
				else
				{
					if(!(populationDamage== Double.NEGATIVE_INFINITY || populationDamage0 == Double.NEGATIVE_INFINITY))
					{
						if(i == endCat-1)
						{
							maxPopImpacted = (int)(populationDamage- populationDamage0);
							if( j == 0) maxPopImpacted = (int)(populationDamage);
						}
					}
				}
				String drymsg = null;
				int numevents = _zoneDamageEventList[j].size();
				// currentValue is what remains damageable in the zone. Each event damages its
				// impacted fraction of it and removes that amount, and between different flood
				// events it recovers by maxValue times gap over dryout, capped at maxValue. With
				// maxValue 1000 and a 10-day dryout, an event at 0.6 damages 600 and leaves 400;
				// an event 5 days later recovers 500 to reach 900 and at 0.5 damages 450. A dryout
				// of zero means full recovery, and the price index scales the damage only after
				// the subtraction.
				for(int l=0; l<numevents; l++)
				{
					ZoneEvent ze = (ZoneEvent)_zoneDamageEventList[j].elementAt(l);
					if(l > 0)
					{
						ZoneEvent ze0 = (ZoneEvent)_zoneDamageEventList[j].elementAt(l-1);
						if(ze0.getEventId() < ze.getEventId())
						{
							// check dry out
							int ze0end = ze0.getEndTime().julian()*24*60+ze0.getEndTime().secondsSinceMidnight()/60; // minutes
							int zestart = ze.getStartTime().julian()*24*60+ze.getStartTime().secondsSinceMidnight()/60;
							double fac = 1;
							if(dryoutMinutes > 0)
							{
								fac = ((zestart-ze0end))/dryoutMinutes;
								if(fac > 1.0) fac = 1.0;
								if(fac < 0) fac = 0.0;
								drymsg = "\t"+RMAIO.setPrecision2((zestart-ze0end)/1440.0,2);
							}
							currentValue += maxValue*fac;
							if(currentValue > maxValue) currentValue = maxValue;
						}
					}
					double fraction = ze.getFractionImpacted();
					double calcdamage = currentValue*fraction;
					currentValue -= calcdamage;
					calcdamage *= urbanPriceIndex;
					calcStructImpacted = (int)(maxStructImpacted*fraction);
					calcPopImpacted = (int)(maxPopImpacted*fraction);
					String msg = j+"\t"+i+"\t"+l+"\t"+maxValue+"\t"+(int)calcdamage+"\t"+(int)currentValue;
					if(l >0)
					{
						if(dryoutMinutes > 0 && drymsg != null) msg += drymsg;
					}
					_system.printLogMessage(msg);
					ze.setDamage(calcdamage, i);
					ze.setStrucImpacted(calcStructImpacted, i);
					ze.setPopImpacted(calcPopImpacted, i);
				}	//next zone event
			}   // next zone
		}   // next damage category

		// Damage Category Totals
		_system.printLogMessage("\nUrban Damage Categories Event Totals");
		// For each event of zone 0, damage is summed over the nested events of higher zones, while
		// structures and population take each zone's largest nested value. The category damage
		// sums the events, and structures and population keep the largest event.
		for(int i = startCat; i < numcat; i++)
		{
			double totaldamage = 0.0;
			int totalStruc = 0;
			int totalPop = 0;
			fiaDamageCategoryData damcat = (fiaDamageCategoryData)damcatlist.elementAt(i);
			_system.printLogMessage("Category\tEvent\tEventDamage");

			for(int j=0; _zoneDamageEventList.length > 0 && j<_zoneDamageEventList[0].size(); j++)
			{
				ZoneEvent zebase = (ZoneEvent)_zoneDamageEventList[0].elementAt(j);
				double eventdamage = zebase.getDamage(i);
				int eventStruc = zebase.getStrucImpacted(i);
				int eventPop = zebase.getPopImpacted(i);
				for(int k=1; k<_numdamagezones; k++)
				{
					int maxStruc = 0;
					int maxPop = 0;
					for(int l=0; l<_zoneDamageEventList[k].size(); l++)
					{
						ZoneEvent ze = (ZoneEvent)_zoneDamageEventList[k].elementAt(l);
						if(ze.getStartTime().greaterThanEqualTo(zebase.getStartTime())&&ze.getEndTime().lessThanEqualTo(zebase.getEndTime()))
						{
							eventdamage += ze.getDamage(i);
                            if(maxStruc < ze.getStrucImpacted(i)) maxStruc = ze.getStrucImpacted(i);
                            if(maxPop < ze.getPopImpacted(i)) maxPop = ze.getPopImpacted(i);
						}
					}
                    eventStruc += maxStruc;
                    eventPop += maxPop;
				}
				_system.printLogMessage(i+"\t"+j+"\t"+(int)(eventdamage));

				totaldamage += eventdamage;
				if(totalStruc < eventStruc) totalStruc = eventStruc;
				if(totalPop < eventPop) totalPop = eventPop;
			}
			_system.printLogMessage("Category "+i+": Total Damage "+(int)totaldamage+"\n");
			irTotalDamage.setDamage(i, totaldamage);
			irTotalDamage.setStrucImpacted(i, totalStruc);
			if(damcat != null) irTotalDamage.setDamageCategory(damcat._category, i);
		}
		// In per-category mode the population loop also covers the total index n.
		if(!_useTotalDmg)numcat++;

		for(int i = startCat; i < numcat; i++)
		{
			int totalPop = 0;

			for(int j=0; _zoneDamageEventList.length > 0 && j<_zoneDamageEventList[0].size(); j++)
			{
				ZoneEvent zebase = (ZoneEvent)_zoneDamageEventList[0].elementAt(j);
				int eventPop = zebase.getPopImpacted(i);
				for(int k=1; k<_numdamagezones; k++)
				{
					int maxPop = 0;
					for(int l=0; l<_zoneDamageEventList[k].size(); l++)
					{
						ZoneEvent ze = (ZoneEvent)_zoneDamageEventList[k].elementAt(l);
						if(ze.getStartTime().greaterThanEqualTo(zebase.getStartTime())&&ze.getEndTime().lessThanEqualTo(zebase.getEndTime()))
						{
							if(maxPop < ze.getPopImpacted(i)) maxPop = ze.getPopImpacted(i);
						}
					}
					eventPop += maxPop;
				}
				if(totalPop < eventPop) totalPop = eventPop;
			}
			irTotalDamage.setPopImpacted(i, totalPop);
		}

		return 0;
	}

	int computeCropDamage(EventDamage irTotalDamage)
	{
		// The price index is chosen as for urban damage, but from the agricultural indexes. Global
		// crop names map to output indexes by position, and every crop looked up by name, double
		// crops included, must be among them.
		double cropPriceIndex = 1.0;
		double updatedpriceindex = _agPriceIndex;

		if(updatedpriceindex != Double.NEGATIVE_INFINITY && updatedpriceindex > 0 )
		{
			cropPriceIndex = updatedpriceindex;
		}
		else
		{
			updatedpriceindex = _globaldata.getAgPriceIndex();
			if(updatedpriceindex != Double.NEGATIVE_INFINITY && updatedpriceindex > 0 )
			{
				cropPriceIndex = updatedpriceindex;
			}
		}

		_system.printLogMessage("\nComputing Crop Damage for Impact Region "+getName());
		Hashtable cropNameIndex = new Hashtable();

		String[] cropNames = _globaldata.getCropNames();
		for(int i = 0; cropNames != null && i < cropNames.length; i++ )
		{
			cropNameIndex.put(cropNames[i], new Integer(i));
		}

		for(int i = 0; cropNames != null && i < cropNames.length; i++)
		{
			double percentPlanted = 0;
			fiaCropPercent cropPercent = null;

			// Without elevation percentages a crop is computed only if it has a local entry with a
			// planted percent. Its double crop is computed into its own output index.
			if(!_useElevationPercent)
			{
				cropPercent = findCropPercent ( cropNames[i] );
				if(cropPercent != null)
				{
					if(cropPercent._percentPlanted != null && cropPercent._percentPlanted.doubleValue() != Double.NEGATIVE_INFINITY)
					{
						percentPlanted = cropPercent._percentPlanted.doubleValue();

						int index = ((Integer)cropNameIndex.get(cropNames[i])).intValue();
						irTotalDamage.setCropName(cropNames[i], index);
						computeCropDamageForCrop(index, cropNames[i], percentPlanted, cropPriceIndex);

						if(cropPercent._doubleCrop != null && _useDoubleCropping)
						{
							index = ((Integer)cropNameIndex.get(cropPercent._doubleCrop)).intValue();
							computeCropDamageForCrop(index, cropPercent._doubleCrop, percentPlanted, cropPriceIndex);
						}
					}
				}
			}
			else
			{
				// Elevation mode computes every global crop. The planted percent passed is 0 and
				// plays no part there, because zone areas come from the elevation rows.
				int index = ((Integer)cropNameIndex.get(cropNames[i])).intValue();
				irTotalDamage.setCropName(cropNames[i], index);
				computeCropDamageForCrop(index, cropNames[i], percentPlanted, cropPriceIndex);
			}
		}

		//World damage totals
		_system.printLogMessage("\nCrop Damage Event Totals");
		_system.printLogMessage("Crop\tEvent\tDamage");

		// The totals repeat the same crop selection; elevation mode records 100 percent for each
		// crop.
		for(int i = 0; cropNames != null && i < cropNames.length; i++)
		{
			fiaCropPercent cropPercent = findCropPercent ( cropNames[i] );
			int cropOutputIndex = ((Integer)cropNameIndex.get(cropNames[i])).intValue();

			if(!_useElevationPercent)
			{
				if(cropPercent != null)
				{
					if(cropPercent._percentPlanted != null && cropPercent._percentPlanted.doubleValue() != Double.NEGATIVE_INFINITY)
					{
						irTotalDamage.setCropPercentArea(cropOutputIndex, cropPercent._percentPlanted.doubleValue());
						sumCropDamageForCrop(cropOutputIndex, irTotalDamage);
						if(cropPercent._doubleCrop != null && _useDoubleCropping)
						{
							cropOutputIndex = ((Integer)cropNameIndex.get(cropPercent._doubleCrop)).intValue();
							irTotalDamage.setCropPercentArea(cropOutputIndex, cropPercent._percentPlanted.doubleValue());
							sumCropDamageForCrop(cropOutputIndex, irTotalDamage);
							irTotalDamage.setCropName(cropPercent._doubleCrop, cropOutputIndex);
						}
					}
				}
			}
			else
			{
				irTotalDamage.setCropPercentArea(cropOutputIndex, 100.0);
				sumCropDamageForCrop(cropOutputIndex, irTotalDamage);
			}
		}
		return 0;
	}

	// finds the crop percent entry for a crop name, ignoring case
	private fiaCropPercent findCropPercent (String cropName)
	{
		if(cropName==null)
			return null;
        fiaCropPercent tempCP=null;
        // Returns the first entry whose name matches ignoring case.
        for (int zz=0; zz<_cropList.size();zz++)
        {

             tempCP = (fiaCropPercent)_cropList.get(zz);
             if(tempCP!=null)
             {
                if (cropName.equalsIgnoreCase(tempCP._cropName)) return tempCP;
             }
         }
         return null;
	}

	/** sums the crop damage for specific crops (used only internally)
	 * @param cropOutputIndex - index of the crop
	 * @param irTotalDamage - the object holding the damage values
	 */
	private void sumCropDamageForCrop(int cropOutputIndex, EventDamage irTotalDamage)
	{
		// For each event of zone 0, crop damage is summed over the nested events of higher zones,
		// and crop area takes each zone's largest nested value. The crop total sums the events,
		// and its area keeps the largest event.
		double totalCrop = 0;
		double totalArea = 0;
		for(int j=0; _zoneAreaEventList != null && _zoneAreaEventList.length > 0 && j<_zoneAreaEventList[0].size(); j++)
		{
			ZoneEvent zebase = (ZoneEvent)_zoneAreaEventList[0].elementAt(j);
			double eventCrop = zebase.getCropDamage(cropOutputIndex);
			double eventArea = zebase.getCropDamageArea(cropOutputIndex);
			for(int k=1; k<_numareazones; k++)
			{
				double zeArea = 0;
				for(int l=0; l<_zoneAreaEventList[k].size(); l++)
				{
					ZoneEvent ze = (ZoneEvent)_zoneAreaEventList[k].elementAt(l);
					if(ze.getStartTime().greaterThanEqualTo(zebase.getStartTime())&&ze.getEndTime().lessThanEqualTo(zebase.getEndTime()))
					{
						eventCrop += ze.getCropDamage(cropOutputIndex);
						if(zeArea<ze.getCropDamageArea(cropOutputIndex)) zeArea = ze.getCropDamageArea(cropOutputIndex);
					}
				}
				eventArea += zeArea;
			}
			_system.printLogMessage(cropOutputIndex+"\t"+j+"\t"+(int)(eventCrop));
			totalCrop += eventCrop;
			if(totalArea < eventArea) totalArea = eventArea;
		}
		_system.printLogMessage("Total Crop Damage Crop "+(cropOutputIndex)+": "+(int)totalCrop+"\n");
		irTotalDamage.setCropDamage(cropOutputIndex, totalCrop);
		irTotalDamage.setCropDamageArea(cropOutputIndex, totalArea);
	}

	private void computeCropDamageForCrop(int cropOutputIndex, String cropName, double percentPlanted, double cropPriceIndex)
	{
		// Crops unknown to the global data are skipped.
		fiaCropData crop = _globaldata.getCrop(cropName);

		if(crop == null) return;
		String cropname = crop._name;

		// for each area damage zone
		_system.printLogMessage("Zone\tCrop\tEvent\tMaxValue\tYieldFac\t%Damage\tPriceIndex\tDamage\tCropArea\tFloodArea\tDuration");

		double area = _elevationAreaFunction.getYValue(_zoneAreaStart);
		double elevation = _elevationAreaFunction.getXValue(_zoneAreaStart);
		for(int j=0; j<_numareazones; j++)
		{
			double area0 = area;
			double elevation0 = elevation;
			area = _elevationAreaFunction.getYValue(j+1+_zoneDamageStart);
			elevation = _elevationAreaFunction.getXValue(j+1+_zoneAreaStart);
			double zonearea = 0.0;

			// Outside elevation mode, the zone's crop area is its area gain times the percent
			// planted, so a gain from 50 to 120 at 40 percent gives 28. In elevation mode it is
			// the gain in cumulative crop percentage between the rows at the zone's two
			// elevations, and the zone is skipped when either row or either value is missing.
			if(!_useElevationPercent)
			{
				zonearea = area - area0;
				zonearea *= percentPlanted/100.0;   // convert % to fraction
			}
			else
			{
				ElevationCropPercent ecd0 = (ElevationCropPercent)_elevationCropList.get(new Double(elevation0));
				ElevationCropPercent ecd1 = (ElevationCropPercent)_elevationCropList.get(new Double(elevation));
				if(ecd0 == null || ecd1 == null) continue;
				double croppercent0 = ecd0.getValue(cropname);
				double croppercent1 = ecd1.getValue(cropname);
				if(croppercent0 == Double.NEGATIVE_INFINITY || croppercent1 == Double.NEGATIVE_INFINITY) continue;
				zonearea = croppercent1 - croppercent0;

			}

			double zonedamage = crop.getMaxCropValue(zonearea);
			double damfac = 1.0;
			double percentdamage = 0.0;
			HecTime plantDate = new HecTime();	// default date
			// The yield factor starts at 1 for each zone and is multiplied by (1 - loss) after
			// each event, so later events in the same zone damage only the remaining yield; losses
			// of 0.4 then 0.5 leave factors of 0.6 and then 0.3.
			double[] yieldFac = new double[1];
			yieldFac[0] = 1;

			int numevents = _zoneAreaEventList[j].size();
			ZoneEvent ze = null, ze0 = null;
			for(int l=0; l<numevents; l++)
			{
				if(ze != null) ze0 = ze;
				ze = (ZoneEvent)_zoneAreaEventList[j].elementAt(l);
				if(ze == null) continue;
				{
					// A zone with no crop area writes back the slot's existing values unchanged
					// and moves on.
					if(zonearea == 0)
					{
						double cropDamage = ze.getCropDamage(cropOutputIndex);
						ze.setCropDamage(0+cropDamage, cropOutputIndex);
						double cropArea = ze.getCropDamageArea(cropOutputIndex);
						ze.setCropDamageArea(zonearea+cropArea, cropOutputIndex);
						continue;
					}

					// The previous event's end time is passed for every event after the first, and
					// null for the first.
					if(ze0 == null) percentdamage = crop.getPlantLoss(null, ze.getRisingMidPtTime(), ze.getDuration(), plantDate, yieldFac);
					else percentdamage = crop.getPlantLoss(ze0.getEndTime(), ze.getRisingMidPtTime(), ze.getDuration(), plantDate, yieldFac);

					// Compute Zone Crop Damage from the fraction of the zone impacted
					double zf = ze.getFractionImpacted();
					double zfa = zf*zonearea;

					zonedamage = crop.getMaxCropValue(zfa);
					double calcdamage = zonedamage*yieldFac[0]*percentdamage;
					calcdamage *= cropPriceIndex;
					_system.printLogMessage(j+"\t"+crop._name+"\t"+l+"\t"+RMAIO.setPrecision2(zonedamage, 0)+"\t"+RMAIO.setPrecision2(yieldFac[0], 2)+"\t"+RMAIO.setPrecision2(percentdamage, 3)+"\t"+RMAIO.setPrecision2(cropPriceIndex, 2)+"\t"+RMAIO.setPrecision2(calcdamage, 0)+"\t"+
					RMAIO.setPrecision2(zonearea, 2)+"\t"+RMAIO.setPrecision2(zfa, 2)+"\t"+RMAIO.setPrecision2(ze.getDuration()/1440.0,2));

					// Added onto the values already in the crop's output slot.
					calcdamage += ze.getCropDamage(cropOutputIndex);
					zfa += ze.getCropDamageArea(cropOutputIndex);
					ze.setCropDamage(calcdamage, cropOutputIndex);
					ze.setCropDamageArea(zfa, cropOutputIndex);
					yieldFac[0] *= (1-percentdamage);
				}
			}
		}
	}

	/**
	 * Returns null in this class; every caller treats null as a failure.
	 */
	protected ITSDataSet getSystemInputTSDataSet()
	{
		return null;
	}

	int computePeakHoldout(RunTimeWindow timewin)
	{
		// Finds the first step with the highest set stage. For each reservoir it then loads
		// FLOW-HOLDOUT-<name>, the control-point flow record with that C part, and stores its
		// value at that step index; a peak at step 17 stores holdts[17] for each reservoir. Any
		// load failure aborts.
		int numsteps =timewin.getNumSteps();
		double maxstage = Double.MIN_VALUE;
		int imax = 0;
		for (int i = 0; i < numsteps; i++)
		{
			if(_stages[i] != Double.NEGATIVE_INFINITY && _stages[i] > maxstage)
			{
				maxstage = _stages[i];
				imax = i;
			}
		}


		ITSDataSet tsdata =  getSystemInputTSDataSet();
		if(tsdata == null)
		{
			_system.printErrorMessage("fiaIRData.loadHoldouts: failed to access input time series data set");
			return 1;
		}
		TSRecord rec = tsdata.getTSRecord(_controlPoint, "Flow");
		if(rec == null)
		{
			_system.printErrorMessage("fiaIRData.loadHoldouts: Failed to access input time series record");
			return 1;
		}
		if(_reservoirList != null && _reservoirList.size() > 0)
		{
			String resname = null, paramname = null;
			for(int ii=0; ii<_reservoirList.size(); ii++)
			{
				resname = (String)_reservoirList.elementAt(ii);
				paramname = "FLOW-HOLDOUT-"+resname;
				TSRecord hrec = createTSRecord(rec);
				DSSPathString pstr = new DSSPathString( hrec.getDSSPathname());
				pstr.setCPart(paramname);
				hrec.setDSSPathname(pstr.getPathname());
				hrec.setParamName(paramname);
				hrec.setTimeWindow(timewin.getLookbackTime(),timewin.getEndTime());
				if(!hrec.loadTSData())
				{
					_system.printErrorMessage("computePeakHoldout: Failed to find holdout record for reservoir "+resname);
					_system.printErrorMessage("  DSSPath="+hrec.getDSSPathname());
					_system.printErrorMessage("  DSSFile="+hrec.getDSSFilename());
					return 1;
				}
				double[] holdts = hrec.getTSArray();
				_output.setPeakHoldout(resname, holdts[imax]);
			}
		}
		return 0;
	}

	int finalizeCompute()
	{
		return 0;
	}
	public boolean allocatesBenefitsByHoldouts()
	{
		return _computeBenefits;
	}
	public void setAllocatesBenefitsByHoldouts( boolean b)
	{
		_computeBenefits = b;
	}
	public boolean usesResSimResults()
	{
		return _useResSimResults;
	}
	public void setUseResSimResults( boolean b)
	{
		// The modified flag is raised only when the value actually changes.
		if( b != _useResSimResults)
		{
			setModified(true);
			_useResSimResults = b;
		}
	}
	public boolean computesProjectBenefits()
	{
		return _computeProjectBenefits;
	}
	public void setComputesProjectBenefits(boolean b)
	{
		// The modified flag is raised only when the value actually changes.
		if( b != _computeProjectBenefits)
		{
			setModified(true);
			_computeProjectBenefits = b;
		}
	}
	public ITSDataSet getITSDataSet(boolean isInput) {
		return null;
	}

	/**
	 * Get the boundary map associated with the impact area
	 *
	 * @return The boundary map
	 */
	public Map<String, String> getBoundaryMap()
	{
		// The live map is returned, so changes made through it are saved by writeIRData.
		return this._boundaryMap;
	}

	/**
	 * Clear the boundary map
	 */
	public void clearBoundaryMap()
	{
		_boundaryMap.clear();
	}

	/**
	 * Get the boundary associated with a given boundary group
	 *
	 * @param boundaryGroupName The boundary group name
	 * @return The boundary (can be null)
	 */
	public String getBoundary( String boundaryGroupName)
	{
		if ( boundaryGroupName == null )
			return null;
		return _boundaryMap.get(boundaryGroupName);
	}

	/**
	 * Set the boundary for a given boundary group
	 *
	 * @param groupName The boundary group name
	 * @param boundaryName The boundary name
	 */
	public void setBoundary( String groupName, String boundaryName)
	{
		if ( groupName == null )
			return;
		// A null boundary name is stored as an empty string; a null group is ignored.
		this._boundaryMap.put(groupName, boundaryName!=null?boundaryName:"");
	}

	/**
	 * Get the population adjustment ratio.
	 *
	 * @return The population adjustment ratio.
	 */
	public double getPopulationAdjustment()
	{
		// Holds NEGATIVE_INFINITY after construction until a value is read or set.
		return this._populationAdjustment;
	}

	/**
	 * Set the population adjustment ratio.
	 *
	 * @param populationAdjustment The population adjustment ratio.
	 */
	public void setPopulationAdjustment( double populationAdjustment)
	{
		this._populationAdjustment = populationAdjustment;
	}

}
