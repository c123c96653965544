/*
 * Stand-in for the host framework class hec.model.TSLocation, written from the program's callers.
 *
 * A location that owns TSRecordProxy objects (addTSRecord) resolved through its data sets.
 */
package hec.model;

public interface TSLocation extends hec.model.TSLocation2 {
    hec.model.TSRecordProxy addTSRecord(String name, String param, boolean isInput);
}
