/*
 * Stand-in for the host framework class hec.csinterface.RmiProgress, written from the program's callers.
 */
package hec.csinterface;

public interface RmiProgress extends java.rmi.Remote {
    default void printMessage(String a0) { }
}
