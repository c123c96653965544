/*
 * Stand-in for the host framework class hec.gfx2d.AxisProp, written from the program's callers.
 */
package hec.gfx2d;

/**
 * Properties of one plot axis: name (label, "%S" stands for the data units), type (0 linear,
 * 1 time in minutes), reversed direction, and min..max used when isDefaultLimits is false.
 */
public class AxisProp {
    public boolean isDefaultLimits = true;
    public boolean isReversed;
    public long max;
    public long min;
    public String name = "";
    public int numTicLabelLayers = 2;
    public int type;

    AxisProp copy() {
        AxisProp p = new AxisProp();
        p.isDefaultLimits = isDefaultLimits; p.isReversed = isReversed; p.max = max; p.min = min;
        p.name = name; p.numTicLabelLayers = numTicLabelLayers; p.type = type;
        return p;
    }
}
