/*
 * Stand-in for the host framework class hec.client.LoginInfo, written from the program's callers.
 * What the login asked: the user, and in networked mode the server URL and name.
 */
package hec.client;

public class LoginInfo {
    public String serverName;
    public String serverURL;
    public String user;
    public boolean networked;
    /** The title of a networked login not yet asked (ClientApp asks it once the application names its properties). */
    String loginTitle;
}
