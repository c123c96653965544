/*
 * Stand-in for the host framework class rma.util.RMAIO, written from the program's callers.
 * Line I/O of "key=value" files, path helpers, number parsing/formatting and message boxes.
 */
package rma.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

public class RMAIO {
    public static void fout(java.io.BufferedWriter out, String s) {
        try { out.write(s == null ? "" : s); out.newLine(); } catch (IOException e) { System.out.println("RMAIO.fout: " + e); }
    }
    public static String getDirectoryFromPath(String path) {
        if (path == null) return null;
        int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return i < 0 ? "" : path.substring(0, i);
    }
    public static String getFileFromPath(String path) {
        if (path == null) return null;
        int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(i + 1);
    }
    /** 2 for Windows, 1 otherwise. */
    public static int getOSType() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("windows") ? 2 : 1;
    }
    /** The text after the first delimiter, trimmed ("" when there is none). */
    public static String getParam(String line, String delim) {
        if (line == null) return "";
        int i = line.indexOf(delim);
        return i < 0 ? "" : line.substring(i + delim.length()).trim();
    }
    /** The text before the first delimiter, trimmed (the whole line when there is none). */
    public static String getType(String line, String delim) {
        if (line == null) return "";
        int i = line.indexOf(delim);
        return (i < 0 ? line : line.substring(0, i)).trim();
    }
    /** path relative to the directory base, with '/' separators; path itself when it is not below base. */
    public static String getRelativePath(String base, String path) {
        if (path == null || base == null || !isFullPath(path)) return path;
        try {
            java.nio.file.Path b = new File(base).getCanonicalFile().toPath();
            java.nio.file.Path p = new File(path).getCanonicalFile().toPath();
            if (!p.startsWith(b)) return path.replace('\\', '/');
            return b.relativize(p).toString().replace('\\', '/');
        } catch (IOException e) {
            return path;
        }
    }
    public static String[] getVersionStamp() {
        Package p = RMAIO.class.getPackage();
        String v = p != null && p.getImplementationVersion() != null ? p.getImplementationVersion() : "development build";
        return new String[] { "Version " + v, "Java " + System.getProperty("java.version") };
    }
    public static boolean isFullPath(String path) {
        if (path == null || path.isEmpty()) return false;
        return path.startsWith("/") || path.startsWith("\\") || (path.length() > 1 && path.charAt(1) == ':');
    }
    public static double parseDouble(Object o) {
        Double d = parse(o);
        return d == null ? Double.NEGATIVE_INFINITY : d; // callers test a blank/missing cell against NEGATIVE_INFINITY
    }
    public static Double parseDouble(Object o, double dflt) {
        Double d = parse(o);
        return d == null ? Double.valueOf(dflt) : d;
    }
    private static Double parse(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o == null) return null;
        String s = o.toString().trim().replace(",", "");
        if (s.startsWith("$")) s = s.substring(1);
        try { return Double.valueOf(s); } catch (NumberFormatException e) { return null; }
    }
    public static int parseInt(Object o) {
        Double d = parse(o);
        return d == null ? RMAConst.UNDEF_INT : (int) Math.round(d);
    }
    public static int parseInt(String s, int dflt) {
        Double d = parse(s);
        return d == null ? dflt : (int) Math.round(d);
    }
    public static long parseLong(String s) {
        try { return Long.parseLong(s.trim()); } catch (Exception e) { return 0; }
    }
    private static java.awt.Component comp(Object o) { return o instanceof java.awt.Component ? (java.awt.Component) o : null; }
    public static void postError(Object parent, String msg) {
        javax.swing.JOptionPane.showMessageDialog(comp(parent), msg, "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
    }
    public static void postWarning(Object parent, String msg) {
        javax.swing.JOptionPane.showMessageDialog(comp(parent), msg, "Warning", javax.swing.JOptionPane.WARNING_MESSAGE);
    }
    /** JOptionPane's answer: 0 yes, 1 no, 2 cancel. */
    public static int postYesNoCancelWarning(rma.swing.RmaJDialog parent, String msg) {
        return javax.swing.JOptionPane.showConfirmDialog(parent, msg, "Warning", javax.swing.JOptionPane.YES_NO_CANCEL_OPTION, javax.swing.JOptionPane.WARNING_MESSAGE);
    }
    /** JOptionPane's answer: 0 yes, 1 no. */
    public static int postYesNoWarning(rma.swing.RmaJDialog parent, String msg) {
        return javax.swing.JOptionPane.showConfirmDialog(parent, msg, "Warning", javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.WARNING_MESSAGE);
    }
    public static String rightJustify(int width, String s) {
        if (s == null) s = "";
        StringBuilder b = new StringBuilder();
        for (int i = s.length(); i < width; i++) b.append(' ');
        return b.append(s).toString();
    }
    public static double round(double v, int places) {
        if (!RMAConst.isValidValue(v)) return v;
        return new java.math.BigDecimal(v).setScale(places, java.math.RoundingMode.HALF_UP).doubleValue();
    }
    public static double setPrecision(double v, int places) { return round(v, places); }
    public static String setPrecision2(double v, int places) {
        if (!RMAConst.isValidValue(v)) return "";
        return String.format("%." + Math.max(0, places) + "f", round(v, places));
    }
    /** The value right-justified in a field of the given width. */
    public static StringBuffer sprintf(int width, Object o) {
        return new StringBuffer(rightJustify(width, o == null ? "" : o.toString()));
    }
    public static String toString(double v) {
        if (v == Math.rint(v) && Math.abs(v) < 1e15) return Long.toString((long) v);
        return Double.toString(v);
    }
    /** A table cell for the value: blank when missing. */
    public static Object toTable(double v) {
        return RMAConst.isValidValue(v) ? toString(v) : "";
    }
    public static Object toTableObj(Integer i) { return i == null || !RMAConst.isValidValue(i.intValue()) ? "" : i; }
    /** One "key+line" line per line of text (one line when the text is empty). */
    public static void writeMultiLineString(java.io.BufferedWriter out, String key, String text) {
        if (text == null || text.isEmpty()) { fout(out, key); return; }
        for (String l : text.split("\n", -1)) fout(out, key + l);
    }
}
