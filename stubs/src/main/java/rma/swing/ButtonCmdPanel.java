/*
 * Stand-in for the host framework class rma.swing.ButtonCmdPanel, written from the program's callers.
 */
package rma.swing;

public class ButtonCmdPanel extends javax.swing.JPanel {
    public ButtonCmdPanel() { }
    public ButtonCmdPanel(int a0) { }
    public void addCmdPanelListener(Object a0) { }
    public void setButtonEnable(int a0, boolean a1) { }
}
