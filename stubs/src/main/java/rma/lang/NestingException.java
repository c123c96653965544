/*
 * Stand-in for the host framework class rma.lang.NestingException, written from the program's callers.
 */
package rma.lang;

public class NestingException extends java.lang.Exception {
    public NestingException() { }
    public NestingException(Exception a0) { }
}
