package hec.fia.model;

import hec.model.WarningTreeNode;

import java.io.Serializable;
import java.util.Vector;

/**
*	<p>Title: gisDmgCatData</p>
*	<p>Description: Class which stores all of the damage category data pulled from the Shapefiles</p>
*/

public class gisDmgCatData implements Serializable,Cloneable
{
	/**
	*	Constructor
	*	@param none
	*/
	public gisDmgCatData()
	{
		// Integer.MIN_VALUE and NEGATIVE_INFINITY mark a value as not yet read from the shapefile.
		// validate() tests for these markers, so a real value must never equal them.
		// _developedLand is left null.
		_depthValues = new Vector();
		_damageCategory = new String("");
		_damagableUnits = new Integer(java.lang.Integer.MIN_VALUE);
		_numDepthValues = new Integer(java.lang.Integer.MIN_VALUE);
		_zeroStage = new Double(Double.NEGATIVE_INFINITY);
		_structureValues = new Double(Double.NEGATIVE_INFINITY);
		_avgStructValues = new Double(Double.NEGATIVE_INFINITY);
	}


	/**
	* overload of the clone method in java.lang.Object, this should be synchronized
	* for multithreading
	* @return Object
	*/
	public synchronized Object clone()
	{
		try
		{
			// super.clone already copies every field by reference, including _numDepthValues and
			// _developedLand, so the assignments below change nothing. Only the depth vector gets
			// its own list, and its elements stay shared with this object.
			gisDmgCatData dc = (gisDmgCatData) super.clone();
			dc._damageCategory = _damageCategory;
			dc._damagableUnits = _damagableUnits;
			dc._structureValues = _structureValues;
			dc._zeroStage = _zeroStage;
			dc._avgStructValues = _avgStructValues;
			dc._depthValues = (Vector) _depthValues.clone();
			return dc;
        }
		catch(CloneNotSupportedException e)
        {
            System.out.println("Exception: " + e.getMessage());
            return null;
        }
	}

	//Category Name
	public String _damageCategory;

	//Number of Damagable Units
	public Integer _damagableUnits;

	//Structure Values (average per structure)
	public Double _structureValues;
	public Double _developedLand;

	//Zero Stage
	public Double _zeroStage;

	//Average Structure Values (store this separately within the damage category data)
	public Double _avgStructValues;

	//Number of Depth Values
	public Integer _numDepthValues;

	//Damage Table
	public Vector _depthValues;

	/**
	*	Validate Tree for Errors and Warnings
	*	@param none
	*	@return WarningTreeNode
	*/
	public WarningTreeNode validate()
	{
		// Each field gets its own child node, added whether or not it failed, so the tree always
		// has the same five children.
		WarningTreeNode wtn = WarningTreeNode.generateNewValidNode("Damage Category Data");
		WarningTreeNode child = WarningTreeNode.generateNewValidNode("Damagable Units");

		///////////////////////////
		//Add Damagable Unit Errors
		if(_damagableUnits.intValue() == java.lang.Integer.MIN_VALUE)
		{
			child.setInValid();
			child.setMessage("Invalid value for " + _damageCategory +"->Damagable Units");
		}

		wtn.addNode(child);
		child = WarningTreeNode.generateNewValidNode("Avg Structure Values");
		//////////////////////////////////
		//Average Structure Value Warnings
		if(_avgStructValues.doubleValue() == java.lang.Integer.MIN_VALUE || _avgStructValues.doubleValue() == Double.NEGATIVE_INFINITY)
		{
			child.setInValid();
			child.setMessage("Invalid value for " + _damageCategory +"->Avg Structure Values");
		}

		wtn.addNode(child);
		child = WarningTreeNode.generateNewValidNode("Zero Stage");
		//////////////////////////////
		//Zero Stage (soft elevation)
		if(_zeroStage.doubleValue() == java.lang.Integer.MIN_VALUE || _zeroStage.doubleValue() == Double.NEGATIVE_INFINITY)
		{
			child.setInValid();
			child.setMessage("Invalid value for " + _damageCategory +"->Zero Stage");
		}

		wtn.addNode(child);
		child = WarningTreeNode.generateNewValidNode("Structure Values");
		//////////////////////////////
		//Structure Values
		if(_structureValues.doubleValue() == Double.NEGATIVE_INFINITY)
		{
			child.setInValid();
			child.setMessage("Invalid value for " + _damageCategory +"->Structure Values");
		}

		wtn.addNode(child);
		child = WarningTreeNode.generateNewValidNode("Depth/Total Damage Values");
		fiaDepthValues dv;
		// Every depth entry is checked. Any negative percentage flags the single child node, with
		// the same message however many entries fail. An empty table leaves it valid.
		for(int i =0; i < _depthValues.size(); i++)
		{
			dv = (fiaDepthValues) _depthValues.elementAt(i);
			if(dv._pctStructures < 0.0)
			{
				child.setInValid();
				child.setMessage("Invalid value for " + _damageCategory + "->Total Damage");
			}
		}

		wtn.addNode(child);

		////////////////////////////////////////
		//The default message to be applied to
		//the appropriate tree item
		////////////////////////////////////////
		if(!wtn.isValid())
			wtn.setMessage("Invalid Data");

		return wtn;
	}
}
