/*
 * Holds the project-wide reference data: named groups of boundaries, crops with their loss tables,
 * damage categories, a price index, reservoirs, and monetary and measurement units. readFile fills
 * these collections from a line-oriented "type=value" text stream, and writeFile emits them again
 * in a fixed section order. Mutators raise the modified flag inherited from NamedType, and several
 * also send observer messages. The damage category list keeps a "Total Damage" entry as its last
 * element, and most damage-category methods rely on that by skipping or counting around the final
 * index. clone gives a copy whose boundary groups are independent of the source's.
 */
package hec.fia.model;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;
import com.vividsolutions.jts.io.WKTWriter;

import hec.lang.NamedType;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import rma.util.RMAIO;

/**
 * Global data
 */
public class BaseGlobalData extends NamedType {

    /**
     * Used only to record WKT geometry strings that fail to parse in readFile, at FINE level, so
     * those failures are quiet by default.
     */
    static final Logger LOGGER = Logger.getLogger(BaseGlobalData.class.getName());
    /**
     * Maps a boundary group name such as "County" or "State" to its boundaries. It is a HashMap,
     * so the order of groups in getBoundaryGroups and writeFile is not fixed.
     */
    Map<String, List<Boundary>> mBoundaryGroups = new HashMap<String, List<Boundary>>();
    public Vector<fiaCropData> _cropList;     // vector of fiaCropData objects
    /**
     * The user categories come first, in insertion order, and the "Total Damage" entry sits last.
     * Additions insert at size() - 1 to keep it there, and counts and name lists use size() - 1 to
     * leave it out.
     */
    public Vector<fiaDamageCategoryData> _damageCategoryList;
    public fiaPriceIndex _priceIndex;
    public String _monetaryUnits;
    public String _measurementUnits;
    /**
     * Next key to give a damage category in addDamageCategory, which then increments it. readFile
     * loads it from a "KeyCounter" line, and writeFile stores it, so keys stay unique across
     * sessions.
     */
    private int keyCounter = 0;
    public List<Reservoir> _reservoirList;
    /**
     * Name of the sentinel category kept at the end of _damageCategoryList; the constructor and
     * clearVectorData both create it.
     */
    public static final String TOTAL_DAMAGE_CATEGORY = "Total Damage";

    /**
     * BaseGlobalData - Constructor
     *
     */
    public BaseGlobalData() {
        // Starts with empty crop and reservoir lists and a damage category list that holds only
        // the sentinel, so the "last element is Total Damage" rule holds from the start.
        _cropList = new Vector<fiaCropData>();
        _damageCategoryList = new Vector<fiaDamageCategoryData>();
        fiaDamageCategoryData fdc = new fiaDamageCategoryData(TOTAL_DAMAGE_CATEGORY, 180.0);
        // Fixed key for the sentinel, set apart from the keys handed out by keyCounter.
        // containsDCKey and getDCKeys report it like any other key.
        fdc._key = 2000000000;
        _damageCategoryList.add(fdc);
        _priceIndex = new fiaPriceIndex();
        // getMonetaryUnitsValue maps this default to 1000.
        _monetaryUnits = "$1000";
        _measurementUnits = "English";
        _reservoirList = new ArrayList<Reservoir>();
    }

	/**
	 * getPriceIndex
	 * @return fiaPriceIndex
	 */
	public fiaPriceIndex getPriceIndex() {
		// Returns the held object itself, so the setters further down and any caller edits act on
		// the same price index.
		return _priceIndex;
	}
	
    /**
     * Does nothing and leaves the modified flag alone when the group does not exist. Otherwise it
     * marks the data modified whether or not the boundary was actually in the list.
     */
    public void removeBoundary(String boundaryGroupName, Boundary boundary) {
        List<Boundary> boundaries = mBoundaryGroups.get(boundaryGroupName);
        if (boundaries == null) {
            return;
        }
        // Removes the first element equal to the argument, as List.remove(Object) decides by
        // equals.
        boundaries.remove(boundary);
        setModified(true);
    }

    /**
     * Creates the group on first use. Because setBoundaryGroup ignores a null or empty group name,
     * no group is stored in that case and the boundary does not appear in mBoundaryGroups.
     */
    public void addBoundary(String boundaryGroupName, Boundary boundary) {
        List<Boundary> boundaries = mBoundaryGroups.get(boundaryGroupName);
        if (boundaries == null) {
            boundaries = new ArrayList<Boundary>();
            // The new list is registered before the boundary is added. Since the map holds this
            // same list, the add below shows up in the group.
            setBoundaryGroup(boundaryGroupName, boundaries);
        }
        boundaries.add(boundary);
        setModified(true);
    }

    /**
     * Returns the removed list, or null if there was no such group, and marks the data modified in
     * both cases.
     */
    public List<Boundary> removeBoundaryGroup(String boundaryGroupName) {
        setModified(true);
        return mBoundaryGroups.remove(boundaryGroupName);
    }

    /**
     * A null list or a null or empty name is ignored without marking anything modified. readFile
     * relies on this to drop a BoundaryGroup block that has no BoundaryGroupName line.
     */
    public void setBoundaryGroup(String boundaryGroupName, List<Boundary> boundaryList) {
        if (boundaryList == null || boundaryGroupName == null || boundaryGroupName.isEmpty()) {
            return;
        }

        // Replaces any existing group of the same name. The caller's list object is stored as is,
        // so later changes to it alter the group.
        mBoundaryGroups.put(boundaryGroupName, boundaryList);
        setModified(true);
    }

    /**
     * A null name gives a fresh empty list that is not stored. An unknown non-null name gives
     * null, so callers must handle both results.
     */
    public List<Boundary> getBoundaryGroup(String boundaryGroupName) {
        if (boundaryGroupName == null) {
            return new ArrayList<Boundary>();
        }
        return mBoundaryGroups.get(boundaryGroupName);
    }

    /**
     * Copies the key set into a new list, so the caller can change the result without touching the
     * map. The order follows HashMap iteration.
     */
    public List<String> getBoundaryGroups() {
        Set<String> keys = mBoundaryGroups.keySet();
        List<String> boundaryGroups = new ArrayList<String>();
        Iterator<String> iter = keys.iterator();
        while (iter.hasNext()) {
            boundaryGroups.add(iter.next());
        }
        return boundaryGroups;
    }

    /**
     *   Used to create and return a clone of the structure that
     *   more closely resembles the state of the current structure.
     *   The Clones returned are of type Object and must be cast to
     *   BaseGlobalData in order for you to be able to modify it.
     */
    @Override
    public synchronized Object clone() {
        try {
            // super.clone copies every field reference. The steps below replace the collections
            // that must not be shared with the source.
            BaseGlobalData gd = (BaseGlobalData) super.clone();

            // Every Boundary is cloned into a new list per group, so editing a boundary or group
            // in the copy leaves the source's groups unchanged.
            Map<String, List<Boundary>> newBoundaryGroups = new HashMap<String, List<Boundary>>();
            Set<Map.Entry<String, List<Boundary>>> thisBGroupEntrySet = mBoundaryGroups.entrySet();
            Iterator<Map.Entry<String, List<Boundary>>> thisBGroupEntrySetIter = thisBGroupEntrySet.iterator();
            while (thisBGroupEntrySetIter.hasNext()) {
                Map.Entry<String, List<Boundary>> entry = thisBGroupEntrySetIter.next();
                List<Boundary> thisBoundaries = entry.getValue();
                List<Boundary> newBoundaries = new ArrayList<Boundary>();
                // A group mapped to a null list becomes an empty list in the copy.
                for (int i = 0; thisBoundaries != null && i < thisBoundaries.size(); i++) {
                    newBoundaries.add((Boundary) thisBoundaries.get(i).clone());
                }
                newBoundaryGroups.put(entry.getKey(), newBoundaries);
            }
            gd.mBoundaryGroups = newBoundaryGroups;

            // Vector.clone copies only the element references, so the crop and damage category
            // objects are shared with the source, while adding or removing elements in either list
            // is independent.
            gd._cropList = (Vector<fiaCropData>) _cropList.clone();
            gd._damageCategoryList = (Vector<fiaDamageCategoryData>) _damageCategoryList.clone();
            gd._priceIndex = (fiaPriceIndex) _priceIndex.clone();
            gd._monetaryUnits = _monetaryUnits;
            gd._measurementUnits = _measurementUnits;
            // The new ArrayList is independent, but the Reservoir objects inside it are shared.
            gd._reservoirList = new ArrayList<Reservoir>(_reservoirList); // shallow copy of the reservoirs

            return gd;
        } catch (CloneNotSupportedException e) {
            System.out.println("Exception: " + e.getMessage());
            // Callers receive null when the superclass refuses cloning, and must check for it
            // before casting.
            return null;
        }

    }

    /**
     * getCropsList - returns the Vector of crops
     *
     * @return Vector - list of crops from global.fgd
     */
    public Vector getCropsList() {
        // Returns the live crop Vector, not a copy.
        return _cropList;
    }

    /**
     * getCrop - return the crop data given a name string
     *
     * @param name - name of crop desired
     * @return fiaCropData - structure containing all crop data
     * @see fiaCropData
     */
    public fiaCropData getCrop(String name) {
        // Exact, case-sensitive match on _name. The first match is returned, and null is returned
        // for a null name or when no crop matches.
        fiaCropData crop = null;

        if (name == null) {
            return crop;
        }

        for (int i = 0; i < _cropList.size(); i++) {
            fiaCropData cd = _cropList.get(i);

            if (name.equals(cd._name)) {
                return cd;
            }
        }
        return crop;
    }

    /**
     * getNumCrops - returns the number of cros currently in the model
     *
     * @return int - the number of crops.
     */
    public int getNumCrops() {
        return _cropList.size();
    }

    /**
     * getReservoirNames
     *
     * @return String[] - a list of reservoir names in the order they appear in
     * the global.fgd file.
     */
    public String[] getReservoirNames() {
        // Names come out in list order, which is the order of the "Reservoir" lines read from the
        // file plus any later additions. The result is null, not an empty array, when there are no
        // reservoirs.
        String[] resNames = null;
        Vector tempVec = new Vector(_reservoirList.size());
        for (int i = 0; i < _reservoirList.size(); i++) {
            Reservoir res = _reservoirList.get(i);
            tempVec.add(res.name());
        }
        if (tempVec.size() > 0) {
            resNames = new String[tempVec.size()];
            tempVec.copyInto(resNames);
        }
        return resNames;
    }

    /**
     * getCorpsReservoirFlags - returns a list of corps project flags for each reservoir
     *
     * @return boolean[] - list denoting Corps reservoir or not.
     */
    public boolean[] getCorpsReservoirFlags() {
        // Index i matches index i of getReservoirNames. Unlike that method, this one returns an
        // empty array when the list is empty.
        boolean[] resFlags = new boolean[_reservoirList.size()];
        for (int i = 0; i < _reservoirList.size(); i++) {
            Reservoir res = _reservoirList.get(i);
            resFlags[i] = res.corpsProject();
        }
        return resFlags;
    }

    /**
     * getCropName - returns the names of the crops in a String array
     *
     * @param filterType - determines what crops are returned as follows:<br>
     * -1 = all crops<br>
     * 0 = primary crops only<br>
     * 1 = secondary crops only<br>
     *
     * @return String[]
     * The names of the crops given the filter type specified.
     */
    public String[] getCropNames(int filterType) {
        // filterType -1 takes every crop, while fiaCropData.PRIMARY_CROP or SECONDARY_CROP take
        // only crops whose getCropType equals the filter. Any other value matches nothing.
        String[] cropNames = null;
        Vector tempVec = new Vector();
        for (int i = 0; i < _cropList.size(); i++) {
            fiaCropData cd = _cropList.get(i);
           
            if (filterType == -1) {
            	tempVec.add(cd._name);
 
            } else if (filterType == fiaCropData.PRIMARY_CROP && cd.getCropType() == fiaCropData.PRIMARY_CROP) {
            	tempVec.add(cd._name);
  
            } else if (filterType == fiaCropData.SECONDARY_CROP && cd.getCropType() == fiaCropData.SECONDARY_CROP) {
            	tempVec.add(cd._name);
            }
        }
        // An empty selection yields null rather than a zero-length array, so callers must test for
        // null.
        if (tempVec.size() > 0) {
            cropNames = new String[tempVec.size()];
            tempVec.copyInto(cropNames);
        }
        return cropNames;
    }

    /**
     * getSecondaryCropNames - returns secondary crop names
     *
     * @return String[]
     * The secondary crop names.
     *
     */
    public String[] getSecondaryCropNames() {
        return getCropNames(fiaCropData.SECONDARY_CROP);
    }

    /**
     * getPrimaryCropNames - retunst the primary crop names
     *
     * @return String[]
     * A list of primary crop names.
     */
    public String[] getPrimaryCropNames() {
        return getCropNames(fiaCropData.PRIMARY_CROP);
    }

    /**
     * addCrop - add a crop to the crop list
     *
     * @param crop - a crop data structure to add
     */
    public int addCrop(fiaCropData crop) {
        // Returns a FiaErrorTypes code instead of throwing. A null crop gives NULL_VALUE and a
        // name clash gives DUPLICATE_NAME.
        if (crop == null) {
            return FiaErrorTypes.NULL_VALUE;
        }

        for (int i = 0; i < _cropList.size(); i++) {
            fiaCropData temp = _cropList.get(i);

            String cropName = crop._name;
            // The duplicate test ignores case, so "Corn" is rejected when "corn" already exists.
            // deleteCrop and getCrop, by contrast, match case-sensitively.
            if (cropName.equalsIgnoreCase(temp._name)) {
                return FiaErrorTypes.DUPLICATE_NAME;
            }
        }
        _cropList.add(crop);
        return FiaErrorTypes.NO_ERROR;
    }

    /**
     * deleteCrop - deletes a crop from the crop list.
     *
     * @param cropName - the name of the crop to delete.
     */
    public int deleteCrop(String cropName) {
        // Returns NO_ERROR in every case, including a null name or a name that matches no crop, so
        // callers cannot tell whether anything was removed.
        if (cropName == null) {
            return FiaErrorTypes.NO_ERROR;
        }

        for (int i = 0; i < _cropList.size(); i++) {
            fiaCropData cd = _cropList.get(i);
            // Exact, case-sensitive comparison. Only the first matching crop is removed, and the
            // method returns at once.
            if (cd._name.compareTo(cropName) == 0) {
                _cropList.remove(cd);
                return FiaErrorTypes.NO_ERROR;
            }
        }
        return FiaErrorTypes.NO_ERROR;
    }

    /**
     * updateReservoirList - adds reservoirs that are not yet in the list,
     * updates the corps flag of known ones and removes reservoirs that are
     * no longer present. Observers are notified of additions and deletions.
     *
     * @param resList - this is a list of Reservoir objects
     */
    public void updateReservoirList(List resList) {

        // The first pass adds unknown reservoirs and copies the corps flag onto known ones, and
        // the second pass removes reservoirs absent from resList. Names are the identity. For
        // example, with the list [A, B] and incoming [B, C], C is appended, B gets C-list B's
        // flag, and A is removed, leaving [B, C].
        if (resList == null) {
            return;
        }

        String deleteString = "";
        String addString = "";
        boolean found = false;
        int i;
        for (i = 0; i < resList.size(); i++) {
            Reservoir newRes = (Reservoir) resList.get(i);
            for (int j = 0; j < _reservoirList.size(); j++) {
                Reservoir res = _reservoirList.get(j);
                if (res.name().equals(newRes.name())) {
                    // We have a match !!!
                    found = true;
                    // A changed corps flag alone does not raise the modified flag or notify
                    // observers. Only additions and deletions do that.
                    res.setCorpsProject(newRes._corpsProj);
                    break;
                }
            }

            // New reservoirs are appended as the same objects passed in resList, not as copies.
            if (found == false) {
                addString += newRes.name() + ";";
                _reservoirList.add(newRes);
            }
            found = false;
        }
        //now, check for deletions...
        for (i = 0; i < _reservoirList.size(); i++) {
            Reservoir res = _reservoirList.get(i);
            for (int j = 0; j < resList.size(); j++) {
                Reservoir newRes = (Reservoir) resList.get(j);
                if (res.name().equals(newRes.name())) {
                    //okay no deletion...
                    found = true;
                    break;
                }
            }
            if (found == false) {
                //deleted reservoir should be removed from _reservoirList...
                deleteString += res.name() + ";";
                _reservoirList.remove(res);
                // Stepping the index back after a removal keeps the element that slid into slot i
                // from being skipped.
                i--;
            }
            found = false;
        }//end for

        // Deletions are announced before additions. Each message carries the names joined by ";",
        // for example "DeleteReservoirString:A" followed by "AddReservoirString:C".
        if (deleteString.length() > 0) {
            setModified(true);
            // Each name was appended with a trailing ";", so one character is dropped to leave
            // "A;B" instead of "A;B;".
            deleteString = deleteString.substring(0, deleteString.length() - 1); //clip off last semi colon
            notifyObservers("DeleteReservoirString:" + deleteString);
        }
        if (addString.length() > 0) {
            setModified(true);
            addString = addString.substring(0, addString.length() - 1); //clip off last semi colon
            notifyObservers("AddReservoirString:" + addString);
        }
    }

    /**
     * getDamageCategoryList - returns the damage category list.
     *
     * @return Vector - the damage categories, including the total damage
     * category which is kept last.
     */
    public Vector getDamageCategoryList() {
        Vector temp = (Vector) _damageCategoryList.clone();
        temp.removeElementAt(temp.size() - 1);
        // The result is the live list itself, with "Total Damage" still as its last element.
        return _damageCategoryList;
    }

    /**
     * getNumDamageCategories - get the number of damage categories currently defined.
     *
     * @return int - the number of damags categories.
     */
    public int getNumDamageCategories() {
        // Subtracts one to leave out the "Total Damage" sentinel, so a freshly constructed object
        // reports 0.
        return _damageCategoryList.size() - 1;
    }

    /**
     * getNumUserDefinedCategories
     * This function seems redundant to getNumDamageCategories.
     *
     * @return int - the number of user defined damage categories.
     */
    public int getNumUserDefinedCategories() {
        return _damageCategoryList.size() - 1;
    }

    /**
     * getUserDefinedCategories
     * returns the names if the damage categories that are currently defined.
     *
     * @return String[] the list of names.
     */
    public String[] getUserDefinedCategories() {
        // Returns null when only the sentinel is present. Otherwise it returns the names of every
        // entry except the last, in list order.
        if (_damageCategoryList.size() - 1 == 0) {
            return null;
        }
        String[] names = new String[_damageCategoryList.size() - 1];
        for (int i = 0; i < _damageCategoryList.size() - 1; i++) {
            fiaDamageCategoryData dc = _damageCategoryList.get(i);
            names[i] = dc._category;
        }
        return names;
    }

    /**
     * getAllDamageCategories - return a vector of all defined damage categories.
     *
     * @param clone - true or false.  True denotes that we want to return a clone.
     *
     * @return a List.
     */
    public List getAllDamageCategories(boolean clone) {
        // With clone=false, callers get the live list and any edit changes this object. With
        // clone=true, they get a shallow copy that shares the category objects.
        List list = _damageCategoryList;
        if (clone) {
            list = (List) _damageCategoryList.clone();
        }
        return list;
    }

    /**
     * getAllDamageCategoryNames - return a list of all damage categories.
     * There is no filtering here.  This means all values including the
     * "Total Damage" category.
     *
     * @return String[].
     */
    public String[] getAllDamageCategoryNames() {
        // Unlike getUserDefinedCategories, this keeps the last entry, so "Total Damage" is the
        // final name.
        if (_damageCategoryList.size() == 0) {
            return null;
        }
        String[] names = new String[_damageCategoryList.size()];
        for (int i = 0; i < _damageCategoryList.size(); i++) {
            fiaDamageCategoryData dc = _damageCategoryList.get(i);
            names[i] = dc._category;
        }
        return names;
	}
	
	/**
	 * Produces the same result as getUserDefinedCategories: the names of all entries but the last,
	 * or null when only the sentinel exists.
	 */
	public String[] getDamageCategoryNames() {
		if (_damageCategoryList.size() - 1 == 0) {
			return null;
		}
		String[] names = new String[_damageCategoryList.size() - 1];
		for(int i = 0; i < _damageCategoryList.size() - 1; i++) {
			fiaDamageCategoryData dc = _damageCategoryList.get(i);
			names[i] = dc._category;
		}
		return names;
	}

    /**
     * read - read the global data file global.fgd
     *
     * @param in BufferedReader
     *
     * @return true if successful, false otherwise.
     */
    public boolean readFile(BufferedReader in) {
        // Each line is passed to RMAIO with "=" to get a type, which picks the branch, and a
        // parameter, which is the value. Data is appended to the current lists and groups rather
        // than replacing them. Any exception prints a message and returns false, leaving whatever
        // had been loaded up to that point in place.
        String line = "";
        String type = "";
        String param = "";
        String name = "";
        String desc = "";
        // A single WKT reader is reused for every Geometry entry in the stream.
        WKTReader wktReader = new WKTReader();

        try {
            line = in.readLine();
            while (line != null) {
                // The first line is read before the loop, and every branch that does not end in
                // continue is followed by the readLine at the bottom.
                param = RMAIO.getParam(line, "=");
                type = RMAIO.getType(line, "=");

                // In this older boundary layout, a "<kind> Name" line is followed by its
                // description line. The next line is always consumed here, and its value becomes
                // the description only if its type is the matching "Desc" key.
                if (type.compareTo("Corps Name") == 0) {
                    name = param;
                    desc = "";

                    /* read next line for description */
                    line = in.readLine();

                    param = RMAIO.getParam(line, "=");
                    type = RMAIO.getType(line, "=");
                    if (type.compareTo("Corps Desc") == 0) {
                        desc = param;
                    }

                    // An empty name skips the boundary, but the following line has already been
                    // consumed.
                    if (name.length() > 0) {
                        Boundary d = new Boundary(name, desc);
                        addBoundary("Corps District", d);
                    }
                } else if (type.compareTo("State Name") == 0) {
                    name = param;
                    desc = "";

                    /* read next line for description */
                    line = in.readLine();

                    param = RMAIO.getParam(line, "=");
                    type = RMAIO.getType(line, "=");
                    if (type.compareTo("State Desc") == 0) {
                        desc = param;
                    }

                    if (name.length() > 0) {
                        Boundary d = new Boundary(name, desc) {
                        };
                        addBoundary("State", d);
                    }
                } else if (type.compareTo("Township Name") == 0) {
                    name = param;
                    desc = "";

                    /* read next line for description */
                    line = in.readLine();

                    param = RMAIO.getParam(line, "=");
                    type = RMAIO.getType(line, "=");
                    if (type.compareTo("Township Desc") == 0) {
                        desc = param;
                    }

                    if (name.length() > 0) {
                        Boundary d = new Boundary(name, desc) {
                        };
                        addBoundary("Township", d);
                    }
                } else if (type.compareTo("Watershed Name") == 0) {
                    name = param;
                    desc = "";

                    /* read next line for description */
                    line = in.readLine();

                    param = RMAIO.getParam(line, "=");
                    type = RMAIO.getType(line, "=");
                    if (type.compareTo("Watershed Desc") == 0) {
                        desc = param;
                    }

                    if (name.length() > 0) {
                        Boundary d = new Boundary(name, desc) {
                        };
                        addBoundary("Watershed", d);
                    }
                } else if (type.compareTo("Subbasin Name") == 0) {
                    // The next line is read before desc is reset, unlike the other layouts, but
                    // the outcome is the same.
                    name = param;
                    line = in.readLine();
                    desc = "";

                    /* read next line for description */

                    param = RMAIO.getParam(line, "=");
                    type = RMAIO.getType(line, "=");
                    if (type.compareTo("Subbasin Desc") == 0) {
                        desc = param;
                    }

                    if (name.length() > 0) {
                        Boundary d = new Boundary(name, desc) {
                        };
                        addBoundary("Subbasin", d);
                    }
                } else if (type.compareTo("Congress Name") == 0) {
                    name = param;
                    desc = "";

                    /* read next line for description */
                    line = in.readLine();

                    param = RMAIO.getParam(line, "=");
                    type = RMAIO.getType(line, "=");
                    if (type.compareTo("Congress Desc") == 0) {
                        desc = param;
                    }

                    if (name.length() > 0) {
                        Boundary d = new Boundary(name, desc) {
                        };
                        addBoundary("Congressional District", d);
                    }
                } else if (type.compareTo("County Name") == 0) {
                    name = param;
                    desc = "";

                    /* read next line for description */
                    line = in.readLine();

                    param = RMAIO.getParam(line, "=");
                    type = RMAIO.getType(line, "=");
                    if (type.compareTo("County Desc") == 0) {
                        desc = param;
                    }

                    if (name.length() > 0) {
                        Boundary d = new Boundary(name, desc) {
                        };
                        addBoundary("County", d);
                    }
                } else if (type.compareTo("Community Name") == 0) {
                    name = param;
                    desc = "";

                    /* read next line for description */
                    line = in.readLine();

                    param = RMAIO.getParam(line, "=");
                    type = RMAIO.getType(line, "=");
                    if (type.compareTo("Community Desc") == 0) {
                        desc = param;
                    }

                    if (name.length() > 0) {
                        Boundary d = new Boundary(name, desc) {
                        };
                        addBoundary("Community", d);
                    }
                } else if (type.compareTo("Flood Name") == 0) {
                    name = param;
                    desc = "";

                    /* read next line for description */
                    line = in.readLine();

                    param = RMAIO.getParam(line, "=");
                    type = RMAIO.getType(line, "=");
                    if (type.compareTo("Flood Desc") == 0) {
                        desc = param;
                    }

                    if (name.length() > 0) {
                        Boundary d = new Boundary(name, desc) {
                        };
                        addBoundary("Flood District", d);
                    }
                } else if (type.equals("BoundaryGroup Begin")) {
                    String bgName = null;
                    List<Boundary> boundaries = new ArrayList<Boundary>();
                    while (!type.equals("BoundaryGroup End")) {
                        line = in.readLine();
                        param = RMAIO.getParam(line, "=");
                        type = RMAIO.getType(line, "=");

                        // If the block has no BoundaryGroupName line, bgName stays null and
                        // setBoundaryGroup discards the collected boundaries.
                        if (type.equals("BoundaryGroupName")) {
                            bgName = param;
                        } else if (type.equals("Boundary Begin")) {
                            String bname = "";
                            String bdesc = "";
                            Geometry geometry = null;
                            while (!type.equals("Boundary End")) {
                                line = in.readLine();
                                param = RMAIO.getParam(line, "=");
                                type = RMAIO.getType(line, "=");
                                if (type.equals("Name")) {
                                    bname = param;
                                } else if (type.equals("Description")) {
                                    bdesc = param;
                                } else if (type.equals("Geometry")) {
                                    // An empty Geometry value leaves the geometry null, and
                                    // writeFile writes a null geometry back as an empty value, so
                                    // the round trip keeps it null.
                                    if (!param.isEmpty()) {
                                        try {
                                            geometry = wktReader.read(param);
                                        } catch (ParseException e) {
                                            // A malformed WKT string is logged and skipped, so the
                                            // boundary is still created, just with a null
                                            // geometry.
                                            LOGGER.log(Level.FINE, e.getMessage(), e);
                                        }
                                    }
                                }
                            }

                            Boundary bd = new Boundary(bname, bdesc);
                            bd.setGeometry(geometry);
                            boundaries.add(bd);
                        }
                    }
                    // The boundaries are ordered by their natural ordering before being stored,
                    // regardless of the order in which they appear in the file.
                    Collections.sort(boundaries);
                    setBoundaryGroup(bgName, boundaries);

                } else if (type.compareTo("CropListElement Begin") == 0) {
                    // Reads keys until "CropListElement End" and fills a fresh fiaCropData.
                    // Unrecognised keys inside the block are ignored.
                    fiaCropData crop = new fiaCropData();
                    while (type.compareTo("CropListElement End") != 0) {
                        line = in.readLine();

                        param = RMAIO.getParam(line, "=");
                        type = RMAIO.getType(line, "=");

                        if (type.compareTo("Crop Name") == 0) {
                            crop._name = param;
                        } else if (type.compareTo("Crop Desc") == 0) {
                            crop._description = param;
                        } else if (type.compareTo("YieldPerAcre") == 0) {
                            crop._yieldPerAcre = new Double(RMAIO.parseDouble(param));
                        } else if (type.compareTo("Unit") == 0) {
                            crop._unit = param;
                        } else if (type.compareTo("UnitPrice") == 0) {
                            crop._unitPrice = new Double(RMAIO.parseDouble(param));
                        } else if (type.compareTo("HarvestCost") == 0) {
                            crop._harvestCost = new Double(RMAIO.parseDouble(param));
                        } else if (type.compareTo("AdditionalLosses") == 0) {
                            crop._additionalLosses = new Double(RMAIO.parseDouble(param));
                        } else if (type.compareTo("FirstPlantDate") == 0) {
                            crop._firstPlantDate = new String(param);
                        } else if (type.compareTo("FullYieldDate") == 0) {
                            crop._fullYieldDate = new String(param);
                        } else if (type.compareTo("LastPlantingDate") == 0) {
                            crop._lastPlantingDate = new String(param);
                        } else if (type.compareTo("EndHarvestDate") == 0) {
                            crop._endHarvestDate = new String(param);
                        } else if (type.compareTo("DryingPeriod") == 0) {
                            crop._dryingPeriod = new Integer(RMAIO.parseInt(param));
                        } else if (type.compareTo("CropType") == 0) {
                            crop._cropType = RMAIO.parseInt(param);
						
                        } else if (type.compareTo("Duration") == 0) {
                            // space separated duration values
                            StringTokenizer st = new StringTokenizer(param, " ", false);
                            // Space-separated integers fill _duration from index 0 upward. For
                            // example, "1 2 3 4 5 6" sets six entries, and more tokens than the
                            // array holds would overflow it.
                            int i = 0;
                            while (st.hasMoreTokens()) {
                                crop._duration[i] = Integer.valueOf(st.nextToken());
                                i++;
                            }
                        } else if (type.compareTo("CropLossListEntry") == 0) {
                            // The value is split on ";" by position: token 0 is the date, token 1
                            // the initial plant loss, token 2 the last plant loss, and the rest
                            // are percent losses.
                            StringTokenizer strT = new StringTokenizer(param, ";", false);
                            int j = 0;
                            fiaCropLossData cropLoss = new fiaCropLossData();
                            while (strT.hasMoreTokens()) {
                                if (j == 0) {
                                    cropLoss._date = new String(strT.nextToken());
                                } else if (j == 1) {
                                    cropLoss._initialPlantLoss = Integer.valueOf(strT.nextToken());
                                } else if (j == 2) {
                                    cropLoss._lastPlantLoss = Integer.valueOf(strT.nextToken());
                                } else if (j > 2) {
                                    // Token j goes to percent-loss slot j - 3. For example, the
                                    // fourth token (j = 3) fills _percentLoss[0], and writeFile
                                    // emits six such values.
                                    cropLoss._percentLoss[j - 3] = Integer.valueOf(strT.nextToken());
                                }
                                j++;
                            }
                            crop._cropLossList.add(cropLoss);
                        }
                    }
                    // The crop is appended without the duplicate-name check that addCrop applies.
                    _cropList.add(crop);
                } else if (type.compareTo("KeyCounter") == 0) {
                    // If the file has no KeyCounter line, the value stays as it was and the
                    // fallback after the loop may replace it.
                    keyCounter = RMAIO.parseInt(param);
                } else if (type.compareTo("Damage Category") == 0) {
                    // The value is "name;key". When no key token follows the name, the number of
                    // user categories added so far is used as the key, so "Flood" read as the
                    // third category gets key 2.
                    StringTokenizer st = new StringTokenizer(param, ";", false);
                    name = st.nextToken();
                    int key = getNumDamageCategories();
					
                    if (st.hasMoreTokens()) {
                        key = RMAIO.parseInt(st.nextToken());
                    }
                    fiaDamageCategoryData d = null;

                    if ((type.compareTo("Damage Category") == 0)) {
                        // desc holds the whole "name;key" value here, so this test accepts an
                        // entry whenever the value is non-empty.
                        desc = param;

                        if (name.length() > 0 || desc.length() > 0) {
                            // The category is inserted before the last element so that "Total
                            // Damage" stays last, in the same way addDamageCategory does.
                            d = new fiaDamageCategoryData();

                            d._category = name;
                            d._key = key;

                            /* short cut way to preserve ordering of damage categories */
                            _damageCategoryList.add(_damageCategoryList.size() - 1, d);
                        }
                    }

                    // After the Damage Category line, the expected order is zero or more Damage
                    // Description lines, then Damage Period, then Damage PriceIndex.
                    line = in.readLine();
                    param = RMAIO.getParam(line, "=");
                    type = RMAIO.getType(line, "=");
                    // the description may span several 'Damage Description' lines
                    d._description = "";
                    // Consecutive description lines are joined with newlines. For example, two
                    // lines "a" and "b" give "a\nb", matching what RMAIO.writeMultiLineString
                    // emits for multi-line text.
                    while (type.equalsIgnoreCase("Damage Description")) {
                        if (d._description != null && d._description.length() > 0) {
                            d._description += "\n";
                        }
                        d._description += param;
                        line = in.readLine();
                        param = RMAIO.getParam(line, "=");
                        type = RMAIO.getType(line, "=");
                    }

                    if (type.compareTo("Damage Period") == 0) {
                        desc = param;
                        // A value that cannot be parsed becomes 1.0. The line checked here is the
                        // first non-description line, which is already in hand.
                        d._period = RMAIO.parseDouble(param, 1.0);
                    }

                    // One more line is read unconditionally and is expected to be the price index.
                    // Its value also defaults to 1.0 when it cannot be parsed.
                    line = in.readLine();
                    param = RMAIO.getParam(line, "=");
                    type = RMAIO.getType(line, "=");
                    if ((type.compareTo("Damage PriceIndex") == 0)) {
                        d._priceIndex = RMAIO.parseDouble(param, 1.);
                    }
                    // the line just read is processed again on the next pass
                    continue;

                } else if (type.compareTo("Ag Price Index Factor") == 0) {
                    // The four price index keys write straight into the shared _priceIndex object,
                    // so the last occurrence in the file wins.
                    _priceIndex._agPriceIndex = new Double(RMAIO.parseDouble(param));
                } else if (type.compareTo("Ag Date") == 0) {
                    _priceIndex._agDate = new String(param);
                } else if (type.compareTo("Urban Price Index Factor") == 0) {
                    _priceIndex._urbanPriceIndex = new Double(RMAIO.parseDouble(param));
                } else if (type.compareTo("Urban Date") == 0) {
                    _priceIndex._urbanDate = new String(param);
                } else if (type.compareTo("Reservoir") == 0) {
                    // The value is "name;flag". A missing flag leaves the Reservoir's default, and
                    // Boolean.valueOf makes anything other than "true" (ignoring case) false.
                    StringTokenizer strT = new StringTokenizer(param, ";", false);
                    Reservoir res = new Reservoir();
                    if (strT.hasMoreElements()) {
                        res.setName(strT.nextToken());
                    }
                    if (strT.hasMoreElements()) {
                        res.setCorpsProject(Boolean.valueOf(strT.nextToken()));
                    }
                    _reservoirList.add(res);
                } else if (type.compareTo("Monetary Units") == 0) {
                    _monetaryUnits = new String(param);
                } else if (type.compareTo("Measurement Units") == 0) {
                    _measurementUnits = new String(param);
                }
                // The loop ends at the first null from readLine, and the reader is closed only on
                // this successful path.
                line = in.readLine();
            }
            in.close();
        } catch (Exception e) {
            System.out.println("Error in reading global.fgd");
            return false;
        }

        // The boundary helpers used while parsing set the modified flag, so it is cleared here to
        // mark freshly loaded data as unchanged.
        setModified(false);

        // Files without a KeyCounter entry: derive it from the category count
        if (keyCounter == 0 && _damageCategoryList.size() != 0) {
            // Files with no KeyCounter entry get the full list size, sentinel included, as the
            // next key. For example, three user categories give a size of 4 and a next key of 4.
            keyCounter = _damageCategoryList.size();
        }


        return true;
    }

    /**
     * Write the global data to the global.fgd file.
     *
     * @param out
     * @return 
     */
    public boolean writeFile(BufferedWriter out) {
        // Sections are written in a fixed order: boundary groups, crops, KeyCounter, user damage
        // categories, price index, reservoirs, units. Boundaries read in the older "<kind> Name"
        // layout are written back as BoundaryGroup blocks. The writer is neither flushed nor
        // closed here, and only an IOException gives false.
        String strout = new String();
        try {
            // Builds "key=value" lines. The tab prefixes on the keys produce the indentation seen
            // in the file.
            MessageFormat mf = new MessageFormat("{0}={1}");
            String[] keyValuePair = new String[2];
            // One BoundaryGroup block is written per map entry, so readFile's BoundaryGroup branch
            // can rebuild each group under the same name.
            Set<Map.Entry<String, List<Boundary>>> entrySet = mBoundaryGroups.entrySet();
            Iterator<Map.Entry<String, List<Boundary>>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                out.write("BoundaryGroup Begin");
                out.newLine();
                Map.Entry<String, List<Boundary>> entry = iterator.next();

                keyValuePair[0] = "\tBoundaryGroupName";
                keyValuePair[1] = entry.getKey();
                out.write(mf.format(keyValuePair));
                out.newLine();

                List<Boundary> boundaryList = entry.getValue();
                WKTWriter wktWriter = new WKTWriter();
                for (int boundaryIndex = 0; boundaryIndex < boundaryList.size(); boundaryIndex++) {
                    out.write("\tBoundary Begin");
                    out.newLine();

                    Boundary boundary = boundaryList.get(boundaryIndex);

                    keyValuePair[0] = "\t\tName";
                    keyValuePair[1] = boundary.getName();
                    out.write(mf.format(keyValuePair));
                    out.newLine();

                    keyValuePair[0] = "\t\tDescription";
                    keyValuePair[1] = boundary.getDescription();
                    out.write(mf.format(keyValuePair));
                    out.newLine();

                    keyValuePair[0] = "\t\tGeometry";
                    // A missing geometry is written as an empty value, which readFile reads back
                    // as null.
                    keyValuePair[1] = boundary.getGeometry() != null ? wktWriter.write(boundary.getGeometry()) : "";
                    out.write(mf.format(keyValuePair));
                    out.newLine();

                    out.write("\tBoundary End");
                    out.newLine();
                }

                out.write("BoundaryGroup End");
                out.newLine();
            }

            for (int i = 0; i < _cropList.size(); i++) {
                strout = "CropListElement Begin=";
                out.write(strout, 0, strout.length());
                out.newLine();

                fiaCropData cd = _cropList.get(i);

                strout = "Crop Name= " + cd._name;
                out.write(strout, 0, strout.length());
                out.newLine();

                strout = "Crop Desc= " + cd._description;
                out.write(strout, 0, strout.length());
                out.newLine();

                strout = "YieldPerAcre= " + cd._yieldPerAcre.toString();
                out.write(strout, 0, strout.length());
                out.newLine();

                strout = "Unit= " + cd._unit;
                out.write(strout, 0, strout.length());
                out.newLine();

                strout = "UnitPrice= " + cd._unitPrice.toString();
                out.write(strout, 0, strout.length());
                out.newLine();

                strout = "HarvestCost= " + cd._harvestCost.toString();
                out.write(strout, 0, strout.length());
                out.newLine();

                strout = "AdditionalLosses= " + cd._additionalLosses.toString();
                out.write(strout, 0, strout.length());
                out.newLine();

                strout = "FirstPlantDate= " + cd._firstPlantDate.toString();
                out.write(strout, 0, strout.length());
                out.newLine();

                strout = "FullYieldDate= " + cd._fullYieldDate.toString();
                out.write(strout, 0, strout.length());
                out.newLine();

                strout = "LastPlantingDate= " + cd._lastPlantingDate.toString();
                out.write(strout, 0, strout.length());
                out.newLine();

                strout = "EndHarvestDate= " + cd._endHarvestDate.toString();
                out.write(strout, 0, strout.length());
                out.newLine();

                strout = "DryingPeriod= " + cd._dryingPeriod.toString();
                out.write(strout, 0, strout.length());
                out.newLine();

                strout = "Duration=";
                // Exactly six duration values are written per crop, and each loss entry below
                // likewise writes six percent losses.
                for (int j = 0; j < 6; j++) {
                    strout += " " + cd._duration[j].toString();
                }
                out.write(strout, 0, strout.length());
                out.newLine();
				
                RMAIO.fout(out, "CropType=" + cd.getCropType());

                for (int k = 0; k < cd._cropLossList.size(); k++) {
                    strout = "CropLossListEntry=";

                    fiaCropLossData lossEntry = (fiaCropLossData) cd._cropLossList.get(k);

                    strout += " " + lossEntry._date;
                    strout += ";" + lossEntry._initialPlantLoss.toString();
                    strout += ";" + lossEntry._lastPlantLoss.toString();

                    for (int j = 0; j < 6; j++) {
                        strout += ";" + lossEntry._percentLoss[j].toString();
                    }
                    out.write(strout, 0, strout.length());
                    out.newLine();
                }

                RMAIO.fout(out, "CropListElement End=");
            }
			
            // write KeyCounter after cropList, but before damage category list
            RMAIO.fout(out, "KeyCounter= " + Integer.toString(keyCounter));


            // Stops before the last element, so "Total Damage" is never written. The constructor
            // and clearVectorData recreate it, and readFile inserts categories in front of it.
            for (int i = 0; i < _damageCategoryList.size() - 1; i++) {
                fiaDamageCategoryData d = _damageCategoryList.get(i);
                RMAIO.fout(out, "Damage Category= " + d._category + ";" + Integer.toString(d._key));
                // The description goes through RMAIO's multi-line writer, which readFile's Damage
                // Description loop pairs with.
                RMAIO.writeMultiLineString(out, "Damage Description=", d._description);
                RMAIO.fout(out, "Damage Period= " + d._period.toString());
                RMAIO.fout(out, "Damage PriceIndex= " + d._priceIndex);
            }

            RMAIO.fout(out, "Ag Price Index Factor= " + _priceIndex._agPriceIndex);
            RMAIO.fout(out, "Ag Date= " + _priceIndex._agDate);
            RMAIO.fout(out, "Urban Price Index Factor= " + _priceIndex._urbanPriceIndex);
            RMAIO.fout(out, "Urban Date= " + _priceIndex._urbanDate);
            // Written as "name;flag", the same layout the Reservoir branch of readFile splits on
            // ";".
            for (int i = 0; i < _reservoirList.size(); i++) {
                Reservoir res = _reservoirList.get(i);
                RMAIO.fout(out, "Reservoir= " + res.name() + ";" + res.corpsProject());
            }

            RMAIO.fout(out, "Monetary Units= " + _monetaryUnits);
            RMAIO.fout(out, "Measurement Units= " + _measurementUnits);

        } catch (IOException e) {
            System.out.println("Exception: " + e.getMessage());
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * An unknown key gives an empty array, not null. The names follow the group's list order,
     * which is sorted for groups read from BoundaryGroup blocks.
     */
    public String[] getBoundaryNames(String key) {
        List<Boundary> bList = mBoundaryGroups.get(key);
        String[] bndary = new String[bList != null ? bList.size() : 0];

        for (int i = 0; bList != null && i < bList.size(); i++) {
            bndary[i] = bList.get(i).getName();
        }

        return bndary;
    }

    /**
     * These helpers look up the fixed group names that readFile assigns to each older boundary
     * layout.
     */
    public String[] getCorpBoundaries() {
        return getBoundaryNames("Corps District");
    }

    public String[] getStateBoundaries() {
        return getBoundaryNames("State");
    }

    public String[] getCountyBoundaries() {
        return getBoundaryNames("County");
    }

    public String[] getTownshipBoundaries() {
        return getBoundaryNames("Township");
    }

    public String[] getWatershedBoundaries() {
        return getBoundaryNames("Watershed");
    }

    public String[] getSubbasinBoundaries() {
        return getBoundaryNames("Subbasin");
    }

    public String[] getCongressionalBoundaries() {
        return getBoundaryNames("Congressional District");
    }

    public String[] getCommunityBoundaries() {
        return getBoundaryNames("Community");
    }

    public String[] getFloodBoundaries() {
        return getBoundaryNames("Flood District");
    }

    /**
     * getMonetaryUnits - gets the monetary units
     *
     * @return String
     * The general form is: "$1000", "$1", etc.
     */
    public String getMonetaryUnits() {
        return _monetaryUnits;
    }

    /**
     * getSystemUnits - get the system units
     *
     * Currently "English" and "Metric"
     *
     * @return String
     * system units
     */
    public String getSystemUnits() {
        return _measurementUnits;
    }

    /**
     * getMonetaryUnitSValue - returns the value associated with the monetary units
     *
     * @return double
     */
    public double getMonetaryUnitsValue() {
        // Exact matches only: "$1000" gives 1000 and "$1" gives 1, and any other string, including
        // a differently spaced one, gives 100000.
        if (_monetaryUnits.compareTo("$1000") == 0) {
            return 1000.;
        } else if (_monetaryUnits.compareTo("$1") == 0) {
            return 1.;
        }
        return 100000;
    }

    /**
     * setUnits - set the monetary and measurement units.
     *
     * @param monunits - monetary units
     * @param mesunits - measurement units
     */
    public void setUnits(String monunits, String mesunits) {
        // Nothing changes if either argument is null. Neither unit change raises the modified
        // flag.
        if (monunits == null || mesunits == null) {
            return;
        }
        _measurementUnits = mesunits;
        _monetaryUnits = monunits;
    }

    /**
     * setReconstructionValue - set the reconstruction value for a damage category
     *
     * @param name - name of the damage category
     * @param value - reconstruction value
     */
    public void setReconstructionValue(String name, double value) {
        // Stores the value in the category's _period field. The match is exact, and the sentinel
        // can be matched too. Like the two setters after it, this leaves the modified flag and
        // observers untouched.
        if (name == null) {
            return;
        }

        for (int i = 0; i < _damageCategoryList.size(); i++) {
            fiaDamageCategoryData dcd = _damageCategoryList.get(i);
            if (dcd._category.equals(name)) {
                dcd._period = new Double(value);
                return;
            }
        }
    }

    /**
     * setDamageCategoryDescription - set the damage category description
     *
     * @param name - damage category name
     * @param description - description
     */
    public void setDamageCategoryDescription(String name, String description) {
        // A null name matches nothing, because equals(null) is false, so the call has no effect.
        if (description == null) {
            return;
        }

        for (int i = 0; i < _damageCategoryList.size(); i++) {
            fiaDamageCategoryData dcd = _damageCategoryList.get(i);
            if (dcd._category.equals(name)) {
                dcd._description = description;
                return;
            }
        }
    }

    /**
     * setDamageCategoryPriceIndex - set the price index for a speciifc damage category
     *
     * @param name - damage category name
     * @param value - price index
     */
    public void setDamageCategoryPriceIndex(String name, double value) {
        if (name == null) {
            return;
        }

        for (int i = 0; i < _damageCategoryList.size(); i++) {
            fiaDamageCategoryData dcd = _damageCategoryList.get(i);
            if (dcd._category.equals(name)) {
                dcd._priceIndex = value;
                return;
            }
        }
    }

    /**
     * addDamageCategory - add a new damage category
     *
     * @param name
     * @param value - the reconstruction value
     */
    public int addDamageCategory(String name, double value) {
        // The duplicate test ignores case and includes the sentinel, so "total damage" is rejected
        // with DUPLICATE_NAME.
        if (name == null) {
            return FiaErrorTypes.NULL_VALUE;
        }

        for (int i = 0; i < _damageCategoryList.size(); i++) {
            fiaDamageCategoryData dcd = _damageCategoryList.get(i);
			

            String dcCategory = dcd._category;
            if (dcCategory.equalsIgnoreCase(name)) {
                return FiaErrorTypes.DUPLICATE_NAME;
            }
        }

        fiaDamageCategoryData dcd = new fiaDamageCategoryData();
        dcd._category = name;
        dcd._period = new Double(value);
        // The key is the current counter, which is then advanced. For example, with the list [A,
        // Total] and keyCounter 5, the new category B gets key 5, the list becomes [A, B, Total],
        // and keyCounter becomes 6.
        dcd._key = keyCounter++;

        /* short cut way to preserve ordering of damage categories */
        _damageCategoryList.add(_damageCategoryList.size() - 1, dcd);

        setModified(true);


        // Observers receive "AddCategory" only after the list and modified flag are updated.
        notifyObservers("AddCategory");

        return FiaErrorTypes.NO_ERROR;
    }

    /**
     * removeDamageCategory - remove a damage category from the list
     *
     * @param name - name of the damage category to remove
     */
    public void removeDamageCategory(String name) {
        // Exact-name match, and only the first match is removed. The sentinel's own name is not
        // excluded by this search.
        if (name == null) {
            return;
        }

        for (int i = 0; i < _damageCategoryList.size(); i++) {
            fiaDamageCategoryData dcd = _damageCategoryList.get(i);
            if (dcd._category.equals(name)) {
                _damageCategoryList.remove(dcd);
                setModified(true);
                // The message carries the index the category held before removal, so observers can
                // drop the matching column or row.
                notifyObservers("DeleteCategory:" + Integer.toString(i));
                return;
            }
        }
    }

    /**
     * renameDamageCategory - rename a damage category
     *
     * @param oldName - the current name
     * @param newName - the new name
     */
    public void renameDamageCategory(String oldName, String newName) {
        // The message sends the index of the renamed entry, which keeps the same position and key.
        if (newName == null || oldName == null) {
            return;
        }

        for (int i = 0; i < _damageCategoryList.size(); i++) {
            fiaDamageCategoryData dcd = _damageCategoryList.get(i);
            if (dcd._category.equals(oldName)) {
                dcd._category = newName;
                setModified(true);

                notifyObservers("RenameCategory:" + Integer.toString(i));
                return;
            }
        }
    }

    /**
     * Scans every entry, sentinel included, so the sentinel's key 2000000000 also returns true.
     */
    public boolean containsDCKey(int key) {
        for (int i = 0; i < _damageCategoryList.size(); i++) {
            fiaDamageCategoryData dcd = _damageCategoryList.get(i);
            if (dcd._key == key) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keys come in list order with the sentinel's key last. Null is returned only if the list is
     * empty.
     */
    public int[] getDCKeys() {
        if (_damageCategoryList.size() == 0) {
            return null;
        }
        int[] keys = new int[_damageCategoryList.size()];
        for (int i = 0; i < _damageCategoryList.size(); i++) {
            fiaDamageCategoryData dc = _damageCategoryList.get(i);
            keys[i] = dc._key;
        }
        return keys;
    }

    /**
     * The sentinel is included, so the result is never less than the length of "Total Damage",
     * which is 12, while that entry is present.
     */
    public int getMaxDamageCategoryLength() {
        int max = 0;
        for (int i = 0; i < _damageCategoryList.size(); i++) {
            fiaDamageCategoryData dc = _damageCategoryList.get(i);
            
            if (dc._category.length() > max) {
                max = dc._category.length();
            }
        }
        return max;
    }

    /**
     * Matching ignores case. Integer.MIN_VALUE signals that no category has the name.
     */
    public int getDamageCategoryKey(String dcName) {
        int max = 0;
        for (int i = 0; i < _damageCategoryList.size(); i++) {
            fiaDamageCategoryData dc = _damageCategoryList.get(i);
            
            if (dc._category.equalsIgnoreCase(dcName)) {
                return dc._key;
            }
        }
        return Integer.MIN_VALUE;
		
    }

    /**
     * A null date is stored as an empty string, so writeFile never emits "null" for it.
     */
    public void setAgDate(String date) {
        _priceIndex._agDate = (date != null) ? date : "";
    }

    public String getAgDate() {
        return _priceIndex._agDate;
    }

    public void setUrbanDate(String date) {
        _priceIndex._urbanDate = (date != null) ? date : "";
    }

    public String getUrbanDate() {
        return _priceIndex._urbanDate;
    }

    public void setAgPriceIndex(double d) {
        _priceIndex._agPriceIndex = new Double(d);
    }

    public double getAgPriceIndex() {
        return _priceIndex._agPriceIndex;
    }

    public void setUrbanPriceIndex(double d) {
        _priceIndex._urbanPriceIndex = new Double(d);
    }

    public double getUrbanPriceIndex() {
        return _priceIndex._urbanPriceIndex;
    }

    /**
     * Restores the collection state a new object starts with, sentinel included, but keeps the
     * price index, units and keyCounter. Calling it before readFile avoids appending to old data.
     */
    protected void clearVectorData() {
        _damageCategoryList.clear();
        // Re-adding the sentinel after clear restores the rule that the last damage category is
        // "Total Damage".
        fiaDamageCategoryData fdc = new fiaDamageCategoryData(TOTAL_DAMAGE_CATEGORY, 180.0);
        fdc._key = 2000000000;
        _damageCategoryList.add(fdc);

        mBoundaryGroups.clear();
        _cropList.clear();
        _reservoirList.clear();
    }
}
