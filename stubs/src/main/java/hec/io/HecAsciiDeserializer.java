/*
 * Stand-in for the host framework class hec.io.HecAsciiDeserializer, written from the program's callers.
 *
 * Reads what HecAsciiSerializer wrote (the format is described there) back into objects: the root
 * into the object handed in, everything it holds into new objects of the classes written.
 * AsciiSerializable objects take their field values themselves (setFieldObject).
 */
package hec.io;

import hec.heclib.util.HecTime;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HecAsciiDeserializer {
    private BufferedReader _in;
    private final Map<Integer, Object> _objects = new HashMap<Integer, Object>();
    private int _lineNo;

    public HecAsciiDeserializer() { }
    public HecAsciiDeserializer(java.io.BufferedReader in) { _in = in; }

    /** Reads the root object's fields (and name, description) into obj. */
    public void deserializeObject(hec.lang.NamedType obj) throws IOException {
        _objects.clear();
        _lineNo = 0;
        String header = next();
        if (!HecAsciiSerializer.HEADER.equals(header))
            throw new IOException("Not a file written by HecAsciiSerializer: " + header);
        String[] l = split(next());
        if (!l[1].equals("O")) throw error("object expected");
        readFields(obj, l[2]);
    }

    String next() throws IOException {
        String s = _in.readLine();
        _lineNo++;
        if (s == null) throw error("unexpected end of file");
        return s;
    }

    IOException error(String msg) { return new IOException("line " + _lineNo + ": " + msg); }

    /** {label, tag, payload} of a line. */
    static String[] split(String line) {
        String s = line.trim().length() == 0 ? "" : line.substring(line.indexOf(line.trim().charAt(0)));
        int a = s.indexOf(' ');
        String label = a < 0 ? s : s.substring(0, a);
        String rest = a < 0 ? "" : s.substring(a + 1);
        int b = rest.indexOf(' ');
        return new String[] {label, b < 0 ? rest : rest.substring(0, b), b < 0 ? "" : rest.substring(b + 1)};
    }

    /** The value of a line already split (reading the lines that follow a composite). */
    Object value(String[] l) throws IOException {
        String tag = l[1], p = l[2];
        try {
            switch (tag) {
                case "N": return null;
                case "S": return unescape(p);
                case "I": return Integer.valueOf(p);
                case "J": return Long.valueOf(p);
                case "D": return Double.valueOf(p);
                case "F": return Float.valueOf(p);
                case "Z": return Boolean.valueOf(p);
                case "H": return Short.valueOf(p);
                case "B": return Byte.valueOf(p);
                case "C": return Character.valueOf((char) Integer.parseInt(p));
                case "T": return new HecTime(p);
                case "E": {
                    String[] e = p.split(" ");
                    return Enum.valueOf((Class) Class.forName(e[0]), e[1]);
                }
                case "P": return primitiveArray(p);
                case "R": {
                    Integer id = Integer.valueOf(p.substring(1));
                    if (!_objects.containsKey(id)) throw error("reference to an unknown object " + p);
                    return _objects.get(id);
                }
                case "A": {
                    String[] a = p.split(" ");
                    Object arr = Array.newInstance(type(a[0]), Integer.parseInt(a[1]));
                    _objects.put(Integer.valueOf(a[2].substring(1)), arr);
                    int i = 0;
                    for (String[] e = split(next()); !e[0].equals("END"); e = split(next())) Array.set(arr, i++, value(e));
                    return arr;
                }
                case "L": {
                    String[] a = p.split(" ");
                    Collection c = (Collection) instantiate(Class.forName(a[0]));
                    _objects.put(Integer.valueOf(a[1].substring(1)), c);
                    for (String[] e = split(next()); !e[0].equals("END"); e = split(next())) c.add(value(e));
                    return c;
                }
                case "M": {
                    String[] a = p.split(" ");
                    Map m = (Map) instantiate(Class.forName(a[0]));
                    _objects.put(Integer.valueOf(a[1].substring(1)), m);
                    for (String[] e = split(next()); !e[0].equals("END"); e = split(next())) {
                        Object k = value(e);
                        String[] v = split(next());
                        if (!v[0].equals("value")) throw error("map value expected");
                        m.put(k, value(v));
                    }
                    return m;
                }
                case "O": return readFields(null, p);
                default: throw error("unknown tag " + tag);
            }
        }
        catch (IOException e) {
            throw e;
        }
        catch (Exception e) {
            throw (IOException) error("cannot read " + tag + " " + p + ": " + e).initCause(e);
        }
    }

    /** Reads an object's lines up to its END into obj (a new object of the class written when null). */
    Object readFields(Object obj, String payload) throws IOException {
        String[] a = payload.split(" ");
        Class c;
        try {
            c = Class.forName(a[0]);
            if (obj == null) obj = instantiate(c);
        }
        catch (Exception e) {
            throw (IOException) error("cannot make a " + a[0] + ": " + e).initCause(e);
        }
        _objects.put(Integer.valueOf(a[1].substring(1)), obj);
        List<Field> fields = HecAsciiSerializer.fields(obj.getClass());
        boolean[] done = new boolean[fields.size()];
        for (String[] l = split(next()); !l[0].equals("END"); l = split(next())) {
            Object v = value(l);
            if (l[0].equals("@name")) ((hec.lang.NamedType) obj).setName((String) v);
            else if (l[0].equals("@description")) ((hec.lang.NamedType) obj).setDescription((String) v);
            else {
                int i = 0;
                while (i < fields.size() && (done[i] || !fields.get(i).getName().equals(l[0]))) i++;
                if (i == fields.size()) continue; // a field the class no longer has
                done[i] = true;
                set(obj, fields.get(i), v);
            }
        }
        return obj;
    }

    static void set(Object o, Field f, Object v) throws IOException {
        if (o instanceof AsciiSerializable) {
            try {
                if (((AsciiSerializable) o).setFieldObject(f, v)) return;
            }
            catch (RuntimeException e) {
                // set it directly below
            }
        }
        try {
            f.setAccessible(true);
            f.set(o, v);
        }
        catch (Exception e) {
            throw new IOException("Cannot set field " + f + ": " + e);
        }
    }

    /** A new object of class c: its no-argument constructor, else the one with fewest arguments given
     *  zeros and nulls (its fields are set afterwards). */
    static Object instantiate(Class c) throws Exception {
        Constructor best = null;
        for (Constructor k : c.getDeclaredConstructors())
            if (best == null || k.getParameterTypes().length < best.getParameterTypes().length) best = k;
        if (best == null) throw new InstantiationException("no constructor in " + c.getName());
        Class[] pt = best.getParameterTypes();
        Object[] args = new Object[pt.length];
        for (int i = 0; i < pt.length; i++) args[i] = pt[i].isPrimitive() ? Array.get(Array.newInstance(pt[i], 1), 0) : null;
        best.setAccessible(true);
        return best.newInstance(args);
    }

    static Class type(String name) throws ClassNotFoundException {
        switch (name) {
            case "int": return int.class;
            case "long": return long.class;
            case "double": return double.class;
            case "float": return float.class;
            case "boolean": return boolean.class;
            case "short": return short.class;
            case "byte": return byte.class;
            case "char": return char.class;
            default: return Class.forName(name);
        }
    }

    static Object primitiveArray(String p) throws Exception {
        String[] v = p.split(" ");
        Class t = type(v[0]);
        int n = Integer.parseInt(v[1]);
        Object arr = Array.newInstance(t, n);
        for (int i = 0; i < n; i++) {
            String s = v[i + 2];
            Object o;
            if (t == int.class) o = Integer.valueOf(s);
            else if (t == long.class) o = Long.valueOf(s);
            else if (t == double.class) o = Double.valueOf(s);
            else if (t == float.class) o = Float.valueOf(s);
            else if (t == boolean.class) o = Boolean.valueOf(s);
            else if (t == short.class) o = Short.valueOf(s);
            else if (t == byte.class) o = Byte.valueOf(s);
            else o = Character.valueOf((char) Integer.parseInt(s));
            Array.set(arr, i, o);
        }
        return arr;
    }

    /** s with its escapes \n, \r, \t and \\ read back (DSSManagerImpl's files use them too). */
    public static String unescape(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                sb.append(n == 't' ? '\t' : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
            }
            else sb.append(c);
        }
        return sb.toString();
    }
}
