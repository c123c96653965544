/*
 * Stand-in for the host framework class hec.server.NameDialog, written from the program's callers.
 * A modal dialog asking a name and a description.
 */
package hec.server;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import javax.swing.*;

public class NameDialog extends javax.swing.JDialog {
    private final hec.client.NameDescriptionPanel _panel = new hec.client.NameDescriptionPanel();
    private final JLabel _label = new JLabel("Name:");
    private boolean _canceled = true;
    public NameDialog() { this(null, true); }
    public NameDialog(hec.client.HecClientFrame frame, boolean modal) {
        super(frame, modal);
        getContentPane().add(_label, BorderLayout.NORTH);
        getContentPane().add(_panel, BorderLayout.CENTER);
        JPanel b = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK"), cancel = new JButton("Cancel");
        ok.addActionListener(e -> { _canceled = false; setVisible(false); });
        cancel.addActionListener(e -> { _canceled = true; setVisible(false); });
        b.add(ok); b.add(cancel);
        getContentPane().add(b, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(frame);
    }
    public String getDescription() { return _panel.getDescription(); }
    public String getName() { return _panel == null ? super.getName() : _panel.getName(); }
    public boolean isCanceled() { return _canceled; }
    public void setDescription(String d) { _panel.setDescription(d); }
    public void setName(String n) { if (_panel == null) super.setName(n); else _panel.setName(n); }
    public void setNameLabel(String l) { _label.setText(l); }
}
