/*
 * Stand-in for the host framework class hec.event.DataListEvent, written from the program's callers.
 */
package hec.event;

/** A change of a data list: an object of a class added (type 1) or removed (type 2). */
public class DataListEvent extends java.util.EventObject {
    public static final int ADDED = 1;
    public static final int REMOVED = 2;
    final int _type;
    final String _objectClass;
    final long _objectId;
    public DataListEvent(Object source, int type, String objectClass, long objectId) {
        super(source);
        _type = type; _objectClass = objectClass; _objectId = objectId;
    }
    public String getObjectClass() { return _objectClass; }
    public long getObjectId() { return _objectId; }
    public int getType() { return _type; }
}
