/*
 * Stand-in for the host framework class hec.gui.PanelSelector, written from the program's callers.
 */
package hec.gui;

/** Shows one of several editor panels at a time, chosen by their tab names. */
public class PanelSelector extends javax.swing.JPanel {
    public PanelSelector() { this(new AbstractEditorPanel[0]); }
    public PanelSelector(AbstractEditorPanel[] panels) {
        super(new java.awt.BorderLayout());
        javax.swing.JTabbedPane tabs = new javax.swing.JTabbedPane();
        for (int i = 0; panels != null && i < panels.length; i++) {
            String name = panels[i].getTabname();
            tabs.addTab(name == null || name.isEmpty() ? "Panel " + (i + 1) : name, panels[i]);
        }
        add(tabs, java.awt.BorderLayout.CENTER);
    }
}
