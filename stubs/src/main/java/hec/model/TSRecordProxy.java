/*
 * Stand-in for the host framework class hec.model.TSRecordProxy, written from the program's callers.
 */
package hec.model;

public class TSRecordProxy {
    public TSRecordProxy() { }
    public TSRecordProxy(Object a0) { }
    public String getDSSFilename() { return null; }
    public String getDSSPathname() { return null; }
    public String getName() { return null; }
    public String getParamName() { return null; }
    public double[] getTSArray() { return null; }
    public int[] getTimeArray() { return null; }
    public boolean isInput() { return false; }
    public void setInput(boolean a0) { }
    public void setName(String a0) { }
    public void setName(String a0, boolean a1) { }
    public void setParamName(String a0) { }
}
