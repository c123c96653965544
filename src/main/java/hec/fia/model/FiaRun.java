/*
 * Holds the settings of one FIA run (paths to the alternative, system, global data and input time
 * series, time-window strings, lookback, time step, reservoir benefit allocations and failure and
 * peak stage tables), reads and writes them as "key=value" lines, and drives the compute. compute
 * loads the global data, alternative, system and input time series through the proxy list, builds
 * an output time series set, and calls the system compute once, or three times when project
 * benefits are requested, storing each result in an OutputRun. run() calls compute, then saves the
 * OutputRun as a .fiaout file beside the run's own file and rewrites the run as a .frun file. When
 * a run id is set, the run is treated as a forecast: DSS F parts for output and input records are
 * cut from prefixes of that id, and the completion notice is not sent.
 */
package hec.fia.model;

import hec.heclib.util.Heclib;
import hec.heclib.util.stringContainer;
import hec.io.HecAsciiDeserializer;
import hec.io.HecAsciiSerializer;
import hec.io.HecFile;
import hec.io.Identifier;
import hec.lang.DSSPathString;
import hec.model.AbstractTSRecord;
import hec.model.Manager;
import hec.model.ModelConst;
import hec.model.RunTimeWindow;
import hec.model.TSDataSet;
import hec.model.TSRecord;
import hec.model.TSRecordProxy;
import hec.util.SortedTable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import rma.util.RMAIO;
import rma.util.rmaTokenizer;

/**
 * Runnable so run() can execute the whole compute-and-save sequence on its own thread; the
 * settings below are shared between that thread and whatever edited them.
 */
public class FiaRun
   extends Manager
   implements Runnable, FailureAnalysis, IFiaRun {

   public static final String FILE_EXTENSION = "fiarun";

   /**
    * Compute condition codes handed to the system compute and turned into labels by
    * getStringForComputeType.
    */
   public static final int COMPUTE_WITHPROJ = 0;
   public static final int COMPUTE_WITHOUTPROJ = 1;
   public static final int COMPUTE_WITHOUTLEVEE = 2;

   /**
    * Managers filled in by compute from the proxy list; each stays null until then (or until
    * setSystem), which is why getLastModifiedTime tests each for null.
    */
   fiaGlobalData _globalData;
   FiaAlt _alt;
   FiaTimeSpec _timeSpec;
   IImpactAreaSet _system;
   TSDataSet _inputTS;
   TSDataSet _outputTS;

   /**
    * _altPath is the only path compute reads directly; compute overwrites _systemPath and
    * _inputTSDataPath with the alternative's values, so values read from the run file for those
    * two are replaced at compute time.
    */
   String _altPath = "";
   String _timeSpecPath = "";
   String _systemPath = "";
   String _globalDataPath = "";
   String _inputTSDataPath = "";
   String _outputTSDataPath = "";
   /**
    * Set by writeOutput to the path of the last written output file, then saved as "Output Path="
    * so readFile can find and reload the output.
    */
   String _outputPath = "";
   /**
    * Date and time strings persisted as-is in the run file; getRunTimeWindow joins each date with
    * its time using one space.
    */
   String _startDate = "";
   String _endDate = "";
   String _lookbackDate = "";
   String _lookbackTime = "";
   String _print = "";
   String _startTimeString = "";
   String _endTimeString = "";
   /**
    * Number of whole days initializeTimeData subtracts from the forecast day to get the begin day.
    */
   int _lookbackPeriod = 0;
   /**
    * _timeStep is a count of increments; in setTimeWindow and getRunTimeWindow _timeStepMin holds
    * the minutes of one increment unit (1, 60 or 1440), while initializeTimeData sets it to
    * _timeStep * 60.
    */
   int _timeStep = 1;
   int _timeStepMin = 60;

   int _decisionInterval = 1;

   /**
    * Derived fields written only by initializeTimeData: days are Julian day numbers from
    * Heclib.datjul and times are minutes past midnight from Heclib.ihm2m.
    */
   String _timeWindow;
   int _beginDay = 0;
   int _beginTime = 0;
   int _forecastDay = 0;
   int _forecastTime = 0;
   int _endDay = 0;
   int _endTime = 0;
   int _numSteps = 0;
   int _numHindcastSteps = 0;
   int _numForecastSteps = 0;
   int _forecastIndex = 0;
   /**
    * Prefix lengths cut from the run id: _modelPos gives the output F part, _inputPos the F part
    * of default input records; the run file can override both.
    */
   int _inputPos = 3;
   int _modelPos = 5;

   /**
    * Holds resBenefitAlloc objects, at most one per reservoir name after updateGeneral has matched
    * it to the global data.
    */
   Vector _resAllocList = new Vector();
   /**
    * When true, compute runs the with-projects, without-projects and without-levee conditions
    * instead of only the first.
    */
   boolean _computeProjBenefits;

   RunTimeWindow _runTimeWindow = null;

   /**
    * Replaced by a fresh OutputRun on each compute and on each readOutput.
    */
   OutputRun _output = new OutputRun();

   /**
    * DSS file that receives the output records and, for forecast runs, that the rebuilt input
    * records point to.
    */
   String _outputDSSFileName = "fia/fiaout.dss";
   String _outputFpart = "";
   /**
    * Null for an ordinary run; a non-null value marks a forecast run and supplies the characters
    * from which F parts are cut.
    */
   String _runId = null;

   /**
    * Maps a name to a Double failure stage; saved as "Failure Stage=name;value" lines and parsed
    * back by parseFailureStage.
    */
   Hashtable failureTable = new Hashtable();
   /**
    * Keyed by each PeakStage's impactArea; saved in sorted key order by savePeakStage.
    */
   SortedTable peakStageTable = new SortedTable();

   /**
    * Transient and absent from writeFile, so these take their initial values again after any
    * reload.
    */
   transient String _forecastDir = null;
   transient int _fpartMultiplier = 2;

   public FiaRun() {}

   public FiaRun(String name) {
      super(name);
   }

   /**
    * Nothing to set up; all state is initialised by field initialisers or by readFile.
    */
   public void init() {}

   public boolean getComputeProjBenefits() {
      return _computeProjBenefits;
   }

   public void setComputeProjBenefits(boolean b) {
      _computeProjBenefits = b;
   }

   public void setRunId(String path) {
      _runId = path;
   }

   public String getRunId() {
      return _runId;
   }

   public void setDSSOutputFile(String path) {
      _outputDSSFileName = path;
   }

   public String getDSSOutputFile() {
      return _outputDSSFileName;
   }

   public void setForecastDir(String forecastDir) {
      _forecastDir = forecastDir;
   }

   /**
    * Always true; no setting is checked.
    */
   public boolean isValid() {
      return true;
   }

   public OutputRun getOutput() {
      return _output;
   }

   /**
    * Marks the run modified, unlike setTimeSpecPath and setDataSetPath, which only store the
    * value.
    */
   public void setAltPath(String path) {
      _altPath = path;
      setModified(true);
   }

   public String getAltPath() {
      return _altPath;
   }

   public void setTimeSpecPath(String path) {
      _timeSpecPath = path;
   }

   public String getTimeSpecPath() {
      return _timeSpecPath;
   }

   public void setSystemPath(String path) {
      _systemPath = path;
      setModified(true);
   }

   /**
    * Any system set here is replaced when compute loads the system named by the alternative.
    */
   public void setSystem(FiaSystem system) {
      _system = system;
   }

   public String getSystemPath() {
      return _systemPath;
   }

   public void setDataSetPath(String path) {
      _inputTSDataPath = path;
   }

   public String getDataSetPath() {
      return _inputTSDataPath;
   }

   public void setRunTimeWindow(RunTimeWindow rtw) {
      _runTimeWindow = rtw;
   }

   /**
    * Any code other than the three constants yields an empty string.
    */
   public static String getStringForComputeType(int computeType) {

      switch (computeType) {
         case COMPUTE_WITHPROJ:
            return "Compute With Projects";
         case COMPUTE_WITHOUTPROJ:
            return "Compute Without Projects";
         case COMPUTE_WITHOUTLEVEE:
            return "Compute Without Levee";
      }

      return "";
   }

   /**
    * Takes the start and end strings as "date time" pairs separated by a space and derives the
    * step counts of the run. Example: lookback 2, start D at 1200, end D+1 at 1200, _timeStep 1:
    * begin is D-2 at 720 min, _timeStepMin is 60, _numSteps covers 3 days = 72, _numHindcastSteps
    * covers 2 days = 48, so _numForecastSteps is 24 and the forecast starts at step 48.
    */
   public boolean initializeTimeData() {
      int[] jul = new int[1];
      rmaTokenizer ftoken = new rmaTokenizer(_startTimeString, " ");
      String str;
      int istat;
      try {
         str = ftoken.nextToken();
         // datjul writes the Julian day into jul[0] and returns 0 on success; any other status
         // leaves _forecastDay at its old value.
         istat = Heclib.datjul(str, jul);
         if (istat == 0) {
            _forecastDay = jul[0];
         }
         str = ftoken.nextToken();
         // A missing token or parse error lands in the empty catch, keeping the earlier day and
         // time values with no message.
         _forecastTime = Heclib.ihm2m(str);
      }
      catch (Exception e) {
      }

      rmaTokenizer etoken = new rmaTokenizer(_endTimeString, " ");
      try {
         str = etoken.nextToken();
         istat = Heclib.datjul(str, jul);
         if (istat == 0) {
            _endDay = jul[0];
         }
         str = etoken.nextToken();
         _endTime = Heclib.ihm2m(str);
      }
      catch (Exception e) {
      }

      // The lookback moves back whole days only; the begin time keeps the same clock time as the
      // forecast start.
      _beginDay = _forecastDay - _lookbackPeriod;
      _beginTime = _forecastTime;

      // Here _timeStep is taken as a number of hours.
      _timeStepMin = _timeStep * 60;
      _numSteps = Heclib.nopers(_timeStepMin, _beginDay, _beginTime, _endDay, _endTime);
      _numHindcastSteps = Heclib.nopers(_timeStepMin, _beginDay, _beginTime, _forecastDay, _forecastTime);
      // Forecast steps are whatever remains after the hindcast steps, and the forecast index is
      // the first step past the hindcast.
      _numForecastSteps = _numSteps - _numHindcastSteps;
      _forecastIndex = _numHindcastSteps;

      String beginDayStr = Heclib.Hec_juldat(_beginDay, 4);
      stringContainer beginTimeStr = new stringContainer();
      Heclib.Hec_m2ihm(_beginTime, beginTimeStr);
      String endDayStr = Heclib.Hec_juldat(_endDay, 4);
      stringContainer endTimeStr = new stringContainer();
      Heclib.Hec_m2ihm(_endTime, endTimeStr);
      // Window text has the form "beginDate beginTime endDate endTime", built from the derived
      // begin and end values.
      _timeWindow = beginDayStr + " " + beginTimeStr.string + " " + endDayStr + " " + endTimeStr.string;

      printMessage("\nStarting Date and Time: " + _startTimeString);
      printMessage("Ending Date and Time: " + _endTimeString);
      printMessage("Lookback Period: " + _lookbackPeriod);
      printMessage("Time Step: " + _timeStep);
      printMessage("\nNumber of Time Steps: " + _numSteps);
      printMessage("Forecast starts at time step " + _forecastIndex);

      // Returns true whether or not the start and end strings parsed.
      return true;
   }

   /**
    * Computes, then writes the output file and the run file into the directory of this run's
    * identifier; any exception while saving is printed and the method goes on to the completion
    * check.
    */
   public void run() {
      compute();
      try {
         //save output file
         Identifier id = getIdentifier();
         // Directory part of the run's path, for example "fia/runs/base.frun" gives "fia/runs"; a
         // path with no '/' throws and is caught below.
         String path = id.getPath().substring(0, id.getPath().lastIndexOf("/"));
         String outname = path + "/" + getName() + ".fiaout";
         Identifier outputId = new Identifier(outname);
         // openFile returns null when the file cannot be opened, in which case a new file is
         // created under the same identifier.
         Identifier idtmp = openFile(outputId);
         if (idtmp == null) {
            idtmp = newFile(outputId);
         }
         outputId = idtmp;
         if (outputId == null || outputId.getFile() == null) {
            // Returning here, or after any later save failure, also skips computeComplete.
            return;
         }
         if (!writeOutput(outputId)) {
            return;
         }
         //save fiarun file
         String runname = path + "/" + getName() + ".frun";
         Identifier runfileId = new Identifier(runname);
         idtmp = openFile(runfileId);
         if (idtmp == null) {
            idtmp = newFile(runfileId);
         }
         runfileId = idtmp;
         if (runfileId == null || runfileId.getFile() == null) {
            return;
         }
         if (!writeFile(runfileId)) {
            return;
         }
      }
      catch (Exception e) {
         System.out.println("Execption writing FIA output: " + e);
      }
      // Forecast runs (run id set) do not send the completion notice.
      if (_runId == null) { //only if not a forecast run
         computeComplete("FIA Compute Complete");
      }
   }

   /**
    * Joins lookback date, lookback time, end date and end time with single spaces.
    */
   public String getTimeWindowString() {
      String twstr = _lookbackDate + " " + _lookbackTime + " " + _endDate + " " + _endTimeString;
      return twstr;
   }

   /**
    * Loads the four data managers, builds output time series, runs each requested condition and
    * writes the output records. Each load failure unloads the managers loaded before it and
    * returns false; an exception during loading is only logged, and the null check after the try
    * decides what happens next.
    */
   public boolean compute() {
      printMessage("Initializing FIA Computations.");

      // Rebuilds the run time window from the stored date and time strings so the compute uses the
      // current settings.
      _runTimeWindow = getRunTimeWindow();

      //Load Managers
      printMessage("Loading Data.");
      try {
         // Global data always comes from this fixed identifier; _globalDataPath is not consulted.
         Identifier gblid = new Identifier("fia/global.fgd");
         _globalData = (fiaGlobalData) _proxyList.loadManager("hec.fia.model.fiaGlobalData", gblid);
         if (_globalData == null) {
            printErrorMessage("Failed to load FIA Global Data");
            printLogMessage("ERROR: Failed to load FIA Global Data from " + gblid.getPath());
            System.out.println("ERROR: Failed to load FIA Global Data from " + gblid.getPath());
            printStatus("FIA COMPUTE FAILED");
            return false;
         }

         Identifier altid = new Identifier(_altPath);
         _alt = (FiaAlt) _proxyList.loadManager("hec.fia.model.FiaAlt", altid);
         if (_alt == null) {
            printErrorMessage("Failed to load FIA alternative.");
            printLogMessage("ERROR: Failed to load FIA alternative from" + altid.getPath());
            System.out.println("ERROR: Failed to load FIA alternative from" + altid.getPath());
            printStatus("FIA COMPUTE FAILED");
            _proxyList.unloadManager(_globalData.getIdentifier());
            return false;
         }
         // System and input data paths are taken from the alternative, so the alternative decides
         // what is computed.
         _systemPath = _alt.getSystemPath();
         _inputTSDataPath = _alt.getDataSetPath();

         Identifier sysid = new Identifier(_systemPath);
         _system = (FiaSystem) _proxyList.loadManager("hec.fia.model.FiaSystem", sysid);
         if (_system == null) {
            printErrorMessage("Failed to load FIA System.");
            printLogMessage("ERROR:Failed to load FIA System from " + sysid.getPath());
            System.out.println("Failed to load FIA System from " + sysid.getPath());
            printStatus("FIA COMPUTE FAILED");
            _proxyList.unloadManager(_globalData.getIdentifier());
            _proxyList.unloadManager(_alt.getIdentifier());
            return false;
         }

         Identifier dataid = new Identifier(_inputTSDataPath);
         _inputTS = (TSDataSet) _proxyList.loadManager("hec.model.TSDataSet", dataid);
         if (_inputTS == null) {
            printErrorMessage("Failed to load FIA System.");
            printLogMessage("Failed to load FIA System from " + sysid.getPath());
            System.out.println("Failed to load FIA System from " + sysid.getPath());
            printStatus("FIA COMPUTE FAILED");
            _proxyList.unloadManager(_globalData.getIdentifier());
            _proxyList.unloadManager(_alt.getIdentifier());
            _proxyList.unloadManager(_system.getIdentifier());
            return false;
         }
      }
      catch (Exception e) {
         System.out.println("FIA.compute:Exception occured loading FIA data sets " + e);
         e.printStackTrace(System.out);
         printErrorMessage("Exception occured loading FIA data sets");
      }

      // Also catches the case where an exception left a manager unloaded.
      if (_globalData != null && _system != null && _inputTS != null) {
         //create the output time series data
         if (_runId == null) {
            _outputTS = createOutputTSData(_alt.getName(), null);
         }
         else {
            _outputTS = createOutputTSData(_runId.substring(0, _modelPos), null);
            //create a forecast input data set from the loaded input records
            _inputTS = createForecastInputTSData(_inputTS, _outputDSSFileName, _runId);
         }

         // Both sets must be bound to the window before the system compute reads or fills them.
         _outputTS.initialize(_runTimeWindow);
         _inputTS.initialize(_runTimeWindow);
         //Create output
         _output = new OutputRun();
         _output.setName(getName());

         //  set up the user interface for the system and input ts
         ( (FiaSystem) _system).setUserInterface(_uiWrapper);
         _inputTS.setUserInterface(_uiWrapper);

         //simulate
         _system.setGlobalData(_globalData);
         ( (FiaSystem) _system).setInputTSData(_inputTS);
         ( (FiaSystem) _system).setOutputTSData(_outputTS);
         OutputSystem sysout;
         // The override data carries a copy of the failure table but the peak stage table object
         // itself, so the system compute shares the run's peak stage table.
         OverrideData ord = new OverrideData();
         ord.failureTable = getFailureTable();
         ord.peakStageTable = getPeakStageTable();

         printMessage("\nFIA Computing With Projects Condition");
         printStatus("FIA COMPUTE WITH PROJECTS");

         // The last argument of the first system compute is 3 when benefits are requested and 1
         // otherwise; the later conditions pass 2 and 1.
         int pass = 1;
         if (_computeProjBenefits) {
            pass = 3;
         }

         sysout = _system.compute(_runTimeWindow, "", ord, COMPUTE_WITHPROJ, pass);

         if (sysout == null) {
            printErrorMessage("Fia system failed to compute.");
            printStatus("FIA COMPUTE FAILED");
            _proxyList.unloadManager(_globalData.getIdentifier());
            _proxyList.unloadManager(_alt.getIdentifier());
            _proxyList.unloadManager(_system.getIdentifier());
            return false;
         }

         //add system output to results
         _output.setSystemOutput(sysout);
         if (_computeProjBenefits) {
            printMessage("\nFIA Computing Without Projects Condition");
            printStatus("FIA COMPUTE WITHOUT PROJECTS");
            sysout = _system.compute(_runTimeWindow, "", ord, COMPUTE_WITHOUTPROJ, 2);
            if (sysout == null) {
               printErrorMessage("Fia system failed to compute without project.");
               printStatus("FIA COMPUTE FAILED");
               _proxyList.unloadManager(_globalData.getIdentifier());
               _proxyList.unloadManager(_alt.getIdentifier());
               _proxyList.unloadManager(_system.getIdentifier());
               return false;
            }
            _output.setWithoutProjOutput(sysout);

            printMessage("\nFIA Computing Without Levees Condition");
            printStatus("FIA COMPUTE WITHOUT LEVEES");
            sysout = _system.compute(_runTimeWindow, "", ord, COMPUTE_WITHOUTLEVEE, 1);
            if (sysout == null) {
               printErrorMessage("Fia system failed to compute without levee.");
               printStatus("FIA COMPUTE FAILED");
               _proxyList.unloadManager(_globalData.getIdentifier());
               _proxyList.unloadManager(_alt.getIdentifier());
               _proxyList.unloadManager(_system.getIdentifier());
               return false;
            }
            _output.setWithoutLeveeOutput(sysout);
         }

         // Output records are written only after every requested condition succeeds; an earlier
         // failure returns before anything is written.
         _outputTS.writeTSRecords();

         printMessage("FIA Compute Complete.");
         printStatus("FIA Compute Complete");
         return true;
      }
      else {
         printErrorMessage("Failed to load FIA data managers.");
         printStatus("FIA COMPUTE FAILED");
         return false;
      }
   }

   /**
    * Copies the four loaded managers' files into backupDir + "/fia"; each failed copy is a warning
    * and the next one is still tried. It needs a prior compute, since a null manager throws and is
    * caught as a single warning that ends the copying.
    */
   protected void backupConfigFiles(String backupDir) {
      backupDir = backupDir + "/fia";

      printMessage("Saving FIA configuration files to forecast directory");
      try {
         if (!_globalData.backupFile(backupDir)) {
            printWarningMessage("Failed to copy FIA Global Data to forecast directory");
         }

         if (! (_alt.backupFile(backupDir))) {
            printWarningMessage("Failed to copy FIA Alternative to forecast directory");
         }

         if (! (_system.backupFile(backupDir))) {
            printWarningMessage("Failed to copy FIA System to forecast directory");
         }

         if (! (_inputTS.backupFile(backupDir))) {
            printWarningMessage("Failed to copy FIA Input Time Series to forecast directory");
         }
      }
      catch (Exception re) {
         System.out.println("Error copying FIA configuration files to forecast directory " + re);
         printWarningMessage("Error copying FIA configuration files to forecast directory " + re);
      }
   }

   /**
    * write output as an FIA text file.
    *
    * @param id Identifier
    * @return boolean
    */
   public boolean writeOutput(Identifier id) {
     // _outputPath is recorded before the file checks, so it holds this path even if the write
     // then fails.
     if (_output == null) {
       return false;
     }
     _outputPath = id.getPath();
     HecFile file = id.getFile();
     if (file == null) {
       return false;
     }
     System.out.println("opening " + file.getPath());
     try {
       BufferedWriter out = file.getBufferedWriter();
       HecAsciiSerializer ser = new HecAsciiSerializer(out);
       // The whole OutputRun is written in HecAscii form; readOutput reads it back with the
       // matching deserializer.
       ser.serializeObject(_output);
       out.flush();
       out.close();
       file.save();
     }
     catch (IOException e) {
       printMessage("Failed to open file " + id.getPath());
       return false;
     }
     return true;
   }

   /**
    * Loads a saved OutputRun from the identifier's file and clears the modified flag on success;
    * the current output is replaced by a fresh object before reading, so a failed read leaves an
    * empty or partial one.
    */
   public boolean readOutput(Identifier id) {
     HecFile file = id.getFile();
     if (file == null) {
       return false;
     }
     System.out.println("opening " + file.getPath());
     try {
       BufferedReader input = file.getBufferedReader();
       _output = new OutputRun();
       HecAsciiDeserializer deser = new HecAsciiDeserializer(input);
       deser.deserializeObject(_output);
       input.close();
     }
     catch (IOException e) {
       printMessage("Failed to open file " + id.getPath());
       return false;
     }
     setModified(false);
     return true;
   }

   /**
    * Snapshot of the editable settings; _altPath, _outputPath and the F-part positions are not
    * part of the record. The allocation Vector is copied with Vector.clone, which shares its
    * elements.
    */
   public FiaRunDataRecord getDataRecord() {
      FiaRunDataRecord rec = new FiaRunDataRecord();
      rec._name = getName();
      rec._description = getDescription();
      rec._systemPath = _systemPath;
      rec._globalDataPath = _globalDataPath;
      rec._inputTSDataPath = _inputTSDataPath;
      rec._outputTSDataPath = _outputTSDataPath;
      rec._startDate = _startDate;
      rec._endDate = _endDate;
      rec._lookbackDate = _lookbackDate;
      rec._lookbackTime = _lookbackTime;
      rec._startTimeString = _startTimeString;
      rec._endTimeString = _endTimeString;
      rec._lookbackPeriod = _lookbackPeriod;
      rec._timeStep = _timeStep;
      rec._print = _print;
      rec._resAllocList = (Vector) _resAllocList.clone();
      rec._computeProjBenefits = _computeProjBenefits;
      return rec;
   }

   /**
    * Replaces the allocation list with the non-null entries of the array; a null or empty array
    * leaves the list empty. The modified flag is not set.
    */
   public void setReservoirBenefitAllocation(resBenefitAlloc[] list) {
      _resAllocList.removeAllElements();
      if (list == null || list.length == 0) {
         return;
      }
      for (int i = 0; i < list.length; i++) {
         if (list[i] != null) {
            _resAllocList.addElement(list[i]);
         }
      }
   }

   /**
    * Inverse of getDataRecord; always returns true and marks the run modified.
    */
   public boolean setDataRecord(FiaRunDataRecord rec) {
      setName(rec._name);
      setDescription(rec._description);
      _systemPath = rec._systemPath;
      _globalDataPath = rec._globalDataPath;
      _inputTSDataPath = rec._inputTSDataPath;
      _outputTSDataPath = rec._outputTSDataPath;
      _startDate = rec._startDate;
      _endDate = rec._endDate;
      _lookbackDate = rec._lookbackDate;
      _lookbackTime = rec._lookbackTime;
      _print = rec._print;
      _startTimeString = rec._startTimeString;
      _endTimeString = rec._endTimeString;
      _lookbackPeriod = rec._lookbackPeriod;
      _timeStep = rec._timeStep;
      _resAllocList = (Vector) rec._resAllocList.clone();
      _computeProjBenefits = rec._computeProjBenefits;
      setModified(true);
      return true;
   }

   @Override
   public boolean writeFile(Identifier id) {
      String relpath = new String();

      HecFile file = id.getFile();
      System.out.println("writing " + file.getPath());

      setReloadOk(false);

      // The base class write runs first; the lines below are then written through the file's own
      // writer.
      super.writeFile(id);

      try {
         BufferedWriter writer = file.getBufferedWriter();
         if (writer == null) { setReloadOk(true); return false; }

         writer.write("Run Name=" + getName());
         writer.newLine();
         // Newlines in the description become '|' so it stays on one line; readFile turns them
         // back.
         String desc = getDescription().replace('\n', '|');
         writer.write("Run Description=" + desc);
         writer.newLine();
         writer.write("Alternative Path=" + getRelativePath(_altPath));
         writer.newLine();
         relpath = getRelativePath(_globalDataPath);
         writer.write("GlobalData Path=" + relpath);
         writer.newLine();
         relpath = getRelativePath(_systemPath);
         writer.write("SystemData Path=" + relpath);
         writer.newLine();
         relpath = getRelativePath(_outputTSDataPath);
         writer.write("OutputTSData Path=" + relpath);
         writer.newLine();
         relpath = getRelativePath(_outputPath);
         writer.write("Output Path=" + relpath);
         writer.newLine();
         writer.write("Start Date=" + _startDate);
         writer.newLine();
         writer.write("End Date=" + _endDate);
         writer.newLine();
         writer.write("Lookback Date=" + _lookbackDate);
         writer.newLine();
         writer.write("Lookback Time=" + _lookbackTime);
         writer.newLine();
         writer.write("Print=" + _print);
         writer.newLine();
         writer.write("Start Time=" + _startTimeString);
         writer.newLine();
         writer.write("End Time=" + _endTimeString);
         writer.newLine();
         writer.write("Lookback=" + Integer.toString(_lookbackPeriod));
         writer.newLine();
         writer.write("Time Step=" + Integer.toString(_timeStep));
         writer.newLine();
         // The key text, spelling included, must match the one readFile looks for, or the flag
         // reads back as false.
         writer.write("Compute Project Benefets=" + Boolean.valueOf(_computeProjBenefits).toString());
         writer.newLine();
         writer.write("Input Position=" + _inputPos);
         writer.newLine();
         writer.write("Model Position=" + _modelPos);
         writer.newLine();

         // One line per allocation, in list order, using the allocation's toString, which readFile
         // hands back to parseString.
         for (int d = 0; d < _resAllocList.size(); d++) {
            resBenefitAlloc ba = (resBenefitAlloc) _resAllocList.elementAt(d);
            writer.write("Benefit Allocation=" + ba.toString());
            writer.newLine();
         }

         //save the failure and peak stage tables
         saveFailureStage(writer);
         savePeakStage(writer);

         writeLastModTime(writer);
         writer.flush();
         writer.close();

         file.save();
      }
      catch (IOException e) {
         printMessage("Failed to open file " + id.getPath());
         setReloadOk(true);
         return false;
      }

      setModified(false);
      setReloadOk(true);
      return true;
   }

   /**
    * readFile adds to the two tables and the allocation list rather than replacing them, so they
    * are cleared first; without this every reload would duplicate allocations and keep stale table
    * entries.
    */
   public boolean reLoadFile(Identifier id) {
      if (getReloadOk()) {
         peakStageTable.clear();
         failureTable.clear();
         _resAllocList.removeAllElements();
         return readFile(id);
      }
      return false;
   }

   public boolean reLoadFile() {
      if (getReloadOk()) {
         return reLoadFile(_identifier);
      }
      return false;
   }

   @Override
   public boolean readFile(Identifier id) {
      String line = "", type = "", param = "", name = "", abspath = "";
      String relpath = new String();

      HecFile file = id.getFile();
      System.out.println("opening " + file.getPath());
      try {
         BufferedReader in = file.getBufferedReader();
         line = in.readLine();
         while (line != null) {
            int idx = line.indexOf('=');
            if (idx >= 0) {
               try {
                  type = line.substring(0, idx);
                  param = line.substring(idx + 1);
                  if (type.compareTo("Run Name") == 0) {
                     setName(param);
                  }
                  else if (type.compareTo("Run Description") == 0) {
                     String desc = param.replace('|', '\n');
                     setDescription(desc);
                  }
                  else if (type.compareTo("Alternative Path") == 0) {
                     // Backslashes become forward slashes so paths saved on any platform read the
                     // same way.
                     _altPath = param.replace('\\', '/');
                  }
                  else if (type.compareTo("GlobalData Path") == 0) {
                     _globalDataPath = param.replace('\\', '/');
                  }
                  else if (type.compareTo("SystemData Path") == 0) {
                     _systemPath = param.replace('\\', '/');
                  }
                  else if (type.compareTo("OutputTSData Path") == 0) {
                     _outputTSDataPath = param.replace('\\', '/');
                  }
                  else if (type.compareTo("Output Path") == 0) {
                     _outputPath = param.replace('\\', '/');
                  }
                  else if (type.compareTo("Start Date") == 0) {
                     _startDate = param;
                  }
                  else if (type.compareTo("End Date") == 0) {
                     _endDate = param;
                  }
                  else if (type.compareTo("Lookback Date") == 0) {
                     _lookbackDate = param;
                  }
                  else if (type.compareTo("Lookback Time") == 0) {
                     _lookbackTime = param;
                  }
                  else if (type.compareTo("Print") == 0) {
                     _print = param;
                  }
                  else if (type.compareTo("Start Time") == 0) {
                     _startTimeString = param;
                  }
                  else if (type.compareTo("End Time") == 0) {
                     _endTimeString = param;
                  }
                  else if (type.compareTo("Lookback") == 0) {
                     try {
                        // A value that does not parse keeps the previous lookback; the same holds
                        // for the time step below.
                        _lookbackPeriod = Integer.parseInt(param);
                     }
                     catch (NumberFormatException e) {
                     }
                  }
                  else if (type.compareTo("Compute Project Benefets") == 0) {
                     // Boolean.valueOf yields true only for "true" in any letter case; anything
                     // else gives false.
                     _computeProjBenefits = Boolean.valueOf(param);
                  }
                  else if (type.compareTo("Time Step") == 0) {
                     try {
                        _timeStep = Integer.valueOf(param);
                     }
                     catch (NumberFormatException e) {
                     }
                  }
                  else if (type.compareTo("Failure Stage") == 0) {
                     parseFailureStage(param);
                  }
                  else if (type.compareTo("Benefit Allocation") == 0) {
                     resBenefitAlloc ba = new resBenefitAlloc();
                     ba.parseString(param);
                     // Allocations that parse with an empty reservoir name are dropped.
                     if (!ba._reservoir.equals("")) {
                        _resAllocList.addElement(ba);
                     }
                  }
                  else if (type.compareTo("Alternative Results") == 0) {
                     // Hands the reader to readAlternativeOutput, which consumes lines through
                     // "Alternative Results End", so this loop resumes after that block.
                     readAlternativeOutput(in);
                  }
                  else if (type.compareTo("PeakStage") == 0) {
                     PeakStage ps = new PeakStage();
                     ps.parseString(param);
                     peakStageTable.put(ps.impactArea, ps);
                  }
                  else if (type.equals("Input Position")) {
                    // The fallback values 3 and 5 match the fields' initial values.
                    _inputPos = RMAIO.parseInt(param, 3);
                  }
                  else if (type.equals("Model Position")) {
                    _modelPos = RMAIO.parseInt(param, 5);
                  }
                  else if (type.compareTo("ModifiedTime") == 0) {
                     setLastModifiedTime(RMAIO.parseLong(param));
                  }
               }
               catch (StringIndexOutOfBoundsException e) {
               }
            }
            line = in.readLine();
         }

         in.close();
      }
      catch (IOException e) {
         printMessage("Failed to open file " + id.getPath());
         return false;
      }

      // A relative output path is reduced to its file name and placed in the run file's directory.
      // Example: "out/base.fiaout" with run file "/proj/fia/base.frun" gives
      // "/proj/fia/base.fiaout". Paths starting with '/' or a drive letter such as "C:" are used
      // as-is.
      if (_outputPath != null && _outputPath.length() > 0) {
         String p1;
        if ( (_outputPath.charAt(0) != '/') && (_outputPath.charAt(1) != ':')) {
            String outputFile = RMAIO.getFileFromPath(_outputPath);
            String outputDir = RMAIO.getDirectoryFromPath(file.getPath());
            p1 = outputDir + "/" + outputFile;
        }
        else {
          p1 = _outputPath;
        }
        Identifier outputId = new Identifier(p1);
        outputId = openFile(outputId);
        if (outputId != null && outputId.getFile() != null) {
           readOutput(outputId);
        }
        else {
           // A missing output file is reported only when the system property DEBUG is "true", as
           // read by Boolean.getBoolean.
           if (Boolean.getBoolean("DEBUG")) {
            System.out.println("=========================================================================");
            System.out.println("Fia Output File does not exist at path");
            System.out.println(p1);
            System.out.println("=========================================================================");
           }
        }
      }

      setModified(false);
      return true;
   }

   /**
    * Copies the window's date and time strings and step count; increment codes 1, 2 and 3 map to
    * 1, 60 and 1440 minutes, and any other code leaves _timeStepMin unchanged.
    */
   public void setTimeWindow(RunTimeWindow rtw) {
      _lookbackDate = rtw.getLookbackTime().date(4);
      _lookbackTime = rtw.getLookbackTime().time();
      _startDate = rtw.getStartTime().date(4);
      _startTimeString = rtw.getStartTime().time();
      _endDate = rtw.getEndTime().date(4);
      _endTimeString = rtw.getEndTime().time();

      _timeStep = rtw.getTimeStep();
      switch (rtw.getTimeIncrement()) {
         case 1:
            _timeStepMin = 1; break;
         case 2:
            _timeStepMin = 60; break;
         case 3:
            _timeStepMin = 60 * 24; break;
      }
   }

   /**
    * Builds a new window from the stored strings, replacing _runTimeWindow. Minute values 1, 60
    * and 1440 map back to increment codes 1, 2 and 3; any other value, such as 360 from
    * initializeTimeData with a 6-hour step, falls back to code 2.
    */
   public RunTimeWindow getRunTimeWindow() {
      _runTimeWindow = new RunTimeWindow();
      _runTimeWindow.setLookbackTime(_lookbackDate + " " + _lookbackTime);
      _runTimeWindow.setStartTime(_startDate + " " + _startTimeString);
      _runTimeWindow.setEndTime(_endDate + " " + _endTimeString);
      int timeInc = 2;
      switch (_timeStepMin) {
         case 1: timeInc = 1; break;
         case 60: timeInc = 2; break;
         case (60 * 24): timeInc = 3; break;
      }
      _runTimeWindow.setTimeStep(_timeStep, timeInc);
      return _runTimeWindow;
   }

   /**
    * Rebuilds one OutputSystem from a results block. Each "IRD=" line starts a new impact area
    * record and adds the previous one to the system, and a "TotalDamageB" line creates the damage
    * object that the following Urban, Struc, Pop and Crop lines fill by index. Area-specific lines
    * seen before any "IRD=" are ignored.
    */
   public void readAlternativeOutput(BufferedReader in) {
     OutputSystem os = new OutputSystem();
     OutputIRData ird = null;
     EventDamage irdTotalDamage = null;
     String line, type, param;

     try {
       line = in.readLine();
       while (line != null) {
         type = RMAIO.getType(line, "=");
         param = RMAIO.getParam(line, "=");

         if (type.compareTo("Alternative Name") == 0) {
           _output.setName(param);
         }
         else if (type.compareTo("Alternative Description") == 0) {
           _output.setDescription(param);
         }
         else if (type.compareTo("System Name") == 0) {
           os.setName(param);
         }
         else if (type.compareTo("TS Data Set Name") == 0) {
           setDataSetPath(param);
         }
         else if (type.compareTo("IRD") == 0) {
          // Only the text before the first ';' is used as the name.
          StringTokenizer st = new StringTokenizer(param, ";", false);
          if (ird != null) {
            os.addIROutput(ird);
          }
          ird = new OutputIRData();
          Vector dmgList = new Vector();
          ird.setName(st.nextToken());
          ird.setEventDamageList(dmgList);
         }
         else if (ird != null && type.compareTo("IRD Desc") == 0) {
           ird.setDescription(param);
         }
         else if (ird != null && type.compareTo("IRD Stream") == 0) {
           ird.setStreamLocation(param);
         }
         else if (ird != null && type.compareTo("IRD TotalDamage") == 0) {
           ird.setUseTotalDamage(Boolean.valueOf(param));
         }
         else if (ird != null && type.compareTo("IRD TotalDamageB") == 0) {
            StringTokenizer st = new StringTokenizer(param, ";", false);
            int numcat = RMAIO.parseInt(st.nextToken());
            int numcrop = RMAIO.parseInt(st.nextToken());
            irdTotalDamage = new EventDamage(numcat, numcrop);
            ird.setTotalDamage(irdTotalDamage);
         }
         else if (ird != null && type.compareTo("IRD Boundary") == 0) {
           // StringTokenizer treats each ':' as a separate delimiter, so boundary keys and values
           // must not contain ':' or they are cut at the first one.
           StringTokenizer tokenizer = new StringTokenizer(param,"::",false);
           String key = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
           String value = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
           if (key.length() > 0) {
             ird.setBoundary(key,value);
           }
         }
         else if (ird != null && type.compareTo("IRD CorpsBoundary") == 0) {
           // Fixed per-boundary keys map to positions 0 to 8 of IGlobalData.BOUNDARY_NAMES.
           ird.setBoundary(IGlobalData.BOUNDARY_NAMES[0], param);
         }
         else if (ird != null && type.compareTo("IRD StateBoundary") == 0) {
           ird.setBoundary(IGlobalData.BOUNDARY_NAMES[1], param);
         }
         else if (ird != null && type.compareTo("IRD TownshipBoundary") == 0) {
           ird.setBoundary(IGlobalData.BOUNDARY_NAMES[2], param);
         }
         else if (ird != null && type.compareTo("IRD WatershedBoundary") == 0) {
           ird.setBoundary(IGlobalData.BOUNDARY_NAMES[3], param);
         }
         else if (ird != null && type.compareTo("IRD SubbasinBoundary") == 0) {
           ird.setBoundary(IGlobalData.BOUNDARY_NAMES[4], param);
         }
         else if (ird != null && type.compareTo("IRD CongressBoundary") == 0) {
           ird.setBoundary(IGlobalData.BOUNDARY_NAMES[5], param);
         }
         else if (ird != null && type.compareTo("IRD CountyBoundary") == 0) {
           ird.setBoundary(IGlobalData.BOUNDARY_NAMES[6], param);
         }
         else if (ird != null && type.compareTo("IRD CommunityBoundary") == 0) {
           ird.setBoundary(IGlobalData.BOUNDARY_NAMES[7], param);
         }
         else if (ird != null && type.compareTo("IRD FloodDistrict") == 0) {
           ird.setBoundary(IGlobalData.BOUNDARY_NAMES[8], param);
         }
         else if (irdTotalDamage != null && type.equals("IRD Urban")) {
           // Values are ';'-separated and stored from index 0 upward; the counts on the
           // TotalDamageB line sized the arrays they go into.
           StringTokenizer st = new StringTokenizer(param, ";", false);
           int icnt = 0;
           while (st.hasMoreTokens()) {
              irdTotalDamage.setDamage(icnt, RMAIO.parseDouble(st.nextToken()));
              icnt++;
           }
         }
         else if (irdTotalDamage != null && type.equals("IRD Struc")) {
           StringTokenizer st = new StringTokenizer(param, ";", false);
           int icnt = 0;
           while (st.hasMoreTokens()) {
             irdTotalDamage.setStrucImpacted(icnt, RMAIO.parseInt( st.nextToken()));
              icnt++;
           }
         }
         else if (irdTotalDamage != null && type.equals("IRD Pop")) {
            StringTokenizer st = new StringTokenizer(param, ";", false);
            int icnt = 0;
            while (st.hasMoreTokens()) {
              irdTotalDamage.setPopImpacted(icnt, RMAIO.parseInt(st.nextToken()));
              icnt++;
            }
         }
         else if (irdTotalDamage != null && type.equals("IRD Crop")) {
           StringTokenizer st = new StringTokenizer(param, ";", false);
           int icnt = 0;
           while (st.hasMoreTokens()) {
              irdTotalDamage.setCropDamage(icnt, RMAIO.parseDouble(st.nextToken()));
              icnt++;
           }
         }
         else if (type.compareTo("Alternative Results End") == 0) {
           // Leaves the reader just past the end line so readFile continues from there.
           break;
         }
         line = in.readLine();
       }
     }
     catch (Exception e) {
       System.out.println("Error in Reading Alternative Results");
       System.out.println("Exception: " + e.getMessage());
       e.printStackTrace();
     }

     // The last area record is added here because only a following "IRD=" line adds the others.
     os.addIROutput(ird);
     _output.setSystemOutput(os);
   }

   /**
    * Writes the results block in the form readAlternativeOutput reads: one "IRD=" group per area,
    * boundaries as "IRD Boundary=key::value", then the counts line before the ';'-separated damage
    * lines. The "Urban Damage" begin and end lines are keys the reader ignores.
    */
   public void storeAlternativeOutput(BufferedWriter out) {
      try {
        OutputSystem os = _output.getSystemOutput();
        List irdList = os.getIROutput();
        getDataRecord();
        String line_term = System.getProperty("line.separator");
        String line;

        RMAIO.fout(out, "Alternative Results=");
        RMAIO.fout(out, "");
        RMAIO.fout(out, "Urban Damage Begin=");

        RMAIO.fout(out, "Alternative Name=" + _output.getName());
        RMAIO.fout(out, "Alternative Description=" + _output.getDescription());
        RMAIO.fout(out, "System Name=" + os.getName());
        RMAIO.fout(out, "TS Data Set Name=" + getDataSetPath());

        for (int j = 0; j < irdList.size(); j++) {
          OutputIRData ird = (OutputIRData) irdList.get(j);
          List dmgList = ird.getEventDamageList();
          RMAIO.fout(out, "IRD=" + ird.getName());
          RMAIO.fout(out, "IRD Desc=" + ird.getDescription());
          RMAIO.fout(out, "IRD Stream=" + ird.getStreamLocation());
          RMAIO.fout(out, "IRD TotalDamage=" + Boolean.valueOf(ird.useTotalDamage()).toString());

          Map<String,String> boundaryMap = ird.getBoundaryMap();
          Set<String> keys = boundaryMap.keySet();
          Iterator<String> iter = keys.iterator();
          while (iter.hasNext()) {
            String key = iter.next();
            String bndry = boundaryMap.get(key);
            String strout = "IRD Boundary=" + key + "::" + bndry;
            RMAIO.fout(out, strout);
          }
    
          EventDamage td = ird.getTotalDamage();
          // Areas without a total damage object get no count or damage lines, so the reader
          // creates no damage object for them.
          if (td != null) {
            int numcat = td.numDamageCat();
            int numcrop = td.numCrops();
            line = "IRD TotalDamageB=" + numcat + ";" + numcrop;
            RMAIO.fout(out, line);

            line = "IRD Urban=";
            for (int z = 0; z < numcat; z++) {
              if (z > 0) {
                line = line + ";";
              }
              line = line + RMAIO.toString(td.getDamage(z));
            }
            RMAIO.fout(out, line);

            line = "IRD Struc=";
            // Structure and population lines use the damage-category count; only the crop line
            // uses the crop count.
            for (int z = 0; z < numcat; z++) {
              if (z > 0) {
                line = line + ";";
              }
              line = line + RMAIO.toString(td.getStrucImpacted(z));
            }
            RMAIO.fout(out, line);

            line = "IRD Pop=";
            for (int z = 0; z < numcat; z++) {
              if (z > 0) {
                line = line + ";";
              }
              line = line + RMAIO.toString(td.getPopImpacted(z));
            }
            RMAIO.fout(out, line);

            line = "IRD Crop=";
            for (int z = 0; z < numcrop; z++) {
              if (z > 0) {
                line = line + ";";
              }
              line = line + RMAIO.toString(td.getCropDamage(z));
            }
            RMAIO.fout(out, line);
          }
        }
        RMAIO.fout(out, "Urban Damage End=");
        RMAIO.fout(out, "");
        RMAIO.fout(out, "Alternative Results End=");
      }
      catch (Exception e) {
        System.out.println("Error in Writing Alternative Outputs to disk");
        System.out.println(e.getMessage());
        e.printStackTrace();
      }
   }

   /**
    * Copies each non-null input record into a new set pointing at the given DSS file, with the F
    * part cut from fpart. Default records get the first _inputPos characters, non-observed
    * non-default records the first getInputDataPos() * _fpartMultiplier, and observed records keep
    * their own. Example: fpart "ABCDEFGH", _inputPos 3 gives "ABC"; input position 2 with
    * multiplier 2 gives "ABCD". fpart must be at least as long as the prefix or substring throws.
    */
   TSDataSet createForecastInputTSData( TSDataSet inputTSdata, String filename, String fpart ) {
       TSDataSet tsdata = new TSDataSet();
       tsdata.setWorkspace( getWorkspace() );
       tsdata.setProxyList( getProxyList() );

       Vector recvec = inputTSdata.getTSRecords();
       for (int i=0; i<recvec.size(); i++)
       {
         TSRecord rec = (TSRecord) recvec.elementAt(i);
         if (rec != null)
         {
            TSRecord newrec =  tsdata.createTSRecord( rec.getName(), rec.getParamName() );
            newrec.setDSSFilename( filename );
            String path = rec.getDSSPathname();
            if ( path != null ) {
               String parts[] = AbstractTSRecord.parseDssPath( path );

               // Null path parts become empty strings so all six parts are strings.
               for (int j=0; j<6; j++) {
               		if (parts[j] == null)
               			parts[j] = "";
               }

               // With _inputPos 0 or less, default records keep their original F part.
               if ( rec.isDefaultData() && _inputPos > 0) {
                  parts[5] = fpart.substring(0, _inputPos);
               }
               else if ( !rec.isObservedData() && !rec.isDefaultData() )
                  parts[5] = fpart.substring(0, rec.getInputDataPos() * _fpartMultiplier);

               newrec.setDSSPathname( parts );
               tsdata.getTSRecords().addElement(newrec);
            }
         }
       }
       return tsdata;
   }

   /**
    * A null name or a name not in the table gives negative infinity.
    */
   public double getFailureStage(String name) {
      if (name == null) {
         return Double.NEGATIVE_INFINITY;
      }

      Double dbl = (Double) failureTable.get(name);
      if (dbl == null) {
         return Double.NEGATIVE_INFINITY;
      }

      return dbl.doubleValue();
   }

   public void setFailureStage(String name, double stage) {
      if (name == null) {
         return;
      }
      failureTable.put(name, new Double(stage));
   }

   /**
    * Parses "name;value", for example "Area1;512.5"; a missing value stores negative infinity and
    * a missing name stores the value under "".
    */
   public void parseFailureStage(String str) {
      if (str == null) {
         return;
      }
      double v1 = Double.NEGATIVE_INFINITY;
      String s1 = new String("");
      StringTokenizer strTok = new StringTokenizer(str, ";", false);

      if (strTok.hasMoreElements()) {
         s1 = strTok.nextToken();
      }

      if (strTok.hasMoreElements()) {
         v1 = RMAIO.parseDouble(strTok.nextToken());
      }

      failureTable.put(s1, new Double(v1));
   }

   /**
    * Entries come out in Hashtable enumeration order, which is unspecified, so line order in the
    * file may change between saves; a write error on one entry is ignored and the next is tried.
    */
   void saveFailureStage(BufferedWriter writer) {
      Enumeration keys = failureTable.keys();
      while (keys.hasMoreElements()) {
         try {
            String key = (String) keys.nextElement();
            writer.write("Failure Stage=" + key + ";" + failureTable.get(key));
            writer.newLine();
         }
         catch (IOException e) {
            //do nothing
         }
      }

   }

   /**
    * Writing in sorted key order keeps the peak stage lines in the same order on each save; each
    * toString must be readable by PeakStage.parseString in readFile.
    */
   void savePeakStage(BufferedWriter writer) {
      String keys[] = peakStageTable.getSortedKeyList();

      if (keys == null) {
         return;
      }

      for (int i = 0; i < keys.length; i++ ) {
         PeakStage ps = (PeakStage) peakStageTable.get(keys[i]);
         RMAIO.fout(writer, "PeakStage=" + ps.toString());
      }
   }

   /**
    * Returns a Hashtable clone, so callers (including compute's override data) can change the
    * mapping without affecting this run.
    */
   public Hashtable getFailureTable() {
      return (Hashtable) failureTable.clone();
   }

   public void setFailureTable(Hashtable tbl) {
      if (tbl == null) {
         return;
      }
      // A null table is ignored; otherwise a clone is stored, so later changes to the caller's
      // table do not reach this run.
      failureTable = (Hashtable) tbl.clone();
   }

   public SortedTable getPeakStageTable() {
      // The table itself is returned, not a copy, so changes made by callers go straight into this
      // run.
      return peakStageTable;
   }

   public void setPeakStageTable(SortedTable table) {
      peakStageTable = table;
   }

   public void deleteAllPeakStageElements() {
      peakStageTable.clear();
   }

   public void addPeakStageElement(PeakStage obj) {
      // Keyed by impactArea, the same key readFile uses.
      peakStageTable.put(obj.impactArea, obj);
   }

   public PeakStage getPeakStageElement(String key) {
      if (key == null) {
         return null;
      }
      return (PeakStage) peakStageTable.get(key);
   }

   @Override
   public long getLastModifiedTime(){
      long lastModifiedTime = super.getLastModifiedTime();
      long mgrTime;

      if( _system != null ){
         mgrTime = _system.getLastModifiedTime();
         lastModifiedTime = (mgrTime > lastModifiedTime && mgrTime!=Long.MAX_VALUE)?mgrTime:lastModifiedTime;
      }

      if( _inputTS != null ){
         mgrTime = _inputTS.getLastModifiedTime();
         lastModifiedTime = (mgrTime > lastModifiedTime && mgrTime!=Long.MAX_VALUE)?mgrTime:lastModifiedTime;
      }

      if( _outputTS != null ){
         mgrTime = _outputTS.getLastModifiedTime();
         lastModifiedTime = (mgrTime > lastModifiedTime && mgrTime!=Long.MAX_VALUE)?mgrTime:lastModifiedTime;
      }

      if( _globalData != null ){
         mgrTime = _globalData.getLastModifiedTime();
         lastModifiedTime = (mgrTime > lastModifiedTime && mgrTime!=Long.MAX_VALUE)?mgrTime:lastModifiedTime;
      }

      if( _alt != null ){
         mgrTime = _alt.getLastModifiedTime();
         lastModifiedTime = (mgrTime > lastModifiedTime && mgrTime!=Long.MAX_VALUE)?mgrTime:lastModifiedTime;
      }

      if( _timeSpec != null ){
         mgrTime = _timeSpec.getLastModifiedTime();
         lastModifiedTime = (mgrTime > lastModifiedTime && mgrTime!=Long.MAX_VALUE)?mgrTime:lastModifiedTime;
      }

      return lastModifiedTime;
   }

   @Override
   public void update(Observable o, Object arg) {
      if (o == null) {
         return;
      }

      if (o instanceof fiaGlobalData && arg != null) {
         StringTokenizer strTok = new StringTokenizer( (String) arg, ":", false);
         String token = strTok.nextToken();

         if (token == null) {
            return;
         }
      }
      else if (o instanceof fiaGlobalData && arg == null) {
         updateGeneral( (fiaGlobalData) o );
      }
   }

   /**
    * Makes the allocation list match the global data's reservoir names: allocations for unknown
    * reservoirs are removed, then a new allocation is added for each name that has none. Example:
    * list [R1, R3] with names [R1, R2] becomes [R1, R2]. A null or empty name list empties the
    * list; the modified flag is not set.
    */
   public void updateGeneral(fiaGlobalData fgd) {
      if (fgd == null) {
         return;
      }

      String[] resNamesList = fgd.getReservoirNames();
      if (resNamesList == null || resNamesList.length == 0) {
         _resAllocList.removeAllElements();
         return;
      }

      boolean found = false;
      for (int i = 0; i < _resAllocList.size(); i++) {
         resBenefitAlloc ba = (resBenefitAlloc) _resAllocList.elementAt(i);
         for (int j = 0; j < resNamesList.length; j++) {
            if (ba._reservoir.equals(resNamesList[j])) {
               found = true;
               break;
            }
         }
         if (!found) {
            _resAllocList.removeElement(ba);
            // Stepping the index back makes the loop look at the element that removal shifted into
            // this slot.
            i--;
         }
         found = false;
      }

      for (int i = 0; i < resNamesList.length; i++) {
         for (int j = 0; j < _resAllocList.size(); j++) {
            resBenefitAlloc ba = (resBenefitAlloc) _resAllocList.elementAt(j);
            if (ba._reservoir.equals(resNamesList[i])) {
               found = true;
               break;
            }
         }
         if (!found) {
            resBenefitAlloc ba = new resBenefitAlloc(resNamesList[i]);
            _resAllocList.addElement(ba);
         }
         found = false;
      }
   }

   /**
    * Returns the allocation of the first entry for this reservoir, or negative infinity when
    * either argument is null or no entry matches.
    */
   public double getReservoirAlloc(String reservoir, String impactArea) {
      if (reservoir == null || impactArea == null) {
         return Double.NEGATIVE_INFINITY;
      }

      for (int i = 0; i < _resAllocList.size(); i++) {
         resBenefitAlloc ba = (resBenefitAlloc) _resAllocList.elementAt(i);
         if (ba._reservoir.equals(reservoir)) {
            return ba.getAllocation(impactArea);
         }
      }
      return Double.NEGATIVE_INFINITY;
   }

   /**
    * Creates one output record per non-null record proxy of the loaded system, all in
    * _outputDSSFileName, and returns null when the system gives no proxy list. It needs _system
    * and _runTimeWindow set, and it refreshes _outputFpart first so every path built below uses
    * it.
    */
   public TSDataSet createOutputTSData( String altname, String computeType ) {
       TSDataSet tsdata = new TSDataSet();
       tsdata.setWorkspace( getWorkspace() );
       tsdata.setProxyList( getProxyList() );

       Vector recproxyList = _system.getTSRecordProxies( false );
       if (recproxyList == null)
          return null;

       _outputFpart = getOutputFPart();
       String paramMod;
       // A non-empty computeType adds "-computeType" to flow and stage parameter names; compute
       // passes null, so no suffix is added there.
       if (computeType != null && computeType.length() > 0) {
          paramMod = "-" + computeType;
       }
       else {
          paramMod = "";
       }

       for (int i=0; i<recproxyList.size(); i++) {
         TSRecordProxy rp = (TSRecordProxy) recproxyList.elementAt(i);
         if (rp == null)
            continue;

         TSRecord rec = tsdata.createTSRecord( rp.getName(), rp.getParamName() );
         rec.setDSSFilename( _outputDSSFileName );
         String dsspath = constructTSRecordProxyDssPath( rp, paramMod );
         rec.setDSSPathname( dsspath );

         // Units are chosen by the first match in the order storage, elevation, area, stage;
         // anything else is given flow units.
         if (rp.getParamName().indexOf("Stor")>=0 || rp.getParamName().indexOf("STOR")>=0) {
            rec.setUnits( ModelConst.UNITSTR_ENG_STOR );
         }
         else if (rp.getParamName().indexOf("Elev")>=0 || rp.getParamName().indexOf("ELEV")>=0) {
            rec.setUnits( ModelConst.UNITSTR_ENG_ELEV );
         }
         else if (rp.getParamName().indexOf("Area")>=0 || rp.getParamName().indexOf("AREA")>=0) {
            rec.setUnits( ModelConst.UNITSTR_ENG_AREA );
         }
         else if (rp.getParamName().indexOf(ModelConst.PARAMSTR_STAGE)>=0) {
            rec.setUnits( ModelConst.UNITSTR_ENG_STAGE );
         }
         else {
            rec.setUnits( ModelConst.UNITSTR_ENG_FLOW );
         }
       }

       return tsdata;
   }

   /**
    * Path parts: A empty, B record name, C parameter (with the suffix for flow or stage only), D
    * lookback date of the run window, E time step text, F the output F part. Example: parameter
    * "FLOW" with paramMod "-X" gives C "FLOW-X".
    */
   public String constructTSRecordProxyDssPath( TSRecordProxy rp, String paramMod ) {
       String parts[] = new String[6];
       parts[0] = "";
       parts[1] = rp.getName();
       parts[2] = rp.getParamName();
       if (parts[2].equals("FLOW") || parts[2].equals("Flow")) {
          parts[2] += paramMod;
       }
       else if ( parts[2].equals(ModelConst.PARAMSTR_STAGE) ) {
          parts[2] += paramMod;
       }
       parts[3] = _runTimeWindow.getLookbackDateString();
       parts[4] = _runTimeWindow.getTimeStepString( 0 );
       parts[5] = _outputFpart;
       String dsspath = DSSPathString.getPathname( parts );

       return dsspath;
   }

   /**
    * Ordinary runs use the run name; forecast runs use the first _modelPos characters of the run
    * id, for example "ABCDE" from "ABCDEFGH" with _modelPos 5.
    */
   public String getOutputFPart() {
      if (_runId == null)
         return getName();
      return _runId.substring(0, _modelPos);
   }

   /**
    * Scales each record's input data position into the prefix length used in
    * createForecastInputTSData.
    */
   public void setFpartMultiplier( int multiplier ) {
     _fpartMultiplier = multiplier;
   }

   /**
    * Both positions are saved by writeFile, unlike the multiplier.
    */
   public void setFpartPos(int inputPosition, int modelPosition) {
     _inputPos = inputPosition;
     _modelPos = modelPosition;
   }
}
