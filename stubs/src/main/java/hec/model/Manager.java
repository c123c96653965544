/*
 * Stand-in for the host framework class hec.model.Manager, written from the program's callers.
 */
package hec.model;

public class Manager extends hec.lang.NamedType {
    public hec.server.RemoteWrapper _Workspace;
    public hec.io.Identifier _identifier;
    public long _lastModifiedTime;
    public hec.model.ManagerProxyList _proxyList;
    public boolean _reloadOk;
    public Object _uiWrapper;
    public Manager() { }
    public Manager(String a0) { }
    public long getLastModifiedTime() { return 0; }
    public boolean readFile(hec.io.Identifier a0) { return false; }
    public boolean refreshData(hec.model.Manager a0) { return false; }
    public void setModified(boolean a0) { }
    public void update(java.util.Observable a0, Object a1) { }
    public boolean writeFile(hec.io.Identifier a0) { return false; }
    public void addModifiableListener(Object a0) { }
    public boolean backupFile(String a0) { return false; }
    public void computeComplete(String a0) { }
    public hec.csinterface.DSSManager getDSSFileManager() { return null; }
    public int getGmtOffset() { return 0; }
    public hec.io.Identifier getIdentifier() { return null; }
    public int getIndex() { return 0; }
    public long getModTime(String a0, String a1, long a2) { return 0; }
    public hec.model.ManagerProxyList getProxyList() { return null; }
    public String getRelativePath(String a0) { return null; }
    public boolean getReloadOk() { return false; }
    public hec.io.Identifier getSaveAsId(String a0, String a1, int a2) { return null; }
    public int getUnitSystem() { return 0; }
    public hec.server.RemoteWrapper getWorkspace() { return null; }
    public boolean isModified() { return false; }
    public String makeAbsolutePath(String a0) { return null; }
    public hec.io.Identifier newFile(hec.io.Identifier a0) { return null; }
    public hec.io.Identifier openFile(hec.io.Identifier a0) { return null; }
    public void printErrorMessage(String a0) { }
    public void printLogMessage(String a0) { }
    public void printMessage(String a0) { }
    public void printStatus(String a0) { }
    public void printWarningMessage(String a0) { }
    public void removeModifiableListener(hec.model.SimulationRun a0) { }
    public boolean saveManager() { return false; }
    public boolean saveManagerAs(String a0, hec.model.Manager a1, hec.io.Identifier a2) { return false; }
    public hec.model.Manager saveManagerAs(String a0, String a1, hec.model.ManagerProxyListContainer a2) { return null; }
    public void setIdentifier(hec.io.Identifier a0) { }
    public void setIndex(int a0) { }
    public void setLastModifiedTime(long a0) { }
    public void setPath(String a0) { }
    public void setProgress(int a0) { }
    public void setProxyList(Object a0) { }
    public void setReloadOk(boolean a0) { }
    public void setUserInterface(Object a0) { }
    public void setWorkspace(hec.server.RemoteWrapper a0) { }
    public void unloading() { }
    public void writeLastModTime(java.io.BufferedWriter a0) { }
}
