/*
 * Stand-in for the host framework class hec.client.AbstractEditorPanel, written from the program's callers.
 */
package hec.client;

public class AbstractEditorPanel extends hec.gui.AbstractEditorPanel {
    public AbstractEditorPanel() { }
}
