/*
 * Stand-in for the host framework class hec.properties.HECRemoteProperties, written from the program's callers.
 */
package hec.properties;

public class HECRemoteProperties {
    public HECRemoteProperties() { }
    public HECRemoteProperties(String a0) { }
}
