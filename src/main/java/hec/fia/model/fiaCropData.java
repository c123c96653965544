package hec.fia.model;

import hec.heclib.util.HecTime;
import hec.model.WarningTreeNode;

import java.io.Serializable;
import java.util.Vector;

/**
 * Representation of the data found in section CROP
 * in the inventory section of an alternative.
 */
public class fiaCropData implements Serializable, Cloneable {
    /**
     * Only these two values are allowed in _cropType. setCropType rejects any other value.
     */
    public static final int PRIMARY_CROP = 0;
    public static final int SECONDARY_CROP = 1;
    
    /** name of the crop */
    public String _name;
    /** description of the crop */
    public String _description;
    /** yield per acre */
    public Double _yieldPerAcre;
    /** units of measure */
    public String _unit;
    /** unit price */
    public Double _unitPrice;
    /** harvast cost */
    public Double _harvestCost;
    /** additional losses */
    public Double _additionalLosses;
    /** planting first begins */
    public String _firstPlantDate;
    /** full yield planting date */
    public String _fullYieldDate;
    /** last planting date */
    public String _lastPlantingDate;
    /** end of harvest date */
    public String _endHarvestDate;
    /** days to allow for drying out */
    public Integer _dryingPeriod;
    /** Vector of fiaCropLossData */
    public Vector _cropLossList;
    /** Array of flood durations (days) */
    public Integer[] _duration;
    /** Parent is primary or secondary crop */
    public int _cropType = PRIMARY_CROP;
    
    /** constructor */
    public fiaCropData () {
        // Every field starts non-null so the loss methods can unbox without null checks. The zero
        // numbers count as set, because isValid looks only for NEGATIVE_INFINITY.
        _name = "";
        _description = "";
        _yieldPerAcre = new Double (0.0);
        _unit = "";
        _unitPrice = new Double (0.0);
        _harvestCost = new Double (0.0);
        _additionalLosses = new Double (0.0);
        _firstPlantDate = "";
        _fullYieldDate = "";
        _lastPlantingDate = "";
        _endHarvestDate = "";
        _dryingPeriod = new Integer (0);
        _cropLossList = new Vector ();
        _duration = new Integer[6];
        // There are six duration slots, matched by index to the six _percentLoss entries of each
        // fiaCropLossData. MIN_VALUE marks a slot as unset, so a new object stays invalid until
        // _duration[0] is filled.
        for (int i = 0; i < 6; ++i) _duration[i] = new Integer (Integer.MIN_VALUE);
    }
    
    /**
     * Checks if the label contains the not, not set value of NEGATIVE_INFINITY
     */
    public boolean isValid () {
        // NEGATIVE_INFINITY and MIN_VALUE are the unset markers. An empty loss list also fails,
        // which keeps elementAt(0) in the loss methods from being reached on an empty Vector.
        if (_yieldPerAcre.doubleValue() == Double.NEGATIVE_INFINITY ||
        _unitPrice.doubleValue() == Double.NEGATIVE_INFINITY ||
        _harvestCost.doubleValue() == Double.NEGATIVE_INFINITY ||
        _additionalLosses.doubleValue() == Double.NEGATIVE_INFINITY ||
        _cropLossList.size() < 1 ||
        _duration[0].intValue() == Integer.MIN_VALUE)
            return false;
        else
            return true;
    }

    /**
     * Gets the type of crop (primary or secondary).
     * @return the type of crop.
     * @see fiaCropData.PRIMARY_CROP
     * @see fiaCropData.SECONDARY_CROP
     */
    public int getCropType () {
        return _cropType;
    }

    /**
     * Sets the type of crop (primary or secondary).
     * @param type the type of crop.
     * @throw IllegalArgumentException if type is not PRIMARY_CROP or SECONDARY_CROP.
     * @see fiaCropData.PRIMARY_CROP
     * @see fiaCropData.SECONDARY_CROP
     */
    public void setCropType (int type) {
        // The check runs before the assignment, so _cropType keeps its old value when the
        // exception is thrown.
        if (type != PRIMARY_CROP && type != SECONDARY_CROP) {
            throw new IllegalArgumentException ("Crop type in " + _name
                + " is not PRIMARY or SECONDARY");
        }
        _cropType = type;
    }

    /** Gets the maximum value of a crop for n number of acres (pre-computed values)
     * 
     * @param area
     * @return maximum crop value for area
     */
    public double getMaxCropValue (double area) {
        if (isValid() == false)
            return Double.NEGATIVE_INFINITY;
        // Additional losses are a percent added on top of the net value. Example: area 10, yield
        // 100, price 2, harvest cost 50 and additional 10 give 10 * (200 - 50) * 1.1 = 1650.
        double val = area * (_yieldPerAcre * _unitPrice - _harvestCost)
                * (1.0 + _additionalLosses / 100.0);
        return val;
    }
    
    /**
     * Gets the perent loss based on the flood duration.
     * @param croploss is a particular instance of fiaCropLodData.
     * @param duration into a flood at which the percent loss is to be computed.
     * @return percent loss.
     */
    public double getDurationPercent (fiaCropLossData croploss, int duration) {
        if (isValid() == false)
            return Double.NEGATIVE_INFINITY;
        int dur0, dur1;
        double perc0, perc1;
        // Stored durations are days, so multiplying by 1440 compares them against a duration in
        // minutes. The result is a fraction from 0 to 1, not a percent. Example: durations of 1
        // and 3 days with losses 20 and 60 give 0.2 + 0.4 * (2880 - 1440) / (4320 - 1440) = 0.4 at
        // 2880 minutes.
        dur0 = _duration[0].intValue() * 60 * 24;
        perc0 = croploss._percentLoss[0].intValue() / 100.0;
        // At or below the first duration, the first percent applies unchanged, with no
        // extrapolation below it.
        if (duration <= dur0)
            return perc0;
        for (int i = 1; i < 6; ++i) {
            // An unset slot ends the table, and the last percent reached is kept from then on.
            if (_duration[i].intValue() == Integer.MIN_VALUE)
                return perc0;
            dur1 = _duration[i].intValue() * 60 * 24;
            perc1 = croploss._percentLoss[i].intValue() / 100.0;
            if (duration <= dur1) {
                return perc0 + ((perc1 - perc0) * (duration - dur0) / (dur1 - dur0));
            } else {
                dur0 = dur1;
                perc0 = perc1;
            }
        }
        // Past the last duration, the last percent is kept.
        return perc0;
    }
    
    /**
     * creates a copy of this object.
     * @return a copy of this object
     */
    public synchronized Object clone() {
        fiaCropData d = null;
        try {
            // Strings and boxed numbers are immutable, so sharing them is enough. The Vector and
            // the array are copied so that adding or removing entries in one object does not touch
            // the other. The fiaCropLossData elements themselves are still shared.
            d = (fiaCropData) super.clone();
            d._name = _name;
            d._description = _description;
            d._yieldPerAcre = _yieldPerAcre;
            d._unit = _unit;
            d._unitPrice = _unitPrice;
            d._harvestCost = _harvestCost;
            d._additionalLosses = _additionalLosses;
            d._firstPlantDate = _firstPlantDate;
            d._fullYieldDate = _fullYieldDate;
            d._lastPlantingDate = _lastPlantingDate;
            d._endHarvestDate = _endHarvestDate;
            d._dryingPeriod = _dryingPeriod;
            d._cropLossList = (Vector) _cropLossList.clone();
            d._duration = new Integer[6];
            for (int i = 0; i < 6; ++i) d._duration[i] = _duration[i];
        } catch (CloneNotSupportedException e) {
            // This class implements Cloneable, so this branch is not reached in practice. If it
            // were, null would be returned.
            System.out.println ("Exception: " + e.getMessage());
        }
        return d;
    }
    
    /** validation routine */
    public WarningTreeNode validate () {
        // One child node is added per checked item, in a fixed order, each starting valid and
        // marked invalid on failure.
        WarningTreeNode wtn = new WarningTreeNode();
        wtn.setName (_name);
        WarningTreeNode child = WarningTreeNode.generateNewValidNode ("First Plant Date");
        HecTime ht = new HecTime(_firstPlantDate);
        int day = ht.dayOfYear();
        // A date counts as invalid only when dayOfYear returns exactly this value. The same value
        // is tested for all four dates.
        if (day == -36159) {
            child.setInValid();
            child.setMessage ("Invalid First Plane Date for " + _name);
        }
        wtn.addNode (child);
        child = WarningTreeNode.generateNewValidNode ("Full Yield Date");
        ht = new HecTime(_fullYieldDate);
        day = ht.dayOfYear();
        if (day == -36159) {
            child.setInValid();
            child.setMessage ("Invalid Full Yield Date for " + _name);
        }
        wtn.addNode (child);
        child = WarningTreeNode.generateNewValidNode ("Last Plant Date");
        ht = new HecTime(_lastPlantingDate);
        day = ht.dayOfYear();
        if (day == -36159) {
            child.setInValid();
            child.setMessage ("Invalid Last Planting Date for " + _name);
        }
        wtn.addNode (child);
        child = WarningTreeNode.generateNewValidNode ("End Harvest Date");
        ht = new HecTime(_endHarvestDate);
        day = ht.dayOfYear();
        if (day == -36159) {
            child.setInValid();
            child.setMessage ("Invalid End Harvest Date for " + _name);
        }
        wtn.addNode (child);
        child = WarningTreeNode.generateNewValidNode ("Unit Price");
        // Zero is accepted here; negative and unset values are rejected.
        if (_unitPrice < 0 ||
        _unitPrice.doubleValue() == Double.NEGATIVE_INFINITY) {
            child.setInValid();
            child.setMessage ("Invalid Unit Price for " + _name);
        }
        wtn.addNode (child);
        child = WarningTreeNode.generateNewValidNode ("Additional Losses");
        if (_additionalLosses < 0 ||
        _additionalLosses.doubleValue() == Double.NEGATIVE_INFINITY) {
            child.setInValid();
            child.setMessage ("Invalid Additional Loss for " + _name);
        }
        wtn.addNode (child);
        child = WarningTreeNode.generateNewValidNode ("Harvest Cost");
        if (_harvestCost < 0 ||
        _harvestCost.doubleValue() == Double.NEGATIVE_INFINITY) {
            child.setInValid();
            child.setMessage ("Invalid Harvest Cost for " + _name);
        }
        wtn.addNode (child);
        child = WarningTreeNode.generateNewValidNode ("Yield Per Acre");
        if (_yieldPerAcre < 0 ||
        _yieldPerAcre.doubleValue() == Double.NEGATIVE_INFINITY) {
            child.setInValid();
            child.setMessage ("Invalid Yield Per Acre for " + _name);
        }
        wtn.addNode (child);
        return wtn;
    }
    
    /** findes percent of plant yield lost
     * @param endLastFlood end of last flood
     * @param startFlood begin date of the current flood
     * @param floodDuration duration of the current flood
     * @param plantDate of crop will be changed if flooded before crop has been replanted
     * @param yieldFac of crop will be change if flooded before crop has been replanted
     * @return percent plant yield lost
     */
    public double getPlantLoss (HecTime endLastFlood, HecTime startFlood, int floodDuration,
                                HecTime plantDate, double[] yieldFac) {
        double percentDamage;
        // plantDate and yieldFac are in/out parameters. plantDate is changed in place with set,
        // and yieldFac[0] is written, so the array needs at least one element.
        if (startFlood == null || plantDate == null || yieldFac == null)
            return Double.NEGATIVE_INFINITY;
        if (endLastFlood != null && endLastFlood.isDefined()) {
            // Replanting is considered only when the drying period after the last flood ends
            // before this flood starts. Example: a flood ending on julian day 100 with 5 drying
            // days gives a replant date of day 105, so this flood must start after day 105.
            if (endLastFlood.julian() + _dryingPeriod.intValue() < startFlood.julian()) {
                double curExpectedYield = yieldFac[0] * getMaxPercent(plantDate);
                HecTime replantDate = new HecTime(endLastFlood);
                replantDate.setJulian(endLastFlood.julian() + _dryingPeriod.intValue());
                double replantExpectedYield = getMaxPercent(replantDate);
                // The replant wins only if its expected yield beats the current crop's yield
                // scaled by yieldFac[0]. When it wins, the factor resets to 1.
                if (replantExpectedYield > curExpectedYield) {
                    // we can replant
                    plantDate.set (replantDate);
                    yieldFac[0] = 1.0;
                }
            }
            // This uses plantDate as it stands after any replant above.
            percentDamage = getPercentLoss (plantDate, startFlood, floodDuration);
        } else {
            // not damaged all ready
            percentDamage = getInitialPlantLoss (startFlood, floodDuration);
            plantDate.set (_firstPlantDate);
            yieldFac[0] = 1.0;
        }
        return percentDamage;
    }
    
    /** find percent of plant yield lost
     * @param date the flood occurred
     * @param duration of flood event
     * @param plantDate of the crop
     * @return percent plant yield lost
     */
    public double getPercentLoss (HecTime plantDate, HecTime date, int duration) {
        int jFirstPlant, jFullPlant, jLastPlant, jEndHarvast, jDate, jPC;
        HecTime firstPlant, fullPlant, lastPlant, endHarvast, tempDate;
        int growingDays;
        double ipc, rpc, pc;

        if (date == null || date.isDefined() == false)
            return Double.NEGATIVE_INFINITY;
        
        // Each date becomes a day of year, and any day earlier than first planting gets 365 added.
        // This keeps a season that crosses the new year in increasing order. Example: first
        // planting on day 300 and end of harvest on day 30 makes the harvest day 395.
        firstPlant = new HecTime(_firstPlantDate);
        jFirstPlant = firstPlant.dayOfYear();
        fullPlant = new HecTime(_fullYieldDate);
        jFullPlant = fullPlant.dayOfYear();
        if (jFullPlant < jFirstPlant)
            jFullPlant += 365;
        lastPlant = new HecTime(_lastPlantingDate);
        jLastPlant = lastPlant.dayOfYear();
        if (jLastPlant < jFirstPlant)
            jLastPlant += 365;
        endHarvast = new HecTime (_endHarvestDate);
        jEndHarvast = endHarvast.dayOfYear();
        if (jEndHarvast < jFirstPlant)
            jEndHarvast += 365;
        
        if (plantDate != null && plantDate.isDefined())
            jPC = plantDate.dayOfYear();
        else
            jPC = jFirstPlant;
        if (jPC < jFirstPlant)
            jPC += 365;
        jDate = date.dayOfYear();
        if (jDate < jFirstPlant)
            jDate += 365;

        // A plant date at or before first planting, or after end of harvest, uses the initial
        // curve at the flood date.
        if (jPC <= jFirstPlant || jPC > jEndHarvast) {
            // start of crop growth cycle or crop ended.
            return getInitialPlantLoss (date, duration);
        } else if (jPC >= jFirstPlant && jPC < jFullPlant) {
            // up to full plant yield
            if (jDate >= (jPC + 7)) {
                pc = getInitialPlantLoss (date, duration);
                return pc;
            } else {
                HecTime recoveredDate = new HecTime (plantDate);
                recoveredDate.setJulian (plantDate.julian() + 7);
                pc = getInitialPlantLoss (recoveredDate, duration);
                return pc * (jDate - jPC) / 7.0;
            }
        } else if (jPC >= jFullPlant && jPC < jLastPlant) {
            // replanted crop growing
            growingDays = jDate - jPC;
            tempDate = new HecTime(_fullYieldDate);
            if (growingDays >= 7) {
                tempDate.setJulian (fullPlant.julian() + growingDays);
                ipc = getInitialPlantLoss (tempDate, duration);
            } else {
                tempDate.setJulian (fullPlant.julian() + 7);
                ipc = getInitialPlantLoss (tempDate, duration);
                ipc *= growingDays / 7.0;
            }
            // set moves tempDate to the last-planting date before the growing days are added.
            tempDate.set(lastPlant);
            tempDate.setJulian(lastPlant.julian() + growingDays);
            rpc = getReducedPlantLoss (tempDate, duration);
            return ipc + (rpc - ipc) * (jPC - jFullPlant) / (jLastPlant - jFullPlant);
        } else {
            // A plant date from the last-planting day through end of harvest yields
            // NEGATIVE_INFINITY.
            return Double.NEGATIVE_INFINITY;
        }
    }

    /**
     * Gets the initial plant loss for this particular crop
     * based on the date and duration of the flood event.
     * @param time of the flood event.
     * @param duration of the flood event.
     * @return initial plant loss, or the precent of damage 
     * due to the flood event.
     */
    public double getInitialPlantLoss (HecTime time, int duration) {
        if (isValid() == false)
            return Double.NEGATIVE_INFINITY;
        // Loss records must be ordered by date. Loss is linear in the fractional day of year
        // between successive records and flat before the first and after the last record. Each
        // value is the record's percent times the duration fraction / 100, so 80 with a fraction
        // of 0.5 gives 0.4.
        double dayofyear = time.dayOfYear()
            + time.secondsSinceMidnight() / 86400.;
        fiaCropLossData croploss = (fiaCropLossData) _cropLossList.elementAt (0);
        double clDay0 = croploss.dayOfYear ();
        double percentLoss = croploss._initialPlantLoss.intValue() *
               getDurationPercent (croploss, duration) / 100.0;
        double percentLoss1 = percentLoss;
        if (dayofyear < clDay0)
            return percentLoss1;
        for (int i = 1; i < _cropLossList.size(); ++i) {
            croploss = (fiaCropLossData) _cropLossList.elementAt (i);
            double clDay1 = croploss.dayOfYear ();
            percentLoss1 = croploss._initialPlantLoss.intValue() *
                   getDurationPercent (croploss, duration) / 100.0;
            if (dayofyear < clDay1) {
                percentLoss += (percentLoss1 - percentLoss) *
                    (dayofyear - clDay0) / (clDay1 - clDay0);
                return percentLoss;
            } else {
                percentLoss = percentLoss1;
                clDay0 = clDay1;
            }
        }
        return percentLoss1;
    }
    
    /**
     * Gets the reduced plant loss (after first planting).
     * @param time of the flood event.
     * @param duration of the flood event.
     * @return reduced plant loss, or the precent of damage 
     * due to the flood event.
     */
    public double getReducedPlantLoss (HecTime time, int duration) {
        if (isValid() == false)
            return Double.NEGATIVE_INFINITY;
        // This matches getInitialPlantLoss but uses _lastPlantLoss and whole days only.
        int dayofyear = time.dayOfYear ();
        fiaCropLossData croploss = (fiaCropLossData) _cropLossList.elementAt (0);
        int clDay0 = croploss.dayOfYear ();
        double percentLoss = croploss._lastPlantLoss.intValue() *
                getDurationPercent (croploss, duration) / 100.0;
        double percentLoss1 = percentLoss;
        if (dayofyear < clDay0)
            return percentLoss1;
        for (int i = 1; i < _cropLossList.size(); ++i) {
            croploss = (fiaCropLossData) _cropLossList.elementAt (i);
            int clDay1 = croploss.dayOfYear ();
            percentLoss1 = croploss._lastPlantLoss.intValue() *
                    getDurationPercent (croploss, duration) / 100.0;
            if (dayofyear < clDay1) {
                percentLoss += (percentLoss1 - percentLoss) *
                    ((double) dayofyear - clDay0) / ((double) clDay1 - clDay0);
                return percentLoss;
            } else {
                percentLoss = percentLoss1;
                clDay0 = clDay1;
            }
        }
        return percentLoss1;
    }

    /**
     * Gets the maximum percent yield that is expected to be attained
     * given the planting date (accounting for a single possible replant date)
     * @param plantDate of the crop.
     * @return expected maximum percent yield.
     */
    public double getMaxPercent (HecTime plantDate) {
        int jFirstPlant, jFullPlant, jLastPlant, jEndHarvast, jPC;
        HecTime firstPlant, fullPlant, lastPlant, endHarvast;
        double ipc, rpc;

        if (plantDate == null || plantDate.isDefined() == false)
            return Double.NEGATIVE_INFINITY;
        
        firstPlant = new HecTime(_firstPlantDate);
        jFirstPlant = firstPlant.dayOfYear();
        fullPlant = new HecTime(_fullYieldDate);
        jFullPlant = fullPlant.dayOfYear();
        if (jFullPlant < jFirstPlant)
            jFullPlant += 365;
        lastPlant = new HecTime(_lastPlantingDate);
        jLastPlant = lastPlant.dayOfYear();
        if (jLastPlant < jFirstPlant)
            jLastPlant += 365;
        endHarvast = new HecTime (_endHarvestDate);
        jEndHarvast = endHarvast.dayOfYear();
        if (jEndHarvast < jFirstPlant)
            jEndHarvast += 365;
        
        if (plantDate != null && plantDate.isDefined())
            jPC = plantDate.dayOfYear();
        else
            jPC = jFirstPlant;
        if (jPC < jFirstPlant)
            jPC += 365;

        // This mirrors getPercentLoss. Before full yield the initial maximum applies. Between full
        // yield and last planting the two maxima are blended by position. From the last-planting
        // day on, 0 is returned.
        if (jPC <= jFirstPlant || jPC > jEndHarvast) {
            // start of crop growth cycle or crop ended.
            return getInitialMaxPercent ();
        } else if (jPC >= jFirstPlant && jPC < jFullPlant) {
            // up to full plant yield
            return getInitialMaxPercent ();
        } else if (jPC >= jFullPlant && jPC < jLastPlant) {
            // replanted crop growing
            ipc = getInitialMaxPercent ();
            rpc = getReducedMaxPercent ();
            return ipc + (rpc - ipc) * (jPC - jFullPlant) / (jLastPlant - jFullPlant);
        } else {
            // replant crop growing
            return 0.0;
        }
    }

    /**
     * Gets the maximum percent yield that is expected to
     * be attained given initial planting
     * @return expected maximum percent yield.
     */
    public double getInitialMaxPercent () {
        // An empty list, or all values at or below zero, gives 0.
        double max = 0.0;
        for (int i = 0; i < _cropLossList.size(); ++i) {
            fiaCropLossData croploss = (fiaCropLossData) _cropLossList.elementAt (i);
            double percentLoss = croploss._initialPlantLoss.intValue() / 100.0;
            if (max < percentLoss)
                max = percentLoss;
        }
        return max;
    }

    /**
     * Gets the maximum percent yield that is expected to
     * be attained given replanting
     * @return expected maximum percent yield.
     */
    public double getReducedMaxPercent () {
        // Like getInitialMaxPercent, this gives 0 when nothing exceeds zero.
        double max = 0.0;
        for (int i = 0; i < _cropLossList.size(); ++i) {
            fiaCropLossData croploss = (fiaCropLossData) _cropLossList.elementAt (i);
            double percentLoss = croploss._lastPlantLoss.intValue() / 100.0;
            if (max < percentLoss)
                max = percentLoss;
        }
        return max;
    }
}
