/*
 * Stand-in for the host framework class hec.io.DSSIdentifier, written from the program's callers.
 *
 * Names one DSS record: the DSS file and the record's pathname (and the kind of record).
 */
package hec.io;

public class DSSIdentifier implements java.io.Serializable {
    private String _fileName;
    private String _dssPath;
    private String _type;

    public DSSIdentifier() { }
    public DSSIdentifier(String fileName, String dssPath) { _fileName = fileName; _dssPath = dssPath; }
    public String getDSSPath() { return _dssPath; }
    public String getFileName() { return _fileName; }
    public void setDSSPath(String path) { _dssPath = path; }
    public void setFileName(String fileName) { _fileName = fileName; }
    public void setType(String type) { _type = type; }
    public String toString() { return _fileName + ":" + _dssPath; }
}
