/*
 * Stand-in for the host framework class hec.lang.UserId, written from the program's callers.
 */
package hec.lang;

public class UserId {
    public static String getUserId() { return null; }
}
