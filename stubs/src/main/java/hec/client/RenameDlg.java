/*
 * Stand-in for the host framework class hec.client.RenameDlg, written from the program's callers.
 * A modal dialog asking a new name and description (the file name is shown).
 */
package hec.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import javax.swing.*;

public class RenameDlg extends javax.swing.JDialog {
    private final NameDescriptionPanel _panel = new NameDescriptionPanel();
    private final JLabel _file = new JLabel(" ");
    private boolean _canceled = true;
    public RenameDlg() { this(null, "Rename", true); }
    public RenameDlg(hec.client.HecClientFrame frame, String title, boolean modal) {
        super(frame, title, modal);
        getContentPane().add(_panel, BorderLayout.CENTER);
        JPanel south = new JPanel(new BorderLayout());
        south.add(_file, BorderLayout.NORTH);
        JPanel b = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK"), cancel = new JButton("Cancel");
        ok.addActionListener(e -> {
            if (getName().isEmpty()) { JOptionPane.showMessageDialog(this, "Enter a name."); return; }
            _canceled = false; setVisible(false);
        });
        cancel.addActionListener(e -> { _canceled = true; setVisible(false); });
        b.add(ok); b.add(cancel);
        south.add(b, BorderLayout.SOUTH);
        getContentPane().add(south, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(frame);
    }
    public boolean getCanceled() { return _canceled; }
    public String getDescription() { return _panel.getDescription(); }
    public String getName() { return _panel == null ? super.getName() : _panel.getName(); }
    public void setDescription(String d) { _panel.setDescription(d); }
    public void setFileName(String f) { _file.setText("File: " + f); }
    public void setName(String n) { if (_panel == null) super.setName(n); else _panel.setName(n); }
}
