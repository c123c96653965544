/*
 * Stand-in for the host framework class hec.data.Units, written from the program's callers.
 */
package hec.data;

/** Unit systems: 1 English, 2 SI. */
public class Units {
    public static final int ENGLISH_ID = 1;
    public static final int SI_ID = 2;
    public static boolean isValidUnitsSystem(int unitSystem) { return unitSystem == ENGLISH_ID || unitSystem == SI_ID; }
}
