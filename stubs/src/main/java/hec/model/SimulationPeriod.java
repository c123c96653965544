/*
 * Stand-in for the host framework class hec.model.SimulationPeriod, written from the program's callers.
 */
package hec.model;

/** The simulation of a simulation mode: an AbstractSimulation over one time window (see there). */
public class SimulationPeriod extends hec.model.AbstractSimulation {
    public SimulationPeriod() { }
}
