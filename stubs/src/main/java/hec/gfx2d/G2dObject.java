/*
 * Stand-in for the host framework class hec.gfx2d.G2dObject, written from the program's callers.
 */
package hec.gfx2d;

/**
 * A program object a plot can draw: its name, world bounds, and (for the plain glyph) x values
 * with one or more curves of y values. Objects with a glyph class of their own (see G2dGlyph)
 * draw themselves.
 */
public interface G2dObject {
    default Object getFieldObject(java.lang.reflect.Field a0) { return null; }
    default boolean setFieldObject(java.lang.reflect.Field a0, Object a1) { return false; }
    default int getUnitSystem() { return 0; }
    default int getYParameterId() { return 0; }

    default String getName() { return null; }
    default hec.geometry.WorldRect getBounds() { return null; }
    default int getCurveCount() { return 1; }
    default double[] getXValues() { return null; }
    default double[] getYValues(int curve) { return null; }
    default String getXAxisName() { return null; }
    default String getYAxisName() { return null; }
    /** 0 linear, 1 time (minutes since 31Dec1899 00:00). */
    default int getXAxisType() { return 0; }
}
