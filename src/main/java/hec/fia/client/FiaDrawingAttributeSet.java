/*
 * Supplies FIA-specific map layer attributes and their legend icons. The constructor turns on the
 * impact-area and hydrograph-location layers and names the set. getIcon builds one icon per known
 * layer name on first request and caches it, passes null or empty names to the superclass, and
 * returns null for any other name.
 */
package hec.fia.client;

import hec.client.HecModelDrawingAttributeSet;

import javax.swing.Icon;

import rma.swing.RmaImage;

/**
 * FiaDrawingAttributeSet class FIA Specific DrawingAttributeSet
 *
 */
public class FiaDrawingAttributeSet extends HecModelDrawingAttributeSet {

  public static final String IMPACT_AREAS = "Impact Areas";
  public static final String INDEX_LOCATIONS = "Hydrograph Locations";
  public static final String LEVEES = "Levees";

  Icon _impactAreaIcon = null;
  Icon _tsImage = null;

  /**
   * Creates a new FiaDrawingAttributeSet
   */
  public FiaDrawingAttributeSet() {
    _attributes.put(IMPACT_AREAS,true);
    _attributes.put(INDEX_LOCATIONS,true);
    _attributes.put("name","FIA");
    setName("FIA");
  }

  /**
  * Gets the icon represented by name
  *
  * @param name String
  * @return Icon
  */
 @Override
 public Icon getIcon(String name) {
   if ((name == null) || (name.length() < 1)) {
     // Null or empty names fall back to the superclass's default handling.
     return super.getIcon(name);
   }
   else {
     if (name.equals(IMPACT_AREAS)) {
       if (_impactAreaIcon == null) {
         // Built on the first request and reused afterward, as is the hydrograph-location icon
         // below.
         _impactAreaIcon = new HecSymbolIcon(7);
       }
       return _impactAreaIcon;
     }
     else if (name.equals(INDEX_LOCATIONS)) {
       if (_tsImage == null) {
         _tsImage = RmaImage.getImageIcon("Images/Icons/model.gif");
       }
       return _tsImage;
     }
     else {
       // Other layer names get no icon here, and the superclass is not consulted.
       return null;
     }
   }
 }
}
