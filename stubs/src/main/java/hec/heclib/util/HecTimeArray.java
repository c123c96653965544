/*
 * Stand-in for the host framework class hec.heclib.util.HecTimeArray, written from the program's callers.
 *
 * A fixed-size array of times; toString shows them as date and time (the times are already in
 * the data's own zone, which setTimeZone records).
 */
package hec.heclib.util;

public class HecTimeArray implements java.io.Serializable {
    private HecTime[] _times = new HecTime[0];
    private java.util.SimpleTimeZone _timeZone;

    public HecTimeArray() { }
    public HecTimeArray(int size) { _times = new HecTime[size]; }
    public void setElementAt(hec.heclib.util.HecTime t, int index) { _times[index] = t == null ? null : new HecTime(t); }
    public void setTimeZone(java.util.SimpleTimeZone zone) { _timeZone = zone; }

    /** The times, comma separated. */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < _times.length; i++) {
            if (i > 0) sb.append(", ");
            HecTime t = _times[i];
            if (t == null || !t.isDefined()) continue;
            sb.append(t.dateAndTime(4));
        }
        return sb.toString();
    }
}
