/*
 * Stand-in for the host framework class hec.properties.HECRemoteProperties, written from the program's callers.
 * Named properties with defaults from the subclass (createProperties). The login does not read the
 * server entries: its default server is -Dlogin.serverURL, else //localhost:8089/, so the fixed
 * address a subclass may name is never contacted.
 */
package hec.properties;

public class HECRemoteProperties {
    private final String _filename;
    public HECRemoteProperties() { this("hec.properties"); }
    public HECRemoteProperties(String filename) { _filename = filename; }
    public String getFilename() { return _filename; }
    public java.util.Properties createProperties(java.util.Properties p) { return p; }
}
