/*
 * Stand-in for the host framework class rma.lang.Modifiable, written from the program's callers.
 */
package rma.lang;

public interface Modifiable {
    default void setModified(boolean a0) { }
}
