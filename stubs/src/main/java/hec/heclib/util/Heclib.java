/*
 * Stand-in for the host framework class hec.heclib.util.Heclib, written from the program's callers.
 *
 * Date helpers on julian days (day 1 = 01Jan1900) and minutes into a day, as HecTime counts them.
 */
package hec.heclib.util;

public class Heclib {
    /** Julian day of a date string into jul[0]; returns 0 on success, -1 when it is not a date. */
    public static int datjul(String date, int[] jul) {
        int j = HecTime.parseDate(date);
        if (j == HecTime.UNDEFINED_TIME) return -1;
        jul[0] = j;
        return 0;
    }

    /** Julian day of a date string into jul[0]; throws NumberFormatException when it is not a date. */
    public static void Hec_datjul(String date, int[] jul) {
        if (datjul(date, jul) != 0) throw new NumberFormatException("Not a date: " + date);
    }

    /** Date string of a julian day in the given HecTime.date style. */
    public static String Hec_juldat(int julian, int style) {
        return HecTime.formatDate(julian, style);
    }

    /** Minutes into the day of "hhmm" ("2400" gives 1440); -1 when it is not a time. */
    public static int ihm2m(String time) {
        return HecTime.parseTime(time);
    }

    /** "hhmm" of minutes into a day (1440 gives "2400"). */
    public static void Hec_m2ihm(int minutes, hec.heclib.util.stringContainer out) {
        out.string = String.format("%02d%02d", minutes / 60, minutes % 60);
    }

    /** Number of whole intervals of intervalMinutes from (jul1, min1) to (jul2, min2). */
    public static int nopers(int intervalMinutes, int jul1, int min1, int jul2, int min2) {
        if (intervalMinutes <= 0) return 0;
        long diff = ((long) jul2 * 1440 + min2) - ((long) jul1 * 1440 + min1);
        return (int) Math.floorDiv(diff, (long) intervalMinutes);
    }
}
