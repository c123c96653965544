/*
 * Stand-in for the host framework class hec.heclib.util.HecTimeArray, written from the program's callers.
 */
package hec.heclib.util;

public class HecTimeArray {
    public HecTimeArray() { }
    public HecTimeArray(int a0) { }
    public void setElementAt(hec.heclib.util.HecTime a0, int a1) { }
    public void setTimeZone(java.util.SimpleTimeZone a0) { }
}
