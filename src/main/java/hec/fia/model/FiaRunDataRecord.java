package hec.fia.model;

import java.util.Vector;

/** The FiaRunDataRecord class is used to hold data for a
    Run that contains pointers to data that is used during the run.
    It is a convenience container used for transferring and
    manipulating Run data from within Fia. */
public class FiaRunDataRecord
{
  /** A name of this run  */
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
   * Start date of the run, as text.
   */
  public String _startDate = new String();
  
  /**
   * End date of the run, as text.
   */
  public String _endDate = new String();
  
  /** The date used for lookback */
  public String _lookbackDate = new String();
  
  /** The time used for lookback */
  public String _lookbackTime = new String();
  
  /**
   * Start time of the run, as text.
   */
  public String _startTimeString = new String();
  
  /** end time string */
  public String _endTimeString   = new String();

  /**
   * Lookback period, as kept in FiaAlt._lookbackPeriod.
   */
  public int _lookbackPeriod;
  
  /**
   * Time step, as kept in FiaAlt._timeStep.
   */
  public int _timeStep;
  
  /** Project results print string */
  public String _print = new String();

  /** list of reservoirs and the percent they
      allocate to each of the impact areas */
  public Vector _resAllocList = new Vector();
  
  /** compute project benefits flag */
  public boolean _computeProjBenefits = false;
  
  /**
   * All string fields start out empty rather than null, except the name and description.
   */
  public FiaRunDataRecord()
  {
  }
}
