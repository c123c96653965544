/*
 * Declares the shared settings used across the program: the unit system and monetary units, crop
 * definitions split into primary and secondary names, damage categories with reconstruction values
 * and price indexes, agricultural and urban price indexes with their dates, and named boundary
 * groups. Constants give the global data file name and nine boundary types. Each type's integer
 * code is the index of its display name in BOUNDARY_NAMES.
 */
package hec.fia.model;

import java.util.List;
import java.util.Vector;

/**
 * Global data interface
 */
 public interface IGlobalData {
     //Data Members
String GLOBAL_DATA_FILE_NAME = "global.fgd";
/**
 * Fields in an interface are implicitly public, static and final. Each *_BOUNDARY code below
 * indexes this array; for example, STATE_BOUNDARY 1 gives "State" and FLOOD_DISTRICT_BOUNDARY 8
 * gives "Flood District".
 */
final String[] BOUNDARY_NAMES = {"Corps District","State","Township","Watershed","Subbasin",
    "Congressional District","County","Community","Flood District" };

/**
 * The codes run from 0 to 8 in the same order as BOUNDARY_NAMES. Reordering either the codes or
 * the array breaks the pairing between a code and its name.
 */
final int CORPS_DISTRICT_BOUNDARY = 0;
final int STATE_BOUNDARY = 1;
final int TOWNSHIP_BOUNDARY = 2;
final int WATERSHED_BOUNDARY = 3;
final int SUBBASIN_BOUNDARY = 4;
final int CONGRESSION_DISTRICT_BOUNDARY = 5;
final int COUNTY_BOUNDARY = 6;
final int COMMUNITY_BOUNDARY = 7;
final int FLOOD_DISTRICT_BOUNDARY = 8;
     public long getLastModifiedTime();

     public fiaCropData getCrop(String cropName);

     public int getNumCrops();

     public String[] getCropNames();

     public void updateReservoirList(List resName);

     public boolean containsDCKey(int key);

     public int[] getDCKeys();

     public double getMonetaryUnitsValue();

     public String getMonetaryUnits();

     public String getSystemUnits();

     public int getMaxDamageCategoryLength();

     public void setUnits(String sysUnits, String monetaryUnits);

     public int getNumDamageCategories();

     public double getAgPriceIndex();

     public double getUrbanPriceIndex();

     public void setAgDate(String val);

     public String getAgDate();

     public void setUrbanDate(String val);

     public String getUrbanDate();

     public void setAgPriceIndex(double val);

     public void setUrbanPriceIndex(double val);

     public void setModified(boolean val);

     public Vector getCropsList();

     public String[] getSecondaryCropNames();

     /**
      * Boundary groups are fetched, replaced, extended and removed by a type string.
      * getBoundaryGroups lists the type strings in use.
      */
     public List<Boundary> getBoundaryGroup(String type_);

     public List<String> getBoundaryGroups();

     public String[] getBoundaryNames(String type_);

     public void setBoundaryGroup(String type_, List<Boundary> aList);

     public void addBoundary(String type_, Boundary stcde);

     public List<Boundary> removeBoundaryGroup(String type_);

     public String[] getPrimaryCropNames();

     public int addCrop(fiaCropData c);

     public void deleteCrop(String cropName);

     public int getUnitSystem();

     /**
      * Damage categories can be added, renamed and removed by name. Their reconstruction values
      * and price indexes are also set by category name.
      */
     public int addDamageCategory(String cat, double val);
     
     public boolean saveManager();
     
     public Vector getDamageCategoryList();
     
     public List getAllDamageCategories(boolean getDefaults);

     public void setReconstructionValue(String damCat, double val);

     public void setDamageCategoryPriceIndex(String damCat, double val);

     public int getNumUserDefinedCategories();

     public String[] getUserDefinedCategories();

     public String[] getAllDamageCategoryNames();

     public String[] getDamageCategoryNames();

     public void removeDamageCategory(String tmp);

     public void renameDamageCategory(String oldName, String newName);

     /**
      * One getter for each of the nine boundary types named in BOUNDARY_NAMES, each returning a
      * string array.
      */
     public String[] getCorpBoundaries();

     public String[] getStateBoundaries();

     public String[] getCountyBoundaries();

     public String[] getTownshipBoundaries();

     public String[] getWatershedBoundaries();

     public String[] getSubbasinBoundaries();

     public String[] getCongressionalBoundaries();

     public String[] getCommunityBoundaries();

     public String[] getFloodBoundaries() ;
     



}
