/*
 * Stand-in for the host framework class hec.data.Units, written from the program's callers.
 */
package hec.data;

public class Units {
    public static boolean isValidUnitsSystem(int a0) { return false; }
}
