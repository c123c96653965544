package hec.fia.model;

import hec.io.AsciiSerializable;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Representation of the data found in section RCH-DAMAGE
 * in the inventory section of an alternative.
 */
public class fiaDamageRchDamage implements Serializable, Cloneable, AsciiSerializable {
    /** area of the plain */
    public Double _area = new Double (Double.NEGATIVE_INFINITY);
    /**
     * this is the elevation at which the plain's area 
     * was calculated.
     */
    public Double _elevation = new Double (Double.NEGATIVE_INFINITY);
    
    /** urban (structure + contents) value */
    public double[]    _urban;
    /** structure (content) value */
    public int[]    _structure;
    /** population */
    public int[]    _population;
    
    /**
     * constuctor creates the arrays with the given size and marks
     * each entry as unset (NEGATIVE_INFINITY or MIN_VALUE).
     */
    public fiaDamageRchDamage(int size) {
        // The three arrays are parallel, with one entry per damage category. Every method here
        // keeps them the same length, and a size of 0 gives empty arrays.
        _urban = new double[size];
        _structure = new int[size];
        _population = new int[size];
        for (int i = 0; i < size; ++i) {
            _urban[i] = Double.NEGATIVE_INFINITY;
            _structure[i] = Integer.MIN_VALUE;
            _population[i] = Integer.MIN_VALUE;
        }
    }
    
    /**
     * creates a copy of this object.
     * @return a copy of this object
     */
    public synchronized Object clone() {
        fiaDamageRchDamage d = null;
        try {
            d = (fiaDamageRchDamage) super.clone();
            d._area = _area;
            d._elevation = _elevation;
            d._urban = new double[_urban.length];
            d._structure = new int[_structure.length];
            d._population = new int[_population.length];
            for (int i = 0; i < _urban.length; ++i) {
                d._urban[i] = _urban[i];
                d._structure[i] = _structure[i];
                d._population[i] = _population[i];
            }
        } catch (CloneNotSupportedException e) {
            System.out.println ("Exception: " + e.getMessage());
        }
        return d;
    }
    
    /**
     * Appends spaces for additional categories to the end of the arrays.
     * @param space number of entries in the arrays to append.
     */
    public void appendSpace (int space) {
        // All three arrays grow together. Existing entries keep their index, and the new tail is
        // marked unset. Example: length 3 with space 2 gives length 5, with indices 3 and 4 unset.
        int totalLength = _urban.length + space;
        double[] urbanbak = _urban;
        int[] strucbak = _structure;
        int[] popbak = _population;
        _urban = new double[totalLength];
        _structure = new int[totalLength];
        _population = new int[totalLength];
        System.arraycopy (urbanbak, 0, _urban, 0,
                                urbanbak.length);
        System.arraycopy (strucbak, 0, _structure, 0,
                                urbanbak.length);
        System.arraycopy (popbak, 0, _population, 0,
                                urbanbak.length);
        for (int i = urbanbak.length; i < urbanbak.length + space; ++i) {
            _urban[i] = Double.NEGATIVE_INFINITY;
            _structure[i] = Integer.MIN_VALUE;
            _population[i] = Integer.MIN_VALUE;
        }
    }

    /**
     * Inserts space for an additional category.
     * @param index position at which the space is inserted; nothing
     * happens if it is past the end of the arrays.
     */
    public void insertSpaceAt (int index) {
        int elementCount = _urban.length;
        int totalLength = elementCount + 1;
        // An index equal to the current length appends at the end, and a larger index changes
        // nothing.
        if (index >= (elementCount + 1))
            return;
        // The arrays grow first so the shift has room. arraycopy handles the overlapping ranges as
        // if through a temporary copy. Example: length 3 with index 1 moves entries 1 and 2 to 2
        // and 3.
        ensureCapacity(totalLength);
        System.arraycopy(_urban, index, _urban, index + 1,
                         elementCount - index);
        System.arraycopy(_structure, index, _structure, index + 1,
                         elementCount - index);
        System.arraycopy(_population, index, _population, index + 1,
                         elementCount - index);
        _urban[index] = Double.NEGATIVE_INFINITY;
        _structure[index] = Integer.MIN_VALUE;
        _population[index] = Integer.MIN_VALUE;
    }

    /**
     * removes a space for an additional category.
     * @param index position of the space to remove; nothing happens
     * if it is outside the arrays.
     */
    public void removeSpace (int index) {
        int elementCount = _urban.length;
        if (index >= elementCount)
            return;
        if (index < 0)
            return;
        // j counts the entries after index, and removing the last entry needs no shift.
        int j = elementCount - index - 1;
        if (j > 0) {
            System.arraycopy(_urban, index + 1, _urban, index, j);
            System.arraycopy(_structure, index + 1, _structure, index, j);
            System.arraycopy(_population, index + 1, _population, index, j);
        }
        // After the shift the last slot is a duplicate, so the arrays are rebuilt one shorter
        // without it.
        elementCount--;
        double[] urbanbak = _urban;
        int[] strucbak = _structure;
        int[] popbak = _population;
        _urban = new double[elementCount];
        _structure = new int[elementCount];
        _population = new int[elementCount];
        System.arraycopy (urbanbak, 0, _urban, 0,
                                elementCount);
        System.arraycopy (strucbak, 0, _structure, 0,
                                elementCount);
        System.arraycopy (popbak, 0, _population, 0,
                                elementCount);
    }
    
    /**
     * Increases the size of the arrays if they are smaller than minCapacity.
     * @param minCapacity - desired minimum capacity
     */
     public void ensureCapacity(int minCapacity) {
        // The arrays never shrink here. New slots are left at 0 rather than the unset markers, so
        // the caller must fill them.
        int oldCapacity = _urban.length;
        if (minCapacity > oldCapacity) {
            double[] urbanbak = _urban;
            int[] strucbak = _structure;
            int[] popbak = _population;
            _urban = new double[minCapacity];
            _structure = new int[minCapacity];
            _population = new int[minCapacity];
            System.arraycopy(urbanbak, 0, _urban, 0, oldCapacity);
            System.arraycopy(strucbak, 0, _structure, 0, oldCapacity);
            System.arraycopy(popbak, 0, _population, 0, oldCapacity);
        }
    }
    
    
    /**
     * Returns the number of spaces allocated, or the number that can be held
     * before adding space is required.
     * @return spaces allocated or available when required.
     */
    public int getNumberSpaces() {
        return _urban.length;
    }
    
    /**
     * Gets the value of a field in this fiaDamageRchDamage object.
     * @return the value of the field, null if it cannot be accessed.
     * @see fiaDamageRchDamage
     */
    public Object getFieldObject(Field fld) {
        try {
            // The field is read reflectively from this object, so it has to be a field of this
            // class.
            Object obj = fld.get(this);
            return obj;
        } catch (IllegalAccessException e) {
            return null;
        }
    }
    
    /**
     * Sets the value of a field in this fiaDamageRchDamage object.
     * @param fld is the field to set.
     * @param fobj is the value of the field.
     * @return true if the value was set, false if it could not be.
     * @see fiaDamageRchDamage
     */
    public boolean setFieldObject(Field fld, Object fobj) {
        try {
            // A wrong value type or an inaccessible field returns false and leaves the field
            // unchanged.
            fld.set(this, fobj);
        } catch (java.lang.IllegalAccessException iae) {
            return false;
        } catch (java.lang.IllegalArgumentException iae) {
            return false;
        }
        return true;
    }
}
