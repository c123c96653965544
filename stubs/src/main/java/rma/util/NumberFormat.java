/*
 * Stand-in for the host framework class rma.util.NumberFormat, written from the program's callers.
 */
package rma.util;

public class NumberFormat {
    /** C-style formatting of one number ("%d" takes the whole part). */
    public static String sprintf(String format, double v) {
        if (format.matches(".*%[-+ 0,#]*\\d*[dxo].*")) return String.format(format, (long) v);
        return String.format(format, v);
    }
}
