/*
 * Stand-in for the host framework class hec.lang.UserId, written from the program's callers.
 */
package hec.lang;

public class UserId {
    /** The logged-in user, else the system's user name. */
    public static String getUserId() {
        hec.client.ClientApp app = hec.client.ClientApp.app();
        if (app != null && app.getUser() != null) return app.getUser();
        return System.getProperty("user.name", "user");
    }
}
