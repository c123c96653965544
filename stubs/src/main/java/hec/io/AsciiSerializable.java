/*
 * Stand-in for the host framework class hec.io.AsciiSerializable, written from the program's callers.
 *
 * An object HecAsciiSerializer / HecAsciiDeserializer write and read field by field; the object
 * itself hands out and takes its field values (it can reach its own non-public fields).
 */
package hec.io;

public interface AsciiSerializable {
    Object getFieldObject(java.lang.reflect.Field field);
    boolean setFieldObject(java.lang.reflect.Field field, Object value);
}
