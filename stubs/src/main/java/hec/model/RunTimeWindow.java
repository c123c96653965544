/*
 * Stand-in for the host framework class hec.model.RunTimeWindow, written from the program's callers.
 */
package hec.model;

public class RunTimeWindow {
    public RunTimeWindow() { }
    public hec.heclib.util.HecTime getEndTime() { return null; }
    public String getLookbackDateString() { return null; }
    public hec.heclib.util.HecTime getLookbackTime() { return null; }
    public int getNumSteps() { return 0; }
    public hec.heclib.util.HecTime getStartTime() { return null; }
    public hec.heclib.util.HecTime getTimeAtStep(int a0) { return null; }
    public int getTimeIncrement() { return 0; }
    public int getTimeStep() { return 0; }
    public String getTimeStepString(int a0) { return null; }
    public void setEndTime(String a0) { }
    public void setLookbackTime(String a0) { }
    public void setStartTime(String a0) { }
    public void setTimeStep(int a0, int a1) { }
}
