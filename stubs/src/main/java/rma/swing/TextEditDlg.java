/*
 * Stand-in for the host framework class rma.swing.TextEditDlg, written from the program's callers.
 */
package rma.swing;

/** A modal dialog to edit a longer text; isCanceled tells whether OK was not pressed. */
public class TextEditDlg extends javax.swing.JDialog {
    private final javax.swing.JLabel _label = new javax.swing.JLabel("Text:");
    private final javax.swing.JTextArea _text = new javax.swing.JTextArea(8, 40);
    private boolean _canceled = true;

    public TextEditDlg(java.awt.Frame owner, String title, boolean modal) { super(owner, title, modal); build(); }
    public TextEditDlg(java.awt.Dialog owner, String title, boolean modal) { super(owner, title, modal); build(); }

    private void build() {
        getContentPane().setLayout(new java.awt.BorderLayout(5, 5));
        getContentPane().add(_label, java.awt.BorderLayout.NORTH);
        _text.setLineWrap(true);
        getContentPane().add(new javax.swing.JScrollPane(_text), java.awt.BorderLayout.CENTER);
        javax.swing.JPanel p = new javax.swing.JPanel();
        javax.swing.JButton ok = new javax.swing.JButton("OK"), cancel = new javax.swing.JButton("Cancel");
        ok.addActionListener(e -> { _canceled = false; setVisible(false); });
        cancel.addActionListener(e -> { _canceled = true; setVisible(false); });
        p.add(ok);
        p.add(cancel);
        getContentPane().add(p, java.awt.BorderLayout.SOUTH);
        pack();
    }
    public String getText() { return _text.getText(); }
    public boolean isCanceled() { return _canceled; }
    public void setDescriptionLabel(String label) { _label.setText(label); }
    public void setText(String text) { _text.setText(text); }
    public void setVisible(boolean visible) {
        if (visible) { _canceled = true; setLocationRelativeTo(getOwner()); }
        super.setVisible(visible);
    }
}
