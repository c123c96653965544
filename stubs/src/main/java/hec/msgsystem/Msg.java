/*
 * Stand-in for the host framework class hec.msgsystem.Msg, written from the program's callers.
 */
package hec.msgsystem;

public class Msg {
    public Msg() { }
    public Msg(String a0, int a1) { }
}
