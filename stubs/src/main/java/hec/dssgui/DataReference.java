/*
 * Stand-in for the host framework class hec.dssgui.DataReference, written from the program's callers.
 */
package hec.dssgui;

import hec.gfx2d.SimpleArray;
import hec.heclib.util.HecTime;
import hec.io.DSSIdentifier;
import hec.server.DSSManagerImpl;

/** One DSS record to plot: its pathname and file, read as a time series. */
public class DataReference {
    String _pathname;
    String _fileName;
    Object _gmtOffset;

    public DataReference() { }
    public DataReference(String pathname, String fileName) {
        _pathname = pathname;
        _fileName = fileName;
    }

    public String getPathname() { return _pathname; }
    public String getFileName() { return _fileName; }
    public void setGmtOffset(Object offset) { _gmtOffset = offset; }
    public Object getGmtOffset() { return _gmtOffset; }

    /**
     * The record's values between start and end (either may be null for no limit) as a time
     * curve (minutes, HecTime values); null when the file holds no such time series.
     */
    public SimpleArray readTimeSeries(HecTime start, HecTime end) throws java.rmi.RemoteException {
        if (_pathname == null || _fileName == null) return null;
        Object[] ts = new DSSManagerImpl().readTS(new DSSIdentifier(_fileName, _pathname), start, end);
        if (ts == null) return null;
        int[] times = (int[]) ts[0];
        double[] values = (double[]) ts[1];
        double[] x = new double[times.length];
        for (int i = 0; i < times.length; i++) x[i] = times[i];
        SimpleArray a = new SimpleArray();
        a.setData(x, values);
        a.setXAxisType(1);
        String[] parts = _pathname.split("/", -1);
        String b = parts.length > 2 ? parts[2] : "", c = parts.length > 3 ? parts[3] : "";
        String units = ts.length > 2 && ts[2] != null ? ts[2].toString() : "";
        a.name = (b + " " + c).trim();
        a.xunits = "";
        a.yunits = units.isEmpty() ? c : c + " (" + units + ")";
        return a;
    }

    public String toString() { return _fileName + ":" + _pathname; }
}
