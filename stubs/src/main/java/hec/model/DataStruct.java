/*
 * Stand-in for the host framework class hec.model.DataStruct, written from the program's callers.
 */
package hec.model;

public class DataStruct {
}
