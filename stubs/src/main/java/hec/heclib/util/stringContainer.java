/*
 * Stand-in for the host framework class hec.heclib.util.stringContainer, written from the program's callers.
 */
package hec.heclib.util;

public class stringContainer {
    public String string;
    public stringContainer() { }
}
