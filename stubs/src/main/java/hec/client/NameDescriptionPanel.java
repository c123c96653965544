/*
 * Stand-in for the host framework class hec.client.NameDescriptionPanel, written from the program's callers.
 * Name and description fields (getName answers the name typed).
 */
package hec.client;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class NameDescriptionPanel extends javax.swing.JPanel {
    private final JTextField _name = new JTextField(20);
    private final JTextField _description = new JTextField(30);
    public NameDescriptionPanel() {
        super(new GridBagLayout());
        GridBagConstraints g = new GridBagConstraints();
        g.insets = new Insets(2, 2, 2, 2);
        g.anchor = GridBagConstraints.WEST;
        g.gridx = 0; g.gridy = 0; add(new JLabel("Name:"), g);
        g.gridx = 1; g.fill = GridBagConstraints.HORIZONTAL; g.weightx = 1; add(_name, g);
        g.gridx = 0; g.gridy = 1; g.fill = GridBagConstraints.NONE; g.weightx = 0; add(new JLabel("Description:"), g);
        g.gridx = 1; g.fill = GridBagConstraints.HORIZONTAL; g.weightx = 1; add(_description, g);
    }
    public String getName() { return _name == null ? super.getName() : _name.getText().trim(); }
    public void setName(String name) { if (_name == null) super.setName(name); else _name.setText(name); }
    public String getDescription() { return _description.getText().trim(); }
    public void setDescription(String d) { _description.setText(d == null ? "" : d); }
    public void setNameEditable(boolean b) { _name.setEditable(b); }
    public JTextField getNameField() { return _name; }
}
