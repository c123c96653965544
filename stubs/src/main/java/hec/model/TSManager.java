/*
 * Stand-in for the host framework class hec.model.TSManager, written from the program's callers.
 */
package hec.model;

public interface TSManager {
}
