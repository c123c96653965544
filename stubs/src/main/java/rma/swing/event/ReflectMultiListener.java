/*
 * Stand-in for the host framework class rma.swing.event.ReflectMultiListener, written from the program's callers.
 */
package rma.swing.event;

import java.lang.reflect.Method;

/** Makes action listeners that call a named method of a target (no argument, or the ActionEvent). */
public class ReflectMultiListener {
    public ReflectMultiListener() { }

    public java.awt.event.ActionListener add(final Object target, javax.swing.AbstractButton source, final String methodName) {
        return e -> {
            try {
                for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
                    for (Method m : c.getDeclaredMethods()) {
                        if (!m.getName().equals(methodName)) continue;
                        Class<?>[] p = m.getParameterTypes();
                        if (p.length == 0) { m.setAccessible(true); m.invoke(target); return; }
                        if (p.length == 1 && p[0].isInstance(e)) { m.setAccessible(true); m.invoke(target, e); return; }
                    }
                }
                System.out.println("ReflectMultiListener: no method " + methodName + " in " + target.getClass().getName());
            } catch (java.lang.reflect.InvocationTargetException ex) {
                Throwable t = ex.getCause();
                if (t instanceof RuntimeException) throw (RuntimeException) t;
                if (t instanceof Error) throw (Error) t;
                throw new RuntimeException(t);
            } catch (IllegalAccessException ex) {
                throw new RuntimeException(ex);
            }
        };
    }
}
