/*
 * Stand-in for the host framework class rma.util.RMAConst, written from the program's callers.
 */
package rma.util;

public class RMAConst {
    public static boolean isValidValue(double a0) { return false; }
}
