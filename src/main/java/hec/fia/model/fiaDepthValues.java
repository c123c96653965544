package hec.fia.model;

import java.io.Serializable;

/**
 * representation of the data found in DEPTH-VALUES sections
 * in the inventory section of an alternative.
 */
public class fiaDepthValues implements Serializable, Cloneable {
    
    /** the depth */
    public Double _depth = new Double (Double.NEGATIVE_INFINITY);
    /** percent of structure that will be lost */
    public Double _pctStructures = new Double (Double.NEGATIVE_INFINITY);
    
    /**
     * constructor.
     */
    public fiaDepthValues() {
    }
    
    /**
     * creates a copy of this object.
     * @return a copy of this object
     */
    public synchronized Object clone() {
        // Both fields are immutable Doubles, so sharing the references is a complete copy.
        // NEGATIVE_INFINITY marks an unset value.
        fiaDepthValues dv = null;
        try {
            dv = (fiaDepthValues) super.clone();
            dv._depth = _depth;
            dv._pctStructures = _pctStructures;
        } catch (CloneNotSupportedException e) {
            System.out.println ("Exception: " + e.getMessage());
        }
        return dv;
    }
}
