/*
 * Stand-in for the host framework class hec.model.TSRecord, written from the program's callers.
 *
 * One time series of a data set: location name, parameter, DSS file and pathname, and the values
 * loaded for a time window. The implementation is TSRecordImpl.
 */
package hec.model;

public interface TSRecord {
    String getDSSFilename();
    String getDSSPathname();
    /** 0 = default data, below 0 = observed data, above 0 = position of the computed input. */
    int getInputDataPos();
    String getName();
    String getParamName();
    double[] getTSArray();
    /** The value at that time, Double.NEGATIVE_INFINITY when there is none. */
    double getTSValueAt(hec.heclib.util.HecTime time);
    String getTimeWindowString();
    String getUnits();
    String getUnitsType();
    boolean isDefaultData();
    boolean isObservedData();
    /** Loads the values of the time window from the record's DSS file; false when there are none. */
    boolean loadTSData();
    void setDSSFilename(String fileName);
    void setDSSPathname(String pathname);
    void setDSSPathname(String[] parts);
    void setInputDataPos(int pos);
    void setParamName(String param);
    void setTimeWindow(Object start, Object end);
    void setUnits(String units);
    void setUnitsType(String type);
}
