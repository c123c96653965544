/*
 * Stand-in for the host framework class hec.model.TSLocation2, written from the program's callers.
 *
 * A location (impact area, system) whose time series records come from its input or output data set.
 */
package hec.model;

public interface TSLocation2 extends hec.model.TsRecordContainer {
}
