/*
 * Stand-in for the host framework class hec.client.LoginInfo, written from the program's callers.
 */
package hec.client;

public class LoginInfo {
    public String serverName;
    public String serverURL;
}
