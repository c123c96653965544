/*
 * Stand-in for the host framework class hec.heclib.util.HecTime, written from the program's callers.
 *
 * A point in time kept as whole minutes since the base date: julian day 1 is 01Jan1900, so
 * value() = julian * 1440 + minutes into that day. Days follow the "2400" convention: a day runs
 * from just after 0000 up to and including 2400, so midnight is shown as "2400" of the day before,
 * and julian(), dayOfYear() and date() all name that day. A date given without a time means 2400
 * of that day. timeIncrement() is 1: value() counts minutes.
 */
package hec.heclib.util;

import java.time.LocalDate;
import java.util.Locale;

public class HecTime implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /** Epoch day (days since 01Jan1970) of julian day 0, 31Dec1899. */
    static final int JULIAN_EPOCH_OFFSET = 25568;
    /** What julian() and dayOfYear() give for an undefined time (the value callers test for). */
    public static final int UNDEFINED_DAY = -36159;
    public static final int UNDEFINED_TIME = Integer.MIN_VALUE;
    static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct",
        "Nov", "Dec"};
    /** Year used for a date written without one ("15Dec"); a common (non-leap) year. */
    static final int DEFAULT_YEAR = 1900;

    private int _minutes = UNDEFINED_TIME;
    private boolean _defined;

    public HecTime() { }
    public HecTime(String dateAndTime) { set(dateAndTime); }
    public HecTime(String date, String time) {
        setDate(date);
        if (_defined) setTime(time);
    }
    public HecTime(hec.heclib.util.HecTime t) { set(t); }

    // ---- set / get ----

    /** Sets from another HecTime (copy), a Number (value() minutes) or a date-and-time String. */
    public void set(Object o) {
        if (o instanceof HecTime) {
            _minutes = ((HecTime) o)._minutes;
            _defined = ((HecTime) o)._defined;
        }
        else if (o instanceof Number) {
            setValue(((Number) o).intValue());
        }
        else if (o instanceof String) {
            setFromString((String) o);
        }
        else {
            setUndefined();
        }
    }

    public void setValue(int minutes) {
        _minutes = minutes;
        _defined = minutes != UNDEFINED_TIME;
    }

    public int value() { return _defined ? _minutes : UNDEFINED_TIME; }
    public boolean isDefined() { return _defined; }
    public void setUndefined() { _defined = false; _minutes = UNDEFINED_TIME; }
    /** Minutes are this class's unit (0 seconds, 1 minutes, 2 hours, 3 days). */
    public int timeIncrement() { return 1; }

    /** Sets the date, keeping the time of day (2400 when the time was undefined). */
    public void setDate(String date) {
        int jul = parseDate(date);
        if (jul == UNDEFINED_TIME) { setUndefined(); return; }
        int mod = _defined ? minutesOfDay() : 1440;
        setValue(jul * 1440 + mod);
    }

    /** Sets the time of day on the current day ("0830", "08:30", "2400"). */
    public void setTime(String time) {
        int m = parseTime(time);
        if (m < 0) return;
        int jul = _defined ? julian() : 0;
        setValue(jul * 1440 + m);
    }

    public void setJulian(int jul) {
        if (!_defined) { setValue(jul * 1440 + 1440); return; }
        setValue(jul * 1440 + minutesOfDay());
    }

    // ---- fields of the time ----

    /** The day this time belongs to (a midnight belongs to the day it ends). */
    public int julian() {
        if (!_defined) return UNDEFINED_DAY;
        return Math.floorDiv(_minutes - 1, 1440);
    }

    /** Minutes into the day, 1..1440. */
    int minutesOfDay() { return _minutes - julian() * 1440; }

    public int secondsSinceMidnight() { return _defined ? minutesOfDay() * 60 : 0; }

    public int dayOfYear() {
        if (!_defined) return UNDEFINED_DAY;
        return localDate().getDayOfYear();
    }

    LocalDate localDate() { return LocalDate.ofEpochDay(julian() - JULIAN_EPOCH_OFFSET); }

    /** Milliseconds since 01Jan1970 0000 (UTC). */
    public double getTimeInMillis() {
        return ((double) _minutes - (double) JULIAN_EPOCH_OFFSET * 1440) * 60000.;
    }

    // ---- formatting ----

    /** "01Jan2000". */
    public String date() { return date(4); }

    /** Style 14 gives "01 Jan 2000", style 104 "01JAN2000"; any other style "01Jan2000". */
    public String date(int style) {
        // Only styles 14 and 104 differ here, and every other style gives the "01Jan2000" form,
        // whereas the real HecTime.date formats many other style codes in their own ways.
        if (!_defined) return "";
        return formatDate(julian(), style);
    }

    /** "0830", "2400". */
    public String time() {
        if (!_defined) return "";
        int m = minutesOfDay();
        return String.format("%02d%02d", m / 60, m % 60);
    }

    public String dateAndTime(int style) {
        if (!_defined) return "";
        return date(style) + " " + time();
    }

    public String toString() { return _defined ? dateAndTime(4) : "Undefined"; }

    // ---- comparisons ----

    public int compareTimes(hec.heclib.util.HecTime t) { return Integer.compare(value(), t.value()); }
    public boolean greaterThan(hec.heclib.util.HecTime t) { return value() > t.value(); }
    public boolean greaterThanEqualTo(hec.heclib.util.HecTime t) { return value() >= t.value(); }
    public boolean lessThan(hec.heclib.util.HecTime t) { return value() < t.value(); }
    public boolean lessThanEqualTo(hec.heclib.util.HecTime t) { return value() <= t.value(); }
    public boolean equals(Object o) {
        return o instanceof HecTime && ((HecTime) o)._defined == _defined && ((HecTime) o).value() == value();
    }
    public int hashCode() { return value(); }

    /** Adds minutes. */
    public void add(int minutes) { if (_defined) setValue(_minutes + minutes); }

    // ---- parsing ----

    static final String TIME_RE = "(\\d{1,2}:\\d{2}(?::\\d{2})?|\\d{3,4})";
    static final java.util.regex.Pattern DMY = java.util.regex.Pattern.compile(
        "(\\d{1,2})\\s*([A-Za-z]{3})[A-Za-z]*\\s*(\\d{4}|\\d{2})?(?:[\\s,]+" + TIME_RE + ")?");
    static final java.util.regex.Pattern ISO = java.util.regex.Pattern.compile(
        "(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[\\sT,]+" + TIME_RE + ")?");
    static final java.util.regex.Pattern MDY = java.util.regex.Pattern.compile(
        "(\\d{1,2})/(\\d{1,2})/(\\d{4}|\\d{2})(?:[\\s,]+" + TIME_RE + ")?");

    void setFromString(String s) {
        int[] jm = parse(s);
        if (jm == null) setUndefined();
        else setValue(jm[0] * 1440 + (jm[1] < 0 ? 1440 : jm[1]));
    }

    /** {julian day, minutes into the day or -1 when no time is given}, or null. */
    static int[] parse(String s) {
        if (s == null) return null;
        String str = s.trim();
        try {
            java.util.regex.Matcher mt;
            int day, month, year;
            String time;
            if ((mt = DMY.matcher(str)).matches()) {
                day = Integer.parseInt(mt.group(1));
                month = monthIndex(mt.group(2)) + 1;
                if (month == 0) return null;
                year = mt.group(3) == null ? DEFAULT_YEAR : fullYear(mt.group(3));
                time = mt.group(4);
            }
            else if ((mt = ISO.matcher(str)).matches()) {
                year = Integer.parseInt(mt.group(1)); month = Integer.parseInt(mt.group(2));
                day = Integer.parseInt(mt.group(3)); time = mt.group(4);
            }
            else if ((mt = MDY.matcher(str)).matches()) {
                month = Integer.parseInt(mt.group(1)); day = Integer.parseInt(mt.group(2));
                year = fullYear(mt.group(3)); time = mt.group(4);
            }
            else return null;
            int m = -1;
            if (time != null && (m = parseTime(time)) < 0) return null;
            return new int[] {julianOf(year, month, day), m};
        }
        catch (RuntimeException e) {
            return null;
        }
    }

    /** Julian day of a date string (a time after it is ignored), or UNDEFINED_TIME. */
    static int parseDate(String s) {
        int[] jm = parse(s);
        return jm == null ? UNDEFINED_TIME : jm[0];
    }

    static int fullYear(String y) {
        int year = Integer.parseInt(y);
        if (y.length() <= 2) year += (year < 50 ? 2000 : 1900);
        return year;
    }

    static int monthIndex(String mon) {
        for (int i = 0; i < 12; i++)
            if (MONTHS[i].equalsIgnoreCase(mon)) return i;
        return -1;
    }

    /** Julian day of a calendar date; throws for an impossible date. */
    static int julianOf(int year, int month, int day) {
        return (int) LocalDate.of(year, month, day).toEpochDay() + JULIAN_EPOCH_OFFSET;
    }

    /** Minutes into the day of "0830", "830", "08:30", "08:30:00", "2400"; -1 when not a time. */
    static int parseTime(String s) {
        if (s == null) return -1;
        String str = s.trim();
        int h, m;
        if (str.matches("\\d{1,2}:\\d{2}(:\\d{2})?")) {
            String[] p = str.split(":");
            h = Integer.parseInt(p[0]); m = Integer.parseInt(p[1]);
        }
        else if (str.matches("\\d{3,4}")) {
            int v = Integer.parseInt(str);
            h = v / 100; m = v % 100;
        }
        else return -1;
        if (m > 59 || h > 24 || (h == 24 && m != 0)) return -1;
        return h * 60 + m;
    }

    static String formatDate(int julian, int style) {
        LocalDate d = LocalDate.ofEpochDay(julian - JULIAN_EPOCH_OFFSET);
        String mon = MONTHS[d.getMonthValue() - 1];
        if (style == 14) return String.format("%02d %s %d", d.getDayOfMonth(), mon, d.getYear());
        if (style == 104) mon = mon.toUpperCase(Locale.ROOT);
        return String.format("%02d%s%d", d.getDayOfMonth(), mon, d.getYear());
    }
}
