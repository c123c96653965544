/*
 * Stand-in for the host framework class rma.util.NumberFormat, written from the program's callers.
 */
package rma.util;

public class NumberFormat {
    public static String sprintf(String a0, double a1) { return null; }
}
