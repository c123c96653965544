/*
 * Stand-in for the host framework class rma.swing.RmaMessageBox, written from the program's callers.
 */
package rma.swing;

/** A message dialog: setOK puts the message and an OK button in it. */
public class RmaMessageBox extends javax.swing.JDialog {
    private final javax.swing.JTextArea _text = new javax.swing.JTextArea();
    public RmaMessageBox() { this(null, "", true); }
    public RmaMessageBox(java.awt.Frame owner, boolean modal) { this(owner, "", modal); }
    public RmaMessageBox(java.awt.Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        _text.setEditable(false);
        _text.setOpaque(false);
        _text.setFocusable(false);
        _text.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        getContentPane().add(_text, java.awt.BorderLayout.CENTER);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
    public void setOK(String message) {
        _text.setText(message);
        javax.swing.JButton ok = new javax.swing.JButton("OK");
        ok.addActionListener(e -> dispose());
        javax.swing.JPanel p = new javax.swing.JPanel();
        p.add(ok);
        getContentPane().add(p, java.awt.BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(getOwner());
    }
    public String getMessage() { return _text.getText(); }
}
