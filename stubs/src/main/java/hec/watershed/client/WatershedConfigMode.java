/*
 * Stand-in for the host framework class hec.watershed.client.WatershedConfigMode, written from the program's callers.
 */
package hec.watershed.client;

public class WatershedConfigMode {
    public WatershedConfigMode() { }
    public WatershedConfigMode(hec.client.HecClientFrame a0) { }
}
