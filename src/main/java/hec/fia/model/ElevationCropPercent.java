package hec.fia.model;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import rma.util.RMAIO;

/**
 * This Class is designed to store the data necessary to do Crop damage calcs. The elevation
 * and area parts combine with the agricultural land category marked with asterisk as part of
 * landuse box to calculate the crop damages.
 *
 * _elevation - Elevation that the following data corresponds to.
 *
 * _area - Area of the agricultural land category.
 *
 * A crop percentage table which is a hashtable whos key is a crop name and whos content is
 * of type double containing the % of the crop from the agricultural category to be
 * considered in the damage calculation.
 *
 */

public class ElevationCropPercent implements Serializable, Cloneable
{
  /**
   * NEGATIVE_INFINITY means elevation or area has not been set.
   */
  double elevation;
  double area;

  Hashtable cropPercentTable;

  public ElevationCropPercent()
  {
    this.cropPercentTable = new Hashtable();
    this.elevation = Double.NEGATIVE_INFINITY;
    this.area = Double.NEGATIVE_INFINITY;
  }

  public ElevationCropPercent(double elev, double a)
  {
    this.elevation = elev;
    this.area = a;

    this.cropPercentTable = new Hashtable();
  }


  public synchronized Object clone() {

    try {
      ElevationCropPercent ecd = (ElevationCropPercent)super.clone();

      ecd.elevation = this.elevation;
      ecd.area = this.area;
      // The table copy is shallow, but String keys and Double values are immutable, so the clone's
      // table can change without affecting this one.
      ecd.cropPercentTable = (Hashtable)this.cropPercentTable.clone();

      return (Object)ecd;
    }
    catch (CloneNotSupportedException e) {
      System.out.println("Exception: " + e.getMessage());
      return(null);
    }

  } // public synchronized Object clone()

  public void clearCropPercentages() {
    cropPercentTable.clear();
  }


  public void setElevation(double elev) {
    this.elevation = elev;
  }

  public void setArea(double a) {
    this.area = a;
  }

  public double elevation() {
    return this.elevation;
  }

  public double area() {
    return this.area;
  }

  public void deleteCrop(String crop) {

    if(crop == null)
      return;

    cropPercentTable.remove( crop );
  }


  /**
   * A null crop is ignored. Adding an existing crop replaces its percentage.
   */
  public void addCrop(String crop, double value) {
    if(crop == null)
      return;

    cropPercentTable.put(crop, new Double(value));
  }

  /**
   * The exact key is tried first, then a substring match. A null or unmatched crop returns
   * NEGATIVE_INFINITY.
   */
  public double getValue(String crop) {
    if( crop == null)
      return(Double.NEGATIVE_INFINITY);
    Double value = (Double)cropPercentTable.get( crop );
    if(value == null) {
      return(checkForDoubleCrop(crop));
    }
    return(value.doubleValue());
  }

  /**
   * This returns the first key that contains crop, for example "Corn" matching "Corn/Soybeans".
   * Hashtable order is undefined, so when several keys match, the one chosen is not predictable.
   */
  private double checkForDoubleCrop(String crop) {
    Enumeration e = cropPercentTable.keys();
    while(e.hasMoreElements()) {
      String key = (String)e.nextElement();
      if(key.indexOf(crop) > -1) {
        Double value = (Double)cropPercentTable.get(key);
        if(value == null)
          return(Double.NEGATIVE_INFINITY);
        return(value.doubleValue());
      }
    }
    return(Double.NEGATIVE_INFINITY);
  }

  /**
   * Names come back in Hashtable enumeration order, not insertion order.
   */
  public String[] getCropNames(){
    Enumeration keys = cropPercentTable.keys();
    String[] names = new String[cropPercentTable.size()];
    int i = 0;
    while(keys.hasMoreElements()) {
      names[i] = (String)keys.nextElement();
      i = i + 1;
    }
    return names;
  }


  /**
   * The format is "elev;area;key:value;...", for example "100.0;25.5;Corn:40.0". The trailing ';'
   * is dropped. Crop names must not contain ';' or ':', or parseString cannot split them back.
   */
  public String toString() {
    String value = new String();

    value = value + Double.toString(this.elevation);
    value = value + ";";
    value = value + Double.toString(this.area);
    value = value + ";";

    Enumeration keys = cropPercentTable.keys();
    String key;
    Double dbl;

    while(keys.hasMoreElements()) {
      key = (String)keys.nextElement();
      dbl = (Double)cropPercentTable.get(key);
      value = value + key + ":" + dbl.toString() + ";";
    }

    value = value.substring(0, value.length()-1);

    return value;
  }

  /**
  *  Turns a string into a ElevationCropPercent Object.
  *
  */
  public int parseString(String input){

    if(input == null)
      return(-1);

    String key;
    double value;

    StringTokenizer strTok = new StringTokenizer(input, ";", false);

    if(strTok.hasMoreElements())
      this.elevation = RMAIO.parseDouble((String)strTok.nextElement());
    if(strTok.hasMoreElements())
      this.area = RMAIO.parseDouble((String)strTok.nextElement());

    while(strTok.hasMoreElements()) {
      StringTokenizer strTok2 = new StringTokenizer((String)strTok.nextElement(), ":", false);
      key = null;
      value = Double.NEGATIVE_INFINITY;
      if(strTok2.hasMoreElements())
        key = (String)strTok2.nextElement();
      if(strTok2.hasMoreElements())
        value = RMAIO.parseDouble((String)strTok2.nextElement());
      if(key != null)
        this.cropPercentTable.put(key, new Double(value));
    }
    return(0);
  }

}
