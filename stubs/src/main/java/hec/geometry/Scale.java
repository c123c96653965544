/*
 * Stand-in for the host framework class hec.geometry.Scale, written from the program's callers.
 */
package hec.geometry;

import java.awt.Rectangle;

/**
 * World <-> pixel transform of one drawing area: an x axis (index 0) and a y axis (index 1) hold
 * the world limits, setDeviceRect the pixel rectangle they map onto. Without axes of its own a
 * scale has a plain x axis and a reversed y axis (north / larger values up).
 */
public class Scale {
    protected String _name = "";
    protected Axis[] _axes = { new Axis(), new Axis() };
    protected Rectangle _device = new Rectangle(0, 0, 1, 1);
    protected int[] _paramIds = { -1, -1 };
    protected int _dataUnitSystem;

    public Scale() { _axes[1].setReversed(true); }
    public Scale(String name) { this(); _name = name == null ? "" : name; }

    public String getName() { return _name; }
    public hec.geometry.Axis getAxis(int i) { return _axes[i]; }
    public void setAxis(hec.geometry.Axis axis, int i) { if (axis != null) _axes[i] = axis; }

    public void setDeviceRect(int x, int y, int width, int height) {
        _device = new Rectangle(x, y, Math.max(1, width), Math.max(1, height));
    }


    public int e2x(double e) { return _axes[0].toPixel(e, _device.x, _device.width); }
    public int n2y(double n) { return _axes[1].toPixel(n, _device.y, _device.height); }
    public double x2e(int x) { return _axes[0].toWorld(x, _device.x, _device.width); }
    public double y2n(int y) { return _axes[1].toWorld(y, _device.y, _device.height); }

    /** Parameter (hec.data.Parameter id, -1 for none) of axis i, e.g. currency on a damage axis. */
    public void setParameterId(int paramId, int i) { _paramIds[i] = paramId; }
    public void setDataUnitSystem(int unitSystem) { _dataUnitSystem = unitSystem; }
}
