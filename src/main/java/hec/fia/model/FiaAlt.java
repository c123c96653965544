package hec.fia.model;

import hec.io.HecFile;
import hec.io.Identifier;
import hec.lang.UserId;
import hec.model.ITSDataSet;
import hec.model.Manager;
import hec.model.ManagerProxyList;
import hec.model.ManagerProxyListContainer;
import hec.model.TSDataSet;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import rma.util.RMAIO;

/**
 * Manager for one Fia alternative, stored as a text file of "Key=Value" lines. It holds the paths
 * to the system, global data and input/output time series files, plus reservoir benefit
 * allocations, associated runs and per-impact-area failure stages. The referenced managers are
 * loaded lazily and cached.
 */
public class FiaAlt extends Manager implements FailureAnalysis, Cloneable, IAlternative
{
  /** File extension used with an impact area alternative */
  public static final String FILE_EXT = ".falt";

  /** Reference to the GlobalData object identifying global data that Fia needs */
  fiaGlobalData _globalData;
  
  /** Reference to the shared FiaSystem */
  FiaSystem _system = null;

  /** Reference to the ImpactAreas shared time series data */
  TSDataSet _inputTS = null;

  /** Results time series data */
  TSDataSet _outputTS = null;
  
  /** name of the reference impact areas/reservoirs file */
  String _systemPath = "";

  /** name of the global fia data file */
  String _globalDataPath = "";

  /** name of the input DSS time series data file */
  String _inputTSDataPath = "";
  
  /** name of the results data file */
  String _outputTSDataPath = "";

  /** lookback period for constraint projection using 
      simulated reservoir releases for the impact area system */
  int _lookbackPeriod = 0;

  /** time step to lookback */
  int _timeStep = 1;

  int _timeStepMin = 60;

  /** list of reservoirs and the percent they allocate to each of the
      impact areas */
  Vector _resAllocList = new Vector();

  /** Vector of the simulation runs included in this alternative */
  Vector _runList = new Vector();

  /** Hashtable containing the failure stages for this alternative,
      keyed by impact area name. */
  Hashtable failureTable= new Hashtable();

  /** Boolean flag that indicates whether to compute project benefits
      for all of the run states when the model is run. */
  boolean _computeProjectBenefits = false;

  public FiaAlt()
  {
  }

  public FiaAlt( String system )
  {
    super( system );
  }

  /** set reservoir allocation */
  public void setReservoirBenefitAllocation( resBenefitAlloc[] resAllocList )
  {
    // clear the vector
    _resAllocList.removeAllElements();

    // A null or empty array leaves the list empty. Null entries in the array are skipped.
    if( resAllocList == null || resAllocList.length == 0)
      return;
    
    // now add them to vector
    for( int i=0; i<resAllocList.length; ++i )
      if( resAllocList[i] != null )
        _resAllocList.addElement( resAllocList[i] );
  }

  /** get a copy of the benefit allocations list (Vector) for each reservoir */
  public resBenefitAlloc [] getReservoirBenefitAllocation()
  {
    // Returns a zero-length array, never null, when there are no allocations.
    resBenefitAlloc [] resAllocList = new resBenefitAlloc[_resAllocList.size()];
    
    if( resAllocList.length == 0 )
      return resAllocList;
    
    _resAllocList.copyInto(resAllocList);
    
    return resAllocList;
  }

   /** get Reservoir Allocation */
  public double getReservoirAlloc(String reservoirName, String impactAreaName)
  {
    // NEGATIVE_INFINITY means "not found". The first entry whose reservoir name matches is used,
    // even if later entries share that name.
    if(reservoirName == null || impactAreaName == null)
      return Double.NEGATIVE_INFINITY;
    
    for( int i=0; i<_resAllocList.size(); ++i ) {
      resBenefitAlloc ra = (resBenefitAlloc)_resAllocList.elementAt(i);
      if( ra._reservoir.equals(reservoirName))
        return ra.getAllocation( impactAreaName );
    }
    return Double.NEGATIVE_INFINITY;
  }

  public boolean getComputeProjBenefits()
  {
    return _computeProjectBenefits;
  }

  public void setComputeProjBenefits( boolean computeProjectBenefits )
  {
    // Only a real change marks the alternative modified.
    if(computeProjectBenefits != _computeProjectBenefits)
    {
      _computeProjectBenefits = computeProjectBenefits;
      setModified( true );
    }
  }

  public void init()
  {
  }

  public boolean isValid()
  {
    return true;
  }

  public void setSystemPath( String systemPath )
  {
    _systemPath = systemPath;
    setModified( true );
  }

  public String getSystemPath()
  {
    return _systemPath;
  }
  
  public void setDataSetPath( String tsDataPath )
  {
    _inputTSDataPath = tsDataPath;
    setModified( true );
  }

  public String getDataSetPath()
  {
    return _inputTSDataPath;
  }

  /** Get a new FiaAltDataRecord object and
      fill its data fields with those from this alternative. */
  public FiaAltDataRecord getDataRecord()
  {
    FiaAltDataRecord rec = new FiaAltDataRecord();

    rec._name = getName();
    rec._description = getDescription();

    rec._systemPath = _systemPath;
    rec._globalDataPath = _globalDataPath;
    rec._inputTSDataPath = _inputTSDataPath;
    rec._outputTSDataPath = _outputTSDataPath;

    rec._lookbackPeriod = _lookbackPeriod;
    rec._timeStep = _timeStep;

    // Vector.clone is shallow, so the record shares the resBenefitAlloc objects with this
    // alternative. The project-benefits flag, runs and failure stages are not carried in the
    // record.
    rec._resAllocList = (Vector )_resAllocList.clone();
    return rec;
  }

  /** Set the data fields of this alternative from the data fields of the
      specified FiaAltDataRecord object. */
  public boolean setDataRecord(FiaAltDataRecord rec )
  {
    setName(rec._name);
    setDescription(rec._description);

    _systemPath = rec._systemPath;
    _globalDataPath= rec._globalDataPath;
    _inputTSDataPath= rec._inputTSDataPath;
    _outputTSDataPath= rec._outputTSDataPath;

    _lookbackPeriod = rec._lookbackPeriod;
    _timeStep = rec._timeStep;
    // The record's list must not be null. The runs, failure stages and project-benefits flag of
    // this alternative are left unchanged.
    _resAllocList = (Vector )rec._resAllocList.clone();

    setModified(true);
    return true;
  }

   /** writes parameters of this manager to the file of the given identifier
      @param identifier the Identifier to write the file to
      @return true if the file gets written
  */
  public boolean writeFile( Identifier identifier )
  {
    String path = new String();

    HecFile f = identifier.getFile();
    if( f == null )
      return false;

    // disable loading while saving
    setReloadOk(false);

    // The finally block re-enables reloading on every exit, including the early return when no
    // writer is available.
    try
    {
      // get a BufferedWriter for this file
      BufferedWriter br = f.getBufferedWriter();
      if( br == null ) return false;

      System.out.println( "writing " + f.getPath() );

      // write the table field to the file
      super.writeFile( identifier );

      String desc;
      // write name and descriptive data
      br.write( "Run Name="+getName() );
      br.newLine();
      // Newlines become '|' so the description stays on one line. readFile turns every '|' back
      // into a newline, so a '|' typed in a description comes back as a line break.
      desc = getDescription().replace('\n', '|' );
      br.write( "Run Description="+desc );
      br.newLine();
      writeLastModTime( br );

      // write the ComputeProjectBenefits flag
      br.write( "ComputeProjectBenefits="+
                 new Boolean( _computeProjectBenefits ).toString() );
      br.newLine();

      // write out the relative path from this file to the system pathname
      path = getRelativePath( _systemPath );
      // Paths are written relative to this file. readFile stores them as read, converting '\' to
      // '/'.
      br.write( "System Path="+path );
      br.newLine();

      // write out the relative path from this file to the global data file pathname
      path = getRelativePath( _globalDataPath );
      br.write( "GlobalData Path="+path );
      br.newLine();

      // write out the relative path from this file to
      // the data set input path pathname
      path = getRelativePath( _inputTSDataPath );
      br.write( "InputTSData Path="+path );
      br.newLine();
      
      path = getRelativePath( _outputTSDataPath );
      br.write( "OutputTSData Path="+path );
      br.newLine();
      
      br.write( "Lookback="+Integer.toString(_lookbackPeriod));
      br.newLine();
      br.write( "Time Step="+Integer.toString(_timeStep));
      br.newLine();

      // write out reservoir allocations
      for(int i=0; i<_resAllocList.size(); ++i)
      {
        resBenefitAlloc ra = (resBenefitAlloc)_resAllocList.elementAt(i);
        // Each allocation must round-trip through toString and resBenefitAlloc.parseString in
        // readFile.
        br.write( "Benefit Allocation="+ra.toString() );
        br.newLine();
      }

      // write out the runs we are associated with
      for(int i=0; i<_runList.size(); i++)
      {
        String runName = (String)_runList.elementAt(i);
        RMAIO.fout(br, "Run="+runName );
      }

      // Failure stages are written last, one "Failure Stage=name;value" line each.
      saveFailureStage( br );

      br.flush();
      br.close();
      f.save();
    }
    catch( IOException ioe )
    {
      printMessage( "Failed to open file " + identifier.getPath() );
      return false;
    }
    finally
    {
      // enable loading again
      setReloadOk(true);
    }
    // The modified flag is cleared only after a successful write.
    setModified(false);
    return true;
  }

  public boolean reLoadFile( Identifier identifier )
  {
    if( _reloadOk )
    {
      // readFile appends to the allocation list, run list and failure table, so they are emptied
      // first to avoid duplicates.
      clearVectorData();
      return readFile( identifier );
    }

    return false;
  }

  public boolean reLoadFile()
  {
    if( getReloadOk() )
      return reLoadFile( _identifier );

    return false;
  }

  public boolean saveChildManagers()
  {
    String userName = UserId.getUserId();

    // Child managers are saved before this alternative, and only those marked modified.
    if( _system != null && _system.isModified() )
      _proxyList.saveManager( userName, (Manager)_system);

    if( _inputTS != null && _inputTS.isModified() )
      _proxyList.saveManager( userName, (Manager)_inputTS);

    if( _globalData != null && _globalData.isModified())
      _proxyList.saveManager( userName, (Manager)_globalData );

    if( isModified() )
      _proxyList.saveManager( userName, (Manager) this );

    return true;
  }

  public boolean reLoadChildManagers()
  {
    // Reloading a modified child discards its unsaved changes.
    if( _system != null && _system.isModified() )
      _system.reLoadFile();

    if( _inputTS != null && _inputTS.isModified() )
      _inputTS.reLoadFile();

    if( _globalData != null && _globalData.isModified())
      _globalData.reLoadFile();

    if( isModified() )
      reLoadFile();

    return true;
  }
  
  /** reads parameters from the given file
   * @param id the identifier of the file to read
   * @return true if successful
   */
  public boolean readFile( Identifier id )
  {
    String str = "";
    String inputstr = "";
    String paramName = "";
    String paramValue = "";
    String type = "";
    int idx;

    HecFile f = (HecFile)id.getFile();

    System.out.println( "opening " + f.getPath() );

    try
    {
      // get a BufferedReader for this file
      BufferedReader br = f.getBufferedReader();

      str = br.readLine();

      // read the file parameters
      while( str != null )
      {
        // Lines without '=' and unknown keys are ignored. The line is split at the first '=', so a
        // value may itself contain '='.
        if( (idx=str.indexOf('=')) >= 0 )
        {
          try
          {
            paramName = str.substring(0, idx);
            paramValue = str.substring(idx+1);

            // check parameter and handle accordingly

            if( paramName.compareTo( "Run Name" ) == 0 )
              setName( paramValue );
            else if( paramName.compareTo( "Run Description" ) == 0 )
            {
              paramValue = paramValue.replace( '|', '\n');
              setDescription( paramValue );
            }
            else if( paramName.compareTo( "ComputeProjectBenefits" ) == 0 )
              _computeProjectBenefits = Boolean.valueOf( paramValue ).booleanValue();
            else if( paramName.compareTo( "System Path" ) == 0 )
            {
              // convert to our non escape character
              type = paramValue.replace( '\\', '/' );
              _systemPath = type;
            }
            else if( paramName.compareTo( "GlobalData Path" ) == 0 )
            {
              // convert to our non escape character
              type = paramValue.replace( '\\', '/' );
              _globalDataPath = type;
            }
            else if( paramName.compareTo( "InputTSData Path" ) == 0 )
            {
              // convert to our non escape character
              type = paramValue.replace( '\\', '/' );
              _inputTSDataPath = type;
            }
            else if( paramName.compareTo( "OutputTSData Path" ) == 0 )
            {
              // convert to our non escape character
              type = paramValue.replace( '\\', '/' );
              _outputTSDataPath = type;
            }
            else if( paramName.compareTo( "Lookback" ) == 0 )
            {
              try
              {
                // An unparsable number keeps the previous value.
                _lookbackPeriod = Integer.parseInt( paramValue );
              }
              catch( NumberFormatException nfe )
              {
              }
            }
            else if( paramName.compareTo( "Time Step" ) == 0 )
            {
              try
              {
                _timeStep = Integer.valueOf( paramValue ).intValue();
              }
              catch( NumberFormatException nfe )
              {
              }
            }
            else if( paramName.compareTo( "Benefit Allocation" ) == 0 )
            {
              resBenefitAlloc ra = new resBenefitAlloc();
              ra.parseString( paramValue );
              // Allocations that parse to an empty reservoir name are dropped.
              if( !ra._reservoir.equals( "" ))
                _resAllocList.addElement( ra );
            }
            else if( paramName.compareTo( "Run" ) == 0 )
            {
              // Runs are appended in file order; duplicates are kept.
              _runList.addElement( paramValue );
            }
            else if( paramName.compareTo( "Failure Stage" ) == 0 )
            {
              parseFailureStage( paramValue);
            }
            else if( paramName.compareTo( "ModifiedTime" ) == 0 )
            {
              setLastModifiedTime( RMAIO.parseLong( paramValue ) );
            }
          }
          catch( StringIndexOutOfBoundsException sibe )
          {
          }
        }

        str = br.readLine();
      }

      br.close();
    }
    catch( IOException ioe )
    {
      printMessage( "Failed to open file " + id.getPath() );
      return false;
    }
    // The setters called while parsing mark the alternative modified, so the flag is reset here
    // once the whole file is read.
    setModified(false);
    return true;
  }

  /** Add a simulation run to associate with this Fia alternative
      @param name the simulation run name

   */
  public void addRun(String name )
  {
    // Duplicates are allowed. deleteRun removes only the first matching entry.
    if( name == null )
      return;

    _runList.addElement( name );
    setModified( true );
  }

  public void deleteRun( String name )
  {
    if( name == null )
      return;

    _runList.removeElement( name );
    setModified( true );
  }

  // Flag ALT as dirty if a run has been renamed...
  public void renameRun(String oldName, String newName)
  {
    if(oldName == null || newName == null)
      return;
    // The new name is appended at the end even if the old name was not in the list, so list order
    // can change.
    _runList.removeElement(oldName);
    _runList.addElement(newName);
    setModified(true);
  }

  /** get a copy of the the run list (Vector) for this alternative */
  public Vector getRunList()
  {
    return (Vector)_runList.clone();
  }

  /** Get a copy of the failure stage table
      @return a copy of the Hashtable containing the failure elevations
   */
  public Hashtable getFailureTable()
  {
    // Shallow copy: keys and Double values are shared, which is harmless because both types are
    // immutable.
    return (Hashtable)failureTable.clone();
  }

  /** Set the table of failure stages
      keyed by impact area name.
      @param table the Hashtable to use.  This will make a clone of the specified
      Hashtable for this object to use.
      */
  public void setFailureTable( Hashtable table )
  {
    if( table == null )
      return;
    
    failureTable = (Hashtable)table.clone();
    setModified( true );
  }

  /** Get the failure stage for the specified impact area.
      use Double.NEGATIVE_INFINITY if the stage has not been set */
  public double getFailureStage( String impactArea )
  {
    if( impactArea == null )
      return Double.NEGATIVE_INFINITY;

    // Every table value must be a Double. setFailureTable accepts any Hashtable, and another value
    // type would fail this cast.
    Double dbl = (Double)failureTable.get( impactArea );
    if( dbl == null )
      return Double.NEGATIVE_INFINITY;

    // return the double value
    return dbl.doubleValue();
  }

  /** Set the failure stage for the specified impact area's name */
  public void setFailureStage( String impactAreaName, double failureStage )
  {
    if( impactAreaName == null )
      return;

    failureTable.put( impactAreaName, new Double( failureStage ));
    setModified( true );
  }

  /**
     Parse a String to get the table item key name and double value.
     Table items are saved to the file as strings containing
     an item key name and a value separated by a semicolon,
     e.g. "Area;42.5"
   */
  public void parseFailureStage( String tableItem )
  {
    if( tableItem == null )
      return;

    // Expects "name;number", e.g. "Area;42.5" puts 42.5 under "Area". A missing part or a
    // non-numeric value throws from nextToken or the Double constructor, and a name containing ';'
    // is split.
    StringTokenizer token = new StringTokenizer( tableItem, ";", false );

    // put the key name and its double value into the table

    failureTable.put( token.nextToken(), new Double( token.nextToken() ));
    setModified( true );
  }

  /** Write the failure stage table to the given writer */
  void saveFailureStage( BufferedWriter br )
  {
    // Hashtable order is unspecified, so the order of failure stage lines can differ between
    // saves. Write errors for single entries are ignored.
    Enumeration en = failureTable.keys();
    while( en.hasMoreElements() )
    {
      try
      {
        String key = (String)en.nextElement();
        br.write( "Failure Stage="+key + ";" + failureTable.get(key) );
        br.newLine();
      }
      catch( IOException ioe )
      {
      }
    }
  }

  /** get last modification time of all object components belonging to
      the given file */
  public long getLastModifiedTime()
  {
    // The result also accounts for each referenced component file, so a change to the system,
    // global data or either time series file can show up here.
    long lastModifiedTime = super.getLastModifiedTime();

    lastModifiedTime = getModTime( _systemPath, "hec.fia.model.FiaSystem", lastModifiedTime );

    lastModifiedTime = getModTime( _globalDataPath, "hec.fia.model.fiaGlobalData", lastModifiedTime );

    lastModifiedTime = getModTime( _inputTSDataPath, "hec.model.TSDataSet", lastModifiedTime );
    
    lastModifiedTime = getModTime( _outputTSDataPath, "hec.model.TSDataSet", lastModifiedTime );
    
    return lastModifiedTime;
  }

  /** Get reference to the ImpactArea TSDataSet
      @return a reference to the ImpactArea TSDataSet
      */
  public ITSDataSet getInputITSDataSet()
  {
    return getInputTSDataSet();
  }
  
  /** Get reference to the ImpactArea TSDataSet
      @return a reference to the ImpactArea TSDataSet
      */
  public TSDataSet getInputTSDataSet()
  {
    // The data set is loaded once and cached. On a RemoteException this returns null, and the next
    // call tries again.
    if( _inputTS != null )
      return _inputTS;

    TSDataSet ts;
    Identifier id = new Identifier( _inputTSDataPath );

    try
    {
      ts = (TSDataSet)_proxyList.loadManager( "hec.model.TSDataSet", id);
      _inputTS = ts;
    }
    catch( RemoteException re )
    {
      printErrorMessage( "FiaAlt.getInputTSData - RemoteException" );
      printMessage( "Failed to load Input TSDataSet" + _inputTSDataPath );
    }

    return _inputTS;
  }
  
  /**
   * Lazily loaded and cached like the input data set. Returns null if loading fails.
   */
  public IImpactAreaSet getSystem()
  {
    if( _system == null )
    {
      Identifier id = new Identifier( _systemPath );

      try
      {
        _system = (FiaSystem)_proxyList.loadManager( "hec.fia.model.FiaSystem", id);
      }
      catch( RemoteException re )
      {
        printErrorMessage( "FiaAlt.getSystem - RemoteException" );
        printMessage( "Failed to load FiaSystem" + _systemPath );
      }
    }

    return _system;
  }

  /**
   * Only the system and input data set are released. The output data set and global data are
   * untouched.
   */
  void unloadManagers()
  {
    if( _system != null )
    {
      _proxyList.unloadManager(_system.getIdentifier());
      _system = null;
    }
    if( _inputTS != null )
    {
      _proxyList.unloadManager(_inputTS.getIdentifier());
      _inputTS = null;
    }
  }
  
  /** This will copy files associated with this Fia Alt.
      This will also copy and rename all local data.
      @param outputDirectory output directory
      @param output output file prefix
      @param container the container for the new file.
      @return a reference to the new IAlternative manager that is the same
   */
  public Manager saveManagerAs( String outputDirectory, String output,
                                ManagerProxyListContainer container )
  {
    // All copies (system, global data, input data set) are made before unloadManagers, because the
    // copies need the loaded managers. The new alternative is then filled from this alternative's
    // file and pointed at the copied system and data set.
    Manager 
      newTsDataSet = null,
      newSys = null,
      alt;


    // get the manager proxy list container 
    if( container == null )
      container = _proxyList.getContainer();

    // create a new one
    FiaSystem sys = (FiaSystem)getSystem();
    if( sys == null )
    {
      System.out.println( getName() + ".saveManagerAs: ERROR failed to get FiaSystem");
      return null;
    }

    newSys = sys.saveManagerAs( outputDirectory,  output, container );
    
    // copy the global.fgd file
    if( outputDirectory != null )
    {
      // The global data copy always uses "fia/global.fgd", not _globalDataPath, and happens only
      // when an output directory is given.
      Identifier gblid = new Identifier("fia/global.fgd");
      try
      {
        fiaGlobalData globalData = (fiaGlobalData)_proxyList.loadManager("hec.fia.model.fiaGlobalData",gblid);
        fiaGlobalData newGlobalData= (fiaGlobalData)globalData.saveManagerAs( 
          outputDirectory, output, container );
        _proxyList.unloadManager( globalData.getIdentifier() );
      }
      catch( RemoteException re )
      {
        printMessage( getName()+
                       ".saveManagerAs: RMI Error loading Fia Global Data " + re );
      }
    }
    
    TSDataSet tsDataSet2 = getInputTSDataSet();
    if( tsDataSet2 == null )
    {
      System.out.println( getName() + ".saveManagerAs: ERROR failed to get Input TS DataSet");
      return null;
    }
    newTsDataSet = tsDataSet2.saveManagerAs( outputDirectory, output, container );

    // from here out we can unload
    unloadManagers();

    // get the proxy list from the container
    ManagerProxyList proxyList = container.getManagerProxyList(_proxyList.getModel());
    alt = proxyList.newManager( this.getClass().getName() );

    // get the new identifier
    Identifier myNewId = getSaveAsId( outputDirectory, output, alt.getIndex() );
    if( myNewId == null )
    {
      System.out.println( getName() + ".saveManagerAs: ERROR failed to get FiaAlt's new Identifier");
      return null;
    }

    // copy the new identifier
    alt.getIdentifier().copy( myNewId );

    // set the identifier name to be the same as the manager name
    alt.getIdentifier().setName( output+":"+getName() );

    // update remote manager information
    alt.setName(output+":"+getName());
    alt.setDescription(getDescription());

    // Copies the stored fields, including allocations, runs and failure stages, from this
    // alternative's file into the new manager.
    alt.readFile(getIdentifier());
    alt.setName(output+":"+getName());
    
    // save the new objects paths
    ((FiaAlt)alt).setSystemPath( newSys.getIdentifier().getPath() );
    ((FiaAlt)alt).setDataSetPath( newTsDataSet.getIdentifier().getPath() );

    // now save the alt to the remote model's proxy
    proxyList.saveManager(UserId.getUserId(), alt );

    // the alt is now ready for saving
    return alt;
  }

  /** Attempt to refresh data for this alternative from the passed in alternative.
      The name, description, system path and data set path of this
      alternative are preserved.
      @param mgr the IAlternative that we want to refresh data from.
                   */
  public boolean refreshData( Manager mgr )
  {
    // All four managers are fetched before anything is changed, so a missing one aborts with
    // nothing updated. Updates then run in order: system, data set, this alternative's own fields.
    if( (mgr instanceof FiaAlt ) == false )
     return false;

    FiaAlt theirAlt = (FiaAlt)mgr;

    // get my FiaSystem
    FiaSystem mySys = (FiaSystem)getSystem();
    if( mySys == null )
    {
      System.out.println( getName()+".refreshData: failed to get my FiaSystem" );
      return false;
    }

    // get their FiaSystem
    FiaSystem theirSys = (FiaSystem)theirAlt.getSystem();
    if( theirSys == null )
    {
      System.out.println( getName()+".refreshData: failed to get " +
                    mgr.getName() +  "'s FiaSystem" );
      return false;
    }

    // get my TS DataSet
    TSDataSet myTsDataSet = getInputTSDataSet();
    if( myTsDataSet == null )
    {
      System.out.println( getName()+".refreshData: failed to get my TSDataSet" );
      return false;
    }

    // get their TS DataSet
    TSDataSet theirTsDataSet = theirAlt.getInputTSDataSet();
    if( theirTsDataSet == null )
    {
      System.out.println( getName()+".refreshData: failed to get " + mgr.getName() +  "'s TSDataSet" );
      return false;
    }

    // update my system
    if( !mySys.refreshData( theirSys ) )
    {
      System.out.println( getName()+".refreshData: FiaSystem refresh " + mgr.getName() +  "'s System" );
      return false;
    }

    // update my DataSet
    if( !myTsDataSet.refreshData( theirTsDataSet ) )
    {
      System.out.println( getName() + ".refreshData: failed to refresh " + mgr.getName() +
                    "'s TSDataSet");
      return false;
    }

    // update all my derived data
    if( !refreshMyData( theirAlt ))
    {
      System.out.println( getName() + ".refreshData: failed to refresh my data from " + mgr.getName() );
      return false;
    }
    
    // copy the updated global.fgd file here
    Identifier gblid = new Identifier("fia/global.fgd");

    try
    {
      fiaGlobalData myGlobalData = (fiaGlobalData)_proxyList.loadManager(
        "hec.fia.model.fiaGlobalData",gblid);

      // if this one does not exist then do not proceed
      if( myGlobalData == null )
      {
        System.out.println( getName() + ".refreshData: failed to find Fia GlobalData." );
        // A missing global data file does not fail the refresh. Errors inside this try block are
        // only printed.
        return true;
      }

      // now get their global data
      fiaGlobalData theirGlobalData = (fiaGlobalData)theirAlt.getProxyList().loadManager(
        "hec.fia.model.fiaGlobalData",gblid);

      if( theirGlobalData == null )
      {
        System.out.println( getName() + ".refreshData: failed to find updated Fia GlobalData." );
        return true;
      }
        
      myGlobalData.refreshData( (Manager)theirGlobalData );
    }
    catch( Exception e )
    {
      System.out.println( getName()+".refreshData: error refreshing Fia Global Data " + e );
    }

    // and were done
    return true;
  }

  /**
   * Empties the three collections that readFile appends to.
   */
  private void clearVectorData()
  {
    // release vector data
    _resAllocList.removeAllElements();
    _runList.removeAllElements();
    failureTable.clear();
  }
  
  private boolean refreshMyData( FiaAlt origMgr )
  {
    if( origMgr == null )
      return false;

    // These identity fields are saved so that reading the other alternative's file does not
    // replace them. Output and global data paths, allocations, runs, failure stages, lookback and
    // time step all come from the other file.
    int    index = this.getIndex();
    String name = this.getName();
    String description = this.getDescription();
    String sysPath = this.getSystemPath();
    String tsPath = this.getDataSetPath();
    
    clearVectorData();
    
    // If the read fails, the collections stay cleared and false is returned without writing.
    if( readFile( origMgr.getIdentifier()) )
    {
      // set back all of our derived data
      this.setIndex( index );
      this.setName( name );
      this.setDescription( description );
      this.setSystemPath( sysPath );
      this.setDataSetPath( tsPath );

      // now save this file
      return writeFile( getIdentifier() );
    }
    
    return false;
   }
  
  public Object clone()
  {
    try
    {
      // super.clone copies fields by reference. The collections are copied again so the clone can
      // change them independently, but the cached system and data set objects stay shared.
      FiaAlt newAlt = (FiaAlt)super.clone();

      // make copies of the lists and the failure table
      newAlt._runList                  = (Vector)_runList.clone();
      newAlt._resAllocList             = (Vector)_resAllocList.clone();
      newAlt.failureTable              = (Hashtable)failureTable.clone();
    
      return newAlt;
    }
    catch( CloneNotSupportedException ce )
    {
      System.out.println("FiaAlt.clone: Error in clone " + ce );
    }
    // Returns null only when super.clone throws CloneNotSupportedException.
    return null;
  }

  /** Copy the data of the specified alternative into this one */
  public boolean copyInto(FiaAlt alt)
  {
    if( alt == null )
      return false;

    setName( alt.getName() );
    setDescription( alt.getDescription() );

    // Cached managers are unloaded so they reload from the new paths on next use.
    if( _system != null )
      _proxyList.unloadManager(_system.getIdentifier());
    _system =  null;
    
    if( _inputTS != null )
      _proxyList.unloadManager(_inputTS.getIdentifier());
    _inputTS =  null;

    if( _outputTS != null )
      _proxyList.unloadManager(_outputTS.getIdentifier());
    _outputTS =  null;
    
    // Lookback, time step and the project-benefits flag are left as they were.
    _systemPath                      = alt._systemPath;
    _inputTSDataPath                     = alt._inputTSDataPath;
    _outputTSDataPath                = alt._outputTSDataPath;
    _globalDataPath                  = alt._globalDataPath;
    _resAllocList                    = (Vector)alt._resAllocList.clone();
    _runList                         = (Vector)alt._runList.clone();
    failureTable                     = (Hashtable)alt.failureTable.clone();

    setModified( true );

    return true;

  }
  
}
