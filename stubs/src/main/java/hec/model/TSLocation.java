/*
 * Stand-in for the host framework class hec.model.TSLocation, written from the program's callers.
 */
package hec.model;

public interface TSLocation {
}
