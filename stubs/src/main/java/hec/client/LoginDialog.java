/*
 * Stand-in for the host framework's login dialog (behind ClientApp.getLoginInfo), written from the
 * program's callers. It asks only what the program reads: the user name, and in networked mode the
 * server URL and server name. No password is asked or checked. System properties answer it without
 * a dialog: -Dlogin.user=NAME (and -Dlogin.serverURL=//host:port/ -Dlogin.serverName=NAME).
 * The networked login is asked once the application exists (ClientApp's constructor): it offers
 * server 0 of the properties class the application names (getPropertiesClassString), i.e. its
 * createProperties defaults overridden by a file of its name in the start directory; e.g.
 * hec.fia.server.FiaRMIServer0=//localhost:8089/FiaServer gives URL //localhost:8089/ and name FiaServer.
 */
package hec.client;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.TreeSet;
import javax.swing.*;

class LoginDialog {
    static LoginInfo ask(String title, boolean networked) {
        LoginInfo info = new LoginInfo();
        info.networked = networked;
        // the networked login waits for the application to name its properties class
        if (networked) info.loginTitle = title;
        else ask(info, title, null, null);
        return info;
    }
    /** The networked login, offering server 0 of the properties class in the start directory. */
    static void askNetworked(LoginInfo info, String propertiesClass, String startDir) {
        String[] server = server0(propertiesClass, startDir);
        ask(info, info.loginTitle, System.getProperty("login.serverURL", server[0]), System.getProperty("login.serverName", server[1]));
        info.loginTitle = null;
    }
    /** URL and bound name of the properties' server 0 (the key ending in Server0), split at the last '/'. */
    static String[] server0(String propertiesClass, String startDir) {
        String server = null;
        if (propertiesClass != null) {
            try {
                hec.properties.HECRemoteProperties rp = (hec.properties.HECRemoteProperties) Class.forName(propertiesClass).newInstance();
                Properties p = rp.createProperties(new Properties());
                File f = new File(startDir, rp.getFilename());
                if (f.isFile()) try (InputStream in = new FileInputStream(f)) { p.load(in); }
                for (String key : new TreeSet<String>(p.stringPropertyNames()))
                    if (server == null && key.endsWith("Server0")) server = p.getProperty(key).trim();
            } catch (Exception e) {
                System.out.println("Login: can't read the servers of " + propertiesClass + ": " + e);
            }
        }
        if (server == null) return new String[] {"", ""};
        int slash = server.lastIndexOf('/') + 1;
        return new String[] {server.substring(0, slash), server.substring(slash)};
    }
    private static void ask(LoginInfo info, String title, String url, String name) {
        boolean networked = info.networked;
        info.user = System.getProperty("login.user");
        if (info.user != null) {
            if (networked) { info.serverURL = url; info.serverName = name; }
            return;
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
    }
    private static void add(JPanel p, GridBagConstraints g, int row, String label, JComponent field) {
        g.gridy = row; g.gridx = 0; p.add(new JLabel(label), g);
        g.gridx = 1; p.add(field, g);
    }
}
