/*
 * Declares the operations of a run: its id, unit system, GMT offset and paths, time-window setup,
 * computing, and access to output. Alternative output is saved and reloaded through a writer and a
 * reader. The interface also covers per-region failure stages, a sorted table of peak stages, and
 * updates in the java.util.Observer shape.
 */
package hec.fia.model;

import hec.util.SortedTable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.util.Hashtable;
import java.util.Observable;

/**
 * public interface to fia run
 */
public interface IFiaRun {

   void init();

   int getUnitSystem();

   int getGmtOffset();

   boolean getComputeProjBenefits();

   void setComputeProjBenefits(boolean flag);

   void setRunId(String id);

   String getRunId();

   void setDSSOutputFile(String rid);

   String getDSSOutputFile();

   void setForecastDir(String rid);

   boolean isValid();

   OutputRun getOutput();

   void setAltPath(String path);

   String getAltPath();

   void setSystemPath(String path);

   String getSystemPath();

   void setDataSetPath(String path);

   String getDataSetPath();

   boolean initializeTimeData();

   void run();

   String getTimeWindowString();

   boolean compute();

   FiaRunDataRecord getDataRecord();

   void setReservoirBenefitAllocation(resBenefitAlloc[] ResList);

   void readAlternativeOutput(BufferedReader in);

   void storeAlternativeOutput(BufferedWriter out);

   /**
    * Failure stages are keyed by region name, and parseFailureStage fills them from a single
    * string.
    */
   double getFailureStage(String aRegion);

   void setFailureStage(String aRegion, double stage);

   void parseFailureStage(String failString);

   Hashtable getFailureTable();

   void setFailureTable(Hashtable aTable);

   /**
    * Peak stages are held in a SortedTable. Single entries are added, fetched by string key, or
    * all deleted together.
    */
   SortedTable getPeakStageTable();

   void setPeakStageTable(SortedTable aTable);

   void deleteAllPeakStageElements();

   void addPeakStageElement(PeakStage peakStage);

   PeakStage getPeakStageElement(String key);

   long getLastModifiedTime();

   /**
    * Matches the java.util.Observer update signature, so an implementing class can also be
    * registered as an observer.
    */
   void update(Observable o, Object arg);

   void updateGeneral(fiaGlobalData globalData);

   double getReservoirAlloc(String regionName, String operationalRes);

   String getName();

}
