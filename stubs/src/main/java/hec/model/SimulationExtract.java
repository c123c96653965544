/*
 * Stand-in for the host framework class hec.model.SimulationExtract, written from the program's callers.
 */
package hec.model;

/** The extract step a simulation mode runs before its compute (SimulationExtractModel implements it). */
public interface SimulationExtract {
    boolean runExtract(SimulationPeriod simPeriod);
    void setWorkspace(ManagerProxyListContainer wksp);
}
