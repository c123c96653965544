/*
 * Stand-in for the host framework class hec.data.Parameter, written from the program's callers.
 */
package hec.data;

public class Parameter {
    public static final int PARAMID_AREAIMPACTED = 1;
    public static final int PARAMID_CURENCY = 2;
    public static final int PARAMID_ELEV = 3;
    public static final int PARAMID_FLOW = 4;
    public static final int PARAMID_LENGTH = 5;
    public static final int PARAMID_STAGE = 6;
    public static String getUnitsStringForSystem(int a0, Object a1) { return null; }
}
