/*
 * Stand-in for the host framework class hec.appInterface.AppDaddy, written from the program's callers.
 */
package hec.appInterface;

public class AppDaddy {
    public static hec.client.ClientApp getApp() { return null; }
    public static Object getFrame() { return null; }
    public static hec.client.ClientWorkspace getWorkspace() { return null; }
}
