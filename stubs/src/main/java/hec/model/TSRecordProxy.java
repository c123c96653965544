/*
 * Stand-in for the host framework class hec.model.TSRecordProxy, written from the program's callers.
 *
 * Stands for the time series (name, parameter, input or output) a location needs. Its record is
 * looked up when asked for, in the location's input or output data set (TsRecordContainer).
 */
package hec.model;

public class TSRecordProxy implements java.io.Serializable {
    private String _name;
    private String _paramName;
    private boolean _input = true;
    private transient Object _location;

    public TSRecordProxy() { }
    public TSRecordProxy(Object location) { _location = location; }

    public String getName() { return _name; }
    public void setName(String name) { _name = name; }
    /** Renames; with renameRecord the record it stands for (if any) takes the new name too. */
    public void setName(String name, boolean renameRecord) {
        TSRecord r = renameRecord ? getTSRecord() : null;
        if (r instanceof TSRecordImpl) ((TSRecordImpl) r)._name = name;
        _name = name;
    }
    public String getParamName() { return _paramName; }
    public void setParamName(String param) { _paramName = param; }
    public boolean isInput() { return _input; }
    public void setInput(boolean input) { _input = input; }

    /** The record this proxy stands for, null when its location or data set has none. */
    public TSRecord getTSRecord() {
        if (!(_location instanceof TsRecordContainer)) return null;
        ITSDataSet set = ((TsRecordContainer) _location).getITSDataSet(_input);
        return set == null ? null : set.getTSRecord(_name, _paramName);
    }

    public String getDSSFilename() {
        TSRecord r = getTSRecord();
        return r == null ? null : r.getDSSFilename();
    }

    public String getDSSPathname() {
        TSRecord r = getTSRecord();
        return r == null ? null : r.getDSSPathname();
    }

    public double[] getTSArray() {
        TSRecord r = getTSRecord();
        return r == null ? null : r.getTSArray();
    }

    public int[] getTimeArray() {
        TSRecord r = getTSRecord();
        return r instanceof TSRecordImpl ? ((TSRecordImpl) r).getTimeArray() : null;
    }

    public String toString() { return _name + " " + _paramName; }
}
