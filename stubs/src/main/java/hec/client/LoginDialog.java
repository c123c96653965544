/*
 * Stand-in for the host framework's login dialog (behind ClientApp.getLoginInfo), written from the
 * program's callers. It asks only what the program reads: the user name, and in networked mode the
 * server URL and server name. No password is asked or checked. System properties answer it without
 * a dialog: -Dlogin.user=NAME (and -Dlogin.serverURL=//host:port/ -Dlogin.serverName=NAME).
 * The default server is -Dlogin.serverURL, else //localhost:8089/.
 */
package hec.client;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.*;

class LoginDialog {
    static final String DEFAULT_SERVER_URL = "//localhost:8089/";
    static final String DEFAULT_SERVER_NAME = "FiaServer";

    static LoginInfo ask(String title, boolean networked) {
        LoginInfo info = new LoginInfo();
        info.networked = networked;
        info.user = System.getProperty("login.user");
        String url = System.getProperty("login.serverURL", DEFAULT_SERVER_URL);
        String name = System.getProperty("login.serverName", DEFAULT_SERVER_NAME);
        if (info.user != null) {
            if (networked) { info.serverURL = url; info.serverName = name; }
            return info;
        }
        JTextField userField = new JTextField(System.getProperty("user.name", ""), 20);
        JTextField urlField = new JTextField(url, 20);
        JTextField nameField = new JTextField(name, 20);
        JPanel p = new JPanel(new GridBagLayout());
        GridBagConstraints g = new GridBagConstraints();
        g.insets = new Insets(3, 3, 3, 3);
        g.anchor = GridBagConstraints.WEST;
        add(p, g, 0, "User name:", userField);
        if (networked) {
            add(p, g, 1, "Server URL:", urlField);
            add(p, g, 2, "Server name:", nameField);
        }
        int r = JOptionPane.showConfirmDialog(null, p, title + (networked ? " - Login (networked)" : " - Login"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (r != JOptionPane.OK_OPTION) System.exit(0);
        info.user = userField.getText().trim();
        if (networked) { info.serverURL = urlField.getText().trim(); info.serverName = nameField.getText().trim(); }
        return info;
    }
    private static void add(JPanel p, GridBagConstraints g, int row, String label, JComponent field) {
        g.gridy = row; g.gridx = 0; p.add(new JLabel(label), g);
        g.gridx = 1; p.add(field, g);
    }
}
