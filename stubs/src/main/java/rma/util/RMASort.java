/*
 * Stand-in for the host framework class rma.util.RMASort, written from the program's callers.
 */
package rma.util;

public class RMASort {
    public static void multipleColumnSort(int[] a0, java.util.List a1, boolean a2) { }
    public static void quickSort(Object a0) { }
}
