/*
 * Stand-in for the host framework class hec.io.HecAsciiSerializer, written from the program's callers.
 *
 * Writes an object and everything its fields hold as indented text lines (HecAsciiDeserializer
 * reads them back). Each line is "<label> <tag> <payload>"; the label is a field name, "-" for an
 * element, "key"/"value" for a map entry, "@name"/"@description" for a NamedType's name and
 * description. Tags:
 *   N null | S string | I int | J long | D double | F float | Z boolean | H short | B byte | C char
 *   T HecTime ("01Jan2000 2400" or "Undefined") | E enum class and constant
 *   P primitive array: component type, length, values on the same line
 *   A array: component type, length, "#id"; elements follow, then END
 *   L collection / M map: class, "#id"; elements (or key, value pairs) follow, then END
 *   O object: class, "#id"; fields follow, then END | R a reference to an object written before (#id)
 * An object's fields are its instance fields that are neither static nor transient, from its class
 * up to (not including) hec.lang.NamedType or a java.* class. AsciiSerializable objects hand out
 * their own field values (getFieldObject); other objects are read reflectively.
 */
package hec.io;

import hec.heclib.util.HecTime;

import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class HecAsciiSerializer {
    static final String HEADER = "HecAscii 1";
    private BufferedWriter _out;
    private final IdentityHashMap<Object, Integer> _ids = new IdentityHashMap<Object, Integer>();

    public HecAsciiSerializer() { }
    public HecAsciiSerializer(java.io.BufferedWriter out) { _out = out; }

    public void serializeObject(hec.lang.NamedType obj) throws IOException {
        _ids.clear();
        _out.write(HEADER);
        _out.newLine();
        write("", "root", obj);
        _out.flush();
    }

    void line(String indent, String label, String rest) throws IOException {
        _out.write(rest.length() == 0 ? indent + label : indent + label + " " + rest);
        _out.newLine();
    }

    void write(String ind, String label, Object v) throws IOException {
        if (v == null) { line(ind, label, "N"); return; }
        String tag = scalarTag(v);
        if (tag != null) { line(ind, label, tag + " " + scalar(v)); return; }
        if (v instanceof Enum) { line(ind, label, "E " + ((Enum) v).getDeclaringClass().getName() + " " + ((Enum) v).name()); return; }
        Class c = v.getClass();
        if (c.isArray() && c.getComponentType().isPrimitive()) {
            StringBuilder sb = new StringBuilder("P " + c.getComponentType().getName() + " " + Array.getLength(v));
            for (int i = 0; i < Array.getLength(v); i++) sb.append(' ').append(scalar(Array.get(v, i)));
            line(ind, label, sb.toString());
            return;
        }
        Integer seen = _ids.get(v);
        if (seen != null) { line(ind, label, "R #" + seen); return; }
        int id = _ids.size();
        _ids.put(v, id);
        String in2 = ind + "  ";
        if (c.isArray()) {
            line(ind, label, "A " + c.getComponentType().getName() + " " + Array.getLength(v) + " #" + id);
            for (int i = 0; i < Array.getLength(v); i++) write(in2, "-", Array.get(v, i));
        }
        else if (v instanceof Collection) {
            line(ind, label, "L " + c.getName() + " #" + id);
            for (Object e : (Collection) v) write(in2, "-", e);
        }
        else if (v instanceof Map) {
            line(ind, label, "M " + c.getName() + " #" + id);
            for (Object o : ((Map) v).entrySet()) {
                Map.Entry e = (Map.Entry) o;
                write(in2, "key", e.getKey());
                write(in2, "value", e.getValue());
            }
        }
        else {
            line(ind, label, "O " + c.getName() + " #" + id);
            if (v instanceof hec.lang.NamedType) {
                write(in2, "@name", ((hec.lang.NamedType) v).getName());
                write(in2, "@description", ((hec.lang.NamedType) v).getDescription());
            }
            for (Field f : fields(c)) write(in2, f.getName(), get(v, f));
        }
        line(ind, "END", "");
    }

    /** The tag of a value written on one line, null for others. */
    static String scalarTag(Object v) {
        if (v instanceof String) return "S";
        if (v instanceof Integer) return "I";
        if (v instanceof Long) return "J";
        if (v instanceof Double) return "D";
        if (v instanceof Float) return "F";
        if (v instanceof Boolean) return "Z";
        if (v instanceof Short) return "H";
        if (v instanceof Byte) return "B";
        if (v instanceof Character) return "C";
        if (v instanceof HecTime) return "T";
        return null;
    }

    static String scalar(Object v) {
        if (v instanceof String) return escape((String) v);
        if (v instanceof Character) return Integer.toString((Character) v);
        if (v instanceof HecTime) return v.toString();
        return v.toString();
    }

    static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
    }

    /** The fields written for an object of class c, subclass first. */
    static List<Field> fields(Class c) {
        List<Field> list = new ArrayList<Field>();
        for (Class k = c; k != null && k != hec.lang.NamedType.class && !k.getName().startsWith("java."); k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                list.add(f);
            }
        }
        return list;
    }

    static Object get(Object o, Field f) throws IOException {
        if (o instanceof AsciiSerializable) {
            Object v = ((AsciiSerializable) o).getFieldObject(f);
            if (v != null) return v;
        }
        return direct(o, f);
    }

    static Object direct(Object o, Field f) throws IOException {
        try {
            f.setAccessible(true);
            return f.get(o);
        }
        catch (Exception e) {
            throw new IOException("Cannot read field " + f + ": " + e);
        }
    }
}
