package hec.fia.model;

import hec.model.WarningTreeNode;

import java.io.Serializable;
import java.util.Vector;

/**
 * The <code>DamcalData</code> Object has the data from the damcal block of the model<p>
 * @see FiaSystem
 */
public class DamcalData implements Serializable, Cloneable
{
  /**
   * The number of coverages for the simulation run.
   */
  public Integer _numCoverages;
  /**
   * The number of rows for the simulation run.
   */
  public Integer _numRows;
  /**
   * The number of columns for the simulation run.
   */
  public Integer _numColumns;
  /**
   * The reachNumber associated with the simulation run.
   */
  public Integer _reachNumber;
  /**
   * The categoryNumber associated with the simulation run.
   */
  public Integer _categoryNumber;
  /**
   * The topographyNumber associated with the simulation run.
   */
  public Integer _topographyNumber;
  /**
   * The floodNumber associated with the simulation run.
   */
  public Integer _floodNumber;
  /**
   * The database format for simulation run.
   */
  public String _dbFormat;
  /**
   * The grid cell size for the simulation run.
   */
  public Double _gridCellSize;
  /**
   * The file name of the grid cell file matching the simulation run.
   */
  public String _gridCellFile;
  /**
   * the vector of the various <code>gisDmgCatData</code> objects.
   * @see gisDmgCatData
   */
  public Vector _dmgCatData;
  /**
   * the vector of the various <code>FloodIndex</code> objects.
   * @see FloodIndex
   */
  public Vector _floodIndex;
  
  public DamcalData()
  {
     // Integer.MIN_VALUE and NEGATIVE_INFINITY mark a value as unset. validate reports the
     // MIN_VALUE fields as invalid.
     _numCoverages = new Integer(Integer.MIN_VALUE);
     _numRows = new Integer(Integer.MIN_VALUE);
     _numColumns = new Integer(Integer.MIN_VALUE);
     _reachNumber = new Integer(Integer.MIN_VALUE);
     _categoryNumber = new Integer(Integer.MIN_VALUE);
     _topographyNumber = new Integer(Integer.MIN_VALUE);
     _floodNumber = new Integer(Integer.MIN_VALUE);
      _gridCellSize = new Double(Double.NEGATIVE_INFINITY);
      _dbFormat = new String("");
      _gridCellFile = new String("");
      _dmgCatData = new Vector();
      _floodIndex = new Vector();
  }

  public synchronized Object clone()
  {
    try
    {
      DamcalData dd = (DamcalData)super.clone();
      // Integer, Double and String are immutable, so sharing them is harmless. Only the two
      // Vectors are copied, and their elements stay shared with the original.
      dd._numCoverages = this._numCoverages;
      dd._numRows = this._numRows;
      dd._numColumns = this._numColumns;
      dd._reachNumber = this._reachNumber;
      dd._categoryNumber = this._categoryNumber;
      dd._topographyNumber = this._topographyNumber;
      dd._floodNumber = this._floodNumber;
      dd._dbFormat = this._dbFormat;
      dd._gridCellSize = this._gridCellSize;
      dd._gridCellFile = this._gridCellFile;
      dd._dmgCatData = (Vector)this._dmgCatData.clone();
      dd._floodIndex = (Vector)this._floodIndex.clone();
      return dd;
    }
    catch (CloneNotSupportedException e)
    {
      // This class implements Cloneable, so super.clone does not throw here.
      System.out.println("Exception: " + e.getMessage());
      return null;
    }
  }


  /**
   * This function generates and returns a tree of invalid data pulled from the
   * Damcal block.<p>
   * @return WarningTreeNode - an invalid node or nodes
   * @see WarningTreeNode
   */
  public WarningTreeNode validate()
  {
    // One child node is added per check whether it passes or not, plus one per gisDmgCatData
    // entry. Every field validate reads must be non-null, or it throws.
    WarningTreeNode wtn = WarningTreeNode.generateNewValidNode("Damcal Data");
    //-----------------------------------------------------------------//
    // Validate Grid Cell File
    //-----------------------------------------------------------------//
    WarningTreeNode child = WarningTreeNode.generateNewValidNode("Grid Cell File");
    
    if(_gridCellFile.compareTo("") == 0)
    {
      child.setInValid();
      child.setMessage("Blank Value For Grid Cell File");
    }
    wtn.addNode(child);
    
    
    //-----------------------------------------------------------------//
    // Validate Asci Data
    //-----------------------------------------------------------------//
    //Num Covs
    child = WarningTreeNode.generateNewValidNode("Number of Data Variables");
    
    // Any negative count is invalid; that range already includes the MIN_VALUE unset marker.
    if(_numCoverages.intValue() < 0 
      || _numCoverages.intValue() == Integer.MIN_VALUE)
    {
      child.setInValid();
      child.setMessage("Invalid Value for Number of Data Variables");
    }
    wtn.addNode(child);
    
    //numRows
    child = WarningTreeNode.generateNewValidNode("Number of Rows");
    if(_numRows.intValue() < 0 
    || _numRows.intValue() == Integer.MIN_VALUE)
    {
      child.setInValid();
      child.setMessage("Invalid Entry for Number Of Rows");
    }
    wtn.addNode(child);
    //numColumns
    child = WarningTreeNode.generateNewValidNode("Number of Columns");
    
    if(_numColumns.intValue() < 0 
      || _numColumns.intValue() == Integer.MIN_VALUE)
    {
      child.setInValid();
      child.setMessage("Invalid Entry for Number of Columns");
    }
    wtn.addNode(child);
    //-----------------------------------------------------------------//
    // Validate DatabaseValues
    //-----------------------------------------------------------------//
    child = WarningTreeNode.generateNewValidNode("");
    
    if(_gridCellFile.compareTo("") == 0)
    {
      child.setInValid();
      child.setMessage("Blank Value For Grid Cell File");
    }
    wtn.addNode(child);

    // Every element of _dmgCatData must be a gisDmgCatData, or the cast fails.
    for(int j = 0; j < _dmgCatData.size(); j ++)
    {
      gisDmgCatData dcd = (gisDmgCatData)_dmgCatData.elementAt(j);
      child = dcd.validate();
      wtn.addNode(child);
    }

    return wtn;
  }
}
