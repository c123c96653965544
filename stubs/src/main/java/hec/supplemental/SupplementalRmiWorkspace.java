/*
 * Stand-in for the host framework class hec.supplemental.SupplementalRmiWorkspace, written from the program's callers.
 */
package hec.supplemental;

import java.util.Collections;
import java.util.Vector;

import hec.supplemental.model.ProgramOrderItem;

/**
 * The workspace's supplemental part: the program order, i.e. the models whose alternatives the
 * workspace's simulations run, in the order they run. It is read from the model alternatives
 * (.malt) the workspace holds; a workspace with none yet runs its own application's model alone.
 */
public class SupplementalRmiWorkspace {
    private final hec.model.ManagerProxyListContainer _wksp;

    public SupplementalRmiWorkspace(hec.model.ManagerProxyListContainer wksp) {
        _wksp = wksp;
    }

    /** The ProgramOrderItems of the workspace's models, by position. */
    public java.util.Vector getOrderedModels(String appType) {
        Vector items = new Vector();
        Vector ids = _wksp == null ? null : _wksp.getManagerIDList(appType, hec.model.ModelAlt.class.getName());
        for (int i = 0; ids != null && i < ids.size(); i++) {
            hec.io.Identifier id = (hec.io.Identifier) ids.elementAt(i);
            hec.model.ModelAlt malt = (hec.model.ModelAlt) _wksp.openManager(appType, id);
            if (malt == null) {
                continue;
            }
            ProgramOrderItem item = malt.getProgramIndex();
            _wksp.unloadManager(appType, id);
            if (!items.contains(item)) {
                items.addElement(item);
            }
        }
        if (items.isEmpty()) {
            items.addElement(new ProgramOrderItem(appType == null ? "FIA" : appType.toUpperCase(), 1));
        }
        Collections.sort(items);
        return items;
    }
}
