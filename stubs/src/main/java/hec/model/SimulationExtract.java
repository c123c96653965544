/*
 * Stand-in for the host framework class hec.model.SimulationExtract, written from the program's callers.
 */
package hec.model;

public interface SimulationExtract {
}
