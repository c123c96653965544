/*
 * Stand-in for the host framework class rma.lang.RmaMath, written from the program's callers.
 */
package rma.lang;

public class RmaMath {
    /** a modulo b, never negative for positive b. */
    public static int mod(int a, int b) { return b == 0 ? 0 : Math.floorMod(a, b); }
}
