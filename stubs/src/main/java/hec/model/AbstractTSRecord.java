/*
 * Stand-in for the host framework class hec.model.AbstractTSRecord, written from the program's callers.
 */
package hec.model;

public class AbstractTSRecord {
    public static String[] parseDssPath(String a0) { return null; }
}
