package hec.fia.model;

import java.io.Serializable;

/**
 * fiaDamageCategoryData is a representation of the data that appears in
 * DAMAGE-CATEGORY records of the INVENTORY section of a
 * fiaData object
 */
public class fiaDamageCategoryData implements Serializable, Cloneable {
    /** key value to allow multiple rows of data */
    public int     _key;
    /** this label refers to a record in ECONOMICS section */
    public String  _category;
    
    /** this label gives a description of a category */
    public String _description;
    /** period */
    public Double _period;
    /** price index */
    public double _priceIndex = 1.;
    
    /** constructor */
    public fiaDamageCategoryData() {
        // _period starts at the NEGATIVE_INFINITY unset marker. _key stays 0 and _priceIndex stays
        // 1.
        _category = "";
        _description = "";
        _period = new Double (Double.NEGATIVE_INFINITY);
    }

    /** constructor with assinged value of _category and _period */
    public fiaDamageCategoryData(String cat, double period) {
        // This constructor leaves _description null.
        _category = cat;
        _period = new Double (period);
    }
    
    /**
     * creates a copy of this object.
     * @return a copy of this object
     */
    public synchronized Object clone() {
        fiaDamageCategoryData d = null;
        try {
            // super.clone already copies _key and the other fields. The assignments below set the
            // same immutable values again.
            d = (fiaDamageCategoryData) super.clone();
            d._category = _category;
            d._description = _description;
            d._period = _period;
            d._priceIndex = _priceIndex;
        } catch (CloneNotSupportedException e) {
            System.out.println ("Clone Failed");
        }
        return d;
    }
}
