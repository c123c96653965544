/*
 * Stand-in for the host framework class hec.model.TsRecordContainer, written from the program's callers.
 *
 * Something that holds time series data sets: a TSRecordProxy on one of its locations finds its
 * record in the container's input or output data set.
 */
package hec.model;

public interface TsRecordContainer {
    hec.model.ITSDataSet getITSDataSet(boolean isInput);
}
