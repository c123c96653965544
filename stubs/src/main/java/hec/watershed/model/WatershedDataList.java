/*
 * Stand-in for the host framework class hec.watershed.model.WatershedDataList, written from the program's callers.
 */
package hec.watershed.model;

/**
 * The study's impact areas. New areas (newDataObject, then addNewObject2) are added to the
 * study and written to the workspace's watershed file.
 */
public class WatershedDataList extends hec.model.CommonDataList {
    public WatershedDataList(String className, hec.model.DataListContainer c) { super(className, c); }

    /** A new impact area with the next free id, not yet in the list. */
    public Object newDataObject(String name, String description) {
        checkLoaded();
        return new ImpactArea(nextId(), name, description);
    }
    /** Adds the area to the study, saves the watershed file and returns the area kept. */
    public Object addNewObject2(hec.watershed.model.ImpactArea ia) {
        addObject(ia);
        if (_container != null) _container.save();
        return ia;
    }
}
