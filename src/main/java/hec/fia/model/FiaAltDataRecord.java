package hec.fia.model;

import java.util.Vector;

/** The FiaAltDataRecord class is used to hold the data of an
    alternative, including pointers to data that is used during the run.
    It is a convenience container used for transferring and
    manipulating alternative data from within Fia. */
public class FiaAltDataRecord
{
  /** A name of this alternative  */
  public String _name;

  /** A string describing this datum */
  public String _description;
  
  /** name of the reference impact areas/reservoirs file */
  public String _systemPath = new String();

  /** name of the global fia data file */
  public String _globalDataPath = new String();

  /** name of the input DSS time series data file */
  public String _inputTSDataPath = new String();
  
  /** name of the output DSS time series data file */
  public String _outputTSDataPath = new String();
  
  /**
   * Lookback period, copied to and from FiaAlt._lookbackPeriod.
   */
  public int _lookbackPeriod;

  /**
   * Time step, copied to and from FiaAlt._timeStep. The project-benefits flag, runs and failure
   * stages have no field here.
   */
  public int _timeStep;
  
  /** list of reservoirs and the percent they
      allocate to each of the impact areas */
  public Vector _resAllocList = new Vector();
  
  public FiaAltDataRecord()
  {
  }
}
