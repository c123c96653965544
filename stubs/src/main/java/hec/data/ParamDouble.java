/*
 * Stand-in for the host framework class hec.data.ParamDouble, written from the program's callers.
 */
package hec.data;

/**
 * A double value of a parameter (Parameter.PARAMID_...) in a unit system, shown with a precision.
 * toString gives the stored value at that precision; toDisplayString the value times the display
 * scale set for the parameter (RmaJDialog.setDisplayScale, e.g. currency in $1000).
 */
public class ParamDouble implements java.io.Serializable, Comparable {
    public static final double UNDEFINED = rma.util.RMAConst.UNDEF_DOUBLE;
    private double _value = UNDEFINED;
    private int _paramId;
    private int _unitSystem = Units.ENGLISH_ID;
    private int _precision = 2;

    public ParamDouble() { }
    public ParamDouble(double value, int paramId) { _value = value; _paramId = paramId; }
    public ParamDouble(double value, int paramId, int unitSystem) { this(value, paramId); _unitSystem = unitSystem; }
    public ParamDouble(double value, int paramId, int unitSystem, int precision) { this(value, paramId, unitSystem); _precision = precision; }
    /** The first value of the array (UNDEFINED when there is none). */
    public ParamDouble(double[] values, int paramId, int unitSystem, int precision) {
        this(values != null && values.length > 0 ? values[0] : UNDEFINED, paramId, unitSystem, precision);
    }
    public int getParameterId() { return _paramId; }
    public double getValue() { return _value; }
    public void setParameterId(int paramId) { _paramId = paramId; }
    public void setPrecision(int precision) { _precision = precision; }
    public int getPrecision() { return _precision; }
    public void setUnitSystem(int unitSystem) { _unitSystem = unitSystem; }
    public int getUnitSystem() { return _unitSystem; }
    public void setValue(double value) { _value = value; }
    public void setValue(Double value) { _value = value == null ? UNDEFINED : value.doubleValue(); }
    public boolean isDefined() { return rma.util.RMAConst.isValidValue(_value); }
    public String getUnitsString() { return Parameter.getUnitsStringForSystem(_paramId, _unitSystem); }

    private static String format(double v, int precision) {
        if (!rma.util.RMAConst.isValidValue(v)) return "";
        return String.format("%." + Math.max(0, precision) + "f", v);
    }
    /** The stored value at this precision ("" when undefined). */
    public String toString() { return format(_value, _precision); }
    /** The value as shown: times the parameter's display scale, with thousands separators. */
    public String toDisplayString() {
        if (!isDefined()) return "";
        double v = _value * rma.swing.RmaJDialog.getDisplayScale(_paramId);
        return String.format("%,." + Math.max(0, _precision) + "f", v);
    }
    public int compareTo(Object o) {
        return o instanceof ParamDouble ? Double.compare(_value, ((ParamDouble) o)._value) : 0;
    }
    public boolean equals(Object o) {
        return o instanceof ParamDouble && ((ParamDouble) o)._value == _value && ((ParamDouble) o)._paramId == _paramId;
    }
    public int hashCode() { return Double.hashCode(_value) * 31 + _paramId; }
}
