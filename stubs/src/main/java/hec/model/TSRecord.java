/*
 * Stand-in for the host framework class hec.model.TSRecord, written from the program's callers.
 */
package hec.model;

public interface TSRecord {
    default String getDSSFilename() { return null; }
    default String getDSSPathname() { return null; }
    default int getInputDataPos() { return 0; }
    default String getName() { return null; }
    default String getParamName() { return null; }
    default double[] getTSArray() { return null; }
    default double getTSValueAt(hec.heclib.util.HecTime a0) { return 0; }
    default String getTimeWindowString() { return null; }
    default String getUnits() { return null; }
    default String getUnitsType() { return null; }
    default boolean isDefaultData() { return false; }
    default boolean isObservedData() { return false; }
    default boolean loadTSData() { return false; }
    default void setDSSFilename(String a0) { }
    default void setDSSPathname(String a0) { }
    default void setDSSPathname(String[] a0) { }
    default void setInputDataPos(int a0) { }
    default void setParamName(String a0) { }
    default void setTimeWindow(Object a0, Object a1) { }
    default void setUnits(String a0) { }
    default void setUnitsType(String a0) { }
}
