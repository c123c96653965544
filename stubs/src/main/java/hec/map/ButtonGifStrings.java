/*
 * Stand-in for the host framework class hec.map.ButtonGifStrings, written from the program's callers.
 */
package hec.map;

public class ButtonGifStrings {
    public String adapter;
    public boolean borderPainted;
    public int cursorType;
    public String down;
    public String on;
    public String over;
    public String toolTipText;
    public String up;
    public ButtonGifStrings() { }
}
