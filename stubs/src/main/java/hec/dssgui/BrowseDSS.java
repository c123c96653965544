/*
 * Stand-in for the host framework class hec.dssgui.BrowseDSS, written from the program's callers.
 */
package hec.dssgui;

/** A DSS browsing dialog; this stand-in is an empty dialog (the program never enables its caller). */
public class BrowseDSS extends javax.swing.JDialog {
    public BrowseDSS() { }
    public BrowseDSS(javax.swing.JDialog parent, String title, boolean modal) {
        super(parent, title, modal);
        setSize(400, 300);
        setLocationRelativeTo(parent);
    }
}
