/*
 * Stand-in for the host framework class hec.model.TsRecordContainer, written from the program's callers.
 */
package hec.model;

public class TsRecordContainer {
}
