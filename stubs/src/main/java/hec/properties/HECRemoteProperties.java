/*
 * Stand-in for the host framework class hec.properties.HECRemoteProperties, written from the program's callers.
 * Named properties with defaults from the subclass (createProperties). The networked login offers
 * their server 0, the defaults overridden by a file of this name in the start directory.
 */
package hec.properties;

public class HECRemoteProperties {
    private final String _filename;
    public HECRemoteProperties() { this("hec.properties"); }
    public HECRemoteProperties(String filename) { _filename = filename; }
    public String getFilename() { return _filename; }
    public java.util.Properties createProperties(java.util.Properties p) { return p; }
}
