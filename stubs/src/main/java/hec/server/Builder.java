/*
 * Stand-in for the host framework class hec.server.Builder, written from the program's callers.
 * Finds the constructors of data classes by name and parameter types.
 */
package hec.server;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;

public class Builder {
    private final Map<String, Constructor<?>> _constructors = new LinkedHashMap<>();
    public Builder() { }
    /** Registers, per class name, its constructor taking the parameter types given. */
    public void buildConstructors(String[] classNames, Class[] paramTypes) {
        if (classNames == null) return;
        for (String n : classNames) {
            try {
                _constructors.put(n, Class.forName(n).getConstructor(paramTypes));
            } catch (Exception e) {
                System.out.println("Builder: no constructor for " + n + ": " + e);
            }
        }
    }
    /** A new object of the class named, made with the arguments given. */
    public Object build(String className, Object... args) throws Exception {
        Constructor<?> c = _constructors.get(className);
        return c == null ? null : c.newInstance(args);
    }
}
