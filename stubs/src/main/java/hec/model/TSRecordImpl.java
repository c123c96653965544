/*
 * Stand-in for the host framework class hec.model.TSRecordImpl, written from the program's callers.
 *
 * A regular time series record: where it is kept (DSS file, pathname), what it is (name, parameter,
 * units) and the values of its time window, times in HecTime minutes. The DSS file may be relative
 * to the workspace; its data set (TSDataSet) makes it absolute.
 */
package hec.model;

import hec.csinterface.DSSManager;
import hec.heclib.util.HecTime;
import hec.io.DSSIdentifier;

public class TSRecordImpl implements hec.model.TSRecord, Cloneable, java.io.Serializable {
    String _name;
    String _paramName;
    String _dssFilename;
    String _dssPathname;
    String _units = "";
    String _unitsType = "INST-VAL";
    int _inputDataPos;
    HecTime _startTime = new HecTime();
    HecTime _endTime = new HecTime();
    int[] _times;
    double[] _values;
    /** The set this record belongs to (for relative file names and its DSS manager). */
    TSDataSet _dataSet;

    public TSRecordImpl() { }

    public TSRecordImpl(String name, String param) {
        _name = name;
        _paramName = param;
    }

    /** A copy of the record, with copies of its values. */
    public TSRecordImpl(hec.model.TSRecordImpl r) {
        _name = r._name;
        _paramName = r._paramName;
        _dssFilename = r._dssFilename;
        _dssPathname = r._dssPathname;
        _units = r._units;
        _unitsType = r._unitsType;
        _inputDataPos = r._inputDataPos;
        _startTime = new HecTime(r._startTime);
        _endTime = new HecTime(r._endTime);
        _times = r._times == null ? null : r._times.clone();
        _values = r._values == null ? null : r._values.clone();
        _dataSet = r._dataSet;
    }

    public Object clone() { return new TSRecordImpl(this); }

    public String getName() { return _name; }
    public String getParamName() { return _paramName; }
    public void setParamName(String param) { _paramName = param; }
    public String getDSSFilename() { return _dssFilename; }
    public void setDSSFilename(String fileName) { _dssFilename = fileName; }
    public String getDSSPathname() { return _dssPathname; }
    public void setDSSPathname(String pathname) { _dssPathname = pathname; }
    public void setDSSPathname(String[] parts) { _dssPathname = hec.lang.DSSPathString.getPathname(parts); }
    public String getUnits() { return _units; }
    public void setUnits(String units) { _units = units; }
    public String getUnitsType() { return _unitsType; }
    public void setUnitsType(String type) { _unitsType = type; }
    public int getInputDataPos() { return _inputDataPos; }
    public void setInputDataPos(int pos) { _inputDataPos = pos; }
    public boolean isDefaultData() { return _inputDataPos == 0; }
    public boolean isObservedData() { return _inputDataPos < 0; }

    public double[] getTSArray() { return _values; }
    public int[] getTimeArray() { return _times; }

    public void setTimeWindow(Object start, Object end) {
        _startTime = new HecTime((HecTime) start);
        _endTime = new HecTime((HecTime) end);
    }

    public String getTimeWindowString() {
        return _startTime.dateAndTime(4) + " " + _endTime.dateAndTime(4);
    }

    /** Times and values for the steps of a run window, every value missing (output records). */
    void initialize(RunTimeWindow rtw) {
        setTimeWindow(rtw.getLookbackTime(), rtw.getEndTime());
        int n = rtw.getNumSteps();
        _times = new int[n];
        _values = new double[n];
        for (int i = 0; i < n; i++) {
            _times[i] = rtw.getTimeAtStep(i).value();
            _values[i] = Double.NEGATIVE_INFINITY;
        }
    }

    public double getTSValueAt(HecTime time) {
        if (_times == null || time == null || !time.isDefined()) return Double.NEGATIVE_INFINITY;
        int i = java.util.Arrays.binarySearch(_times, time.value());
        return i >= 0 && i < _values.length ? _values[i] : Double.NEGATIVE_INFINITY;
    }

    /** Loads the time window through the data set's DSS manager. */
    public boolean loadTSData() {
        DSSManager mgr = _dataSet != null ? _dataSet.getDSSFileManager() : null;
        return loadTSData(mgr != null ? mgr : new hec.server.DSSManagerImpl(), _startTime, _endTime);
    }

    /** Loads the values between start and end (HecTimes) from the record's DSS file; false when
     *  the file, the record or values in the window are missing. */
    public boolean loadTSData(DSSManager mgr, Object start, Object end) {
        if (start != null) setTimeWindow(start, end);
        try {
            Object[] ts = mgr.readTS(new DSSIdentifier(absoluteFilename(), _dssPathname), _startTime, _endTime);
            if (ts == null || ((int[]) ts[0]).length == 0) return false;
            _times = (int[]) ts[0];
            _values = (double[]) ts[1];
            if (ts[2] != null && ((String) ts[2]).length() > 0) _units = (String) ts[2];
            if (ts[3] != null && ((String) ts[3]).length() > 0) _unitsType = (String) ts[3];
            return true;
        }
        catch (java.rmi.RemoteException e) {
            System.out.println("TSRecord " + _dssPathname + ": " + e.getMessage());
            return false;
        }
    }

    /** Writes the values held into the record's DSS file. */
    public boolean writeTSData(DSSManager mgr) {
        if (_times == null || _values == null || _dssFilename == null) return false;
        try {
            mgr.writeTS(new DSSIdentifier(absoluteFilename(), _dssPathname), _times, _values, _units, _unitsType);
            return true;
        }
        catch (java.rmi.RemoteException e) {
            System.out.println("TSRecord " + _dssPathname + ": " + e.getMessage());
            return false;
        }
    }

    String absoluteFilename() {
        if (_dssFilename == null || _dataSet == null || rma.util.RMAIO.isFullPath(_dssFilename)) return _dssFilename;
        String abs = _dataSet.makeAbsolutePath(_dssFilename);
        return abs != null ? abs : _dssFilename;
    }

    public String toString() { return _name + " " + _paramName + " " + _dssPathname; }
}
