/*
 * Stand-in for the host framework class hec.model.TSLocation2, written from the program's callers.
 */
package hec.model;

public interface TSLocation2 {
}
