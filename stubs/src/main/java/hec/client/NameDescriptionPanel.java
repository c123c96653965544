/*
 * Stand-in for the host framework class hec.client.NameDescriptionPanel, written from the program's callers.
 */
package hec.client;

public class NameDescriptionPanel extends javax.swing.JPanel {
    public NameDescriptionPanel() { }
    public String getDescription() { return null; }
    public void setDescription(String a0) { }
}
