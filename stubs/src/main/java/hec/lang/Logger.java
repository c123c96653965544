/*
 * Stand-in for the host framework class hec.lang.Logger, written from the program's callers.
 */
package hec.lang;

public class Logger {
    public static boolean canDebug(String a0) { return false; }
}
