/*
 * Stand-in for the host framework class hec.geometry.TSAxis, written from the program's callers.
 */
package hec.geometry;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A time axis. World values are minutes since 31Dec1899 00:00 (the minute count of HecTime.value()).
 * Tics fall on whole minutes, hours, days, months or years; layer 0 of a tic label is the time or
 * day, layer 1 the date or year where it changes.
 */
public class TSAxis extends hec.geometry.Axis {
    static final LocalDateTime EPOCH = LocalDateTime.of(1899, 12, 31, 0, 0);
    static final long[] MINUTE_STEPS = { 1, 2, 5, 10, 15, 30, 60, 120, 180, 360, 720, 1440, 2880, 10080 };
    static final int[] MONTH_STEPS = { 1, 2, 3, 6, 12, 24, 60, 120, 240, 600, 1200 };
    static final DateTimeFormatter HHMM = DateTimeFormatter.ofPattern("HHmm", Locale.US);
    static final DateTimeFormatter DDMMM = DateTimeFormatter.ofPattern("ddMMM", Locale.US);
    static final DateTimeFormatter DDMMMYYYY = DateTimeFormatter.ofPattern("ddMMMyyyy", Locale.US);
    static final DateTimeFormatter MMM = DateTimeFormatter.ofPattern("MMM", Locale.US);
    static final DateTimeFormatter YYYY = DateTimeFormatter.ofPattern("yyyy", Locale.US);

    public TSAxis() { }
    public TSAxis(String label) { super(label); }

    public static LocalDateTime toDateTime(double minutes) {
        return EPOCH.plusMinutes(Math.round(minutes));
    }
    public static double toMinutes(LocalDateTime t) {
        return ChronoUnit.MINUTES.between(EPOCH, t);
    }

    @Override
    public void applyDataLimits() {
        if (!hasDataLimits()) { setViewLimits(0, 1440); return; }
        double lo = _dataMin, hi = _dataMax;
        if (hi == lo) { lo -= 720; hi += 720; }
        setViewLimits(lo, hi);
    }

    long minuteStep() {
        double range = _max - _min;
        for (long s : MINUTE_STEPS) if (range / s <= 8) return s;
        return -1; // months
    }
    int monthStep() {
        double months = (_max - _min) / (1440 * 30.44);
        for (int s : MONTH_STEPS) if (months / s <= 8) return s;
        return MONTH_STEPS[MONTH_STEPS.length - 1];
    }

    @Override
    public double[] getTics() {
        List<Double> tics = new ArrayList<Double>();
        long step = minuteStep();
        if (step > 0) {
            long first = (long) Math.ceil(_min / step), last = (long) Math.floor(_max / step);
            for (long i = first; i <= last && tics.size() < 200; i++) tics.add((double) (i * step));
        } else {
            int ms = monthStep();
            LocalDateTime t = toDateTime(_min).withDayOfMonth(1).withHour(0).withMinute(0);
            int m = t.getYear() * 12 + t.getMonthValue() - 1;
            m = ((m + ms - 1) / ms) * ms;
            for (;; m += ms) {
                LocalDateTime d = LocalDateTime.of(m / 12, m % 12 + 1, 1, 0, 0);
                double v = toMinutes(d);
                if (v > _max || tics.size() >= 200) break;
                if (v >= _min) tics.add(v);
            }
        }
        double[] a = new double[tics.size()];
        for (int i = 0; i < a.length; i++) a[i] = tics.get(i);
        return a;
    }

    @Override
    public String formatTic(double v, int layer) {
        LocalDateTime t = toDateTime(v);
        long step = minuteStep();
        if (step > 0 && step < 1440) {
            return layer == 0 ? t.format(HHMM) : layer == 1 ? t.format(DDMMMYYYY) : null;
        }
        if (step >= 1440) {
            return layer == 0 ? t.format(DDMMM) : layer == 1 ? t.format(YYYY) : null;
        }
        if (monthStep() < 12) {
            return layer == 0 ? t.format(MMM) : layer == 1 ? t.format(YYYY) : null;
        }
        return layer == 0 ? t.format(YYYY) : null;
    }
}
