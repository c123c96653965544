/*
 * Stand-in for the host framework class hec.dssgui.BrowseDSS, written from the program's callers.
 */
package hec.dssgui;

public class BrowseDSS {
    public BrowseDSS() { }
    public BrowseDSS(javax.swing.JDialog a0, String a1, boolean a2) { }
    public void setVisible(boolean a0) { }
}
