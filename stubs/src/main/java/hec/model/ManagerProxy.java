/*
 * Stand-in for the host framework class hec.model.ManagerProxy, written from the program's callers.
 */
package hec.model;

public class ManagerProxy {
    public Object getManager() { return null; }
    public Object loadManager(Object a0, Object a1) { return null; }
    public void write(java.io.BufferedWriter a0) { }
}
