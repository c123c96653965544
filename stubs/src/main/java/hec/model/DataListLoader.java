/*
 * Stand-in for the host framework class hec.model.DataListLoader, written from the program's callers.
 */
package hec.model;

/** Hands out the data lists of the client's current workspace (its DataListContainer). */
public class DataListLoader {
    static final DataListLoader LOADER = new DataListLoader();

    public static hec.model.DataListLoader getDataListLoader() { return LOADER; }

    DataListContainer container() {
        hec.client.ClientWorkspace w = hec.client.ClientApp.Workspace();
        return w == null ? null : w.getDataListContainer();
    }
    public hec.model.CommonDataList getCommonDataList(String className) {
        DataListContainer c = container();
        return c == null ? null : c.getCommonDataList(className);
    }
    public hec.model.CommonDataList getCommonDataList(String className, String model) { return getCommonDataList(className); }
}
