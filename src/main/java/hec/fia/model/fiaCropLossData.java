package hec.fia.model;

import hec.heclib.util.HecTime;

import java.io.Serializable;

/**
 * Representation of the data found in section CROPLOSS
 * in the inventory section of an alternative.
 */
public class fiaCropLossData implements Serializable, Cloneable {
    
    /** date of the starting of the flood event */
    public String _date = new String ("");
    /** percent of crop at flood event date that will be lost */
    public Integer _initialPlantLoss = new Integer (Integer.MIN_VALUE);
    /** percent of crop replanted at the flood event date that will be lost */
    public Integer _lastPlantLoss = new Integer (Integer.MIN_VALUE);
    /** Array of the duration depth percent */
    public Integer[] _percentLoss = new Integer[6];
    
    /** constructor */
    public fiaCropLossData() {
        // There are six slots, indexed like fiaCropData._duration. MIN_VALUE marks each slot
        // unset.
        for (int i = 0; i < 6; ++i)
            _percentLoss[i] = new Integer (Integer.MIN_VALUE);
    }
    
    /**
     * Gets the day of the year of the date.
     * @return the day of the year.
     */
    public int dayOfYear () {
         // _date is parsed into a new HecTime on every call, and fiaCropData calls this once per
         // record inside its interpolation loops.
         HecTime time = new HecTime (_date);
         return time.dayOfYear();
    }
    
    /**
     * creates a copy of this object.
     * @return a copy of this object
     */
    public synchronized Object clone() {
        fiaCropLossData cd = null;
        try {
            cd = (fiaCropLossData) super.clone();
            cd._date = _date;
            cd._initialPlantLoss = _initialPlantLoss;
            cd._lastPlantLoss = _lastPlantLoss;
            // The _percentLoss array is copied, so changing an element through either
            // object does not show in the other.
            cd._percentLoss = (_percentLoss == null) ? null : _percentLoss.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println ("Exception: " + e.getMessage());
        }
        return cd;
    }
}
