/*
 * Stores an impact area's paired-data curves in a DSS file and reads them back. The curves are
 * elevation-damage, elevation-area, the stage transfer list and rating curves. The class also
 * hands out the owning system's time-series data sets. Each read or write method puts path parts
 * into the fields apart through fpart, builds a pathname into dssId, and calls the system's
 * DSSManager, so the owning system must be a FiaSystem. Reads never set apart, so they reuse the
 * value left by an earlier write. readPD also retries a read with the A part rebuilt from the
 * system name.
 */
package hec.fia.model;

import hec.csinterface.DSSManager;
import hec.heclib.dss.HecPairedData;
import hec.heclib.util.doubleArrayContainer;
import hec.io.DSSIdentifier;
import hec.io.Identifier;
import hec.lang.DSSPathString;
import hec.map.WorldRegion;
import hec.model.ITSDataSet;
import hec.model.TSDataSet;
import hec.model.TSLocation;
import hec.model.TSRecord;
import hec.model.TSRecordImpl;
import hec.model.TSRecordProxy;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Vector;

import rma.lang.RmaMath;
import rma.util.RMAConst;
import rma.util.RMAIO;

public class fiaIRData extends ImpactArea implements TSLocation
{
	protected HecPairedData dssPD;

	public fiaIRData()
	{
	}

	public fiaIRData(IImpactAreaSet sys, WorldRegion reg)
	{
		super(sys, reg);
	}

	public fiaIRData(IImpactAreaSet sys, hec.watershed.model.ImpactArea ia)
	{
		super(sys,ia);
	}

	/**
	 * The cast means the owning system must be a FiaSystem.
	 */
	protected ITSDataSet getSystemInputTSDataSet()
	{
		return ((FiaSystem) _system).getInputTSDataSet();
	}

	public ITSDataSet getITSDataSet(boolean isInput)
	{
		return getTSDataSet(isInput);
	}

	/**
	 * Returns null when no system is attached; getITSDataSet delegates here.
	 */
	public TSDataSet getTSDataSet(boolean isInput)
	{
		if (_system != null)
			return ((FiaSystem) _system).getTSDataSet(isInput);
		else
			return null;
	}

	/**
	 * Appends a proxy bound to this location to a lazily created vector and returns it. Names are
	 * not checked for duplicates, so the same name and parameter can be added twice. A null name
	 * or param adds nothing and returns null.
	 */
	public TSRecordProxy addTSRecord(String name, String param, boolean isinput)
	{
		if (name != null && param != null)
		{
			if (_tsrecordVector == null)
			{
				_tsrecordVector = new Vector();
			}

			TSRecordProxy proxy = new TSRecordProxy(this);
			proxy.setName(name);
			proxy.setParamName(param);
			proxy.setInput(isinput);

			_tsrecordVector.addElement(proxy);

			return proxy;
		}
		else
		{
			return null;
		}
	}

	/**
	 * The given record must be a TSRecordImpl, or the cast throws ClassCastException.
	 */
	protected TSRecord createTSRecord(TSRecord record)
	{
		return new TSRecordImpl((TSRecordImpl) record);
	}

	/**
	 * Points dssId at Fia.dss in the directory of the system identifier's path. It then reads the
	 * elevation-damage record into _elevationDamageFunction and the elevation-area record into
	 * _elevationAreaFunction. Both functions are cleared before their read, so a missing or failed
	 * record leaves that function empty.
	 */
	public void readDamageFunctionsFromDss()
	{
		DSSManager dssManager = ((FiaSystem) _system).getDSSFileManager();
		Identifier id = _system.getIdentifier();
		String pathName = RMAIO.getDirectoryFromPath(id.getPath());
		dssId.setFileName(pathName + "/" + "Fia.dss");
		bpart = this.getName();
		// '/' separates DSS path parts, so a slash inside the area name would shift every later
		// part.
		bpart = bpart.replace('/', '_');
		cpart = new String("elevation-damage");
		dpart = new String("");
		epart = new String("");
		fpart = new String("Damage Functions");

		// Only the A and B parts come from user names, so only they can get too long; each is cut
		// to its first 63 characters.
		if (apart.length() > MAX_DSS_PATH_LENGTH)
			apart = apart.substring(0, 63);
		if (bpart.length() > MAX_DSS_PATH_LENGTH)
			bpart = bpart.substring(0, 63);

		dssId.setDSSPath("/" + apart + "/" + bpart + "/" + cpart + "/" + dpart + "/" + epart + "/" + fpart + "/");

		_elevationDamageFunction.clearValues();

		List data = new Vector();
		int numRead = 0;

		// A non-empty result holds the x ordinates in element 0 and a list of curves in element 1.
		// The result is null when the read failed.
		data = readPD(dssId);

		double xdata[] = null;
		double ydata[][] = null;
		if (data != null && data.size() > 0)
		{
			doubleArrayContainer dac = (doubleArrayContainer) data.get(0);
			List curves = (List) data.get(1);
			if (dac != null)
				xdata = (double[]) dac.array;

			if (curves != null && curves.size() > 0)
			{
				// Transposes the stored curves into ydata[row][curve], sizing the rows from the
				// first curve. For example, 2 curves of 3 values give a 3-by-2 array, and
				// ydata[1][0] is the second value of curve 0. A stored -9999.0 becomes negative
				// infinity.
				int numRows = ((doubleArrayContainer) curves.get(0)).array.length;
				ydata = new double[numRows][(curves != null ? curves.size() : 0)];

				for (int z = 0; z < curves.size(); z++)
				{
					doubleArrayContainer dc = (doubleArrayContainer) curves.get(z);
					for (int b = 0; b < dc.array.length; b++)
					{
						if (dc.array[b] == -9999.0)
							ydata[b][z] = Double.NEGATIVE_INFINITY;
						else
							ydata[b][z] = (double) dc.array[b];
					}
				}
			}

			// Each elevation is paired with its whole row of category values.
			for (int z = 0; xdata != null && ydata != null && z < xdata.length; z++)
				_elevationDamageFunction.addPair(xdata[z], ydata[z]);
		}

		// The area function is cleared and re-read even when the damage record was empty.
		_elevationAreaFunction.clearValues();

		dssId.setDSSPath(
			"/" + apart + "/" + bpart + "/" + "elevation-area" + "/" + dpart + "/" + epart + "/" + fpart + "/");
		data = readPD(dssId);

		if (data == null || data.size() == 0)
			return;

		xdata = ((doubleArrayContainer) data.get(0)).array;
		ydata = new double[1][0];
		// Only the first curve of the elevation-area record is used as the area.
		ydata[0] = ((doubleArrayContainer) ((Vector) data.get(1)).elementAt(0)).array;
		// An empty curve leaves the area function empty.
		if (ydata[0].length == 0)
			return;

		for (int i = 0; i < xdata.length; i++)
		{
			double x = xdata[i];
			double y = ydata[0][i];
			if (y == -9999.0)
				y = Double.NEGATIVE_INFINITY;
			_elevationAreaFunction.addPair(x, y);
		}

	}

	/**
	 * Reads the same elevation-damage record into _damageList, one fiaDamageRchDamage per
	 * elevation. Curve 0 is the area, and the rest split into three equal groups: urban, structure
	 * and population. This matches the layout writeDamageFunctionsToDSSOld writes. The file name
	 * of dssId is not set here.
	 */
	public void readDamageFunctionsFromDssOld()
	{
		Vector ydata = new Vector();
		doubleArrayContainer xdata = new doubleArrayContainer();
		bpart = this.getName();
		bpart = bpart.replace('/', '_');
		cpart = new String("elevation-damage");
		dpart = new String("");
		epart = new String("");
		fpart = new String("Damage Functions");

		if (apart.length() > MAX_DSS_PATH_LENGTH)
			apart = apart.substring(0, 63);
		if (bpart.length() > MAX_DSS_PATH_LENGTH)
			bpart = bpart.substring(0, 63);

		dssId.setDSSPath("/" + apart + "/" + bpart + "/" + cpart + "/" + dpart + "/" + epart + "/" + fpart + "/");

		_damageList.removeAllElements();
		Vector data = new Vector();
		int numRead = 0;

		data = readPD(dssId);

		if (data == null || data.size() == 0)
		{
			return;
		}

		xdata = (doubleArrayContainer) data.elementAt(0);
		ydata = (Vector) data.elementAt(1);
		if (ydata.size() == 0)
			return;

		doubleArrayContainer area = ((doubleArrayContainer) ydata.elementAt(0));
		//Y Data Row, columns
		for (int i = 0; i < xdata.array.length; i++)
		{ //number of Elevations
			// With 7 curves, modSize is (7-1)/3 = 2. So j = 0 and 1 fill urban, 2 and 3 fill
			// structure, and 4 and 5 fill population.
			fiaDamageRchDamage drd = new fiaDamageRchDamage((ydata.size() - 1) / 3);

			int modSize = (ydata.size() - 1) / 3;

			drd._elevation =
				(xdata.array[i] == -9999.0) ? new Double(Double.NEGATIVE_INFINITY) : new Double(xdata.array[i]);
			drd._area = (area.array[i] == -9999.0) ? new Double(Double.NEGATIVE_INFINITY) : new Double(area.array[i]);
			for (int j = 0; j < ydata.size() - 1; j++)
			{ //columns
				int numColumns = ydata.size() - 1;
				doubleArrayContainer dmgValue = (doubleArrayContainer) ydata.elementAt(j + 1);
				// index is the position of j within its group of modSize curves; for example, j =
				// 3 maps to structure slot 1.
				int index = RmaMath.mod(j,modSize);
				if (j < numColumns / 3)
					drd._urban[index] = (dmgValue.array[i] == -9999.0) ? Double.NEGATIVE_INFINITY : dmgValue.array[i];
				else if (j >= numColumns / 3 && j < 2 * (numColumns / 3))
					drd._structure[index] = (int) ((dmgValue.array[i] == -9999.0) ? Integer.MIN_VALUE : dmgValue.array[i]);
				else
					drd._population[index] = (int) ((dmgValue.array[i] == -9999.0) ? Integer.MIN_VALUE : dmgValue.array[i]);
			}
			_damageList.addElement(drd);
		}
	}

	/**
	 * Writes the elevation-damage curves, one per category with "$" as the y unit, then the
	 * elevation-area curve. It sets apart from the system name, and later reads reuse that value.
	 * Write failures are only printed, so the method returns normally.
	 */
	public void writeDamageFunctionsToDSS(String systemName)
	{
		if (systemName == null)
			return;

		Identifier id = _system.getIdentifier();
		String pathName = RMAIO.getDirectoryFromPath(id.getPath());
		dssId.setFileName(pathName + "/" + "Fia.dss");

		DSSManager dssManager = ((FiaSystem) _system).getDSSFileManager();
		apart = systemName;
		apart = apart.replace('/', '_');
		bpart = this.getName();
		bpart = bpart.replace('/', '_');
		cpart = new String("elevation-damage");
		dpart = new String("");
		epart = new String("");
		fpart = new String("Damage Functions");

		int numDC = _elevationDamageFunction.getNumberCurves(); // number of damage categories
		double[] elevation = _elevationDamageFunction.getXArray(); //elevations
		// ydata must have one row per elevation, each with at least numDC values.
		double[][] ydata = _elevationDamageFunction.getYData(); // y[elevation][damage category]

		// Works on copies so that swapping invalid values for -9999.0 does not alter the in-memory
		// functions. The copy holds one row per damage category (a curve over the elevations),
		// as writePD stores curves and readDamageFunctionsFromDss reads them.
		double[] tempElevation = new double[(elevation != null ? elevation.length : 0)];
		double[][] tempYData = new double[numDC][tempElevation.length];

		if (elevation != null)
			System.arraycopy(elevation, 0, tempElevation, 0, elevation.length);

		// ydata[e][z] goes to tempYData[z][e]. For example, 3 elevations by 2 categories become 2
		// rows of 3.
		for (int z = 0; z < tempYData.length; z++)
		{
			for (int e = 0; e < tempElevation.length; e++)
				tempYData[z][e] = ydata[e][z];
		}

		if (apart.length() > MAX_DSS_PATH_LENGTH)
			apart = apart.substring(0, 63);
		if (bpart.length() > MAX_DSS_PATH_LENGTH)
			bpart = bpart.substring(0, 63);

		dssId.setDSSPath("/" + apart + "/" + bpart + "/" + cpart + "/" + dpart + "/" + epart + "/" + fpart + "/");

		for (int i = 0; i < tempYData.length; i++)
		{
			for (int z = 0; z < tempYData[i].length; z++)
			{
				// Values that RMAConst.isValidValue rejects are stored as -9999.0, which
				// readDamageFunctionsFromDss turns back into negative infinity.
				if (!RMAConst.isValidValue(tempYData[i][z]))
				{
					tempYData[i][z] = -9999.0;
				}
			}
		}

		try
		{
			Vector curveLabels = new Vector(tempYData.length);
			for (int i = 0; i < tempYData.length; i++)
				curveLabels.addElement(Integer.toString(i));
			
			// The curves are labelled "0", "1", and so on, by category index.
			dssManager.writePD(dssId, tempElevation, tempYData, tempElevation.length, tempYData.length, "", "", measurementUnits, "$",
				curveLabels, true);
			
		}
		catch (Exception e)
		{
			System.out.println("Unable to write Elevation-Damage data file");
		}

		// Write Elevation -  Area
		dssId.setDSSPath("/" + apart + "/" + bpart + "/" + "elevation-area" + "/" + dpart + "/" + epart + "/" + fpart + "/");
		// Keeps the A, B and F parts set above; only the C part changed to elevation-area.
		elevation = _elevationAreaFunction.getXArray();
		double[] area = _elevationAreaFunction.getYArray();

		tempElevation = new double[(elevation != null ? elevation.length : 0)];
		double[] tempArea = new double[(area != null ? area.length : 0)];

		if (elevation != null)
			System.arraycopy(elevation, 0, tempElevation, 0, tempElevation.length);
		if (area != null)
			System.arraycopy(area, 0, tempArea, 0, tempArea.length);
		for (int i = 0; i < tempArea.length; i++)
		{
			if (!RMAConst.isValidValue(tempArea[i]))
			{
				tempArea[i] = -9999.0;
			}
		}
		// Nothing is written when the area function has no elevations, so an earlier area record
		// stays in the file.
		if (tempElevation.length > 0)
		{
			try
			{
				Vector curveLabels = new Vector(tempYData.length);
				for (int i = 0; i < tempYData.length; i++)
					curveLabels.addElement(Integer.toString(i));
				
				dssManager.writePD(dssId,tempElevation,tempArea,elevation.length,true);
				
			}
			catch (Exception e)
			{
				System.out.println("Unable to write paired data file");
			}
		}

	}

	/**
	 * Writes _damageList as one record whose row 0 is area. Rows 1 to numDC hold urban values, the
	 * next numDC hold structure counts, and the last numDC hold population counts. For example,
	 * numDC = 2 gives 7 rows, and the structure count of category 1 goes to row 1+1+2 = 4. numDC
	 * comes from the first entry only.
	 */
	public void writeDamageFunctionsToDSSOld(String systemName)
	{
		if (_damageList.size() <= 0)
			return;
		if (systemName == null)
			return;

		DSSManager dssManager = ((FiaSystem) _system).getDSSFileManager();
		apart = systemName;
		apart = apart.replace('/', '_');
		bpart = this.getName();
		bpart = bpart.replace('/', '_');
		cpart = new String("elevation-damage");
		dpart = new String("");
		epart = new String("");
		fpart = new String("Damage Functions");

		int numDC = ((fiaDamageRchDamage) _damageList.elementAt(0)).getNumberSpaces(); // number of damage categories
		double[] elevation = new double[_damageList.size()]; //number of Elevations
		double[][] ydata = new double[3 * numDC + 1][_damageList.size()]; //Y Data Row, columns

		if (apart.length() > MAX_DSS_PATH_LENGTH)
			apart = apart.substring(0, 63);
		if (bpart.length() > MAX_DSS_PATH_LENGTH)
			bpart = bpart.substring(0, 63);

		dssId.setDSSPath("/" + apart + "/" + bpart + "/" + cpart + "/" + dpart + "/" + epart + "/" + fpart + "/");

		// n counts the entries copied, so they fill the first n ordinates without gaps.
		int n = 0;
		for (int i = 0; i < _damageList.size(); i++)
		{
			fiaDamageRchDamage drd = (fiaDamageRchDamage) _damageList.elementAt(i);
			// Entries without an elevation are left out of the record.
			if (drd._elevation.doubleValue() == Double.NEGATIVE_INFINITY)
				continue;
			elevation[n] = drd._elevation;
			ydata[0][n] = drd._area.doubleValue() == Double.NEGATIVE_INFINITY ? -9999.0 : drd._area.doubleValue();
			for (int j = 0; j < numDC; j++)
			{
				if (drd._urban[j] == Double.NEGATIVE_INFINITY)
					ydata[j + 1][n] = -9999.0;
				else
					ydata[j + 1][n] = drd._urban[j];
				if (drd._structure[j] == Integer.MIN_VALUE)
					ydata[j + 1 + numDC][n] = -9999.0;
				else
					ydata[j + 1 + numDC][n] = drd._structure[j];
				if (drd._population[j] == Integer.MIN_VALUE)
					ydata[j + 1 + (2 * numDC)][n] = -9999.0;
				else
					ydata[j + 1 + (2 * numDC)][n] = drd._population[j];
			}
			n++;
		}

		try
		{
			Vector curveLabels = new Vector(ydata.length);
			for (int i = 0; i < ydata.length; i++)
				curveLabels.addElement(Integer.toString(i));
				
			// Passing n as the ordinate count leaves off the trailing slots that skipped entries
			// left unfilled.
			dssManager.writePD(dssId, elevation, ydata, n, ydata.length, "", "", measurementUnits, "$",
				curveLabels, true);
			
		}
		catch (RemoteException e)
		{
			System.out.println("Unable to write paired data file");
		}
	}

	/**
	 * Writes _wspTransferList with each _cpStage as x and each _indexStage as y. Values are
	 * written as they are, with no -9999.0 swap. The y unit follows the measurementUnits string:
	 * "English" gives Feet and anything else gives Meters.
	 */
	public void writeTransferListToDSS(String systemName)
	{
		if (_wspTransferList.size() == 0 || systemName == null)
			return;

		DSSManager dssManager = ((FiaSystem) _system).getDSSFileManager();

		apart = systemName;
		apart = apart.replace('/', '_');
		bpart = this.getName();
		bpart = bpart.replace('/', '_');
		cpart = new String("Stage-IndexLocation");
		dpart = new String("");
		epart = new String("");
		fpart = new String("Stage Hydrograph");

		if (apart.length() > MAX_DSS_PATH_LENGTH)
			apart = apart.substring(0, 63);
		if (bpart.length() > MAX_DSS_PATH_LENGTH)
			bpart = bpart.substring(0, 63);

		dssId.setDSSPath("/" + apart + "/" + bpart + "/" + cpart + "/" + dpart + "/" + epart + "/" + fpart + "/");

		double xdata[] = new double[_wspTransferList.size()];
		double ydata[] = new double[_wspTransferList.size()];
		for (int i = 0; i < _wspTransferList.size(); i++)
		{
			fiaStageStage ss = (fiaStageStage) _wspTransferList.elementAt(i);
			xdata[i] = ss._cpStage;
			ydata[i] = ss._indexStage;
		}

		String[] param = new String[5];
		param[0] = "";
		param[1] = "";
		if (measurementUnits.compareTo("English") == 0)
			param[2] = "Feet";
		else
			param[2] = "Meters";
		param[3] = "$";
		param[4] = "Transfer Function";

		try
		{
			dssManager.writePD(dssId, xdata, ydata, xdata.length, param, true);
		}
		catch (RemoteException e)
		{
			System.out.println("Unable to write paired data to file");
		}
	}

	/**
	 * Rebuilds _wspTransferList from the Stage-IndexLocation record, using the current apart. The
	 * list is cleared first, so a failed or empty read leaves it empty. Only the first curve is
	 * used, and values are stored as read.
	 */
	public void readTrasferListFromDSS()
	{
		DSSManager dssManager = ((FiaSystem) _system).getDSSFileManager();

		doubleArrayContainer ydata = new doubleArrayContainer();
		doubleArrayContainer xdata = new doubleArrayContainer();

		bpart = this.getName();
		bpart = bpart.replace('/', '_');
		cpart = new String("Stage-IndexLocation");
		dpart = new String("");
		epart = new String("");
		fpart = new String("Stage Hydrograph");

		if (apart.length() > MAX_DSS_PATH_LENGTH)
			apart = apart.substring(0, 63);
		if (bpart.length() > MAX_DSS_PATH_LENGTH)
			bpart = bpart.substring(0, 63);

		dssId.setDSSPath("/" + apart + "/" + bpart + "/" + cpart + "/" + dpart + "/" + epart + "/" + fpart + "/");

		_wspTransferList.removeAllElements();

		int numRead = 0;
		Vector data = new Vector();

		data = readPD(dssId);

		if (data == null || data.size() == 0)
			return;

		xdata = (doubleArrayContainer) data.elementAt(0);
		ydata = (doubleArrayContainer) ((Vector) data.elementAt(1)).elementAt(0);

		if (ydata.array.length == 0)
			return;

		for (int i = 0; i < xdata.array.length; i++)
		{
			double x = xdata.array[i];
			double y = ydata.array[i];
			fiaStageStage ss = new fiaStageStage(x, y);
			_wspTransferList.addElement(ss);
		}
	}

	/**
	 * Fills the caller's ratingCurve vector with fiaStageFlow points from the Stage-Discharge
	 * record named by dssFPart. The vector is cleared first, so a failed read leaves it empty.
	 */
	public void readRatingCurveFromDSS(Vector ratingCurve, String dssFPart)
	{
		DSSManager dssManager = ((FiaSystem) _system).getDSSFileManager();

		doubleArrayContainer ydata = new doubleArrayContainer();
		doubleArrayContainer xdata = new doubleArrayContainer();

		bpart = this.getName();
		bpart = bpart.replace('/', '_');
		cpart = new String("Stage-Discharge");
		dpart = new String("");
		epart = new String("");
		fpart = dssFPart;

		if (apart.length() > MAX_DSS_PATH_LENGTH)
			apart = apart.substring(0, 63);
		if (bpart.length() > MAX_DSS_PATH_LENGTH)
			bpart = bpart.substring(0, 63);

		dssId.setDSSPath("/" + apart + "/" + bpart + "/" + cpart + "/" + dpart + "/" + epart + "/" + fpart + "/");

		ratingCurve.removeAllElements();

		int numRead = 0;
		Vector data = new Vector();

		data = readPD(dssId);

		if (data == null || data.size() == 0)
			return;

		xdata = (doubleArrayContainer) data.elementAt(0);
		ydata = (doubleArrayContainer) ((Vector) data.elementAt(1)).elementAt(0);

		if (ydata.array.length == 0)
			return;

		for (int i = 0; i < xdata.array.length; i++)
		{
			double x = xdata.array[i];
			double y = ydata.array[i];
			fiaStageFlow sf = new fiaStageFlow(x, y);
			ratingCurve.addElement(sf);
		}
	}

	/**
	 * Writes the rating curve's stage as x and flow as y into the Stage-Discharge record named by
	 * dssFPart. An empty curve or a null systemName writes nothing.
	 */
	public void writeRatingCurveToDSS(Vector ratingCurve, String systemName, String dssFPart)
	{
		if (ratingCurve.size() == 0 || systemName == null)
			return;

		DSSManager dssManager = ((FiaSystem) _system).getDSSFileManager();

		apart = systemName;
		apart = apart.replace('/', '_');
		bpart = this.getName();
		bpart = bpart.replace('/', '_');
		cpart = new String("Stage-Discharge");
		dpart = new String("");
		epart = new String("");
		fpart = dssFPart;

		if (apart.length() > MAX_DSS_PATH_LENGTH)
			apart = apart.substring(0, 63);
		if (bpart.length() > MAX_DSS_PATH_LENGTH)
			bpart = bpart.substring(0, 63);

		dssId.setDSSPath("/" + apart + "/" + bpart + "/" + cpart + "/" + dpart + "/" + epart + "/" + fpart + "/");

		double xdata[] = new double[ratingCurve.size()];
		double ydata[] = new double[ratingCurve.size()];
		for (int i = 0; i < ratingCurve.size(); i++)
		{
			fiaStageFlow sf = (fiaStageFlow) ratingCurve.elementAt(i);
			xdata[i] = sf._stage;
			ydata[i] = sf._flow;
		}

		String[] param = new String[5];
		param[0] = "";
		param[1] = "";
		// unit system 1 is English
		if (this.getUnitSystem() == 1)
			param[2] = "Feet";
		else
			param[2] = "Meters";
		param[3] = "$";
		param[4] = "Rating Curve";

		try
		{
			dssManager.writePD(dssId, xdata, ydata, xdata.length, param, true);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
			System.out.println("Cannot write paired data to file");
		}
	}

	/**
	 * Returns the raw read result, or null when the first read throws RemoteException. When the
	 * read returns null, or returns nothing while the system name is over 32 characters, it
	 * retries once. The retry uses a copy of the path whose A part is the system name, with
	 * slashes made underscores and cut to MAX_DSS_PATH_LENGTH. For example, "a/b" becomes "a_b".
	 */
	protected Vector readPD(DSSIdentifier dssId)
	{
		Vector data = null;
		DSSManager dssManager = ((FiaSystem) _system).getDSSFileManager();

		try
		{
			data = dssManager.readPD(dssId);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
			System.out.println("Unable to Read Paired data from " + dssId);
			return null;
		}

		String systemName = _system.getName();
		if (data == null || (data.size() == 0 && systemName.length() > 32))
		{
			// Works on a copy so the caller's dssId keeps its pathname.
			DSSIdentifier newDssId = new DSSIdentifier(dssId.getFileName(), dssId.getDSSPath());
			DSSPathString dssPath = new DSSPathString(newDssId.getDSSPath());
			systemName = systemName.replace('/', '_');
			dssPath.setAPart(systemName.length() > MAX_DSS_PATH_LENGTH ? systemName.substring(0, MAX_DSS_PATH_LENGTH) : systemName);
			newDssId.setDSSPath(dssPath.getPathname());
			try
			{
				data = dssManager.readPD(newDssId);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
				System.out.println("Unable to Read Paired data from " + dssId);
			}
		}
		return data;
	}
}
