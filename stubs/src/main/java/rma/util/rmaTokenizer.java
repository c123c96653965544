/*
 * Stand-in for the host framework class rma.util.rmaTokenizer, written from the program's callers.
 */
package rma.util;

public class rmaTokenizer extends java.util.StringTokenizer {
    public rmaTokenizer() { super(""); }
    public rmaTokenizer(String text, String delims) { super(text == null ? "" : text, delims); }
    /** The next token, or null when there is none. */
    public String nextToken() { return hasMoreTokens() ? super.nextToken() : null; }
}
