/*
 * Stand-in for the host framework class hec.gfx2d.G2dObject, written from the program's callers.
 */
package hec.gfx2d;

public interface G2dObject {
    default Object getFieldObject(java.lang.reflect.Field a0) { return null; }
    default boolean setFieldObject(java.lang.reflect.Field a0, Object a1) { return false; }
    default int getUnitSystem() { return 0; }
    default int getYParameterId() { return 0; }
}
