/*
 * Stand-in for the host framework class rma.util.rmaTokenizer, written from the program's callers.
 */
package rma.util;

public class rmaTokenizer {
    public rmaTokenizer() { }
    public rmaTokenizer(String a0, String a1) { }
    public String nextToken() { return null; }
}
