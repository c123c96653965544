/*
 * Stand-in for the host framework class hec.model.TSManager, written from the program's callers.
 *
 * A manager (the system) whose locations need time series: TSDataSet.updateTSRecordVector makes a
 * record for each of its input proxies.
 */
package hec.model;

public interface TSManager extends hec.model.TsRecordContainer {
    java.util.Vector getTSRecordProxies();
}
