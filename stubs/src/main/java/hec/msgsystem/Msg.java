/*
 * Stand-in for the host framework class hec.msgsystem.Msg, written from the program's callers.
 * A message text with its level (0 information, 1 error, other warning).
 */
package hec.msgsystem;

public class Msg {
    private String _text;
    private int _level;
    public Msg() { }
    public Msg(String text, int level) { _text = text; _level = level; }
    public String getText() { return _text; }
    public int getLevel() { return _level; }
    public String toString() { return _text; }
}
