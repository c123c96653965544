/*
 * Stand-in for the host framework class hec.gfx2d.AxisProp, written from the program's callers.
 */
package hec.gfx2d;

public class AxisProp {
    public boolean isDefaultLimits;
    public boolean isReversed;
    public long max;
    public long min;
    public String name;
    public int numTicLabelLayers;
    public int type;
}
