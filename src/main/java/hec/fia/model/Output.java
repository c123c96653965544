package hec.fia.model;

import hec.io.AsciiSerializable;
import hec.lang.NamedType;
import hec.model.RunTimeWindow;

import java.lang.reflect.Field;

/**
 * Base class for classes that structure output information
 */
public class Output extends NamedType implements AsciiSerializable {

	String _runPath;
	String _systemPath;
	String _inputTSDataPath;
	RunTimeWindow _timeWindow;

	/**
	 * Sets the time window for this output
	 * 
	 * @param timewin
	 *            the run time window
	 */
	public void setTimeWindow(RunTimeWindow timewin) {
		_timeWindow = timewin;
	}

	/**
	 * Fields this class cannot reach reflectively are passed to NamedType.
	 */
	public Object getFieldObject(Field fld) {
		try {
			Object obj = fld.get(this);
			return obj;
		} catch (IllegalAccessException e) {
			return super.getFieldObject(fld);
		}
	}

	/**
	 * Access or type failures fall back to the superclass handling instead of failing here.
	 */
	public boolean setFieldObject(Field fld, Object fobj) {
		try {
			fld.set(this, fobj);
			return true;
		} catch (IllegalAccessException e) {
			return super.setFieldObject(fld, fobj);
		} catch (IllegalArgumentException e) {
			return super.setFieldObject(fld, fobj);
		}
	}
}
