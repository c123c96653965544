/*
 * Stand-in for the host framework class hec.model.ModelConst, written from the program's callers.
 */
package hec.model;

public class ModelConst {
    public static final String PARAMSTR_STAGE = "Stage";
    public static final String UNITSTR_ENG_AREA = "acres";
    public static final String UNITSTR_ENG_ELEV = "ft";
    public static final String UNITSTR_ENG_FLOW = "cfs";
    public static final String UNITSTR_ENG_STAGE = "ft";
    public static final String UNITSTR_ENG_STOR = "ac-ft";
}
