/*
 * Stand-in for the host framework class hec.data.Parameter, written from the program's callers.
 */
package hec.data;

/** Parameter ids with their unit labels per unit system (1 English, 2 SI). */
public class Parameter {
    public static final int PARAMID_AREAIMPACTED = 1;
    public static final int PARAMID_CURENCY = 2;
    public static final int PARAMID_ELEV = 3;
    public static final int PARAMID_FLOW = 4;
    public static final int PARAMID_LENGTH = 5;
    public static final int PARAMID_STAGE = 6;

    /** The unit label of a parameter in a unit system; currency shows its display scale ("$1000"). */
    public static String getUnitsStringForSystem(int paramId, Object unitSystem) {
        boolean si = unitSystem != null && rma.util.RMAIO.parseInt(unitSystem) == Units.SI_ID;
        switch (paramId) {
            case PARAMID_AREAIMPACTED: return si ? "ha" : "acres";
            case PARAMID_ELEV:
            case PARAMID_STAGE:
            case PARAMID_LENGTH: return si ? "m" : "ft";
            case PARAMID_FLOW: return si ? "cms" : "cfs";
            case PARAMID_CURENCY: {
                double scale = rma.swing.RmaJDialog.getDisplayScale(PARAMID_CURENCY);
                long unit = scale > 0 ? Math.round(1. / scale) : 1;
                return unit <= 1 ? "$" : "$" + String.format("%,d", unit);
            }
            default: return "";
        }
    }
}
