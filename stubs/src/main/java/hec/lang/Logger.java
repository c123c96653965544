/*
 * Stand-in for the host framework class hec.lang.Logger, written from the program's callers.
 */
package hec.lang;

public class Logger {
    /** Debug output for a topic is on with -Ddebug.TOPIC=true. */
    public static boolean canDebug(String topic) { return Boolean.getBoolean("debug." + topic); }
}
