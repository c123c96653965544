/*
 * Stand-in for the host framework class hec.appInterface.AppDaddy, written from the program's callers.
 * The running application, its main window and its open workspace.
 */
package hec.appInterface;

public class AppDaddy {
    public static hec.client.ClientApp getApp() { return hec.client.ClientApp.app(); }
    public static Object getFrame() { return hec.client.ClientApp.frame(); }
    public static hec.client.ClientWorkspace getWorkspace() { return hec.client.ClientApp.Workspace(); }
}
