/*
 * Stand-in for the host framework class hec.heclib.util.HecTime, written from the program's callers.
 */
package hec.heclib.util;

public class HecTime {
    public HecTime() { }
    public HecTime(String a0) { }
    public HecTime(String a0, String a1) { }
    public HecTime(hec.heclib.util.HecTime a0) { }
    public int compareTimes(hec.heclib.util.HecTime a0) { return 0; }
    public String date() { return null; }
    public String date(int a0) { return null; }
    public String dateAndTime(int a0) { return null; }
    public int dayOfYear() { return 0; }
    public double getTimeInMillis() { return 0; }
    public boolean greaterThan(hec.heclib.util.HecTime a0) { return false; }
    public boolean greaterThanEqualTo(hec.heclib.util.HecTime a0) { return false; }
    public boolean isDefined() { return false; }
    public int julian() { return 0; }
    public boolean lessThan(hec.heclib.util.HecTime a0) { return false; }
    public boolean lessThanEqualTo(hec.heclib.util.HecTime a0) { return false; }
    public int secondsSinceMidnight() { return 0; }
    public void set(Object a0) { }
    public void setDate(String a0) { }
    public void setJulian(int a0) { }
    public void setTime(String a0) { }
    public void setUndefined() { }
    public String time() { return null; }
    public int timeIncrement() { return 0; }
    public int value() { return 0; }
}
