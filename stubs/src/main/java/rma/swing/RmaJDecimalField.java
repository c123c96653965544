/*
 * Stand-in for the host framework class rma.swing.RmaJDecimalField, written from the program's callers.
 */
package rma.swing;

import hec.data.ParamDouble;
import rma.util.RMAConst;

/**
 * A text field for a decimal number: only number characters can be typed. A ParamDouble value is
 * shown in its parameter's display scale and read back through it. Blank reads as missing
 * (negative infinity).
 */
public class RmaJDecimalField extends rma.swing.RmaJTextField {
    private int _precision = -1;
    private int _paramId = -1;
    private int _paramPrecision = 2;
    String _units = null;

    public RmaJDecimalField() {
        super();
        setColumns(6);
        setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        ((javax.swing.text.AbstractDocument) getDocument()).setDocumentFilter(new NumberFilter("0123456789.-+eE,"));
    }

    /** The number in the field (divided by the display scale of a ParamDouble's parameter). */
    public double getValue() {
        String s = getText().trim().replace(",", "");
        // blank is the program's missing value, -infinity (ImpactArea defaults, FailureStageTbl tests it)
        if (s.isEmpty()) return Double.NEGATIVE_INFINITY;
        try {
            double v = Double.parseDouble(s);
            return _paramId >= 0 ? v / RmaJDialog.getDisplayScale(_paramId) : v;
        } catch (NumberFormatException e) {
            return Double.NEGATIVE_INFINITY;
        }
    }
    public Double getTextAsDbl() { return Double.valueOf(getValue()); }

    /** A number (Number or its text) or a ParamDouble; undefined values show blank. */
    public void setValue(Object value) {
        if (value instanceof ParamDouble) {
            ParamDouble p = (ParamDouble) value;
            _paramId = p.getParameterId();
            _paramPrecision = p.getPrecision();
            _units = p.getUnitsString();
            setText(p.isDefined() ? format(p.getValue() * RmaJDialog.getDisplayScale(_paramId), _precision >= 0 ? _precision : _paramPrecision) : "");
            return;
        }
        _paramId = -1;
        double v = value instanceof Number ? ((Number) value).doubleValue() : rma.util.RMAIO.parseDouble(value);
        setText(RMAConst.isValidValue(v) ? format(v, _precision) : "");
    }
    public void setValue(double value) { setValue(Double.valueOf(value)); }

    private static String format(double v, int precision) {
        if (precision >= 0) return String.format("%." + precision + "f", v);
        return rma.util.RMAIO.toString(v);
    }
    public void setPrecision(int precision) { _precision = precision; }

    /** Shows the value again after a change of display scale. */
    void refreshText() {
        if (_paramId < 0) return;
        double stored = getValue();
        if (!RMAConst.isValidValue(stored)) return;
        setText(format(stored * RmaJDialog.getDisplayScale(_paramId), _precision >= 0 ? _precision : _paramPrecision));
    }

    /** Lets only the given characters into the document. */
    static class NumberFilter extends javax.swing.text.DocumentFilter {
        private final String _allowed;
        NumberFilter(String allowed) { _allowed = allowed; }
        private boolean ok(String s) {
            if (s == null) return true;
            for (char c : s.toCharArray()) if (_allowed.indexOf(c) < 0) return false;
            return true;
        }
        public void insertString(FilterBypass fb, int off, String s, javax.swing.text.AttributeSet a) throws javax.swing.text.BadLocationException {
            if (ok(s)) super.insertString(fb, off, s, a); else java.awt.Toolkit.getDefaultToolkit().beep();
        }
        public void replace(FilterBypass fb, int off, int len, String s, javax.swing.text.AttributeSet a) throws javax.swing.text.BadLocationException {
            if (ok(s)) super.replace(fb, off, len, s, a); else java.awt.Toolkit.getDefaultToolkit().beep();
        }
    }
}
