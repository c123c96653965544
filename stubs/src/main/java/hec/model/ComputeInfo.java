/*
 * Stand-in for the host framework class hec.model.ComputeInfo, written from the program's callers.
 */
package hec.model;

/** What a simulation hands a workspace's computeAlternative for one model alternative of one run (travels over RMI when networked). */
public class ComputeInfo implements java.io.Serializable {
    public String altname;
    public boolean doCompute;
    public String forecastpath;
    public int inputPosition;
    public long modelAltComputeTime;
    public String modelAltname;
    public int modelPosition;
    public hec.lang.ModelReference modelRef;
    public int nameMultiplier;
    public String outputDSSFileName;
    public hec.model.RunTimeWindow runTimeWindow;
    public hec.server.RemoteWrapper uiWrapper;
    public Object user;
}
