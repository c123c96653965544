/*
 * Stand-in for the host framework's DSS file manager (the class behind hec.csinterface.DSSManager),
 * written from the program's callers.
 *
 * A DSS file here is a plain text file at the named path holding records by pathname:
 *
 *   DSS-STANDIN 1
 *   PAIRED /A/B/C/D/E/F/
 *   INFO <xtype> TAB <ytype> TAB <xunits> TAB <yunits>
 *   LABELS <label 1> TAB <label 2> ...
 *   SIZE <ordinates> <curves>
 *   <x> TAB <y curve 1> TAB <y curve 2> ...        (one line per ordinate)
 *   END
 *   TIMESERIES /A/B/C//E/F/                         (the D part is kept empty)
 *   INFO <units> TAB <type>
 *   <date> <time> TAB <value>                       (e.g. "01Jan2000 2400	12.5"; M = missing)
 *   END
 *
 * Pathnames are matched ignoring case. Every call reads the file; every write rewrites it whole
 * through a ".tmp" file. The file is read and written through HecFile, so a networked client's
 * DSS files are the server's.
 */
package hec.server;

import static hec.io.HecAsciiDeserializer.unescape;

import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;
import hec.io.DSSIdentifier;
import hec.io.DSSPairedDataContainer;
import hec.io.HecFile;
import hec.lang.DSSPathString;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class DSSManagerImpl implements hec.csinterface.DSSManager, java.io.Serializable {
    static final String HEADER = "DSS-STANDIN 1";
    /** One lock for all files: reads and rewrites of a file never interleave. */
    static final Object LOCK = new Object();

    public DSSManagerImpl() { }

    public void close(String fileName) { }
    public Object getRemote() { return this; }

    // ------------------------------------------------------------------ paired data

    public Vector readPD(DSSIdentifier id) throws RemoteException {
        DSSPairedDataContainer pdc = readPDContainer(id);
        if (pdc == null) return null;
        Vector data = new Vector();
        data.addElement(new doubleArrayContainer(pdc.xOrdinates));
        Vector curves = new Vector();
        for (int c = 0; c < pdc.numberCurves; c++)
            curves.addElement(new doubleArrayContainer(pdc.yOrdinates[c]));
        data.addElement(curves);
        return data;
    }

    public DSSPairedDataContainer readPDContainer(DSSIdentifier id) {
        if (id == null) return null;
        try {
            Record r = readFile(id.getFileName()).get(key("PAIRED", id.getDSSPath()));
            return r == null ? null : r.toContainer(id.getFileName());
        }
        catch (IOException e) {
            System.out.println("DSS read of " + id + " failed: " + e);
            return null;
        }
    }

    public void writePD(DSSIdentifier id, double[] x, double[][] y, int numOrdinates, int numCurves, String xtype,
        String ytype, String xunits, String yunits, Vector labels, boolean replace) throws RemoteException {
        int nc = Math.min(numCurves, y == null ? 0 : y.length);
        double[][] curves = new double[nc][];
        String[] lab = new String[nc];
        for (int c = 0; c < nc; c++) {
            curves[c] = ordinates(y[c], numOrdinates);
            lab[c] = labels != null && c < labels.size() && labels.elementAt(c) != null
                ? labels.elementAt(c).toString() : "";
        }
        storePD(id, ordinates(x, numOrdinates), curves, new String[] {xtype, ytype, xunits, yunits}, lab);
    }

    public void writePD(DSSIdentifier id, double[] x, double[] y, int numOrdinates, boolean replace) {
        try {
            storePD(id, ordinates(x, numOrdinates), new double[][] {ordinates(y, numOrdinates)},
                new String[] {"", "", "", ""}, new String[] {""});
        }
        catch (RemoteException e) {
            System.out.println(e.getMessage());
        }
    }

    public void writePD(DSSIdentifier id, double[] x, double[] y, int numOrdinates, String[] params, boolean replace)
        throws RemoteException {
        String[] p = new String[5];
        for (int i = 0; i < 5; i++) p[i] = params != null && i < params.length && params[i] != null ? params[i] : "";
        storePD(id, ordinates(x, numOrdinates), new double[][] {ordinates(y, numOrdinates)},
            new String[] {p[0], p[1], p[2], p[3]}, new String[] {p[4]});
    }

    /** The first n values (missing ones -9999). */
    static double[] ordinates(double[] v, int n) {
        double[] out = new double[Math.max(n, 0)];
        for (int i = 0; i < out.length; i++) out[i] = v != null && i < v.length ? v[i] : -9999.0;
        return out;
    }

    void storePD(DSSIdentifier id, double[] x, double[][] curves, String[] info, String[] labels) throws RemoteException {
        checkPath(id);
        Record r = new Record("PAIRED", id.getDSSPath());
        r.info = info;
        r.labels = labels;
        r.x = x;
        r.y = curves;
        update(id.getFileName(), r, false);
    }

    // ------------------------------------------------------------------ time series

    public Object[] readTS(DSSIdentifier id, HecTime start, HecTime end) throws RemoteException {
        if (id == null) return null;
        try {
            Record r = readFile(id.getFileName()).get(key("TIMESERIES", id.getDSSPath()));
            if (r == null) return null;
            int from = start != null && start.isDefined() ? start.value() : Integer.MIN_VALUE;
            int to = end != null && end.isDefined() ? end.value() : Integer.MAX_VALUE;
            Map<Integer, Double> window = r.ts.subMap(from, true, to, true);
            int[] times = new int[window.size()];
            double[] values = new double[window.size()];
            int i = 0;
            for (Map.Entry<Integer, Double> e : window.entrySet()) {
                times[i] = e.getKey();
                values[i++] = e.getValue();
            }
            return new Object[] {times, values, r.info[0], r.info.length > 1 ? r.info[1] : ""};
        }
        catch (IOException e) {
            throw new RemoteException("DSS read of " + id + " failed", e);
        }
    }

    public void writeTS(DSSIdentifier id, int[] times, double[] values, String units, String type)
        throws RemoteException {
        checkPath(id);
        Record r = new Record("TIMESERIES", id.getDSSPath());
        r.info = new String[] {units == null ? "" : units, type == null ? "" : type};
        for (int i = 0; i < times.length && i < values.length; i++)
            if (times[i] != Integer.MIN_VALUE) r.ts.put(times[i], values[i]);
        update(id.getFileName(), r, true);
    }

    // ------------------------------------------------------------------ the file

    static void checkPath(DSSIdentifier id) throws RemoteException {
        if (id == null || id.getFileName() == null || DSSPathString.parts(id.getDSSPath()) == null)
            throw new RemoteException("Not a DSS file and pathname: " + id);
    }

    /** Record key: kind and pathname in upper case, a time series without its D part. */
    static String key(String kind, String path) {
        String p = path == null ? "" : path.trim();
        if (kind.equals("TIMESERIES")) {
            String[] parts = DSSPathString.parts(p);
            if (parts != null) {
                parts[3] = "";
                p = DSSPathString.getPathname(parts);
            }
        }
        return kind + " " + p.toUpperCase();
    }

    /** Adds or replaces a record (a time series is merged with the values already stored). */
    static void update(String fileName, Record r, boolean merge) throws RemoteException {
        synchronized (LOCK) {
            try {
                Map<String, Record> recs = readFile(fileName);
                String k = key(r.kind, r.path);
                Record old = recs.get(k);
                if (merge && old != null) {
                    old.ts.putAll(r.ts);
                    old.info = r.info;
                    r = old;
                }
                recs.put(k, r);
                writeFile(fileName, recs);
            }
            catch (IOException e) {
                throw new RemoteException("DSS write to " + fileName + " failed", e);
            }
        }
    }

    static Map<String, Record> readFile(String fileName) throws IOException {
        Map<String, Record> recs = new LinkedHashMap<String, Record>();
        if (fileName == null) return recs;
        HecFile f = new HecFile(fileName);
        if (!f.canRead()) return recs;
        synchronized (LOCK) {
            BufferedReader reader = f.getBufferedReader();
            if (reader == null) throw new IOException("can't read " + fileName);
            try (BufferedReader in = reader) {
                String line = in.readLine();
                if (line == null) return recs;
                if (!line.equals(HEADER)) throw new IOException(fileName + " is not a DSS file of this program");
                Record r = null;
                int lineNo = 1;
                while ((line = in.readLine()) != null) {
                    lineNo++;
                    if (line.length() == 0) continue;
                    if (r == null) {
                        int sp = line.indexOf(' ');
                        if (sp < 0) throw new IOException(fileName + ":" + lineNo + ": record expected");
                        r = new Record(line.substring(0, sp), unescape(line.substring(sp + 1)));
                    }
                    else if (line.equals("END")) {
                        recs.put(key(r.kind, r.path), r);
                        r = null;
                    }
                    else {
                        r.readLine(line, fileName + ":" + lineNo);
                    }
                }
                if (r != null) throw new IOException(fileName + ": last record has no END");
            }
        }
        return recs;
    }

    static void writeFile(String fileName, Map<String, Record> recs) throws IOException {
        HecFile tmp = new HecFile(fileName + ".tmp");
        BufferedWriter w = tmp.getBufferedWriter();
        if (w == null) throw new IOException("can't write " + tmp);
        try (BufferedWriter out = w) {
            out.write(HEADER);
            out.newLine();
            for (Record r : recs.values()) r.write(out);
        }
        if (!tmp.renameTo(new HecFile(fileName))) throw new IOException("can't move " + tmp + " to " + fileName);
    }

    static String escape(String s) {
        if (s == null) return "";
        return s.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r");
    }

    public static String[] fields(String s) {
        String[] f = s.split("\t", -1);
        for (int i = 0; i < f.length; i++) f[i] = unescape(f[i]);
        return f;
    }

    public static String join(String[] f) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < f.length; i++) {
            if (i > 0) sb.append('\t');
            sb.append(escape(f[i]));
        }
        return sb.toString();
    }

    /** One record of a file. */
    static class Record {
        final String kind;
        final String path;
        String[] info = new String[0];
        String[] labels = new String[0];
        double[] x = new double[0];
        double[][] y = new double[0][];
        final TreeMap<Integer, Double> ts = new TreeMap<Integer, Double>();
        private int row;

        Record(String kind, String path) {
            this.kind = kind;
            this.path = path;
        }

        void readLine(String line, String where) throws IOException {
            try {
                if (line.startsWith("INFO ")) info = fields(line.substring(5));
                else if (line.startsWith("LABELS")) labels = line.length() > 7 ? fields(line.substring(7)) : new String[0];
                else if (line.startsWith("SIZE ")) {
                    String[] n = line.substring(5).trim().split(" +");
                    int nOrd = Integer.parseInt(n[0]), nCurves = Integer.parseInt(n[1]);
                    x = new double[nOrd];
                    y = new double[nCurves][nOrd];
                }
                else if (kind.equals("PAIRED")) {
                    String[] v = line.split("\t");
                    x[row] = Double.parseDouble(v[0]);
                    for (int c = 0; c < y.length; c++) y[c][row] = Double.parseDouble(v[c + 1]);
                    row++;
                }
                else if (kind.equals("TIMESERIES")) {
                    String[] v = line.split("\t");
                    HecTime t = new HecTime(v[0]);
                    if (!t.isDefined()) throw new IOException(where + ": not a time: " + v[0]);
                    ts.put(t.value(), v[1].equals("M") ? Double.NEGATIVE_INFINITY : Double.parseDouble(v[1]));
                }
                else throw new IOException(where + ": unknown record kind " + kind);
            }
            catch (RuntimeException e) {
                throw new IOException(where + ": bad line: " + line, e);
            }
        }

        void write(BufferedWriter out) throws IOException {
            out.write(kind + " " + escape(kind.equals("TIMESERIES") ? withoutD(path) : path));
            out.newLine();
            out.write("INFO " + join(info));
            out.newLine();
            if (kind.equals("PAIRED")) {
                out.write("LABELS " + join(labels));
                out.newLine();
                out.write("SIZE " + x.length + " " + y.length);
                out.newLine();
                for (int i = 0; i < x.length; i++) {
                    StringBuilder sb = new StringBuilder(Double.toString(x[i]));
                    for (int c = 0; c < y.length; c++) sb.append('\t').append(y[c][i]);
                    out.write(sb.toString());
                    out.newLine();
                }
            }
            else {
                HecTime t = new HecTime();
                for (Map.Entry<Integer, Double> e : ts.entrySet()) {
                    t.set(e.getKey());
                    double v = e.getValue();
                    out.write(t.dateAndTime(4) + "\t" + (v == Double.NEGATIVE_INFINITY || Double.isNaN(v) ? "M" : Double.toString(v)));
                    out.newLine();
                }
            }
            out.write("END");
            out.newLine();
        }

        static String withoutD(String path) {
            String[] parts = DSSPathString.parts(path);
            if (parts == null) return path;
            parts[3] = "";
            return DSSPathString.getPathname(parts);
        }

        DSSPairedDataContainer toContainer(String fileName) {
            DSSPairedDataContainer c = new DSSPairedDataContainer();
            c.fileName = fileName;
            c.fullName = path;
            c.xOrdinates = x;
            c.yOrdinates = y;
            c.numberOrdinates = x.length;
            c.numberCurves = y.length;
            String[] in = {"", "", "", ""};
            System.arraycopy(info, 0, in, 0, Math.min(4, info.length));
            c.xtype = in[0];
            c.ytype = in[1];
            c.xunits = in[2];
            c.yunits = in[3];
            c.labels = labels;
            return c;
        }
    }
}
