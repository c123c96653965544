/*
 * Stand-in for the host framework class hec.model.ManagerProxyListContainer, written from the program's callers.
 */
package hec.model;

public interface ManagerProxyListContainer {
    default Object getChildWorkspace(String a0) { return null; }
    default hec.model.CommonDataList getCommonDataList(String a0, String a1) { return null; }
    default java.util.Vector getManagerIDList(String a0, String a1) { return null; }
    default hec.model.ManagerProxy getManagerProxy(String a0, String a1, int a2) { return null; }
    default hec.model.ManagerProxyList getManagerProxyList(String a0) { return null; }
    default hec.model.Manager newManager(String a0, String a1) { return null; }
    default hec.model.Manager openManager(hec.io.Identifier a0) { return null; }
    default hec.model.Manager openManager(String a0, hec.io.Identifier a1) { return null; }
    default hec.model.Manager openManager(String a0, String a1, int a2) { return null; }
    default boolean saveManager(String a0, hec.model.Manager a1) { return false; }
    default void unloadManager(String a0, hec.io.Identifier a1) { }
}
