package hec.fia.model;

import hec.io.HecFile;
import hec.io.Identifier;
import hec.model.Manager;
import hec.model.RunTimeWindow;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

/**
 *
 *FiaTimeSpec has details regarding the time window used when the model was computed

*
*/

public class FiaTimeSpec extends Manager {

  	/**
     * Data Members
     */
  	String		  _startDate;
	String  	  _endDate;			  /*end date of the period of record*/
  	String  	  _lookbackDate;	  /*start of the period of record*/
	String		  _lookbackTime;      /*lookback time */
    String		  _startTimeString;	  /*startime of the TW*/
    String		  _endTimeString;	  /*endtime of the TW*/

	int			  _lookbackPeriod;
	int 		  _timeStep;
	int 		  _timeStepMin;
	String 		  _timeWindow;

	int 		  _beginDay;
	int			  _beginTime;
	int 		  _forecastDay;
	int			  _forecastTime;
	int 		  _endDay;
	int 		  _endTime;

	int			  _numSteps;      /* the total number of steps in the time window */
	int			  _numHindcastSteps;
	int			  _numForecastSteps;
	int			  _forecastIndex;

	RunTimeWindow _runTimeWindow;

	/**
	*Default Constructor
	**/
	public FiaTimeSpec() {
		super();
    	/*begin default values*/
		_startDate= new String();
		_endDate = new String();
		_lookbackDate = new String();
		_lookbackTime =  new String();
		_startTimeString= new String();
    	_endTimeString = new String();
    	_lookbackPeriod = 0;
    	_timeStep   = 1;
    	_timeStepMin = 60;

		_beginDay = 0;
    	_beginTime = 0;
    	_forecastDay = 0;
    	_forecastTime = 0;
    	_endDay = 0;
    	_endTime = 0;

    	_numSteps = 0;      /* the total number of steps in the time window */
    	_numHindcastSteps = 0;
    	_numForecastSteps = 0;
    	_forecastIndex= 0;
    }
	
	/**
	*Constructor with name
	**/
	public FiaTimeSpec(String name) {
    	// Unlike the default constructor, this leaves the date and time strings null and the
    	// counters at 0, so getTimeWindowString would join the text "null" until values are set or
    	// read.
    	super(name);
  	}
	
  /**
   * Initialize the data members
   */
	public void init() {}

  /**
   * Always valid
   */
  public boolean isValid() {

      return true;

  }

  /**
   * set runTimeWindow
   */
    public void setRunTimeWindow(RunTimeWindow aRunTimeWindow){
	this._runTimeWindow=aRunTimeWindow;
    }
    
  /**
   * get the time window as "lookbackDate lookbackTime endDate endTime"
   */
    public String getTimeWindowString(){
	// The window runs from the lookback date and time, not the start date, to the end date and
	// time, joined by single spaces.
	String tw= 
	_lookbackDate+" "+
	_lookbackTime+" "+
	_endDate+" "+
	_endTimeString;
		
	return tw;
    }
  /**
   * build a new runTimeWindow from the current dates and times
   */
   public RunTimeWindow getRunTimeWindow(){
	
	// Each call builds a fresh window from the current fields, replacing any window passed to
	// setRunTimeWindow.
	_runTimeWindow= new RunTimeWindow();
	_runTimeWindow.setLookbackTime(_lookbackDate+" "+_lookbackTime);
	_runTimeWindow.setStartTime(_startDate+ " "+_startTimeString);
	_runTimeWindow.setEndTime(_endDate+" "+_endTimeString);
	_runTimeWindow.setTimeStep(_timeStep, 2);
	
	return this._runTimeWindow;
    }
	/***
	*get run data record
	***/
	public FiaRunDataRecord getDataRecord(){

		// Only the fields saved to file are copied; the day, time and step counters are not
		// carried in the record.
		FiaRunDataRecord runRecord=new FiaRunDataRecord();
		runRecord._name = getName(); 
		runRecord._description = getDescription();
		runRecord._startDate = this._startDate;
		runRecord._endDate= this._endDate;
		runRecord._lookbackDate= this._lookbackDate;
		runRecord._lookbackTime= this._lookbackTime;
		runRecord._startTimeString= this._startTimeString;
		runRecord._endTimeString = this._endTimeString;
		runRecord._lookbackPeriod = this._lookbackPeriod;
		runRecord._timeStep = this._timeStep;

		return runRecord;
	}
	/***
	*set run data record
	***/
	public boolean setDataRecord(FiaRunDataRecord runRecord){
		setName(runRecord._name);
		setDescription( runRecord._description);
		this._startDate =  runRecord._startDate;
		this._endDate= runRecord._endDate;
		this._lookbackDate= runRecord._lookbackDate;
		this._lookbackTime= runRecord._lookbackTime;

		this._startTimeString= runRecord._startTimeString;
		this._endTimeString = runRecord._endTimeString;
		this._lookbackPeriod = runRecord._lookbackPeriod;
		this._timeStep = runRecord._timeStep;
	
		// Marks the spec as changed so the new values get saved.
		setModified(true);   

		return true;
	}

	/**
	 * writeFile method
	 */
	public boolean writeFile( Identifier theId ) {
		String sVal = new String();

		HecFile f = theId.getFile();

		System.out.println( "writing "+ f.getPath() );
		//
		// Now write out this object to an ascii file
		//

		this.setReloadOk( false );
		BufferedWriter out = null;

		try {
			//
			//Write data
			//
			out = f.getBufferedWriter();
			if (out == null) { this.setReloadOk( true ); return false; }

			String sLN = "Run Name=" + this.getName();
			out.write( sLN);
			out.newLine();

			// Newlines become '|' so the description stays on one line; readFile turns every '|'
			// back into a newline, including any '|' that was typed.
			sVal = this.getDescription().replace('\n','|');
			out.write( "Run Description=" + sVal);
			out.newLine();
			out.write( "Start Date=" + this._startDate);
			out.newLine();
			out.write( "End Date=" + this._endDate);
			out.newLine();

			out.write( "Lookback Date=" + this._lookbackDate);
			out.newLine();
			out.write( "Lookback Time=" + this._lookbackTime);
			out.newLine();
			out.write( "Start Time=" + this._startTimeString);
			out.newLine();
			out.write( "End Time=" + this._endTimeString);
			out.newLine();
			out.write( "Lookback=" + Integer.toString(this._lookbackPeriod));
			out.newLine();
			out.write( "Time Step=" + Integer.toString(this._timeStep));
			out.newLine();

			// Flush and close before f.save() so the saved file holds every line written.
			out.flush();
			out.close();
			f.save();

		}
		catch(java.io.IOException e) {
			// On failure, reload is allowed again but the modified flag stays set, so the changes
			// are still pending.
			this.printMessage( "Failed to open file " + theId.getPath() );
			this.setReloadOk( true );
			return(false);
		}

		// The modified flag is cleared only after the file has been saved.
		this.setModified(false);
		this.setReloadOk( true );
		return true;
	}


	/**
	 * readFile method that reads in a run time file
	 */
	public boolean readFile( Identifier theId ) {
		String sLine = "";
		String sType = "";
		String sVal = "";
		int nRet = 0;


		HecFile f = theId.getFile();

		System.out.println( "opening "+ f.getPath() );
		//
		//Read in file
		//
		try {
			// Create a BufferedReader to read the data.

			BufferedReader bfrReader = f.getBufferedReader();
			//
			//Read the file and parse each line into a token and a value
			//
			sLine = bfrReader.readLine();
			while ( sLine != null ) {
				//find the = sign in each line
				nRet = sLine.indexOf( '=' );
				// Lines without '=' are skipped. The key is everything before the first '=', so a
				// value may itself contain '='.
				if (nRet >= 0) {
					try {
						// get the first word of the line up to the equals sign
						sType = sLine. substring( 0, nRet);
						// get the value of from the equals sign to end of line
						sVal = sLine.substring( nRet+1 );
						// Keys must match exactly, with case and spacing as written by writeFile.
						// Unknown keys are ignored.
						if (  (sType.compareTo("Run Name")) ==0 ) {
							this.setName( sVal );
						} else if ( (sType.compareTo("Run Description")) ==0 ) {
							sVal = sVal.replace( '|', '\n');
							this.setDescription( sVal );
						} else if ( (sType.compareTo("Start Date")) ==0 ) {
							this._startDate = sVal;
						} else if ( (sType.compareTo("End Date")) ==0 ) {
							this._endDate = sVal;
						} else if ( (sType.compareTo("Lookback Date")) ==0 ) {
							this._lookbackDate = sVal;
						} else if ( (sType.compareTo("Lookback Time")) ==0 ) {
							this._lookbackTime = sVal;
						} else if ( (sType.compareTo("Start Time")) ==0 ) {
							this._startTimeString = sVal;
						} else if ( (sType.compareTo("End Time")) ==0 ) {
							this._endTimeString = sVal;
						} else if ( (sType.compareTo("Lookback")) ==0 ) {
							// A non-numeric value keeps the previous lookback period.
							try {
                                            			this._lookbackPeriod =  Integer.parseInt( sVal );
                                            		} catch ( NumberFormatException e ) {
                                    			}
						}  else if ( (sType.compareTo("Time Step")) ==0 ) {
							try {
                                            			// A non-numeric value keeps the previous time step.
                                            			this._timeStep =  Integer.valueOf( sVal );
                                            		} catch ( NumberFormatException e ) {
                                    			}	
						}

                         } catch ( StringIndexOutOfBoundsException e ) {	}

                     }	  //if a line of the file with an "=" sign
                     sLine = bfrReader.readLine();  //read the next line
                  } //while line <> null

                  bfrReader.close();
               }	//try
                  catch ( IOException e ) {
                     this.printMessage( "Failed to open file " + theId.getPath() );
                     return false;
                  }

               // Keys missing from the file leave their fields as they were.
               this.setModified(false);
               // don't need to reset the file name in the ID, leave it the way its passed in
               return true;
            }

         }
/*end FiaTimeSpec */
