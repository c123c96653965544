/*
 * Stand-in for the host framework class hec.model.RunTimeWindow, written from the program's callers.
 *
 * The time window of a run: lookback time (where data starts), start (forecast) time, end time and
 * the time step (a count of minutes, hours or days). The steps run from the lookback time to the
 * end time, both included.
 */
package hec.model;

import hec.heclib.util.HecTime;

public class RunTimeWindow implements java.io.Serializable {
    /** Time increment codes of setTimeStep / getTimeIncrement. */
    public static final int MINUTES = 1, HOURS = 2, DAYS = 3;

    HecTime _lookbackTime = new HecTime();
    HecTime _startTime = new HecTime();
    HecTime _endTime = new HecTime();
    int _timeStep = 1;
    int _timeIncrement = HOURS;

    public RunTimeWindow() { }

    public HecTime getLookbackTime() { return new HecTime(_lookbackTime); }
    public HecTime getStartTime() { return new HecTime(_startTime); }
    public HecTime getEndTime() { return new HecTime(_endTime); }
    /** Date and time strings such as "01Jan2000 2400". */
    public void setLookbackTime(String dateAndTime) { _lookbackTime = new HecTime(dateAndTime); }
    public void setStartTime(String dateAndTime) { _startTime = new HecTime(dateAndTime); }
    public void setEndTime(String dateAndTime) { _endTime = new HecTime(dateAndTime); }

    /** step units of increment (MINUTES, HOURS or DAYS). */
    public void setTimeStep(int step, int increment) {
        _timeStep = step;
        _timeIncrement = increment;
    }
    public int getTimeStep() { return _timeStep; }
    public int getTimeIncrement() { return _timeIncrement; }

    /** Minutes of one step. */
    int stepMinutes() {
        int unit = _timeIncrement == MINUTES ? 1 : _timeIncrement == DAYS ? 1440 : 60;
        return Math.max(1, _timeStep * unit);
    }

    /** Steps from the lookback time to the end time, both included; 0 when the window is not set. */
    public int getNumSteps() {
        if (!_lookbackTime.isDefined() || !_endTime.isDefined() || _endTime.lessThan(_lookbackTime)) return 0;
        return (_endTime.value() - _lookbackTime.value()) / stepMinutes() + 1;
    }

    /** The time of step i (step 0 is the lookback time); null outside the window. */
    public HecTime getTimeAtStep(int i) {
        if (i < 0 || i >= getNumSteps()) return null;
        HecTime t = new HecTime(_lookbackTime);
        t.add(i * stepMinutes());
        return t;
    }

    /** The lookback date ("01Jan2000"), the D part of the run's DSS pathnames. */
    public String getLookbackDateString() { return _lookbackTime.date(4); }

    /** The step as a DSS E part: "15MIN", "1HOUR", "1DAY". */
    public String getTimeStepString(int style) {
        String unit = _timeIncrement == MINUTES ? "MIN" : _timeIncrement == DAYS ? "DAY" : "HOUR";
        return _timeStep + unit;
    }

    public String toString() {
        return _lookbackTime.dateAndTime(4) + " " + _startTime.dateAndTime(4) + " " + _endTime.dateAndTime(4) + " "
            + getTimeStepString(0);
    }
}
