/*
 * Stand-in for the host framework class rma.swing.RmaJTextField, written from the program's callers.
 */
package rma.swing;

import java.awt.event.KeyEvent;

/** A JTextField that also takes any object as its text. */
public class RmaJTextField extends javax.swing.JTextField {
    public RmaJTextField() { }
    public RmaJTextField(javax.swing.text.Document doc, String text, int columns) { super(doc, text, columns); }
    /** Keys that move the caret or focus rather than change the text. */
    public static boolean isCursorKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.VK_LEFT: case KeyEvent.VK_RIGHT: case KeyEvent.VK_UP: case KeyEvent.VK_DOWN:
            case KeyEvent.VK_HOME: case KeyEvent.VK_END: case KeyEvent.VK_PAGE_UP: case KeyEvent.VK_PAGE_DOWN:
            case KeyEvent.VK_TAB: case KeyEvent.VK_SHIFT: case KeyEvent.VK_CONTROL: case KeyEvent.VK_ALT:
            case KeyEvent.VK_ENTER: case KeyEvent.VK_ESCAPE:
            case KeyEvent.VK_KP_LEFT: case KeyEvent.VK_KP_RIGHT: case KeyEvent.VK_KP_UP: case KeyEvent.VK_KP_DOWN:
                return true;
            default:
                return false;
        }
    }
    public void setText(Object value) { setText(value == null ? "" : value.toString()); }
}
