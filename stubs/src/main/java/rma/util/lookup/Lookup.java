/*
 * Stand-in for the host framework class rma.util.lookup.Lookup, written from the program's callers.
 */
package rma.util.lookup;

public class Lookup {
}
