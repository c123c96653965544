package hec.fia.model;

import hec.heclib.util.HecTime;
import hec.io.AsciiSerializable;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * A stage with its impact, action and the time it occurs.
 */
public class ImpactTime implements Serializable, Cloneable, AsciiSerializable {

	/**
	 * attribute stage - the stage
	 */
	private double stage;

	/**
	 * attribute impact - An impact summary
	 */
	private String impact;

	/**
	 * attribute action - An action performed
	 */
	private String action;

	/**
	 * attribute time - the time
	 */
	private HecTime time;

	/**
	 * Default constructor. Initializes to default member values.
	 */
	public ImpactTime() {
		// A stage of negative infinity marks a stage that has not been set.
		stage = Double.NEGATIVE_INFINITY;
		impact = new String("");
		action = new String("");
		time = new HecTime();
	}

	/**
	 * Constructor that takes values for all the member variables.
	 * 
	 * @param s
	 *            the stage
	 * @param i
	 *            the impact
	 * @param a
	 *            the action
	 * @param t
	 *            the time
	 */
	public ImpactTime(double s, String i, String a, HecTime t) {
		// i and a must not be null, because String copies them.
		stage = s;
		impact = new String(i);
		action = new String(a);
		time = new HecTime(t);
	}

	/**
	 * Constructor that initializes impact and action to an impact action.
	 * 
	 * @param ia
	 *            the impact action that this time object applies to.
	 * @param t
	 *            the time
	 */
	public ImpactTime(ImpactAction ia, HecTime t) {
		// time must exist first, because setData copies into it with set. If ia or t is null,
		// stage stays 0 and impact and action stay null.
		time = new HecTime();
		setData(ia, t);
	}

	/**
	 * Copy Constructor
	 * 
	 * @param it
	 *            the impact time to copy
	 */
	public ImpactTime(ImpactTime it) {
		// This gives the copy its own strings and HecTime.
		stage = it.stage;
		impact = it.impact == null ? null : new String(it.impact);
		action = it.action == null ? null : new String(it.action);
		time = it.time == null ? new HecTime() : new HecTime(it.time);
	}

	/**
	 * Clones this object.
	 * 
	 * @return a copy of this object.
	 */
	public synchronized Object clone() {
		try {
			ImpactTime d = (ImpactTime) super.clone();
			d.stage = this.stage;
			d.impact = this.impact;
			d.action = this.action;
			d.time = this.time == null ? null : new HecTime(this.time);
			return d;
		} catch (CloneNotSupportedException e) {
			System.out.println("Exception: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Gets the stage.
	 * 
	 * @return stage
	 */
	public double getStage() {
		return stage;
	}

	/**
	 * Gets the impact.
	 * 
	 * @return impact
	 */
	public String getImpact() {
		return impact;
	}

	/**
	 * Gets the action.
	 * 
	 * @return action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * Gets the time.
	 * 
	 * @return time
	 */
	public HecTime getTime() {
		return time;
	}

	/**
	 * Sets all the member variables
	 * 
	 * @param s
	 *            the stage
	 * @param i
	 *            the impact
	 * @param a
	 *            the action
	 * @param t
	 *            the time
	 */
	public void setData(double s, String i, String a, HecTime t) {
		// Unlike the single setters, this stores impact and action as given, even when null, and
		// copies the time into the existing object.
		stage = s;
		impact = i;
		action = a;
		time.set(t);
	}

	/**
	 * Sets/Initializes impact action and time members
	 * 
	 * @param ia
	 *            the impact action
	 * @param t
	 *            the time
	 */
	public void setData(ImpactAction ia, HecTime t) {
		// Null inputs leave the object unchanged. A null impact or response becomes an empty
		// string, and the response is stored as the action.
		if (ia == null || t == null)
			return;
		stage = ia.getStage();
		if (ia.getImpact() == null)
			impact = new String("");
		else
			impact = new String(ia.getImpact());
		if (ia.getResponse() == null)
			action = new String("");
		else
			action = new String(ia.getResponse());
		time.set(t);
	}

	/**
	 * Sets the time
	 * 
	 * @param t
	 *            the time
	 */
	public void setTime(HecTime t) {
		// Null is ignored and the previous time is kept.
		if (t == null)
			return;
		time.set(t);
	}

	/**
	 * Sets the stage
	 * 
	 * @param d
	 *            the stage
	 */
	public void setStage(double d) {
		stage = d;
	}

	/**
	 * Sets the action
	 * 
	 * @param a
	 *            the action
	 */
	public void setAction(String a) {
		// Null is ignored and the previous action is kept.
		if (a == null)
			return;
		action = new String(a);
	}

	/**
	 * Sets the impact
	 * 
	 * @param i
	 *            the impact
	 */
	public void setImpact(String i) {
		if (i == null)
			return;
		impact = new String(i);
	}

	/**
	 * Reflective access for ASCII serialization; a failure is reported as false instead of being
	 * thrown.
	 */
	public boolean setFieldObject(Field fld, Object fobj) {
		try {
			fld.set(this, fobj);
			return true;
		} catch (IllegalAccessException e) {
			return false;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	public Object getFieldObject(Field fld) {
		try {
			Object obj = fld.get(this);
			return obj;
		} catch (IllegalAccessException e) {
			return null;
		}
	}

}
