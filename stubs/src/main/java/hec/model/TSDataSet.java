/*
 * Stand-in for the host framework class hec.model.TSDataSet, written from the program's callers.
 *
 * A time series data set (a .fits manager of the workspace): a list of TSRecords, one per location
 * and parameter, each naming its DSS file and pathname (a set gathering other sets' records with
 * appendTSRecords holds one per DSS file and pathname). The file holds "key=value" lines:
 *
 *   Name=<name>
 *   Description=<description>
 *   ModifiedTime=<ms>
 *   Record=<name> TAB <parameter> TAB <input position> TAB <DSS file> TAB <pathname> TAB <units> TAB <units type>
 */
package hec.model;

import hec.io.HecFile;
import hec.io.Identifier;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Vector;

public class TSDataSet extends hec.model.Manager implements hec.model.ITSDataSet {
    private final Vector _records = new Vector();

    public TSDataSet() { }

    public Vector getTSRecords() { return _records; }

    public hec.model.TSRecord getTSRecord(String name, String param) {
        for (int i = 0; i < _records.size(); i++) {
            TSRecord r = (TSRecord) _records.elementAt(i);
            if (r != null && same(r.getName(), name) && same(r.getParamName(), param)) return r;
        }
        return null;
    }

    static boolean same(String a, String b) { return a == null ? b == null : a.equalsIgnoreCase(b); }

    /** True when a record of this set names that DSS file and pathname. */
    boolean holds(String dssFilename, String dssPathname) {
        for (int i = 0; i < _records.size(); i++) {
            TSRecordImpl r = (TSRecordImpl) _records.elementAt(i);
            if (r != null && same(r._dssFilename, dssFilename) && same(r._dssPathname, dssPathname)) return true;
        }
        return false;
    }

    /** Adds a new record for (name, parameter) to the set and returns it. */
    public hec.model.TSRecord createTSRecord(String name, String param) {
        TSRecordImpl r = new TSRecordImpl(name, param);
        r._dataSet = this;
        _records.addElement(r);
        return r;
    }

    public void clearTSRecordList() { _records.removeAllElements(); }

    /** Adds copies of the other set's records that this set does not hold yet (same DSS file and pathname). */
    public void appendTSRecords(hec.model.TSDataSet other) {
        if (other == null) return;
        Vector recs = other.getTSRecords();
        for (int i = 0; i < recs.size(); i++) {
            TSRecordImpl r = (TSRecordImpl) recs.elementAt(i);
            if (r == null || holds(r._dssFilename, r._dssPathname)) continue;
            TSRecordImpl copy = new TSRecordImpl(r);
            copy._dataSet = this;
            _records.addElement(copy);
        }
    }

    /** Sets every record to the run's window: its step times, all values missing until loaded or computed. */
    public void initialize(hec.model.RunTimeWindow rtw) {
        for (int i = 0; i < _records.size(); i++) {
            TSRecordImpl r = (TSRecordImpl) _records.elementAt(i);
            r._dataSet = this;
            r.initialize(rtw);
        }
    }

    /** Writes every record's values into its DSS file. */
    public void writeTSRecords() {
        hec.csinterface.DSSManager mgr = getDSSFileManager();
        for (int i = 0; i < _records.size(); i++) {
            TSRecordImpl r = (TSRecordImpl) _records.elementAt(i);
            r._dataSet = this;
            if (!r.writeTSData(mgr)) printWarningMessage("Could not write " + r.getDSSPathname() + " to " + r.getDSSFilename());
        }
    }

    /** Makes a record for every input proxy of the system (a TSManager) that has none. */
    public void updateTSRecordVector(hec.model.Manager system) {
        if (!(system instanceof TSManager)) return;
        Vector proxies = ((TSManager) system).getTSRecordProxies();
        if (proxies == null) return;
        boolean added = false;
        for (int i = 0; i < proxies.size(); i++) {
            TSRecordProxy p = (TSRecordProxy) proxies.elementAt(i);
            if (p == null || !p.isInput() || p.getName() == null || p.getParamName() == null) continue;
            if (getTSRecord(p.getName(), p.getParamName()) == null) {
                createTSRecord(p.getName(), p.getParamName());
                added = true;
            }
        }
        if (added) setModified(true);
    }

    /** Reads the set again from its file. */
    public void reLoadFile() {
        Identifier id = getIdentifier();
        if (id != null && id.getPath() != null) {
            Identifier abs = new Identifier(id);
            abs.setPath(makeAbsolutePath(id.getPath()));
            readFile(abs);
        }
    }

    public boolean readFile(Identifier id) {
        HecFile f = id == null ? null : id.getFile();
        BufferedReader in = f == null ? null : f.getBufferedReader();
        if (in == null) return false;
        Vector recs = new Vector();
        try {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                int eq = line.indexOf('=');
                if (eq < 0) continue;
                String key = line.substring(0, eq).trim();
                String val = line.substring(eq + 1);
                if (key.equals("Name")) setName(val.trim());
                else if (key.equals("Description")) setDescription(val.trim());
                else if (key.equals("ModifiedTime")) _lastModifiedTime = Long.parseLong(val.trim());
                else if (key.equals("Record")) {
                    String[] v = hec.server.DSSManagerImpl.fields(val);
                    TSRecordImpl r = new TSRecordImpl(v[0], v[1]);
                    r._inputDataPos = Integer.parseInt(v[2]);
                    r._dssFilename = v[3].length() == 0 ? null : v[3];
                    r._dssPathname = v[4].length() == 0 ? null : v[4];
                    r._units = v[5];
                    r._unitsType = v[6];
                    r._dataSet = this;
                    recs.addElement(r);
                }
            }
        }
        catch (IOException | RuntimeException e) {
            printErrorMessage("Cannot read time series data set " + f.getPath() + ": " + e);
            return false;
        }
        finally {
            try { in.close(); } catch (IOException e) { }
        }
        _records.removeAllElements();
        _records.addAll(recs);
        setModified(false);
        return true;
    }

    public boolean writeFile(Identifier id) {
        HecFile f = id == null ? null : id.getFile();
        if (f == null) return false;
        super.writeFile(id);
        BufferedWriter out = f.getBufferedWriter();
        if (out == null) return false;
        try {
            out.write("Name=" + (getName() == null ? "" : getName()));
            out.newLine();
            out.write("Description=" + (getDescription() == null ? "" : getDescription()));
            out.newLine();
            writeLastModTime(out);
            for (int i = 0; i < _records.size(); i++) {
                TSRecordImpl r = (TSRecordImpl) _records.elementAt(i);
                out.write("Record=" + hec.server.DSSManagerImpl.join(new String[] {r._name, r._paramName,
                    Integer.toString(r._inputDataPos), r._dssFilename, r._dssPathname, r._units, r._unitsType}));
                out.newLine();
            }
            out.close();
            f.save();
        }
        catch (IOException e) {
            printErrorMessage("Cannot write time series data set " + f.getPath() + ": " + e);
            return false;
        }
        setModified(false);
        return true;
    }
}
