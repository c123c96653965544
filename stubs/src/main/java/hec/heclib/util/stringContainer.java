/*
 * Stand-in for the host framework class hec.heclib.util.stringContainer, written from the program's callers.
 *
 * Holds one String filled in by a Heclib call.
 */
package hec.heclib.util;

public class stringContainer implements java.io.Serializable {
    public String string;
    public stringContainer() { }
}
