/*
 * Stand-in for the host framework class hec.dssgui.Group, written from the program's callers.
 */
package hec.dssgui;

public class Group {
    public Group() { }
    public Group(String a0, java.util.Vector a1, String a2) { }
}
