/*
 * Stand-in for the host framework class hec.model.ManagerProxyListContainer, written from the program's callers.
 * Something that holds manager lists (a workspace, a simulation).
 */
package hec.model;

public interface ManagerProxyListContainer {
    default Object getChildWorkspace(String name) { return null; }
    default hec.model.CommonDataList getCommonDataList(String model, String name) { return null; }
    default java.util.Vector getManagerIDList(String model, String className) {
        ManagerProxyList l = getManagerProxyList(model);
        return l == null ? new java.util.Vector() : l.getIdentifiers(model, className);
    }
    default hec.model.ManagerProxy getManagerProxy(String model, String className, int index) {
        ManagerProxyList l = getManagerProxyList(model);
        return l == null ? null : l.findProxy(className, index);
    }
    default hec.model.ManagerProxyList getManagerProxyList(String model) { return null; }
    default hec.model.Manager newManager(String model, String className) {
        ManagerProxyList l = getManagerProxyList(model);
        return l == null ? null : l.newManager(className);
    }
    default hec.model.Manager openManager(hec.io.Identifier id) { return openManager(null, id); }
    default hec.model.Manager openManager(String model, hec.io.Identifier id) {
        ManagerProxyList l = getManagerProxyList(model);
        return l == null ? null : l.openManager(id);
    }
    default hec.model.Manager openManager(String model, String className, int index) {
        ManagerProxyList l = getManagerProxyList(model);
        return l == null ? null : (Manager) l.openManager(model, className, index);
    }
    default boolean saveManager(String user, hec.model.Manager m) {
        ManagerProxyList l = getManagerProxyList(m == null || m.getProxyList() == null ? null : m.getProxyList().getModel());
        return l != null && l.saveManager(user, m);
    }
    default void unloadManager(String model, hec.io.Identifier id) {
        ManagerProxyList l = getManagerProxyList(model);
        if (l != null) l.unloadManager(id);
    }
}
