/*
 * Stand-in for the host framework class hec.dssgui.ListSelection, written from the program's callers.
 */
package hec.dssgui;

public class ListSelection {
    public ListSelection() { }
    public ListSelection(String a0, int a1, boolean a2, boolean a3) { }
    public String getDirectory() { return null; }
    public void setDirectory(String a0) { }
    public void setVisible(boolean a0) { }
}
