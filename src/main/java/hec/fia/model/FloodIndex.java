/*
 * Holds one impact region's name, numeric id and three water-surface elevations as immutable
 * wrapper fields. A clone gives a separate instance that shares those same immutable values.
 */
package hec.fia.model;

import java.io.Serializable;

/**
 * FloodIndex holds the flood and water surface
 * elevations for an impact region.
 */
public class FloodIndex implements Serializable,Cloneable {
    public String _regionName = "";
    /**
     * Unset fields start at sentinels: Integer.MIN_VALUE for the id and negative infinity for each
     * elevation.
     */
    public Integer _regionId = new Integer(Integer.MIN_VALUE);
    public Double _floodWSEL = new Double(Double.NEGATIVE_INFINITY);
    public Double _wsElevation = new Double(Double.NEGATIVE_INFINITY);
    public Double _incwsElevation = new Double(Double.NEGATIVE_INFINITY);

    public synchronized Object clone() {
        try {
            FloodIndex copy = (FloodIndex) super.clone();
            // Every field is a String or a boxed number, and those are immutable. Sharing the
            // references therefore means a later reassignment on the copy never changes the
            // original.
            copy._regionName = _regionName;
            copy._regionId = _regionId;
            copy._floodWSEL = _floodWSEL;
            copy._wsElevation = _wsElevation;
            copy._incwsElevation = _incwsElevation;
            return copy;
        } catch (CloneNotSupportedException e) {
            System.out.println("Exception: " + e.getMessage());
            return null;
        }
    }
}
