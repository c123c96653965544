/*
 * Stand-in for the host framework class hec.dssgui.Group, written from the program's callers.
 */
package hec.dssgui;

import hec.heclib.util.HecTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A named set of DataReferences to plot together over a time window. */
public class Group {
    static final Pattern DATE_TIME = Pattern.compile("\\d{1,2}[A-Za-z]{3}\\d{2,4}(?:[\\s,]+\\d{1,2}:?\\d{2})?");
    String _name = "";
    Vector _dataReferences = new Vector();
    String _timeWindow = "";

    public Group() { }
    /** timeWindow holds dates like "01Mar2020 2400"; the first and last ones bound the plot. */
    public Group(String name, java.util.Vector dataReferences, String timeWindow) {
        _name = name == null ? "" : name;
        if (dataReferences != null) _dataReferences = dataReferences;
        _timeWindow = timeWindow == null ? "" : timeWindow;
    }

    public String getName() { return _name; }
    public Vector getDataReferences() { return _dataReferences; }
    public String getTimeWindow() { return _timeWindow; }

    List<HecTime> windowTimes() {
        List<HecTime> times = new ArrayList<HecTime>();
        Matcher m = DATE_TIME.matcher(_timeWindow);
        while (m.find()) {
            HecTime t = new HecTime(m.group());
            if (t.isDefined()) times.add(t);
        }
        return times;
    }
    /** Start of the time window, null when the window names no date. */
    public HecTime getStartTime() {
        List<HecTime> t = windowTimes();
        return t.isEmpty() ? null : t.get(0);
    }
    public HecTime getEndTime() {
        List<HecTime> t = windowTimes();
        return t.isEmpty() ? null : t.get(t.size() - 1);
    }
}
