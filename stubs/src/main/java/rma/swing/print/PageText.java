/*
 * Stand-in for the host framework class rma.swing.print.PageText, written from the program's callers.
 */
package rma.swing.print;

/** Text printed on a page (title or other information); lines are separated by "\n". */
public class PageText {
    private String _text;
    private int _alignment;
    public PageText() { this("", 0); }
    public PageText(String text, int alignment) { _text = text; _alignment = alignment; }
    public String getText() { return _text; }
    public void setText(String text) { _text = text; }
    public int getAlignment() { return _alignment; }
}
