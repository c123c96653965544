package hec.fia.model;

import java.io.Serializable;

/**
 * representation of a crop and its associated percent planted.
 */
public class fiaCropPercent implements Serializable, Cloneable {
    
    /** Reference to  CROP object */
    public String _cropName = new String ();
    /** Reference to CROP if necessary */
    public String _doubleCrop = null;
    /** percent of watershed planted with this crop */
    public Double _percentPlanted = new Double (Double.NEGATIVE_INFINITY);
    /** Is set to true if this crop has been selected, false if not. */
    public boolean _selected = false;

    /** constructor */
    public fiaCropPercent () {
    }
    
    /**
     * creates a copy of this object.
     * @return a copy of this object
     */
    public synchronized Object clone () {
        fiaCropPercent cp = null;
        try {
            // All fields are immutable values or primitives, so this field-by-field copy is a
            // complete copy.
            cp = (fiaCropPercent) super.clone();
            cp._cropName = _cropName;
            cp._doubleCrop = _doubleCrop;
            cp._percentPlanted = _percentPlanted;
            cp._selected = _selected;
        } catch (CloneNotSupportedException e) {
            System.out.println ("Exception: " + e.getMessage());
        }
        return cp;
    }
    
    /**
     * Override toString, so that the crop name is returned instead of "fiaCropPercent".
     */
    public String toString () {
        // The display is "A/B" when a second crop is set and only the crop name when it is null. A
        // non-null empty second crop still adds the slash.
        return _cropName +
               ((_doubleCrop != null) ? "/" + _doubleCrop : "");
    }
}
