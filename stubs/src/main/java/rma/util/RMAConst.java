/*
 * Stand-in for the host framework class rma.util.RMAConst, written from the program's callers.
 */
package rma.util;

public class RMAConst {
    /** The value that marks a missing number. */
    public static final double UNDEF_DOUBLE = -Float.MAX_VALUE;
    public static final int UNDEF_INT = Integer.MIN_VALUE;
    public static boolean isValidValue(double v) {
        return !Double.isNaN(v) && !Double.isInfinite(v) && v != UNDEF_DOUBLE && v != UNDEF_INT;
    }
}
