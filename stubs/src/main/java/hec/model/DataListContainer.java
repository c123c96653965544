/*
 * Stand-in for the host framework class hec.model.DataListContainer, written from the program's callers.
 */
package hec.model;

import hec.map.WorldPt;
import hec.map.WorldRegion;
import hec.watershed.model.*;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The watershed data of a workspace (study, streams, impact areas, computation points,
 * reservoirs, levees, conditions), read from the plain text file watershed.txt in the workspace
 * directory. When the file is missing, the example watershed shipped with the stand-ins is
 * copied there first. The file is read again when it changes on disk.
 *
 * <pre>
 * File format: blocks, each a "[Kind]" line followed by "key=value" lines; '#' starts a comment
 * line; points are "e,n", point lists are points separated by blanks; ids are whole numbers,
 * unique within a kind (systems link to impact areas and computation points by id, so keep them).
 *   [Study]            name, description                     (one; the open study)
 *   [Stream]           id, name, points (upstream to downstream; stations grow upstream from 0
 *                      at the downstream end)
 *   [ImpactArea]       id, name, description, region (polygon), color=r,g,b, labelPosition
 *                      (0 right, 1 above, 2 left, 3 below), stream, bank, indexStation,
 *                      beginStation, endStation (all after region optional)
 *   [ComputationPoint] id, name, description, location, stream, station (default: computed from
 *                      the stream line), snapToStream (default true)
 *   [Reservoir]        id, name, description, location, stream, station (of the node below the
 *                      dam; default computed), corpsProject (default false)
 *   [Levee]            id, name, description, line (polyline), corpsProject, segment (repeatable:
 *                      stream,startStation,endStation,startElevation,endElevation)
 *   [Condition]        id, name, description, reservoirs, levees (ids separated by blanks),
 *                      studyCondition (default false)
 * </pre>
 */
public class DataListContainer {
    public static final String FILE_NAME = "watershed.txt";
    /** The example watershed on the classpath, copied into a workspace that has none. */
    public static final String EXAMPLE_RESOURCE = "/hec/watershed/example-watershed.txt";

    static final String[] KINDS = { "Study", "Stream", "ImpactArea", "ComputationPoint", "Reservoir", "Levee", "Condition" };

    final String _path;
    final Map<String, DataList> _lists = new LinkedHashMap<>();
    long _readTime = Long.MIN_VALUE;
    boolean _loading;

    /** The watershed data of the workspace directory workspaceDir (file workspaceDir/watershed.txt). */
    public DataListContainer(String workspaceDir) {
        _path = new java.io.File(workspaceDir, FILE_NAME).getPath();
        _lists.put(Study.class.getName(), new StudyDataList(Study.class.getName(), this));
        _lists.put(StreamElement.class.getName(), new CommonDataList(StreamElement.class.getName(), this));
        _lists.put(hec.watershed.model.ImpactArea.class.getName(), new WatershedDataList(hec.watershed.model.ImpactArea.class.getName(), this));
        _lists.put(ComputationPoint.class.getName(), new CommonDataList(ComputationPoint.class.getName(), this));
        _lists.put(Reservoir.class.getName(), new CommonDataList(Reservoir.class.getName(), this));
        _lists.put(Levee.class.getName(), new CommonDataList(Levee.class.getName(), this));
        _lists.put(Condition.class.getName(), new ConditionDataList(Condition.class.getName(), this));
    }

    public String getPath() { return _path; }

    /** The list of objects of className (e.g. "hec.watershed.model.Study"), or null for other classes. */
    public hec.model.DataList getDataList(String className) {
        reloadIfChanged();
        return _lists.get(className);
    }
    public hec.model.DataList getDataList(String className, String model) { return getDataList(className); }
    public hec.model.CommonDataList getCommonDataList(String className) { return (CommonDataList) getDataList(className); }
    public hec.model.CommonDataList getCommonDataList(String className, String model) { return getCommonDataList(className); }

    /** Reads the file when it was not read yet or changed since (copying the example when it is missing). */
    public synchronized void reloadIfChanged() {
        if (_loading) return;
        hec.io.HecFile file = new hec.io.HecFile(_path);
        if (!file.canRead()) copyExample();
        long time = file.lastModified();
        if (time == _readTime) return;
        _loading = true;
        try {
            BufferedReader in = file.getBufferedReader();
            if (in == null) return;
            try {
                read(in);
            } finally {
                in.close();
            }
            _readTime = time;
        } catch (IOException e) {
            System.out.println("DataListContainer: cannot read " + _path + ": " + e);
        } finally {
            _loading = false;
        }
    }

    void copyExample() {
        try (java.io.InputStream in = DataListContainer.class.getResourceAsStream(EXAMPLE_RESOURCE)) {
            if (in == null) return;
            BufferedWriter out = new hec.io.HecFile(_path).getBufferedWriter();
            if (out == null) return;
            out.write(new String(readAll(in), java.nio.charset.StandardCharsets.UTF_8));
            out.close();
        } catch (IOException e) {
            System.out.println("DataListContainer: cannot write " + _path + ": " + e);
        }
    }

    static byte[] readAll(java.io.InputStream in) throws IOException {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    // ---------------------------------------------------------------- reading

    /** Parses the file's blocks and replaces the lists' contents. */
    void read(BufferedReader in) throws IOException {
        List<Map<String, List<String>>> blocks = new ArrayList<>();
        List<String> kinds = new ArrayList<>();
        Map<String, List<String>> cur = null;
        int lineNo = 0;
        for (String line; (line = in.readLine()) != null; ) {
            lineNo++;
            String t = line.trim();
            if (t.isEmpty() || t.startsWith("#")) continue;
            if (t.startsWith("[") && t.endsWith("]")) {
                kinds.add(t.substring(1, t.length() - 1).trim());
                blocks.add(cur = new LinkedHashMap<>());
            } else if (cur != null && t.indexOf('=') > 0) {
                int i = t.indexOf('=');
                cur.computeIfAbsent(t.substring(0, i).trim(), k -> new ArrayList<>()).add(t.substring(i + 1).trim());
            } else {
                System.out.println("DataListContainer: " + _path + ":" + lineNo + " ignored: " + line);
            }
        }
        Map<String, List<DataObject>> objs = new LinkedHashMap<>();
        for (String kind : KINDS) objs.put(kind, new ArrayList<>());
        for (int b = 0; b < blocks.size(); b++) {
            String kind = kinds.get(b);
            if (!objs.containsKey(kind)) {
                System.out.println("DataListContainer: unknown block [" + kind + "] ignored");
                continue;
            }
            objs.get(kind).add(make(kind, blocks.get(b)));
        }
        for (String kind : KINDS) assignIds(objs.get(kind));
        // stations default to the position on the stream line
        for (DataObject o : objs.get("ComputationPoint")) {
            ComputationPoint cp = (ComputationPoint) o;
            if (Double.isNaN(cp.getStreamStation())) cp.setStreamStation(station(objs, cp.getStreamId(), cp.getReferencePt()));
        }
        for (DataObject o : objs.get("Reservoir")) {
            Reservoir r = (Reservoir) o;
            if (Double.isNaN(r.getDownstreamNode().getStreamStation()))
                r.getDownstreamNode().setStreamStation(station(objs, r.getStreamId(), r.getReferencePt()));
        }
        list(Study.class).setObjects(objs.get("Study"));
        list(StreamElement.class).setObjects(objs.get("Stream"));
        list(hec.watershed.model.ImpactArea.class).setObjects(objs.get("ImpactArea"));
        list(ComputationPoint.class).setObjects(objs.get("ComputationPoint"));
        list(Reservoir.class).setObjects(objs.get("Reservoir"));
        list(Levee.class).setObjects(objs.get("Levee"));
        list(Condition.class).setObjects(objs.get("Condition"));
    }

    DataList list(Class<?> c) { return _lists.get(c.getName()); }

    static double station(Map<String, List<DataObject>> objs, int streamId, WorldPt pt) {
        for (DataObject o : objs.get("Stream"))
            if (o.getId() == streamId) return ((StreamElement) o).getLine().station(pt);
        return 0;
    }

    /** Objects without an id (0) get the next free one of their kind, in file order. */
    static void assignIds(List<DataObject> list) {
        long max = 0;
        for (DataObject o : list) max = Math.max(max, o.getId());
        for (DataObject o : list) if (o.getId() <= 0) o.setId(++max);
    }

    DataObject make(String kind, Map<String, List<String>> kv) {
        DataObject o;
        switch (kind) {
            case "Study": {
                Study s = new Study();
                s.setContainer(this);
                o = s;
                break;
            }
            case "Stream": {
                StreamElement s = new StreamElement();
                s.setLine(new StreamLine(points(get(kv, "points", ""))));
                o = s;
                break;
            }
            case "ImpactArea": {
                hec.watershed.model.ImpactArea ia = new hec.watershed.model.ImpactArea();
                WorldRegion r = new WorldRegion();
                r.parseString(get(kv, "region", ""));
                ia.setRegion(r);
                if (kv.containsKey("reference")) ia.setReferencePt(point(get(kv, "reference", "")));
                if (kv.containsKey("color")) ia.setColor(color(get(kv, "color", "")));
                ia.setLabelPosition((int) num(kv, "labelPosition", 0));
                ia.setStreamId((int) num(kv, "stream", -1));
                ia.setBank((int) num(kv, "bank", 0));
                if (kv.containsKey("indexStation")) ia.setIndexStation(num(kv, "indexStation", 0));
                ia.setBeginStation(num(kv, "beginStation", Double.NaN));
                ia.setEndStation(num(kv, "endStation", Double.NaN));
                o = ia;
                break;
            }
            case "ComputationPoint": {
                ComputationPoint cp = new ComputationPoint();
                cp.setReferencePt(point(get(kv, "location", "")));
                cp.setStreamId((int) num(kv, "stream", -1));
                cp.setStreamStation(num(kv, "station", Double.NaN));
                cp.setSnapToStream(Boolean.parseBoolean(get(kv, "snapToStream", "true")));
                o = cp;
                break;
            }
            case "Reservoir": {
                Reservoir r = new Reservoir();
                r.setReferencePt(point(get(kv, "location", "")));
                r.setStreamId((int) num(kv, "stream", -1));
                r.getDownstreamNode().setStreamStation(num(kv, "station", Double.NaN));
                r.setCorpsProject(Boolean.parseBoolean(get(kv, "corpsProject", "false")));
                o = r;
                break;
            }
            case "Levee": {
                Levee l = new Levee();
                WorldRegion line = new WorldRegion();
                line.parseString(get(kv, "line", ""));
                l.setLine(line);
                l.setCorpsProject(Boolean.parseBoolean(get(kv, "corpsProject", "false")));
                for (String seg : kv.getOrDefault("segment", new ArrayList<>())) {
                    double[] v = numbers(seg);
                    if (v.length == 5) l.getStreamSegmentList().add(new StreamSegmentIdentifier((int) v[0], v[1], v[2], v[3], v[4]));
                    else System.out.println("DataListContainer: levee segment needs 5 numbers: " + seg);
                }
                o = l;
                break;
            }
            default: {
                Condition c = new Condition();
                c.setContainer(this);
                c.setStudyCondition(Boolean.parseBoolean(get(kv, "studyCondition", "false")));
                c.setProjectIds(Reservoir.class.getName(), ids(get(kv, "reservoirs", "")));
                c.setProjectIds(Levee.class.getName(), ids(get(kv, "levees", "")));
                o = c;
                break;
            }
        }
        o.setId((long) num(kv, "id", 0));
        o.setName(get(kv, "name", kind + " " + get(kv, "id", "")).trim());
        o.setDescription(get(kv, "description", ""));
        if (o instanceof Reservoir) ((Reservoir) o).setName(o.getName());
        return o;
    }

    static String get(Map<String, List<String>> kv, String key, String def) {
        List<String> v = kv.get(key);
        return v == null || v.isEmpty() ? def : v.get(v.size() - 1);
    }
    static double num(Map<String, List<String>> kv, String key, double def) {
        String s = get(kv, key, null);
        if (s == null || s.isEmpty()) return def;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            System.out.println("DataListContainer: " + key + "=" + s + " is not a number");
            return def;
        }
    }
    static double[] numbers(String s) {
        String[] parts = s.trim().split("[,\\s]+");
        double[] v = new double[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) v[i] = Double.parseDouble(parts[i]);
        } catch (NumberFormatException e) {
            return new double[0];
        }
        return v;
    }
    static long[] ids(String s) {
        if (s.trim().isEmpty()) return new long[0];
        double[] v = numbers(s);
        long[] ids = new long[v.length];
        for (int i = 0; i < v.length; i++) ids[i] = (long) v[i];
        return ids;
    }
    static WorldPt point(String s) { WorldPt pt = new WorldPt(); pt.parseString(s); return pt; }
    static List<WorldPt> points(String s) {
        WorldRegion r = new WorldRegion();
        r.parseString(s);
        List<WorldPt> pts = new ArrayList<>();
        for (Object o : r.pts) pts.add((WorldPt) o);
        return pts;
    }
    static java.awt.Color color(String s) {
        double[] v = numbers(s);
        return v.length >= 3 ? new java.awt.Color((int) v[0], (int) v[1], (int) v[2]) : null;
    }

    // ---------------------------------------------------------------- writing

    /** Writes all lists back to the file in the format above (comments of the old file are not kept). */
    public synchronized boolean save() {
        hec.io.HecFile file = new hec.io.HecFile(_path);
        BufferedWriter out = file.getBufferedWriter();
        if (out == null) return false;
        try {
            out.write("# Watershed data of this workspace (format: see README, \"Watershed file\")"); out.newLine();
            for (DataObject o : list(Study.class)._objects) block(out, "Study", o);
            for (DataObject o : list(StreamElement.class)._objects) {
                block(out, "Stream", o);
                kv(out, "points", new WorldRegionOf(((StreamElement) o).getLine().getPoints()).toString());
            }
            for (DataObject o : list(hec.watershed.model.ImpactArea.class)._objects) {
                hec.watershed.model.ImpactArea ia = (hec.watershed.model.ImpactArea) o;
                block(out, "ImpactArea", o);
                kv(out, "region", ia.getRegion().toString());
                java.awt.Color c = ia.getColor();
                kv(out, "color", c.getRed() + "," + c.getGreen() + "," + c.getBlue());
                kv(out, "labelPosition", "" + ia.getLabelPosition());
                if (ia.getStreamId() >= 0) {
                    kv(out, "stream", "" + ia.getStreamId());
                    kv(out, "bank", "" + ia.getBank());
                }
                if (ia.getIndexStation() != null) kv(out, "indexStation", "" + ia.getIndexStation());
                if (!Double.isNaN(ia.getBeginStation())) kv(out, "beginStation", "" + ia.getBeginStation());
                if (!Double.isNaN(ia.getEndStation())) kv(out, "endStation", "" + ia.getEndStation());
            }
            for (DataObject o : list(ComputationPoint.class)._objects) {
                ComputationPoint cp = (ComputationPoint) o;
                block(out, "ComputationPoint", o);
                kv(out, "location", cp.getReferencePt().toString());
                kv(out, "stream", "" + cp.getStreamId());
                kv(out, "station", "" + cp.getStreamStation());
                kv(out, "snapToStream", "" + cp.getSnapToStream());
            }
            for (DataObject o : list(Reservoir.class)._objects) {
                Reservoir r = (Reservoir) o;
                block(out, "Reservoir", o);
                kv(out, "location", r.getReferencePt().toString());
                kv(out, "stream", "" + r.getStreamId());
                kv(out, "station", "" + r.getDownstreamNode().getStreamStation());
                kv(out, "corpsProject", "" + r.isCorpsProject());
            }
            for (DataObject o : list(Levee.class)._objects) {
                Levee l = (Levee) o;
                block(out, "Levee", o);
                kv(out, "line", l.getLine().toString());
                kv(out, "corpsProject", "" + l.isCorpsProject());
                for (StreamSegmentIdentifier s : l.getStreamSegmentList()) kv(out, "segment", s.toString());
            }
            for (DataObject o : list(Condition.class)._objects) {
                Condition c = (Condition) o;
                block(out, "Condition", o);
                kv(out, "reservoirs", join(c.getProjectIds(Reservoir.class.getName())));
                kv(out, "levees", join(c.getProjectIds(Levee.class.getName())));
                kv(out, "studyCondition", "" + c.isStudyCondition());
            }
            out.close();
            file.save();
            _readTime = file.lastModified();
            return true;
        } catch (IOException e) {
            System.out.println("DataListContainer: cannot write " + _path + ": " + e);
            return false;
        }
    }

    static class WorldRegionOf extends WorldRegion {
        WorldRegionOf(List<WorldPt> pts) { this.pts.addAll(pts); }
    }

    static void block(BufferedWriter out, String kind, DataObject o) throws IOException {
        out.newLine();
        out.write("[" + kind + "]"); out.newLine();
        if (!(o instanceof Study)) kv(out, "id", "" + o.getId());
        kv(out, "name", o.getName());
        if (o.getDescription() != null && !o.getDescription().isEmpty()) kv(out, "description", o.getDescription());
    }
    static void kv(BufferedWriter out, String key, String value) throws IOException {
        out.write(key + "=" + value);
        out.newLine();
    }
    static String join(long[] ids) {
        StringBuilder sb = new StringBuilder();
        for (long id : ids) sb.append(sb.length() > 0 ? " " : "").append(id);
        return sb.toString();
    }
}
