/*
 * Stand-in for the host framework class rma.util.RMASort, written from the program's callers.
 */
package rma.util;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class RMASort {
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static int compare(Object a, Object b) {
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        if (a instanceof Comparable && a.getClass().isInstance(b)) return ((Comparable) a).compareTo(b);
        return a.toString().compareToIgnoreCase(b.toString());
    }
    /** Sorts rows (Lists) by the columns given, first column first. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void multipleColumnSort(int[] columns, java.util.List rows, boolean ascending) {
        Comparator<Object> c = (a, b) -> {
            for (int col : columns) {
                int r = compare(((List) a).get(col), ((List) b).get(col));
                if (r != 0) return ascending ? r : -r;
            }
            return 0;
        };
        rows.sort(c);
    }
    /** Sorts a List or an array in natural order (text ignoring case). */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void quickSort(Object items) {
        if (items instanceof List) ((List) items).sort(RMASort::compare);
        else if (items instanceof Object[]) Arrays.sort((Object[]) items, RMASort::compare);
    }
}
