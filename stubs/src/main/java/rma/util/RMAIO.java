/*
 * Stand-in for the host framework class rma.util.RMAIO, written from the program's callers.
 */
package rma.util;

public class RMAIO {
    public static void fout(java.io.BufferedWriter a0, String a1) { }
    public static String getDirectoryFromPath(String a0) { return null; }
    public static String getFileFromPath(String a0) { return null; }
    public static int getOSType() { return 0; }
    public static String getParam(String a0, String a1) { return null; }
    public static String getRelativePath(String a0, String a1) { return null; }
    public static String getType(String a0, String a1) { return null; }
    public static String[] getVersionStamp() { return null; }
    public static boolean isFullPath(String a0) { return false; }
    public static double parseDouble(Object a0) { return 0; }
    public static Double parseDouble(Object a0, double a1) { return null; }
    public static int parseInt(Object a0) { return 0; }
    public static int parseInt(String a0, int a1) { return 0; }
    public static long parseLong(String a0) { return 0; }
    public static void postError(Object a0, String a1) { }
    public static void postWarning(Object a0, String a1) { }
    public static int postYesNoCancelWarning(rma.swing.RmaJDialog a0, String a1) { return 0; }
    public static int postYesNoWarning(rma.swing.RmaJDialog a0, String a1) { return 0; }
    public static String rightJustify(int a0, String a1) { return null; }
    public static double round(double a0, int a1) { return 0; }
    public static double setPrecision(double a0, int a1) { return 0; }
    public static String setPrecision2(double a0, int a1) { return null; }
    public static StringBuffer sprintf(int a0, Object a1) { return null; }
    public static String toString(double a0) { return null; }
    public static Object toTable(double a0) { return null; }
    public static Object toTableObj(Integer a0) { return null; }
    public static void writeMultiLineString(java.io.BufferedWriter a0, String a1, String a2) { }
}
