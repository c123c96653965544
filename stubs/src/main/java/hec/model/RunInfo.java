/*
 * Stand-in for the host framework class hec.model.RunInfo, written from the program's callers.
 */
package hec.model;

/** A computed run as the reports list it: its run (F-part) name, the simulation run's name and the loaded run. */
public class RunInfo {
    public Object modelAlt;
    public hec.model.Manager run;
    public String runName;
    public String simRunName;
    public RunInfo() { }
    public RunInfo(String runName, String simRunName) {
        this.runName = runName;
        this.simRunName = simRunName;
    }
    /** The run name: report menus are built from it. */
    public String toString() {
        return runName;
    }
}
