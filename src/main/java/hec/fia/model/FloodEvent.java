package hec.fia.model;

import hec.heclib.util.HecTime;

/**
 * The FloodEvent is used to convey the information for an event start time, an event end time,
 * an event flood stage and an event max stage, along with damage, impact and crop values.
 */
public class FloodEvent {

	HecTime _startTime;
    	HecTime _endTime;
    	double _floodStage;
	double _maxStage;

	int _numDamageCat;
	int _numCrops;
	double[] _damageValue;
    	int[] _strucImpacted;
    	int[] _popImpacted;
	double[] _cropDamageValue;

	public FloodEvent(){
		this._startTime = new HecTime();
		this._endTime = new HecTime();
		// Negative infinity and Integer.MIN_VALUE mark stages and counts that are not yet set.
		// Counts above 20 do not fit the arrays below.
		this._floodStage = Double.NEGATIVE_INFINITY;
		this._maxStage = Double.NEGATIVE_INFINITY;

		//arrays hold up to 20 damage categories
		this._numDamageCat = Integer.MIN_VALUE;
                this._numCrops = Integer.MIN_VALUE;
                this._damageValue = new double[20];
               	this._strucImpacted = new int[20];
                this._popImpacted = new int[20];
                this._cropDamageValue = new double[20];
	}
}
