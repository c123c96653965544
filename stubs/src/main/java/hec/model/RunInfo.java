/*
 * Stand-in for the host framework class hec.model.RunInfo, written from the program's callers.
 */
package hec.model;

public class RunInfo {
    public Object modelAlt;
    public hec.model.Manager run;
    public String runName;
    public String simRunName;
    public RunInfo() { }
    public RunInfo(String a0, String a1) { }
}
