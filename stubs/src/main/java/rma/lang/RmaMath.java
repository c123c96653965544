/*
 * Stand-in for the host framework class rma.lang.RmaMath, written from the program's callers.
 */
package rma.lang;

public class RmaMath {
    public static int mod(int a0, int a1) { return 0; }
}
